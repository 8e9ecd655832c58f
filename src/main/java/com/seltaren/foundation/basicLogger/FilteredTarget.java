package com.seltaren.foundation.basicLogger;

import java.util.Vector;

/**
 * Keeps in memory only log lines containing at least one filter string, optionally capped at a
 * maximum count.
 */
public class FilteredTarget extends LoggingTarget {
    private int    _limit     = 0;
    private String []_filters = null;
    private Vector _logs      = new Vector();


    /**
     * Initialize filtered target of log items.
     * @param level  target logging priority.
     */
    public FilteredTarget(int level) {
        super(level);
    }
    
    /**
     * Set limit of how many log lines are kept.
     * @param number  maximum number of log lines.
     */
    public void setLimit(int number) {
        _limit = number;
        if(_limit > 0) {
            _logs.ensureCapacity(_limit);
        }
    }
    
    /**
     * Set filters to be applied to log items.
     * @param filters  array of strings to be searched in log lines.
     */
    public void setFilters(String []filters) {
        _filters = filters;
    }
    
    /**
     * Return all logged lines which passed the filter.
     */
    public String []getLogs() {
        int size = _logs.size();
        // Returns null, not an empty array, when nothing has been kept.
        if(size == 0) {
            return null;
        }
        String []logs = new String[size];
        for(int ii = 0; ii < size; ++ii) {
            logs[ii] = (String)_logs.elementAt(ii);
        }
        return logs;
    }
    
    /**
     * Clear log lines.
     */
    public void clear() {
        _logs.removeAllElements();
    }
    
    /**
     * Log the given item if it fits current filter. Filtered items are normally thrown away.
     * @param level  priority at which target is set.
     * @param item  log line passed as entry.
     */ 
    protected void _log(int level, String item) {
        if(!_match(item)) {
            return;
        }
        _purgeOld();
        _logs.addElement(item);
    }

    
    private boolean _match(String item) {
        String []filters = _filters;
        // No filters, or an empty array, means every line matches.
        if(filters == null || filters.length < 1) {
            return true;
        }
        int flen = filters.length;
        for(int ii = 0; ii < flen; ++ii) {
            // Null entries in the filter array are skipped rather than matched.
            if(_filters[ii] != null) {
                if(item.indexOf(_filters[ii]) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * With a positive limit, trims oldest entries before an add; non-positive limit keeps
     * everything.
     */
    private void _purgeOld() {
        if(_limit <= 0) {
            return;
        }
        // Loop removes size - limit - 1 entries; e.g. limit 3 with size 6 removes 2, leaving 4
        // before the add.
        for(int ii = _logs.size() - _limit - 1; ii > 0; --ii) {
            _logs.removeElementAt(0);
        }
    }
}
