/*
 * A plain public holder that pairs a card type code with its display name.
 */
package com.jalvero.gamesdk.view.pay;

/**
 * 充值卡类型：code为易宝的卡类型编码(pd_frpid)，name为显示名称
 */
public class CardType {
	public String code;
	public String name;

	public CardType(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
