/*
 * Shows the user's messages in a paged pull-to-refresh list, opens a message on tap and deletes
 * one after a confirm dialog on long press. Each list request is a "CENTERMSGLIST" call with
 * pageNow and pageSize, and refreshOrLoadMore tells handleUiData whether to replace or append the
 * returned page. The row_count on the first returned row gives the total, which decides whether
 * the load-more footer shows. A confirmed delete sends "ALERTMSGSTATUS" with howTo "1", and its
 * reply triggers a refresh from page one.
 */
package com.galdezo.fastm3.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.mine.MsgCenterAdapter;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.CenterMsgInfo;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity implements XListView.IXListViewListener{

	@ViewInject(R.id.msg_center_xlistview)
	private XListView xListView;
	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;

	private Context mContext;
	private MsgCenterActivity mActivity;
	private List<CenterMsgInfo> dataList = new ArrayList<CenterMsgInfo>();
	private MsgCenterAdapter adapter;
	/**
	 * Total message count reported by the server, taken from the first row of the latest page. It
	 * is 0 when that page comes back empty.
	 */
	private int total_size = 0;
	/**
	 * Action code sent with ALERTMSGSTATUS. The delete dialog sets it to "1", and handleUiData
	 * checks for that value before showing the deleted toast and refreshing.
	 */
	private String howTo = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center);

		ViewUtils.inject(this);

		mContext = this;
		mActivity = this;
		initView();
		initEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page every time the screen returns, so changes made in
		// MsgDetailActivity appear.
		refreshOrLoadMore = refresh;
		pageNow = 1;
		requestData();
	}

	private void initView() {
		initTitile("消息中心");
		
	}
	
	private void requestData(){
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "CENTERMSGLIST", pageNow + "", pageSize + "");
	}

	private void initEvent() {
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				System.out.println("点击下标是------->" + position);

				List<CenterMsgInfo> allData = adapter.getData();
				Bundle bundle = new Bundle();
				// The list position runs one ahead of the adapter index, so position 1 opens item
				// 0. The whole CenterMsgInfo goes as the serialized extra that MsgDetailActivity
				// reads.
				bundle.putSerializable("CenterMsgInfo", allData.get(position - 1));
				UIHelper.startActivity(mContext, MsgDetailActivity.class, bundle);
			}
		});
		
		xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				System.out.println("OnItemLongClickListener");
				// Passes the adapter index rather than the list position, so the dialog can index
				// the data directly. Returning true consumes the long press, so it does not also
				// count as a normal item click.
				showDeleteMsgDialog(position - 1);
				return true;
			}
		});

		dataList = new ArrayList<CenterMsgInfo>();
		adapter = new MsgCenterAdapter(mContext, dataList);
		xListView.setAdapter(adapter);
		
		// The footer starts hidden, and handleUiData adds it once the total shows that more pages
		// remain.
		xListView.removeFooterView();
	}

	@Override
	public void handleUiData(Object moduleType, Object result) {
		UIHelper.closeLoadingDialog();
		no_data_view_layout.setVisibility(View.GONE);
		UIHelper.closeNoToast();
		
		if("CENTERMSGLIST".equals(moduleType)){
			dataList = (List<CenterMsgInfo>) result;
			
			// row_count is read from the first item, so an empty page sets the total to 0.
			total_size = dataList.size() == 0 ? 0 : dataList.get(0).row_count;
			if (refreshOrLoadMore == refresh) {
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopRefresh();
				if(total_size == 0){
					no_data_view_layout.setVisibility(View.VISIBLE);
					// Returning here skips the footer update below, so the footer is hidden here.
					xListView.removeFooterView();
					return;
				}
			} else if (refreshOrLoadMore == loadMore) {
				adapter.addData(dataList);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				xListView.removeFooterView();
			}
		}else if("ALERTMSGSTATUS".equals(moduleType)){
			if("1".equals(howTo)){
				UIHelper.ToastMessage(mContext, "删除成功");
				onRefresh();
			}
		}
		
		// The footer stays only while rows remain beyond the pages loaded. With a total of 25 and
		// pageSize 10, page 2 covers 20 rows so the footer is added; page 3 covers 30 so it is
		// removed.
		if(total_size > pageSize * pageNow){
			xListView.addFooterView();
		}else{
			xListView.removeFooterView();
		}
	}
	
	@Override
	public void handleError(Object moduleType, Object errorType) {
		if (refreshOrLoadMore == refresh) {
			xListView.stopRefresh();
		} else if (refreshOrLoadMore == loadMore) {
			xListView.stopLoadMore();
			xListView.removeFooterView();
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 1;
		mApplication.sendRequest(this, "CENTERMSGLIST", pageNow + "",pageSize + "");
	}

	@Override
	public void onLoadMore() {
		// Stops at the end of the data. With a total of 20 and pageSize 10, page 2 already covers
		// 20 rows, so no request is sent and the load spinner stops.
		if (total_size <= (pageNow * pageSize)) {
			xListView.stopLoadMore();
			xListView.removeFooterView();
		} else {
			refreshOrLoadMore = loadMore;
			pageNow ++;
			mApplication.sendRequest(this, "CENTERMSGLIST", pageNow+ "",pageSize + "");
		}
	}
	
	private void showDeleteMsgDialog(final int position) {

		final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);

		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);

		content.setText("确认是否删除这条消息？");
		cancel.setText("否");
		sure.setText("是");

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				howTo = "1";
				UIHelper.showLoadingDialog(mContext,"删除中...");
				List<CenterMsgInfo> allData = adapter.getData();
				// The message is looked up when the user confirms, by the adapter index captured
				// at long press.
				mApplication.sendRequest(mActivity, "ALERTMSGSTATUS", howTo, allData.get(position).msg_id);
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
