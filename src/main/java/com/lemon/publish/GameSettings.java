/*
 * Holds the sound switch and the bollCount, qiuIndex and beiJingIndex choices, loads and saves
 * them in MainUI's private shared preferences, and plays effects through a SoundPool. loadSettings
 * fills the fields and saveSettings writes them back. On the first load with no stored background,
 * loadSettings picks one at random, saves it and shows a prompt dialog. Other helpers store an
 * update string, check connectivity and record a first-seen date under two key sets, so callers
 * can tell whether today is that date. Most methods reach their Context through the static
 * MainUI.uiinstance, so it has to be set before they are called.
 */
package com.lemon.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lemon.play.linecolor.MainUI;
import com.lemon.play.linecolor.R;

import java.util.Calendar;
import java.util.HashMap;

/**
 * All values persist to the private MainUI.prefsName preferences.
 */
public class GameSettings{
	/**
	 * The starting values of the fields below last only until loadSettings replaces them with
	 * stored values or its own defaults; qiuIndex starts at 0 here, but loadSettings defaults it
	 * to -1.
	 */
	final boolean enabled = true;
	//存储声音库中声音的数量
	final int soundCount = 6;
	//是否开启声音
	public int soundOpened;
	//加载到声音池中的声音数量
	private HashMap<Integer, Integer> soundIds;
	//声音池
	public SoundPool soundPool;
	//方块数量
	public int bollCount = 4;
	//球纹序号
	public int qiuIndex = 0;
	//背景图序号
	public int beiJingIndex = 0;
	
