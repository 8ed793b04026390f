/*
 * On process start, stores the application in a static field, then sets up the alimama MMU SDK
 * with debug logging, MainUI registration, AppInitializer and a flow-test helper.
 */
package com.lemon.play.linecolor;

import android.app.Application;

import com.alimama.mobile.sdk.config.ExchangeConstants;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.system.MMLog;

public class MMUApplication extends Application {
    /**
     * Stays null until onCreate runs.
     */
    private static MMUApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMLog.DEBUG = true;
        MMUSDKFactory.getMMUSDK().init(this);
        MMUSDKFactory.registerAcvitity(MainUI.class);
        com.lemon.play.linecolor.AppInitializer.getInstance().init(MMUApplication.this);
        ExchangeConstants.alimmFlowTest = new com.lemon.play.linecolor.FlowTestHelper(this);
    }
}
