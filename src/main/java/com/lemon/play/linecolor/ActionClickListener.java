/*
 * On a view click, plays sound 1 and then asks the MainUI to show its menu.
 */
package com.lemon.play.linecolor;

import android.view.View;

//-----------------------------------------------------
class ActionClickListener implements android.view.View.OnClickListener 
{
	final MainUI ui;

	ActionClickListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(View view) 
	{
		ui.playSound(1);
		ui.showMenu();
	}
}
