/*
 * Draws the 9×9 board and the three coming balls on a SurfaceView, and turns taps into moves.
 * setBounds fixes the geometry, and redraw builds every bitmap from that geometry and from the
 * options that applyOptions copies. repaintAll copies the board from MainUI into cells and
 * midDatas before asking the drawing thread for a frame; drawStatus and drawOverlay place ball
 * bitmaps on a given canvas through colorMap. The thread lives only between surfaceCreated and
 * surfaceDestroyed. onTouchEvent hands each tap to MainUI, grows balls and ends the game.
 */
package com.lemon.play.linecolor;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lemon.publish.ImageSlicer;
import com.lemon.publish.PuzzleTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// -----------------------------------------------------
// 棋盘视图：布局、位图与触摸，绘制由 PanelThread 完成
public class PanelView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Indexed as [ballStyle][image]: two styles of seven ball images each, so ballStyle must be 0
	 * or 1.
	 */
	static final int[][] BALLS = {
			{ R.drawable.ball0_0, R.drawable.ball0_1, R.drawable.ball0_2, R.drawable.ball0_3,
					R.drawable.ball0_4, R.drawable.ball0_5, R.drawable.ball0_6 },
			{ R.drawable.ball1_0, R.drawable.ball1_1, R.drawable.ball1_2, R.drawable.ball1_3,
					R.drawable.ball1_4, R.drawable.ball1_5, R.drawable.ball1_6 } };
	static final int[] BACKGROUNDS = { R.drawable.bg0, R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5 };
	static final int DEFAULT_BACKGROUND = 2;

	MainUI ui;
	int width, height;
	int boardLeft, boardTop, boardPadding, ballInset, headerLeft, headerTop;
	float cellSize;
	Bitmap background, boardBitmap, headerBitmap, bestLabel, scoreLabel, targetPrefix, targetSuffix;
	List<PuzzleTile> digitImages;
	List<BitmapItem> ballItems = new ArrayList<BitmapItem>();
	Paint paint = new Paint();
	boolean blinkOn = false;
	boolean ready = false; // 画布已建立
	int[] cells = new int[81]; // 主盘颜色值的拷贝
	int[] midDatas = new int[3]; // 3个提示球的拷贝
	int[] colorMap = new int[7]; // 颜色序号 -> 球图序号
	Handler handler = new Handler();
	int ballStyle = 0; // 球纹序号
	int backIndex = -1; // 背景图序号，-1 为未选
	private PanelThread thread;

	public PanelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		getHolder().addCallback(this);
	}

	// 按屏幕大小排布棋盘、提示球栏与标签
	void setBounds(int l, int t, int r, int b)
	{
		// With a width of 480: boardPadding is 12, cellSize 50.67 and ballInset 5. headerLeft is l
		// + 164, which centres three cells. headerTop is t + 25, half a cell down, and boardTop is
		// t + 101, which leaves the header's 1.5 cells above the board.
		width = r - l;
		height = b - t;
		boardPadding = width / 40;
		cellSize = (width - boardPadding * 2) / 9.0f;
		ballInset = (int) (cellSize / 10);
		boardLeft = l;
		headerLeft = l + (width - (int) (cellSize * 3)) / 2;
		headerTop = t + (int) (cellSize / 2);
		boardTop = headerTop + (int) (cellSize * 3 / 2);
	}

	void applyOptions()
	{
		ballStyle = ui.gameSettings.qiuIndex;
		backIndex = ui.gameSettings.beiJingIndex;
	}

	private Bitmap load(int id, int w, int h)
	{
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), w, h, true);
	}

	// 按当前选项生成所有位图并重画
	void redraw()
	{
		int cell = (int) cellSize;
		int h = cell / 2; // 数字与标签的高度，同 PanelThread
		// A backIndex of -1 falls back to image 2 in BACKGROUNDS, and the background is stretched
		// over the whole view.
		background = load(BACKGROUNDS[backIndex == -1 ? DEFAULT_BACKGROUND : backIndex], width, height);
		Bitmap board = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(board);
		Paint cellPaint = new Paint();
		for (int i = 0; i < 81; i++)
		{
			// Colours alternate by index parity. Because a row has 9 cells, cell 9 sits below cell
			// 0 with the opposite parity, so colours also alternate down the columns and form a
			// checkerboard.
			cellPaint.setColor(getResources().getColor(i % 2 == 0 ? R.color.cell_even : R.color.cell_odd));
			canvas.drawRect(boardPadding + cellSize * (i % 9), boardPadding + cellSize * (i / 9),
					boardPadding + cellSize * (i % 9 + 1), boardPadding + cellSize * (i / 9 + 1), cellPaint);
		}
		boardBitmap = board;
		headerBitmap = load(R.drawable.header, cell * 3, cell);
		bestLabel = load(R.drawable.label_best, h * 2, h);
		scoreLabel = load(R.drawable.label_score, h * 2, h);
		targetPrefix = load(R.drawable.bracket, h / 2, h);
		targetSuffix = targetPrefix;
		digitImages = ImageSlicer.splitBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.digits), 10, 1);
		List<BitmapItem> items = new ArrayList<BitmapItem>();
		for (int i = 0; i < 7; i++)
		{
			BitmapItem item = new BitmapItem();
			item.id = i;
			// Each ball is the cell size less twice ballInset on each side, for example 40 px in a
			// 50 px cell, so it fits inside its cell with a margin of ballInset.
			item.bitmap = load(BALLS[ballStyle][i], cell - ballInset * 2, cell - ballInset * 2);
			items.add(item);
		}
		// The new list is built aside and replaces ballItems in a single assignment.
		ballItems = items;
		repaintAll();
	}

	// 新的一局：重新随机颜色与球图的对应，取消选中
	void resetBoard()
	{
		// Shuffles 0 to 6 into colorMap, so each game pairs the colours with different ball
		// images; the colour values on the board are not changed.
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < 7; i++)
		{
			order.add(i);
		}
		Collections.shuffle(order);
		for (int i = 0; i < 7; i++)
		{
			colorMap[i] = order.get(i);
		}
		ui.ClearSel();
		repaintAll();
	}

	void repaintAll()
	{
		// The copies are refreshed first so that the requested frame shows the current board;
		// while there is no surface there is no thread, and only the copies are updated.
		prepareDraw();
		if (thread != null)
		{
			thread.handleCommand(false, 1);
		}
	}

	void blinkSelection()
	{
		if (thread != null)
		{
			thread.handleCommand(false, 2);
		}
	}

	void prepareDraw()
	{
		ui.GetBolls(cells);
		ui.GetMidBolls(midDatas);
	}

	void drawStatus(Canvas canvas)
	{
		for (int i = 0; i < 81; i++)
		{
			// Cell values are colours 1 to 7, with 0 meaning empty. Colour c uses image colorMap[c
			// - 1]; for example, colour 3 with colorMap[2] = 4 draws ballItems entry 4.
			if (cells[i] > 0)
			{
				canvas.drawBitmap(ballItems.get(colorMap[cells[i] - 1]).bitmap,
						boardLeft + boardPadding + cellSize * (i % 9) + ballInset,
						boardTop + boardPadding + cellSize * (i / 9) + ballInset, paint);
			}
		}
	}

	void drawOverlay(Canvas canvas)
	{
		for (int i = 0; i < 3; i++)
		{
			if (midDatas[i] > 0)
			{
				// The three coming balls sit in the header one cell apart, inset like the balls on
				// the board.
				canvas.drawBitmap(ballItems.get(colorMap[midDatas[i] - 1]).bitmap,
						headerLeft + cellSize * i + ballInset, headerTop + ballInset, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only a press starts a move; moves and releases are consumed, and nothing is accepted
		// once the game is over.
		if (event.getAction() != MotionEvent.ACTION_DOWN || ui.gameOver)
		{
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Math.floor keeps taps to the left of or above the board negative: -0.4 cells becomes -1,
		// not 0 as an int cast would give, so such taps map to index -1 rather than to an edge
		// cell.
		int cx = (int) Math.floor((x - boardLeft - boardPadding) / cellSize);
		int cy = (int) Math.floor((y - boardTop - boardPadding) / cellSize);
		int index = (cx >= 0 && cx < 9 && cy >= 0 && cy < 9) ? cy * 9 + cx : -1;
		int sound = ui.PutDown(x, y, index);
		if (sound > 0)
		{
			ui.playSound(sound);
		}
		// 普通移动后长出3个球；消去后棋盘空了也长出3个
		boolean over = (sound == 3 || (sound == 4 && ui.CheckClear())) && !ui.GrowBall3();
		// The best score is updated on every tap, whether or not the game ends.
		ui.updateMaxScore();
		if (over)
		{
			// gameOver is set before the dialog opens, so taps behind the dialog are ignored.
			ui.gameOver = true;
			ui.playSound(6);
			ui.saveMaxScore();
			new AlertDialog.Builder(ui).setTitle(R.string.use_gameover)
					.setPositiveButton(R.string.use_restart, new ResetGameListener(this))
					.setNegativeButton(R.string.use_view, new ViewCancelListener(this)).show();
		}
		repaintAll();
		return true;
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// A new thread is made for each surface, because surfaceDestroyed joins the old thread and
		// drops it.
		thread = new PanelThread(this, holder);
		thread.running = true;
		thread.start();
		ready = true;
		handler.post(new RefreshTask(this));
		repaintAll();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		ready = false;
		// Removes every pending task from handler, then stops the thread and waits for it, so no
		// frame is drawn into a destroyed surface. thread is then set to null so that later
		// repaint calls skip it.
		handler.removeCallbacksAndMessages(null);
		thread.running = false;
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		thread = null;
	}
}
