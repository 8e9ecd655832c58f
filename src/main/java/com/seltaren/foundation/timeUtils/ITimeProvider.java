/*
 * Supplies the current time as a long value.
 */
package com.seltaren.foundation.timeUtils;

public interface ITimeProvider {
    long getCurrentTime();
}
