/*
 * Thread whose run sends empty message 0 to the MainUI's updateHandler.
 */
package com.lemon.play.linecolor;

class HandlerPoster extends Thread
{
	final MainUI ui;

	HandlerPoster(MainUI mainui)
	{
		ui = mainui;
	}

	public void run()
	{
		ui.updateHandler.sendEmptyMessage(0);
	}
}
