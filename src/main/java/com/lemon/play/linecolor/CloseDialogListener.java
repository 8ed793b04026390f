/*
 * Dialog button handler whose only effect is playing sound 1 through the MainUI it was constructed
 * with.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class CloseDialogListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	CloseDialogListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
	}
}
