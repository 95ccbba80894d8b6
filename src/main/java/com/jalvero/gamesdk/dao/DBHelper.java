package com.jalvero.gamesdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK本地数据库：保存的帐号(user)与本地订单记录(indent)
 */
class DBHelper extends SQLiteOpenHelper {

	DBHelper(Context context) {
		super(context.getApplicationContext(), "gysdk.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (uid TEXT PRIMARY KEY, username TEXT, usertoken TEXT, usertype INTEGER, nickname TEXT)");
		db.execSQL("CREATE TABLE indent (id INTEGER PRIMARY KEY AUTOINCREMENT, indentnum TEXT, money TEXT, status INTEGER, date TEXT, uid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
