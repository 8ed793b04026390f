/*
 * Draws the game board onto a SurfaceHolder from its own thread, fed by a command queue. Other
 * threads enqueue codes with handleCommand(false, n). run() takes them with handleCommand(true, 0)
 * and does a full redraw for 1, redraws only the selected cell for 2 and sleeps 300 ms for 3;
 * other codes are dropped. Each draw locks the holder's canvas inside a lock on the holder and
 * posts it in finally. Layout, bitmaps and cells come from the PanelView; scores and selection
 * come from its MainUI.
 */
package com.lemon.play.linecolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.lemon.publish.ImageSlicer;

import java.util.ArrayList;
import java.util.List;

// -----------------------------------------------------
class PanelThread extends Thread 
{
	/**
	 * run() checks this on every pass, so it must be true before start(), and setting it false
	 * ends the thread.
	 */
	public boolean running;
	private SurfaceHolder holder;
	/**
	 * FIFO of draw codes guarded by handleCommand's synchronization; 16 is only the initial
	 * capacity.
	 */
	private ArrayList<Integer> commands = new ArrayList<Integer>(16);
	final PanelView view;

	public PanelThread(PanelView panelview, SurfaceHolder surfaceholder) 
	{
		super();
		view = panelview;
		holder = surfaceholder;
		running = false;
	}

	// bGet: take the next queued command; otherwise queue nAdd (a pending 2 is not queued twice)
	public synchronized int handleCommand(boolean bGet, int nAdd) 
	{
		if (bGet) 
		{
			if (commands.size() > 0) 
			{
				return commands.remove(0);
			}
		} 
		else 
		{
			boolean bSkip = false;
			if( nAdd == 2 )
			{
				for(int i = 0; i < commands.size(); i++)
				{
					if( 2 == commands.get(i) )
					{
						bSkip = true;
						break;
					}
				}
			}
			
			if( bSkip ) return -1;
			
			commands.add(nAdd);
		}
		return -1;
	}

