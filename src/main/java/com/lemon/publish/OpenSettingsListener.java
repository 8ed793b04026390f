/*
 * Opens the settings screen through the static MainUI.uiinstance when the dialog's positive button
 * is pressed.
 */
package com.lemon.publish;

import android.content.DialogInterface;

import com.lemon.play.linecolor.MainUI;

/**
 * Positive button of the first-run dialog; opens settings. The GameSettings argument is not kept.
 */
class OpenSettingsListener implements DialogInterface.OnClickListener{

	OpenSettingsListener(GameSettings gamesettings) {
		}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainUI.uiinstance.openSettings();
	}

}
