package com.pelvaro.nps.controller;

import android.content.Context;

import com.pelvaro.nps.util.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Object that is added to the NPS body
 */
public class NPSContainer {

    @Expose
    @SerializedName("eventType")
    private String eventType;

    @Expose
    @SerializedName("product")
    private String product;

    @Expose
    @SerializedName("actionDate")
    private String actionDate;

    @Expose
    @SerializedName("hw_brand")
    private String hardwareBrand;
    @Expose
    @SerializedName("hw_deviceId")
    private String deviceId;
    @Expose
    @SerializedName("hw_make")
    private String hardwareMake;
    @Expose
    @SerializedName("hw_model")
    private String hardwareModel;
    @Expose
    @SerializedName("hw_phoneType")
    private String hardwarePhoneType;
    @Expose
    @SerializedName("hw_screenSize")
    private String hardwareScreenSize;
    @Expose
    @SerializedName("hw_simPresent")
    private Boolean hardwareSimPresent;

    @Expose
    @SerializedName("os_arch")
    private String operatingSystemArchitecture;
    @Expose
    @SerializedName("os_build")
    private String operatingSystemBuild;
    @Expose
    @SerializedName("os_locale")
    private String operatingSystemLocale;
    @Expose
    @SerializedName("os_name")
    private String operatingSystemName;
    @Expose
    @SerializedName("os_version")
    private String operatingSystemVersion;

    @Expose
    @SerializedName("sa_survey.country")
    private String country;
    @Expose
    @SerializedName("sa_survey.email")
    private String email;
    @Expose
    @SerializedName("sa_survey.mobileCarrier")
    private String mobileCarrier;
    @Expose
    @SerializedName("sa_survey.radioUsed")
    private String enabledNetwork;
    @Expose
    @SerializedName("sa_survey.completionTime")
    private String surveyCompletionTime;
    @Expose
    @SerializedName("sa_survey.recommendation")
    private int recommendationScore;
    @Expose
    @SerializedName("sa_survey.verbatim")
    private String verbatim;
    @Expose
    @SerializedName("sa_survey.response_id")
    private String responseId;

    private Map<String, String> metadata;

    /**
     * Built only within this package. Call initializeDeviceInfo before serializing, or the device
     * and time fields stay null.
     */
    protected NPSContainer() {
    }

    /**
     * Initialize NPSContainer with device information
     * @param context The context of the application
     */
    public void initializeDeviceInfo(Context context) {
        // actionDate and completion time share one timestamp. Each call also generates a new
        // response ID.
        surveyCompletionTime = actionDate = getTimeUTC();
        responseId = UUID.randomUUID().toString();

        // Hardware Information
        deviceId = DeviceInfo.getDeviceID(context);
        hardwareMake = DeviceInfo.getHardwareMake();
        hardwareModel = DeviceInfo.getHardwareModel();
        hardwareBrand = DeviceInfo.getHardwareBrand();
        hardwareSimPresent = DeviceInfo.isSimPresent(context);
        hardwareScreenSize = DeviceInfo.getScreenSize(context);
        hardwarePhoneType = DeviceInfo.getPhoneType(context);

        // Operating System Information
        operatingSystemArchitecture = DeviceInfo.getPlatformArchitecture();
        operatingSystemBuild = DeviceInfo.getPlatformBuild();
        operatingSystemLocale = DeviceInfo.getPlatformLocale();
        operatingSystemName = DeviceInfo.getPlatformName();
        operatingSystemVersion = DeviceInfo.getPlatformVersion();

        // Network Information
        country = DeviceInfo.getUserCountry(context);
        mobileCarrier = DeviceInfo.getCarrierName(context);
        enabledNetwork = DeviceInfo.getEnabledNetwork(context);
    }

    /**
     * Sets product and event type
     * @param product The name of product to set
     *                e.g. "GoToMeeting"
     */
    public void setProduct(String product) {
        this.product = product;
        // For example, "GoToMeeting" gives the event type "Android.GoToMeeting.NPS". A null
        // product yields "Android.null.NPS".
        this.eventType = "Android." + product + ".NPS";
    }

    /**
     * Gets the response ID
     */
    public String getResponseId() {
        return responseId;
    }

    /**
     * Gets device ID
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Gets user email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets user email
     * @param email The email of the user
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Gets NPS score
     */
    public int getRecommendationScore() {
        return recommendationScore;
    }

    /**
     * Set NPS score
     * @param recommendationScore Number between 0-10
     */
    public void setRecommendationScore(int recommendationScore) {
        this.recommendationScore = recommendationScore;
    }

    /**
     * Gets a verbatim
     */
    public String getVerbatim() {
        return verbatim;
    }

    /**
     * Sets a verbatim
     * @param verbatim A string describing the reason for the score
     */
    public void setVerbatim(String verbatim) {
        this.verbatim = verbatim;
    }


    /**
     * Set meta data
     * @param metadata A map containing key-value pairs to track with the NPS feedback
     */
    public void setMetadata(Map<String, String> metadata){
        this.metadata = metadata;
    }

    /**
     * Transforms POJO into JSON object
     * @return json object with object instantiated inside
     */
    public JsonObject toJsonObject() {
        // Only serialize fields annotated with @Expose
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        // Fields are serialized under their @SerializedName keys. Gson omits null fields by
        // default, so a null email or verbatim is simply absent.
        JsonElement jsonElement = gson.toJsonTree(this);
        JsonObject jsonObject = jsonElement.getAsJsonObject();

        // Add metadata to json object
        if (metadata != null) {
            for (Map.Entry<String, String> entry : metadata.entrySet()) {
                // Metadata keys are added after the fields, so a key equal to a field name, such
                // as "product", replaces that field's value.
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }

        // Create the events array
        Map<String, String> actionTypeMap = new HashMap<>();
        actionTypeMap.put("actionType", "nps");

        List<Map<String, String>> eventsList = new ArrayList<>();
        eventsList.add(actionTypeMap);

        // Add the array to the JSON object
        jsonObject.add("events", gson.toJsonTree(eventsList));

        return jsonObject;
    }

    /**
     * Gets the time in UTC
     * @return the time in string format
     */
    private String getTimeUTC(){
        TimeZone zone = TimeZone.getTimeZone("UTC");

        // "SSSSS" zero-pads milliseconds to five digits. For example, 123 ms becomes ".00123".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", Locale.US);
        dateFormat.setTimeZone(zone);

        return dateFormat.format(new Date());
    }
}
