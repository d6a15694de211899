/*
 * Draws a square grid of dots and turns one touch drag into an ordered list of joined dots.
 * onTouchEvent passes every touch point to addDotAt, including the batched past samples of a move.
 * addDotAt hit-tests the point with hitDot and appends each new dot to mPattern while marking it
 * in mSelected, so no dot is joined twice. onDraw reads that shared state, with mTouchX/mTouchY
 * and mViewMode, to stroke the path through dot centres to the finger and then paint the dots.
 * clearPattern resets all of it, and listeners always receive copies of the pattern, never the
 * live list.
 */
package com.melrovik.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.melrovik.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A square grid of dotCount x dotCount dots. Touching and dragging joins dots into a pattern;
 * lifting the finger completes it. The listeners hear of the start, each added dot, the
 * completion and the clearing.
 */
public class PatternLockView extends View {

    /**
     * One dot of the grid, by row and column.
     */
    public static class Dot {
        /**
         * Zero-based: row 0 is the top row and column 0 the left column, as centerX and centerY
         * place them.
         */
        private final int mRow;
        private final int mColumn;

        /**
         * hitDot makes a fresh Dot for every hit, so compare dots by getRow and getColumn rather
         * than by reference.
         */
        Dot(int row, int column) {
            mRow = row;
            mColumn = column;
        }

        public int getRow() {
            return mRow;
        }

        public int getColumn() {
            return mColumn;
        }
    }

    /**
     * With the aspect ratio enabled, the view is square; height bias takes its side from the height.
     */
    public static class AspectRatio {
        /**
         * onMeasure checks mAspectRatio against this value only; any other value makes the side
         * the measured width.
         */
        public static final int ASPECT_RATIO_HEIGHT_BIAS = 2;
    }

    /**
     * CORRECT draws the pattern in the normal colour, WRONG in the wrong-state colour.
     */
    public static class PatternViewMode {
        /**
         * Only WRONG is tested when drawing, so every other value, CORRECT included, draws in
         * CORRECT_COLOR.
         */
        public static final int CORRECT = 0;
        /**
         * WRONG also shows the pattern while stealth mode is on, as onDraw's showPattern allows.
         */
        public static final int WRONG = 2;
    }

