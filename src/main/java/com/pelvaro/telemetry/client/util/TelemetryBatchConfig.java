/*
 * Carries the batching, queue, timeout and retry settings handed to BatchAsyncTelemetryClient.
 * Values come either from the defaults in the no-argument constructor or from all seven arguments
 * given at once, and single setters can change them afterwards. No value is range-checked here.
 */
package com.pelvaro.telemetry.client.util;

public class TelemetryBatchConfig {
  private int batchSize;
  private int maxQueueSize;
  private long sendIntervalForSmallBatchMs;

  private long connectTimeoutMs;
  private long readTimeoutMs;

  private long retryMaxIntervalMs;
  private boolean discardEventsAfterMaxIntervalReached;

  /**
   * Defaults are batches of 7, a queue cap of 2000, 3000 ms for small batches, 5000 ms each for
   * the connect and read timeouts, an 8000 ms retry ceiling, and discarding turned on.
   */
  public TelemetryBatchConfig() {
    // the following configuration are for defaults
    this.batchSize = 7;
    this.maxQueueSize = 2000;
    this.sendIntervalForSmallBatchMs = 3000;

    this.connectTimeoutMs = 5000;
    this.readTimeoutMs = 5000;
    this.retryMaxIntervalMs = 8000;
    this.discardEventsAfterMaxIntervalReached = true;
  }

  /**
   * Arguments are stored exactly as given, so a zero or negative size or timeout passed here comes
   * back unchanged from the getters.
   */
  public TelemetryBatchConfig(
      final int batchSize,
      final int maxQueueSize,
      final long sendIntervalForSmallBatchMs,
      final long connectTimeoutMs,
      final long readTimeoutMs,
      final long retryMaxIntervalMs,
      final boolean discardEventsAfterMaxIntervalReached) {
    this.batchSize = batchSize;
    this.maxQueueSize = maxQueueSize;
    this.sendIntervalForSmallBatchMs = sendIntervalForSmallBatchMs;

    this.connectTimeoutMs = connectTimeoutMs;
    this.readTimeoutMs = readTimeoutMs;

    this.retryMaxIntervalMs = retryMaxIntervalMs;
    this.discardEventsAfterMaxIntervalReached = discardEventsAfterMaxIntervalReached;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public void setBatchSize(final int batchSize) {
    this.batchSize = batchSize;
  }

  public int getMaxQueueSize() {
    return maxQueueSize;
  }

  public void setMaxQueueSize(final int maxQueueSize) {
    this.maxQueueSize = maxQueueSize;
  }

  public long getSendIntervalForSmallBatchMs() {
    return sendIntervalForSmallBatchMs;
  }

  /**
   * Takes milliseconds as an int, widened into the long field that getSendIntervalForSmallBatchMs
   * returns.
   */
  public void setSendIntervalForSmallBatch(final int sendIntervalForSmallBatchMs) {
    this.sendIntervalForSmallBatchMs = sendIntervalForSmallBatchMs;
  }

  public long getConnectTimeoutMs() {
    return connectTimeoutMs;
  }

  public void setConnectTimeoutMs(final int connectTimeoutMs) {
    this.connectTimeoutMs = connectTimeoutMs;
  }

  public long getReadTimeoutMs() {
    return readTimeoutMs;
  }

  public void setReadTimeoutMs(final int readTimeoutMs) {
    this.readTimeoutMs = readTimeoutMs;
  }

  public long getRetryMaxIntervalMs() {
    return retryMaxIntervalMs;
  }

  public void setRetryMaxIntervalMs(final int retryMaxIntervalMs) {
    this.retryMaxIntervalMs = retryMaxIntervalMs;
  }

  /**
   * Getter for the discard flag; it has no get or is prefix, so callers must use this exact name.
   */
  public boolean discardEventsAfterMaxIntervalReached() {
    return discardEventsAfterMaxIntervalReached;
  }

  public void setDiscardEventsAfterMaxIntervalReached(
      boolean discardEventsAfterMaxIntervalReached) {
    this.discardEventsAfterMaxIntervalReached = discardEventsAfterMaxIntervalReached;
  }
}
