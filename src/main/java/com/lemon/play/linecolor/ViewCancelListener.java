/*
 * Dialog cancel handler that only plays sound 1 through the MainUI reached via its PanelView's ui
 * field.
 */
package com.lemon.play.linecolor;

import android.content.DialogInterface;

//-----------------------------------------------------
class ViewCancelListener implements DialogInterface.OnClickListener 
{
	final PanelView view;

	ViewCancelListener(PanelView panelview) 
	{
		view = panelview;
	}

	public void onClick(DialogInterface dialoginterface, int i) 
	{
		view.ui.playSound(1);
	}
}
