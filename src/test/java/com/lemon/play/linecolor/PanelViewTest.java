/*
 * Drives PanelView with real touch events at cell centres and checks the sounds, selection, moves
 * and the game-over path.
 */
package com.lemon.play.linecolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PanelViewTest {

	MainUI ui;
	ShadowSoundPool sounds;

	@Before
	public void start() {
		ui = Host.start();
		sounds = shadowOf(ui.gameSettings.soundPool);
	}

	void tap(int cell) {
		PanelView view = ui.panelView;
		// Inverts the mapping in onTouchEvent at the middle of a cell; cell 80 is column 8, row 8,
		// so x is 8.5 cells in from the board's left edge.
		float x = view.boardLeft + view.boardPadding + view.cellSize * (cell % 9 + 0.5f);
		float y = view.boardTop + view.boardPadding + view.cellSize * (cell / 9 + 0.5f);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	long balls() {
		return java.util.Arrays.stream(ui.panelView.cells).filter(c -> c != 0).count();
	}

	@Test
	public void tapABallThenAReachableCell() {
		int[] cells = new int[81];
		cells[0] = 1;
		ui.SetBolls(cells);
		tap(0);
		assertTrue(sounds.wasResourcePlayed(R.raw.get));
		assertEquals(0, ui.GetSelX());
		tap(80);
		assertTrue(sounds.wasResourcePlayed(R.raw.put));
		assertEquals(1, ui.panelView.cells[80]);
		// One moved ball plus three grown balls makes four.
		assertEquals("moved, and 3 balls grew", 4, balls());
		int[] before = ui.panelView.cells.clone();
		int empty = 0;
		while (before[empty] != 0) {
			empty++;
		}
		// With nothing selected, a tap on an empty cell is wrong and changes nothing.
		tap(empty);
		assertTrue(sounds.wasResourcePlayed(R.raw.wrong));
		assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(ui.panelView.cells));
	}

	@Test
	public void aFullBoardEndsInTheGameOverDialog() {
		int[] cells = new int[81];
		for (int i = 0; i < 79; i++) {
			// Cells 79 and 80 stay empty. Colours step by 1 along a row and by 2 down a column,
			// modulo 4, so no two neighbours in any direction match.
			cells[i] = (i % 9 + 2 * (i / 9)) % 4 + 1; // no two alike in a line
		}
		ui.SetBolls(cells);
		ui.bestScore = 0;
		ui.SetScore(30);
		tap(78);
		// Moving the ball at 78 into 79 makes no line and leaves two empty cells, which GrowBall3
		// cannot fill with three, so the game ends.
		tap(79);
		assertTrue(ui.gameOver);
		assertTrue(sounds.wasResourcePlayed(R.raw.fail));
		assertEquals(30, ui.getSharedPreferences(MainUI.prefsName, 0).getInt("MaxScore4", 0));
		sounds.clearPlayed();
		tap(0);
		assertFalse("no touch is taken once the game is over", sounds.wasResourcePlayed(R.raw.get));

		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(over.isShowing());
		over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertFalse(ui.gameOver);
		assertEquals(0, ui.GetScore());
		assertEquals("a new game", 3, balls());
	}
}
