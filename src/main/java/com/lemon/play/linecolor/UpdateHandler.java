/*
 * Runs the update check for any message, whatever its content. It configures a fresh
 * UpdateChecker; when shouldCheck() allows, it checks once per day unless the build isn't latest,
 * and otherwise it shows the stored update info. Exceptions end the handling silently.
 */
package com.lemon.play.linecolor;

import android.os.Handler;
import android.os.Message;

import com.lib.core.SdkConfig;
import com.lib.update.UpdateChecker;

import java.text.SimpleDateFormat;
import java.util.Date;

class UpdateHandler extends Handler
{
	final MainUI ui;

	UpdateHandler(MainUI mainui)
	{
		ui = mainui;
	}

	public void handleMessage(Message message)
	{
		try
		{
			UpdateChecker checker = new UpdateChecker(ui);
			UpdateChecker.apkName = "wuzilianzhu.apk";
			checker.versionCode = MainUI.versionCode;
			checker.configFile = "up_wuzilianzhu.xml";
			checker.serverUrl = "https://www.appvendor.example/update/";
			SdkConfig.appId = "YOUR_APP_ID";
			if(checker.shouldCheck())
			{
				SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
				String today = simpledateformat.format(new Date());
				String lastDate = ui.gameSettings.getSoftUpdate();
				// A stored yyyyMMdd date different from today, or isLatest() false, triggers a
				// check; today's date is saved only after checkUpdate returns.
				if((lastDate != today && !today.equals(lastDate)) || !checker.isLatest())
				{
					checker.checkUpdate();
					ui.gameSettings.saveSoftUpdate(today);
				}
			} else
			{
				checker.showUpdate(checker.getUpdateInfo(), false);
			}
		}
		catch(Exception exception)
		{
			exception.getMessage();
		}
	}
}
