package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Wraps a bitmap and provides thread safe access to it.
 */
public class SharedBitmap
{
    /*
     * holds the offset by which the center of the cursor in X direction is offset from the left edge of the cursor image
     */
    private int _cursorPositionX;
    /*
     * holds the offset by which the center of the cursor in Y direction is offset from the top edge of the cursor image
     */
    private int _cursorPositionY;
    private Bitmap _bitmap;
    private ReentrantLock _lock;
    private Canvas _canvas;
    private MathUtils _mathUtils;
    private boolean _isReady;

    /**
     * Constructs a SharedBitmap object along with the appropriate lock.
     */
    public SharedBitmap()
    {
        // The default instance has no bitmap and is not ready until setSize succeeds.
        this(new Canvas(), null, new ReentrantLock(), new MathUtils(), false);
    }

    /**
     * Constructs a SharedBitmap object.
     * @param canvas The associated canvas.
     * @param bitmap The associated bitmap.
     * @param lock The associated lock.
     * @param utils The associated math utility.
     * @param isReady true if the bitmap is ready for drawing, false otherwise.
     */
    protected SharedBitmap(final Canvas canvas, final Bitmap bitmap, final ReentrantLock lock, final MathUtils utils, final boolean isReady)
    {
        // The utils argument overwrites this instance, so the caller's value is what is kept.
        _mathUtils = new MathUtils();
        _canvas = canvas;
        _bitmap = bitmap;
        _lock = lock;
        _mathUtils = utils;
        _isReady = isReady;
    }

    /**
     * Gets a value indicating whether the bitmap is ready for drawing.
     * @return true if the bitmap is ready for drawing, false otherwise.
     */
    public boolean isReady()
    {
        try
        {
            // An interrupted wait reports not ready rather than propagating the interrupt.
            _lock.lockInterruptibly();
            try
            {
                return _isReady;
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch (InterruptedException ex)
        {
            return false;
        }
    }

    /**
     * Gets the dimensions of the bitmap.
     * @param rect The Rect object to receive the dimensions of the bitmap.
     */
    public void getSize(final Rect rect)
    {
        // Null is rejected before locking, so the lock is never taken for a bad argument.
        Objects.requireNonNull(rect, "The rect argument cannot be null.");

        try
        {
            _lock.lockInterruptibly();
            try
            {
                // When not ready the bitmap may be null, so its size is read only under the lock
                // and only while ready.
                if (_isReady)
                {
                    rect.set(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
                }
                else
                {
                    rect.setEmpty();
                }
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch (InterruptedException ex)
        {
            // On interruption the caller still gets a defined, empty result.
            rect.setEmpty();
        }
    }

    /**
     * Gets the dimensions of the bitmap.
     * @return The dimensions of the bitmap.
     */
    public Rect getSize()
    {
        Rect rect = _mathUtils.getRect();
        // Cleared up front so every exit path, including interruption, returns an empty rect
        // unless the bitmap is ready.
        rect.setEmpty();

        try
        {
            _lock.lockInterruptibly();
            try
            {
                if (_isReady)
                {
                    rect.set(0, 0, _bitmap.getWidth(), _bitmap.getHeight());
                }
            }
            finally
            {
                _lock.unlock();
            }
        }
        catch (InterruptedException ex)
        {
            // Interrupted; the empty rect is returned.
        }

        return rect;
    }

    /**
     * Recycles this bitmap. After this call, the bitmap is no longer ready for drawing.
     * @throws InterruptedException
     *              if the thread is interrupted while waiting to acquire the lock.
     */
    public void recycle() throws InterruptedException
    {
        _lock.lockInterruptibly();
        try
        {
            // Cleared before recycling so no reader under the lock sees a ready flag paired with a
            // recycled or null bitmap.
            _isReady = false;
            if (_bitmap != null)
            {
                _bitmap.recycle();
                _bitmap = null;
            }
        }
        finally
        {
            _lock.unlock();
        }
    }

    /**
     * Sets the size of the bitmap.
     * @param width The desired bitmap width.
     * @param height The desired bitmap height.
     * @throws InterruptedException
     *              if the thread is interrupted while waiting to acquire the lock.
     * @throws OutOfMemoryError
     *              if the new bitmap couldn't be created.
     */
    public void setSize(final int width, final int height) throws InterruptedException, OutOfMemoryError
    {
        _lock.lockInterruptibly();
        try
        {
            // First recycle the bitmap if it's not null
            recycle();

            // A new canvas is made per size change, so a canvas obtained earlier keeps pointing at
            // the old bitmap.
            _canvas = new Canvas();
            // An OutOfMemoryError error may be thrown, terminate the method in this case.
            _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // New pixels start black rather than transparent.
            _bitmap.eraseColor(Color.BLACK);
            _canvas.setBitmap(_bitmap);

            // Only set as ready if the Bitmap has been created successfully. If not, this method will have exited
            // previously.
            _isReady = true;
        }
        finally
        {
            _lock.unlock();
        }
    }

    /**
     * Locks the bitmap.
     * @throws InterruptedException
     *              if the thread is interrupted while waiting to acquire the lock.
     */
    public void lock() throws InterruptedException
    {
        // Callers must pair this with unlock in a finally block; the lock is reentrant and counts
        // each acquisition.
        _lock.lockInterruptibly();
    }

    /**
     * Unlocks the bitmap. The bitmap must first be locked by a call to the lock method.
     */
    public void unlock()
    {
        _lock.unlock();
    }

    /**
     * Gets the Bitmap associated with this object. The bitmap must be locked in order to get it.
     * @return The Bitmap associated with this object.
     */
    public Bitmap get()
    {
        // Returning the bitmap only to the lock holder keeps recycle and setSize from swapping it
        // while it is in use.
        if (!_lock.isHeldByCurrentThread())
        {
            throw new IllegalMonitorStateException("The current thread does not hold the lock.");
        }

        return _bitmap;
    }

    /**
     * Gets the Canvas for the bitmap associated with this object. The bitmap must be unlocked to get it.
     * @return The Canvas for the bitmap.
     */
    public Canvas getCanvas()
    {
        // The canvas may be replaced by setSize, so holding a reference across a later resize
        // leaves it drawing onto a recycled bitmap.
        if (_lock.isHeldByCurrentThread())
        {
            throw new IllegalMonitorStateException("The current thread holds the lock but asked for the bitmap canvas.");
        }

        return _canvas;
    }

    public void setCursorPositionX(int positionX)
    {
        this._cursorPositionX = positionX;
    }

    public void setCursorPositionY(int positionY)
    {
        this._cursorPositionY = positionY;
    }

    public int getCursorPositionX()
    {
        return _cursorPositionX;
    }

    public int getCursorPositionY()
    {
        return _cursorPositionY;
    }
}
