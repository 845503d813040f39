/*
 * Public static, non-final settings for one platform integration: game and platform identifiers,
 * an excess-payment flag, and SDK debug, popup and orientation options.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig4399Hezi {
	
	//基础参数
	public static String gameKey = "YOUR_GAME_KEY";
	public static String fn_platformTag = "4399hezi";
	public static String fn_gameId = "YOUR_GAME_ID";
	/**
	 * Platform id is held as a string, not a number.
	 */
	public static String fn_platformId = "176";
	
	//支付参数
	public static boolean supportExcess = false;
	
	//SDK参数
	public static boolean debugEnabled = false;
	public static int popWinPosition = 1;
	public static int popLogoStyle = 1;
	public static int orientation = 0;
}
