/*
 * Cuts a bitmap into an even grid of PuzzleTile pieces, then turns a numeric string into the list
 * of piece bitmaps to draw for it. splitBitmap must run first. arrangeTiles reads pieces by list
 * position, so the list needs more entries than the largest digit used.
 */
package com.lemon.publish;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSlicer {
	/**
	 * 把 bitmap 按 格子数量切分成 图片列表并返回
	 */
	public static List<PuzzleTile> splitBitmap(Bitmap bitmap, int xPiece, int yPiece)
	{
		List<PuzzleTile> tiles = new ArrayList<PuzzleTile>(xPiece * yPiece);
		// Integer division drops leftover pixels at the right and bottom. For example, a width of
		// 103 split 10 ways gives pieces 10 wide, and the last 3 columns are never copied. A piece
		// count of 0 throws ArithmeticException.
		int pieceWidth = bitmap.getWidth() / xPiece;
		int pieceHeight = bitmap.getHeight() / yPiece;
		for (int yCoord = 0; yCoord < yPiece; yCoord++)
		{
			for (int xCoord = 0; xCoord < xPiece; xCoord++)
			{
				PuzzleTile tile = new PuzzleTile();
				// Row-major numbering matches the order tiles are added, so index equals list
				// position. With xPiece 5, row 1 column 2 gets 1*5+2 = 7.
				tile.index = yCoord * xPiece + xCoord ;
				tile.bitmap = Bitmap.createBitmap(bitmap, xCoord * pieceWidth,
						yCoord * pieceHeight, pieceWidth, pieceHeight);
				tiles.add(tile) ;
			}
		}
		return tiles ;
	}

	/**
	 * 把数字字符串以及所有图片列表，转换成实际在界面上显示的图片列表并返回
	 */
	public static List<Bitmap> arrangeTiles(String number,List<PuzzleTile> tiles)
	{
		// For example, with ten tiles from splitBitmap(bmp, 10, 1), the string "305" gives tile 3,
		// tile 0 and tile 5. A digit with no tile at that position makes tiles.get throw.
		char[] digits =  number.toCharArray() ;
		List<Bitmap> bitmaps = new ArrayList<Bitmap>(digits.length);
		// Each digit picks the tile at that list position, not by tile.index; any other character
		// is skipped, so the result can be shorter than number, and only tiles 0 to 9 can be
		// reached.
		for (int index = 0; index < digits.length; index++) {
			if(digits[index] == '0')
			{
				bitmaps.add(tiles.get(0).bitmap);
			}
			else if(digits[index] == '1')
			{
				bitmaps.add(tiles.get(1).bitmap);
			}
			else if(digits[index] == '2')
			{
				bitmaps.add(tiles.get(2).bitmap);
			}
			else if(digits[index] == '3')
			{
				bitmaps.add(tiles.get(3).bitmap);
			}
			else if(digits[index] == '4')
			{
				bitmaps.add(tiles.get(4).bitmap);
			}
			else if(digits[index] == '5')
			{
				bitmaps.add(tiles.get(5).bitmap);
			}
			else if(digits[index] == '6')
			{
				bitmaps.add(tiles.get(6).bitmap);
			}
			else if(digits[index] == '7')
			{
				bitmaps.add(tiles.get(7).bitmap);
			}
			else if(digits[index] == '8')
			{
				bitmaps.add(tiles.get(8).bitmap);
			}
			else if(digits[index] == '9')
			{
				bitmaps.add(tiles.get(9).bitmap);
			}
		}
		return bitmaps;
	}

}
