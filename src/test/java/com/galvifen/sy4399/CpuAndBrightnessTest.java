/*
 * Checks the activity's device readings against independent sources: the same kernel files read
 * directly, window and system brightness, and process memory from a shadowed ActivityManager.
 */
package com.galvifen.sy4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuAndBrightnessTest extends GameTestBase {
	
	private static String fileOrNA(String path) throws Exception {
		File file = new File(path);
		// Reads the whole file, trimmed, which matches CpuManager's first line for the one-line
		// cpufreq files.
		return file.canRead() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : "N/A";
	}
	
	@Test
	public void brightnessIsSetOnTheWindowElseReadFromTheSystem() {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
		// No window brightness is set yet, so the system value 80 is what reaches Unity.
		activity.GetCurrentBrightness();
		assertEquals("80", lastSent("getBrightness"));
		
		activity.SetBrightness(100);
		idle();
		assertEquals(100 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
		assertEquals("设置当前亮度100", ShadowToast.getTextOfLatestToast());
		activity.GetCurrentBrightness();
		// The window value now wins over the system 80: round(0.392 * 255) gives back 100.
		assertEquals("100", lastSent("getBrightness"));
	}
	
	@Test
	public void cpuFiguresComeFromTheKernelFiles() throws Exception {
		String dir = "/sys/devices/system/cpu/cpu0/cpufreq/";
		assertEquals(fileOrNA(dir + "cpuinfo_max_freq"), activity.GetMaxCpuFreq());
		assertEquals(fileOrNA(dir + "cpuinfo_min_freq"), activity.GetMinCpuFreq());
		String cur = activity.GetCurCpuFreq();
		// The current frequency moves between reads, so only its form is compared: digits, or N/A
		// on both sides.
		assertTrue(cur, cur.equals("N/A") ? fileOrNA(dir + "scaling_cur_freq").equals("N/A") : cur.matches("\\d+"));
		
		String cpuinfo = fileOrNA("/proc/cpuinfo");
		// MULTILINE lets ^ and $ match each line, mirroring GetCpuName: Hardware first, else the
		// first model name, else N/A.
		Matcher hardware = Pattern.compile("^Hardware\\s*:(.*)$", Pattern.MULTILINE).matcher(cpuinfo);
		Matcher model = Pattern.compile("^model name\\s*:(.*)$", Pattern.MULTILINE).matcher(cpuinfo);
		String expected = hardware.find() ? hardware.group(1).trim() : model.find() ? model.group(1).trim() : "N/A";
		assertEquals(expected, activity.GetCpuName());
	}
	
	/** Robolectric's activity manager has no process figures: this one answers as a device does. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			// Every pid gets an entry, and all its figures are zero except for the test's own
			// process.
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				if (pids[i] == android.os.Process.myPid()) {
					infos[i].dalvikPss = 300;
					infos[i].dalvikPrivateDirty = 200;
					infos[i].nativeSharedDirty = 100;
				}
			}
			return infos;
		}
	}
	
	@Test
	@Config(shadows = ProcessMemoryShadow.class)
	public void memoryIsReportedInMibAndForThisProcess() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 1610612736 bytes / 1048576 = 1536 MiB, which is the expected string.
		info.availMem = 1610612736L;
		shadowOf(am).setMemoryInfo(info);
		assertEquals("1536", activity.GetFreeMem());
		// The process figures come back exactly as the shadow set them, with no change of unit.
		assertEquals(200, activity.GetTotalPrivateDirtyMem());
		assertEquals(300, activity.GetTotalPssMem());
		assertEquals(100, activity.GetTotalSharedDirtyMem());
	}
}
