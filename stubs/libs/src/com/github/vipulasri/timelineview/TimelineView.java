// Stand-in for the TimelineView library: one cell of a vertical timeline, a marker with a line above and below it.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** Line types: where the row is in the list. */
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private Drawable marker;
    private int startColor = 0xFF9E9E9E;
    private int endColor = 0xFF9E9E9E;
    private boolean noStartLine;
    private boolean noEndLine;

    public TimelineView(Context context, AttributeSet attrs) {
        // Attributes such as marker size and line width are ignored; the library reads them from
        // attrs.
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * dp);
        setMinimumWidth((int) (24 * dp));
        setMinimumHeight((int) (48 * dp));
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return BEGIN;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    /** A first row has no line above, a last row none below. A type only takes lines away (a row keeps its type). */
    public void initLine(int viewType) {
        noStartLine |= viewType == BEGIN || viewType == ONLYONE;
        noEndLine |= viewType == END || viewType == ONLYONE;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLine(int color, int viewType) {
        startColor = color;
        initLine(viewType);
    }

    public void setEndLine(int color, int viewType) {
        endColor = color;
        initLine(viewType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int half = (int) Math.min(Math.min(getWidth(), getHeight()), 24 * dp) / 2;
        if (!noStartLine) {
            paint.setColor(startColor);
            canvas.drawLine(cx, 0, cx, cy - half, paint);
        }
        if (!noEndLine) {
            paint.setColor(endColor);
            canvas.drawLine(cx, cy + half, cx, getHeight(), paint);
        }
        if (marker != null) {
            marker.setBounds(cx - half, cy - half, cx + half, cy + half);
            marker.draw(canvas);
        } else {
            paint.setColor(startColor);
            canvas.drawCircle(cx, cy, half, paint);
        }
    }
}
