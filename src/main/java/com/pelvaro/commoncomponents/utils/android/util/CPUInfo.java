/*
 * Reports whether the CPU lists NEON support by scanning /proc/cpuinfo and caching the answer in
 * static fields. isNeon runs the synchronized lookup on each call, but the file is read only until
 * one read succeeds.
 */
package com.pelvaro.commoncomponents.utils.android.util;

import com.pelvaro.commoncomponents.utils.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CPUInfo {

    private static boolean _initialized;
    private static boolean _isNeon;

    public static boolean isNeon() {
        getInfo();
        return _isNeon;
    }

    private static synchronized void getInfo() {
        if (!_initialized) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.contains("Features")) {
                        // Only the first line containing "Features" is checked; if there is no
                        // such line, _isNeon stays false.
                        _isNeon = line.contains("neon");
                        break;
                    }

                }
                // Set only when the read finishes without an IOException, so a failed read is
                // tried again on the next call.
                _initialized = true;

            } catch (IOException e) {
                Log.error("IO Exception occurred while retrieving CPU Info.", e);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        Log.error("IO Exception occurred closing /proc/cpuinfo.", e);
                    }

                }
            }
        }
    }
}
