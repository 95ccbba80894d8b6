package com.jalvero.gamesdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvero.gamesdk.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录过的帐号(含试玩帐号usertype 2)，最近登录的排在最前
 */
public class UserDao {
	private static final String COLUMNS = "uid, username, usertoken, usertype, nickname";
	private final DBHelper helper;

	public UserDao(Context context) {
		helper = new DBHelper(context);
	}

	public void addUserInfo(UserInfo info) {
		ContentValues values = new ContentValues();
		values.put("uid", info.getUid());
		values.put("username", info.getUsername());
		values.put("usertoken", info.getUsertoken());
		values.put("usertype", info.getUsertype());
		values.put("nickname", info.getNickname());
		try {
			helper.getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			helper.close();
		}
	}

	public void deleteUserInfo(String uid) {
		try {
			helper.getWritableDatabase().delete("user", "uid = ?", new String[]{uid});
		} finally {
			helper.close();
		}
	}

	public String getUserToken(String uid) {
		List<UserInfo> list = query("uid = ?", new String[]{uid});
		return list.isEmpty() ? null : list.get(0).getUsertoken();
	}

	public List<UserInfo> queryAll() {
		return query(null, null);
	}

	public boolean hasShiWan() {
		return getShiWan() != null;
	}

	public UserInfo getShiWan() {
		List<UserInfo> list = query("usertype = ?", new String[]{"2"});
		return list.isEmpty() ? null : list.get(0);
	}

	private List<UserInfo> query(String where, String[] args) {
		List<UserInfo> list = new ArrayList<>();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM user"
				+ (where == null ? "" : " WHERE " + where) + " ORDER BY rowid DESC", args);
		try {
			while (c.moveToNext()) {
				UserInfo info = new UserInfo();
				info.setUid(c.getString(0));
				info.setUsername(c.getString(1));
				info.setUsertoken(c.getString(2));
				info.setUsertype(c.getInt(3));
				info.setNickname(c.getString(4));
				list.add(info);
			}
		} finally {
			c.close();
			helper.close();
		}
		return list;
	}
}
