/*
 * Exposes the tqwuzilianzhu table of DownloadDbHelper's database through a ContentProvider, so
 * other components can query, insert, update and delete rows by URI. onCreate builds the helper,
 * and the table is created the first time a database is opened. Each operation opens the database
 * and then acts only if the URI matches the one registered rule, code 10. Any other URI falls
 * through to the default branch: 0 rows for delete and update, a null cursor for query, and no
 * insert.
 */
package com.lemon.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class DownloadProvider extends ContentProvider{
	private SQLiteOpenHelper dbHelper;//创建数据库实例
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	public static String authority = "tqwuzilianzhu" ;
	public static String tableName = "tqwuzilianzhu" ;
	static {
		//添加一个匹配规则到UriMatcher中
		uriMatcher.addURI(authority, tableName, 10) ;//权限
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		//删除一批数据
		//获取数据库操作引用
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 10 :
			count = db.delete(tableName,selection,selectionArgs);
			break;

		default:
			break;
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		//必须要实现，此处返回null
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		//往数据库添加一批数据
		//获取数据库操作引用
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case 10 :
			// Passing _id as the null-column hack lets an empty ContentValues still insert a row.
			db.insert(tableName,BaseColumns._ID,values);//添加一条记录
			break;
		default:
			break;
		}
		// The row id from db.insert is dropped, so callers get null whether or not the insert
		// worked.
		return null;
	}

	@Override
	public boolean onCreate() {
		//初始化数据库
		dbHelper = new DownloadDbHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null ;
		//查询数据库，返回Cursor
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (uriMatcher.match(uri)) {
		case 10 :
			cursor = db.query(tableName, projection,selection,selectionArgs,null,null,sortOrder);//查询数据库
			break;

		default:
			break;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		//更新数据库
		//获取数据库操作引用
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 10 :
			count = db.update(tableName,values,selection,selectionArgs);//更新记录
			break;

		default:
			break;
		}
		return count;
	}
}
