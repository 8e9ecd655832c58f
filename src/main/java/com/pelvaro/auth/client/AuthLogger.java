package com.pelvaro.auth.client;

import java.util.logging.Logger;

/**
 * The logger of the auth library.
 */
public final class AuthLogger
{
    public static Logger get()
    {
        // Every class of the library logs under this one name, so one logger configuration covers
        // them all.
        return Logger.getLogger("com.pelvaro.auth.client");
    }

    private AuthLogger()
    {
    }
}
