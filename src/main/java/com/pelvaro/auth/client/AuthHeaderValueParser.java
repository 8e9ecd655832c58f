/*
 * Pulls the scheme and the error and error_description parameters out of an authorization header
 * value, such as one from WWW-Authenticate. The constructor does all the work: it splits off the
 * scheme at the first whitespace, breaks the rest into parameters with
 * splitParamsOnCommasOutsideQuotes, and keeps only the two error parameters. The getters then
 * return what was found, or null.
 */
package com.pelvaro.auth.client;

import java.util.LinkedList;
import java.util.List;

/**
 * Parses HTTP Authorization response header values for potential error information.
 */
class AuthHeaderValueParser
{
    //----------------------------------------------------------------------------------------------------------------
    // Instance data
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Scheme label from the header value.
     */
    private String _scheme;

    /**
     * Error string from the header value, if present.
     */
    private String _error;

    /**
     * Human-readable description of the error, if present.
     */
    private String _errorDescription;

    //----------------------------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------------------------

    public AuthHeaderValueParser(final String authorizationHeaderValue_)
    {
        // The limit of 2 keeps every space after the first inside the parameter part; for a bare
        // scheme like "Bearer" there is only one part, so all three fields, the scheme included,
        // stay null.
        String[] parts = authorizationHeaderValue_.trim().split("\\s", 2);
        if (parts.length < 2)
        {
            return;
        }

        _scheme = parts[0];

        List<String> params = splitParamsOnCommasOutsideQuotes(parts[1]);
        if (params.size() == 0)
        {
            return;
        }

        for (String param : params)
        {
            // Splitting on the first '=' only lets a quoted value contain '='; a parameter with no
            // '=' gets a null value.
            parts = param.split("=", 2);
            if (parts.length == 0)
            {
                continue;
            }

            String name = parts[0].trim();
            String value = null;
            if (parts.length > 1)
            {
                value = parts[1].trim();
                final int len = value.length();
                // Only one pair of outer quotes is removed; backslash escapes inside the value are
                // left as they are.
                if ((len >= 2) && (value.charAt(0) == '"') && (value.charAt(len - 1) == '"'))
                {
                    // Trim off the quotes.
                    value = value.substring(1, len - 1);
                }
            }

            // Names match case-insensitively, and a repeated parameter overwrites the earlier one;
            // every other parameter is ignored.
            if (name.compareToIgnoreCase("error") == 0)
            {
                _error = value;
            }
            else if (name.compareToIgnoreCase("error_description") == 0)
            {
                _errorDescription = value;
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------------------------------------------

    /**
     * Split a set of HTTP header parameters on commas, ignoring any commas in quoted values.
     */
    protected static List<String> splitParamsOnCommasOutsideQuotes(final String valuesString_)
    {
        // Each double quote toggles the quoted state, so commas between quotes stay in the
        // segment. For example, a,"b,c",,d gives [a, "b,c", d]: the empty piece between the
        // adjacent commas is dropped because right equals left there. Whitespace is kept for the
        // caller to trim.
        boolean quoted = false;
        int len;

        int left = 0;
        int right = 0;

        List<String> paramsList = new LinkedList<String>();

        for (len = valuesString_.length(); right < len; ++right)
        {
            char c = valuesString_.charAt(right);
            if (c == '"')
            {
                quoted = !quoted;
            }
            else if (!quoted)
            {
                if (c == ',')
                {
                    if (right > left)
                    {
                        paramsList.add(valuesString_.substring(left, right));
                    }
                    left = right + 1;
                }
            }
        }

        // Adds the segment after the last comma; an empty input returns an empty list.
        if (right > left)
        {
            paramsList.add(valuesString_.substring(left, right));
        }

        return paramsList;
    }

    //----------------------------------------------------------------------------------------------------------------
    // Property accessors
    //----------------------------------------------------------------------------------------------------------------

    public String getScheme()
    {
        return _scheme;
    }

    public String getError()
    {
        return _error;
    }

    public String getErrorDescription()
    {
        return _errorDescription;
    }
}
