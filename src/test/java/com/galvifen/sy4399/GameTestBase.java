/*
 * Gives every test a fresh game: startGame clears what the SDK singletons recorded, restores the
 * default callback object, plants a battery reading and starts MainActivity. UnityPlayer's message
 * list keeps growing across tests, so firstMessage marks where the current test begins, and sent
 * and lastSent read only from there.
 */
package com.galvifen.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's part: starts MainActivity as the Unity player does, then reads what reached
 * Unity from the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	
	/**
	 * Singletons, so the same objects outlive each test; startGame must clear every field a test
	 * may set.
	 */
	protected final SsjjFNSDK fn = SsjjFNSDK.getInstance();
	protected final SsjjFNSpecial special = SsjjFNSpecial.getInstance();
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	private int firstMessage;
	
	@Before
	public void startGame() {
		fn.initFailure = null;
		fn.account = null;
		fn.supportedFuncs.clear();
		fn.calls.clear();
		fn.userListener = null;
		fn.updateListener = null;
		fn.exitDialogListener = null;
		fn.product = null;
		fn.payListener = null;
		fn.floatBarShown = false;
		special.supportedApis.clear();
		special.invokedApis.clear();
		special.invokedParams.clear();
		UnityUtils.setDefaultCallbackGameObj("Main Camera");
		// Taken before the activity starts, so its startup messages count for this test.
		firstMessage = UnityPlayer.getMessages().size();
		// Sticky, so the activity's battery receiver gets it at once: 37 of 50 is 74 percent.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", 37).putExtra("scale", 50).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
		startAgain();
	}
	
	/** Starts another MainActivity, which becomes the instance that the game calls. */
	protected void startAgain() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs what the new activity posted during startup.
		idle();
	}
	
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** The messages to that Unity method since this test started, oldest first. */
	protected List<String> sent(String method) {
		List<String> out = new ArrayList<String>();
		List<String[]> all = UnityPlayer.getMessages();
		for (String[] message : all.subList(firstMessage, all.size())) {
			// Each message is {game object, method, argument}; only the argument is kept.
			if (message[1].equals(method)) {
				out.add(message[2]);
			}
		}
		return out;
	}
	
	protected String lastSent(String method) {
		List<String> messages = sent(method);
		// null when the method was not called in this test.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
	
	protected static boolean killed() {
		// Robolectric records killProcess instead of ending the JVM, so this reads whether the
		// game killed itself.
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}
	
	protected static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
	
	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idles so that the button's handler, and what it posted, have run before the test checks.
		idle();
	}
}
