/*
 * Turns a touch drag into an ordered list of grid cells and draws it. Touch events go to
 * addCellAt, which maps a point to a cell, fills in a skipped middle dot and passes cells to
 * addCell. mPattern keeps the drawing order while mSelected marks the same cells for quick lookup,
 * and clearPattern resets both together. onDraw repaints from that state alone, and listeners get
 * copies of the pattern rather than the live list.
 */
package com.midelor.hide.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots joined by dragging a finger across them. The listener hears when a pattern
 * starts, grows, is cleared and is finished (finger lifted).
 */
public class LockPatternView extends View {

    /**
     * One dot of the grid; the 9 instances are shared, so cells compare by identity.
     */
    public static final class Cell {
        /**
         * Filled once by the static block; of() hands out these instances, and a row or column
         * outside 0-2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Correct draws the pattern in the normal colour, Wrong in the error colour.
     */
    public enum DisplayMode {
        /**
         * clearPattern, and so every new touch, returns the view to Correct.
         */
        Correct, Wrong
    }

    /**
     * onPatternStart comes with the first dot added, not with the touch down; a touch that misses
     * every dot never starts a pattern.
     */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * ARGB colours for unlit dots, for the pattern normally, and for the pattern in Wrong mode.
     */
    private static final int COLOR_REGULAR = 0xFF9E9E9E;
    private static final int COLOR_CORRECT = 0xFF2196F3;
    private static final int COLOR_WRONG = 0xFFF44336;

    /**
     * At most 9 entries, since mSelected keeps a cell from being added twice.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>(9);
    /**
     * Indexed [row][column]; true exactly for the cells held in mPattern.
     */
    private final boolean[][] mSelected = new boolean[3][3];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private OnPatternListener mOnPatternListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    /**
     * While false, onTouchEvent returns false and the view ignores touches.
     */
    private boolean mInputEnabled = true;
    private boolean mInStealthMode = false;
    private boolean mTactileFeedbackEnabled = true;
    /**
     * True from touch down until lift or clear; only then does onDraw extend the line to mTouchX
     * and mTouchY.
     */
    private boolean mPatternInProgress = false;
    private float mTouchX;
    private float mTouchY;

    private float mGridLeft;
    private float mGridTop;
    /**
     * Zero until the first layout, and addCellAt ignores points until then.
     */
    private float mCellSize;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * In stealth mode the dots a finger passes are not lit and no lines are drawn.
     */
    public void setInStealthMode(boolean inStealthMode) {
        mInStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public void disableInput() {
        mInputEnabled = false;
    }

    /**
     * Removes the drawn pattern and returns to the normal display mode. The listener is not told.
     */
    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            java.util.Arrays.fill(row, false);
        }
        // A Wrong display set earlier ends here, so the next drawing starts in the normal colour.
        mDisplayMode = DisplayMode.Correct;
        mPatternInProgress = false;
        invalidate();
    }

    /**
     * The grid is the largest square that fits inside the padding, centred.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // Example: 600 x 800 with no padding gives side 600, cells of 200, grid top 100 and a
        // stroke 12 wide.
        float side = Math.min(width, height);
        mCellSize = side / 3f;
        mGridLeft = getPaddingLeft() + (width - side) / 2f;
        mGridTop = getPaddingTop() + (height - side) / 2f;
        mPathPaint.setStrokeWidth(mCellSize * 0.06f);
    }

    private float centerX(int column) {
        return mGridLeft + mCellSize * (column + 0.5f);
    }

    private float centerY(int row) {
        return mGridTop + mCellSize * (row + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts from an empty grid, even while a finished pattern is
                // still shown, and no onPatternCleared is sent for it.
                clearPattern();
                mPatternInProgress = true;
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical points keep a fast swipe from skipping dots between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The finished pattern stays on screen until clearPattern or the next touch; a
                // gesture that hit no dot reports nothing.
                mPatternInProgress = false;
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Unlike a lift, a cancelled gesture is thrown away and reported as cleared.
                clearPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                break;
            default:
                // Other actions, such as a second finger, are not handled and cause no redraw.
                return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        return true;
    }

    /**
     * Adds the dot under the point, if any; a dot lying halfway on the straight line from the last
     * dot (e.g. the centre when going corner to corner) is added first.
     */
    private void addCellAt(float x, float y) {
        if (mCellSize <= 0) {
            return;
        }
        // The cast truncates toward zero, so a point just left of or above the grid still gives
        // index 0; the x and y checks below reject that case, and the > 2 checks reject points
        // past the right or bottom edge.
        int column = (int) ((x - mGridLeft) / mCellSize);
        int row = (int) ((y - mGridTop) / mCellSize);
        if (x < mGridLeft || y < mGridTop || row > 2 || column > 2 || mSelected[row][column]) {
            return;
        }
        // Only the inner part of a cell counts, so a diagonal move between two dots does not catch
        // a neighbour by its corner.
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // With 200-pixel cells the radius is 70, so a touch 60 pixels from a centre counts and one
        // 80 away does not.
        float hitRadius = mCellSize * 0.35f;
        if (dx * dx + dy * dy > hitRadius * hitRadius) {
            return;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = row - last.row;
            int dColumn = column - last.column;
            // Both steps even means a jump of two cells along a row, column or diagonal. For
            // example, (0,0) to (2,2) adds (1,1), and since -2 % 2 is 0 in Java, (2,0) to (0,0)
            // adds (1,0). A step such as (0,0) to (1,2) has an odd part and adds nothing.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                int middleRow = last.row + dRow / 2;
                int middleColumn = last.column + dColumn / 2;
                // A middle dot already used is not added again; the line simply passes over it.
                if (!mSelected[middleRow][middleColumn]) {
                    addCell(Cell.of(middleRow, middleColumn));
                }
            }
        }
        addCell(Cell.of(row, column));
    }

    private void addCell(Cell cell) {
        if (mPattern.isEmpty() && mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
        mSelected[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
        if (mTactileFeedbackEnabled) {
            // The flag makes the feedback play even when the view's own haptic setting is off, so
            // setTactileFeedbackEnabled is the switch that counts.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int patternColor = mDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        // Stealth hides both the lines and the lit dots, but the grid of plain dots is still
        // drawn.
        boolean showPattern = !mInStealthMode;

        if (showPattern && !mPattern.isEmpty()) {
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    mPath.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (mPatternInProgress) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPathPaint.setColor(patternColor);
            canvas.drawPath(mPath, mPathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean lit = showPattern && mSelected[row][column];
                mDotPaint.setColor(lit ? patternColor : COLOR_REGULAR);
                // Lit dots are drawn with a radius of 0.12 of a cell, against 0.08 for unlit ones.
                canvas.drawCircle(centerX(column), centerY(row), mCellSize * (lit ? 0.12f : 0.08f), mDotPaint);
            }
        }
    }
}
