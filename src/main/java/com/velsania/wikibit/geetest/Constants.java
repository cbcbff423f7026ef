/*
 * Default timeout, stored as text so it can be a preferences string fallback.
 */
package com.velsania.wikibit.geetest;

public class Constants {

	/**
	 * 默认超时时间
	 */
	public static final String TIMEOUT_DEFAULT = "8000";

	/**
	 * demo接口前缀地址
	 */
	public static final String ADDRESS_DEFAULT_BASE = "https://www.geetest.com/demo/gt/";

}
