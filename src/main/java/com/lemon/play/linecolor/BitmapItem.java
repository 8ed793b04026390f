/*
 * Pairs an integer id with a bitmap, starting as 0 and null.
 */
package com.lemon.play.linecolor;

import android.graphics.Bitmap;

//-----------------------------------------------------
public class BitmapItem
{
	public int 		id = 0;
	public Bitmap 	bitmap = null;
}
