/*
 * Runs each menu command twice, once through the options menu by item number and once through the
 * popup opened from menuButton. It then checks the resulting dialog, game state and saved
 * preferences. The helpers read the latest alert's message, press its positive button, and fire a
 * popup item by calling the popup's listener directly.
 */
package com.lemon.play.linecolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The options menu (items 1 to 6), the same menu as a popup, Settings, GaoDialog and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	MainUI ui;

	@Before
	public void start() {
		ui = Host.start();
	}

	String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the button posted on the main looper before the assertions
		// that follow.
		Host.idle();
	}

	void popup(int id) {
		ui.menuButton.performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
		Host.idle();
	}

	void assertNewGame() {
		assertFalse(ui.gameOver);
		assertEquals(0, ui.GetScore());
		int[] cells = new int[81];
		ui.GetBolls(cells);
		// A new game starts with three balls on the board and a score of 0.
		assertEquals(3, java.util.Arrays.stream(cells).filter(c -> c != 0).count());
	}

	@Test
	public void newGameAtOnceAfterAFinishedGameElseAfterAConfirm() {
		ui.SetScore(20);
		shadowOf(ui).clickMenuItem(4);
		// While a game is in progress, item 4 only asks; the score stays at 20 until the question
		// is confirmed.
		assertEquals(20, ui.GetScore());
		assertEquals(ui.getString(R.string.use_restartquestion), lastMessage());
		confirm();
		assertNewGame();

		ui.SetScore(20);
		ui.gameOver = true;
		// A finished game restarts at once, with no question.
		shadowOf(ui).clickMenuItem(4);
		assertNewGame();

		ui.SetScore(20);
		popup(R.id.menu_begin);
		confirm();
		assertNewGame();
	}

	@Test
	public void undoOnlyAfterAMove() {
		shadowOf(ui).clickMenuItem(6);
		assertEquals(ui.getString(R.string.use_backfail), lastMessage());
		// Resetting the shadow's latest dialog makes the next check see the popup's own message
		// rather than the one already shown.
		ShadowAlertDialog.reset();
		popup(R.id.menu_back);
		assertEquals(ui.getString(R.string.use_backfail), lastMessage());

		int[] cells = new int[81];
		cells[0] = 1;
		ui.SetBolls(cells);
		// Selects the ball at cell 0 and moves it to cell 1. Calling PutDown directly grows no
		// balls, so undo must give back exactly the starting board.
		ui.PutDown(1, 1, 0);
		ui.PutDown(1, 1, 1);
		shadowOf(ui).clickMenuItem(6);
		int[] now = new int[81];
		ui.GetBolls(now);
		assertArrayEquals(cells, now);
	}

	@Test
	public void settingsApplyWhenMainUIIsBack() {
		Host.Screen screen = Host.createSurface(ui);
		try {
			shadowOf(ui).clickMenuItem(3);
			Intent asked = shadowOf(ui).getNextStartedActivity();
			assertEquals(Settings.class.getName(), asked.getComponent().getClassName());
			popup(R.id.menu_option);
			assertEquals(Settings.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

			Settings settings = Robolectric.buildActivity(Settings.class, asked).setup().get();
			// The level summary starts at the stored 4-colour entry.
			assertEquals("4 色", settings.levelList.getSummary());
			for (int round = 0; round < 4; round++) {
				// bollCount is forced to 7 before every result, yet all 84 checked balls (81 cells
				// plus 3 coming) must be 4 or less. This shows that returning from Settings uses
				// the stored level, not the field. Four rounds of random balls make any colour 5
				// to 7 likely to show up.
				ui.gameSettings.bollCount = 7;
				shadowOf(ui).receiveResult(asked, Activity.RESULT_OK, null);
				int[] balls = new int[84];
				ui.GetBolls(balls);
				int[] coming = new int[3];
				ui.GetMidBolls(coming);
				System.arraycopy(coming, 0, balls, 81, 3);
				assertTrue("first and coming balls of the new 4-colour game",
						java.util.Arrays.stream(balls).allMatch(c -> c <= 4));
			}
			// Firing the listeners sets level 5 and style 1, as choosing them in the lists would.
			settings.levelList.getOnPreferenceChangeListener().onPreferenceChange(settings.levelList, "5");
			settings.styleList.getOnPreferenceChangeListener().onPreferenceChange(settings.styleList, "1");
			assertEquals("5 色", settings.levelList.getSummary());
			ui.SetScore(20);
			// With a score of 20 in play, the changed level still starts a new game without
			// asking.
			shadowOf(ui).receiveResult(asked, Activity.RESULT_OK, null);
		} finally {
			// The surface is destroyed in finally, so the drawing thread stops even when an
			// assertion fails.
			Host.destroySurface(ui, screen);
		}
		assertEquals("五子连珠[5 色]", ui.getTitle().toString());
		assertNewGame();
		assertEquals(1, ui.panelView.ballStyle);
		SharedPreferences saved = ui.getSharedPreferences(MainUI.prefsName, 0);
		assertEquals(5, saved.getInt("BollCount", 0));
		assertEquals(1, saved.getInt("QiuIndex", 0));
	}

	@Test
	public void bestScoresDialogAndAbout() {
		ui.getSharedPreferences(MainUI.prefsName, 0).edit().putInt("MaxScore5", 42).commit();
		shadowOf(ui).clickMenuItem(5);
		Dialog gao = ShadowDialog.getLatestDialog();
		// The stored MaxScore5 of 42 must appear on the 5-colour line of the text.
		assertTrue(((TextView) gao.findViewById(R.id.gao_text)).getText().toString().contains("5 色：42"));
		gao.findViewById(R.id.gao_ok).performClick();
		assertFalse(gao.isShowing());
		popup(R.id.menu_gao);
		assertTrue(ShadowDialog.getLatestDialog() instanceof GaoDialog);

		shadowOf(ui).clickMenuItem(2);
		assertEquals(ui.getString(R.string.use_aboutdesc), lastMessage());
		ShadowAlertDialog.reset();
		popup(R.id.menu_about);
		assertEquals(ui.getString(R.string.use_aboutdesc), lastMessage());
	}

	@Test
	public void exitSavesTheGameAndTheNextStartResumesIt() {
		ui.SetScore(8);
		ui.panelView.repaintAll();
		int[] cells = new int[81];
		ui.GetBolls(cells);
		shadowOf(ui).clickMenuItem(1);
		assertEquals(ui.getString(R.string.use_exitquestion), lastMessage());
		confirm();
		assertTrue(ui.isFinishing());

		ui = Host.start();
		int[] resumed = new int[81];
		ui.GetBolls(resumed);
		assertArrayEquals(cells, resumed);
		assertEquals(8, ui.GetScore());

		ui.bestScore = 8;
		popup(R.id.menu_exit);
		// MaxScore4 already holds 8 while the exit question is showing, before it is confirmed.
		assertEquals(8, ui.getSharedPreferences(MainUI.prefsName, 0).getInt("MaxScore4", 0));
		confirm();
		assertTrue(ui.isFinishing());
	}

	@Test
	public void backKeyGoesHomeAndKeepsTheBestScore() {
		ui.bestScore = 25;
		assertTrue(ui.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back goes to the home screen without finishing the activity, and the best score is still
		// saved.
		assertTrue(shadowOf(ui).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertFalse(ui.isFinishing());
		assertEquals(25, ui.getSharedPreferences(MainUI.prefsName, 0).getInt("MaxScore4", 0));
	}
}
