package com.pelvaro.commoncomponents.utils;

import com.seltaren.foundation.utils.AndroidLogTarget;

/**
 * A simple utility class that maps to a logger that publishes its output to the Android LogCat.
 */
public class Log extends AndroidLogTarget
{
	/**
	 * Tag for messages created using this logger.
	 */
	private static String TAG = "MCC";

    public Log(int id)
    {
        super(id, TAG);
    }

    public Log(int id, String tag)
    {
        // This instance alone logs with the given tag; later one-argument instances keep TAG.
        super(id, tag);
    }

    public static void debug(String msg)
    {
        try
        {
            // All static helpers forward to the foundation logger and swallow any Exception, so
            // logging can never interrupt the caller; Errors still propagate.
            com.seltaren.foundation.basicLogger.Log.debug(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void debug(String msg, Throwable t)
    {
        try
        {
            // The throwable's stack trace is appended on a new line after the message.
            com.seltaren.foundation.basicLogger.Log.debug(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void error(String msg)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.error(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void error(String msg, Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.error(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void info(String msg)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.info(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void info(String msg, Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.info(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void verbose(String msg)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.verbose(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void verbose(String msg, Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.verbose(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void warn(Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.warn(android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void warn(String msg, Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.warn(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void warn(String msg)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.warn(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void fatal(Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.fatal(android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void fatal(String msg, Throwable t)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.fatal(msg + "\n" + android.util.Log.getStackTraceString(t));
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }

    public static void fatal(String msg)
    {
        try
        {
            com.seltaren.foundation.basicLogger.Log.fatal(msg);
        }
        catch(Exception e)
        {
        	// Ignore logging exceptions.
        }
    }
}
