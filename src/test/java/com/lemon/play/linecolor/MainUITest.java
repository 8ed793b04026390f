/*
 * Checks that a game saved in the preferences is restored at start and is drawn with the saved
 * colour mapping.
 */
package com.lemon.play.linecolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainUITest {

	@Test
	public void startResumesTheSavedGameAndDrawsIt() throws Exception {
		SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences(MainUI.prefsName, 0).edit();
		// Saves a score of 12, colour 3 at cell 40 (row 4, column 4) and colour 2 as the first
		// coming ball.
		saved.putInt("save_sss", 12).putInt("m_bolldatas40", 3).putInt("m_middatas0", 2);
		for (int m = 0; m < 7; m++) {
			// Setting colorindexs m to 6 - m makes colour c use ball image 7 - c, so colour 3
			// draws ballItems entry 4 and colour 2 draws entry 5.
			saved.putInt("colorindexs" + m, 6 - m);
		}
		saved.commit();

		MainUI ui = Host.start();

		assertEquals("五子连珠[4 色]", ui.getTitle().toString());
		assertNotNull("first run: the settings prompt", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(12, ui.GetScore());
		int[] cells = new int[81];
		ui.GetBolls(cells);
		assertEquals(3, cells[40]);
		assertEquals(1, java.util.Arrays.stream(cells).filter(c -> c != 0).count());

		Host.Screen screen = Host.createSurface(ui);
		screen.awaitFrame();
		Host.destroySurface(ui, screen);
		PanelView view = ui.panelView;
		int centre = (int) (view.cellSize / 2);
		// Each ball bitmap starts ballInset inside its cell, so the cell's centre matches the
		// bitmap pixel at centre minus ballInset. Cell 40's centre lies 4.5 cells in from the
		// board's corner on both axes.
		int ballColour = view.ballItems.get(6 - 2).bitmap.getPixel(centre - view.ballInset, centre - view.ballInset);
		assertEquals(ballColour, screen.bitmap.getPixel(view.boardLeft + view.boardPadding + (int) (view.cellSize * 4.5),
				view.boardTop + view.boardPadding + (int) (view.cellSize * 4.5)));
		// Cell 0 is empty, so the pixel at its centre must differ from the ball's colour.
		assertTrue("an empty cell shows the board", screen.bitmap.getPixel(view.boardLeft + view.boardPadding + centre,
				view.boardTop + view.boardPadding + centre) != ballColour);
		int midColour = view.ballItems.get(6 - 1).bitmap.getPixel(centre - view.ballInset, centre - view.ballInset);
		assertEquals("the first coming ball", midColour, screen.bitmap.getPixel(view.headerLeft + centre, view.headerTop + centre));
	}
}
