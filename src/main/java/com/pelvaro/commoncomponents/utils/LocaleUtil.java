package com.pelvaro.commoncomponents.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Static holder of the process-wide display locale and the last locale reported by the system
 * configuration.
 */
public abstract class LocaleUtil
{
	/**
	 * The locale most recently reported by a configuration change; the global
	 *  display locale follows it.
	 */
    private static Locale _changeLocale;
    private static Locale _displayLocale;

    /**
     * Updates the global display locale.
     *
     * @param displayLocale The (non-null) locale handle to use.
     */
    public static void setLocale(Locale displayLocale)
    {
        _displayLocale = displayLocale;
    }

    /**
     * Gets the currently set locale.
     *  Note: Could still be null (i.e. not set at all by the user).
     *
     * @return The currently displayed locale.
     */
    public static Locale getLocale()
    {
        return _displayLocale;
    }


    /**
     * Gets the display name of the given country.
     * @param countryString the String representing country code.
     * @return The country name, or "NotAvailable" if no display locale is set.
     */
    public static String getDisplayCountry(String countryString)
    {
        if ( _displayLocale != null )
        {
            // Uses only the display language with the given country code, so the country name is
            // rendered in the UI language.
            Locale localeCountry = new Locale(_displayLocale.getLanguage(), countryString);
            return localeCountry.getDisplayCountry();
        }
        return "NotAvailable";
    }

    /**
     * Updates the language of the application with system default
     *
     * @param context The activity context
     */
    public static void updateLanguage(Context context)
    {
        if(_changeLocale != null)
        {
            // Does nothing until a configuration change has been seen.
            setDefaultLocale(_changeLocale, context);
        }
    }

    /**
     * When change configuration happens update the local variable with the new
     * locale changed to system default.
     *
     * @param newConfig The new configuration from android framework
     * @param context The activity context
     */
    public static void handleConfigurationChangedLocale(Configuration newConfig, Context context)
    {
        // The new system locale is recorded even when the display locale is unset and nothing else
        // changes.
        _changeLocale = newConfig.locale;
        // When the system switches away from the chosen display locale, the app's language and
        // country are forced back onto it; matching ignores case and variants.
        if(_displayLocale != null &&
                (!_displayLocale.getLanguage().equalsIgnoreCase(_changeLocale.getLanguage()) ||
                        !_displayLocale.getCountry().equalsIgnoreCase(_changeLocale.getCountry())))
        {
            _displayLocale = new Locale(_displayLocale.getLanguage(),_displayLocale.getCountry());
            Locale.setDefault(_displayLocale);
            setDefaultLocale(_displayLocale, context);
        }
    }

    /**
     * Sets the default locale as configured by the user.
     *
     * @param newLocale The new displayLocale which is defaulted to our UI language.
     * @param context The activity context
     */
    private static void setDefaultLocale(Locale newLocale, Context context)
    {
    	Configuration config = null;
    	Resources res = context.getResources();

    	config = res.getConfiguration();
       // A copy with only language and country is applied, so any variant of the given locale is
       // dropped.
       Locale temp = new Locale(newLocale.getLanguage(), newLocale.getCountry());
       Locale.setDefault(temp);
       config.locale = temp;
    	// Changes the shared Resources configuration, so later resource lookups through this
    	// context use the new locale.
    	res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
