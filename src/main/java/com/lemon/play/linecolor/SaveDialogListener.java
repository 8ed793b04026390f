package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class SaveDialogListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	SaveDialogListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		// Saves the settings and plays no sound, unlike the sibling listeners.
		ui.gameSettings.saveSettings();
	}
}
