/*
 * Replacement for the Tencent XG push client, which no registry serves: the token that
 * XGPushManager keeps on the device.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	
	/** The kept token; "" when the device is not registered. */
	public static String getToken(Context context) {
		return XGPushManager.prefs(context).getString(XGPushManager.KEY_TOKEN, "");
	}
}
