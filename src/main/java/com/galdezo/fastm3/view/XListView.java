/*
 * ListView with a pull-down header and a load-more footer. Moves while the list is at its top
 * resize the header; release either starts a refresh or collapses it. The footer starts a load
 * when tapped or when scrolling stops with it in view. Each action runs until the owner calls
 * stopRefresh or stopLoadMore, and while it runs the same trigger cannot start it again.
 */
package com.galdezo.fastm3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdezo.fastm3.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部占第0个位置，列表项的位置因此后移一位。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * The header grows by finger distance divided by this, so a 90 px drag adds 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private final View mHeaderContent;
	private final TextView mHeaderHint;
	private final View mHeaderProgress;
	private final View mFooterContent;
	private final TextView mFooterHint;
	private final View mFooterProgress;
	private final int mHeaderReadyHeight;
	/**
	 * -1 marks no tracked touch; the next move then starts measuring from its own position.
	 */
	private float mLastY = -1;
	private boolean mRefreshing;
	private boolean mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlisiview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Release above 60 dp starts a refresh; at density 2 that is 120 px.
		mHeaderReadyHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// The header starts collapsed and only its content's height changes, so the header row
		// itself stays in the list.
		setHeaderHeight(0);
		addHeaderView(header);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	private void setHeaderHeight(int height) {
		mHeaderContent.getLayoutParams().height = Math.max(0, height);
		mHeaderContent.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				// 按下事件可能被列表项消费，从第一次移动开始计算
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			// Pulls only from the top of the list and not during a refresh; height > 0 lets an
			// upward move shrink an open header back.
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				height += (int) (deltaY / OFFSET_RADIO);
				setHeaderHeight(height);
				mHeaderHint.setText(height > mHeaderReadyHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				// Consuming the move keeps the list from scrolling while the header is being
				// resized.
				return true;
			}
			break;
		// Up, cancel and any other action end the drag here.
		default:
			mLastY = -1;
			if (!mRefreshing && mHeaderContent.getLayoutParams().height > mHeaderReadyHeight) {
				mRefreshing = true;
				// Snaps to the ready height so the progress stays visible until stopRefresh
				// collapses it.
				setHeaderHeight(mHeaderReadyHeight);
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				mHeaderProgress.setVisibility(View.VISIBLE);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderProgress.setVisibility(View.GONE);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	private void startLoadMore() {
		// A hidden footer means no more data, so neither a tap nor a scroll can start a load.
		if (mLoading || mFooterContent.getVisibility() != View.VISIBLE) {
			return;
		}
		mLoading = true;
		mFooterHint.setText(R.string.xlistview_footer_hint_loading);
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/** 显示加载更多 */
	public void addFooterView() {
		mFooterContent.setVisibility(View.VISIBLE);
	}

	/** 隐藏加载更多 */
	public void removeFooterView() {
		// Clears the loading flag too, so a later addFooterView can start a new load.
		mLoading = false;
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so the last position is the footer row itself.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
