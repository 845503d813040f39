/*
 * Gives a default for every SDK operation so the game can run with no platform SDK behind it.
 * isSDKEnabled reports false, the id and tag getters return fixed strings, and the lifecycle and
 * sharing hooks are empty. Of the void methods, only exit and onKeycodeBack do anything: the back
 * key opens a confirm dialog on MainActivity.getInstance(), and its confirm button calls exit.
 * SDKProxy_fn overrides these methods to forward them to the SDK.
 */
package com.galvifen.sy4399;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

public class SDKProxy {
	
	public boolean isSDKEnabled(){
		return false;
	}
	
	public void initSDK(){}
	
	public String getPlatformId(){
		return "0";
	}
	
	public String getPlatformTag(){
		return "novalue";
	}
	
	public String getRawFNPid(){
		return "0";
	}
	
	public String getRawFNPTag(){
		return "novalue";
	}
	
	public void checkAppVersion(){}
	
	public void login(){}
	
	public void switchUser(){}
	
	public void logout(){}
	
	public void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName){}
	
	public void pay(String money, String callbackInfo, String suid, String serverId, String serverName, String roleName, String roleId, String roleLevel){}
	
	public void showAssistant(){}
	
	public void closeAssistant(){}
	
	/**
	 * Kills the current process at once, with no cleanup step before it.
	 */
	public void exit(){
		Process.killProcess(Process.myPid());
	}
	
	public void showExitDialog(){}
	
	/**
	 * Needs MainActivity.getInstance() to return a live activity, because the dialog is built on
	 * it and shown right away.
	 */
	public void onKeycodeBack(){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
		builder.setMessage("确定退出游戏吗？");
		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// This is a virtual call, so in SDKProxy_fn it runs the SDK exit path before the
				// process is killed.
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
	
	public void onNewIntent(Intent intent){
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}
	
	public void onStart(){
		
	}
	
	public void onRestart(){
		
	}
	
	public void onResume(){
		
	}
	
	public void onPause(){
		
	}
	
	public void onStop(){
		
	}
	
	public void onDestroy(){
		
	}
	
	public void shartInit() {
		
	}
	
	public String getSharelist() {
		return "";
	}
	
	public void shartLinkTo(String title, String descripton, String URL,
			String thumbnail, String msgId) {
		
	}
	
	public void shartImageTo(String localImage, String msgSign) {
	
	}
	
}
