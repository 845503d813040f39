/*
 * Stand-in for the 4399 FN SDK (a sign-in, billing and platform-UI service, not rebuilt here):
 * only the members that the project calls. It answers at once on the calling thread; what a real
 * service would decide (an init failure, the signed-in account, the supported functions) is set
 * by the caller in its public fields. Billing always answers unpaid: only a caller holding the
 * kept pay listener can answer success.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SsjjFNSDK {
	
	private static final SsjjFNSDK instance = new SsjjFNSDK();
	
	/** When set, init answers onFailed with it. */
	public String initFailure;
	/** The account that login answers; none means the login is cancelled. */
	public SsjjFNUser account;
	/** The SsjjFNTag functions that this stand-in supports; empty at first. */
	public final Set<String> supportedFuncs = new HashSet<String>();
	/** The log calls, lifecycle forwards and exits, as "name[args]", in order. */
	public final List<String> calls = new ArrayList<String>();
	
	public SsjjFNUserListener userListener;
	public SsjjFNUpdateListener updateListener;
	public SsjjFNExitDialogListener exitDialogListener;
	public SsjjFNProduct product;
	public SsjjFNPayListener payListener;
	public boolean floatBarShown;
	
	public static SsjjFNSDK getInstance() {
		return instance;
	}
	
	public void init(Activity activity, SsjjFNInitListener listener) {
		if (initFailure != null) {
			listener.onFailed(initFailure);
		} else {
			listener.onSucceed();
		}
	}
	
	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}
	
	public void login(Activity activity) {
		if (account != null) {
			userListener.onLoginSucceed(account);
		} else {
			userListener.onLoginCancel();
		}
	}
	
	public void switchUser(Activity activity) {
		userListener.onSwitchUser(account);
	}
	
	public void logout(Activity activity) {
		userListener.onLogout();
	}
	
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		// There is no update server, so the installed version is the newest.
		updateListener = listener;
		listener.onNotNewVersion();
	}
	
	public boolean isSurportFunc(String func) {
		return supportedFuncs.contains(func);
	}
	
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		exitDialogListener = listener;
	}
	
	public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
		this.product = product;
		payListener = listener;
		listener.onFailed("未支付");
	}
	
	public void showFloatBar(Activity activity) {
		floatBarShown = true;
	}
	
	public void hideFloatBar(Activity activity) {
		floatBarShown = false;
	}
	
	public void exit(SsjjFNExitListener listener) {
		record("exit");
		listener.onCompleted();
	}
	
	private void record(String name, Object... args) {
		calls.add(name + Arrays.asList(args));
	}
	
	public void logLoginFinish(String suid) {
		record("logLoginFinish", suid);
	}
	
	public void logSelectServer(String roleLevel, String roleName, String serverId) {
		record("logSelectServer", roleLevel, roleName, serverId);
	}
	
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		record("logCreateRole", roleId, roleName, serverId, serverName);
	}
	
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		record("logEnterGame", roleId, roleName, roleLevel, serverId, serverName);
	}
	
	public void logRoleLevel(String roleLevel, String serverId) {
		record("logRoleLevel", roleLevel, serverId);
	}
	
	public void onNewIntent(Intent intent) {
		record("onNewIntent", intent);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		record("onActivityResult", requestCode, resultCode, data);
	}
	
	public void onStart() {
		record("onStart");
	}
	
	public void onRestart() {
		record("onRestart");
	}
	
	public void onResume() {
		record("onResume");
	}
	
	public void onPause() {
		record("onPause");
	}
	
	public void onStop() {
		record("onStop");
	}
	
	public void onDestroy() {
		record("onDestroy");
	}
}