	/**
	 * Each call flips blinkOn, so successive calls alternate between the two ball frames drawn
	 * below.
	 */
	public void drawCell() 
	{
		Canvas canvas = null;
		try
		{
			synchronized (holder) 
			{
				int cx = view.ui.GetSelX();
				int cy = view.ui.GetSelY();

				// The locked rectangle is shrunk 1 px on each side; e.g. boardLeft 10,
				// boardPadding 5, cellSize 60, cx 2 gives left 136 and right 194.
				int left = view.boardLeft + view.boardPadding + (int) (view.cellSize * cx) + 1;
				int top = view.boardTop + view.boardPadding + (int) (view.cellSize * cy) + 1;
				int right = view.boardLeft + view.boardPadding + (int) (view.cellSize * (cx + 1)) - 1;
				int bottom = view.boardTop + view.boardPadding + (int) (view.cellSize * (cy + 1)) - 1;
				Rect rect = new Rect(left, top, right, bottom);
				canvas = holder.lockCanvas(rect);
				
				view.blinkOn = !view.blinkOn;
				// Draw select box
				int nColorIndex = view.cells[cy * 9 + cx];
				// cells is row-major with 9 per row; a stored 0 becomes -1 and leaves nothing to
				// draw, while 1 and up map to colorMap index 0 and up.
				nColorIndex--;
				if( nColorIndex < 0 )
				{
					// The early return still passes through finally, so the locked canvas is
					// posted.
					return;
				}
				
				Bitmap bmpCircle;
				boolean b1 = (cx % 2 == 0);
				boolean b2 = (cy % 2 == 0);
				if( b1^b2 )
				{
					bmpCircle = view.ballItems.get( view.colorMap[nColorIndex] ).bitmap;
				}
				else
				{
					bmpCircle = view.ballItems.get( view.colorMap[nColorIndex] ).bitmap;
				}

				// Copies the board bitmap's cell-sized slice for this cell, erasing the previous
				// ball frame before the next one is drawn.
				canvas.drawBitmap(Bitmap.createBitmap(view.boardBitmap, view.boardPadding + (int) (view.cellSize * cx),
						view.boardPadding + (int) (view.cellSize * cy), (int) view.cellSize, (int) view.cellSize),
						view.boardLeft + view.boardPadding + view.cellSize * cx, view.boardTop + view.boardPadding + view.cellSize * cy, view.paint);
				// On, the ball is scaled into the cell minus ballInset, starting a fifth of a cell
				// lower; off, it is drawn unscaled at the inset corner.
				if( view.blinkOn )
				{
					Rect dest = new Rect(
							view.boardLeft+view.boardPadding+(int)(view.cellSize*cx)+view.ballInset,
							view.boardTop+view.boardPadding+(int)(view.cellSize*cy)+(int)view.cellSize*2/10+view.ballInset,
							view.boardLeft+view.boardPadding+(int)(view.cellSize*(cx+1))-view.ballInset,
							view.boardTop+view.boardPadding+(int)(view.cellSize*(cy+1))-view.ballInset);
					int w = bmpCircle.getWidth();
					int h = bmpCircle.getHeight();
					canvas.drawBitmap(bmpCircle, new Rect(0, 0, w, h), dest, view.paint);		
				}
				else
				{
					canvas.drawBitmap(bmpCircle, view.boardLeft + view.boardPadding + view.cellSize * cx
							+ view.ballInset, view.boardTop + view.boardPadding + view.cellSize * cy + view.ballInset,
							view.paint);					
				}
			}
		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (canvas != null)
			{
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	public void drawBestScore( Canvas canvas )	
	{
		// Digit bitmaps for the best score and the settings' ball count are sliced and rescaled on
		// every call.
		List<Bitmap> bestDigits = ImageSlicer.arrangeTiles(String.valueOf(view.ui.bestScore), view.digitImages);
		// 创建缩放的bmp
		int h = (int) view.cellSize * 1 / 2;// 新数字高度
		int w = h * 20 / 40;// 0 1 2 3 4 5 6 7 8 9 的maxW
		for( int i = 0; i < bestDigits.size(); i++ ){
			Bitmap src = bestDigits.get(i);
			Bitmap ret = Bitmap.createScaledBitmap(src, w, h, true);
			bestDigits.set(i, ret);
		}
		List<Bitmap> countDigits = ImageSlicer.arrangeTiles(String.valueOf(view.ui.gameSettings.bollCount), view.digitImages);
		// 创建缩放的bmp
		for( int i = 0; i < countDigits.size(); i++ ){
			Bitmap src = countDigits.get(i);
			Bitmap ret = Bitmap.createScaledBitmap(src, w, h, true);
			countDigits.set(i, ret);
		}
		
		// Right-aligns the run: label 2h wide, then prefix, ballCount digits, suffix and best
		// score digits at w each, ending w/2 left of headerLeft. E.g. cellSize 60, best 12, ballCount
		// 5: 60 + 5*15 = 135, start = headerLeft - 142.
		int startPosition = view.headerLeft - w * (bestDigits.size() + countDigits.size() + 2) - h * 2 - w / 2;
		// Centres the digit row in a cell-high header: cellSize 60 and h 30 put it 15 px below
		// headerTop.
		int top = (int) (view.headerTop + ((view.cellSize - h) / 2));
		int count = 0;
		
		//绘制最高分	
		canvas.drawBitmap(view.bestLabel, startPosition, top, view.paint); 
		//绘制目标LogoEnd
		canvas.drawBitmap(view.targetPrefix, startPosition + h * 2 + count * w , top, view.paint);
		count++;
		//绘制目标Logo
		for( int i = 0; i < countDigits.size(); i++ )
		{
			canvas.drawBitmap(countDigits.get(i), startPosition + h * 2 + count * w , top, view.paint);
			count++;
		}
		canvas.drawBitmap(view.targetSuffix, startPosition + h * 2 + count * w , top, view.paint);
		//数字Logo
		count++;
		for( int i = 0; i < bestDigits.size(); i++ )
		{
			canvas.drawBitmap(bestDigits.get(i), startPosition + h * 2 + count * w , top, view.paint);
			count++;
		}
	}
	
	/**
	 * Paints back to front on the whole surface (background, board, header, both score runs, then
	 * the view's status and overlay), so later layers cover earlier ones.
	 */
	public void drawAll() 
	{
		Log.v("PanelView", "PaintAll");
		Canvas canvas = null;
		try {
			synchronized (holder) 
			{
				canvas = holder.lockCanvas();
				canvas.drawBitmap(view.background, 0, 0, view.paint);

				// Draw Pan
				canvas.drawBitmap(view.boardBitmap, view.boardLeft, view.boardTop, view.paint);
				canvas.drawBitmap(view.headerBitmap, view.headerLeft, view.headerTop, view.paint);

				drawBestScore(canvas);
				drawScore(canvas);
				view.prepareDraw();
				view.drawStatus(canvas);
				view.drawOverlay(canvas);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (canvas != null) 
			{
				Log.v("PanelView", "PaintAllSave");
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	public void drawScore( Canvas canvas )
	{
		// Same digit slicing and sizing as drawBestScore, but for the current score.
		List<Bitmap> scoreDigits = ImageSlicer.arrangeTiles(String.valueOf(view.ui.GetScore()), view.digitImages);
		// 创建缩放的bmp
		int h = (int) view.cellSize * 1 / 2;// 新数字高度
		int w = h * 20 / 40;// 0 1 2 3 4 5 6 7 8 9 的maxW
		for( int i = 0; i < scoreDigits.size(); i++ ){
			Bitmap src = scoreDigits.get(i);
			Bitmap ret = Bitmap.createScaledBitmap(src, w, h, true);
			scoreDigits.set(i, ret);
		}
		List<Bitmap> countDigits = ImageSlicer.arrangeTiles(String.valueOf(view.ui.gameSettings.bollCount), view.digitImages);
		// 创建缩放的bmp
		for( int i = 0; i < countDigits.size(); i++ ){
			Bitmap src = countDigits.get(i);
			Bitmap ret = Bitmap.createScaledBitmap(src, w, h, true);
			countDigits.set(i, ret);
		}
		
		// The score run is left-aligned three cells right of headerLeft, while the best-score run ends
		// left of headerLeft.
		int startPosition = (int)(view.headerLeft + (view.cellSize * 3)) + w / 2;
		int top = (int) (view.headerTop + ((view.cellSize - h) / 2));
		int count = 0;
		
		//绘制Score	
		canvas.drawBitmap(view.scoreLabel, startPosition, top, view.paint); 
		//绘制目标LogoEnd
		canvas.drawBitmap(view.targetPrefix, startPosition + h * 2 + count * w , top, view.paint);
		count++;
		//绘制目标Logo
		for( int i = 0; i < countDigits.size(); i++ )
		{
			canvas.drawBitmap(countDigits.get(i), startPosition + h * 2 + count * w , top, view.paint);
			count++;
		}
		canvas.drawBitmap(view.targetSuffix, startPosition + h * 2 + count * w , top, view.paint);
		//数字Logo
		count++;
		for( int i = 0; i < scoreDigits.size(); i++ )
		{
			canvas.drawBitmap(scoreDigits.get(i), startPosition + h * 2 + count * w , top, view.paint);
			count++;
		}
	}

	/**
	 * Polls the queue continuously while running; an empty queue returns -1 and does nothing, and
	 * an interrupted sleep is printed before the loop continues.
	 */
	public void run() 
	{
		while (running) 
		{
			int command = handleCommand(true, 0);
			if( -1 != command )
			{
				if( 2 == command )
					drawCell();
				else if( 1 == command )
					drawAll();
				else if( 3 == command )
				{
					Log.v("PanelView", "Sleep300");
					try 
					{
						Thread.sleep(300);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
};
