package com.mivilin.gotowebinar.networking.data.join.api;

import java.io.Serializable;

/**
 * A start and end time pair, both ISO-8601 strings.
 */
public interface IWebinarDetailsTime extends Serializable {

    /**
     * Implementations must be Serializable, so every field they hold must be too.
     */
    String getStartTime();

    String getEndTime();
}
