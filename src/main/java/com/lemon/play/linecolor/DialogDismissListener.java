/*
 * View click handler that plays sound 1 through the static MainUI.uiinstance, then dismisses its
 * GaoDialog.
 */
package com.lemon.play.linecolor;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final GaoDialog dialog;

	DialogDismissListener(GaoDialog gaodialog)
	{
		dialog = gaodialog;
	}

	public void onClick(View v)
	{
		MainUI.uiinstance.playSound(1);
		dialog.dismiss();
	}
}
