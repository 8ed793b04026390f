/*
 * Handles the OK button of the menu's About dialog by playing sound 1 through the menu's MainUI.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener
{
	final MainMenuListener menu;

	AboutOkListener(MainMenuListener mainmenulistener)
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		menu.ui.playSound(1);
	}
}
