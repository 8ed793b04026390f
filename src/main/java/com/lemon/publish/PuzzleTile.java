/*
 * Holds one piece from ImageSlicer.splitBitmap: its row-major position and its cropped bitmap.
 */
package com.lemon.publish;

import android.graphics.Bitmap;

public class PuzzleTile {
    public int index = 0;
    public Bitmap bitmap = null;
}
