/*
 * Pairs disclaimer text with an enabled flag under the JSON keys text and enabled, both set once
 * through the constructor.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

public class DisclaimerParameters {
  @SerializedName("text")
  private String text;

  @SerializedName("enabled")
  private Boolean enabled;

  public DisclaimerParameters(String text, Boolean enabled) {
    this.text = text;
    this.enabled = enabled;
  }
}
