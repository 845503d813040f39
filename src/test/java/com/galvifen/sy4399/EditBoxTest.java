/*
 * Checks the native edit box through showeditBox: text and length limit, keyboard, confirm, reuse
 * of one dialog, and the three ways input is cancelled.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class EditBoxTest extends GameTestBase {
	
	private Dialog show(String content, String maxLength) {
		// Every number goes in as a string; the helper returns the dialog that was shown last.
		activity.showeditBox(content, maxLength, "40", "300", "24", "500", "60", "1");
		idle();
		return ShadowDialog.getLatestDialog();
	}
	
	@Test
	public void typedTextReachesUnityAndTheBoxIsReused() {
		Dialog box = show("abc", "5");
		assertTrue(box.isShowing());
		EditText edit = (EditText) box.getCurrentFocus();
		assertEquals("abc", edit.getText().toString());
		// The cursor sits at the end of "abc", and the box holds one line at most.
		assertEquals(3, edit.getSelectionEnd());
		assertEquals(1, edit.getMaxLines());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		edit.setText("hello world");
		// The maxLength of 5 cuts "hello world" to "hello".
		assertEquals("hello", edit.getText().toString());
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Arrays.asList("hello"), sent("ConfirmInput"));
		assertFalse(box.isShowing());
		
		// The same dialog comes back, refilled, and its limit is now 2.
		assertSame(box, show("xy", "2"));
		assertTrue(box.isShowing());
		assertEquals("xy", edit.getText().toString());
		edit.setText("xyz");
		assertEquals("xy", edit.getText().toString());
	}
	
	@Test
	public void badNumberBackAndResumeCancelInput() {
		activity.showeditBox("abc", "five", "40", "300", "24", "500", "60", "1");
		// "five" is not a number, so CanelInput is sent at once, before any idle, along with a
		// toast.
		assertEquals(Arrays.asList(""), sent("CanelInput"));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		
		Dialog box = show("abc", "5");
		box.onBackPressed();
		idle();
		assertFalse(box.isShowing());
		// Back cancels the box, which sends a second CanelInput.
		assertEquals(2, sent("CanelInput").size());
		
		show("abc", "5");
		controller.pause().resume();
		// box is the same reused dialog; pausing the activity closes it and sends a third
		// CanelInput.
		assertFalse(box.isShowing());
		assertEquals(3, sent("CanelInput").size());
	}
}
