/*
 * Plain mutable holder for one participant's settings within an HTML activity: an id, a token, a
 * breakout key, a group id and four media and recording flags. HtmlActivityManager fills it from
 * shared-setting containers. The flags default to false and stay false unless the container holds
 * a boolean for them, and the string fields stay null on end-activity updates.
 */
package com.pelvaro.commoncomponents.htmlactivity;

public class ActivityParticipantInfo {
  private String _token;
  private boolean _isAudioEnabled;
  private boolean _isScreenSharingEnabled;
  private boolean _isVideoEnabled;
  private boolean _isRecordingEnabled;
  /**
   * Used as the key when instances are collected into a map by participant id.
   */
  private int _id;
  private String _breakoutKey;
  private String _groupId;

  public int getId() {
    return _id;
  }

  public void setId(int id) {
    _id = id;
  }

  public String getToken() {
    return _token;
  }

  public void setToken(String token) {
    _token = token;
  }

  public boolean isAudioEnabled() {
    return _isAudioEnabled;
  }

  public void setAudioEnabled(boolean isAudioEnabled) {
    _isAudioEnabled = isAudioEnabled;
  }

  public boolean isScreenSharingEnabled() {
    return _isScreenSharingEnabled;
  }

  public void setScreenSharingEnabled(boolean isScreenSharingEnabled) {
    _isScreenSharingEnabled = isScreenSharingEnabled;
  }

  public boolean isVideoEnabled() {
    return _isVideoEnabled;
  }

  public void setVideoEnabled(boolean isVideoEnabled) {
    _isVideoEnabled = isVideoEnabled;
  }

  public boolean isRecordingEnabled() {
    return _isRecordingEnabled;
  }

  public void setRecordingEnabled(boolean isRecordingEnabled) {
    _isRecordingEnabled = isRecordingEnabled;
  }

  public void setBreakoutKey(String breakoutKey) {
    this._breakoutKey = breakoutKey;
  }

  public String getBreakoutKey() {
    return _breakoutKey;
  }

  public void setGroupId(String groupId) {
    this._groupId = groupId;
  }

  public String getGroupId() {
    return _groupId;
  }

}
