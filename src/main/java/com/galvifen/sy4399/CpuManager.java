/*
 * Reads CPU frequency and name straight from sysfs and /proc text files on every call, with
 * nothing cached, so two calls can give different current frequencies.
 */
package com.galvifen.sy4399;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU figures read from the kernel's files; "N/A" where a file can't be read.
 */
public class CpuManager {
	
	private static final String CPU_FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";
	
	// kHz
	public static String GetMaxCpuFreq(){
		// A file holding "1800000" gives "1800000", meaning 1.8 GHz; the string is passed on
		// without parsing.
		return readFirstLine(CPU_FREQ_DIR + "cpuinfo_max_freq");
	}
	
	public static String GetMinCpuFreq(){
		return readFirstLine(CPU_FREQ_DIR + "cpuinfo_min_freq");
	}
	
	public static String GetCurCpuFreq(){
		return readFirstLine(CPU_FREQ_DIR + "scaling_cur_freq");
	}
	
	/**
	 * The "Hardware" line of /proc/cpuinfo (ARM), else its first "model name" line (x86).
	 */
	public static String GetCpuName(){
		String modelName = null;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines without a colon, such as the blank lines between processor blocks, are
					// skipped.
					int colon = line.indexOf(':');
					if (colon < 0) {
						continue;
					}
					String key = line.substring(0, colon).trim();
					// Hardware wins even when a model name came earlier, and it returns at once;
					// the finally still closes the reader.
					if (key.equals("Hardware")) {
						return line.substring(colon + 1).trim();
					}
					// Only the first model name is kept, since x86 repeats it once per core.
					if (modelName == null && key.equals("model name")) {
						modelName = line.substring(colon + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
		}
		// A read error partway through still returns any model name already found.
		return modelName == null ? "N/A" : modelName;
	}
	
	private static String readFirstLine(String path){
		try {
			BufferedReader reader = new BufferedReader(new FileReader(path));
			try {
				String line = reader.readLine();
				// An empty file gives "N/A", but a blank first line gives "".
				return line == null ? "N/A" : line.trim();
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return "N/A";
		}
	}
}
