/*
 * Turns a granted screen-projection permission into bitmaps of the default display. start creates
 * the MediaProjection once, then posts the creation of an ImageReader and a mirroring
 * VirtualDisplay sized to the display. getLatestBitmap converts the newest image from that reader,
 * and stop releases the display and projection. start, stop, getLatestBitmap and the posted setup
 * all lock on this object, so the reader is never swapped during an acquire.
 */
package com.pelvaro.commoncomponents.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.utils.Log;

public class ScreenCapturer{

    private int _screenCaptureResultCode;
    private Intent _screenCaptureResultData;

    private ImageReader _imageReader;
    private MediaProjection _mediaProjection;
    private VirtualDisplay _mVirtualDisplay;

    // Context used to get the Media Projection Service
    private final Context _context;

    public ScreenCapturer(int screenCaptureResultCode, Intent screenCaptureResultData)
    {
        _screenCaptureResultCode = screenCaptureResultCode;
        _screenCaptureResultData = screenCaptureResultData;
        _context = MCC.getAppContext();
    }

    /**
     * Start will configure media projection. This method is threadsafe
     */
    public synchronized void start()
    {
        // An existing projection is reused, but the reader and display are rebuilt on every start.
        if((_screenCaptureResultCode != 0) && (_screenCaptureResultData != null))
        {
            if(_mediaProjection == null)
            {
                setUpMediaProjection(_screenCaptureResultCode, _screenCaptureResultData);
            }
            setUpImageReaderAndVirtualDisplay();
        }
        else
        {
            throw new RuntimeException("start() called when "
                    + "_screenCaptureResultCode = " + _screenCaptureResultCode + " (Expected Non-Zero) and "
                    + "_screenCaptureResultData = " + _screenCaptureResultData + " (Expected Not-Null)");
        }
    }

    /**
     * This method is threadsafe
     */
    public synchronized void stop()
    {
        // After stop, a setup still queued on the main thread finds no projection and creates
        // nothing.
        if(_mVirtualDisplay != null)
        {
            _mVirtualDisplay.release();
            _mVirtualDisplay = null;
        }

        if(_mediaProjection != null)
        {
            _mediaProjection.stop();
            _mediaProjection = null;
        }

    }

    public void resetScreenDimensions()
    {
        // Only posts the rebuild, so the new size takes effect once the main thread runs it.
        setUpImageReaderAndVirtualDisplay();
    }

    public synchronized Bitmap getLatestBitmap()
    {
        try
        {
            // Any exception yields null, including the one raised while the reader is still null
            // because the posted setup has not run.
            return ImageUtil.imageToBitmap(_imageReader.acquireLatestImage());
        }
        catch(Exception ignore)
        {
            /* ignore wrong usage of image reader */
        }
        return null;
    }

    private void setUpMediaProjection(int resultCode, Intent data)
    {
        _mediaProjection = ((MediaProjectionManager) _context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data);
        // From API 34 a virtual display is refused to a projection without a callback.
        _mediaProjection.registerCallback(new MediaProjection.Callback() {}, null);
    }

    // Determine size of image needed by the system and capture accordingly
    private void setUpImageReaderAndVirtualDisplay()
    {
        // Posted to the main thread; the old reader and display are released and recreated there
        new Handler(_context.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Locking the outer instance shares the lock with start, stop and getLatestBitmap.
                synchronized(ScreenCapturer.this)
                {
                    // stop may have run before this task; in that case nothing is created.
                    if(_mediaProjection == null)
                    {
                        return;
                    }

                    final WindowManager windowMgr = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
                    Display defaultDisplay = windowMgr.getDefaultDisplay();
                    Point point = new Point();
                    
                    // Full display size in the current orientation
                    defaultDisplay.getRealSize(point);
                    
                    int displayRotation = defaultDisplay.getRotation();

                    int width = point.x;
                    int height = point.y;
                    int density = _context.getResources().getDisplayMetrics().densityDpi;

                    // The old reader and display are released before new ones are made at the
                    // current size, so a rotation leaves no stale surface.
                    if(_imageReader != null) {
                        _imageReader.close();
                        _imageReader = null;
                    }

                    if(_mVirtualDisplay != null) {
                        _mVirtualDisplay.release();
                        _mVirtualDisplay = null;
                    }

                    // Buffers at most two RGBA_8888 images at the display's real size.
                    _imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
                    Log.debug("Inside setUpImageReaderAndVirtualDisplay: Width,Height,Rotation - "+width+","+height+","+displayRotation);

                    // AUTO_MIRROR makes this display show the default display's content, rendered
                    // into the reader's surface at the screen density.
                    _mVirtualDisplay = _mediaProjection.createVirtualDisplay("screencapture",
                            width, height, density,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            _imageReader.getSurface(), null, null);
                }
            }
        });
    }
}
