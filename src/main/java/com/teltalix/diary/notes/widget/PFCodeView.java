/*
 * Keeps a typed PIN as a string and draws it as a centred row of circles, outlined for empty
 * places and filled for entered ones. input and delete change the code one character at a time,
 * redraw, and tell the listener whether the set length is reached.
 */
package com.teltalix.diary.notes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots for a PIN: one dot per digit of the code length, filled for each digit entered.
 * The digits themselves are never drawn.
 */
public class PFCodeView extends View {
    private static final int DOT_SPACING_DP = 12;
    private static final int DOT_RADIUS_DP = 7;

    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mCodeLength = 4;
    private String mCode = "";
    private OnPFCodeListener mListener;

    public PFCodeView(Context context) {
        this(context, null);
    }

    public PFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mEmptyPaint.setStyle(Paint.Style.STROKE);
        mEmptyPaint.setStrokeWidth(2 * mDensity);
        mEmptyPaint.setColor(Color.GRAY);
        mFilledPaint.setStyle(Paint.Style.FILL);
        mFilledPaint.setColor(Color.parseColor("#3F51B5"));
    }

    public void setCodeLength(int codeLength) {
        mCodeLength = codeLength;
        // The entered code is dropped and a new layout is asked for, because the measured width
        // grows with the number of dots.
        resetCode();
        requestLayout();
    }

    /**
     * Adds one digit; a full code takes no more digits.
     */
    public void input(String digit) {
        if (mCode.length() >= mCodeLength) {
            return;
        }
        mCode = mCode + digit;
        onCodeChanged();
    }

    public void delete() {
        // Deleting from an empty code does nothing and calls no listener.
        if (mCode.length() == 0) {
            return;
        }
        mCode = mCode.substring(0, mCode.length() - 1);
        onCodeChanged();
    }

    public String getCode() {
        return mCode;
    }

    public void resetCode() {
        mCode = "";
        invalidate();
    }

    public void setListener(OnPFCodeListener listener) {
        mListener = listener;
    }

    private void onCodeChanged() {
        invalidate();
        if (mListener == null) {
            return;
        }
        // Only a code of exactly the set length is complete; every shorter code, even an empty one
        // after delete, goes to onCodeNotCompleted.
        if (mCode.length() == mCodeLength) {
            mListener.onCodeCompleted(mCode);
        } else {
            mListener.onCodeNotCompleted(mCode);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 and length 4: diameter 28, spacing 24, width 4*28 + 5*24 = 232 and height
        // 28 + 48 = 76, one spacing before, between and after the dots; resolveSize lets the
        // parent's spec override them.
        int diameter = (int) (2 * DOT_RADIUS_DP * mDensity);
        int spacing = (int) (DOT_SPACING_DP * mDensity);
        int width = mCodeLength * diameter + (mCodeLength + 1) * spacing;
        int height = diameter + 2 * spacing;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = DOT_RADIUS_DP * mDensity;
        float spacing = DOT_SPACING_DP * mDensity;
        // The row spans only the dots and the gaps between them, so it is centred in the width the
        // view got: at 232 wide the row is 4*28 + 3*24 = 184 and the first centre is (232 - 184) /
        // 2 + 14 = 38.
        float rowWidth = mCodeLength * 2 * radius + (mCodeLength - 1) * spacing;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCodeLength; i++) {
            canvas.drawCircle(x, y, radius, i < mCode.length() ? mFilledPaint : mEmptyPaint);
            x += 2 * radius + spacing;
        }
    }

    public interface OnPFCodeListener {
        void onCodeCompleted(String code);

        void onCodeNotCompleted(String code);
    }
}
