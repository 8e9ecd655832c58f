/*
 * Shows a shared, lockable screen bitmap with a cursor overlay inside an Android view, and lets
 * the user pan, pinch-zoom and double-tap between zoom presets. Drawing applies the view's own
 * matrix, then _translateMatrix, then _scaleMatrix, so every gesture works by rewriting those two
 * matrices and requesting a redraw. Touch events pass first through a GestureDetector, which
 * reports confirmed single taps to registered listeners and runs the double-tap zoom cycle; the
 * rest drive a NONE/TRANSLATE/SCALE state machine that calls doPan or doPinchZoom. After each
 * change, applyTransformBounding or applyBounding keeps the scale between _minAllowedScaling and
 * MAX_SCALE_FACTOR, and keeps the image either centred or free of gaps along each axis. View size
 * changes re-apply the current preset, a change in bitmap size refits the image, and
 * postScaleToFit lets other threads request a fit through a Handler.
 */
package com.pelvaro.commoncomponents.screenviewing.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.pelvaro.commoncomponents.utils.ListenersManager;
import com.pelvaro.commoncomponents.utils.Log;
import com.bravetor.android.commoncomponents.R;

/**
 * Native UI screen view component.
 *
 * Listen for single touch events on the bitmap.
 * Current implementation for scaling and translation only (no Fling)
 */
