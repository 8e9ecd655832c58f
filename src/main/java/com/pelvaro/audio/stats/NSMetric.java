/*
 * Holds four int speech and noise levels, each for Rx and Tx, set once and returned unchanged.
 */
package com.pelvaro.audio.stats;

public class NSMetric {

    private int speechLevelRx;
    private int speechLevelTx;
    private int noiseLevelRx;
    private int noiseLevelTx;

    /**
     * The order is speech Rx, speech Tx, noise Rx, noise Tx. All four are int, so any swap
     * compiles silently.
     */
    public NSMetric(int speechLevelRx, int speechLevelTx, int noiseLevelRx, int noiseLevelTx) {
        this.speechLevelRx = speechLevelRx;
        this.speechLevelTx = speechLevelTx;
        this.noiseLevelRx = noiseLevelRx;
        this.noiseLevelTx = noiseLevelTx;
    }

    public int getSpeechLevelRx() {
        return speechLevelRx;
    }

    public int getSpeechLevelTx() {
        return speechLevelTx;
    }

    public int getNoiseLevelRx() {
        return noiseLevelRx;
    }

    public int getNoiseLevelTx() {
        return noiseLevelTx;
    }
}
