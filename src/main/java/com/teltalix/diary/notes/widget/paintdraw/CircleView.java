/*
 * Draws one filled, anti-aliased circle at the centre of the view, with a radius and colour set
 * from outside and a redraw after each change.
 */
package com.teltalix.diary.notes.widget.paintdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the brush: a filled circle of the brush's radius and colour, centred in the view.
 */
public class CircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels; a circle larger than the view is clipped at its edges.
     */
    private float mRadius = 8f;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
    }

    public void setCircleRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is taken from the current size on each draw, so the circle stays centred
        // after a resize.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius, mPaint);
    }
}
