/*
 * Holds the survey settings of a webinar session, filled by Gson from members named as in the JSON
 * and adjustable through setters. Equality compares the three keys and the base URL with
 * StringUtils.isEqual, then the end-of-session flag. The hash uses webinarKey alone.
 */
package com.mivilin.gotowebinar.networking.data.session;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.ui.util.StringUtils;

import java.io.Serializable;

/**
 * Represents the survey details of a webinar session.
 */
public class SurveyDetails implements Serializable
{
    @SerializedName("webinarKey")
    private String webinarKey;

    @SerializedName("surveyKey")
    private String surveyKey;

    @SerializedName("sessionKey")
    private String sessionKey;

    @SerializedName("surveyBaseUrl")
    private String surveyBaseUrl;

    /**
     * Keeps its default of false when the JSON has no such member.
     */
    @SerializedName("displayAtSessionEnd")
    private boolean displayAtSessionEnd;

    public String getWebinarKey()
    {
        return webinarKey;
    }

    public String getSurveyKey()
    {
        return surveyKey;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public String getSurveyBaseUrl()
    {
        return surveyBaseUrl;
    }

    public boolean shouldDisplayAtSessionEnd()
    {
        return displayAtSessionEnd;
    }

    public void setWebinarKey(String webinarKey)
    {
        this.webinarKey = webinarKey;
    }

    public void setSurveyKey(String surveyKey)
    {
        this.surveyKey = surveyKey;
    }

    public void setSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    public void setSurveyBaseUrl(String surveyBaseUrl)
    {
        this.surveyBaseUrl = surveyBaseUrl;
    }

    public void setDisplayAtSessionEnd(boolean displayAtSessionEnd)
    {
        this.displayAtSessionEnd = displayAtSessionEnd;
    }


    /**
     * Checks the fields in order and stops at the first difference; the exact class must match, so
     * subclasses never equal this type.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || obj.getClass() != getClass())
        {
            return false;
        }

        SurveyDetails surveyDetails = (SurveyDetails) obj;

        if (!StringUtils.isEqual(getWebinarKey(), surveyDetails.getWebinarKey()))
        {
            return false;
        }

        if (!StringUtils.isEqual(getSurveyKey(), surveyDetails.getSurveyKey()))
        {
            return false;
        }

        if (!StringUtils.isEqual(getSessionKey(), surveyDetails.getSessionKey()))
        {
            return false;
        }

        if (!StringUtils.isEqual(getSurveyBaseUrl(), surveyDetails.getSurveyBaseUrl()))
        {
            return false;
        }

        return (shouldDisplayAtSessionEnd() == surveyDetails.shouldDisplayAtSessionEnd());
    }

    @Override
    public int hashCode()
    {
        // Only webinarKey feeds the hash, so objects that differ in other fields can still share a
        // hash.
        int result = 31;
        result = 7 * result + (webinarKey == null ? 0 : webinarKey.hashCode());
        return result;
    }

}
