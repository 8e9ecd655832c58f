/*
 * Runs a capture loop that cuts each new screen frame into tiles and hands only the changed tiles,
 * as JPEG data, to a ScreenDeliverer. After authorize stores the projection permission, start
 * builds the capturer and deliverer and launches a capture thread. Each processScreen pass
 * compares every tile with the previous frame's tile, then pushes the screen size and the changed
 * tiles. The _isCapturing flag is shared with that thread. stop clears the flag, joins the thread,
 * then stops and drops both collaborators.
 */
package com.pelvaro.commoncomponents.screencapture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.pelvaro.commoncomponents.MCC;
import com.pelvaro.commoncomponents.jni.SMPCDecompressor;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.session.mcs.MSessionListener;
import com.pelvaro.commoncomponents.universal.shared.smpc.JPEGBuilder;
import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenCaptureManager
{
    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 720;
    private Context _context;

    private IMSession _session;

    private ScreenCapturer _screenCapturer;
    private ScreenDeliverer _screenDeliverer;

    protected static final String APPS_GROUP = "AppsGroup";
    public final EventEmitter _emitter = new EventEmitter();
    private Thread _captureTask;
    private DisplayInfo _screen;
    private DisplayInfo _lastScreen;

    /**
     * Tile grids are indexed [column][row], and _previousTiles holds the last frame's pieces for
     * comparison.
     */
    private Bitmap[][] _tiles;
    private Bitmap[][] _previousTiles;
    /**
     * Tile objects are pre-allocated and reused every pass; only the first _tileCount slots hold
     * this pass's changes.
     */
    private Tile[] _changedTiles;
    private int _tileCount = 0;
    protected AtomicBoolean _isCapturing = new AtomicBoolean(false);
    private int _screenCaptureResultCode;
    private Intent _screenCaptureResultData;
    private MCSConnector _mcsConnector;
    private ISharedSettingsMgr _sharedSettingsMgr;
    private int _buildVersion = Build.VERSION.SDK_INT;
    private SessionListener _sessionListener;
    private static final int IMAGE_QUALITY = 70;    //TODO: Hardcoded for now; may need to be configurable in the future

    public ScreenCaptureManager(MCSConnector connector, ISharedSettingsMgr sharedSettingsMgr)
    {
        _context = MCC.getAppContext();
        _session = connector.getSession();
        _sharedSettingsMgr = sharedSettingsMgr;

        _mcsConnector = connector;
        _sessionListener = new SessionListener();
        _mcsConnector.registerListener(_sessionListener);
    }

    public ScreenCaptureManager(MCSConnector connector, ISharedSettingsMgr sharedSettingsMgr, Context context,
                                ScreenCapturer screenCapturer, ScreenDeliverer screenDeliverer, DisplayInfo screen,
                                Bitmap[][] tiles,  Tile[] changedTiles)
    {
        // The injected screen and tile arrays are replaced when start calls initScreen.
        this(connector, sharedSettingsMgr);
        this._context = context;
        this._screenCapturer = screenCapturer;
        this._screenDeliverer = screenDeliverer;
        this._screen = screen;
        this._tiles = _previousTiles = tiles;
        this._changedTiles = changedTiles;
        this._buildVersion = 25;    // Fixed version, so 'shouldRemoveTileHeader' is false
    }

    public synchronized void start()
    {
        if (!isAuthorized()) {
            throw new RuntimeException("start screen capture called when not authorized to capture screen");
        }

        // compareAndSet turns a second start during capture into a no-op.
        if (_isCapturing.compareAndSet(false, true)) {

            publishScreenSharingAppsGroup(true);

            //how do you get screen info when not capturing?
            initScreen(DEFAULT_WIDTH, DEFAULT_HEIGHT);

            // The 1080x720 grid set above is provisional; handleScreenRotation rebuilds it to the
            // real frame size on the first frame. Injected collaborators are used as given.
            if(_screenCapturer == null)
            {
                _screenCapturer = new ScreenCapturer(_screenCaptureResultCode, _screenCaptureResultData);
            }
            _screenCapturer.start();

            if(_screenDeliverer == null)
            {
                _screenDeliverer = new ScreenDeliverer(_session);
            }
            _screenDeliverer.start();

            // If interrupted, the thread emits screenCaptureFailed. It always recycles the tile
            // bitmaps once capture returns.
            _captureTask = new Thread() {
                public void run() {
                    try {
                        capture();
                    }
                    catch(InterruptedException e) {
                        _emitter.emitEvent("screenCaptureFailed", e);
                        Log.error("ScreenCapture: InterruptedException!", e);
                        Thread.currentThread().interrupt(); // Restore the interrupted status
                    }
                    finally {
                        disposeBitmap();
                    }
                }
            };
            _captureTask.start();
        }
    }

    // may be called on separate thread than start, stop locks on start
    public synchronized void stop()
    {
        // Only the call that flips the flag from true to false tears down, so repeated stops do
        // nothing.
        if (_isCapturing.compareAndSet(true, false)) {

            publishScreenSharingAppsGroup(false);
            try
            {
                // Clearing the flag ends the capture loop. Joining before the collaborators are
                // stopped and nulled keeps the thread from reaching them afterwards.
                if(_captureTask != null)
                {
                    _captureTask.join();
                }

            }
            catch (InterruptedException e) {
                Log.error("ScreenCapture: InterrupetedException!", e);
                Thread.currentThread().interrupt(); // Restore the interrupted status
            }
            _captureTask = null;

            if(_screenDeliverer != null)
            {
                _screenDeliverer.stop();
                _screenDeliverer = null;
            }

            if(_screenCapturer != null)
            {
                _screenCapturer.stop();
                _screenCapturer = null;
            }
          }
    }

    // Authorized once a non-zero result code and result data have been passed in
    public boolean isAuthorized()
    {
        return (_screenCaptureResultCode != 0 && _screenCaptureResultData != null);
    }

    /**
     * The values reach a ScreenCapturer only when start builds one, so re-authorizing does not
     * change a running capture.
     */
    public void authorize(int resultCode, Intent data)
    {
        _screenCaptureResultCode = resultCode;
        _screenCaptureResultData = data;
    }

    public void dispose()
    {
        Log.debug("ScreenCapture: dispose()");
        stop();
        this._mcsConnector.unregisterListener(_sessionListener);
    }

    protected boolean isCapturing()
    {
        return _isCapturing.get();
    }

    private void initScreen(int width, int height)
    {
        // For a 1080x720 screen the grid is 14 columns by 15 rows, giving 210 tile slots.
        _screen = new DisplayInfo(width, height, getRotation());

        _tiles = (Bitmap[][]) Array.newInstance(Bitmap.class, _screen.getColumnCount(), _screen.getRowCount());
        _previousTiles = (Bitmap[][]) Array.newInstance(Bitmap.class, _screen.getColumnCount(), _screen.getRowCount());
        _changedTiles = new Tile[_screen.getColumnCount() * _screen.getRowCount()];
        for (int i=0; i < _changedTiles.length; i++) {
            SMPCDecompressor.ImageType imageType = shouldRemoveTileHeader() ? SMPCDecompressor.ImageType.PURE_NATURAL_CLASSIC_IMAGE : SMPCDecompressor.ImageType.PURE_NATURAL_IMAGE_WITH_HEADER;
            _changedTiles[i] = new Tile(imageType);
        }
        _tileCount = 0;
    }

    private void clearChangedTiles()
    {
        for (int i=0; i < _tileCount; i++) {
            _changedTiles[i].setData(null);
        }
        _tileCount = 0;
    }

    int getTileWidth(int column)
    {
        // The last column takes the remaining width. For example, at width 1080 with 80-pixel
        // tiles, column 13 is 1080 - 13*80 = 40 pixels wide.
        return (column + 1 == _screen.getColumnCount()) ? (_screen.getWidth() - (column * _screen.getTileWidth())) : _screen.getTileWidth();
    }

    int getTileHeight(int row)
    {
        return (row + 1 == _screen.getRowCount()) ? (_screen.getHeight() - (row * _screen.getTileHeight())) : _screen.getTileHeight();
    }

    void tileBitmap(Bitmap bit)
    {
        // Resizes the grid to this bitmap first, so the createBitmap calls below stay inside its
        // bounds.
        handleScreenRotation(bit);

        int tileWidth, tileHeight;

        for (int y = 0; y < _screen.getRowCount(); ++y) {
            for (int x = 0; x < _screen.getColumnCount(); ++x) {
                tileWidth = getTileWidth(x);
                tileHeight = getTileHeight(y);
                _tiles[x][y] = Bitmap.createBitmap(bit, x * _screen.getTileWidth(), y * _screen.getTileHeight(), tileWidth, tileHeight);
            }
        }
    }

    private void disposeBitmap(Bitmap bmp)
    {
        if(bmp != null) {
            bmp.recycle();
        }
    }

    private int getRotation()
    {
        WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch ( rotation ) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void handleScreenRotation(Bitmap bit)
    {
        // The capturer rebuilds its reader on the main thread later, so this frame keeps its old
        // size and the grid follows the bitmap's own dimensions.
        if (getRotation() != _screen.getRotation())
        {
            // Rotation changed: rebuild the capture surface
            _screenCapturer.resetScreenDimensions();
            disposeBitmap();
            initScreen(bit.getWidth(), bit.getHeight());
        }

        // A size mismatch also rebuilds the grid. A rebuild empties _previousTiles, and
        // Bitmap.sameAs returns false for null, so every tile is sent on that pass.
        if(_screen != null) {
            if (_screen.getWidth() != bit.getWidth() || _screen.getHeight() != bit.getHeight()) {
                disposeBitmap();
                initScreen(bit.getWidth(), bit.getHeight());
            }
        }
    }

    void processScreen()
    {
        // Emptied first so that no return path leaves the previous pass's changes behind.
        clearChangedTiles();

        if(!isCapturing())
        {
            return;
        }

        Bitmap bit = _screenCapturer.getLatestBitmap();
        // No new frame is available, or the reader is not ready yet, so this pass does nothing.
        if (bit == null)
        {
            return;
        }

        Log.debug("ScreenCapture: Processing Screen...");
        tileBitmap(bit);
        disposeBitmap(bit);

        try
        {
            for (int x = 0; x < _screen.getColumnCount(); ++x)
            {
                for (int y = 0; y < _screen.getRowCount(); ++y)
                {
                    // The scan is column-major. Only tiles whose pixels differ are compressed and
                    // recorded.
                    if (!_tiles[x][y].sameAs(_previousTiles[x][y])) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        _tiles[x][y].compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, baos);
                        byte[] imageBytes = baos.toByteArray();
                        // Below SDK level 24 the headers are stripped, matching the image type
                        // chosen in initScreen.
                        if (shouldRemoveTileHeader()) {
                            imageBytes = JPEGBuilder.removeHeaders(imageBytes);
                        }

                        _changedTiles[_tileCount].setColumn(x);
                        _changedTiles[_tileCount].setRow(y);
                        _changedTiles[_tileCount].setData(imageBytes);
                        _tileCount++;
                    }

                    // The current tile becomes the previous one and the old bitmap is recycled, so
                    // each cell keeps one live bitmap.
                    disposeBitmap(_previousTiles[x][y]);
                    _previousTiles[x][y] = _tiles[x][y];
                    _tiles[x][y] = null;
                }
            }
        }
        catch (IOException ex)
        {
            Log.error("ScreenCapturer.captureTiles() failed to remove JPEG Headers from JPEG byte stream", ex);
            // A failure here drops all changes from this pass, so updateTiles sends nothing.
            clearChangedTiles();
        }

        // The screen size is handed over before the tiles cut for it.
        updateScreenSize();
        updateTiles();
    }

    private void updateScreenSize()
    {
        // Resends only on a width, height or rotation change, or after disposeBitmap cleared
        // _lastScreen.
        if(isCapturing() && (_lastScreen == null || !_lastScreen.equals(_screen)))
        {
            _screenDeliverer.setScreenSize(_screen);
            _lastScreen = _screen;
        }
    }

    private void updateTiles()
    {
        if(isCapturing())
        {
            for(int i = 0; i < _tileCount; ++i)
            {
                _screenDeliverer.updateTile(_changedTiles[i]);
            }

            if(_tileCount > 0)
            {
                _screenDeliverer.sendUpdate();
            }
        }
    }

    protected void capture() throws InterruptedException
    {
        Thread.currentThread().setName("CaptureThread");
        if(!isCapturing())
        {
            return;
        }

        // Waits at most once, up to getWaitTime, for the channel. The loop starts after a notify
        // or the timeout either way.
        synchronized (_screenDeliverer) {
            if (!_screenDeliverer.isChannelEnabled()) {
                _screenDeliverer.wait(_screenDeliverer.getWaitTime());
            }
        }

        // Repeats until stop clears the flag, yielding between passes.
        while (isCapturing()) {
            processScreen();
            Thread.yield();
        }
    }

    private void disposeBitmap()
    {
        if(_screen != null)
        {
            for(int x = 0; x < _screen.getColumnCount(); ++x)
            {
                for(int y = 0; y < _screen.getRowCount(); ++y)
                {
                    disposeBitmap(_tiles[x][y]);
                    disposeBitmap(_previousTiles[x][y]);
                }
            }
            // Clearing this forces the next pass to resend the screen size.
            _lastScreen = null;
        }
    }

    private void publishScreenSharingAppsGroup(boolean enabled)
    {
        try
        {
            ECContainer container = new ECContainer();

            container.setBool("ScreenSharingApp", enabled);
            // Errors are only logged, so start and stop continue regardless.
            _sharedSettingsMgr.updateSetting(APPS_GROUP, -1, container);

        }
        catch (Exception e)
        {
            Log.error("Error publishing ScreenSharingApp shared setting", e);
        }
    }

    private boolean shouldRemoveTileHeader()
    {
        return _buildVersion < 24;
    }

    /* Getters */

    public EventEmitter getEmitter() { return _emitter; }

    private class SessionListener extends MSessionListener
    {
        /**
         * Starts as connected and is toggled by the connection callbacks. The methods are
         * synchronized so readers on any thread see the latest value.
         */
        private boolean isConnected = true;

        public synchronized void connectionLost()
        {
            isConnected = false;
        }

        public synchronized void reconnected()
        {
            isConnected = true;
        }

        public synchronized boolean isConnected()
        {
            return isConnected;
        }
    }
}
