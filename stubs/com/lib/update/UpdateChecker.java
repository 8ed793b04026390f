/*
 * Replacement for the update library's checker, which is not part of this build and whose server
 * can't be had. On a thread of its own it reads serverUrl + configFile, a small XML such as
 * <update><versionCode>2</versionCode><info>text</info></update>, and shows the text in a dialog
 * when that version is newer than versionCode. The system property "update.server" takes the
 * place of serverUrl (runs and tests point it at a server on this machine).
 */
package com.lib.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class UpdateChecker {

	public static String apkName;

	public int versionCode;

	public String configFile;

	public String serverUrl;

	private final Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int latestCode = 0; // 0 until a check has read the server's file

	private String updateInfo;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	public boolean shouldCheck() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isLatest() {
		return latestCode <= versionCode;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void checkUpdate() {
		final String url = System.getProperty("update.server", serverUrl) + configFile;
		new Thread() {
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
					final String info = doc.getElementsByTagName("info").item(0).getTextContent();
					latestCode = Integer.parseInt(doc.getElementsByTagName("versionCode").item(0)
							.getTextContent().trim());
					updateInfo = info;
					handler.post(new Runnable() {
						public void run() {
							showUpdate(info, !isLatest());
						}
					});
				} catch (Exception e) {
					Log.w("UpdateChecker", "no update information from " + url, e);
				}
			}
		}.start();
	}

	public void showUpdate(String info, boolean newer) {
		if (info != null && newer) {
			new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(info)
					.setPositiveButton("确定", null).show();
		}
	}
}
