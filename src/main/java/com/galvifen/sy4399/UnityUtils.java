/*
 * Sends string messages to Unity with UnitySendMessage, to a default GameObject unless the caller
 * names one.
 */
package com.galvifen.sy4399;

import com.unity3d.player.UnityPlayer;

public class UnityUtils {
	
	/**
	 * Used by every two-argument call; setDefaultCallbackGameObj changes it for all later calls.
	 */
	private static String defaultGameObj = "Main Camera";
	
	public static void setDefaultCallbackGameObj(String gameObject){
		defaultGameObj = gameObject;
	}
	
	public static void call(String callback, String par){
		UnityPlayer.UnitySendMessage(defaultGameObj, callback, par);
	}
	
	public static void call(String callback, String par, String gameObj){
		UnityPlayer.UnitySendMessage(gameObj, callback, par);
	}

}
