/*
 * Runs the main screen of a board game of colored balls whose rules run in a native library,
 * reached through the native methods below. onCreate picks a layout, may set up an ad container
 * and a network receiver, loads settings and sounds, and sizes the paintable area. It then resets
 * the native board and restores saved progress. Progress and per-mode best scores go to private
 * SharedPreferences, with best scores keyed by the ball count. Options come back from the Settings
 * activity through onActivityResult. Menu items, the Back key and dialogs drive the native calls
 * and panelView, which holds the cell, hint and color arrays that are saved and restored.
 */
package com.lemon.play.linecolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.ads.AdManager;
import app.ads.DebugLog;
import com.lemon.publish.GameSettings;

/**
 * Turns off lint's newer-API check for the whole class, which covers calls such as PopupMenu.
 */
@SuppressLint("NewApi")
public class MainUI extends Activity {

	static {
		// Must run before any native method below is called; otherwise those calls fail with
		// UnsatisfiedLinkError.
		System.loadLibrary("dongyanmenglinecolor");
	}

	/**
	 * Set in onCreate and used by saveGame, loadGame and refreshTitleAndScore, so none of them may
	 * run before onCreate.
	 */
	public static MainUI uiinstance = null;

	GameSettings gameSettings; // 声音播放等

	public static String prefsName = "com.lemon.play.linecolor"; // 来源工程名

	public static int sessionFlag = 0;

	public static int versionCode = 1; // 当前版本号，与清单中的 versionCode 一致

	static int connectCount = 0; // 网络连上的次数，断开时清零

	public AlertDialog dialog; // 系统对话框

	public Signature m_playid; // 用于存储签名

	public native void InitData(); // 初始化数据

	public native int GetScore(); // 获取成绩

	public native boolean CheckClear(); // 判断整个棋盘是否全部空

	public native void ClearSel(); // 复位当前操作的球

	public native int GetSelX(); // 取被选中的球的位置

	public native int GetSelY(); // 取被选中的球的位置

	public native int PutDown(int x, int y, int index); // 移动球

	public native void SetCanPaint(int x, int y, int w, int h); // 设置能画的区域

	public native void GetBolls(int[] data); // 取当前主盘位点的颜色值

	public native void GetMidBolls(int[] data); // 取3个提示球的颜色值

	public native void GetPaiBytes(byte[] data, int index); // 取像素块数据

	public native void SetBolls(int[] data); // 设置当前主盘位点的颜色值

	public native void SetMidBolls(int[] data); // 设置3个提示球的颜色值

	public native boolean Back(); // 悔棋

	public native void SetScore(int iSc); // 设置成绩

	public native boolean GrowBall3(); // 生成3个有色球

	public native boolean SetBollCount(int count); // 设置球数量

	/**
	 * Writes bestScore under a key built from the current ball count, e.g. bollCount 5 gives
	 * "MaxScore5", so each mode keeps its own record.
	 */
	final void saveMaxScore() { // 保存最高记录

		SharedPreferences.Editor editor = getSharedPreferences(prefsName, MODE_PRIVATE)
				.edit();

		String text = "MaxScore" + gameSettings.bollCount;

		editor.putInt(text, bestScore);

		editor.commit();
	}

	int screenWidth;

	int screenHeight;

	/**
	 * bestScore only grows through updateMaxScore and reaches storage only through saveMaxScore.
	 */
	int bestScore, tapCount; // bestScore为当前游戏模式最好纪录

	float density;

	PanelView panelView; // 棋盘主操作对象

	ImageView menuButton;

	AdManager adManager; // 广告管理

	NetworkReceiver networkReceiver; // 在切换网络环境时用于激活广告的网络侦听器

	/**
	 * Passed to showWarningDialog during onCreate.
	 */
	final int defaultLevel = 7;

	/**
	 * Saved and restored with the game; restart from the menu skips the confirm dialog when this
	 * is true.
	 */
	boolean gameOver = false; // 当前游戏是否已结束

	ViewGroup adContainer = null; // 广告容器

	Handler updateHandler = new UpdateHandler(this); // 特殊的handler

	private boolean adShown = false;

	boolean adDismissed = false;

	/**
	 * Together with adRemoved, stops onDestroy from unregistering a receiver that was never
	 * registered or was already removed, which would make unregisterReceiver throw.
	 */
	public boolean receiverRegistered = false; // 是否已注册网络侦听器

	public boolean adRemoved = false; // 广告是否已被移除

