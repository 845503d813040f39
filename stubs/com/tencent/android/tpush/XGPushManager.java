/*
 * Replacement for the Tencent XG push client, which no registry serves: a small working client
 * that keeps the device's token, bound account and tags in the app's SharedPreferences. It talks
 * to no push server.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public class XGPushManager {
	
	static final String PREFS = "xg_push";
	static final String KEY_TOKEN = "token";
	static final String KEY_ACCOUNT = "account";
	static final String KEY_TAGS = "tags";
	
	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
	
	/** Registers the device: the token is made the first time and kept. */
	public static void registerPush(Context context) {
		// Registration here ends before the call returns, with no callback, while the XG client
		// registers in the background through its push service.
		if (prefs(context).getString(KEY_TOKEN, "").isEmpty()) {
			byte[] bytes = new byte[20];
			new SecureRandom().nextBytes(bytes);
			StringBuilder token = new StringBuilder();
			for (byte b : bytes) {
				token.append(String.format("%02x", b));
			}
			prefs(context).edit().putString(KEY_TOKEN, token.toString()).apply();
		}
	}
	
	/** Registers the device and binds the account to it. */
	public static void registerPush(Context context, String account) {
		registerPush(context);
		prefs(context).edit().putString(KEY_ACCOUNT, account).apply();
	}
	
	public static void unregisterPush(Context context) {
		prefs(context).edit().remove(KEY_TOKEN).remove(KEY_ACCOUNT).apply();
	}
	
	public static void setTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
		tags.add(tag);
		prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
	}
	
	public static void deleteTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
		tags.remove(tag);
		prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
	}
}
