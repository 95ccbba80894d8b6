package com.jalvero.gamesdk.constants;

/**
 * 最近一次下单的订单信息
 */
public class IndentConstants {
	public static String indentNum = "";
	public static float money;
	public static String userId;
}