    /**
     * Colour of unselected dots, and of selected ones while stealth mode hides them.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#9E9E9E");
    private static final int CORRECT_COLOR = Color.parseColor("#3F51B5");

    /**
     * Called in the order added; a listener added twice is called twice.
     */
    private final List<PatternLockViewListener> mListeners = new ArrayList<>();
    /**
     * Dots in joining order; a dot is in this list exactly when its mSelected cell is true, and
     * addDotAt and clearPattern keep the two in step.
     */
    private final ArrayList<Dot> mPattern = new ArrayList<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private int mDotCount = 3;
    /**
     * Indexed [row][column] and always mDotCount square; setDotCount replaces it.
     */
    private boolean[][] mSelected = new boolean[3][3];
    private int mViewMode = PatternViewMode.CORRECT;
    private int mWrongStateColor = Color.RED;
    private boolean mAspectRatioEnabled;
    private int mAspectRatio = AspectRatio.ASPECT_RATIO_HEIGHT_BIAS;
    /**
     * Milliseconds for one swell of the last dot; read when each animation starts, so a change
     * applies from the next joined dot.
     */
    private int mDotAnimationDuration = 190;
    private int mPathEndAnimationDuration = 100;
    private boolean mInStealthMode;
    private boolean mTactileFeedbackEnabled = true;
    private boolean mInputEnabled = true;
    /**
     * True from ACTION_DOWN until ACTION_UP; onDraw swells the last dot only while it holds.
     */
    private boolean mPatternInProgress;
    /**
     * -1 means there is no finger point; onDraw draws the loose line to the finger only when
     * mTouchX is 0 or more.
     */
    private float mTouchX = -1;
    private float mTouchY = -1;
    /**
     * Grows from 0 to 1 when a dot is joined, so the last joined dot swells briefly.
     */
    private float mLastDotScale = 1f;
    /**
     * Kept so that clearPattern or a later lift can cancel it; otherwise it would go on moving
     * mTouchX after the pattern was cleared.
     */
    private ValueAnimator mPathEndAnimator;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * attrs only reaches super; no custom attributes are read, so every setting starts from its
     * field initialiser.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is in pixels, not density-independent units.
        setPathWidth(10);
    }

    /**
     * A negative count makes the array allocation throw NegativeArraySizeException.
     */
    public void setDotCount(int dotCount) {
        mDotCount = dotCount;
        // The array is replaced before clearPattern, so the clear works on the new grid and drops
        // dots that may lie outside it.
        mSelected = new boolean[dotCount][dotCount];
        // Also sends onCleared to the listeners on every call.
        clearPattern();
        requestLayout();
    }

    public int getDotCount() {
        return mDotCount;
    }

    public void setPathWidth(int pathWidth) {
        mPathPaint.setStrokeWidth(pathWidth);
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        mAspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /**
     * Has an effect only while the aspect ratio is enabled.
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * The next ACTION_DOWN or clearPattern sets the mode back to CORRECT.
     */
    public void setViewMode(int patternViewMode) {
        mViewMode = patternViewMode;
        invalidate();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        mDotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        mPathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setWrongStateColor(int wrongStateColor) {
        mWrongStateColor = wrongStateColor;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        mInputEnabled = inputEnabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        mListeners.add(listener);
    }

    /**
     * Removes the drawn pattern, goes back to the CORRECT mode and tells the listeners.
     */
    public void clearPattern() {
        // Both mPattern and mSelected are emptied together so the two stay in step.
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        // Stops the end animation, which would otherwise keep writing mTouchX.
        if (mPathEndAnimator != null) {
            mPathEndAnimator.cancel();
        }
        mPatternInProgress = false;
        // With -1, onDraw draws no line to a finger point.
        mTouchX = -1;
        mTouchY = -1;
        mViewMode = PatternViewMode.CORRECT;
        invalidate();
        // Listeners hear onCleared even when the pattern was already empty.
        for (PatternLockViewListener listener : mListeners) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that getMeasuredWidth and getMeasuredHeight hold the default
        // measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mAspectRatioEnabled) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With height bias, 1080x1500 gives side 1080; with any other value, 1080x800 gives 1080,
        // which can exceed the height.
        int side = mAspectRatio == AspectRatio.ASPECT_RATIO_HEIGHT_BIAS ? Math.min(height, width) : width;
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        // Example: width 900, padding 30 on each side, 3 dots gives (900 - 60) / 3 = 280 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mDotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mDotCount;
    }

    private float centerX(int column) {
        // The centre sits half a cell into its column: column 1 in the example gives 30 + 280 *
        // 1.5 = 450.
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /**
     * The dot whose touch area (a circle of a third of a cell around its centre) holds the point.
     */
    private Dot hitDot(float x, float y) {
        // A third of the smaller cell side, so neighbouring touch circles never overlap and at
        // most one dot matches. A 280 cell gives a radius of about 93.3, and squared distances are
        // compared so no square root is needed.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < mDotCount; row++) {
            for (int column = 0; column < mDotCount; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to this
        // view.
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes a finished pattern, so listeners get onCleared before
                // onStarted.
                if (mPattern.size() > 0) {
                    clearPattern();
                }
                mPatternInProgress = true;
                // Also resets the mode when nothing was drawn and clearPattern was skipped.
                mViewMode = PatternViewMode.CORRECT;
                for (PatternLockViewListener listener : mListeners) {
                    listener.onStarted();
                }
                // A touch between dots starts an empty pattern; joining begins when the finger
                // reaches a dot.
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A fast drag batches several samples into one move event, and each is hit-tested
                // in turn. A dot is joined only when some sample lands inside its circle.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point can still join a dot and sets the point that animatePathEnd
                // starts from.
                addDotAt(event.getX(), event.getY());
                mPatternInProgress = false;
                animatePathEnd();
                // An empty pattern gets no onComplete, so listeners saw only onStarted.
                if (mPattern.size() > 0) {
                    // Copied so listeners can keep the list after clearPattern empties mPattern.
                    List<Dot> pattern = new ArrayList<>(mPattern);
                    for (PatternLockViewListener listener : mListeners) {
                        listener.onComplete(pattern);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
        }
        // Other actions, such as a second finger going down, are not consumed.
        return false;
    }

    private void addDotAt(float x, float y) {
        // Stored on every call so the loose end follows the finger between dots.
        mTouchX = x;
        mTouchY = y;
        Dot dot = hitDot(x, y);
        // An already joined dot is skipped, so a pattern never repeats a dot and holds at most
        // dotCount * dotCount dots.
        if (dot != null && !mSelected[dot.mRow][dot.mColumn]) {
            mSelected[dot.mRow][dot.mColumn] = true;
            mPattern.add(dot);
            if (mTactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            }
            animateLastDot();
            // onProgress gets a snapshot of the pattern so far, taken after the new dot is added.
            List<Dot> progress = new ArrayList<>(mPattern);
            for (PatternLockViewListener listener : mListeners) {
                listener.onProgress(progress);
            }
        }
        invalidate();
    }

    private void animateLastDot() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(mDotAnimationDuration);
        animator.addUpdateListener(a -> {
            // Animated value v from 0 to 1 gives 1 + 0.5 * (1 - |2v - 1|): 1 at v = 0, 1.5 at v =
            // 0.5 and 1 again at v = 1, so the dot grows by half and shrinks back.
            mLastDotScale = 1f + 0.5f * (1f - Math.abs(2f * (float) a.getAnimatedValue() - 1f));
            invalidate();
        });
        animator.start();
    }

    /**
     * When the finger lifts, the loose end of the path runs back into the last dot.
     */
    private void animatePathEnd() {
        // Nothing is joined, so there is no dot to run back into.
        if (mPattern.isEmpty()) {
            return;
        }
        Dot last = mPattern.get(mPattern.size() - 1);
        final float startX = mTouchX;
        final float startY = mTouchY;
        final float endX = centerX(last.mColumn);
        final float endY = centerY(last.mRow);
        if (mPathEndAnimator != null) {
            mPathEndAnimator.cancel();
        }
        mPathEndAnimator = ValueAnimator.ofFloat(0f, 1f);
        mPathEndAnimator.setDuration(mPathEndAnimationDuration);
        mPathEndAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // Example: start (500, 400), end (450, 450) and f = 0.5 give (475, 425); at f = 1 the
            // loose end lies on the last dot's centre.
            mTouchX = startX + (endX - startX) * f;
            mTouchY = startY + (endY - startY) * f;
            invalidate();
        });
        mPathEndAnimator.start();
    }

    private int currentColor() {
        return mViewMode == PatternViewMode.WRONG ? mWrongStateColor : CORRECT_COLOR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stealth mode hides the path and the selection except in WRONG mode.
        boolean showPattern = !mInStealthMode || mViewMode == PatternViewMode.WRONG;
        // A tenth of the smaller cell side, e.g. 28 for a 280 cell.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 10f;

        if (showPattern && !mPattern.isEmpty()) {
            // rewind empties the reused Path without reallocating it.
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Dot dot = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(dot.mColumn), centerY(dot.mRow));
                } else {
                    mPath.lineTo(centerX(dot.mColumn), centerY(dot.mRow));
                }
            }
            // After the end animation this point is the last dot's centre, so the closing segment
            // has zero length.
            if (mTouchX >= 0) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPathPaint.setColor(currentColor());
            canvas.drawPath(mPath, mPathPaint);
        }

        Dot last = mPattern.isEmpty() ? null : mPattern.get(mPattern.size() - 1);
        for (int row = 0; row < mDotCount; row++) {
            for (int column = 0; column < mDotCount; column++) {
                // In stealth mode selected dots look unselected.
                boolean selected = showPattern && mSelected[row][column];
                mDotPaint.setColor(selected ? currentColor() : NORMAL_COLOR);
                float radius = dotRadius;
                // Only during a drag, so once the finger lifts every selected dot is drawn at the
                // same size, even mid-animation.
                if (selected && mPatternInProgress && last != null && last.mRow == row && last.mColumn == column) {
                    radius *= mLastDotScale;
                }
                canvas.drawCircle(centerX(column), centerY(row), radius, mDotPaint);
            }
        }
    }
}
