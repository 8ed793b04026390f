/*
 * Starts MainUI as the launcher would, waits for the first frame on a Bitmap-backed surface, and
 * saves that frame as a PNG in target.
 */
package com.lemon.play.linecolor;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): launches MainUI as Android's launcher would and writes the first
 * screen to target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainUI ui = Host.start();
		Host.Screen screen = Host.createSurface(ui);
		screen.awaitFrame();
		// Destroying the surface first joins the drawing thread, so nothing draws into the bitmap
		// while it is being compressed.
		Host.destroySurface(ui, screen);
		try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("first screen: target/first-screen.png, title " + ui.getTitle());
	}
}
