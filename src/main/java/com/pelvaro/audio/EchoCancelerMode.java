/*
 * Echo cancellation modes; Voip sends native code each mode's ordinal, so their order matters.
 */
package com.pelvaro.audio;

public enum EchoCancelerMode {
  DESKTOP_AEC,
  MOBILE_AEC,
  HARDWARE_AEC,
  HEURISTIC_AEC
}
