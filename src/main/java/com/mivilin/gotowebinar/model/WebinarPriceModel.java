/*
 * Price data that Gson reads from JSON, filling each field from the key named in its annotation.
 * With no setters, the values come only from deserialization, and keys absent from the JSON leave
 * amount at 0 and the strings null.
 */
package com.mivilin.gotowebinar.model;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.model.api.IWebinarPriceModel;

public class WebinarPriceModel implements IWebinarPriceModel {


    @SerializedName("amount")
    private long amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("referenceKey")
    private String referenceKey;
    @SerializedName("eventType")
    private String eventType;


    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getReferenceKey() {
        return referenceKey;
    }

    @Override
    public String getEventType() {
        return eventType;
    }
}
