/*
 * Routes the game's login, account switch, payment, version check, event logging and exit requests
 * to the SsjjFNSDK singleton. Results go back to Unity through UnityUtils.call, using ConstData
 * callback names. initSDK must succeed before the user listener is installed and a version check
 * can start; until then isInit stays false and exit skips the SDK. Login results arrive later
 * through the listener set in setUserListener, not from login itself. Activity lifecycle hooks
 * forward straight to the SDK.
 */
package com.galvifen.sy4399;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig4399Hezi;

public class SDKProxy_fn extends SDKProxy {
	
	/**
	 * Set only in the init success callback; it gates checkAppVersion and the SDK exit path.
	 */
	private boolean isInit = false;
	/**
	 * Remembers a version check requested before init finished, so the init success callback can
	 * start it once the SDK is ready.
	 */
	private boolean isNeedCheckAppVersion = false;

	//app update listener
	private SsjjFNUpdateListener checkAppVersionListener = new SsjjFNUpdateListener() {

		@Override
		public void onCheckVersionFailure() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_CHECK_VERSION_FAILURE);
		}

		@Override
		public void onForceUpdateLoading() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_FORCE_UPDATE_LOADING);
		}

		@Override
		public void onNormalUpdateLoading() {
		}

		@Override
		public void onCancelForceUpdate() {
			exit();
		}

		@Override
		public void onCancelNormalUpdate() {
		}

		@Override
		public void onNotNewVersion() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_GOOD);
		}

		@Override
		public void onException(String msg) {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_EXCEPTION);
		}

		@Override
		public void onNetWorkError() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_ON_NET_ERROR);
		}

		@Override
		public void onNotSDCard() {
			UnityUtils.call(ConstData.CALLBACK_CHECK_APP_VERSION, ConstData.CHECK_APP_VERSION_NO_SD_CARD);
		}
	};
	
	@Override
	public boolean isSDKEnabled(){
		return true;
	}
	
	@Override
	public void initSDK(){
		SsjjFNSDK.getInstance().init(MainActivity.getInstance(), new SsjjFNInitListener() {
			
			@Override
			public void onSucceed() {
				//init succeed
				isInit = true;
				setUserListener();
				// Runs a check that was requested while init was pending; checkAppVersion clears
				// the flag, so it runs only once.
				if(isNeedCheckAppVersion){
					checkAppVersion();
				}
			}
			
			@Override
			public void onFailed(String msg) {
				// A failure only offers a retry dialog; each press calls initSDK again with a new
				// listener, and there is no limit on attempts.
				AlertUtils.show("提示", "SDK初始化失败", "重试", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						initSDK();
					}
				});
			}
		});
	}
	
	@Override
	public String getPlatformId(){
		return FNConfig4399Hezi.fn_platformId;
	}
	
	@Override
	public String getPlatformTag(){
		return FNConfig4399Hezi.fn_platformTag;
	}
	
	@Override
	public String getRawFNPid(){
		return FNInfo.getRawFNPid();
	}
	
	@Override
	public String getRawFNPTag(){
		return FNInfo.getRawFNPTag();
	}
	
	@Override
	public void checkAppVersion(){
		// Example: called before init, the flag stays true and nothing else happens. When
		// onSucceed later fires, it calls this again with isInit true, so the flag is cleared and
		// the SDK check starts. Called after init, the check starts at once.
		isNeedCheckAppVersion = true;
		if(isInit){
			isNeedCheckAppVersion = false;
			SsjjFNSDK.getInstance().checkAndUpdateVersion(MainActivity.getInstance(), checkAppVersionListener);
		}
	}
	
	@Override
	public void login(){
		SsjjFNSDK.getInstance().login(MainActivity.getInstance());
	}
	
	@Override
	public void showExitDialog(){
		// Uses the platform's own exit dialog when the SDK reports support for it, and otherwise
		// builds a local confirm dialog. Both confirm paths go through exit, so the SDK exit runs
		// whenever init has succeeded.
		final boolean has3rdExitDialog=SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog); 
		if(has3rdExitDialog){
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				
				@Override
				public void onExit() {
					exit();
				}
				
				@Override
				public void onCancel() {
				}
			});
		}else{///自定义退出弹窗
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
			builder.setMessage("确定退出吗？");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					exit();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}
	
	@Override
	public void switchUser(){
		// Without native switch support, a switch is done as a logout followed by a new login.
		boolean isSupportSwitchUser = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_switchUser);
		if (isSupportSwitchUser) {
			SsjjFNSDK.getInstance().switchUser(MainActivity.getInstance());
		} else {
			SsjjFNSDK.getInstance().logout(MainActivity.getInstance());
			SsjjFNSDK.getInstance().login(MainActivity.getInstance());
		}	
	}
	
	@Override
	public void logout(){
		// When the SDK lacks logout support this does nothing, and no callback reaches Unity.
		boolean result = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_logout);
		if(result){
			SsjjFNSDK.getInstance().logout(MainActivity.getInstance());
		}
	}
	
	/**
	 * Turns SDK account events into Unity callbacks and dialogs. A successful login or user switch
	 * sends name, uid and ext joined by newlines, e.g. "name\nuid\next", which the receiver must
	 * split on \n. A login failure or cancel shows a retry dialog that calls login again.
	 */
	private void setUserListener() {
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			
			
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				//login succeed
				UnityUtils.call(ConstData.CALLBACK_LOGIN, user.name + "\n" + user.uid + "\n" + user.ext);
			}
			
			@Override
			public void onLoginFailed(String msg) {
				AlertUtils.show("提示", msg, "重试", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						login();
					}
				});
			}
			
			@Override
			public void onLoginCancel() {
				AlertUtils.show("提示", "登录已取消", "重试", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						login();
					}
				});
			}
			
			@Override
			public void onSwitchUser(SsjjFNUser user) {
				UnityUtils.call(ConstData.CALLBACK_SWITCH_USER, user.name + "\n" + user.uid + "\n" + user.ext);
			}
			
			@Override
			public void onLogout() {
				// After logout the player can quit through exit or call
				// MainActivity.restartGame(1500L). No Unity callback is sent from this handler.
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
				builder.setMessage("注销帐号成功，是否重新登录继续游戏？");
				builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exit();
					}
				});
				builder.setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						MainActivity.getInstance().restartGame(1500L);
					}
				});
				builder.show();
			}
			
			@Override
			public void onLogoutException(String msg) {
				// Only shows a toast; no state in this class changes.
				AlertUtils.toast("logout异常");
			}
		});
	}
	
	@Override
	public void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName){
		// Dispatches on the ConstData.LOG_* code, and each SDK call takes only the fields it
		// needs: type "4" sends just roleLevel and serverId. Because equals is called on the
		// constant, a null type matches nothing and logs nothing.
		if(ConstData.LOG_LOGIN_FINISH.equals(type)){
			SsjjFNSDK.getInstance().logLoginFinish(suid);
		}else if(ConstData.LOG_SELECT_SERVER.equals(type)){
			SsjjFNSDK.getInstance().logSelectServer(roleLevel, roleName, serverId);
		}else if(ConstData.LOG_CREATE_ROLE.equals(type)){
			SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
		}else if(ConstData.LOG_ENTER_GAME.equals(type)){
			SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
		}else if(ConstData.LOG_ROLE_LEVEL_UP.equals(type)){
			SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
		}
	}
	
	@Override
	public void pay(String money, String callbackInfo, String suid, String serverId, String serverName, String roleName, String roleId, String roleLevel){
		 //注意： 除rate以外的均为字符串型
		 SsjjFNProduct info=new SsjjFNProduct();
		 info.uid=suid;//用户标识
		 info.productName="元宝";//商品名称
		 info.productDesc = "元宝充值";//商品描述
		 info.rate = 10;//兑换比例
		 info.price = "" + money;//金额
		 // The count comes from appending "0" to the money string, not from rate, which equals
		 // price times 10 for whole numbers: money "6" gives price "6" and productCount "60".
		 // Changing rate does not change this line.
		 info.productCount = "" + money + "0";//获得元宝数量，即金额乘以rate
		 info.productId = "1";//商品Id
		 info.coinName = "元宝";//虚拟币的名称
		 info.callbackInfo = callbackInfo;//cp自定义信息
		 info.serverId = serverId;
		 info.roleName = roleName;
		 info.roleId = roleId;
		 info.level = roleLevel;
		 
		 // Each of the three outcomes only shows a toast; none of them sends anything to Unity.
		 SsjjFNSDK.getInstance().pay(MainActivity.getInstance(),info,new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				AlertUtils.toast("订单成功");
			}
			
			@Override
			public void onFailed(String toastMessage) {
				AlertUtils.toast("订单失败 " + toastMessage);
			}
			
			@Override
			public void onCancel() {
				AlertUtils.toast("订单取消 ");
			}
		});
	}
	
	@Override
	public void showAssistant(){
		// Showing and hiding the float bar each check their own SDK feature flag, and do nothing
		// when the flag is unsupported.
		boolean has3rdFloatBar = SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showFloatBar);
		if(has3rdFloatBar){
			SsjjFNSDK.getInstance().showFloatBar(MainActivity.getInstance());
		}
	}
	
	@Override
	public void closeAssistant(){
		boolean has3rdHideFloatBar=SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_hideFloatBar);
		if(has3rdHideFloatBar){
			SsjjFNSDK.getInstance().hideFloatBar(MainActivity.getInstance());
		}
	}
	
	@Override
	public void exit(){
		// Before init, the SDK exit is skipped and the process is killed directly. After init, the
		// kill happens only inside the SDK's onCompleted callback.
		if(isInit){
			SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
				
				@Override
				public void onCompleted() {
					Process.killProcess(Process.myPid());
				}
			});
		}else{
			Process.killProcess(Process.myPid());	
		}
	}
	
	@Override
	public void onKeycodeBack(){
		// Uses the same platform-dialog check as showExitDialog, but falls back to the base class
		// dialog, whose confirm button also reaches this class's exit.
		boolean has3rdExitDialog=SsjjFNSDK.getInstance().isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog);
		if(has3rdExitDialog){
			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				
				@Override
				public void onExit() {
					exit();
				}
				
				@Override
				public void onCancel() {
				}
			});
		}else{
			super.onKeycodeBack();
		}
	}
	
	@Override
	public void onNewIntent(Intent intent){
		// Each hook from here down forwards the call to the SDK without checking isInit.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart(){
		SsjjFNSDK.getInstance().onStart();
	}
	
	@Override
	public void onRestart(){
		SsjjFNSDK.getInstance().onRestart();
	}
	
	@Override
	public void onResume(){
		SsjjFNSDK.getInstance().onResume();
	}
	
	@Override
	public void onPause() {
		SsjjFNSDK.getInstance().onPause();
	}
	
	@Override
	public void onStop() {
		SsjjFNSDK.getInstance().onStop();
	}
	
	@Override
	public void onDestroy(){
		SsjjFNSDK.getInstance().onDestroy();
	}
}
