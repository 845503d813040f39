/*
 * Exercises the activity's device features end to end under Robolectric: network and wifi state,
 * battery, audio, restart, rotation, immersive mode, gallery and clipboard. Each test acts on
 * shadows of system services and runs the main looper with idle or idleFor. It then reads what
 * reached Unity through sent and lastSent, or inspects the shadowed service.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class DeviceJobsTest extends GameTestBase {
	
	/**
	 * The exact set of flags the activity keeps on the decor view; tests compare the whole int, so
	 * one flag more or less fails.
	 */
	private static final int IMMERSION = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	
	private static NetworkInfo network(int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		// getTypeName returns this field, so the activity sees the given name, such as MOBILE.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}
	
	private View decor() {
		return activity.getWindow().getDecorView();
	}
	
	private static void idleFor(long ms) {
		// Moves the paused main looper's clock forward by ms and runs every task due by then.
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}
	
	private static boolean scheduled() {
		// Duration.ZERO means nothing is queued, so any other value shows a pending task, such as
		// a repeating timer.
		return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
	}
	
	@Test
	public void networkStatusAndChanges() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.clearAllNetworks();
		cm.setActiveNetworkInfo(null);
		// The expected codes are "1" with no network, "2" on mobile and "3" with wifi.
		assertEquals("1", activity.getNetworkStatus());
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		// With no active network, the change message carries an empty type name.
		assertEquals("", lastSent("networkChange"));
		
		cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		assertEquals("2", activity.getNetworkStatus());
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("MOBILE", lastSent("networkChange"));
		
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI"));
		// The active network is still MOBILE, yet a connected wifi entry turns the status into
		// "3".
		assertEquals("3", activity.getNetworkStatus());
	}
	
	@Test
	public void wifiInfoReachesUnity() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Home");
		shadowOf(info).setLinkSpeed(72);
		shadowOf(info).setRssi(-55);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		activity.getWifiInfo();
		// The format is SSID:linkSpeed:rssi, with the SSID in quotes as getSSID returns it.
		assertEquals("\"Home\":72:-55", lastSent("setWifiInfo"));
	}
	
	@Test
	public void batteryChangesAndFirstReadingReachUnity() {
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 200)
				.putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
		idle();
		// 50 on a 200 scale is 25 percent; the status is passed on as its number.
		assertEquals("25", lastSent("batteryChange"));
		assertEquals(String.valueOf(BatteryManager.BATTERY_STATUS_FULL), lastSent("batteryStateChange"));
		activity.firstGetBattery();
		// The first "74" is the base class's sticky 37 of 50 at startup. firstGetBattery reads the
		// sticky intent again and gets 74, not the non-sticky 25.
		assertEquals(Arrays.asList("74", "25", "74"), sent("batteryChange"));
	}
	
	@Test
	public void audioPlaysStopsAndToastsAFailure() throws IOException {
		// Registers a 5000 ms file that prepares with no delay, and a path whose setDataSource
		// throws.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bgm.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/none.mp3"), new IOException("setDataSource failed."));
		// The activity's own player, read by reflection so that its state can be checked.
		MediaPlayer player = ReflectionHelpers.getField(activity, "mplayer");
		activity.play("/sdcard/bgm.mp3");
		assertTrue(player.isPlaying());
		activity.SetVolume(0.5f);
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);
		activity.StopPlay();
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
		// A second stop on an idle player must not throw.
		activity.StopPlay();
		
		activity.play("/sdcard/none.mp3");
		idle();
		assertEquals("setDataSource failed.", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void restartSetsTheRelaunchAlarmThenExits() {
		final int[] exitStatus = { -1 };
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException that records the status; checkPermission
		// allows everything else, so the manager can be installed and removed.
		System.setSecurityManager(new SecurityManager() {
			
			@Override
			public void checkPermission(Permission perm) {
			}
			
			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit refused in the test");
			}
		});
		long now = System.currentTimeMillis();
		try {
			activity.restartGame(1500L);
		} finally {
			// Restored in finally so that later tests run without the exit trap.
			System.setSecurityManager(before);
		}
		assertEquals(0, exitStatus[0]);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// The alarm must fall between 1500 ms and 3000 ms after the start time, which leaves room
		// for the test's own run time.
		assertTrue(alarm.triggerAtTime >= now + 1500L && alarm.triggerAtTime < now + 3000L);
		// The alarm's PendingIntent relaunches MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
	
	@Test
	public void callbackObjectReceivesLaterMessages() {
		activity.setDefaultCallbackGameObj("UIRoot");
		idle();
		activity.GetCurrentBrightness();
		List<String[]> messages = UnityPlayer.getMessages();
		// Element 0 of each message is the target game object, so later calls go to UIRoot.
		assertEquals("UIRoot", messages.get(messages.size() - 1)[0]);
	}
	
	@Test
	public void versionComesFromTheManifest() {
		// These values come from the test build's manifest.
		assertEquals("1", activity.getVersionCode());
		assertEquals("1.0", activity.getVersionName());
	}
	
	@Test
	public void rotationChangesReachUnityOnlyWhileStarted() {
		ContentResolver resolver = activity.getContentResolver();
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
		idle();
		assertEquals("Yes", activity.GetRotationSetting());
		// Changing the setting while the activity is started sends one callback, "Yes".
		assertEquals(Arrays.asList("Yes"), sent("RotateSetChangeCallBack"));
		
		controller.pause().stop();
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
		idle();
		assertEquals("No", activity.GetRotationSetting());
		// After stop, the reading still follows the setting, but no callback is sent.
		assertEquals(1, sent("RotateSetChangeCallBack").size());
	}
	
	@Test
	public void navHideTimerReappliesImmersionUntilEnded() {
		assertEquals(IMMERSION, decor().getSystemUiVisibility());
		// Lets the delayed tasks from startup run first.
		idleFor(2000);
		decor().setSystemUiVisibility(0);
		idle();
		activity.StartNavHideTimer(500);
		idleFor(500);
		// Within 500 ms of StartNavHideTimer the flags are back.
		assertEquals(IMMERSION, decor().getSystemUiVisibility());
		idleFor(1500);
		// The timer repeats, so 1500 ms later it is still queued.
		assertTrue("the timer is still scheduled", scheduled());
		activity.EndNavHideTimer();
		idleFor(500);
		// EndNavHideTimer leaves nothing queued.
		assertFalse(scheduled());
		
		activity.SetEnableImeersionModel(false);
		decor().setSystemUiVisibility(0);
		controller.pause().resume();
		idleFor(2000);
		// With immersion turned off, resuming no longer reapplies the flags.
		assertEquals(0, decor().getSystemUiVisibility());
	}
	
	@Test
	public void layoutChangesSendUpdateBGSizeAndHideNavigationAgain() {
		idleFor(2000);
		int before = sent("UpdateBGSize").size();
		decor().setSystemUiVisibility(0);
		decor().getViewTreeObserver().dispatchOnGlobalLayout();
		// A global layout pass sends UpdateBGSize.
		assertTrue(sent("UpdateBGSize").size() > before);
		idleFor(2000);
		// Two seconds later the immersive flags are set again.
		assertEquals(IMMERSION, decor().getSystemUiVisibility());
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPathAndRefresh() throws IOException {
		assertTrue(activity.getCameraPath().endsWith("/DCIM"));
		File image = new File(activity.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		// The NATIVE graphics mode makes compress write real PNG bytes.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		activity.RefreshGalleryForFile(image.getPath());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
		assertEquals("file://" + image.getPath(), scan.getDataString());
	}
	
	@Test
	public void textIsCopiedToTheClipboard() {
		activity.CopyTextToPhone("邀请码 8848");
		// idle() lets any work the call posted finish before the clipboard is read.
		idle();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 8848", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
