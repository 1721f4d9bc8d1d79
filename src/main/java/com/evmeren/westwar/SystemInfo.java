/*
 * Reads the CPU count, CPU0's maximum frequency and the total memory from Linux proc and sysfs
 * files into public fields. Each static reader catches its own errors, prints the stack trace and
 * falls back to a default, so GetSystemInfo does not throw for missing or malformed files.
 */
package com.evmeren.westwar;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class SystemInfo {
	public int mCpuNum = 1;
	public int mCpuFreqMHz = 1000;
	public int mMemTotalMB = 512;
	
	public void GetSystemInfo() {
		mCpuNum = GetCpuNum();
		mCpuFreqMHz = GetCpuFreqMHz();
		mMemTotalMB = GetTotalMemMB();
	}
	
	public static int GetCpuNum() {
		int cpuNum = 0;
		
		String cpuInfoPath = "/proc/cpuinfo";
		BufferedReader cpuInfoReader = null;
		
		try {
			cpuInfoReader = new BufferedReader(new FileReader(cpuInfoPath));
			
			String line = "";
			while ((line = cpuInfoReader.readLine()) != null) {
				if (line.contains("processor")) {
					String index = line.substring(line.indexOf(':') + 1).trim();
					int tmp = Integer.parseInt(index);
					if (tmp > cpuNum) {
						cpuNum = tmp;
					}
				}
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			if (cpuInfoReader != null) {
				try {
					cpuInfoReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		// cpuinfo numbers processors from 0, so the highest index plus one is the count: entries 0
		// to 3 give 4, and a file with no processor lines gives 1.
		return (cpuNum + 1);
	}
	
	public static int GetCpuFreqMHz() {
		int freqMHz = 1000;
		
		String cpuFreqPath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
		BufferedReader cpuFreqReader = null;
		
		try {
			cpuFreqReader = new BufferedReader(new FileReader(cpuFreqPath));
			
			String freq = cpuFreqReader.readLine();
			if (freq != null) {
				// The sysfs value is in kHz, so 1500000 becomes 1500 MHz; an unreadable or
				// unparseable file leaves the result at 1000.
				freqMHz = Integer.parseInt(freq.trim()) / 1000;
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			if (cpuFreqReader != null) {
				try {
					cpuFreqReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		return freqMHz;
	}
	
	public static int GetTotalMemMB() {
		// Stays 0 if no MemTotal line is found, and GetSystemInfo then overwrites the 512 default
		// with 0.
		int memSize = 0;
		
		String memPath = "/proc/meminfo";
		BufferedReader memReader = null;
		
		try {
			memReader = new BufferedReader(new FileReader(memPath));
			
			String line = "";
			while ((line = memReader.readLine()) != null) {
				if (line.contains("MemTotal")) {
					// Takes the text between the colon and the k of "kB": "MemTotal: 2048000 kB"
					// yields 2048000, which divided by 1024 gives 2000 MB.
					String memTotal = line.substring(line.indexOf(':') + 1, line.indexOf('k')).trim();
					memSize = Integer.parseInt(memTotal) / 1024;
				}
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (Exception ioe) {
			ioe.printStackTrace();
		} finally {
			if (memReader != null) {
				try {
					memReader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		return memSize;
	}
}
