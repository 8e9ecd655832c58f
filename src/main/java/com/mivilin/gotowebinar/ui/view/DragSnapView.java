/*
 * A FrameLayout the user can drag with a finger; on release it slides with an overshoot animation
 * to the padded corner of its parent nearest the release point. Every touch goes to a
 * GestureDetector for taps and double taps. When the view is movable, the touch then goes to
 * processDrag, which records the finger offset on down, follows the finger on move and picks a
 * corner on up. moveToPosition turns a Position into x/y from the parent's size, falling back to
 * the display size and default dimensions before layout, and stores it as currentPosition. The
 * listener is told about taps, double taps and snaps.
 */
package com.mivilin.gotowebinar.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.mivilin.gotowebinar.R;

/**
 * Lets the view be dragged and snaps it to the nearest corner of its parent when released.
 */
public class DragSnapView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    /**
     * Snap animation length in milliseconds.
     */
    private static final int DEFAULT_ANIMATION_TIME = 600;

    public enum Position {
        BottomLeft,
        BottomRight,
        TopLeft,
        TopRight,
        Center
    }

    private Position currentPosition;
    /**
     * Start position, and the target of moveToDefaultPosition.
     */
    private Position defaultPosition = Position.TopRight;

    private boolean isMovable;

    /**
     * Difference between the view's position and the finger's raw screen coordinates, captured on
     * ACTION_DOWN so the view keeps the same offset from the finger instead of jumping.
     */
    private float dX, dY;
    private IDragSnapListener eventListener;

    private GestureDetector gestureDetector;

    private float edgePaddingLeft;
    private float edgePaddingRight;
    private float edgePaddingTop;
    private float edgePaddingBottom;

    /**
     * Display size read once in init and used whenever the parent has no size yet.
     */
    private float screenX;
    private float screenY;

    public DragSnapView(Context context) {
        this(context, null, 0);
    }

    public DragSnapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragSnapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DragSnapView,
                0, 0);

        // Entries 0 and 1 of the styleable array are read by index. Movability defaults to true,
        // and the single padding value, defaulting to camera_view_default_padding, is applied to
        // all four edges.
        isMovable = a.getBoolean(1, true);
        float defaultPadding = getResources().getDimension(R.dimen.camera_view_default_padding);
        edgePaddingTop = edgePaddingBottom
                = edgePaddingLeft = edgePaddingRight
                = a.getDimension(0, defaultPadding);
        // The TypedArray is recycled only after every value has been read from it.
        a.recycle();

        init(context);
    }

    private void init(Context context) {
        // The listener keeps this view so that tap callbacks can pass it on.
        this.gestureDetector = new GestureDetector(context, new GestureListener(this));

        setOnTouchListener(this);
        setOnClickListener(this);

        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(point);
        screenX = point.x;
        screenY = point.y;

        currentPosition = defaultPosition;
    }

    /**
     * Converts each edge from dp to pixels, then re-places the view at its current corner so the
     * new padding takes effect at once.
     */
    public void setEdgePaddingDp(int top, int bottom, int left, int right, boolean animate) {
        edgePaddingTop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, top, getResources().getDisplayMetrics());
        edgePaddingBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, bottom, getResources().getDisplayMetrics());
        edgePaddingLeft = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, left, getResources().getDisplayMetrics());
        edgePaddingRight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, right, getResources().getDisplayMetrics());
        moveToPosition(currentPosition, animate);
    }

    public boolean isMovable() {
        return isMovable;
    }

    public void setMovable(boolean movable) {
        isMovable = movable;
    }

    public void setDragSnapListener(IDragSnapListener eventListener) {
        this.eventListener = eventListener;
    }

    public Position getPosition() {
        return currentPosition;
    }

    /**
     * Move the view to default position, with an animation.
     * If the view is already in that position, nothing happens.
     */
    public void moveToDefaultPosition() {
        // The listener hears of a snap only when a move actually happened.
        if (currentPosition != defaultPosition) {
            moveToPosition(defaultPosition, true);
            if (eventListener != null) {
                eventListener.onDragSnapViewSnapped(this, currentPosition);
            }
        }
    }

    public void realign() {
        // The move is posted to the current thread's message queue instead of running during this
        // call, so it uses the sizes available when the message runs.
        new Handler().post(() -> moveToPosition(currentPosition, true));
    }

    /**
     * Calls the setMovable and consequently changes current position to center in case
     * of fullscreen mode is on
     * @param isFullScreenMode parameter for defining operation mode
     */

    public void setFullScreenMode (boolean isFullScreenMode) {
        // This only changes movability and currentPosition. Nothing moves until moveToPosition or
        // realign runs, and leaving fullscreen from Center always returns to TopRight.
        setMovable(!isFullScreenMode);
        if (isFullScreenMode) {
            currentPosition = Position.Center;
        } else {
            if (currentPosition == Position.Center) {
                currentPosition = Position.TopRight;
            }
        }
    }

    public void moveToPosition(final Position position, boolean animate) {
        float y = 0;
        float x = 0;

        float viewHeight = getHeight();
        float viewWidth = getWidth();

        // Both sizes are 0 before the first layout, so the default camera dimensions are used
        // instead.
        if (viewHeight == 0 && viewWidth == 0) {
            viewHeight = getResources().getDimension(R.dimen.camera_view_default_height);
            viewWidth = getResources().getDimension(R.dimen.camera_view_default_width);
        }

        switch (position) {
            case TopRight:
                // Example: a parent 1080 wide, a view 300 wide and right padding 32 give x = 1080
                // - 300 - 32 = 748.
                x = maxX() - viewWidth - edgePaddingRight;
                y = edgePaddingTop;
                break;
            case TopLeft:
                x = edgePaddingLeft;
                y = edgePaddingTop;
                break;
            case BottomRight:
                x = maxX() - viewWidth - edgePaddingRight;
                y = maxY() - viewHeight - edgePaddingBottom;
                break;
            case BottomLeft:
                x = edgePaddingLeft;
                y = maxY() - viewHeight - edgePaddingBottom;
                break;
            case Center:
                // Center ignores the edge padding and halves the free space on each axis.
                x = (maxX() - viewWidth) / 2;
                y = (maxY() - viewHeight) / 2;
                break;
        }

        moveToPoint(x, y, animate);
        // currentPosition changes at once, while the animation is still running.
        currentPosition = position;
    }

    private void moveToPoint(float x, float y, boolean animate) {
        // OvershootInterpolator carries the view slightly past the target before it settles back.
        if (animate) {
            animate()
                    .x(x)
                    .y(y)
                    .setDuration(DEFAULT_ANIMATION_TIME)
                    .setInterpolator(new OvershootInterpolator())
                    .start();
        } else {
            setX(x);
            setY(y);
        }
    }

    private float maxX() {
        View parent = (View) getParent();
        // A width of 0 means the parent has not been laid out, so the display width is used.
        if (parent != null && parent.getWidth() != 0) {
            return parent.getWidth();
        } else {
            return screenX;
        }
    }

    private float maxY() {
        View parent = (View) getParent();
        if (parent != null && parent.getHeight() != 0) {
            return parent.getHeight();
        } else {
            return screenY;
        }
    }

    /**
     * Returns the parent's visible area in screen coordinates, the same space as getRawX/getRawY,
     * so the corner distances compare like with like.
     */
    private Rect getBounds() {
        Rect rect = new Rect();
        View parent = (View) getParent();
        if (parent != null) {
            parent.getGlobalVisibleRect(rect);
        }
        else {
            rect.set(0, 0, (int)screenX, (int)screenY);
        }
        return rect;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees every event, even when the view is not movable, so taps and double
        // taps are still reported.
        gestureDetector.onTouchEvent(motionEvent);

        if (isMovable) {
            return processDrag(view, motionEvent);
        }
        // Returning true consumes the event, so the view's own onTouchEvent does not run; taps
        // reach the listener through the gesture detector.
        return true;
    }

    private boolean processDrag(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = motionEvent.getRawX();
                float y = motionEvent.getRawY();
                Position newPosition;

                Rect parentRect = getBounds();

                // Distance from the release point to each padded corner of the parent. In a
                // 0..1000 by 0..2000 parent with 0 padding, a release at (100, 1900) is about 141
                // from bottom-left and farther from the rest.
                double bottomLeftDist = Math.hypot(x - (parentRect.left + edgePaddingLeft), y - (parentRect.bottom - edgePaddingBottom));
                double bottomRightDist = Math.hypot(x - (parentRect.right - edgePaddingRight), y - (parentRect.bottom - edgePaddingBottom));
                double topLeftDist = Math.hypot(x - (parentRect.left + edgePaddingLeft), y - (parentRect.top + edgePaddingTop));
                double topRightDist = Math.hypot(x - (parentRect.right - edgePaddingRight), y - (parentRect.top + edgePaddingTop));

                // Comparisons are strict, so ties fall through to later branches; a point equally
                // far from all four corners snaps to TopRight.
                if (bottomLeftDist < bottomRightDist && bottomLeftDist < topLeftDist && bottomLeftDist < topRightDist) {
                    newPosition = Position.BottomLeft;
                } else if (bottomRightDist < topLeftDist && bottomRightDist < topRightDist) {
                    newPosition = Position.BottomRight;
                } else if (topLeftDist < topRightDist) {
                    newPosition = Position.TopLeft;
                } else {
                    newPosition = Position.TopRight;
                }

                moveToPosition(newPosition, true);

                if (eventListener != null) {
                    eventListener.onDragSnapViewSnapped(view, newPosition);
                }
                return true;

            case MotionEvent.ACTION_DOWN:
                // Example: view at x 400 and finger at raw x 450 give dX = -50, so a finger moved
                // to 600 puts the view at 550.
                dX = view.getX() - motionEvent.getRawX();
                dY = view.getY() - motionEvent.getRawY();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Duration 0 makes the view track the finger with no easing.
                view.animate()
                        .x(motionEvent.getRawX() + dX)
                        .y(motionEvent.getRawY() + dY)
                        .setDuration(0)
                        .start();
                return true;
        }
        // Actions other than down, move and up are not consumed by the drag handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (eventListener != null) {
            eventListener.onDragSnapViewTapped(view);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private View view;

        GestureListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only after the double-tap timeout, so a double tap is not
            // also reported as a single tap.
            if (eventListener != null && view != null) {
                eventListener.onDragSnapViewTapped(view);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (eventListener != null && view != null) {
                eventListener.onDragSnapViewDoubleTapped(view);
            }
            return super.onDoubleTap(e);
        }
    }

    /**
     * Receives the view itself on every event, plus the corner it snapped to.
     */
    public interface IDragSnapListener {
        void onDragSnapViewTapped(View view);
        void onDragSnapViewDoubleTapped(View view);
        void onDragSnapViewSnapped(View view, Position position);
    }

}
