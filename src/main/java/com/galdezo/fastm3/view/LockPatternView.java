/*
 * Three by three gesture grid. Touch events map finger positions to cells, append them to the
 * pattern, also filling in a cell jumped over in a straight line, and tell the listener about
 * start, each added cell, clear and the finished pattern on lift. Drawing reads the same state:
 * lines between consecutive cells, a trailing line to the finger, then dots colored by the display
 * mode.
 */
package com.galdezo.fastm3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件
 */
public class LockPatternView extends View {

	/** 九宫格中的一个点 */
	public static class Cell {
		public final int row;
		public final int column;

		/**
		 * One shared instance per position, so cells compare by identity and lists of cells
		 * compare correctly with equals even though Cell does not override it.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			// row and column must be 0 to 2, or the array lookup throws.
			return CELLS[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private OnPatternListener mOnPatternListener;
	/**
	 * Cells in draw order; mPatternDrawLookup marks the same cells by position so each cell is
	 * taken at most once.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	private boolean mPatternInProgress;
	private boolean mEnableHapticFeedback = true;
	/**
	 * Last finger position, used for the trailing line while drawing.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(8);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mEnableHapticFeedback = tactileFeedbackEnabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		for (boolean[] row : mPatternDrawLookup) {
			java.util.Arrays.fill(row, false);
		}
		// Clearing also returns a red Wrong display to normal.
		mPatternDisplayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellWidth() {
		return getWidth() / 3f;
	}

	private float cellHeight() {
		return getHeight() / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	/** 手指所在的点（在点的半径范围内），不在任何点上时返回 null */
	private Cell checkForNewHit(float x, float y) {
		// The cast truncates toward zero, so a point just above or left of the grid still maps to
		// row or column 0 and is then rejected by the radius test.
		int row = (int) ((y - getPaddingTop()) / cellHeight());
		int column = (int) ((x - getPaddingLeft()) / cellWidth());
		// Cells already in the pattern are refused here, so each cell enters once.
		if (row < 0 || row > 2 || column < 0 || column > 2 || mPatternDrawLookup[row][column]) {
			return null;
		}
		// The hit area is a square around the center. In a 300 by 300 view without padding each
		// cell is 100 and the radius 35, so (160, 140) maps to row 1, column 1, lies 10 from the
		// center (150, 150) on both axes, and hits.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
		if (Math.abs(x - centerX(column)) > radius || Math.abs(y - centerY(row)) > radius) {
			return null;
		}
		return Cell.of(row, column);
	}

	private void addCellToPattern(Cell cell) {
		mPatternDrawLookup[cell.row][cell.column] = true;
		mPattern.add(cell);
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(mPattern);
		}
	}

	/** 加入手指经过的点，跳过的中间点一并加入 */
	private Cell detectAndAddHit(float x, float y) {
		Cell cell = checkForNewHit(x, y);
		if (cell == null) {
			return null;
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// A middle cell exists only when each step is 0 or 2: from (0, 0) to (0, 2) adds (0,
			// 1), to (2, 2) adds (1, 1), while to (2, 1) adds none.
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
				// An already taken middle is not added again; the target cell still is.
				if (!mPatternDrawLookup[middle.row][middle.column]) {
					addCellToPattern(middle);
				}
			}
		}
		addCellToPattern(cell);
		if (mEnableHapticFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		return cell;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled grid ignores touches and does not consume them.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch down starts a new pattern, so the listener first hears a clear and then a
			// start.
			clearPattern();
			mPatternInProgress = true;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
				mOnPatternListener.onPatternStart();
			}
			detectAndAddHit(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Samples batched into one move event are checked in order so fast swipes do not skip
			// cells.
			for (int i = 0; i < event.getHistorySize(); i++) {
				detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			detectAndAddHit(event.getX(), event.getY());
			mInProgressX = event.getX();
			mInProgressY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mPatternInProgress) {
				mPatternInProgress = false;
				// The listener gets a copy and never hears of a lift that touched no cell.
				if (!mPattern.isEmpty() && mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture is discarded and reported as a clear, not as a detected pattern.
			mPatternInProgress = false;
			clearPattern();
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			break;
		}
		// Every handled event redraws; other action values only cause the redraw.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Wrong draws red, every other mode the same green.
		int color = mPatternDisplayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x2b, 0xb3, 0x6b);
		mPaint.setColor(color);
		for (int i = 1; i < mPattern.size(); i++) {
			Cell a = mPattern.get(i - 1);
			Cell b = mPattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPaint);
		}
		if (mPatternInProgress && !mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			// Line from the last cell to the finger while a gesture is in progress.
			canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mPaint);
		}
		// Dots are drawn after the lines so they sit on top, taken dots in the mode color and free
		// ones light gray.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.25f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				mPaint.setColor(mPatternDrawLookup[row][column] ? color : Color.LTGRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius, mPaint);
			}
		}
	}
}