	/**
	 * Pushes the ball count into the native side, shows it in the title, e.g. "<app name>[5
	 * <label>]", and reloads bestScore for that mode, defaulting to 0.
	 */
	private void refreshTitleAndScore() { // 用于根据选择的模式显示对应界面

		this.SetBollCount(gameSettings.bollCount);

		this.setTitle(uiinstance.getString(R.string.app_name) + "[" + gameSettings.bollCount
				+ " " + uiinstance.getString(R.string.use_se) + "]");

		SharedPreferences settings = getSharedPreferences(prefsName, MODE_PRIVATE);

		bestScore = settings.getInt("MaxScore" + gameSettings.bollCount, 0);
	}

	/**
	 * Listens for the two Wi-Fi actions and the connectivity-change action; NetworkReceiver gets
	 * this activity.
	 */
	private void registerNetworkReceiver() { // 注册网络侦听器

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		this.networkReceiver = new NetworkReceiver(this);
		this.registerReceiver(this.networkReceiver, filter);
	}

	private void unregisterNetworkReceiver() { // 解除注册网络侦听器

		this.unregisterReceiver(this.networkReceiver);
	}

	public MainUI() {

	}

	/**
	 * Stores 81 board cells, 3 hint balls, the score under "save_sss", 7 color-map entries and the
	 * game-over flag, all in one commit.
	 */
	public void saveGame() { // 写入游戏当前进度

		SharedPreferences.Editor editor = uiinstance.getSharedPreferences(
				prefsName, MODE_PRIVATE).edit();

		for (int m = 0; m < 81; m++) {
			editor.putInt("m_bolldatas" + m, panelView.cells[m]);
		}

		for (int m = 0; m < 3; m++) {
			editor.putInt("m_middatas" + m, panelView.midDatas[m]);
		}

		editor.putInt("save_sss", GetScore());

		for (int m = 0; m < 7; m++) {
			editor.putInt("colorindexs" + m, panelView.colorMap[m]);
		}
		editor.putBoolean("IsGameOver", this.gameOver);
		editor.commit();
	}

	public void playSound(int s) { // 播放声音

		this.gameSettings.playSound(s);
	}

	void onServiceLoaded() { // 广告已加载

		adShown = true;
	}

	/**
	 * A stored "save_sss" of -1 or none means no saved game, so the board stays as InitData left
	 * it. The game-over flag is still read, defaulting to false.
	 */
	public void loadGame() { // 读回游戏当前进度

		SharedPreferences settings = uiinstance.getSharedPreferences(prefsName,
				MODE_PRIVATE);

		if (-1 != settings.getInt("save_sss", -1)) {

			int[] datas = new int[81];

			int[] middatas = new int[3];

			for (int m = 0; m < 81; m++) {
				datas[m] = settings.getInt("m_bolldatas" + m, 0);
			}

			for (int m = 0; m < 3; m++) {
				middatas[m] = settings.getInt("m_middatas" + m, 0);
			}

			for (int m = 0; m < 7; m++) {
				this.panelView.colorMap[m] = settings.getInt("colorindexs"
						+ m, 0);
			}

			SetScore(settings.getInt("save_sss", 0));

			// The arrays are filled from storage first; any missing key reads as 0.
			SetBolls(datas);

			SetMidBolls(middatas);
		}
		this.gameOver = settings.getBoolean("IsGameOver", false);
	}

