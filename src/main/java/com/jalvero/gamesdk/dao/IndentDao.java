package com.jalvero.gamesdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalvero.gamesdk.bean.IndentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地订单记录
 */
public class IndentDao {
	private final DBHelper helper;

	public IndentDao(Context context) {
		helper = new DBHelper(context);
	}

	public void addIndent(IndentInfo info) {
		ContentValues values = new ContentValues();
		values.put("indentnum", info.getIndentNum());
		values.put("money", info.getMoney());
		values.put("status", info.getStatus());
		values.put("date", info.getTransactionDate());
		values.put("uid", info.getUid());
		try {
			helper.getWritableDatabase().insert("indent", null, values);
		} finally {
			helper.close();
		}
	}

	public List<IndentInfo> queryAll(String uid, int state) {
		List<IndentInfo> list = new ArrayList<>();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT indentnum, money, status, date FROM indent WHERE uid = ? ORDER BY id DESC",
				new String[]{uid});
		try {
			while (c.moveToNext()) {
				IndentInfo info = new IndentInfo();
				info.setIndentNum(c.getString(0));
				info.setMoney(c.getString(1));
				info.setStatus(c.getInt(2));
				info.setTransactionDate(c.getString(3));
				list.add(info);
			}
		} finally {
			c.close();
			helper.close();
		}
		return list;
	}
}
