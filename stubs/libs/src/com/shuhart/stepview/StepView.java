// Stand-in for the StepView library: numbered step circles joined by lines, labels below; passed steps filled.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one numbered circle per step, joined by lines and labelled below, in fixed colours and
 * sizes; unlike the StepView library, it applies no styling attributes from XML, and go() ignores
 * its animate flag and never animates.
 */
public class StepView extends View {

    private static final int DONE_COLOR = 0xFF2E7D32;
    private static final int TODO_COLOR = 0xFF9E9E9E;
    private static final int LABEL_COLOR = 0xFF212121;
    private final List<String> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private int currentStep;
    private boolean done;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * dp);
        paint.setStrokeWidth(2 * dp);
    }

    public void setSteps(List<String> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        currentStep = 0;
        done = false;
        invalidate();
    }

    /** Moves to a step of the list; other numbers are ignored. Drawn without animation. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < steps.size()) {
            currentStep = step;
            invalidate();
        }
    }

    /** Marks the current (last) step as finished too, or not. */
    public void done(boolean done) {
        this.done = done;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getStepCount() {
        return steps.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * dp) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 12 * dp;
        float cy = getPaddingTop() + radius + 4 * dp;
        float slot = (float) getWidth() / Math.max(steps.size(), 1);
        for (int i = 0; i < steps.size(); i++) {
            float cx = slot * i + slot / 2;
            boolean finished = done || i < currentStep;
            int color = finished || i == currentStep ? DONE_COLOR : TODO_COLOR;
            paint.setColor(color);
            if (i > 0) {
                canvas.drawLine(cx - slot + radius, cy, cx - radius, cy, paint);
            }
            paint.setStyle(finished ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(finished ? 0xFFFFFFFF : color);
            canvas.drawText(String.valueOf(i + 1), cx, cy + 4 * dp, paint);
            paint.setColor(i <= currentStep || done ? LABEL_COLOR : TODO_COLOR);
            canvas.drawText(steps.get(i), cx, cy + radius + 16 * dp, paint);
        }
    }
}
