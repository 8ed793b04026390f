/*
 * Confirm button of the menu's exit dialog: plays sound 1, saves the game, then finishes MainUI,
 * so saving comes first.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

class MenuExitConfirmListener implements DialogInterface.OnClickListener
{
	final MainMenuListener menu;

	MenuExitConfirmListener(MainMenuListener mainmenulistener)
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		menu.ui.playSound(1);
		menu.ui.saveGame();
		menu.ui.finish();
	}
}
