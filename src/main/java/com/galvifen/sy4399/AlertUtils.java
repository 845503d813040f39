/*
 * Wraps Android toasts and alert dialogs for the game, all built on the activity that
 * MainActivity.getInstance() returns. show hands its button straight to the caller's listener.
 * showConfirm answers Unity through UnityUtils.call, so a confirm needs no Java listener at all.
 */
package com.galvifen.sy4399;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Toasts and dialogs shown on MainActivity.getInstance(); call them on the UI thread.
 */
public class AlertUtils {
	
	public static void toast(String msg){
		// The duration is always LENGTH_SHORT.
		Toast.makeText(MainActivity.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * One-button dialog that back and outside touches don't close, so its button is the only way on.
	 */
	public static void show(String title, String msg, String btnText, DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(btnText, listener);
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Sends CALLBACK_SHOW_CONFIRM with "callback\n1" for btn1 and "callback\n2" for btn2.
	 */
	public static void showConfirm(String title, String message, String btn1, String btn2, final String callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.getInstance());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UnityUtils.call(ConstData.CALLBACK_SHOW_CONFIRM, callback + "\n" + "1");
			}
		});
		builder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UnityUtils.call(ConstData.CALLBACK_SHOW_CONFIRM, callback + "\n" + "2");
			}
		});
		// Unlike show, this dialog keeps the builder's default of being cancelable, so back can
		// close it and Unity then hears nothing for that callback.
		builder.show();
	}
}
