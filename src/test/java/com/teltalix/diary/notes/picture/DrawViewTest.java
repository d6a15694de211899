/*
 * Exercises DrawView directly, with no activity around it: strokes are made by feeding touch
 * events to onTouchEvent, and results are read back through getPaths(). The assertions compare
 * that map's keys and values as ordered lists, so they depend on it iterating in drawing order.
 * Each test gets a fresh view from the field initialiser.
 */
package com.teltalix.diary.notes.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.teltalix.diary.notes.widget.paintdraw.DrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * DrawView's rules: undo and redo walk the strokes back and forth, a new stroke drops what was
 * undone, restart leaves nothing to redo, and the eraser paints in the background colour.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawViewTest {
    private final DrawView drawView = new DrawView(RuntimeEnvironment.getApplication(), null);

    private Path stroke() {
        long t = SystemClock.uptimeMillis();
        drawView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drawView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 9, 9, 0));
        // The newest stroke is taken as the last key of getPaths(), which is only right while that
        // map keeps drawing order.
        return new ArrayList<>(drawView.getPaths().keySet()).get(drawView.getPaths().size() - 1);
    }

    @Test
    public void undoRedoAndANewStrokeDropsTheUndone() {
        Path first = stroke();
        stroke();
        drawView.undo();
        drawView.undo();
        // The third undo runs with nothing left to undo, and the drawing must stay empty rather
        // than fail.
        drawView.undo();
        assertTrue(drawView.getPaths().isEmpty());
        drawView.redo();
        assertEquals(List.of(first), new ArrayList<>(drawView.getPaths().keySet()));

        Path third = stroke();
        // This redo must not bring back the second stroke, because the new third stroke cleared
        // the undone one; the list stays first, third.
        drawView.redo();
        assertEquals(List.of(first, third), new ArrayList<>(drawView.getPaths().keySet()));

        drawView.restart();
        drawView.redo();
        assertTrue(drawView.getPaths().isEmpty());
    }

    @Test
    public void eraserPaintsTheBackgroundWithTheBrushWidth() {
        drawView.setColor(Color.RED);
        drawView.setStrokeWidth(14);
        drawView.toggleEraser();
        assertTrue(drawView.isEraserOn());
        // This stroke is drawn while the eraser is on, so its options are expected to carry the
        // background colour with the brush width set before the toggle.
        DrawView.PaintOptions erased = drawView.getPaths().get(stroke());
        drawView.toggleEraser();
        DrawView.PaintOptions drawn = drawView.getPaths().get(stroke());
        assertEquals(DrawView.BACKGROUND, erased.color);
        assertEquals(14f, erased.strokeWidth, 0);
        assertEquals(Color.RED, drawn.color);
    }
}
