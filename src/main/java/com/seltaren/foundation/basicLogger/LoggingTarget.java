package com.seltaren.foundation.basicLogger;

/**
 * A destination of log lines. Log hands each line at or above the target's level to log, which
 * formats it and passes it to the subclass's _log.
 */
public abstract class LoggingTarget {
    private final int _level;

    public LoggingTarget(int level) {
        _level = level;
    }

    public int getLevel() {
        return _level;
    }

    public void log(long when, String category, int priority, String msg) {
        // Passes on the message's priority, not this target's level, together with the formatted
        // line.
        _log(priority, Log.getLogLine(when, category, priority, msg));
    }

    protected abstract void _log(int level, String string);
}
