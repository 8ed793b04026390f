/*
 * Dialog button handler limited to playing sound 1 through its MainUI; game state is left
 * untouched.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class DismissDialogListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	DismissDialogListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
	}
}
