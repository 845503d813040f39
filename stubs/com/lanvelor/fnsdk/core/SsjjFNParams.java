/*
 * Stand-in for the 4399 FN SDK (a sign-in, billing and platform-UI service, not rebuilt here):
 * only the members that the project calls.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

public class SsjjFNParams {
	
	private final Map<String, Object> values = new HashMap<String, Object>();
	
	public void add(String key, String value) {
		values.put(key, value);
	}
	
	public void addObj(String key, Object value) {
		values.put(key, value);
	}
	
	public Object get(String key) {
		return values.get(key);
	}
}
