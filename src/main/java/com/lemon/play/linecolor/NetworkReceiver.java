/*
 * Watches connectivity broadcasts to drive ad reloading. MainUI.connectCount is shared static
 * state: each CONNECTED broadcast increments it and any other state zeroes it, so only the
 * broadcast that brings it to 1 can reload ads. Repeated connected notices do nothing. On a drop,
 * the AdManager's pending refreshRunnable is removed from its handler. Wi-Fi enable and disable
 * broadcasts are read but change nothing.
 */
package com.lemon.play.linecolor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.ads.DebugLog;
import app.ads.AdManager;

public class NetworkReceiver extends BroadcastReceiver
{
	final MainUI ui;
	
	public NetworkReceiver(MainUI mainui)
	{
		ui = mainui;
	}
	
	public void onReceive(Context context, Intent intent)
	{
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) 
        {//这个监听wifi的打开与关闭，与wifi的连接无关 
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) 
            {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                    
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        //这个监听网络连接的设置，包括wifi和mobile数据的打开和关闭。
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) 
        {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            //获取当前网络状态，如果为连接状态，如果有可用网络
            if (NetworkInfo.State.CONNECTED == networkInfo.getState()) 
            {
            	DebugLog.log("dev","有网络连接"+MainUI.connectCount);
            	MainUI.connectCount++;
            	// With no adContainer the count still rises, so no reload follows until a drop
            	// resets it to 0.
            	if (MainUI.connectCount==1){
                    if (null!=ui.adContainer){
                    	// The pending retry is removed before reload.
                    	AdManager.handler.removeCallbacks(AdManager.refreshRunnable);
                    	ui.adManager.reload();
                    }	
            	}
            }
            else 
            {
            	DebugLog.log("dev","无网络连接");
            	MainUI.connectCount = 0;
            	AdManager.handler.removeCallbacks(AdManager.refreshRunnable);
            }
        }	
	};
}
