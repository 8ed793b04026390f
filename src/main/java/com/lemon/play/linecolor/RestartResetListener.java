/*
 * Restart handler working on MainUI directly: plays sound 1, reinitialises data, resets the board,
 * clears gameOver and repaints, without calling SetBollCount.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class RestartResetListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	RestartResetListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
		ui.InitData();
		ui.panelView.resetBoard();
		ui.gameOver = false;
		ui.panelView.repaintAll();
	}
}
