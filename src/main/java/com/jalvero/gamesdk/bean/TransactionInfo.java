package com.jalvero.gamesdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * user/orderlist的结果：data为订单数组{sn, money(元), status(1 支付成功), time}；没有订单时parseJson返回null
 */
public class TransactionInfo {
	private List<IndentInfo> date = new ArrayList<>();

	public List<IndentInfo> getDate() {
		return date;
	}

	public static TransactionInfo parseJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONArray data = object.optJSONArray("data");
			if (!"success".equals(object.optString("status")) || data == null || data.length() == 0) {
				return null;
			}
			TransactionInfo info = new TransactionInfo();
			for (int i = 0; i < data.length(); i++) {
				JSONObject js = data.getJSONObject(i);
				IndentInfo indent = new IndentInfo();
				indent.setIndentNum(js.optString("sn"));
				indent.setMoney(js.optString("money"));
				indent.setStatus(js.optInt("status"));
				indent.setTransactionDate(js.optString("time"));
				info.date.add(indent);
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
