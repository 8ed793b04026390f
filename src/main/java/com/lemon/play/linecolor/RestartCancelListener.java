/*
 * Cancel button of the menu's restart dialog; it only plays sound 1 and leaves the current game
 * untouched.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class RestartCancelListener implements DialogInterface.OnClickListener 
{
	final MainMenuListener menu;

	RestartCancelListener(MainMenuListener mainmenulistener) 
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		menu.ui.playSound(1);
	}
}
