/*
 * Gives the Robolectric tests a started MainUI and a surface they can draw on. start puts a
 * signature on the package, launches the activity with a launcher intent and idles the main
 * looper. createSurface then passes a Bitmap-backed Screen to the view's surface callbacks, so the
 * drawing thread posts its frames into that bitmap. destroySurface stops the thread again.
 */
package com.lemon.play.linecolor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part that a device plays and Robolectric does not: the package's signing
 * certificate, the launcher's intent, and a surface whose canvas draws on a Bitmap.
 */
final class Host {

	static MainUI start() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("30820122") };
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, MainUI.class);
		// setup runs the activity through its lifecycle until it is visible; idle then runs the
		// tasks it posted to the main looper.
		MainUI ui = Robolectric.buildActivity(MainUI.class, launcher).setup().get();
		idle();
		return ui;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A surface backed by a Bitmap; counts the frames posted. */
	static final class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap;
		private int posts = 0;

		Screen(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			Canvas canvas = new Canvas(bitmap);
			canvas.clipRect(dirty);
			return canvas;
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// Each post raises the count and wakes any thread in awaitFrame.
			posts++;
			notifyAll();
		}

		synchronized void awaitFrame() throws InterruptedException {
			// Waits until at least one frame has been posted, checking every 100 ms, and gives up
			// silently after 10 seconds, so callers must check the picture themselves.
			long end = System.currentTimeMillis() + 10000;
			while (posts == 0 && System.currentTimeMillis() < end) {
				wait(100);
			}
		}
	}

	/** Creates the surface as the device does, through the callbacks that the view registered. */
	static Screen createSurface(MainUI ui) {
		Screen screen = new Screen(ui.screenWidth, ui.screenHeight);
		// Every registered callback is called, including PanelView, whose surfaceCreated starts
		// the drawing thread on this holder.
		for (SurfaceHolder.Callback callback : shadowOf(ui.panelView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(screen);
		}
		return screen;
	}

	static void destroySurface(MainUI ui, Screen screen) {
		for (SurfaceHolder.Callback callback : shadowOf(ui.panelView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
	}
}
