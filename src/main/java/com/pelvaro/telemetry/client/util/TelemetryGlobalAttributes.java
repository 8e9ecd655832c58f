/*
 * Builds and keeps a JSON object of attributes describing the running process and machine: a
 * per-run UUID, a device id taken from the local host's MAC address, the OS name, version and
 * architecture, the timezone offset and the locale. Caller-supplied attributes can be merged over
 * these at construction or later, and single keys can be set or removed. The whole object can also
 * be cleared or replaced. getAttributes returns the field itself, so changes made through it show
 * up in this holder too.
 */
package com.pelvaro.telemetry.client.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class TelemetryGlobalAttributes {
  /**
   * Created once when the class loads, so every instance in the same JVM reports the same run id.
   */
  private static final String ID_RUN = UUID.randomUUID().toString();

  private final int MILLIS_PER_HOUR = 60 * 60 * 1000;
  private final int MILLIS_PER_MINUTE = 60 * 1000;

  private final String ATTRIBUTE_ID_RUN = "id_run";
  private final String ATTRIBUTE_ID_DEV = "id_dev";
  private final String ATTRIBUTE_OS_TYPE = "os_type";
  private final String ATTRIBUTE_OS_VER = "os_ver";
  private final String ATTRIBUTE_OS_ARCH = "os_arch";
  private final String ATTRIBUTE_OS_LOCALE = "os_locale";
  private final String ATTRIBUTE_OS_TZ = "os_tz";
  private final String ATTRIBUTE_HW_MODEL_NAME = "hw_model_name";
  private final String ATTRIBUTE_HW_MODEL_ID = "hw_model_id";
  private final String ATTRIBUTE_HW_NET = "hw_net";

  private JSONObject globalAttributes;

  @SneakyThrows
  private JSONObject getInitialGlobalAttributes() {
    final JSONObject globalAttributes = new JSONObject();

    globalAttributes.put(ATTRIBUTE_ID_RUN, ID_RUN);

    // Starts at the run id, so any exception from getMacAddress leaves the run id in place. That
    // includes the NullPointerException raised when no interface matches the local host address. A
    // null return is mapped to the run id on the next put.
    String deviceID = ID_RUN;
    try {
      deviceID = getMacAddress();
    } catch (Exception ex) {
      // fall back to the run id
    }

    globalAttributes.put(ATTRIBUTE_ID_DEV, deviceID != null ? deviceID : ID_RUN);

    globalAttributes.put(ATTRIBUTE_OS_ARCH, System.getProperty("os.arch"));
    globalAttributes.put(ATTRIBUTE_OS_VER, System.getProperty("os.version"));
    globalAttributes.put(ATTRIBUTE_OS_TYPE, System.getProperty("os.name"));

    globalAttributes.put(ATTRIBUTE_OS_TZ, getCurrentTimezoneOffset());

    final Locale systemLocal = Locale.getDefault();
    globalAttributes.put(
        ATTRIBUTE_OS_LOCALE, systemLocal.getLanguage() + "_" + systemLocal.getCountry());

    return globalAttributes;
  }

  public TelemetryGlobalAttributes() {
    globalAttributes = getInitialGlobalAttributes();
  }

  @SneakyThrows
  public TelemetryGlobalAttributes(final JSONObject clientGlobalAttributes) {
    // Defaults go in first, so a client key with the same name as a default overwrites it.
    globalAttributes = getInitialGlobalAttributes();
    if (clientGlobalAttributes != null) {
      final Iterator<String> iter = clientGlobalAttributes.keys();

      while (iter.hasNext()) {
        final String key = iter.next();
        globalAttributes.put(key, clientGlobalAttributes.get(key));
      }
    }
  }

  public void clearAttribute(final String key) {
    globalAttributes.remove(key);
  }

  public void clearAllAttributes() {
    // Drops the defaults too, including id_run and id_dev.
    globalAttributes = new JSONObject();
  }

  public Object getAttribute(final String key) {
    Object value = null;
    try {
      // org.json throws JSONException for an absent key instead of returning null.
      value = globalAttributes.get(key);
    } catch (JSONException ex) {
      // missing key yields null
    }
    return value;
  }

  public JSONObject getAttributes() {
    return globalAttributes;
  }

  @SneakyThrows
  public void addAttributes(final JSONObject newAttributes) {
    if (newAttributes != null) {
      final Iterator<String> iter = newAttributes.keys();

      while (iter.hasNext()) {
        final String key = iter.next();
        globalAttributes.put(key, newAttributes.get(key));
      }
    }
  }

  @SneakyThrows
  public void setAttribute(final String key, final Object value) {
    globalAttributes.put(key, value);
  }

  public void setAttributes(final JSONObject newAttributes) {
    // Stores the given object itself, so later setAttribute calls write into the caller's object.
    globalAttributes = newAttributes;
  }

  private String getCurrentTimezoneOffset() {
    final TimeZone tz = TimeZone.getDefault();

    final Calendar cal = GregorianCalendar.getInstance(tz);
    final int offset = tz.getOffset(cal.getTimeInMillis());

    // Example: an offset of minus five and a half hours is -19800000 ms. Dividing by
    // MILLIS_PER_HOUR truncates to -5, and the minute step gives -330 % 60 = -30, so the abs
    // values format as "5:30" and the sign test returns "-5:30". A zero offset gives "+0:00".
    String offsetString =
        String.format(
            "%d:%02d",
            Math.abs(offset / MILLIS_PER_HOUR), Math.abs((offset / MILLIS_PER_MINUTE) % 60));

    return offset >= 0 ? "+" + offsetString : "-" + offsetString;
  }

  private String getMacAddress() throws Exception {
    // MAC address of the interface bound to the local host address.
    NetworkInterface netInterface =
        NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
    byte[] macAddressBytes = netInterface.getHardwareAddress();

    if (macAddressBytes == null) {
      return null;
    } else {
      // join all the byte values with ':' delimiter
      StringBuilder macAddressString = new StringBuilder(18);
      for (byte b : macAddressBytes) {
        if (macAddressString.length() > 0) {
          macAddressString.append(':');
        }
        // %02x on a byte prints two hex digits even for negative bytes. A six-byte address
        // therefore becomes 17 characters joined by colons, within the builder's initial capacity
        // of 18.
        macAddressString.append(String.format("%02x", b));
      }
      return macAddressString.toString();
    }
  }
}
