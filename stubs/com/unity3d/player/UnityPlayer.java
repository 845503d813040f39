/*
 * Stand-in for the Unity engine's UnityPlayer (not the engine, which is not rebuilt here): it holds
 * the current activity and, in place of delivering a message to a scene, prints each one and keeps
 * them in order so that whoever plays the game's part can read what reached Unity.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	
	public static Activity currentActivity;
	
	private static final List<String[]> messages = new ArrayList<String[]>();
	
	public static void UnitySendMessage(String gameObject, String method, String message) {
		synchronized (messages) {
			messages.add(new String[] { gameObject, method, message });
		}
		System.out.println("UnitySendMessage object=" + gameObject + " method=" + method + " message=" + message);
	}
	
	/**
	 * The messages sent so far, oldest first: each is {gameObject, method, message}.
	 */
	public static List<String[]> getMessages() {
		// Unity's UnityPlayer has no such reader; copying under the lock lets callers walk the
		// list while others send.
		synchronized (messages) {
			return new ArrayList<String[]>(messages);
		}
	}
}
