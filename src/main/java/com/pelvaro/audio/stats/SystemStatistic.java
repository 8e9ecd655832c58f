/*
 * Wraps one int cpuLoad, set by the constructor and returned unchanged by getCpuLoad.
 */
package com.pelvaro.audio.stats;

public class SystemStatistic {
    private int cpuLoad;

    public SystemStatistic(int cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

    public int getCpuLoad() {
        return cpuLoad;
    }
}
