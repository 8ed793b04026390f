/*
 * Creates and opens the tqwuzilianzhu.db database at version 1; its one table stores a path, a
 * thread id and a downloaded length per row.
 */
package com.lemon.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper{
	public DownloadDbHelper(Context context) {
		super(context, "tqwuzilianzhu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建我们自己的表
		db.execSQL("create table tqwuzilianzhu(_id integer primary key autoincrement,path text,threadid integer,downloadlength integer)");
	}
	/**
	 * Raising the version number passed to super would run this empty method, so the existing
	 * table would be kept as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
