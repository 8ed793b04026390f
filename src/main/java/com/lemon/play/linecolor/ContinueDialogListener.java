/*
 * Dialog button callback that only plays sound 1 via the MainUI given at construction; nothing
 * else changes.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class ContinueDialogListener implements DialogInterface.OnClickListener 
{
	final MainUI ui;

	ContinueDialogListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		ui.playSound(1);
	}

}
