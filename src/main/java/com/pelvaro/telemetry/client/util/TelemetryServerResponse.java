/*
 * Mutable holder of a send's HTTP status code, status message and response body, filled through
 * its setters.
 */
package com.pelvaro.telemetry.client.util;

/**
 * What the telemetry endpoint answered to a synchronous send: status code, message and body.
 */
public class TelemetryServerResponse {
  /**
   * Stays 0 until setResponseCode is called.
   */
  private int responseCode;
  /**
   * Both strings stay null until their setters are called.
   */
  private String responseMessage;
  private String responseBody;

  public int getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(final int responseCode) {
    this.responseCode = responseCode;
  }

  public String getResponseMessage() {
    return responseMessage;
  }

  public void setResponseMessage(final String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public String getResponseBody() {
    return responseBody;
  }

  public void setResponseBody(final String responseBody) {
    this.responseBody = responseBody;
  }
}
