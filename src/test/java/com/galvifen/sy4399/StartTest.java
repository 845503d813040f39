/*
 * Checks what starting the game leaves in place: a user listener set, the window's keep-screen-on
 * flag raised, and the last values sent as batteryChange and batteryStateChange.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;

public class StartTest extends GameTestBase {
	
	@Test
	public void startInitsSdkKeepsScreenOnAndReportsBattery() {
		assertNotNull("init succeeded through SDKProxy_fn and set the user listener", fn.userListener);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("74", lastSent("batteryChange"));
		assertEquals("2", lastSent("batteryStateChange"));
	}
}