	public void openSettings() { // 打开设置界面

		Intent intent = new Intent(this, Settings.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * Request code 0 matches the one openSettings uses.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 0) {

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);

			boolean bSound = settings.getBoolean("key_options_voice", true);

			String depth = settings.getString("key_options_depth_frequency",
					"4");

			if (bSound) {
				this.gameSettings.soundOpened = 1;
			} else {
				this.gameSettings.soundOpened = 0;
			}

			// Only sound is applied until panelView is ready; ball style, background and ball
			// count wait for it.
			if (this.panelView.ready) {

				// Integer.parseInt throws NumberFormatException if a stored value is not a number.
				this.gameSettings.qiuIndex = Integer.parseInt(settings.getString(
						"key_caiqiu", "0"));

				this.gameSettings.beiJingIndex = Integer.parseInt(settings
						.getString("key_beijing", "2"));

				this.panelView.applyOptions();

				this.panelView.redraw();

				// Runs before bollCount changes, so the record is filed under the old mode's key.
				this.saveMaxScore();

				int newc = Integer.parseInt(depth);

				// Only a changed count resets the game, e.g. going from 5 to 4 clears gameOver and
				// rebuilds the board. Keeping the same count leaves the game in progress as it
				// was.
				if (newc != this.gameSettings.bollCount) {

					this.gameOver = false;

					this.SetBollCount(newc);

					this.InitData();

					this.panelView.resetBoard();

					this.panelView.repaintAll();
				}

				this.gameSettings.bollCount = newc;

				this.gameSettings.saveSettings();

				// Reloads bestScore for the new mode after the count is saved.
				this.refreshTitleAndScore();
			}
		}
	}

	/**
	 * The popup anchors on menuButton, which onCreate hides, and MainMenuListener handles the item
	 * clicks.
	 */
	public void showMenu() { // 显示弹出菜单

		PopupMenu menu = new PopupMenu(this, this.menuButton);

		MenuInflater inflater = menu.getMenuInflater();

		inflater.inflate(R.menu.main, menu.getMenu());

		menu.setOnMenuItemClickListener(new MainMenuListener(this));

		menu.show();
	}

	public void updateMaxScore() {
		// 根据用户的分数决定要不要更新屏幕上的记录

		if (this.GetScore() > bestScore) {

			bestScore = this.GetScore();
		}
	}

	/**
	 * Returns false on a first ad day and after removing the ad. When it shows the reminder
	 * dialog, it returns the current adRemoved value. Removal needs more than 8 taps or a
	 * dismissed ad, and it also unregisters the network receiver.
	 */
	public boolean handleAdBackPress() {

		boolean handled = false;

		if (this.gameSettings.isFirstGGDayToday()) {
		} else {

			if (tapCount > 8 || adDismissed) {

				adContainer.removeAllViews();

				AdManager.getInstance().release();

				AdManager.handler.removeCallbacks(AdManager.refreshRunnable);

				this.unregisterNetworkReceiver();

				adRemoved = true;
			} else {

				new AlertDialog.Builder(this)
						.setTitle("友情提示")
						.setMessage("点击一次或展示八次后可关闭！")
						.setPositiveButton("确定",
								new SaveDialogListener(this)).show();

				handled = adRemoved;
			}
		}

		return handled;
	}

	/**
	 * Order matters: gameSettings must exist before loadSettings and refreshTitleAndScore. The
	 * board is reset and InitData runs before loadGame overlays saved data.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) { // 主界面初始化。

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 在运行本程序的过程中屏幕亮起

		uiinstance = this; // 单个进程只要此实例

		this.gameSettings = new GameSettings();

		boolean bggView = false;

		// On a day that is not the first, both branches enable the ad container and differ only in
		// layout; otherwise the plain layout is used without ads.
		if (this.gameSettings.isNotFirstDayToday()) {

			if (this.gameSettings.isNetworkAvailable(this)) {
				Log.v("onCreate", "Mobwin");
				setContentView(R.layout.mainnocard);
				bggView = true;
			} else {
				Log.v("onCreate", "KG");
				setContentView(R.layout.main);
				bggView = true;
			}

		} else {
			setContentView(R.layout.main);
		}

		System.out.println("bggView===========" + bggView);
		if (bggView) {
			adContainer = findViewById(R.id.ad1);

			FrameLayout layout = new FrameLayout(this);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);

			// Gets an invisible full-width frame for AdManager.init, added on top of the content
			// view.
			layout.setVisibility(View.INVISIBLE);

			this.addContentView(layout, params);

			this.adManager = AdManager.getInstance();
			AdManager.layoutFileName = "gg_"
			 		+ "linecolor"
					+ ".xml";

			adManager.init(this, adContainer, layout);

			adManager.setCallback(new MainUICallback(this));

			this.registerNetworkReceiver();

			this.receiverRegistered = true;
		}

		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.gameSettings.showWarningDialog(this.defaultLevel);

		this.gameSettings.loadSettings();

		this.gameSettings.loadSounds();

		this.refreshTitleAndScore();

		// Overrides whatever loadSettings stored for the background until the settings screen sets
		// it again.
		this.gameSettings.beiJingIndex = -1;

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);

		this.density = dm.density;

		this.screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();

		this.screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();

		// Keeps 80 dp at the bottom out of the paintable area, e.g. density 2.0 and height 1280
		// give 1280 - 160 = 1120.
		int realMaxYInPanel = this.screenHeight - (int) (this.density * 80.0f);

		// 设置可绘制区域

		this.SetCanPaint(0, 0, screenWidth, realMaxYInPanel);

		this.panelView = this.findViewById(R.id.panelview);

		this.panelView.ui = this;

		this.panelView.setBounds(0, 0, screenWidth, screenHeight);

		this.panelView.redraw();

		this.panelView.resetBoard();

		this.InitData(); // 所有基本数据重置

		// Runs after InitData so saved progress overwrites the fresh data; it also needs panelView
		// for colorMap.
		this.loadGame();

		menuButton = findViewById(R.id.MenuButton);

		// The button is hidden, but its click listener is still attached.
		this.menuButton.setVisibility(View.GONE);

		this.menuButton.setOnClickListener(new ActionClickListener(this));

		HandlerPoster poster = new HandlerPoster(this);

		poster.start();
	}

	/**
	 * Item ids 1 to 6 are the ones onOptionsItemSelected switches on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 初期化菜单

		super.onCreateOptionsMenu(menu);

		menu.add(Menu.NONE, 4, 0, R.string.menu_begin);

		menu.add(Menu.NONE, 6, 1, R.string.menu_back);

		menu.add(Menu.NONE, 3, 1, R.string.menu_option);

		menu.add(Menu.NONE, 5, 2, R.string.menu_gao);

		menu.add(Menu.NONE, 2, 3, R.string.menu_about);

		menu.add(Menu.NONE, 1, 4, R.string.menu_exit);

		return true;
	}

	/**
	 * Releases the ad manager and its pending refresh, unregisters the receiver if still held,
	 * then ends the whole process with System.exit.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();

		// 插件释放

		DebugLog.log("onDestroy", "onDestroy"
				+ AdManager.getInstance().getStatus());

		AdManager.getInstance().release();

		AdManager.handler.removeCallbacks(AdManager.refreshRunnable);

		// 解除网络侦听

		if (receiverRegistered && !adRemoved) {
			this.unregisterNetworkReceiver();
		}

		System.exit(0);
	}

	/**
	 * Back never finishes the activity: it opens the home screen, saves the record and reports the
	 * key as handled. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean res = false;

		if (keyCode != KeyEvent.KEYCODE_BACK) {
			res = super.onKeyDown(keyCode, event);
		}

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {

			Intent home = new Intent(Intent.ACTION_MAIN);

			home.addCategory(Intent.CATEGORY_HOME);

			home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			startActivity(home);

			this.saveMaxScore();

			res = true;
		}
		}

		return res;
	}

	/**
	 * Each case handles its item itself, and the method still returns the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 响应选择

		switch (item.getItemId()) {

		case 1: {

			this.playSound(1);

			this.saveMaxScore();

			// 退出

			new AlertDialog.Builder(this).setTitle(R.string.menu_exit)
					.setMessage(R.string.use_exitquestion)
					.setPositiveButton(R.string.menu_exit,
							new ExitListener(this))
					.setNegativeButton(R.string.app_canel,
							new DismissDialogListener(this)).show();
		}
			break;
		case 2: {

			this.playSound(1);

			new AlertDialog.Builder(this).setTitle(R.string.menu_about)
					.setMessage(R.string.use_aboutdesc)
					.setPositiveButton(R.string.app_ok,
							new ConfirmDialogListener(this)).show();
		}
			break;
		// Opens settings with no click sound, unlike the other items.
		case 3: // 参数设置动作
			this.openSettings();
			break;
		case 4: { // 重新开始

			this.playSound(1);

			if (this.gameOver) {

				this.gameOver = false;

				this.SetBollCount(this.gameSettings.bollCount);

				this.InitData();

				this.panelView.resetBoard();

				this.panelView.repaintAll();
			} else {

				new AlertDialog.Builder(this).setTitle(R.string.use_restart)
						.setMessage(R.string.use_restartquestion)
						.setPositiveButton(R.string.use_restart,
								new RestartResetListener(this))
						.setNegativeButton(R.string.app_canel,
								new CloseDialogListener(this)).show();
			}
		}
			break;
		case 5: {

			this.playSound(1);

			Dialog gao = new GaoDialog(this, R.style.LvDialog);

			gao.show();
		}
			break;
		case 6: // 悔棋
		{
			this.playSound(1);

			// Back() returning false means nothing could be undone, so a notice is shown instead
			// of a repaint.
			if (this.Back()) { // 悔棋

				this.panelView.repaintAll();

			} else {

				new AlertDialog.Builder(this).setTitle(R.string.menu_about)
						.setMessage(R.string.use_backfail)
						.setPositiveButton(R.string.app_ok,
								new ContinueDialogListener(this)).show();
			}
		}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
