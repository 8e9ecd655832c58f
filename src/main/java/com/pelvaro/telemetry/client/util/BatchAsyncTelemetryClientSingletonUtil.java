/*
 * Holds one shared BatchAsyncTelemetryClient for the process. The first call to either getInstance
 * that takes arguments builds it, and every later call returns that same object and ignores its
 * new arguments. The no-argument getInstance only reads the field, so it returns null until one of
 * the others has run.
 */
package com.pelvaro.telemetry.client.util;

import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;

import org.json.JSONObject;

public class BatchAsyncTelemetryClientSingletonUtil {

  private static BatchAsyncTelemetryClient instance;

  private BatchAsyncTelemetryClientSingletonUtil() {}

  public static BatchAsyncTelemetryClient getInstance() {
    return instance;
  }

  public static BatchAsyncTelemetryClient getInstance(
      final String serviceProjectId, final JSONObject globalAttributes) {
    if (instance == null) {
      instance = new BatchAsyncTelemetryClient(serviceProjectId, globalAttributes);
    }

    return instance;
  }

  public static BatchAsyncTelemetryClient getInstance(
      final String serviceProjectId,
      final JSONObject globalAttributes,
      final TelemetryBatchConfig errorLoggingServiceConfig) {
    if (instance == null) {
      instance =
          new BatchAsyncTelemetryClient(
              serviceProjectId, globalAttributes, errorLoggingServiceConfig);
    }

    return instance;
  }
}