	/**
	 * Creates the pool the first time it is called; SoundPool(4, STREAM_MUSIC, 100) allows four
	 * sounds to play at once. playSound dereferences soundPool, so this must run before any sound
	 * is played while sound is on.
	 */
	public void loadSounds(){
		soundPool = new SoundPool(4,AudioManager.STREAM_MUSIC,100);
        soundIds = new HashMap<Integer, Integer>();
        // Keys 1 to 6 hold the IDs that load returns, one per raw resource, in the order the
        // comments name them.
        soundIds.put(1, soundPool.load(MainUI.uiinstance, R.raw.button, 1));//点击音效
        soundIds.put(2,soundPool.load(MainUI.uiinstance,R.raw.get, 1));//拿起一个球
        soundIds.put(3,soundPool.load(MainUI.uiinstance,R.raw.put, 1));//放下一个球
        soundIds.put(4, soundPool.load(MainUI.uiinstance, R.raw.score, 1));//消去
        soundIds.put(5, soundPool.load(MainUI.uiinstance, R.raw.wrong, 1));//不符合放置要求
        soundIds.put(6, soundPool.load(MainUI.uiinstance, R.raw.fail, 1));//游戏失败
	}
	/**
	 * Passes index straight to SoundPool.play as the sound ID, without looking it up in soundIds.
	 * It plays at full left and right volume, priority 0, no loop and rate 1, and does nothing
	 * when soundOpened is 0 or negative.
	 */
	public void playSound(int index){
		if(soundOpened>0)
		{
			soundPool.play(index, 1, 1, 0, 0, 1);
		}
	}
	//保存设置参数
	public void saveSettings(){
		SharedPreferences.Editor settings = 
			            MainUI.uiinstance.getSharedPreferences(
			                    MainUI.prefsName, Context.MODE_PRIVATE).edit();
		settings.putInt("SoundOpened", soundOpened) ;
		settings.putInt("BollCount", bollCount) ;
		settings.putInt("QiuIndex", qiuIndex) ;
		settings.putInt("BeiJingIndex", beiJingIndex) ;
		// commit writes synchronously, so the values are on disk when this method returns.
		settings.commit() ;
	}
	//载入设置参数
	public void loadSettings(){
		SharedPreferences settings =
				MainUI.uiinstance.getSharedPreferences(MainUI.prefsName, Context.MODE_PRIVATE);
		//如果从来都没有加载过值，默认是打开声音
		soundOpened = settings.getInt("SoundOpened", 1);
		bollCount = settings.getInt("BollCount", 4);
		// qiuIndex defaults to -1 when nothing is stored, unlike the field's initial 0.
		qiuIndex = settings.getInt("QiuIndex", -1);
		beiJingIndex = settings.getInt("BeiJingIndex", -1);
		// A beiJingIndex of -1 means no settings were ever saved, so this branch runs only on the
		// first load.
		if(-1==beiJingIndex)
		{
			//随机选择背景图
			beiJingIndex = (int)(Math.random()*(5));//只在前5张中选择
			// Math.random()*5 cast to int gives 0 to 4. For example, 0.73 becomes 3.65, which
			// truncates to background 3.
			qiuIndex = 0;
			// Saving here stores a real beiJingIndex, so later loads skip this branch and the
			// dialog is not shown again.
			this.saveSettings();  
			//设置对话框
            new AlertDialog.Builder(MainUI.uiinstance)
            .setTitle(R.string.use_tiptitle)
            .setMessage(R.string.use_seltishi)
            .setPositiveButton(R.string.use_intoset, new OpenSettingsListener(this))
            .setNegativeButton(R.string.use_doback, new BackClickListener(this))
            .show();
		}
	}
	/**
	 * Reads the app's first signing signature into MainUI.uiinstance.m_playid. It then builds a
	 * dialog titled with a warning and showing errorInfo, and stores it in
	 * MainUI.uiinstance.dialog; create does not display it. The warning argument is not read.
	 */
	public void showWarningDialog(int warning)
	{
		String errorInfo="Error！";
		try {
			PackageManager ps = MainUI.uiinstance.getPackageManager();
			PackageInfo pi = ps.getPackageInfo(MainUI.uiinstance.getPackageName(), PackageManager.GET_SIGNATURES);
			MainUI.uiinstance.m_playid = pi.signatures[0];
			MainUI.uiinstance.dialog = new AlertDialog.Builder(MainUI.uiinstance)
			 .setTitle("严重警告")
			 .setNegativeButton("确定", new ErrorDialogListener(this))
			 .setMessage(errorInfo).create();
		} catch (PackageManager.NameNotFoundException e2) {
			// If the package lookup fails, m_playid and dialog keep their previous values.
			e2.printStackTrace();
			
		}
	}
	/**
	 * Stores the string under the softupdate key, where getSoftUpdate reads it back.
	 */
	public void saveSoftUpdate(String softupdate)
    {
        SharedPreferences.Editor settings = 
            MainUI.uiinstance.getSharedPreferences(
                    MainUI.prefsName, Context.MODE_PRIVATE).edit();
        settings.putString("softupdate", softupdate);
        settings.commit() ;
    }
	public String getSoftUpdate()
	{
		SharedPreferences settings = 
		MainUI.uiinstance.getSharedPreferences(MainUI.prefsName, Context.MODE_PRIVATE);
		return settings.getString("softupdate", "");
	}
	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * whether the active network is available.
	 */
	public boolean isNetworkAvailable(Context context)
	{  
	    if (context != null)
	    {      
	        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info = connectivity.getActiveNetworkInfo();
	        if (info != null)
	            return info.isAvailable();
	    }    
	    return false;
	}
	/**
	 * Reports whether today is the day the FirstYear/FirstMonth/FirstDay keys record. The first
	 * call finds no stored year, saves today and returns true. Later calls on the same calendar
	 * day also return true, and calls on any other day return false. Mode 0 is MODE_PRIVATE, so
	 * this is the same preferences file the settings use.
	 */
	public boolean isFirstDayToday()
	{
		Calendar c;
		int year = 0 ;
		int month = 0 ;
		int day = 0 ;
		int prev_year = 0 ;
		int prev_month = 0 ;
		int prev_day = 0;
		boolean isFirstDay = true;
		String fileName = MainUI.prefsName;
		
		SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(fileName , 0) ;
		//从未记录过首次日期时，保存今天的日期
		prev_year = settings.getInt("FirstYear", 0);
		if(prev_year==0){
			saveFirstDay();
		}else{
			prev_year = settings.getInt("FirstYear", 0);
			prev_month = settings.getInt("FirstMonth", 0);
			prev_day = settings.getInt("FirstDay", 0);
			c=Calendar.getInstance();							//获取日期
			year=c.get(Calendar.YEAR); 
			// Calendar.MONTH counts from 0, so adding 1 stores and compares months as 1 to 12, the
			// same way saveFirstDay does.
			month=c.get(Calendar.MONTH)+1;  					//获取当前月份 
			day=c.get(Calendar.DAY_OF_MONTH);  	
			Log.v("onCreate","datecompare:"+prev_year+","+year+","+prev_month+","+month+","+prev_day+","+day);
			// All three parts must match. If the year and day match but the month differs, the
			// result is false.
			if(!(prev_year==year&&prev_month==month&&prev_day==day))
			{
				isFirstDay = false;
			}
		}
		return isFirstDay;
	}
	/**
	 * Overwrites any stored first day with today, so calling it again moves the reference date.
	 */
	public void saveFirstDay()
	{
		Log.v("Main", "Save"+"FirstDay");
		int year = 0 ;
		int month = 0 ;
		int day = 0 ;
		String fileName = MainUI.prefsName;
		SharedPreferences.Editor editor=MainUI.uiinstance.getSharedPreferences(fileName,0).edit();
		Calendar c=Calendar.getInstance();							//获取日期
		year=c.get(Calendar.YEAR); 
		month=c.get(Calendar.MONTH)+1;  					//获取当前月份 
		day=c.get(Calendar.DAY_OF_MONTH);  		
		editor.putInt("FirstYear", year);
		editor.putInt("FirstMonth", month);
		editor.putInt("FirstDay", day);
		editor.commit();
	}
	/**
	 * Still has isFirstDayToday's side effect: the first call records today and so returns false.
	 */
	public boolean isNotFirstDayToday()
	{
		return !this.isFirstDayToday();
	}
	/**
	 * Does the same check as isFirstDayToday, but against its own
	 * FirstGGYear/FirstGGMonth/FirstGGDay keys, so each date is recorded and tested separately.
	 */
	public boolean isFirstGGDayToday()
	{
		Calendar c;
		int year = 0 ;
		int month = 0 ;
		int day = 0 ;
		int prev_year = 0 ;
		int prev_month = 0 ;
		int prev_day = 0;
		boolean isFirstDay = true;
		String fileName = MainUI.prefsName;
		
		SharedPreferences settings = MainUI.uiinstance.getSharedPreferences(fileName , 0) ;
		//从未记录过首次日期时，保存今天的日期
		prev_year = settings.getInt("FirstGGYear", 0);
		if(prev_year==0){
			saveFirstGGDay();
		}else{
			prev_year = settings.getInt("FirstGGYear", 0);
			prev_month = settings.getInt("FirstGGMonth", 0);
			prev_day = settings.getInt("FirstGGDay", 0);
			c=Calendar.getInstance();							//获取日期
			year=c.get(Calendar.YEAR); 
			month=c.get(Calendar.MONTH)+1;  					//获取当前月份 
			day=c.get(Calendar.DAY_OF_MONTH);  	
			Log.v("onCreate","datecompare:"+prev_year+","+year+","+prev_month+","+month+","+prev_day+","+day);
			if(!(prev_year==year&&prev_month==month&&prev_day==day))
			{
				isFirstDay = false;
			}
		}
		return isFirstDay;
	}
	/**
	 * Writes today's date under the FirstGG keys, replacing any stored value; isFirstGGDayToday
	 * calls it when none is stored.
	 */
	public void saveFirstGGDay(){
		Log.v("Main", "Save"+"FirstGGDay");
		int year = 0 ;
		int month = 0 ;
		int day = 0 ;
		String fileName = MainUI.prefsName;
		SharedPreferences.Editor editor=MainUI.uiinstance.getSharedPreferences(fileName,0).edit();
		Calendar c=Calendar.getInstance();							//获取日期
		year=c.get(Calendar.YEAR); 
		month=c.get(Calendar.MONTH)+1;  					//获取当前月份 
		day=c.get(Calendar.DAY_OF_MONTH);  		
		editor.putInt("FirstGGYear", year);
		editor.putInt("FirstGGMonth", month);
		editor.putInt("FirstGGDay", day);
		editor.commit();
	}
}
