/*
 * Holds a build status record parsed from JSON: a level, a link, a title and message, the minimum
 * version the record applies to, and base URLs for dynamic and deep links. The upper version bound
 * is not mapped to a JSON key and is filled in through its setter. isLevelFatal checks the level
 * against a fixed constant.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuildErrorLevelInfo implements Serializable {

  public static final String FIREBASE_LEVEL_FATAL = "FATAL";

  @SerializedName("Level")
  private String level;
  @SerializedName("Link")
  private String link;
  @SerializedName("Message")
  private Message message;
  @SerializedName("MinVersion")
  private int minInvalidVersion;
  @SerializedName("Title")
  private Message title;

  private int maxInvalidVersion;

  @SerializedName("DynamicLinkBaseUrl")
  private String dynamicLinkBaseUrl;
  @SerializedName("DeepLinkBaseUrl")
  private String deepLinkBaseUrl;

  public String getLevel() {
    return level;
  }

  public String getLink() {
    return link;
  }

  public Message getMessage() {
    return message;
  }

  public Message getTitle() {
    return title;
  }

  public int getMinInvalidVersion() {
    return minInvalidVersion;
  }

  public int getMaxInvalidVersion() {
    return maxInvalidVersion;
  }

  public void setMaxInvalidVersion(int maxInvalidVersion) {
    this.maxInvalidVersion = maxInvalidVersion;
  }

  public String getDynamicLinkBaseUrl() {
    return dynamicLinkBaseUrl;
  }

  public String getDeepLinkBaseUrl() {
    return deepLinkBaseUrl;
  }

  /**
   * The comparison ignores case, so "fatal" also counts, and a null level returns false.
   */
  public boolean isLevelFatal() {
    return FIREBASE_LEVEL_FATAL.equalsIgnoreCase(getLevel());
  }
}
