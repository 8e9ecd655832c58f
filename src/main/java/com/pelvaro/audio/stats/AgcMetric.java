/*
 * Groups six gain-control readings: five ints whose names carry their units (Db, Ms, Seconds) and
 * one double. The constructor sets them once, and the getters return them unchanged.
 */
package com.pelvaro.audio.stats;

public class AgcMetric {
    private int appliedDigitalGainDb;
    private int lowestConstrainedAnalogMaximum;
    private int reachedConstrainedMaxGainMs;
    private int clippedAudioMs;
    private int levelConvergenceTimeSeconds;
    private double largestAudioContentProbability;

    /**
     * Values are kept as given, with no unit conversion or validation. The first five parameters
     * are all int, so putting clippedAudioMs and reachedConstrainedMaxGainMs in each other's place
     * compiles and goes unnoticed.
     */
    public AgcMetric(int appliedDigitalGainDb,
                     int lowestConstrainedAnalogMaximum,
                     int reachedConstrainedMaxGainMs,
                     int clippedAudioMs,
                     int levelConvergenceTimeSeconds,
                     double largestAudioContentProbability) {
        this.appliedDigitalGainDb = appliedDigitalGainDb;
        this.lowestConstrainedAnalogMaximum = lowestConstrainedAnalogMaximum;
        this.reachedConstrainedMaxGainMs = reachedConstrainedMaxGainMs;
        this.clippedAudioMs = clippedAudioMs;
        this.levelConvergenceTimeSeconds = levelConvergenceTimeSeconds;
        this.largestAudioContentProbability = largestAudioContentProbability;
    }

    public int getAppliedDigitalGainDb() {
        return appliedDigitalGainDb;
    }

    public int getLowestConstrainedAnalogMaximum() {
        return lowestConstrainedAnalogMaximum;
    }

    public int getReachedConstrainedMaxGainMs() {
        return reachedConstrainedMaxGainMs;
    }

    public int getClippedAudioMs() {
        return clippedAudioMs;
    }

    public int getLevelConvergenceTimeSeconds() {
        return levelConvergenceTimeSeconds;
    }

    /**
     * This is the only double in the class, while AECMetric stores echoProbability as a float.
     */
    public double getLargestAudioContentProbability() {
        return largestAudioContentProbability;
    }
}
