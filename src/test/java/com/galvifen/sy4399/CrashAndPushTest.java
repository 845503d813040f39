/*
 * Checks the crash hook and the push registration, whose token, account and tags persist in the
 * xg_push shared preferences.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import org.junit.Test;

import java.util.Collections;

public class CrashAndPushTest extends GameTestBase {
	
	@Test
	public void buglyTestCrashThrows() {
		activity.InitBugly("a1b2c3", "4399", true);
		try {
			activity.TestBuglyCrash();
			// Reached only when TestBuglyCrash returns instead of throwing.
			fail("no crash");
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Bugly"));
		}
	}
	
	@Test
	public void pushKeepsTokenAccountAndTags() {
		SharedPreferences prefs = activity.getSharedPreferences("xg_push", 0);
		assertEquals("", activity.XGGetToken());
		activity.XGRegisterPush();
		String token = activity.XGGetToken();
		// Registering creates a 40-character lowercase hex token; registering again with an
		// account keeps that token.
		assertTrue(token, token.matches("[0-9a-f]{40}"));
		activity.XGRegisterPush("player-1");
		assertEquals(token, activity.XGGetToken());
		assertEquals("player-1", prefs.getString("account", null));
		
		activity.XGSetTag("vip");
		activity.XGSetTag("beta");
		activity.XGDeleteTag("beta");
		// Tags form a set: adding two and deleting one leaves the other.
		assertEquals(Collections.singleton("vip"), prefs.getStringSet("tags", null));
		
		activity.XGUnregisterPush();
		assertEquals("", activity.XGGetToken());
		// Unregistering empties the token and removes the stored account.
		assertNull(prefs.getString("account", null));
	}
}
