/*
 * Stand-in for the 4399 FN SDK (a sign-in, billing and platform-UI service, not rebuilt here):
 * only the members that the project calls.
 */
package com.lanvelor.fnsdk.core;

public interface SsjjFNListener {
	void onCallback(int code, String msg, SsjjFNParams data);
}
