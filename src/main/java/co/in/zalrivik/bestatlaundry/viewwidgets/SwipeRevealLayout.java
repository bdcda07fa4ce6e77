/*
 * Lays out two children in one row and moves only the top one, by translationX and never by
 * relayout, so the child beneath stays fixed at the right edge. Taps pass through to the children
 * until a mostly horizontal move exceeds the touch slop. The layout then takes over the gesture,
 * blocks parent scrolling and drags the top view between 0 and minus the secondary width. On
 * release, setOpened snaps it open or closed and notifies the listener. With a single child, that
 * child is both the main and the secondary view.
 */
package co.in.zalrivik.bestatlaundry.viewwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row of two children: the last one (main view) lies on top and slides left on a horizontal drag
 * to show the first one (secondary view, kept at the right edge) under it. Released past half the
 * secondary width it stays open, else it slides back.
 */
public class SwipeRevealLayout extends ViewGroup {

    /** Told of every open / close, for ViewBinderHelper. */
    interface SwipeListener {
        void onStateChanged(boolean opened);
    }

    private final int touchSlop;
    /**
     * startOffset is how far the main view was already shifted left when the finger went down, so
     * a drag on an open row continues from there instead of jumping.
     */
    private float downX, downY, startOffset;
    private boolean dragging;
    private boolean opened;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    public boolean isOpened() {
        return opened;
    }

    void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildAt(0).getMeasuredWidth();
    }

    /**
     * Every call, even one that keeps the current state, cancels a running animation and notifies
     * the listener.
     */
    private void setOpened(boolean open, boolean animate) {
        opened = open;
        // Negative because opening moves the main view left by the secondary view's full width,
        // e.g. -120 px for a 120 px wide secondary view.
        float x = open ? -revealWidth() : 0;
        View main = mainView();
        main.animate().cancel();
        if (animate) {
            main.animate().translationX(x).setDuration(200).start();
        } else {
            main.setTranslationX(x);
        }
        if (swipeListener != null) {
            swipeListener.onStateChanged(open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All children are measured first, but the row's size comes from the main view alone, so a
        // larger secondary view does not enlarge the row.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View main = mainView();
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight(), heightMeasureSpec);
        // The secondary view fills the main view's height when it asks for match_parent.
        View secondary = getChildAt(0);
        // Re-measured with exact specs so that a match_parent secondary view is exactly as tall as
        // the row, at its own measured width.
        if (secondary != main && secondary.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
            secondary.measure(MeasureSpec.makeMeasureSpec(secondary.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = mainView();
        View secondary = getChildAt(0);
        int width = r - l;
        // Right-aligned across the full row width, so the strip the main view uncovers by sliding
        // left is exactly the secondary view.
        secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        // During a drag the finger owns the translation; restoring the open or closed position
        // here would snap the view back on any layout pass.
        if (!dragging) {
            main.setTranslationX(opened ? -revealWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Down is never intercepted, so children still get taps; the starting point is
                // recorded so a later move can be judged.
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                // Up, cancel and other actions are intercepted only once a drag has started.
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Claiming the down here keeps the rest of the gesture coming when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    // The offset grows as the finger moves left and is clamped to 0..revealWidth.
                    // Starting closed with a 120 px width, moving 50 px left gives 50 and moving
                    // 200 px left gives 120. Moving right gives 0.
                    float offset = Math.max(0, Math.min(revealWidth(), startOffset - (ev.getX() - downX)));
                    mainView().setTranslationX(-offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps open at half the width or more: with 120 px, a release 60 px open
                    // stays open and 59 px closes, both animated.
                    setOpened(-mainView().getTranslationX() >= revealWidth() / 2f, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = -mainView().getTranslationX();
        dragging = false;
    }

    private boolean checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The horizontal distance must exceed the slop and beat the vertical distance, so mostly
        // vertical moves stay with the parent's scrolling.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Once the drag is claimed, an enclosing scrolling parent such as a list can no longer
            // take the gesture away.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
