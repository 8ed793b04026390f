package com.lemon.play.linecolor;

import android.content.DialogInterface;

class MenuExitCancelListener implements DialogInterface.OnClickListener
{
	final MainMenuListener menu;

	MenuExitCancelListener(MainMenuListener mainmenulistener)
	{
		menu = mainmenulistener;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		// Only the click sound; pauseGame from the menu is not undone here.
		menu.ui.playSound(1);
	}
}
