/*
 * Checks how the activity drives the SDK singletons fn and special: login, version check, logout,
 * logging, pay, exit and the assistant pages. Tests set what the SDK will answer in fn's fields,
 * call the activity and run the main looper. They then compare Unity messages, dialogs and
 * fn.calls, which lists each SDK call as name[arguments].
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SdkTest extends GameTestBase {
	
	private static SsjjFNUser user(String name) {
		// These three reach Unity joined by newlines, in name, uid, ext order.
		SsjjFNUser user = new SsjjFNUser();
		user.name = name;
		user.uid = "1001";
		user.ext = "ext";
		return user;
	}
	
	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
	
	private int sdkExits() {
		// Each SDK exit shows as one "exit[]" entry.
		return Collections.frequency(fn.calls, "exit[]");
	}
	
	@Test
	public void idsComeFromTheConfig() {
		assertTrue(activity.isSDKEnabled());
		assertEquals("176", activity.getPlatformId());
		assertEquals("4399hezi", activity.getPlatformTag());
		assertEquals("176", activity.getRawFNPid());
		assertEquals("4399hezi", activity.getRawFNPTag());
	}
	
	@Test
	public void checkAppVersionSendsTheCodeOfEachOutcome() {
		activity.checkAppVersion();
		idle();
		fn.updateListener.onCheckVersionFailure();
		fn.updateListener.onForceUpdateLoading();
		fn.updateListener.onNetWorkError();
		fn.updateListener.onException("x");
		fn.updateListener.onNotSDCard();
		// The first "0" comes from checkAppVersion itself; the rest follow the five listener calls
		// in order: 3, 4, 5, 6, 1.
		assertEquals(Arrays.asList("0", "3", "4", "5", "6", "1"), sent(ConstData.CALLBACK_CHECK_APP_VERSION));
		assertFalse(killed());
		fn.updateListener.onCancelForceUpdate();
		// Cancelling a forced update kills the process instead of sending a code.
		assertTrue(killed());
	}
	
	@Test
	public void failedInitOffersRetryAndAnEarlierVersionCheckRunsOnceAfter() {
		fn.initFailure = "timeout";
		fn.userListener = null;
		startAgain();
		AlertDialog retry = latestAlert();
		assertEquals("SDK初始化失败", message(retry));
		// The retry dialog can't be dismissed with back.
		assertFalse(shadowOf(retry).isCancelable());
		activity.checkAppVersion();
		idle();
		assertNull(fn.userListener);
		// While init has failed, checkAppVersion neither registers a listener nor answers.
		assertTrue(sent(ConstData.CALLBACK_CHECK_APP_VERSION).isEmpty());
		
		fn.initFailure = null;
		click(retry, DialogInterface.BUTTON_POSITIVE);
		assertNotNull(fn.userListener);
		// A successful retry runs the earlier version check exactly once.
		assertEquals(Arrays.asList("0"), sent(ConstData.CALLBACK_CHECK_APP_VERSION));
	}
	
	@Test
	public void loginSendsTheAccount() {
		fn.account = user("玩家");
		activity.login();
		idle();
		assertEquals("玩家\n1001\next", lastSent(ConstData.CALLBACK_LOGIN));
	}
	
	@Test
	public void cancelledOrFailedLoginOffersRetry() {
		activity.login();
		idle();
		// With fn.account left null, login ends in the cancel dialog.
		assertEquals("登录已取消", message(latestAlert()));
		fn.userListener.onLoginFailed("密码错误");
		AlertDialog failed = latestAlert();
		assertEquals("密码错误", message(failed));
		// The failure message is shown as given, and no login reaches Unity.
		assertNull(lastSent(ConstData.CALLBACK_LOGIN));
		
		fn.account = user("玩家");
		click(failed, DialogInterface.BUTTON_POSITIVE);
		// The retry button logs in again, now with an account.
		assertEquals("玩家\n1001\next", lastSent(ConstData.CALLBACK_LOGIN));
	}
	
	@Test
	public void switchUserUsesTheSdkOrLogsOutAndIn() {
		fn.account = user("新号");
		fn.supportedFuncs.add(SsjjFNTag.FUNC_switchUser);
		activity.switchUser();
		idle();
		// Where the SDK supports switchUser, its account goes to the switch callback.
		assertEquals("新号\n1001\next", lastSent(ConstData.CALLBACK_SWITCH_USER));
		
		fn.supportedFuncs.clear();
		activity.switchUser();
		idle();
		assertEquals(1, sent(ConstData.CALLBACK_SWITCH_USER).size());
		assertEquals("注销帐号成功，是否重新登录继续游戏？", message(latestAlert()));
		// Without that support, the switch callback stays at one; the logout dialog shows, and a
		// fresh login sends the account to the login callback.
		assertEquals("新号\n1001\next", lastSent(ConstData.CALLBACK_LOGIN));
	}
	
	@Test
	public void logoutDialogExits() {
		activity.logout();
		idle();
		assertNull("no logout where the SDK has none", ShadowDialog.getLatestDialog());
		
		fn.supportedFuncs.add(SsjjFNTag.FUNC_logout);
		activity.logout();
		idle();
		AlertDialog dialog = latestAlert();
		assertEquals("注销帐号成功，是否重新登录继续游戏？", message(dialog));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, sdkExits());
		// Confirming exits through the SDK once and then kills the process.
		assertTrue(killed());
	}
	
	@Test
	public void eachLogTypeReachesItsSdkCall() {
		fn.calls.clear();
		for (String type : new String[] { ConstData.LOG_LOGIN_FINISH, ConstData.LOG_SELECT_SERVER, ConstData.LOG_CREATE_ROLE,
				ConstData.LOG_ENTER_GAME, ConstData.LOG_ROLE_LEVEL_UP, "9" }) {
			activity.log(type, "u1", "r1", "阿飞", "5", "s1", "一区");
		}
		idle();
		// Each known type maps to its own SDK call with a subset of the arguments, in this order;
		// type "9" makes no call.
		assertEquals(Arrays.asList("logLoginFinish[u1]", "logSelectServer[5, 阿飞, s1]", "logCreateRole[r1, 阿飞, s1, 一区]",
				"logEnterGame[r1, 阿飞, 5, s1, 一区]", "logRoleLevel[5, s1]"), fn.calls);
	}
	
	@Test
	public void payBuildsTheProductAndToastsTheAnswer() {
		activity.pay("6", "order-1", "u1", "s1", "一区", "阿飞", "r1", "5");
		idle();
		assertEquals("6", fn.product.price);
		// productCount is price times rate: 6 × 10 = 60.
		assertEquals("60", fn.product.productCount);
		assertEquals(10, fn.product.rate);
		assertEquals("order-1", fn.product.callbackInfo);
		assertEquals("u1", fn.product.uid);
		// The toast carries the text of the pay result.
		assertEquals("订单失败 未支付", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void assistantShowsOnlyWhereTheSdkHasAFloatBar() {
		activity.showAssistant();
		idle();
		// With no float-bar function supported, the float bar stays hidden.
		assertFalse(fn.floatBarShown);
		fn.supportedFuncs.add(SsjjFNTag.FUNC_showFloatBar);
		fn.supportedFuncs.add(SsjjFNTag.FUNC_hideFloatBar);
		activity.showAssistant();
		idle();
		assertTrue(fn.floatBarShown);
		activity.closeAssistant();
		idle();
		assertFalse(fn.floatBarShown);
	}
	
	@Test
	public void exitGoesThroughTheSdkOnlyAfterInit() {
		MainActivity inited = activity;
		fn.initFailure = "timeout";
		// startAgain makes a new activity whose init fails; inited still holds the first one.
		startAgain();
		activity.exit();
		idle();
		assertTrue(killed());
		// After a failed init, exit kills the process without going through the SDK.
		assertEquals(0, sdkExits());
		
		inited.exit();
		idle();
		// The activity whose init succeeded exits through the SDK.
		assertEquals(1, sdkExits());
	}
	
	@Test
	public void backAndExitDialogUseTheSdksDialogWhereItHasOne() {
		activity.onKeycodeBack();
		idle();
		assertEquals("确定退出游戏吗？", message(latestAlert()));
		activity.showExitDialog();
		idle();
		AlertDialog local = latestAlert();
		// Back and showExitDialog use their own local dialogs, with different messages.
		assertEquals("确定退出吗？", message(local));
		click(local, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, sdkExits());
		
		fn.supportedFuncs.add(SsjjFNTag.FUNC_showPlatformExitDialog);
		activity.onKeycodeBack();
		idle();
		assertNotNull(fn.exitDialogListener);
		// Cleared so that the next check proves showExitDialog sets a listener of its own.
		fn.exitDialogListener = null;
		activity.showExitDialog();
		idle();
		fn.exitDialogListener.onExit();
		// The platform dialog's onExit leads to one more SDK exit.
		assertEquals(2, sdkExits());
	}
	
	@Test
	public void pagesInvokeTheAssistantWithTheirFuncId() {
		activity.showCustomerService();
		activity.showUserCenter();
		activity.showBBS();
		activity.showHomeWeb();
		activity.showGift();
		activity.showSociety();
		idle();
		// Every page goes through the same assistant API and is told apart only by its func id.
		assertEquals(Collections.nCopies(6, "4399AssiSupportFunc"), special.invokedApis);
		List<Object> ids = new ArrayList<Object>();
		for (SsjjFNParams params : special.invokedParams) {
			ids.add(params.get("4399_api_assi_funcs"));
		}
		assertEquals(Arrays.<Object>asList(2003, 3001, 3002, 3004, 3006, 5001), ids);
		assertEquals("sdk log", activity.getSdkLog());
	}
	
	@Test
	public void lifecycleReachesTheSdk() {
		fn.calls.clear();
		Intent intent = new Intent("again");
		controller.newIntent(intent);
		Intent request = new Intent("pick");
		activity.startActivityForResult(request, 7);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		controller.pause().stop().restart().resume().pause().stop().destroy();
		// onActivityResult gets -1 for RESULT_OK; restart brings onRestart, onStart and onResume
		// in that order.
		assertEquals(Arrays.asList("onNewIntent[" + intent + "]", "onActivityResult[7, -1, null]", "onPause[]", "onStop[]",
				"onRestart[]", "onStart[]", "onResume[]", "onPause[]", "onStop[]", "onDestroy[]"), fn.calls);
	}
	
	@Test
	public void specialApisInvokeTheSdkWithTheirParams() {
		special.supportedApis.add(SpecialApi4399.API_4399Share);
		final List<Integer> codes = new ArrayList<Integer>();
		SsjjFNListener listener = new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				codes.add(code);
			}
		};
		SpecialApi4399.uploadPicture(activity, "bitmap", true, listener);
		SpecialApi4399.share(activity, null, "wechat_friend", listener);
		SpecialApi4399.loginByQRCode(activity, "http://qr", listener);
		SpecialApi4399.confirmQRCodeLogin(activity, listener);
		SpecialApi4399.getAssiSupportFuncs(activity, listener);
		assertEquals(Arrays.asList("4399UploadPictureFunc", "4399Share", "4399LoginByQRCodeFunc",
				"4399ConfirmQRCodeLoginFunc", "4399CheckAssiFupportFunc"), special.invokedApis);
		assertEquals(true, special.invokedParams.get(0).get(SpecialApi4399.PARAM_KEY_UPLOAD_IS_SHRINK));
		assertEquals("wechat_friend", special.invokedParams.get(1).get(SpecialApi4399.PARAM_KEY_SHARE_TYPE));
		// A null share item is passed on as an empty string.
		assertEquals("", special.invokedParams.get(1).get(SpecialApi4399.PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS));
		assertEquals("http://qr", special.invokedParams.get(2).get(SpecialApi4399.PARAM_KEY_QRC_URL));
		// confirmQRCodeLogin sends no params.
		assertNull(special.invokedParams.get(3));
		// Only the share call, made with a null item, answers with code 1.
		assertEquals(Arrays.asList(0, 1, 0, 0, 0), codes);
		assertEquals("个人中心", SpecialApi4399.AssiFunc.getNameById(SpecialApi4399.AssiFunc.WEB_USER));
		assertEquals("隐藏", SpecialApi4399.AssiFunc.getNameById(SpecialApi4399.AssiFunc.MENU_HIDE));
		// An unknown id gets the fallback name.
		assertEquals("新东西?", SpecialApi4399.AssiFunc.getNameById(9));
	}
}
