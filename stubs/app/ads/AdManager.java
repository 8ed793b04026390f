/*
 * Stand-in for the ad service's manager, which is not rebuilt here: it keeps the container that it
 * is handed, shows a plain placeholder in it on every load, and tells its callback of loads and of
 * taps on the placeholder.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.sdk.core.ServiceListener;

public class AdManager {

	public static String layoutFileName;

	public static Handler handler = new Handler(Looper.getMainLooper());

	// the pending (re)load
	public static Runnable refreshRunnable = new Runnable() {
		public void run() {
			getInstance().reload();
		}
	};

	private static AdManager instance;

	private ViewGroup container;

	private ServiceListener callback;

	private int loads = 0;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public void init(Activity activity, ViewGroup container, ViewGroup layout) {
		this.container = container;
		handler.post(refreshRunnable);
	}

	public void setCallback(ServiceListener callback) {
		this.callback = callback;
	}

	public void reload() {
		if (container == null) {
			return;
		}
		loads++;
		TextView ad = new TextView(container.getContext());
		ad.setText("广告");
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (callback != null) {
					callback.onClicked();
				}
			}
		});
		container.removeAllViews();
		container.addView(ad);
		if (callback != null) {
			callback.onLoaded();
		}
	}

	public void release() {
		if (container != null) {
			container.removeAllViews();
		}
		container = null;
	}

	public String getStatus() {
		return container == null ? "released" : "loads " + loads;
	}
}
