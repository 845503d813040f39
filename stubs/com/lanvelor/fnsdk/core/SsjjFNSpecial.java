/*
 * Stand-in for the 4399 FN SDK (a sign-in, billing and platform-UI service, not rebuilt here):
 * only the members that the project calls.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SsjjFNSpecial {
	
	private static final SsjjFNSpecial instance = new SsjjFNSpecial();
	
	/** The apis that this stand-in supports; empty at first, a caller fills it. */
	public final Set<String> supportedApis = new HashSet<String>();
	/** Each invoke's api and params, in order. */
	public final List<String> invokedApis = new ArrayList<String>();
	public final List<SsjjFNParams> invokedParams = new ArrayList<SsjjFNParams>();
	
	public static SsjjFNSpecial getInstance() {
		return instance;
	}
	
	public boolean isSurportApi(String api) {
		return supportedApis.contains(api);
	}
	
	public void invoke(Activity activity, String api, SsjjFNParams params, SsjjFNListener listener) {
		invokedApis.add(api);
		invokedParams.add(params);
		if (isSurportApi(api)) {
			listener.onCallback(1, "succeed", null);
		} else {
			listener.onCallback(0, "unsupported api " + api, null);
		}
	}
}
