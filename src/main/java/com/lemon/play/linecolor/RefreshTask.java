/*
 * Self-rescheduling runnable: every 125 ms it calls blinkSelection when MainUI exists and
 * GetSelX() is not -1.
 */
package com.lemon.play.linecolor;

// -----------------------------------------------------
class RefreshTask implements Runnable {
	final PanelView view;

	RefreshTask(PanelView panelview) {
		view = panelview;
	}

	public void run() {

		if ((null != view.ui)
				&& (-1 != view.ui.GetSelX()))
		{
			view.blinkSelection();
		}

		view.handler.postDelayed(this, 125);
	}
}
