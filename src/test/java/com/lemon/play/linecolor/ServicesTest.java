/*
 * Covers the services around the game: the ad in adContainer and its network receiver, the update
 * check against a local HTTP server, and the provider that keeps download records. Tests that need
 * the ad start with the first-use keys set to an earlier day. Broadcasts and dialog clicks are
 * followed by idling the main looper so that their posted work runs.
 */
package com.lemon.play.linecolor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Ads (stand-in), the network receiver, the update check (local server) and the download provider. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainUI.prefsName, 0);

	MainUI startOnALaterDay() {
		// Both the first-use and the FirstGG day keys are set to an earlier day, so this start
		// does not count as the first day.
		prefs.edit().putInt("FirstYear", 2000).putInt("FirstMonth", 1).putInt("FirstDay", 1)
				.putInt("FirstGGYear", 2000).putInt("FirstGGMonth", 1).putInt("FirstGGDay", 1).commit();
		return Host.start();
	}

	void network(MainUI ui, NetworkInfo.State state) {
		// Builds an available Wi-Fi NetworkInfo in the given state and sends it as a connectivity
		// broadcast.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
		ui.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
		Host.idle();
	}

	String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void adReloadsOnceOnReconnect() {
		MainUI ui = startOnALaterDay();
		assertEquals(1, ui.adContainer.getChildCount());
		View ad = ui.adContainer.getChildAt(0);
		network(ui, NetworkInfo.State.DISCONNECTED);
		// Only a connect that follows a disconnect replaces the ad view; a repeated connect keeps
		// the same view.
		network(ui, NetworkInfo.State.CONNECTED);
		View reloaded = ui.adContainer.getChildAt(0);
		assertNotSame(ad, reloaded);
		network(ui, NetworkInfo.State.CONNECTED);
		assertSame(reloaded, ui.adContainer.getChildAt(0));
	}

	@Test
	public void adMayBeClosedAfterNineTaps() {
		MainUI ui = startOnALaterDay();
		// soundOpened is changed in memory so that the dialog's button can be seen saving it as
		// SoundOpened.
		ui.gameSettings.soundOpened = 0;
		for (int taps = 0; taps < 8; taps++) {
			ui.adContainer.getChildAt(0).performClick();
		}
		// Eight taps are not enough: back is not handled, and a message explains when the ad may
		// be closed.
		assertFalse(ui.handleAdBackPress());
		assertEquals("点击一次或展示八次后可关闭！", lastMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("the dialog's button saves the settings", 0, prefs.getInt("SoundOpened", 1));
		assertEquals(1, ui.adContainer.getChildCount());

		// The ninth tap allows the close: the ad view is removed, adRemoved is set and the network
		// receiver is unregistered.
		ui.adContainer.getChildAt(0).performClick();
		ui.handleAdBackPress();
		assertEquals(0, ui.adContainer.getChildCount());
		assertTrue(ui.adRemoved);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(r -> r.getBroadcastReceiver() == ui.networkReceiver));
	}

	@Test
	public void updateCheckShowsANewerVersionOncePerDay() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		// Port 0 lets the system pick a free port; the handler counts requests and answers with
		// versionCode 2 and its info text.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/up_wuzilianzhu.xml", exchange -> {
			asked.incrementAndGet();
			byte[] body = "<update><versionCode>2</versionCode><info>新版本：更多颜色</info></update>".getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String setting = System.getProperty("update.server");
		// The update.server property points the check at this server, and finally restores the
		// previous setting.
		System.setProperty("update.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			Host.start();
			// The dialog is awaited by polling up to 200 times, 25 ms apart, and idling the main
			// looper each time.
			for (int i = 0; i < 200 && !lastMessage().equals("新版本：更多颜色"); i++) {
				Thread.sleep(25);
				Host.idle();
			}
			assertEquals("新版本：更多颜色", lastMessage());
			// softupdate records the day of the check in yyyyMMdd form.
			assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs.getString("softupdate", ""));

			Host.start();
			for (int i = 0; i < 20; i++) {
				Thread.sleep(25);
				Host.idle();
			}
			// A second start on the same day must not ask the server again.
			assertEquals("checked once today", 1, asked.get());
		} finally {
			System.setProperty("update.server", setting);
			server.stop(0);
		}
	}

	@Test
	public void downloadRecordsThroughTheProviderUri() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse("content://tqwuzilianzhu/tqwuzilianzhu");
		ContentValues row = new ContentValues();
		row.put("path", "/sdcard/wuzilianzhu.apk");
		row.put("threadid", 1);
		row.put("downloadlength", 100);
		// Rows go in under the provider's record path and under another path of the same
		// authority; a query on the record path sees only one row.
		resolver.insert(uri, row);
		resolver.insert(Uri.parse("content://tqwuzilianzhu/other"), row);
		ContentValues length = new ContentValues();
		length.put("downloadlength", 250);
		// Updates the length by threadid and reads back 250; the later delete by threadid leaves
		// the path empty.
		resolver.update(uri, length, "threadid=?", new String[] { "1" });
		try (Cursor cursor = resolver.query(uri, new String[] { "path", "downloadlength" }, null, null, null)) {
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("/sdcard/wuzilianzhu.apk", cursor.getString(0));
			assertEquals(250, cursor.getInt(1));
		}
		resolver.delete(uri, "threadid=?", new String[] { "1" });
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			assertEquals(0, cursor.getCount());
		}
	}
}
