/*
 * Stand-in for the org.pirriperdos.android library's pattern view (the library can't be had):
 * only the members that the app calls.
 */
package org.pirriperdos.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 dots: a finger dragged over dots selects them in order; on release the listener gets them.
 */
public class LockPatternView extends View {
    public static class Cell {
        public final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[][] selected = new boolean[3][3];
    private List<Cell> pattern = new ArrayList<>();
    private OnPatternListener listener;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern = new ArrayList<>();
        for (boolean[] row : selected) Arrays.fill(row, false);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) clearPattern();
        // A dot is hit within a third of a cell from its centre.
        int column = (int) (event.getX() * 3 / getWidth());
        int row = (int) (event.getY() * 3 / getHeight());
        float dx = event.getX() - (column + 0.5f) * getWidth() / 3;
        float dy = event.getY() - (row + 0.5f) * getHeight() / 3;
        if (row >= 0 && row < 3 && column >= 0 && column < 3 && !selected[row][column]
                && dx * dx + dy * dy < Math.pow(Math.min(getWidth(), getHeight()) / 9f, 2)) {
            selected[row][column] = true;
            pattern.add(new Cell(row, column));
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !pattern.isEmpty()) {
            listener.onPatternDetected(pattern);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 18f;
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++) {
                paint.setColor(selected[row][column] ? Color.rgb(0, 150, 136) : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * getWidth() / 3, (row + 0.5f) * getHeight() / 3, radius, paint);
            }
    }
}
