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
		// Only the click sound; the best score saved from the menu stays saved.
		menu.ui.playSound(1);
	}
}
