/*
 * A fixed set of four region names with their dialing codes, built once. The constructor is
 * private, so instances come only from the static list.
 */
package com.jalvero.gamesdk.view.register;

import java.util.Arrays;
import java.util.List;

/**
 * 手机区号：地区名和区号
 */
public class PhoneType {
	/**
	 * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries, though
	 * set() can still replace one.
	 */
	private static final List<PhoneType> TYPES = Arrays.asList(new PhoneType("中国大陆", "+86"),
			new PhoneType("中国香港", "+852"), new PhoneType("中国澳门", "+853"), new PhoneType("中国台湾", "+886"));
	private final String name;
	private final String type;

	private PhoneType(String name, String type) {
		this.name = name;
		this.type = type;
	}

	/** 每次返回同一顺序的同一列表 */
	public static List<PhoneType> getTypeLists() {
		return TYPES;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
