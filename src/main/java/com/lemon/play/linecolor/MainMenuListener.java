/*
 * Dispatches popup menu choices to MainUI actions: restart, Back(), settings, a GaoDialog, About
 * and exit. Items that need a decision open an AlertDialog whose buttons use listeners built with
 * this object, which reach MainUI through its ui field.
 */
package com.lemon.play.linecolor;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

// -----------------------------------------------------
class MainMenuListener implements PopupMenu.OnMenuItemClickListener 
{
	final MainUI ui;

	MainMenuListener(MainUI mainui) 
	{
		ui = mainui;
	}

	public boolean onMenuItemClick(MenuItem menuitem) 
	{
		switch (menuitem.getItemId()) 
		{
		// 再来一次
		case R.id.menu_begin: 
		{
			ui.playSound(1);
			// A finished game restarts at once without asking, and it also reapplies the settings'
			// ball count, which the confirm path does not call.
			if(ui.gameOver) 
			{
				ui.gameOver = false;
				ui.SetBollCount(ui.gameSettings.bollCount);
				ui.InitData();
				ui.panelView.resetBoard();
				ui.panelView.repaintAll();
			} 
			else 
			{
				(new AlertDialog.Builder(ui)).setTitle(R.string.use_restart).setMessage(R.string.use_restartquestion).setPositiveButton(R.string.use_restart, new RestartConfirmListener(this)).setNegativeButton(R.string.app_canel, new RestartCancelListener(this)).show();
			}
			break;
		}
		case R.id.menu_back:
		{
			ui.playSound(1);
			// True from Back() needs only a repaint; false shows the back-fail message instead.
			if(ui.Back())
			{
				ui.panelView.repaintAll();
				break;
			}
			(new AlertDialog.Builder(ui)).setTitle(R.string.menu_about).setMessage(R.string.use_backfail).setPositiveButton(R.string.app_ok, new BackFailListener(this)).show();
			break;
		}
		case R.id.menu_option:
		{
			// Settings open without playing a sound here.
			ui.openSettings();
			break;
		}
		case R.id.menu_gao:
		{
			ui.playSound(1);
			(new GaoDialog(ui, R.style.LvDialog)).show();
			break;
		}
		case R.id.menu_about:
		{
			ui.playSound(1);
			(new AlertDialog.Builder(ui)).setTitle(R.string.menu_about).setMessage(R.string.use_aboutdesc).setPositiveButton(R.string.app_ok, new AboutOkListener(this)).show();
			break;
		}
		// 退出
		case R.id.menu_exit:
		{
			ui.playSound(1);
			// The best score is saved before asking; cancelling only plays a sound.
			ui.saveMaxScore();
			(new AlertDialog.Builder(ui)).setTitle(R.string.menu_exit).setMessage(R.string.use_exitquestion).setPositiveButton(R.string.menu_exit, new MenuExitConfirmListener(this)).setNegativeButton(R.string.app_canel, new MenuExitCancelListener(this)).show();
			break;
		}
		default:
		{
			break;
		}
		
		}

		// false is returned for every item, handled or not.
		return false;
	}
}
