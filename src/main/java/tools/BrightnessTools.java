/*
 * Converts between the 0-255 brightness scale and the window's 0-1 float, falling back to the
 * system setting when the window has no value of its own.
 */
package tools;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness on Android's 0-255 scale.
 */
public class BrightnessTools {
	
	/**
	 * Sets the brightness of the activity's window only; the system setting is left as it is.
	 */
	public static void setBrightness(Activity activity, int value){
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Example: 100 becomes 100/255, about 0.392.
		lp.screenBrightness = value / 255f;
		activity.getWindow().setAttributes(lp);
	}
	
	/**
	 * The window's brightness when one is set, else the system setting.
	 */
	public static int getScreenBrightness(Activity activity){
		float windowBrightness = activity.getWindow().getAttributes().screenBrightness;
		// A negative value, the window default, means no override; a set 0.392 reads back as
		// round(100.0) = 100.
		if (windowBrightness >= 0) {
			return Math.round(windowBrightness * 255);
		}
		// Without a stored system setting, 255 is returned.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}
}
