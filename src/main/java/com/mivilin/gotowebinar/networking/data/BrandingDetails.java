/*
 * Carries an event's branding settings parsed from JSON: logo and theme image URLs, a theme CSS
 * URL, a welcome address and a nested Theme holding colors. The color getters reach into the Theme
 * and return null when no theme was supplied. Both this class and the nested Theme are
 * Serializable, so the whole object can go through Java serialization. Equality compares the seven
 * values exposed by getters and ignores the two image keys and the theme type.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.ui.util.StringUtils;

import java.io.Serializable;

public class BrandingDetails implements Serializable {

    @SerializedName("themeImageKey")
    private String themeImageKey;

    @SerializedName("logoImageUrl")
    private String logoImageUrl;

    @SerializedName("logoImageKey")
    private String logoImageKey;

    @SerializedName("themeImageUrl")
    private String themeImageUrl;

    @SerializedName("themeCssUrl")
    private String themeCssUrl;

    @SerializedName("theme")
    private Theme theme;

    @SerializedName("welcomeAddress")
    private String welcomeAddress;

    public String getLogoUrl() {
        return logoImageUrl;
    }

    public String getThemeImageUrl() {
        return themeImageUrl;
    }

    public String getThemeCssUrl() {
        return themeCssUrl;
    }

    public static class Theme implements Serializable {
        @SerializedName("themeType")
        private String themeType;

        @SerializedName("backgroundColor")
        private String backgroundColor;

        @SerializedName("borderColor")
        private String borderColor;

        @SerializedName("headerColor")
        private String headerColor;
    }

    /**
     * Returns null when the theme object is absent, and the border and header color getters use
     * the same guard.
     */
    public String getBackgroundColor()  {
        return theme == null ? null : theme.backgroundColor;
    }

    public String getBorderColor()  {
        return theme == null ? null : theme.borderColor;
    }

    public String getHeaderColor()  {
        return theme == null ? null : theme.headerColor;
    }

    public String getWelcomeAddress() {
        return this.welcomeAddress;
    }

    @Override
    public boolean equals(final Object other) {
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }
        BrandingDetails rhs = (BrandingDetails) other;
        // Each pair of values is compared through StringUtils.isEqual, and all seven pairs must
        // match for a true result.
        if (StringUtils.isEqual(getLogoUrl(), rhs.getLogoUrl())
                && StringUtils.isEqual(getThemeCssUrl(), rhs.getThemeCssUrl())
                && StringUtils.isEqual(getThemeImageUrl(), rhs.getThemeImageUrl())
                && StringUtils.isEqual(getBackgroundColor(), rhs.getBackgroundColor())
                && StringUtils.isEqual(getBorderColor(), rhs.getBorderColor())
                && StringUtils.isEqual(getHeaderColor(), rhs.getHeaderColor())
                && StringUtils.isEqual(getWelcomeAddress(), rhs.getWelcomeAddress())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the logo URL, which is one of the values equals compares. A null URL adds 0
        // to the seed, giving 7 * 31 = 217.
        int result = 7;
        result = 31 * result + (logoImageUrl == null ? 0 : logoImageUrl.hashCode());
        return result;
    }
}
