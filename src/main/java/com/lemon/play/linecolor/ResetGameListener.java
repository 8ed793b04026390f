/*
 * Restarts through the static MainUI.uiinstance without a sound: clears gameOver, reapplies the
 * settings' ball count, reinitialises data, then resets and repaints the board.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

class ResetGameListener implements DialogInterface.OnClickListener
{
	final PanelView view;

	ResetGameListener(PanelView panelview)
	{
		view = panelview;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		MainUI.uiinstance.gameOver = false;
		MainUI.uiinstance.SetBollCount(MainUI.uiinstance.gameSettings.bollCount);
		MainUI.uiinstance.InitData();
		view.resetBoard();
		view.repaintAll();
	}
}
