/*
 * Log target that writes each message as US-ASCII text plus a newline to an output stream,
 * System.out by default, and registers itself with Log when constructed so it receives messages
 * from then on.
 */
package com.seltaren.foundation.utils;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.basicLogger.LoggingTarget;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class SystemLogTarget extends LoggingTarget {
    private OutputStream _stream = System.out;
    
    public SystemLogTarget(final int level) {
        super(level);
        
        Log.addCustomLogger(this);
    }
    
    public SystemLogTarget() {
        this(Log.INFO);
    }
    
    public void setOutput(OutputStream stream) {
        _stream = stream != null ? stream : System.out;
    }
    
    public void setLogFile(final String filename)
    {
        try {
            setOutput(new FileOutputStream(filename, true));
        } catch (Exception e) {
            System.err.println("Unable to write log to " + filename);
            // Passing null makes setOutput fall back to System.out, so logging continues on the
            // console when the file cannot be opened.
            setOutput(null);
        }
    }
    
    protected void _log(final int level, final String message)
    {
        try {
            _stream.write(message.getBytes("US-ASCII"));
            _stream.write('\n');
            _stream.flush();
        } catch (Exception e) {
            FileUtils.appendErrMsg(e.getMessage());
        }
    }
}
