/*
 * Dialog button that plays sound 1, saves the game and then finishes the activity, so saving
 * happens before closing.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class ExitListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	ExitListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
		ui.saveGame();
		ui.finish();
	}
}
