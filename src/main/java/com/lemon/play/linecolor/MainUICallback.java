/*
 * Relays service events to MainUI: load calls onServiceLoaded, close sets adDismissed and each
 * click increments tapCount.
 */
package com.lemon.play.linecolor;

//-----------------------------------------------------
class MainUICallback implements lib.sdk.core.ServiceListener
{
	final MainUI ui;

	MainUICallback(MainUI mainui)
	{
		ui = mainui;
	}

	@Override
	public void onLoaded()
	{
		ui.onServiceLoaded();
	}

	@Override
	public void onClosed()
	{
		ui.adDismissed = true;
	}

	@Override
	public void onClicked()
	{
		ui.tapCount++;
	}
}
