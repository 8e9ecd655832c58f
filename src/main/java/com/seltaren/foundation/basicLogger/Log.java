package com.seltaren.foundation.basicLogger;

import java.util.Vector;

/**
 * Class  handles all logs ( to file, console or destination designed by user )
 */
public class Log {

    /**
     * Most basic logging priority.
     */
    public static final int ALL     =  1;

    /**
     * Verbose logging priority.
     */
    public static final int VERBOSE =  5;

    /**
     * Medium logging priority.
     */
    public static final int DEBUG   = 10;

    /**
     * Standard logging priority.
     */
    public static final int INFO    = 20;

    /**
     * Corrigible, but serious logging priority.
     */
    public static final int WARN    = 30;

    /**
     * Error logging priority.
     */
    public static final int ERROR   = 40;

    /**
     * Fatal logging priority.
     */
    public static final int FATAL   = 50;

    /**
     * Time when log was initialized.
     */
    public static final long startTime = System.currentTimeMillis();


    /**
     * Thread that logs as "main"; defaults to the class-loading thread until tagMainThread is
     * called.
     */
    private static Thread _mainThread = Thread.currentThread();
    /**
     * MAX_VALUE means no target is registered, so log returns before doing any work.
     */
    private static int    _minLogLevel = Integer.MAX_VALUE;
    private static Vector _allTargets  = new Vector();
    private static String _currentMsg  = null;

    /**
     * Indexed directly by level value, so only levels 0 to FATAL are valid array indexes.
     */
    private static final String[] _logLevelLabels = _makeLogLabels();

    /**
     * Provide hint that current thread is the main application thread.
     */
    public static void tagMainThread() {
        _mainThread = Thread.currentThread();
    }


    /**
     * Return string corresponding to log level.
     * @param  level  priority of log item.
     */
    public static String getLogLabel(int level) {
        // A level above FATAL throws ArrayIndexOutOfBoundsException; unnamed slots within range
        // fall back to a numeric label.
        String rval = _logLevelLabels[level];
        if(rval != null) {
            return rval;
        }
        return " " + level + ": ";
    }
    
    /**
     * Return current log line. Thread-safe.
     * @param  time  time when log item is registered.
     * @param  thread  name of thread that registered the entry.
     * @param  level  priority of log item.
     * @param  text  description of log item.
     * @return text describing the log item.
     */
    public static String getLogLine(long time, String thread,
                                    int level, String text) {
        // Returns the line cached for the current log call so every target shares one formatted
        // string; log clears the cache first.
        String msg = _currentMsg;
        if(msg != null) {
            return msg;
        }
        synchronized(_allTargets) {
            msg = thread + " @ " + time + Log.getLogLabel(level) + text;
            _currentMsg = msg;
            return msg;
        }
    }


    /**
     * Sets  the minimum log level to be handled.
     * @param  level  priority of log item.
     */
    public static void setMinimumLevel(int level) {
        // A lower request recomputes from registered targets instead of setting the value; only
        // higher values are stored directly.
        if(level < _minLogLevel) {
            updateMinLogLevel();
        } else {
            _minLogLevel = level;
        }
    }

    
    /**
     * Determine if required logging level is active.
     * @param  level to be tested.
     * @return <code>true</code> if it is at least as active as required.
     */
    public static boolean isLevelActive(int level) {
        return (_minLogLevel <= level);
    }

    /**
     * Log the given string at verbose logging level.
     * @param s  string to log.
     */
    public static void verbose(String s) {
        log(VERBOSE, s);
    }
    
    /**
     * Log the given string at debug logging level.
     * @param s  string to log.
     */
    public static void debug(String s) {
        log(DEBUG, s);
    }


