/*
 * Records finger strokes as Paths paired with the colour and width they were drawn with, and
 * repaints them in order over white. A gesture builds mPath, drawn live, and on lift stores it in
 * mPaths; undo, redo and restart move entries between mPaths and the undone stack.
 */
package com.teltalix.diary.notes.widget.paintdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finger drawing surface. Each finished stroke is a Path kept in mPaths with the colour and width
 * it was drawn with; the eraser paints strokes in the background colour. Undo moves the last stroke
 * aside, redo brings it back, and a new stroke drops what was undone.
 */
public class DrawView extends View {
    public static final int BACKGROUND = Color.WHITE;

    public static class PaintOptions {
        public final int color;
        public final float strokeWidth;

        PaintOptions(int color, float strokeWidth) {
            this.color = color;
            this.strokeWidth = strokeWidth;
        }
    }

    /**
     * Insertion order is the drawing order, so later strokes paint over earlier ones and the last
     * entry is the newest stroke.
     */
    private final LinkedHashMap<Path, PaintOptions> mPaths = new LinkedHashMap<>();
    /**
     * Used as a stack: undo pushes on the end and redo pops from the end.
     */
    private final ArrayList<Map.Entry<Path, PaintOptions>> mUndonePaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();
    private int mColor = Color.BLACK;
    private float mStrokeWidth = 8f;
    private boolean mIsEraserOn;
    private float mCurX, mCurY;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public LinkedHashMap<Path, PaintOptions> getPaths() {
        return mPaths;
    }

    /**
     * No redraw happens here; the colour and width apply to the stroke in progress and later ones,
     * while stored strokes keep their own options.
     */
    public void setColor(int color) {
        mColor = color;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public boolean isEraserOn() {
        return mIsEraserOn;
    }

    public void toggleEraser() {
        mIsEraserOn = !mIsEraserOn;
    }

    public void undo() {
        if (mPaths.isEmpty()) return;
        Map.Entry<Path, PaintOptions> last = null;
        // The map gives no direct access to its last entry, so the loop walks to it.
        for (Map.Entry<Path, PaintOptions> entry : mPaths.entrySet()) last = entry;
        mPaths.remove(last.getKey());
        mUndonePaths.add(last);
        invalidate();
    }

    public void redo() {
        if (mUndonePaths.isEmpty()) return;
        Map.Entry<Path, PaintOptions> entry = mUndonePaths.remove(mUndonePaths.size() - 1);
        // Putting it back appends it at the end, so it is drawn on top again.
        mPaths.put(entry.getKey(), entry.getValue());
        invalidate();
    }

    public void restart() {
        mPaths.clear();
        mUndonePaths.clear();
        mPath.reset();
        invalidate();
    }

    public Bitmap getBitmap() {
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out still gives a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    private PaintOptions currentOptions() {
        return new PaintOptions(mIsEraserOn ? BACKGROUND : mColor, mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        for (Map.Entry<Path, PaintOptions> entry : mPaths.entrySet()) drawPath(canvas, entry.getKey(), entry.getValue());
        // The stroke in progress uses options read at draw time, so toggling the eraser mid-stroke
        // changes its look; an empty Path draws nothing.
        drawPath(canvas, mPath, currentOptions());
    }

    private void drawPath(Canvas canvas, Path path, PaintOptions options) {
        mPaint.setColor(options.color);
        mPaint.setStrokeWidth(options.strokeWidth);
        canvas.drawPath(path, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mCurX = x;
                mCurY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the line: the previous touch point is the control point and the midpoint
                // to the new one is the end, so from (10,10) to (20,30) the curve ends at (15,20).
                mPath.quadTo(mCurX, mCurY, (x + mCurX) / 2, (y + mCurY) / 2);
                mCurX = x;
                mCurY = y;
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                mPaths.put(mPath, currentOptions());
                mUndonePaths.clear();
                // A new Path is needed because the finished one is now a stored key; resetting it
                // on the next touch would wipe that stroke.
                mPath = new Path();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
