/*
 * Confirm button of the menu's restart dialog: plays sound 1, reinitialises MainUI data, resets
 * the board, clears gameOver and repaints, without calling SetBollCount.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

class RestartConfirmListener implements DialogInterface.OnClickListener
{
	final MainMenuListener menu;

	RestartConfirmListener(MainMenuListener mainmenulistener)
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		menu.ui.playSound(1);
		menu.ui.InitData();
		menu.ui.panelView.resetBoard();
		menu.ui.gameOver = false;
		menu.ui.panelView.repaintAll();
	}
}
