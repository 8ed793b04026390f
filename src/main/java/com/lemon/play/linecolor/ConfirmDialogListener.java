/*
 * Dialog button handler that does nothing but play sound 1 on the MainUI passed to its
 * constructor.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class ConfirmDialogListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	ConfirmDialogListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
	}
}
