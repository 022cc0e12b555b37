/*
 * Sets a gesture password as a small state machine: a first pattern of at least four cells is
 * stored, a second matching pattern confirms it and locks the grid, and only then does save write
 * the hash through the application's LockPatternUtils, set the drawn-pattern flag and close. Reset
 * returns to the first step at any time.
 */
package com.galdezo.fastm3.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.LockPatternView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码：绘制图案，再次绘制确认，保存
 */
public class CreateDrawPatternActivity extends BaseActivity {

	@ViewInject(R.id.draw_pattern_create_text)
	private TextView draw_pattern_create_text;
	@ViewInject(R.id.draw_pattern_create_lockview)
	private LockPatternView mLockPatternView;
	@ViewInject(R.id.draw_pattern_reset_btn)
	private TextView draw_pattern_reset_btn;
	@ViewInject(R.id.draw_pattern_save_btn)
	private TextView draw_pattern_save_btn;

	private Context mContext;
	/**
	 * Null means no first pattern has been accepted yet; it selects which branch onPatternDetected
	 * takes.
	 */
	private List<LockPatternView.Cell> mChosenPattern;
	/**
	 * Guards save, whose button also stays disabled until this turns true.
	 */
	private boolean mConfirmed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_pattern);
		ViewUtils.inject(this);
		mContext = this;
		initTitile("设置手势密码");
		mLockPatternView.setOnPatternListener(mPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		// Puts the screen in the first step: intro text, empty grid, grid enabled, save disabled.
		reset();
	}

	private void reset() {
		mChosenPattern = null;
		mConfirmed = false;
		mLockPatternView.clearPattern();
		mLockPatternView.setEnabled(true);
		draw_pattern_create_text.setText(R.string.lockpattern_recording_intro_header);
		draw_pattern_save_btn.setEnabled(false);
	}

	private final LockPatternView.OnPatternListener mPatternListener = new LockPatternView.OnPatternListener() {
		@Override
		public void onPatternStart() {
			// Runs on every touch down on the grid, so the current prompt is replaced while
			// drawing.
			draw_pattern_create_text.setText(R.string.lockpattern_recording_inprogress);
		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (mChosenPattern == null) {
				// With three cells or fewer the grid turns red and nothing is stored; the red
				// pattern stays until the next touch down clears it.
				if (pattern.size() < 4) {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					draw_pattern_create_text.setText(R.string.lockpattern_recording_incorrect_too_short);
					return;
				}
				// Copied, then cleared from the view, so the confirming drawing starts on an empty
				// grid.
				mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
				mLockPatternView.clearPattern();
				draw_pattern_create_text.setText(R.string.lockpattern_need_to_confirm);
			} else if (mChosenPattern.equals(pattern)) {
				mConfirmed = true;
				// A disabled LockPatternView ignores touches, so the confirmed pattern can only be
				// changed through reset.
				mLockPatternView.setEnabled(false);
				draw_pattern_create_text.setText(R.string.lockpattern_pattern_confirmed_header);
				draw_pattern_save_btn.setEnabled(true);
			} else {
				// On mismatch the stored first pattern is kept, so the user can retry the
				// confirmation without starting over.
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				draw_pattern_create_text.setText(R.string.lockpattern_need_to_unlock_wrong);
			}
		}
	};

	@OnClick({ R.id.draw_pattern_reset_btn, R.id.draw_pattern_save_btn })
	private void Click(View v) {
		switch (v.getId()) {
		case R.id.draw_pattern_reset_btn:
			reset();
			break;
		case R.id.draw_pattern_save_btn:
			// Checked besides the disabled button so nothing is stored before confirmation.
			if (mConfirmed) {
				mApplication.getLockPatternUtils().saveLockPattern(mChosenPattern);
				SharedPreUtil.setIsDrawPattern(mContext, true);
				UIHelper.ToastMessage(mContext, "手势密码设置成功");
				finish();
			}
			break;
		}
	}
}
