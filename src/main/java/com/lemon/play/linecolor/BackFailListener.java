/*
 * OK button of the dialog shown when MainUI.Back() returns false; it only plays sound 1.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

class BackFailListener implements DialogInterface.OnClickListener
{
	final MainMenuListener menu;

	BackFailListener(MainMenuListener mainmenulistener)
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		menu.ui.playSound(1);
	}
}