public class TensileImageView extends View implements Animation.AnimationListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Zoom preset currently shown. A double tap moves FITSCREEN to FILLSCREEN, FILLSCREEN to
     * ACTUALSIZE, and any other state, NONE included, back to FITSCREEN. A pinch sets NONE unless
     * its result sits at the fit scale.
     */
    protected enum ZoomMode {
        FITSCREEN,
        FILLSCREEN,
        ACTUALSIZE,
        NONE,
    }

    ;

    /**
     * Gesture state: TRANSLATE while one finger pans, SCALE once two fingers at least 10 px apart
     * start a pinch, and NONE between gestures and after a preset zoom.
     */
    enum MotionMode { NONE, TRANSLATE, SCALE };

    /**
     * Set the first time a move event drops from two valid fingers to one, so the pan anchor moves
     * to that finger only once; doPinchZoom clears it.
     */
    private boolean _multiTouchDecayedToSingleTouch;

    private static final long ANIMATION_DURATION_GENERAL = 400;
    private static final long ANIMATION_DURATION_ZOOM = 350;
    private static final long ANIMATION_DURATION_REBOUND = 200;

    /**
     * Upper bound on the combined scale, in view pixels per bitmap pixel, enforced by the bounding
     * methods. A scale of 2.5 is pulled back by a factor of 0.8.
     */
    private static final float MAX_SCALE_FACTOR = 2f;

    private static final long FLING_DEADTIME_MS = 100;

    private long _flingDeadTimeStart;

    /**
     * Pixel sizes of the bottom-edge zones that updateDimensionalities builds into
     * _thumbMarginRegion.
     */
    private static final int MULTI_TOUCH_OTHER_MARGIN = 20;
    private static final int MULTI_TOUCH_THUMB_MARGIN_WIDTH = 25;
    private static final int MULTI_TOUCH_THUMB_MARGIN_HEIGHT = 45;

    /**
     * Tolerance when comparing the current scale with the fit scale to decide the FITSCREEN state.
     */
    private static final float EPSILON = 0.00001f;
    /**
     * Only message id that _handler understands; any other id throws.
     */
    private static final int SCALE_TO_FIT_MESSAGE = 0;

    // Multi touch distance.
    private double _touchScaleDistance;

    /**
     * Drawn over the screen image at the bitmap's cursor position; decoded from resources unless a
     * constructor supplied one.
     */
    private Bitmap _cursorBitmap;

    // View Location.
    private int[] _viewLocation = new int[2];

    /**
     * _scaleMatrix holds only scale and _translateMatrix only translation. onDraw applies the
     * translation after the scale, so a bitmap point p lands at p * scale + translation.
     * doPinchZoom and the bounding code split combined matrices back into this pair.
     */
    private Matrix _scaleMatrix = new Matrix();
    private Matrix _translateMatrix = new Matrix();
    /**
     * Lower bound on the scale used by the bounding methods. scaleToFit replaces this small start
     * value with the fit-to-view scale, so the user can't zoom out past showing the whole image.
     */
    private float _minAllowedScaling = 0.001f;

    /**
     * Reused by the float overload of animateTransform so that bounding passes don't allocate new
     * matrices.
     */
    private Matrix _targetScaleMatrix = new Matrix();
    private Matrix _targetTranslateMatrix = new Matrix();
    /**
     * Scratch matrix for onDraw, so no matrix is allocated per frame.
     */
    private Matrix _tempIntermediateMatrix = new Matrix();

    MotionMode _motionMode = MotionMode.NONE;
    /**
     * Last touch position that a pan measures from. Each doPan step moves it to the new position,
     * so deltas are per event.
     */
    private PointF _touchTranslateStartPoint = new PointF();

    /**
     * Midpoint between the two fingers during a pinch, or the view center after a preset zoom. The
     * bounding methods clamp the scale about this point, so it stays in place.
     */
    private PointF _scalePivotPoint = new PointF();
    MathUtils _mathUtils = new MathUtils();
    /**
     * Drives the double-tap cycle and decides which preset onSizeChanged re-applies.
     */
    ZoomMode _currentZoomState = ZoomMode.NONE;

    private PointF _doubleTapTouchPoint = new PointF();

    private GestureDetector _gestureDetector;

    /**
     * Set to (0,0,width,height) by onSizeChanged. Touch points outside it make a move event
     * invalid.
     */
    private Rect _viewRect = new Rect();

    /**
     * Bottom corners and bottom strip of the view, rebuilt by updateDimensionalities. A pinch
     * can't start while either of the first two fingers lies in it.
     */
    private Region _thumbMarginRegion = new Region();

    /**
     * Set by onAnimationStart and cleared by onAnimationEnd or cancelCurrentAnimation. While it is
     * set, the float overload of animateTransform changes nothing.
     */
    private boolean _isAnimating;

    /** During animation it is important to lock the animation so other animations would not happen,
     * ruining the flow or purpose of the original animation. */
    private boolean _lockAnimation;

    /**
     * Painted over the whole canvas before the bitmap, so areas the image doesn't cover show this
     * color.
     */
    private int _fillColor = 0xFF000000; // black
    /**
     * Source image; its lock is held while onDraw and getScreenBitmap read it.
     */
    private SharedBitmap _screenBitmap;

    /**
     * Bitmap size seen on the previous ready frame. onDraw refits the view when the new size
     * differs.
     */
    private Rect _oldRemoteImageSize = new Rect();
    private Rect _newRemoteImageSize = new Rect();
    /**
     * At the fill scale, the image exactly spans the axis whose flag is set and overflows the
     * other; both flags are true when the aspect ratios match. In FILLSCREEN, dragging past the
     * edge along a set axis is stopped instead of damped.
     */
    private boolean _isFillAxisX;
    private boolean _isFillAxisY;

    /**
     * Last positions of pointers 0 and 1, used as the pan anchor when a pinch decays to one
     * finger.
     */
    private PointF _multiTouchPoint0 = new PointF();
    private PointF _multiTouchPoint1 = new PointF();

    private static final int _statsFPSCollateMs = 2000;
    private int _statsFPSCount;
    private int _statsFPS;
    private long _statsLastFPSTime;
    private char _statsRenderChar = '-';

    /**
     * initialize turns on bitmap filtering, so scaled bitmaps are smoothed.
     */
    private Paint _paint = new Paint();

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that builds
     * the view; postScaleToFit uses it to run scaleToFit there.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SCALE_TO_FIT_MESSAGE:
                scaleToFit();
                break;
            default:
                throw new RuntimeException(String.format("TensileImageView::_handler::handleMessage() - unknown message ID: %d", msg.what));
            }
        }
    };

    // The single tap listener manager.
    ListenersManager<Listener> _listenersManager = new ListenersManager<Listener>();

    /**
     * Receives confirmed single taps, that is, taps the GestureDetector has decided are not the
     * start of a double tap.
     */
    public interface Listener {
        public void onSingleTouchEventConfirmed();
    }

    /**
     * Builds its own cursor bitmap and gesture detector in initialize, and registers for global
     * layout callbacks.
     */
    public TensileImageView(Context context, SharedBitmap screenBitmap) {
        super(context);

        initialize(context, screenBitmap);
    }

    /**
     * Takes its collaborators ready-made. initialize still turns on filtering for the supplied
     * paint. Because a detector is supplied, initialize neither builds one nor registers the
     * global layout listener, and a supplied cursor bitmap skips the resource decode.
     */
    protected TensileImageView(Context context, SharedBitmap screenBitmap, Paint paint, Bitmap cursorBitmap, GestureDetector gestureDetector, MathUtils utils) {
        super(context);

        _screenBitmap = screenBitmap;
        _paint = paint;
        _cursorBitmap = cursorBitmap;
        _gestureDetector = gestureDetector;
        _mathUtils = utils;

        initialize(context, screenBitmap);

        // need to initialize all pooled object with mocking
        _doubleTapTouchPoint = _mathUtils.getPointF();
        _scalePivotPoint = _mathUtils.getPointF();
        _touchTranslateStartPoint = _mathUtils.getPointF();
        _multiTouchPoint0 = _mathUtils.getPointF();
        _multiTouchPoint1 = _mathUtils.getPointF();
        _scaleMatrix = _mathUtils.getMatrix();
        _translateMatrix = _mathUtils.getMatrix();
        _targetScaleMatrix = _mathUtils.getMatrix();
        _targetTranslateMatrix = _mathUtils.getMatrix();
        _thumbMarginRegion = _mathUtils.getRegion();
        _viewRect = _mathUtils.getRect();
    }

    public void registerListener(Listener listener) {
        _listenersManager.registerListener(listener);
    }

    public void unregisterListener(Listener listener) {
        _listenersManager.unregisterListener(listener);
    }

    /**
     * Stores the bitmap, enables filtering on the paint, and creates only the collaborators that
     * are still missing.
     */
    private void initialize(Context context, SharedBitmap screenBitmap) {
        _screenBitmap = screenBitmap;
        _paint.setFilterBitmap(true);

        if(_cursorBitmap==null) _cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cursor);
        if(_gestureDetector==null) {
            // Registered only in this branch, that is, when no detector was supplied, so
            // onGlobalLayout runs only for views built that way.
            getViewTreeObserver().addOnGlobalLayoutListener(this);

            // Only the double-tap listener below acts. These plain gesture callbacks return false
            // so the detector doesn't consume presses, scrolls or flings.
            _gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent event) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onDown(MotionEvent event) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                }

            });
            _gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // Iterates under the manager's lock and skips null entries.
                    synchronized(_listenersManager) {
                        for(Listener listener : _listenersManager) {
                            if(listener != null) {
                                listener.onSingleTouchEventConfirmed();
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    handleDoubleTap(event);
                    // Reporting the double tap as handled makes onTouchEvent return before
                    // handleTouchDown, so the second tap doesn't start a pan.
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent event) {
                    return false;
                }
            });
        }
    }

    @Override
    public synchronized void onGlobalLayout() {
        _viewLocation[0] = 0;
        _viewLocation[1] = 0;
        this.getLocationOnScreen(_viewLocation);
    }

    /**
     * Dispatch touch events to the gesture detector and the touch handlers.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        // Events the detector consumes go no further.
        if (_gestureDetector.onTouchEvent(event))
            return true;

        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            handleTouchDown(event);
            return true;
        case MotionEvent.ACTION_POINTER_DOWN:
            handleMultiTouchDown(event);
            return true;
        case MotionEvent.ACTION_POINTER_UP:
            handleMultiTouchUp(event);
            return true;
        case MotionEvent.ACTION_UP:
            handleTouchUp(event);
            return true;
        case MotionEvent.ACTION_MOVE:
            handleTouchMove(event);
            return true;
        default:
            break;
        }

        return handled;
    }

    /**
     * Handle double tap event (toggle zoom state).
     */
    public void handleDoubleTap(MotionEvent e) {
        // Ignored while an animation holds the lock.
        if (_lockAnimation)
            return;

        getContext();

        _doubleTapTouchPoint.set(e.getX(), e.getY());
        int messageId;
        // Clears the gesture state, so moves after the tap don't pan until the next touch down.
        _motionMode = MotionMode.NONE;

        // The tap position anchors the fill and actual-size presets; the fit preset ignores it.
        switch (_currentZoomState) {
        case FITSCREEN:
            scaleToFillScreen(e.getX(), e.getY());
            messageId = R.string.Fill_Screen;
            break;
        case FILLSCREEN:
            scaleToActualSize(e.getX(), e.getY());
            messageId = R.string.Actual_Size;
            break;
        default:
            scaleToFit();
            messageId = R.string.Entire_Screen;
            break;
        }
    }

    /**
     * Stops any running animation and anchors a new pan at the finger.
     */
    void handleTouchDown(MotionEvent event) {
        if (_lockAnimation)
            return;

        cancelCurrentAnimation();
        _motionMode = MotionMode.TRANSLATE;
        _touchTranslateStartPoint.set(event.getX(), event.getY());
    }

    void handleMultiTouchDown(MotionEvent e) {
        if (_lockAnimation)
            return;

        // Cancelled before the validity check, so even a second finger in a thumb zone stops the
        // animation.
        cancelCurrentAnimation();

        if(!isValidMultiTouchEvent(e))
            return;

        // Saved so that a later decay to one finger can resume panning from that finger's
        // position.
        _multiTouchPoint0.set(e.getX(0), e.getY(0));
        _multiTouchPoint1.set(e.getX(1), e.getY(1));

        // Enters SCALE only when the fingers are at least 10 px apart.
        startMultiTouchEvent(e);
    }

    void handleTouchUp(MotionEvent event) {
        if (_lockAnimation)
            return;

        // Lifting the last finger ends the gesture and brings the transform back into bounds.
        _motionMode = MotionMode.NONE;
        applyTransformBounding();
    }

    void handleMultiTouchUp(MotionEvent e) {
        if (_lockAnimation)
            return;

        _flingDeadTimeStart = System.currentTimeMillis();

        // The remaining finger keeps panning. Its current position becomes the new anchor, so the
        // image doesn't jump.
        _motionMode = MotionMode.TRANSLATE;

        // Index of the pointer going up, taken from the action's pointer-index bits; the other of
        // the first two pointers is treated as the one that stays.
        int pointerIndex = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int otherPointerIndex = pointerIndex == 0 ? 1 : 0;

        _touchTranslateStartPoint.set(e.getX(otherPointerIndex), e.getY(otherPointerIndex));
        applyTransformBounding();
    }

    /**
     * Handle touch move event: zoom or scroll
     */
    void handleTouchMove(MotionEvent event) {
        if (_lockAnimation)
            return;

        int count = event.getPointerCount();
        boolean handleAsSingleTouch = false;

        int nSingleTouchIndex = 0;

        // If either of the first two fingers is outside the view, fall back to the first one still
        // inside and pan with it. If there is no such finger, or a lone finger is outside, the
        // event is dropped.
        if(!isValidTouchEvent(event)) {
            nSingleTouchIndex = getValidSingleTouchIndexFromMultiTouchEvent(event);
            if(nSingleTouchIndex < 0)
                return;

            handleAsSingleTouch = true;
            // Only on the first decayed event does the anchor move to that finger's last known
            // position; later events keep the anchor that doPan updates.
            if(!_multiTouchDecayedToSingleTouch) {
                _multiTouchDecayedToSingleTouch = true;
                if(nSingleTouchIndex == 0)
                    _touchTranslateStartPoint.set(_multiTouchPoint0);
                else
                    _touchTranslateStartPoint.set(_multiTouchPoint1);
            }
        }

        // The pinch branch runs while a pinch is under way or whenever both fingers are outside
        // the thumb zones. If no pinch is running yet, startMultiTouchEvent first records the
        // start distance and pivot.
        if (!handleAsSingleTouch && (_motionMode == MotionMode.SCALE || isValidMultiTouchEvent(event)))
        {
            if(_motionMode != MotionMode.SCALE)
                startMultiTouchEvent(event);

            _multiTouchPoint0.set(event.getX(0), event.getY(0));
            _multiTouchPoint1.set(event.getX(1), event.getY(1));

            doPinchZoom(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        else if (_motionMode == MotionMode.TRANSLATE || handleAsSingleTouch) {
            // when user moves his fingers around surface, the multi touch falls to
            // mode flow with some set of new touch points.
            // so wee need somehow to find out correct distance for pinch gesture estimate
            // from actual touch points
            if(count > 1) {
                // While two fingers pan, their spacing and midpoint are kept current, so a pinch
                // that starts later measures its first factor from here rather than from stale
                // values.
                _touchScaleDistance = MathUtils.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                MathUtils.midPoint(event.getX(0), event.getY(0), event.getX(1), event.getY(1), _scalePivotPoint);
            }

            // nSingleTouchIndex is 0 unless the event decayed to the second finger.
            doPan(event.getX(nSingleTouchIndex), event.getY(nSingleTouchIndex));
        }
}

    /**
     * Only clears the flags and the view animation; the transform stays where it is.
     */
    private void cancelCurrentAnimation() {
        this.clearAnimation();
        _isAnimating = false;
        _lockAnimation = false;
    }

    void startMultiTouchEvent(MotionEvent e) {
        if (e.getPointerCount() < 2) return;

        float x0 = e.getX(0);
        float y0 = e.getY(0);
        float x1 = e.getX(1);
        float y1 = e.getY(1);
        double spacing = MathUtils.distance(x0, y0, x1, y1);
        // A spacing under 10 px doesn't start a pinch, which keeps the first scale factor away
        // from a tiny divisor; for example, fingers 6 px apart leave the mode as it was.
        if (spacing >= 10) {
            _motionMode = MotionMode.SCALE;
            _touchScaleDistance = spacing;
            MathUtils.midPoint(x0, y0, x1, y1, _scalePivotPoint);
        }
    }

    boolean isValidTouchEvent(MotionEvent e) {
        // Checks at most the first two pointers, truncating coordinates to ints; with no pointers
        // it returns true.
        for (int i=0; i<e.getPointerCount() && i < 2; ++i) {
            if(!_viewRect.contains((int) e.getX(i), (int) e.getY(i)))
                return false;
        }
        return true;
    }


    /**
     * returns index of the first of the two touch points that lies inside the view,
     * returns -1 if there are less than two touch points or none of them is inside
     */
    int getValidSingleTouchIndexFromMultiTouchEvent(MotionEvent e) {
        int validSingleIndex = -1;
        if(e.getPointerCount() >= 2) {
            // Pointer 0 wins when both are inside.
            for (int i=0; i<e.getPointerCount() && i < 2; ++i) {
                if(_viewRect.contains((int) e.getX(i), (int) e.getY(i))) {
                    validSingleIndex = i;
                    break;
                }
            }
        }
        return validSingleIndex;
    }

    boolean isValidMultiTouchEvent(MotionEvent e) {
        if (e.getPointerCount() < 2)
            return false; // down happen first, then pointer down. if we ignore first pointer down, it is not invalid multi-touch-gesture, just ignore
        else {
            float x0 = e.getX(0);
            float y0 = e.getY(0);
            float x1 = e.getX(1);
            float y1 = e.getY(1);
            // A pinch is refused if either finger lies in the bottom thumb zones.
            if (_thumbMarginRegion.contains((int) x0, (int) y0)
                    || _thumbMarginRegion.contains((int) x1, (int) y1))
                return false;
        }

        return true;
    }

    /**
     * Recomputes the fill-axis flags and rebuilds the thumb zones for the current view and bitmap
     * sizes; called from onSizeChanged and when onDraw sees the bitmap size change.
     */
    void updateDimensionalities() {
        int ow = getWidth();
        int oh = getHeight();
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        // An empty bitmap size becomes 1x1, so the ratios below don't divide by zero.
        if(rSize.width()==0 || rSize.height()==0) rSize.union(0,0,1,1);
        float scx = ow / (float) rSize.width();
        float scy = oh / (float) rSize.height();

        // A 1080x1920 view with a 1920x1080 bitmap gives scx 0.5625 and scy about 1.78, so only
        // _isFillAxisY is set: at the fill scale of 1.78 the height is exactly 1920 and the width
        // about 3413.
        _isFillAxisX = scx >= scy;
        _isFillAxisY = scy >= scx;

        _thumbMarginRegion.setEmpty();
        // The zones are 25x45 px at each bottom corner plus a 20 px strip along the bottom between
        // them. In a 1080x1920 view they are (0,1875)-(25,1920), (1055,1875)-(1080,1920) and
        // (25,1900)-(1055,1920).
        _thumbMarginRegion.op(0, oh - MULTI_TOUCH_THUMB_MARGIN_HEIGHT, MULTI_TOUCH_THUMB_MARGIN_WIDTH, oh, Region.Op.UNION);
        _thumbMarginRegion.op(ow - MULTI_TOUCH_THUMB_MARGIN_WIDTH, oh - MULTI_TOUCH_THUMB_MARGIN_HEIGHT, ow, oh, Region.Op.UNION);
        _thumbMarginRegion.op(MULTI_TOUCH_THUMB_MARGIN_WIDTH, oh - MULTI_TOUCH_OTHER_MARGIN, ow - MULTI_TOUCH_THUMB_MARGIN_WIDTH, oh, Region.Op.UNION);
    }

    void doPan(float x, float y) {
        // Finger movement since the previous move event, in view pixels.
        float dx = x - _touchTranslateStartPoint.x;
        float dy = y - _touchTranslateStartPoint.y;

        // if the pan goes beyond the bounds, then damp it down
        Matrix test = new Matrix();

        // Trial transform with the move applied, used only to measure how far out of bounds the
        // pan would go.
        test.preConcat(_translateMatrix);
        test.preTranslate(dx, dy);
        test.preConcat(_scaleMatrix);

        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        float maxWidth = getWidth();
        float maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        float[] valuesTest = new float[9];
        test.getValues(valuesTest);
        // No rotation or skew is present, so element 0 is the uniform scale.
        float currentScale = valuesTest[0];
        test.getValues(valuesTest);
        float newTx = 0;
        float newTy = 0;
        float minZoomScaleX = maxWidth / remoteScreenWidth;
        float minZoomScaleY = maxHeight / remoteScreenHeight;
        float minZoomScale = Math.max(minZoomScaleX, minZoomScaleY);
        float alternativeMinZoomScale = Math.min(minZoomScaleX, minZoomScaleY);

        // Below the larger fit scale, the image leaves a gap along the axis with the larger ratio,
        // so that axis is centred instead of clamped. The state also becomes FITSCREEN when the
        // scale is at or under the smaller fit scale.
        if (currentScale >= minZoomScale) {
            // no fix position
        }
        else if (minZoomScaleX > minZoomScaleY) {
            newTx = - valuesTest[Matrix.MTRANS_X] +
                    (maxWidth / 2 - remoteScreenWidth * currentScale / 2);
            valuesTest[Matrix.MTRANS_X] = 0;

            if (currentScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (minZoomScaleY > minZoomScaleX) {
            newTy = - valuesTest[Matrix.MTRANS_Y] +
                    (maxHeight / 2 - remoteScreenHeight  * currentScale / 2);
            valuesTest[Matrix.MTRANS_Y] = 0;

            if (currentScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (currentScale - alternativeMinZoomScale <= EPSILON)
            _currentZoomState = ZoomMode.FITSCREEN;

        // clamp X position
        int ll = (int) (maxWidth - remoteScreenWidth  * currentScale);
        // Allowed translation range. When the scaled image is wider than the view, ll is negative
        // and tx must lie in [ll, 0] so no gap shows; otherwise it must lie in [0, ll]. A 1920 px
        // wide image at scale 1 in a 1080 px view gives [-840, 0], so a tx of 50 needs a
        // correction of -50.
        int minX = 0;
        int maxX = ll;
        if (ll < 0)
        {
            minX = ll;
            maxX = 0;
        }

        // clamp Y position
        ll = (int) (maxHeight - remoteScreenHeight  * currentScale);
        int minY = 0;
        int maxY = ll;
        if (ll < 0)
        {
            minY = ll;
            maxY = 0;
        }

        // current position
        if (valuesTest[Matrix.MTRANS_X] < minX)
            newTx = minX - valuesTest[Matrix.MTRANS_X];
        else if (valuesTest[Matrix.MTRANS_X] > maxX)
            newTx = maxX - valuesTest[Matrix.MTRANS_X];

        if (valuesTest[Matrix.MTRANS_Y] < minY)
            newTy = minY - valuesTest[Matrix.MTRANS_Y];
        else if (valuesTest[Matrix.MTRANS_Y] > maxY)
            newTy = maxY - valuesTest[Matrix.MTRANS_Y];

        // A needed correction means the move pushes out of bounds. The move is then damped to 40%,
        // or stopped along an axis the image exactly spans in FILLSCREEN.
        if(newTx!=0.0f) {
            if(_isFillAxisX && _currentZoomState == ZoomMode.FILLSCREEN)
                dx = 0;
            else
                dx *= 0.4;
        }

        if(newTy!=0.0f) {
            if(_isFillAxisY && _currentZoomState == ZoomMode.FILLSCREEN)
                dy = 0;
            else
                dy *= 0.4;
        }

        // _translateMatrix holds only translation, so pre- and post-translating give the same
        // result here.
        _translateMatrix.preTranslate(dx, dy);
        _touchTranslateStartPoint.set(x, y);

        // Bounding then brings any remaining overrun back into range.
        applyTransformBounding();
        invalidate();
    }


    /**
     * Do pinch
     */
    void doPinchZoom(float x0, float y0, float x1, float y1)
    {
        // A pinch leaves any preset; the checks below set FITSCREEN again if the scale ends at the
        // fit scale.
        _multiTouchDecayedToSingleTouch = false;
        _currentZoomState = ZoomMode.NONE;

        // for pan extra
        float prevCx = _scalePivotPoint.x;
        float prevCy = _scalePivotPoint.y;

        // The midpoint's movement pans the image along with the zoom, so the content under the
        // fingers follows them.
        double newDist = MathUtils.distance(x0, y0, x1, y1);
        MathUtils.midPoint(x0, y0, x1, y1, _scalePivotPoint);
        float cx = _scalePivotPoint.x;
        float cy = _scalePivotPoint.y;

        if(_touchScaleDistance == 0)
            _touchScaleDistance = 1;

        // The factor is the new spacing over the previous step's spacing, so steps multiply: going
        // from 200 to 220 gives 1.1, and then to 242 gives another 1.1. The zero guard above
        // avoids division by zero.
        double scaleFactor = (newDist/_touchScaleDistance);
        _touchScaleDistance = newDist;

        // add pan extra
        float dx = cx - prevCx;
        float dy = cy - prevCy;

        // Trial transform: the existing scale, then the translation, then scaling by the factor
        // about the current midpoint, then the midpoint's movement. It is used to see whether the
        // result would go out of bounds.
        Matrix test = new Matrix();
        test.preTranslate(dx, dy);
        test.preScale((float) scaleFactor, (float) scaleFactor, cx, cy);
        test.preConcat(_translateMatrix);
        test.preConcat(_scaleMatrix);

        Matrix test_saved = new Matrix(test);
        float[] valuesTest = new float[9];

        test_saved.getValues(valuesTest);
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        float maxWidth = getWidth();
        float maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        float currentScale = valuesTest[0];
        test_saved.getValues(valuesTest);
        float newTx = 0;
        float newTy = 0;
        float minZoomScaleX = maxWidth / remoteScreenWidth;
        float minZoomScaleY = maxHeight / remoteScreenHeight;
        float minZoomScale = Math.max(minZoomScaleX, minZoomScaleY);
        float alternativeMinZoomScale = Math.min(minZoomScaleX, minZoomScaleY);

        if (currentScale >= minZoomScale) {
            //no fix position
        }
        else if (minZoomScaleX > minZoomScaleY) {
            newTx = - valuesTest[Matrix.MTRANS_X] +
                    (maxWidth / 2 - remoteScreenWidth * currentScale / 2);
            valuesTest[Matrix.MTRANS_X] = 0;

            if (currentScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (minZoomScaleY > minZoomScaleX) {
            newTy = - valuesTest[Matrix.MTRANS_Y] +
                    (maxHeight / 2 - remoteScreenHeight  * currentScale / 2);
            valuesTest[Matrix.MTRANS_Y] = 0;

            if (currentScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (currentScale - alternativeMinZoomScale <= EPSILON)
            _currentZoomState = ZoomMode.FITSCREEN;

        // clamp X position
        int ll = (int) (maxWidth - remoteScreenWidth  * currentScale);
        int minX = 0;
        int maxX = ll;
        if (ll < 0)
        {
            minX = ll;
            maxX = 0;
        }

        // clamp Y position
        ll = (int) (maxHeight - remoteScreenHeight  * currentScale);
        int minY = 0;
        int maxY = ll;
        if (ll < 0)
        {
            minY = ll;
            maxY = 0;
        }

        // current position
        if (valuesTest[Matrix.MTRANS_X] < minX)
            newTx = minX - valuesTest[Matrix.MTRANS_X];
        else if (valuesTest[Matrix.MTRANS_X] > maxX)
            newTx = maxX - valuesTest[Matrix.MTRANS_X];

        if (valuesTest[Matrix.MTRANS_Y] < minY)
            newTy = minY - valuesTest[Matrix.MTRANS_Y];
        else if (valuesTest[Matrix.MTRANS_Y] > maxY)
            newTy = maxY - valuesTest[Matrix.MTRANS_Y];

        // When out of bounds, only the midpoint movement is damped to 40%; the zoom factor is
        // kept.
        if (newTx != 0)
            dx *= 0.4;

        if (newTy != 0)
            dy *= 0.4;

        // Rebuilt with the possibly damped pan.
        test.reset();
        test.preTranslate(dx, dy);
        test.preScale((float) scaleFactor, (float) scaleFactor, cx, cy);
        test.preConcat(_translateMatrix);
        test.preConcat(_scaleMatrix);

        float[] matrixValues = new float[9];
        test.getValues(matrixValues);
        // The combined matrix is a scale followed by a translation, so elements 0 and 4 are the
        // new scale and 2 and 5 the new translation. Storing them splits it back into the two live
        // matrices.
        _scaleMatrix.setScale(matrixValues[0], matrixValues[4]);
        _translateMatrix.setTranslate(matrixValues[2], matrixValues[5]);

        applyTransformBounding();

        this.postInvalidate();
    }

    public void postScaleToFit() {
        // Can be called from any thread; the fit runs later on _handler's thread.
        Message.obtain(_handler, SCALE_TO_FIT_MESSAGE).sendToTarget();
    }

    /**
     * Set the back ground fill color.
     */
    public void setFillColor(int color)
    {
        _fillColor = color;
        invalidate();
        requestLayout();
    }
    /**
     * Scale the bitmap to display entire screen inside the view.
     */
    private void scaleToFit() {
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        // There is nothing to fit until the bitmap has a size.
        if (rSize.isEmpty()){
            return;
        }
        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        int maxWidth = getWidth();
        int maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        // The smaller ratio makes the whole image visible, and it also becomes the lowest scale
        // the bounding methods allow.
        float scale = Math.min(maxWidth / remoteScreenWidth, maxHeight
                / remoteScreenHeight);

        _minAllowedScaling = scale;

        float tw = (-remoteScreenWidth / 2);
        float th = (-remoteScreenHeight / 2);

        float targetX = maxWidth / 2f;
        float targetY = maxHeight / 2f;
        _currentZoomState = ZoomMode.FITSCREEN;
        _scalePivotPoint.set(targetX, targetY);
        Matrix scale2 = new Matrix();
        scale2.setScale(scale, scale);

        Matrix scale3 = new Matrix();
        scale2.invert(scale3);

        // T(center)·S·T(-half size)·inverse(S) reduces to a pure translation of (W/2 - s·w/2, H/2
        // - s·h/2), which, after the scale, puts the bitmap's center at the view's center. A
        // 1080x1920 view and a 1920x1080 bitmap give s 0.5625 and a translation of (0, 656.25).
        Matrix translate = new Matrix();
        translate.preTranslate(targetX, targetY);
        translate.preConcat(scale2);
        translate.preTranslate(tw, th);
        translate.preConcat(scale3);

        _motionMode = MotionMode.NONE;
        // Applied at once, without a bounding pass; _scalePivotPoint is left at the view center
        // for later clamps.
        animateTransform(scale2, translate, ANIMATION_DURATION_ZOOM, true);
    }

    /**
     * Scale the bitmap so that it fills the whole view.
     *
     * The tapped point is moved toward the middle of the view.
     */
    private void scaleToFillScreen(float x, float y) {
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);

        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        int maxWidth = getWidth();
        int maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        // The larger ratio makes the image cover the view, leaving overflow along one axis at
        // most.
        float maxZoomScaleX = maxWidth / remoteScreenWidth;
        float maxZoomScaleY = maxHeight / remoteScreenHeight;
        float maxZoomScale = Math.max(maxZoomScaleX, maxZoomScaleY);

        float[] values = new float[9];
        Matrix ssm1 = new Matrix();
        ssm1.preConcat(_translateMatrix);
        ssm1.preConcat(_scaleMatrix);
        ssm1.getValues(values);

        if (values[0] == 0) values[0] = 1;
        if (values[4] == 0) values[4] = 1;

        // With current scale s and translation t, the bitmap point under the tap is (x - t)/s,
        // computed as xFrom - toLocalX after truncation to int. For example, s 0.5, t 0 and a tap
        // at x 300 give bitmap x 600.
        int xFrom = (int) (x / values[0]);
        int yFrom = (int) (y / values[4]);

        int toLocalX = (int) (values[2] / values[0]);
        int toLocalY = (int) (values[5] / values[4]);

        float targetX = maxWidth / 2f;
        float targetY = maxHeight / 2f;
        ssm1 = new Matrix();
        ssm1.setScale(maxZoomScale, maxZoomScale);

        Matrix ssm2 = new Matrix();
        ssm1.invert(ssm2);

        Matrix ssm3 = new Matrix();

        // Built as in scaleToFit, but it moves the tapped bitmap point, rather than the image
        // center, to the view center.
        ssm3.preTranslate(targetX, targetY);
        ssm3.preConcat(ssm1);
        ssm3.preTranslate(toLocalX - xFrom, toLocalY - yFrom);
        ssm3.preConcat(ssm2);

        _currentZoomState = ZoomMode.FILLSCREEN;
        // The view center is the pivot if applyBounding has to clamp the scale.
        _scalePivotPoint.set(targetX, targetY);

        _motionMode = MotionMode.NONE;
        // applyBounding rewrites ssm1 and ssm3 in place, so the clamped pair is what gets applied.
        applyBounding(ssm1, ssm3);
        animateTransform(ssm1, ssm3, ANIMATION_DURATION_ZOOM, true);
    }

    /**
     * Set the scale back to 1 with panning enabled.
     */
    private void scaleToActualSize(float x, float y) {
        int maxWidth = getWidth();
        int maxHeight = getHeight();

        float[] values = new float[9];
        Matrix ssm1 = new Matrix();
        ssm1.preConcat(_translateMatrix);
        ssm1.preConcat(_scaleMatrix);
        ssm1.getValues(values);

        if (values[0] == 0) values[0] = 1;
        if (values[4] == 0) values[4] = 1;

        int xFrom = (int) (x / values[0]);
        int yFrom = (int) (y / values[4]);

        int toLocalX = (int) (values[2] / values[0]);
        int toLocalY = (int) (values[5] / values[4]);

        _currentZoomState = ZoomMode.ACTUALSIZE;
        Matrix ssm3 = new Matrix();

        // At scale 1, the translation is the view center minus the tapped bitmap point, so that
        // point lands at the center; values are truncated to whole pixels.
        ssm3.preTranslate((int) (toLocalX - xFrom + maxWidth/2f), (int) (toLocalY - yFrom + maxHeight/2f));

        _motionMode = MotionMode.NONE;
        // An identity scale means actual size. applyBounding can still raise it when the fit scale
        // exceeds 1, and it moves the image back into bounds.
        applyBounding(new Matrix(), ssm3);
        animateTransform(new Matrix(), ssm3, ANIMATION_DURATION_ZOOM, true);
    }

    /**
     * Sets the given scale and translation, unless an animation is running.
     */
    private void animateTransform(float targetScaleX, float targetScaleY, float translateX, float translateY, long animDuration, boolean alwaysDoRedraw) {
        // While _isAnimating is set, the request is dropped.
        if(_isAnimating) return;

        _targetScaleMatrix.setScale(targetScaleX, targetScaleY);
        _targetTranslateMatrix.setTranslate(translateX, translateY);

        animateTransform(_targetScaleMatrix, _targetTranslateMatrix, animDuration, alwaysDoRedraw);
    }

    /**
     * Copies the given pair into the live matrices and schedules a redraw, which postInvalidate
     * allows from any thread; callers may reuse their own matrices afterwards.
     */
    private void animateTransform(Matrix scale, Matrix translate, long animDuration, boolean alwaysDoRedraw) {
        _scaleMatrix.set(scale);
        _translateMatrix.set(translate);

        postInvalidate();
    }

    /**
     * Ensures Scaling and translate components are within their bounds
     */
    void applyBounding(Matrix scaleMatrix, Matrix translateMatrix) {

        // Works on the combined transform, with the translation after the scale as in onDraw. The
        // passed matrices are overwritten with the bounded result.
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        float maxWidth = getWidth();
        float maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        Matrix m = new Matrix();
        m.preConcat(translateMatrix);
        m.preConcat(scaleMatrix);
        float[] matrixValues = new float[9];
        m.getValues(matrixValues);

        // The zero-scale guards keep the divisions below finite.
        if (matrixValues[0] == 0) matrixValues[0] = 1;
        if (matrixValues[4] == 0) matrixValues[4] = 1;

        float newTx = 0;
        float newTy = 0;

        float newScaleX = 1;
        float newScaleY = 1;
        // scale after clamping to the allowed range
        float boundedScale = matrixValues[0];

        // An out-of-range scale is fixed by post-scaling about _scalePivotPoint, which leaves that
        // point where it was. A scale of 2.5 gets a factor of 0.8 to reach 2; with a fit scale of
        // 0.5, a scale of 0.4 gets a factor of 1.25.
        if(matrixValues[0] < _minAllowedScaling) {
            newScaleX = _minAllowedScaling/matrixValues[0];
            newScaleY = newScaleX;
            boundedScale = _minAllowedScaling;
        }
        else if(matrixValues[0] > MAX_SCALE_FACTOR) {
            newScaleX = MAX_SCALE_FACTOR/matrixValues[0];
            newScaleY = newScaleX;
            boundedScale = MAX_SCALE_FACTOR;
        }

        m.postScale(newScaleX, newScaleY, _scalePivotPoint.x, _scalePivotPoint.y);
        // The translation is read again because scaling about the pivot moves it.
        m.getValues(matrixValues);

        float minZoomScaleX = maxWidth / remoteScreenWidth;
        float minZoomScaleY = maxHeight / remoteScreenHeight;
        float minZoomScale = Math.max(minZoomScaleX, minZoomScaleY);
        float alternativeMinZoomScale = Math.min(minZoomScaleX, minZoomScaleY);

        // Same centring and clamping as in doPan, but using the clamped scale. Centred axes set
        // their translation to 0 in matrixValues, so the range check, whose range then starts at
        // 0, adds no second correction.
        if (boundedScale >= minZoomScale) {
            // no fix position
        }
        else if (minZoomScaleX > minZoomScaleY) {
            newTx = - matrixValues[Matrix.MTRANS_X] +
                    (maxWidth / 2 - remoteScreenWidth * boundedScale / 2);
            matrixValues[Matrix.MTRANS_X] = 0;

            if (boundedScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (minZoomScaleY > minZoomScaleX) {
            newTy = - matrixValues[Matrix.MTRANS_Y] +
                    (maxHeight / 2 - remoteScreenHeight * boundedScale / 2);
            matrixValues[Matrix.MTRANS_Y] = 0;

            if (boundedScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (boundedScale - alternativeMinZoomScale <= EPSILON)
            _currentZoomState = ZoomMode.FITSCREEN;

        // clamp X position
        int ll = (int) (maxWidth - remoteScreenWidth * boundedScale);
        int minX = 0;
        int maxX = ll;
        if (ll < 0)
        {
            minX = ll;
            maxX = 0;
        }

        // clamp Y position
        ll = (int) (maxHeight - remoteScreenHeight * boundedScale);
        int minY = 0;
        int maxY = ll;
        if (ll < 0)
        {
            minY = ll;
            maxY = 0;
        }

        // current position
        if (matrixValues[Matrix.MTRANS_X] < minX)
            newTx = minX - matrixValues[Matrix.MTRANS_X];
        else if (matrixValues[Matrix.MTRANS_X] > maxX)
            newTx = maxX - matrixValues[Matrix.MTRANS_X];

        if (matrixValues[Matrix.MTRANS_Y] < minY)
            newTy = minY - matrixValues[Matrix.MTRANS_Y];
        else if (matrixValues[Matrix.MTRANS_Y] > maxY)
            newTy = maxY - matrixValues[Matrix.MTRANS_Y];

        // Post-translation shifts the result on screen without changing its scale.
        m.postTranslate(newTx, newTy);

        m.getValues(matrixValues);
        float saveScaleX = matrixValues[0];
        float saveScaleY = matrixValues[4];
        float saveTx = matrixValues[2];
        float saveTy = matrixValues[5];

        // Done
        scaleMatrix.setScale(saveScaleX, saveScaleY);
        translateMatrix.setTranslate(saveTx, saveTy);
    }

    /**
     * Same bounding as applyBounding, but on the live matrices. It changes them only when the
     * bounded result differs from the current one, and does so through the float overload of
     * animateTransform, so nothing changes while _isAnimating is set.
     */
    private void applyTransformBounding() {
        Rect rSize = new Rect();
        _screenBitmap.getSize(rSize);
        float remoteScreenWidth = rSize.width();
        float remoteScreenHeight = rSize.height();
        float maxWidth = getWidth();
        float maxHeight = getHeight();

        if (remoteScreenWidth == 0) remoteScreenWidth = 1;
        if (remoteScreenHeight == 0) remoteScreenHeight = 1;

        Matrix m = new Matrix();
        m.preConcat(_translateMatrix);
        m.preConcat(_scaleMatrix);
        float[] matrixValues = new float[9];
        m.getValues(matrixValues);

        if (matrixValues[0] == 0) matrixValues[0] = 1;
        if (matrixValues[4] == 0) matrixValues[4] = 1;

        float newTx = 0;
        float newTy = 0;

        // Saved after the zero guards, to tell whether bounding moved anything.
        float oldScaleX = matrixValues[0];
        float oldScaleY = matrixValues[4];
        float oldTx = matrixValues[2];
        float oldTy = matrixValues[5];

        float newScaleX = 1;
        float newScaleY = 1;
        // scale after clamping to the allowed range
        float boundedScale = matrixValues[0];

        if(matrixValues[0] < _minAllowedScaling) {
            newScaleX = _minAllowedScaling/matrixValues[0];
            newScaleY = newScaleX;
            boundedScale = _minAllowedScaling;
        }
        else if(matrixValues[0] > MAX_SCALE_FACTOR) {
            newScaleX = MAX_SCALE_FACTOR/matrixValues[0];
            newScaleY = newScaleX;
            boundedScale = MAX_SCALE_FACTOR;
        }

        m.postScale(newScaleX, newScaleY, _scalePivotPoint.x, _scalePivotPoint.y);
        m.getValues(matrixValues);

        float minZoomScaleX = maxWidth / remoteScreenWidth;
        float minZoomScaleY = maxHeight / remoteScreenHeight;
        float minZoomScale = Math.max(minZoomScaleX, minZoomScaleY);
        float alternativeMinZoomScale = Math.min(minZoomScaleX, minZoomScaleY);

        if (boundedScale >= minZoomScale) {
            // no fix position
        }
        else if (minZoomScaleX > minZoomScaleY) {
            newTx = - matrixValues[Matrix.MTRANS_X] +
                    (maxWidth / 2 - remoteScreenWidth * boundedScale / 2);
            matrixValues[Matrix.MTRANS_X] = 0;

            if (boundedScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (minZoomScaleY > minZoomScaleX) {
            newTy = - matrixValues[Matrix.MTRANS_Y] +
                    (maxHeight / 2 - remoteScreenHeight * boundedScale / 2);
            matrixValues[Matrix.MTRANS_Y] = 0;

            if (boundedScale - alternativeMinZoomScale <= EPSILON)
                _currentZoomState = ZoomMode.FITSCREEN;
        }
        else if (boundedScale - alternativeMinZoomScale <= EPSILON)
            _currentZoomState = ZoomMode.FITSCREEN;

        // clamp X position
        int ll = (int) (maxWidth - remoteScreenWidth * boundedScale);
        int minX = 0;
        int maxX = ll;
        if (ll < 0)
        {
            minX = ll;
            maxX = 0;
        }

        // clamp Y position
        ll = (int) (maxHeight - remoteScreenHeight * boundedScale);
        int minY = 0;
        int maxY = ll;
        if (ll < 0)
        {
            minY = ll;
            maxY = 0;
        }

        // current position
        if (matrixValues[Matrix.MTRANS_X] < minX)
            newTx = minX - matrixValues[Matrix.MTRANS_X];
        else if (matrixValues[Matrix.MTRANS_X] > maxX)
            newTx = maxX - matrixValues[Matrix.MTRANS_X];

        if (matrixValues[Matrix.MTRANS_Y] < minY)
            newTy = minY - matrixValues[Matrix.MTRANS_Y];
        else if (matrixValues[Matrix.MTRANS_Y] > maxY)
            newTy = maxY - matrixValues[Matrix.MTRANS_Y];

        m.postTranslate(newTx, newTy);

        m.getValues(matrixValues);

        float scaledTargetX = matrixValues[0];
        float scaledTargetY = matrixValues[4];
        float scaledTargetTx = matrixValues[2];
        float scaledTargetTy = matrixValues[5];

        if(oldScaleX != scaledTargetX || oldScaleY != scaledTargetY ||
           oldTx != scaledTargetTx || oldTy != scaledTargetTy
           ) {
            float duration = ANIMATION_DURATION_REBOUND;
            animateTransform(matrixValues[0], matrixValues[4], matrixValues[2], matrixValues[5], (long)duration, true);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // set the animating flag to true;
        _isAnimating = true;
    }

    // onAnimationEnd() is executed on UI thread, no need to synchronize
    @Override
    public void onAnimationEnd(Animation animation) {

        // Clear the animating flag
        _isAnimating = false;
        // The transform is bounded again once the animation is over.
        _lockAnimation = false;

        applyTransformBounding();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    /**
     * on size changed
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // _viewRect must match the new size before touch validity checks use it.
        _viewRect.set(0,0,w,h);

        updateDimensionalities();
        // Clears the animation flags, so the bounding below isn't skipped because of a running
        // animation.
        cancelCurrentAnimation();

        // Each preset is rebuilt for the new size. FILLSCREEN and ACTUALSIZE use the old view
        // center as their anchor, so the content that was centred stays centred.
        if(_currentZoomState == ZoomMode.FITSCREEN) {
            scaleToFit();
        }
        else if(_currentZoomState==ZoomMode.FILLSCREEN) {
            // during rotation, keep previous center pivot point
            scaleToFillScreen(oldw/2f, oldh/2f);
        }
        else if(_currentZoomState == ZoomMode.ACTUALSIZE) {
            scaleToActualSize(oldw/2f, oldh/2f);
        }
        else
            applyTransformBounding();
    }

    // onDraw() is executed on UI thread, but its call is initiated by redraw thread
    // and thus we need to lock it while redraw thread is writing to the buffer
    @Override
    protected void onDraw(Canvas canvas) {
        // Background goes first, so areas the image doesn't cover show the fill color.
        canvas.drawColor(_fillColor);

        // Starts from the view's own transform matrix, then applies the translation after the
        // scale.
        _tempIntermediateMatrix.set(getMatrix());
        _tempIntermediateMatrix.preConcat(_translateMatrix);
        _tempIntermediateMatrix.preConcat(_scaleMatrix);
        canvas.setMatrix(_tempIntermediateMatrix);

        try {
            // If waiting for the lock is interrupted, only the background is drawn.
            _screenBitmap.lock();
        }
        catch (InterruptedException e) {
            // nothing to do here
            return;
        }

        try {
            if(_screenBitmap.isReady()) {
                // track bitmap size changes to match scale user set
                _screenBitmap.getSize(_newRemoteImageSize);
                // A changed bitmap size refits the image; this includes the first ready frame of a
                // non-empty bitmap, since the stored size starts empty. The canvas matrix is
                // already set, so the new fit shows on the redraw that scaleToFit schedules.
                if(!_newRemoteImageSize.equals(_oldRemoteImageSize)) {
                    _oldRemoteImageSize.set(_newRemoteImageSize);
                    updateDimensionalities();
                    scaleToFit();
                }

                // Drawn at the origin in bitmap coordinates; the canvas matrix does all the
                // scaling and placement, and the cursor uses the same coordinates.
                canvas.drawBitmap(_screenBitmap.get(), 0, 0, _paint);
                canvas.drawBitmap(_cursorBitmap,
                        _screenBitmap.getCursorPositionX() - 4, // draw the mouse 4 pixels to the left
                        _screenBitmap.getCursorPositionY() - 4, // draw the mouse 4 pixels to the top
                        _paint);
            }
        }
        finally {
            _screenBitmap.unlock();
        }
    }

    /**
     * Returns the shared bitmap object obtained under the lock, or null if waiting for the lock
     * was interrupted.
     */
    public Bitmap getScreenBitmap() {
        try {
            _screenBitmap.lock();
            return _screenBitmap.get();
        } catch (InterruptedException e) {
            Log.error("TensileImageView: failed to get screen bitmap", e);
        } finally {
            _screenBitmap.unlock();
        }

        return null;
    }

    // methods only used by tests
    protected void test_setZoomState(ZoomMode newState) {
        // Lets tests put the view into a zoom state directly, without the side effects of the
        // preset methods.
        _currentZoomState = newState;
    }

}
