/*
 * Starts the game once, with no assertions, so that its startup messages to Unity can be watched.
 */
package com.galvifen.sy4399;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity player's part and no more. Robolectric is the Android host; it starts
 * MainActivity as the player's launcher does and runs the main looper. The output is the messages
 * that reach Unity, printed by the engine stand-in. Run it with
 * mvn -B -ntp test -Dtest=GameStartExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartExample {
	
	@Test
	public void start() {
		// setup() runs create, start and resume, and makes the activity visible.
		Robolectric.buildActivity(MainActivity.class).setup();
		// Runs the tasks that startup posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
