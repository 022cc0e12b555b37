/*
 * Lists the user's booked parcels one page at a time, with pull-to-refresh and load-more. Every
 * onResume reloads page 1. handleUiData replaces or appends rows depending on refreshOrLoadMore,
 * then shows the load-more footer only while the server's total row count exceeds the rows fetched
 * so far. pageNow, pageSize and the refresh/loadMore markers are inherited from BaseActivity. The
 * title button opens the search screen to add a booking.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.mylocker.BookExpressListAdapter;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定过的快递
 */
public class BookLockerActivity extends BaseActivity implements XListView.IXListViewListener{

	public static final String TAG = BookLockerActivity.class.getSimpleName();
	@ViewInject(R.id.book_locker_listview)
	private XListView xListView;
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;

	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;
	
	private BookLockerActivity mActivity;
	private Context mContext;
	private BookExpressListAdapter adapter;
	private List<ExpressEntity> dataList;
	/**
	 * The server's total row count, taken from the first row's row_count; it is 0 when a page
	 * comes back empty.
	 */
	private int total_size;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_locker);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
	}

	private void initView(){
		initTitile("已预定快递");
		dataList = new ArrayList<>();
		adapter = new BookExpressListAdapter(mContext, dataList, Constants.EXPRESS_STATUS_ASSIGN);
		xListView.setXListViewListener(this);
		xListView.setAdapter(adapter);
		// The footer stays hidden until a reply shows there are more pages.
		xListView.removeFooterView();
		
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("添加预定");
		title_right_text.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.img_add_new_express),
				null, null, null);
		title_right_text.setCompoundDrawablePadding(5);
	}

	private void requestData(){
		// Page number and size are sent as strings; the reply comes back under "BOOKEXPRESSLIST".
		mApplication.sendRequest(mActivity, "BOOKEXPRESSLIST",pageNow+"",pageSize+"");
	}
	
	private void initEvent(){
		title_right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.startActivity(mContext, SearchExpressActivity.class);
			}
		});
	}

	@Override
	public void handleUiData(Object obj, Object data) {
		no_data_view_layout.setVisibility(View.GONE);
		UIHelper.closeLoadingDialog();
		UIHelper.closeNoToast();
		if ("BOOKEXPRESSLIST".equals(obj)) {
			dataList = (List<ExpressEntity>) data;
			total_size = dataList.size()==0?0:dataList.get(0).row_count;
			// A refresh replaces the adapter's rows, while a load-more appends the new page to
			// them.
			if (refreshOrLoadMore == refresh) {
				if(total_size == 0){
					no_data_view_layout.setVisibility(View.VISIBLE);
				}
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopRefresh();
			} else if (refreshOrLoadMore == loadMore) {
				System.out.println("加载");
				adapter.addData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				xListView.removeFooterView();
			}
		}
		// This runs for every reply key. Example: with pageSize 10 and total 25, the footer shows
		// after pages 1 and 2 (25 > 10, 25 > 20) and is removed after page 3 (25 > 30 is false).
		if(total_size > pageSize * pageNow){
			xListView.addFooterView();
		}else{
			xListView.removeFooterView();
		}
	}

	@Override
	public void handleError(Object obj, Object data) {
		if (refreshOrLoadMore == refresh) {
			xListView.stopRefresh();
		} else if (refreshOrLoadMore == loadMore) {
			xListView.stopLoadMore();
			xListView.removeFooterView();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads the list from its first page, so a booking added
		// elsewhere shows up here.
		UIHelper.showLoadingDialog(mContext);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Uses the same test as handleUiData. With total 25 and pageSize 10, a load-more at
		// pageNow 3 only hides the footer and sends no request.
		if(total_size <= pageNow*pageSize){
			xListView.stopLoadMore();
			xListView.removeFooterView();
		}else{
			refreshOrLoadMore = loadMore;
			pageNow = pageNow+1;
			requestData();
		}
	}
	
	/**
	 * Confirm dialog that reuses the assign-locker layout; its confirm button re-sends the list
	 * request for the current pageNow.
	 */
	private void showBookCancelDialog(final ExpressEntity entity){
		final Dialog dialog = new Dialog(mContext,R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);
		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);
		
		content.setText("确定是否取消预定？");
		sure.setText("确定");
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestData();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
