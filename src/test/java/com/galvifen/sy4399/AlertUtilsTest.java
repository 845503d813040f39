/*
 * Drives AlertUtils through the activity and checks the toast text and the Unity messages that
 * each confirm button sends.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AlertUtilsTest extends GameTestBase {
	
	@Test
	public void toastShowsTheText() {
		activity.toast("网络不给力");
		// idle() runs whatever the call posted to the main looper before the check.
		idle();
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void confirmSendsTheNumberOfTheButton() {
		activity.showConfirm("提示", "确定购买？", "确定", "取消", "buy");
		idle();
		AlertDialog first = latestAlert();
		click(first, DialogInterface.BUTTON_POSITIVE);
		// The first dialog must be closed by its button before the second one opens.
		assertFalse(first.isShowing());
		activity.showConfirm("提示", "确定购买？", "确定", "取消", "buy");
		idle();
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		// Both clicks arrive in order, with the callback text unchanged.
		assertEquals(Arrays.asList("buy\n1", "buy\n2"), sent(ConstData.CALLBACK_SHOW_CONFIRM));
	}
}
