/*
 * Accumulates per-sample network statistics for an audio stream into drop counts, concealment time
 * and packet-loss figures, which Gson writes under short keys. onStatisticsReceived updates the
 * sums, the sorted loss list, the running 80th percentile and maximum, and the latest transport
 * protocol. calculateData only turns the loss sum into an average. reset returns every field to
 * its initial value, including "None" for the protocol.
 */
package com.pelvaro.commoncomponents.audio.aqm;

import com.pelvaro.audio.stats.CodecInfo;
import com.pelvaro.audio.stats.NetworkStatistic;
import com.pelvaro.commoncomponents.utils.SortedArrayList;
import com.google.gson.annotations.SerializedName;

public class AQMNetworkStatistic implements IAQMStatistic<NetworkStatistic>{

    protected transient long currentIndex;

    private transient SortedArrayList<Long> sortedIncomingPacketLossRate = new SortedArrayList<>();

    @SerializedName("sa_AuDrp")
    private long audioDrops;

    @SerializedName("sa_AuDrpMs")
    private long cummulativePacketLossConcealmentInMillis;

    @SerializedName("sa_AuLsAv")
    private long avgIncomingPacketLoss;

    @SerializedName("sa_AuLs80")
    private long percentile80thIncomingPacketLoss;

    @SerializedName("sa_AuLsMx")
    private long maxIncomingPacketLoss;

    @SerializedName("sa_AuTrans")
    private String transportProtocol = "None";

    public AQMNetworkStatistic() {
    }

    @Override
    public String getStatistics() {
        return "";
    }

    @Override
    public synchronized void onStatisticsReceived(final NetworkStatistic audioStatistic) {
        currentIndex++;
        // Drops add the three getCountIAT counters of each sample and are never averaged.
        audioDrops += audioStatistic.getCountIAT500ms() + audioStatistic.getCountIAT1000ms() + audioStatistic.getCountIAT2000ms();
        final CodecInfo codecInfo = audioStatistic.getCodecInfo();
        // Added samples are converted to milliseconds at the codec rate, so 480 samples at 48000
        // per second add 10 ms. A zero rate skips the sample, which avoids dividing by zero.
        if (codecInfo.getSamplesPerSecond() > 0) {
            cummulativePacketLossConcealmentInMillis += audioStatistic.getAddedSamples() * 1000L / codecInfo.getSamplesPerSecond();
        }
        double maxPossiblePacketLoss = Math.pow(2, 14);  // packet loss rate is scaled by 2^14
        // Loss is converted to a whole percentage and truncated, so a rate of 8192 gives 50.
        final long packetLossRate = (long) ((audioStatistic.getCurrentPacketLossRate() / maxPossiblePacketLoss) * 100);
        avgIncomingPacketLoss += packetLossRate;
        sortedIncomingPacketLossRate.insertSorted(packetLossRate);

        // 80th percentile of the incoming packet loss
        double pValue = (currentIndex) * 0.8;
        // Uses the same 80th-percentile rule as the audio playout delay: a whole rank averages two
        // neighbours, otherwise the value at the rounded rank is read.
        if (pValue == (int) pValue && Math.round(pValue) > 0) {
            long previousIndex = Math.round(pValue) - 1;
            percentile80thIncomingPacketLoss = (sortedIncomingPacketLossRate.get((int) previousIndex) + sortedIncomingPacketLossRate.get((int) (previousIndex + 1))) / 2;
        } else if (Math.round(pValue) > 0) {
            long previousIndex = Math.round(pValue) - 1;
            percentile80thIncomingPacketLoss = sortedIncomingPacketLossRate.get((int) previousIndex);
        } else {
            percentile80thIncomingPacketLoss = 0;
        }

        if (!sortedIncomingPacketLossRate.isEmpty()) {
            // The list is sorted in ascending order, so its last element is the highest loss seen
            // since reset.
            maxIncomingPacketLoss = sortedIncomingPacketLossRate.get(sortedIncomingPacketLossRate.size() - 1);
        }
        // Only the most recent sample's protocol is kept.
        transportProtocol = audioStatistic.getTransProto();
    }

    @Override
    public boolean isDataAvailable() {
        return currentIndex > 0;
    }

    @Override
    public void calculateData() {
        if (currentIndex > 0) {
            avgIncomingPacketLoss = avgIncomingPacketLoss / currentIndex;
        }
    }

    @Override
    public void reset() {
        currentIndex = 0;
        sortedIncomingPacketLossRate.clear();
        audioDrops = 0;
        cummulativePacketLossConcealmentInMillis = 0;
        avgIncomingPacketLoss = 0;
        percentile80thIncomingPacketLoss = 0;
        maxIncomingPacketLoss = 0;
        transportProtocol = "None";
    }
}
