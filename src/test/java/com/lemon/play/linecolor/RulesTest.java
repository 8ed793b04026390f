/*
 * Exercises the native game rules through MainUI calls: the colour count, a new game, selection
 * and moves, undo, line removal and a full board. The board helper takes pairs of cell and colour,
 * sets them, and resets the score to zero.
 */
package com.lemon.play.linecolor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in the JNI library, through MainUI's natives as the activity loads them. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	MainUI ui;

	@Before
	public void start() {
		ui = Host.start();
	}

	int[] board(int... colourAtCell) {
		int[] cells = new int[81];
		for (int i = 0; i < colourAtCell.length; i += 2) {
			cells[colourAtCell[i]] = colourAtCell[i + 1];
		}
		ui.SetBolls(cells);
		ui.SetScore(0);
		return cells;
	}

	int[] cells() {
		int[] cells = new int[81];
		ui.GetBolls(cells);
		return cells;
	}

	@Test
	public void newGameAndColourCount() {
		assertFalse(ui.SetBollCount(0));
		assertFalse(ui.SetBollCount(8));
		assertTrue(ui.SetBollCount(2));
		ui.InitData();
		int[] mid = new int[3];
		ui.GetMidBolls(mid);
		assertEquals(3, java.util.Arrays.stream(cells()).filter(c -> c != 0).count());
		assertTrue(java.util.Arrays.stream(cells()).allMatch(c -> c <= 2));
		assertTrue(java.util.Arrays.stream(mid).allMatch(c -> c >= 1 && c <= 2));
		assertEquals(0, ui.GetScore());
		assertEquals(-1, ui.GetSelX());
	}

	@Test
	public void moveAlongAPathThenUndoOnce() {
		int[] before = board(0, 1);
		assertEquals(0, ui.PutDown(1, ui.screenHeight - 1, 0)); // in the bottom 80dp left out
		// Return codes checked here: 0 means the tap is ignored, 5 is a tap on an empty cell with
		// nothing selected, 2 is a selection and 3 is a move.
		assertEquals(0, ui.PutDown(1, 1, -1));
		assertEquals(5, ui.PutDown(1, 1, 80)); // nothing selected
		assertEquals(2, ui.PutDown(1, 1, 0));
		assertEquals(0, ui.GetSelX());
		assertEquals(0, ui.GetSelY());
		assertEquals(3, ui.PutDown(1, 1, 80));
		assertEquals(1, cells()[80]);
		assertEquals(0, cells()[0]);
		assertEquals(-1, ui.GetSelX());
		ui.GrowBall3();
		// Back undoes the move together with the grown balls; a second Back straight after it
		// fails.
		assertTrue(ui.Back());
		assertArrayEquals(before, cells());
		assertFalse(ui.Back());
	}

	@Test
	public void blockedMoveIsWrong() {
		// The ball at cell 0 is walled in by the balls at 1 and 9, so no path reaches cell 80.
		int[] before = board(0, 1, 1, 2, 9, 3);
		assertEquals(2, ui.PutDown(1, 1, 0));
		assertEquals(5, ui.PutDown(1, 1, 80));
		assertArrayEquals(before, cells());
		assertFalse(ui.CheckClear());
	}

	@Test
	public void linesOfFiveInAllDirectionsAreRemovedAndScored() {
		// row 4 cols 0-3 and column 4 rows 0-3 of colour 2; the ball at (5,5) completes both at (4,4)
		board(36, 2, 37, 2, 38, 2, 39, 2, 4, 2, 13, 2, 22, 2, 31, 2, 50, 2, 80, 1);
		assertEquals(2, ui.PutDown(1, 1, 50));
		assertEquals(4, ui.PutDown(1, 1, 40));
		// Four balls in the row, four in the column and the moved ball make nine removed, scoring
		// 18, and only cell 80 is left.
		assertEquals(18, ui.GetScore());
		int[] left = new int[81];
		left[80] = 1;
		assertArrayEquals(left, cells());
		// a diagonal of four is no line
		board(0, 3, 10, 3, 20, 3, 31, 3);
		// Cells 0, 10, 20 and 30 form one diagonal; moving 31 to 30 makes only four in a line, so
		// it is a plain move with no score.
		assertEquals(2, ui.PutDown(1, 1, 31));
		assertEquals(3, ui.PutDown(1, 1, 30));
		assertEquals(0, ui.GetScore());
		ui.SetBolls(new int[81]);
		assertTrue(ui.CheckClear());
	}

	@Test
	public void fullBoardEndsTheGame() {
		int[] cells = new int[81];
		for (int i = 0; i < 80; i++) {
			cells[i] = (i % 9 + 2 * (i / 9)) % 4 + 1; // no two alike in a line
		}
		ui.SetBolls(cells);
		// With one empty cell GrowBall3 fails, and the board is left full.
		assertFalse(ui.GrowBall3());
		assertFalse(java.util.Arrays.stream(cells()).anyMatch(c -> c == 0));
	}
}