    /**
     * Log the given string at information logging level.
     * @param s  string to log.
     */
    public static void info(String s) {
        log(INFO, s);
    }

    
    /**
     * Log the given string at warning logging level.
     * @param s  string to log.
     */
    public static void warn(String s) {
        log(WARN, s);
    }

    
    /**
     * Log the given string at error logging level.
     * @param s  string to log.
     */
    public static void error(String s) {
        log(ERROR, s);
    }

    
    /**
     * Log the given string at fatal logging level.
     * @param s  string to log.
     */
    public static void fatal(String s) {
        log(FATAL, s);
    }

    
    /**
     * Log the given string at given logging level.
     * @param type  level for current log line.
     * @param string  string to log.
     */
    public static void log(int type, String string) {
        long curTime;
        String threadName;
        Thread th;
        int ii, size;
        LoggingTarget logTarget;

        if(string == null || string.length() == 0) {
            return;
        }
        // Cheap early exit before taking the lock or reading the clock.
        if(_minLogLevel > type) {
            return;
        }
        // Size is read outside the lock only as a quick check; it is read again under the lock.
        size = _allTargets.size();
        if(size < 1) {
            return;
        }
        curTime = System.currentTimeMillis();
        th = Thread.currentThread();
        if(th == _mainThread) {
            threadName = "main";
        } else {
            threadName = th.getName();
        }
        synchronized(_allTargets) {
            _currentMsg = null;
            size = _allTargets.size();
            for(ii = 0; ii < size; ++ii) {
                logTarget = (LoggingTarget) _allTargets.elementAt(ii);

                // ignore this log message if logging level is lower than the logger's targets level
                if(logTarget.getLevel() > type) {
                    continue;
                }

                // Time passed to targets is relative to startTime, not the wall clock.
                logTarget.log(curTime - startTime, threadName, type, string);
            }
        }
    }

    
    /**
     * Create a new filtered target of log items.
     * @param priority  target logging priority.
     * @return initialized instance of filtered logger.
     */
    public static FilteredTarget addFilteredLogger(int priority) {
        FilteredTarget filteredTarget = new FilteredTarget(priority);
        Log.addCustomLogger(filteredTarget);
        return filteredTarget;
    }

    
    /**
     * Registers a custom logger to <code>Log</code>.
     * @param logger  custom log target to register. 
     */
    public static void addCustomLogger(LoggingTarget logger) {
        // Duplicate registration is ignored, so a target receives each line once.
        if(_allTargets.indexOf(logger) >= 0) {
            return;
        }
        _allTargets.addElement(logger);
        int priority = logger.getLevel();
        // Lowers the global threshold so the new target's level is not filtered out early.
        if(_minLogLevel > priority) {
            _minLogLevel = priority;
        }
    }

    
    /**
     * Unregisters a logger from <code>Log</code>.
     * @param logger  custom log target to unregister. 
     */
    public static void removeCustomLogger(LoggingTarget logger) {
        // Recomputes the threshold only when something was actually removed.
        if(!_allTargets.removeElement(logger)) {
            return;
        }
        updateMinLogLevel();
    }


    /**
     * Removes all loggers. 
     */
    public static void removeAllLoggers() {
        _allTargets.removeAllElements();
        _minLogLevel = Integer.MAX_VALUE;
    }
    
    /**
     * Update minimum loging level to reflect currently instantiated loggers.
     */
    public static void updateMinLogLevel() {
        int ii, priority;
        LoggingTarget logTarget;

        _minLogLevel = Integer.MAX_VALUE;
        for(ii = 0; ii < _allTargets.size(); ++ii) {
            logTarget = (LoggingTarget) _allTargets.elementAt(ii);
            priority = logTarget.getLevel();
            if(priority < _minLogLevel) {
                _minLogLevel = priority;
            }
        }
    }

    
    /**
     * Array of FATAL + 1 slots; levels without a label stay null.
     */
    private static String []_makeLogLabels() {
        String []rval = new String[FATAL + 1];

        rval[ALL]       = " a: ";
        rval[VERBOSE]   = " v: ";
        rval[DEBUG]     = " d: ";
        rval[INFO]      = " i: ";
        rval[WARN]      = " w: ";
        rval[ERROR]     = " e: ";
        rval[FATAL]     = " f: ";

        return rval;
    }
}
