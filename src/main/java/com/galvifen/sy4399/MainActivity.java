/*
 * Bridges a Unity game and Android: Unity-side code calls the public methods of the MainActivity
 * held in _instance, and results and events go back through UnityUtils.call or
 * UnityPlayer.UnitySendMessage. onCreate stores the instance and starts the SDK proxy when it is
 * enabled. It then records the default system UI flags before switching to immersive mode, and
 * registers the connectivity and battery receivers, which onDestroy unregisters. SDK and dialog
 * calls are moved to the UI thread with runOnUiThread, while the native edit box is shown through
 * a static Handler message whose what is 1. The immersive flags, hideDelayTime and showdialog are
 * shared by the layout listener, the repeating hide timer and the edit box code.
 */
package com.galvifen.sy4399;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import tools.BrightnessTools;
import tools.Cocos2dxEditBoxDialog;

@SuppressLint("HandlerLeak")
public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate to the newest activity; the SDK assistant calls pass it as their context,
	 * and Unity-side code reaches this object through getInstance.
	 */
	private static MainActivity _instance = null;
	/**
	 * Created when the class loads, so its delayed runnables run on the thread that loaded it; the
	 * hide timer and the layout listener both post to it.
	 */
	private static Handler mHandle = new Handler();

	/**
	 * Every SDK and lifecycle forwarding call goes through this proxy, so replacing the field
	 * swaps the whole SDK behaviour.
	 */
	private SDKProxy sdk = new SDKProxy_fn();
	
	private ConnectivityManager con;
	private NetworkInfo info;
	
	public static MainActivity getInstance(){
		return _instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
	
		// Starts the SDK before the window and receivers are set up; initSDK posts to the UI
		// thread, and since onCreate already runs there, it runs at once.
		if (sdk.isSDKEnabled()) {
			initSDK();
		}
	
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before HideNavigation so that defaultModel holds the flags from before
		// immersive mode; ResetDefaultModel later restores exactly these.
		GetDefaultModel();
		HideNavigation();
		ShowScreenChange();
		initMedia();
		initBattery();
		
		initServer();

        // Stored in the static handler field; showeditBox sends messages with what set to 1 to it.
        // Messages with any other what are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                    	SetBaseFullScreen();
                        showeditBoxMessage(msg);
                        break;
                }
            }
        };
	}
	/**
	 * Registered once in onCreate and unregistered in onDestroy; each connectivity broadcast makes
	 * mReceiver report the network type to Unity.
	 */
	private void initServer(){
		 IntentFilter mFilter = new IntentFilter();  
	        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  

	        registerReceiver(mReceiver, mFilter);  
	}
	/**
	 * Sends Unity a colon-joined string of SSID, link speed and RSSI, so link speed 72 and RSSI
	 * -55 give the SSID followed by ":72:-55".
	 */
	@SuppressWarnings("deprecation")
	public void getWifiInfo(){
		 WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
	      WifiInfo wifiInfo = wm.getConnectionInfo();
	      UnityUtils.call("setWifiInfo",wifiInfo.getSSID()+":"+wifiInfo.getLinkSpeed()+":"+wifiInfo.getRssi());
	}
	/**
	 * Updates the con and info fields on each connectivity change, so they always hold the last
	 * state that was seen.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {  
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	            String action = intent.getAction();  
	            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {  
	            	con = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);//获取网络连接管理者
	            	info = con.getActiveNetworkInfo();
	            	String networkTypeName = "";
	            	// Unity receives the type name, such as "WIFI" or "MOBILE", when a network is
	            	// available, and an empty string when none is available.
	            	if(info != null && info.isAvailable()){
	            		networkTypeName = info.getTypeName();
	            		UnityUtils.call("networkChange",networkTypeName);
	            	}else{
	            		UnityUtils.call("networkChange",networkTypeName);
	            	}
	            }  
	        }  
	        
	  };  
	  



//监听电池变化的BroadcastReceiver
    private BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver(){
        // Each battery broadcast pushes both the percentage and the status code to the "Main
        // Camera" object.
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            	setBatteryInfo(intent);
            	setBatteryStateInfo(intent);
            }
        }
    };

    //初始化用于监听电池的变化的BroadcastReceiver 
    private void initBattery() {
        registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    
    public void firstGetBattery(){
    	// Passing a null receiver returns the last sticky battery intent without registering
    	// anything, so Unity can read the current values before the next broadcast arrives.
    	final Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    	setBatteryInfo(intent);
    	setBatteryStateInfo(intent);
    }
   
    //监听并显示电池状态
    public void setBatteryStateInfo(Intent intent) {
    	// Sends the raw status integer; an intent with no "status" extra reports
    	// BATTERY_STATUS_UNKNOWN.
    	UnityPlayer.UnitySendMessage("Main Camera", "batteryStateChange", String.valueOf(intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)));
    }

    //监听并显示电池电量
    private void setBatteryInfo(Intent intent) {
        final int level = intent.getIntExtra("level", 0);
        final int scale = intent.getIntExtra("scale", 100);
        // Integer percentage, rounded down: level 3 with scale 4 gives 300 / 4 = 75, and a missing
        // "scale" extra falls back to 100, so the level is sent as it is.
        UnityPlayer.UnitySendMessage("Main Camera", "batteryChange", String.valueOf(level * 100 / scale));
    }
    
    /**
     * One player is reused for every clip; initMedia creates it in onCreate and onDestroy releases
     * it.
     */
    private MediaPlayer mplayer;
    private void initMedia(){
    	if (mplayer != null) {
			mplayer.reset();
			mplayer.release();
			mplayer = null;
    	}
    	// Any earlier player is reset and released first, so a repeated call does not keep two
    	// native players alive.
    	mplayer = new MediaPlayer();
    }
    
    public void SetVolume(float mediaVolume){
    	if(mplayer != null){
    		mplayer.setVolume(mediaVolume, mediaVolume);
    	}
    }
    
    public void StopPlay(){
    	// Only acts while a clip is playing; reset then puts the player back in the idle state
    	// that playMusic expects.
    	if (mplayer != null && mplayer.isPlaying()) {
    		mplayer.stop();
    		mplayer.reset();
		}
    }
    /**
     * 播放音频文件
     * @param path：音频文件路径
     */
	public void play(final String path) {
		playMusic(path);
	}
	
	private void playMusic(String path)
	{
		try {
			
			// reset returns the player to the idle state, which setDataSource requires, so a clip
			// can be played after another clip. prepare loads synchronously on the calling thread
			// before start.
			mplayer.reset();
		    mplayer.setDataSource(path);
		    mplayer.prepare();
		    mplayer.start();
		    mplayer.setLooping(false);
	    }catch (Exception ex) {
	        toast(ex.getMessage());
	    }
	}
	
	/**
	 * Schedules the launch intent to fire delayTime milliseconds from now, then ends the process
	 * so the alarm starts the game again; returns -1 if any step throws.
	 */
	public int restartGame(long delayTime){
		try {
            Context context = getBaseContext();
            // The launch intent of this package is used, so the relaunch goes through the normal
            // launcher entry point.
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC alarms are based on wall-clock time and do not wake the device, so the restart
            // may wait until the screen is on.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayTime, pendingIntent);
            System.exit(0);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
	
	public void StartTalk(){}
	public void StopTalk(){}
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Java调用Unity接口 end/////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	public void SetBrightness(int value){
		// The toast that follows shows the brightness value that was passed in.
		BrightnessTools.setBrightness(this, value);
		toast("设置当前亮度"+value);
	}
	public void GetCurrentBrightness(){
		UnityUtils.call("getBrightness", String.valueOf(BrightnessTools.getScreenBrightness(this)));
	}
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////Unity调用SDK接口 start//////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	//是否开启SDK
	public boolean isSDKEnabled(){
		return sdk.isSDKEnabled();
	}
	//平台id
	public String getPlatformId(){
		String id = sdk.getPlatformId();
		setSdkLog("当前平台id：" + id);
		return id;
	}
	//平台tag
	public String getPlatformTag(){
		String tag = sdk.getPlatformTag();
		setSdkLog("当前平台tag：" + tag);
		return tag;
	}
	//原始平台id
	public String getRawFNPid(){
		String id = sdk.getRawFNPid();
		setSdkLog("当前平台RawFNPid：" + id);
		return id;
	}
	//原始平台tag
	public String getRawFNPTag(){
		String tag = sdk.getRawFNPTag();
		setSdkLog("当前平台RawFNPTag：" + tag);
		return tag;
	}
	//初始化
	public void initSDK(){
        // The proxy calls are always made on the UI thread, whatever thread Unity uses to call
        // these wrappers.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.initSDK();
            }
        });
	}
	//检查版本
	public void checkAppVersion(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.checkAppVersion();
            }
        });
	}
	//登录
	public void login(){
		setSdkLog("登录游戏");
        // The "completed" log line is written after sdk.login returns, which is not necessarily
        // after the login result arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.login();
            	setSdkLog("登录游戏完成");
            }
        });
	}
	//切换账号
	public void switchUser(){
		setSdkLog("切换帐号");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.switchUser();
            	setSdkLog("切换帐号完成");
            }
        });
	}
	//注销
	public void logout(){
		setSdkLog("注销游戏");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.logout();
            	setSdkLog("注销游戏完成");
            }
        });
	}
	//日志
	public void log(final String type,final String suid,final String roleId,final String roleName,final String roleLevel,final String serverId,final String serverName){
		// The whole argument set is logged before it is forwarded, but setSdkLog records it only
		// while IsOpenDebug is true.
		setSdkLog("游戏日志-type：" + type
				 +",suid:"+suid
				 +",roleId:"+roleId
				 +",roleName:"+roleName
				 +",roleLevel:"+roleLevel
				 +",serverId:"+serverId
				 +",serverName:"+serverName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.log(type, suid, roleId, roleName, roleLevel, serverId, serverName);
            }
        });
	}
	//充值
	public void pay(final String money,final String callbackInfo,final String suid,final String serverId,final String serverName,final String roleName,final String roleId,final String roleLevel){
		setSdkLog("游戏充值-money：" + money
				 +",callbackInfo:"+callbackInfo
				 +",suid:"+suid
				 +",serverId:"+serverId
				 +",serverName:"+serverName
				 +",roleName:"+roleName
				 +",roleId:"+roleId
				 +",roleLevel:"+roleLevel);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.pay(money, callbackInfo, suid, serverId, serverName, roleName, roleId, roleLevel);
            	setSdkLog("充值完成");
            }
        });
	}
	//显示小助手
	public void showAssistant(){
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.showAssistant();
            	setSdkLog("显示小助手:" + "showAssistant()");
            }
        });
	}
	//关闭小助手
	public void closeAssistant(){
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.closeAssistant();
            	setSdkLog("关闭小助手:" + "closeAssistant()");
            }
        });
	}
	//退出
	public void exit(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.exit();
            	// Resets the collected debug log to its starting text after the SDK exit call.
            	sdkLog = "sdk log";
            }
        });
	}
	
	public void showExitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.showExitDialog();
            }
        });
	}
	
	public void onKeycodeBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	sdk.onKeycodeBack();
            }
        });
    }
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////Unity调用SDK接口 end////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////Unity调用本地接口 start////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	public void setDefaultCallbackGameObj(final String gameObj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UnityUtils.setDefaultCallbackGameObj(gameObj);
            }
        });
	}
	
	/**
	 * 显示系统弹出提示
	 * @param msg
	 */
	public void toast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	AlertUtils.toast(msg);
            }
        });
	}
	
	/**
	 * 显示确认对话框
	 * @param callback
	 */
	public void showConfirm(final String title,final String message,final String btn1,final String btn2,final String callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	AlertUtils.showConfirm(title,message,btn1, btn2, callback);
            }
        });
	}
	
	/**
	 * 获取网络状态
	 * @return
	 */
	public String getNetworkStatus(){
        // The result is a string code: "1" when there is no usable network, "2" when a network is
        // active but Wi-Fi is not available, and "3" when Wi-Fi is available.
        String networkStatus = "1";//网络不可用
        
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // The Wi-Fi check runs only when some network is active, so an available Wi-Fi interface
        // with no active network still gives "1".
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
        	networkStatus = "2";//运营商网络
        	NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isAvailable()) {
            	networkStatus = "3";//wifi
            }
		}
        
		return networkStatus;
	}
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public String getVersionCode() {
	    // Returns the numeric version code as text; any lookup failure leaves "unknow".
	    String result = "unknow";
	    try {
	    	result = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + "";
	    } catch (Exception e) {
	    }

	    return result;
	}
	/**
	 *获取版本名
	 *@return 当前应用的版本名
	 */
	public String getVersionName(){
	 	String result = "unknow";
		try {
			result = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}		
		return result;
	}
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////Unity调用本地接口 end////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	//获取当前重力设置
	public String GetRotationSetting(){
		// A missing setting reads as 0, so it is reported as "No"; any non-zero value gives "Yes".
		int autoRotate = Settings.System.getInt(getContentResolver(),  
		Settings.System.ACCELEROMETER_ROTATION, 0);  
		String state = autoRotate==0?"No":"Yes";
		return state;
	}
	
	/**
	 * Called from onStart and undone by unRegRotationSettingReceiver in onStop, so the observer is
	 * only active while the activity is visible.
	 */
	private void RegRotationSettingReceiver(){
		Uri uri = Settings.System.getUriFor (Settings.System.ACCELEROMETER_ROTATION );  
		getContentResolver().registerContentObserver(uri, false, mRotateMonitor);  
	}
	
	private void unRegRotationSettingReceiver(){
		getContentResolver().unregisterContentObserver(mRotateMonitor);
	}
	
	/**
	 * Its Handler is made while the activity is being built, so onChange runs on that thread and
	 * sends the new "Yes" or "No" to Unity.
	 */
	private final ContentObserver mRotateMonitor = new ContentObserver(new Handler()) {  
	    @Override  
	    public void onChange(boolean selfChange) {  
	        super.onChange(selfChange);  
	        UnityUtils.call("RotateSetChangeCallBack", GetRotationSetting());
	    }  
	};
	
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////SDK测试代码 start////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
	
	private boolean IsOpenDebug = false;
	
	//调用客服接口
	public void showCustomerService(){
		setSdkLog("调用客服接口");
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				// Each assistant call below follows the same pattern: one AssiFunc value goes into
				// SsjjFNParams under "4399_api_assi_funcs", it is invoked as
				// "4399AssiSupportFunc", and the callback code and message are logged.
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.SHOW_OCS);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("客服接口返回code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
	
	//调用个人中心接口
	public void showUserCenter() {
		// The support check only feeds the log line; the invocation below runs whether result is
		// true or false.
		boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.FUNC_showUserCenter);
		setSdkLog("调用个人中心接口"+"result:"+result);
				runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_USER);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("个人中心接口返回code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
	
	//调用论坛接口
	public void showBBS() {
		boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.FUNC_showBBS);
		setSdkLog("调用论坛接口"+"result:"+result);
				
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_BBS);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("论坛接口code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
		
	//调用官网接口
	public void showHomeWeb() {
		setSdkLog("调用官网接口");
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_HOME);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("官网接口返回code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
	
	//调用礼包接口
	public void showGift() {
		setSdkLog("调用礼包接口");
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.WEB_GIFT);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("礼包接口返回code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
	//调用圈子界面
	public void showSociety() {
		setSdkLog("调用圈子接口");
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				SsjjFNParams params = new SsjjFNParams(); 
				params.addObj("4399_api_assi_funcs", SpecialApi4399.AssiFunc.SHOW_SOCIETY);
				SsjjFNSpecial.getInstance().invoke(_instance, "4399AssiSupportFunc", params, new SsjjFNListener() { 
			        @Override
			        public void onCallback(int code, String msg, SsjjFNParams data) { 
			        	setSdkLog("圈子接口返回code：" + code
								 +",msg:"+msg);
			        }
			    }); 
			}
		});
	}
	
	/**
	 * Grows by one line for each setSdkLog call while debugging is on, and is never trimmed until
	 * exit resets it.
	 */
	private String sdkLog = "sdk log";
	
	/**
	 * 返回sdk日志
	 * @return
	 */
	public String getSdkLog() {
		return sdkLog;
	}
	
	/**
	 * 拼接sdk日志
	 * @param log
	 */
	public void setSdkLog(String log) {
		// While IsOpenDebug is false, calls do nothing and sdkLog keeps its last value.
		if (IsOpenDebug) {
			sdkLog += "\n";
			sdkLog += log;
			writeSDKLog();
		}
	}

	/**
	 * Rewrites the whole accumulated log each time, so the file always mirrors sdkLog in full
	 * rather than only the newest line.
	 */
	private void writeSDKLog() {
		if (IsOpenDebug) {
			try {
				writeFileSdcardFile(getSDPath()+"/"+"sdk_log.txt", sdkLog);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 *取得SD卡的路径
	 */
	private String getSDPath() {
		// Returns the external storage root when it is mounted, and the fixed path "/sdcard"
		// otherwise.
		File sdDir = null;

		// 如果SD卡可用
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? "/sdcard" : sdDir.toString();
	}

	/**
	 * 写入文本文件
	 * 
	 * @param fileName
	 * @param write_str
	 * @throws IOException
	 */
	private void writeFileSdcardFile(String fileName, String write_str)
			throws IOException {
		try {
			// FileOutputStream truncates an existing file, and getBytes uses the platform default
			// charset. Errors are printed here and not passed to the caller.
			FileOutputStream fout = new FileOutputStream(fileName);
			byte[] bytes = write_str.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Holds the system UI flags seen at startup, which are restored when immersive mode is turned
	 * off.
	 */
	private int defaultModel;
	
	private void GetDefaultModel(){
		defaultModel = getWindow().getDecorView().getSystemUiVisibility();
	}
	
	private void ResetDefaultModel(){
		getWindow().getDecorView().setSystemUiVisibility(defaultModel);
	}
	
	private boolean enableImmersionModel = true;
	private boolean continueHideNavigation = true;
	/**
	 * The full-screen flag set without the sticky immersive bit; the edit box handler applies it
	 * before showing the dialog.
	 */
	private int baseFullScreenModel = View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	/**
	 * The same flags with IMMERSIVE_STICKY added; HideNavigation applies this set.
	 */
	private int ImmersionModel = baseFullScreenModel | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	/**
	 * In milliseconds. It is shared by the layout listener delay and the repeating hide timer, and
	 * StartNavHideTimer replaces it.
	 */
	private int hideDelayTime = 2000;
	
	private boolean  isEnableImeersionModel(){
		// True only when the switch is on and the device runs KitKat or later, where the sticky
		// immersive flag exists.
		return enableImmersionModel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	private boolean InBaseFullScreenModel(){
		// Uses exact equality, so any extra or missing bit counts as not being in the mode and
		// causes the flags to be applied again.
		return getWindow().getDecorView().getSystemUiVisibility() == baseFullScreenModel;
	}
	
	private boolean InImmersionModel(){
		return getWindow().getDecorView().getSystemUiVisibility() == ImmersionModel;
	}
	
	public void SetEnableImeersionModel(boolean val){
		enableImmersionModel = val;
	}
	
	/**
	 * Throws if the window has no action bar; HideNavigation catches that after the flags are
	 * already set.
	 */
	@SuppressLint("NewApi")
	private void HideActionBar(){
		ActionBar actionBar = getActionBar();
		actionBar.hide();
	}

	private void SetBaseFullScreen(){
		try {
			// Skipping the call when the flags already match avoids a needless visibility change
			// and the layout pass it would cause.
			if (!InBaseFullScreenModel()) {
				getWindow().getDecorView().setSystemUiVisibility(baseFullScreenModel);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Applies the sticky immersive flags and hides the action bar unless the exact flag set is
	 * already active. Exceptions are swallowed, so a failure leaves the current UI unchanged.
	 */
	private void HideNavigation(){
		try {
			if (isEnableImeersionModel()) {
				if (!InImmersionModel()) {
					getWindow().getDecorView().setSystemUiVisibility(ImmersionModel);
					HideActionBar();
				}
			}
		} catch (Exception e) {

		}
	}

	private void ShowScreenChange(){
		// Listens on the root view, so any layout change, such as the keyboard or the system bars
		// appearing, fires the listener.
		View activityView = findViewById(android.R.id.content).getRootView();
		activityView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
            public void onGlobalLayout() {
            	// Each layout pass queues another hide after hideDelayTime, so bars that come back
            	// are hidden again after that delay.
            	mHandle.postDelayed(new Runnable(){

					@Override
					public void run() {
						if (isEnableImeersionModel()) {
							HideNavigation();
						}
					}
				}, hideDelayTime);

				// Unity is told to resize its background on every layout pass, right away and
				// without waiting for the delay.
				UnityUtils.call("UpdateBGSize", "");
            }
		});
	}

	/**
	 * Posts itself again before hiding, so it repeats every hideDelayTime until
	 * continueHideNavigation turns false, and the next run then stops the chain.
	 */
	private Runnable runnable = new Runnable(){

        @Override
        public void run() {
        	try {
        		if (continueHideNavigation) {
        			// Reading hideDelayTime on each pass means a later StartNavHideTimer also
        			// changes the period of a chain that is already running.
        			mHandle.postDelayed(this, hideDelayTime);
                    HideNavigation();		
        		}
			} catch (Exception e) {
				
			}
        }
    };
    
    /**
     * Sets the period and posts the first run after one full delay, not at once.
     */
    public void StartNavHideTimer(int time){
    	continueHideNavigation = true;
    	hideDelayTime = time;
    	mHandle.postDelayed(runnable, hideDelayTime);
    }
    
    /**
     * Does not remove pending posts; the chain ends when the next run sees the flag is false.
     */
    public void EndNavHideTimer(){
    	continueHideNavigation = false;
    }
    ////////////SOC Texts/////////////////
    
    public String GetMaxCpuFreq(){
    	return CpuManager.GetMaxCpuFreq();
    }
    
    public String GetMinCpuFreq(){
    	return CpuManager.GetMinCpuFreq();
    }
    
    public String GetCurCpuFreq(){
    	return CpuManager.GetCurCpuFreq();
    }
    
    public String GetCpuName(){
    	return CpuManager.GetCpuName();
    }

	private ActivityManager mActivityManager = null;
	/**
	 * Creates the ActivityManager on first use and caches it for the memory queries below.
	 */
	public String GetFreeMem(){
		if(mActivityManager == null){
			mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(memoryInfo);
		long memSize = memoryInfo.availMem;
		// availMem is in bytes; dividing twice by 1024 gives whole megabytes, so 1610612736 bytes
		// gives "1536".
		return String.valueOf(memSize / 1024 / 1024);
	}

	public int GetTotalPrivateDirtyMem(){
		if(mActivityManager == null) {
			mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		}
		// Asking for only this process's pid returns a one-element array, so index 0 holds its
		// figures; Debug.MemoryInfo totals are in kilobytes.
		int pid = android.os.Process.myPid();
		int[] memids = {pid};
		android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		int totalMem = memoryInfo[0].getTotalPrivateDirty();
		return totalMem;
	}

	public int GetTotalPssMem(){
		if(mActivityManager == null) {
			mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		}
		int pid = android.os.Process.myPid();
		int[] memids = {pid};
		android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		int totalMem = memoryInfo[0].getTotalPss();
		return totalMem;
	}

	public int GetTotalSharedDirtyMem(){
		if(mActivityManager == null) {
			mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		}
		int pid = android.os.Process.myPid();
		int[] memids = {pid};
		android.os.Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		int totalMem = memoryInfo[0].getTotalSharedDirty();
		return totalMem;
	}
///////////MainActivity/////////////////////////////////////


    protected void onNewIntent(Intent intent)
    {
		// Each lifecycle callback below calls the superclass first and then forwards the same
		// event to the SDK proxy.
		super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The rotation observer is tied to the visible period: registered here and unregistered in
	 * onStop.
	 */
	protected void onStart() {
		super.onStart();
		sdk.onStart();
		RegRotationSettingReceiver();
	}
	

	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
		// Dismisses any open edit box, which also sends Unity "CanelInput", before immersive mode
		// is applied again.
		hideditBoxMessage();
		HideNavigation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}
	

	protected void onStop() {
		super.onStop();
		sdk.onStop();
		unRegRotationSettingReceiver();
	}
	

	/**
	 * Undoes the registrations and the player that onCreate set up; the rotation observer has
	 * already been removed in onStop.
	 */
	protected void onDestroy() {
		super.onDestroy();
		sdk.onDestroy();
		unregisterReceiver(mReceiver);
		unregisterReceiver(batteryChangedReceiver);
		mplayer.release();
		mplayer = null;
	}
	 /**
	  * Reused across showeditBox calls while it is open; hideditBoxMessage clears it so the next
	  * show builds a new dialog.
	  */
	 Cocos2dxEditBoxDialog showdialog;   
 	/**
 	 * Static, and assigned again in each onCreate, so messages go to the handler of the newest
 	 * activity.
 	 */
 	private static Handler handler;
    public void showeditBox(final String content,final String strmaxlength,final String strx,final String stry ,final String size, final String strwidth, final String strheight, final String strsingle) {
        
        try {
	        // Any non-numeric argument throws NumberFormatException before the message is sent;
	        // the catch then tells Unity "CanelInput" and shows the error as a toast.
	        Message tempMsg = new Message();
	        tempMsg.what = 1;
	        int x = Integer.parseInt(strx);
	        int y = Integer.parseInt(stry);
	        int maxlength = Integer.parseInt(strmaxlength);
	        int fontsize = Integer.parseInt(size);
	        int width = Integer.parseInt(strwidth);
	        int height = Integer.parseInt(strheight);
	        int single = Integer.parseInt(strsingle);
	        // The parsed position, size and length values travel in msg.obj to showeditBoxMessage
	        // on the handler's thread.
	        tempMsg.obj = new Cocos2dxEditBoxDialog.EditBoxMessage(content, 0, 1, 0, maxlength, x, y,fontsize,width,height,single);
	        handler.sendMessage(tempMsg);
        }
        catch (Exception ex) {
        	UnityUtils.call("CanelInput", "");
			toast(ex.getMessage());
		}
    }
    
    /**
     * Attached once, when the dialog is created, so each dismissal restores the UI mode that
     * matches the current immersive switch.
     */
    private void SetDismissListener(){
    	showdialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
    		public void onDismiss(DialogInterface arg){
    			// With immersion off, the flags recorded at startup come back; with it on, the
    			// immersive flags are applied again.
    			if(!isEnableImeersionModel()){
    				ResetDefaultModel();
    			}else{
    				HideNavigation();
    			}
    		}
    	});
    }

    private void showeditBoxMessage(Message msg) {
        
        try {
        	Cocos2dxEditBoxDialog.EditBoxMessage editBoxMessage = (Cocos2dxEditBoxDialog.EditBoxMessage) msg.obj;
            // An open dialog is updated in place with the new text and layout, while a new dialog
            // is built and given its dismiss listener only when none exists.
            if (showdialog != null) {
            	showdialog.UpdateLayoutParams(editBoxMessage.content, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy,editBoxMessage.size,editBoxMessage.width,editBoxMessage.height);
            } else {
            	showdialog = new Cocos2dxEditBoxDialog(this,  "", editBoxMessage.content, 6, 1, 0, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy,editBoxMessage.size,editBoxMessage.width,editBoxMessage.height,editBoxMessage.single);
            	SetDismissListener();
            }
            
            showdialog.show();
        }
        catch (Exception ex) {
        	UnityUtils.call("CanelInput", "");
			toast(ex.getMessage());
		}
    }

	/**
	 * Does nothing when no dialog is open, so Unity gets "CanelInput" only when a dialog was
	 * really closed.
	 */
	public void hideditBoxMessage() {
		if (showdialog != null) {
            showdialog.dismiss();
            showdialog = null;
            UnityUtils.call("CanelInput", "");
        }
	}


	////////////IM/////////////////////////////////////////////

	public void onShare(int shareType, String title, String desc, String path){}

	public String getCameraPath(){
		// Returns the public DCIM directory path, which may not exist yet.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
	}

	/**
	 * Inserts a copy into the image store, then asks the media scanner to index the file itself; a
	 * missing file prints a trace and the broadcast is still sent.
	 */
	public void RefreshGalleryForFile(String fileName){
		try {
			MediaStore.Images.Media.insertImage(this.getContentResolver(), fileName, null, null);
		} catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + fileName)));
	}
	public void CopyTextToPhone(final String text) {
        final MainActivity activity = this;
        // Uses Unity's current activity to reach the UI thread, but this activity's clipboard
        // service; "simple text" is the clip label.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            @SuppressLint("NewApi")
            public void run() {
                final ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                final ClipData clipData = ClipData.newPlainText("simple text", text);
                clipboardManager.setPrimaryClip(clipData);
            }
        });
    }

	////////////wechat/////////////////////////////////////////////
	public void InitWXAPI(String appId){}

	/**
	 * Returns null when this package cannot be found.
	 */
	private Drawable getAppIcon(){
		Drawable drawable = null;
		try{
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
			drawable = info.loadIcon(this.getPackageManager());
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Compresses to PNG, which ignores the quality value of 100. Recycling happens after
	 * compression, so the bytes are already in the stream.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	    if (needRecycle) {
	        bmp.recycle();
	    }

	    byte[] result = output.toByteArray();
	    try {
	        output.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }

	    return result;
	}
	
	/**
	 * Appends the current millisecond count to type, or uses the count alone when type is null, so
	 * "img" gives "img" followed by that number.
	 */
	private String buildTransaction(final String type) {
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public void ShareByWechat(String title, String desc, int shareType){}

	////////////bugly///////////////////////////////////////////////////
	public void InitBugly(String appId, String channel, boolean isDebug){
			 // Starts crash reporting for this context with the given app id and debug flag.
			 CrashReport.initCrashReport(this, appId, isDebug);
	}
	public void TestBuglyCrash(){
		CrashReport.testJavaCrash();
	}

	////////////xinge///////////////////////////////////////////////////
	public void XGRegisterPush(){
		// The push calls use the application context, so they do not hold on to this activity.
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);
	}
	public void XGRegisterPush(String account){
        Context context = getApplicationContext();
        XGPushManager.registerPush(context,account);
    }
	public void XGUnregisterPush(){
        Context context = getApplicationContext();
        XGPushManager.unregisterPush(context);
    }
	public void XGSetTag(String tagName){
        Context context = getApplicationContext();
        XGPushManager.setTag(context,tagName);
    }
	
	public void XGDeleteTag(String tagName){
        Context context = getApplicationContext();
        XGPushManager.deleteTag(context,tagName);
    }
    /**
     * Returns whatever token the push config holds for this app context.
     */
    public String XGGetToken(){
        Context context = getApplicationContext();
        return XGPushConfig.getToken(context);

    }

	/**
	 * Four share targets: two WeChat destinations and two QQ destinations.
	 */
	private enum PlatformType{
		WeChatFriend,
		WeChatTimeLine,
		QQ,
		QQZone
	}
}
