/*
 * Stand-in for the 4399 FN SDK (a sign-in, billing and platform-UI service, not rebuilt here):
 * only the members that the project calls.
 */
package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig4399Hezi;

public class FNInfo {
	
	public static String getRawFNPid() {
		return FNConfig4399Hezi.fn_platformId;
	}
	
	public static String getRawFNPTag() {
		return FNConfig4399Hezi.fn_platformTag;
	}
}
