/*
 * Stand-in for the ad service's logger, which is not rebuilt here: it writes to Android's log.
 */
package app.ads;

import android.util.Log;

public class DebugLog {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
