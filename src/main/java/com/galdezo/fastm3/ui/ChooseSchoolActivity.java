/*
 * Fetches the school list and returns the chosen school to whoever started this screen. onCreate
 * passes the "is_back_freeze" extra into the "SCHOOLLIST" request. The reply reaches handleUiData,
 * which fills dataList and the list adapter. Tapping a row saves that school to shared
 * preferences, sets the application's school_id, and finishes with RESULT_OK. The result carries
 * "school" and "school_id" extras, which ForgetPwdActivity reads under request code 100.
 */
package com.galdezo.fastm3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.ChooseSchoolAdapter;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.SchoolInfo;
import com.galdezo.fastm3.utils.SharedPreUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择校区
 *
 */
public class ChooseSchoolActivity extends BaseActivity{
	@ViewInject(R.id.school_listview)
	private ListView listView;
	private List<SchoolInfo> dataList = new ArrayList<SchoolInfo>();
	private ChooseSchoolAdapter adapter;
	private Context mContext;
	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	private ChooseSchoolActivity mActivity;
	private String is_back_freeze;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_school);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		// This is null when the caller sets no such extra, as with ForgetPwdActivity's intent.
		is_back_freeze = getIntent().getStringExtra("is_back_freeze");
		initView();
		initEvent();
		requestData();
	}
	private void initView() {
		initTitile("选择校区");
	}
	private void requestData() {
		UIHelper.showLoadingDialog(mContext);
		// The reply comes back later, through handleUiData or handleError on this activity.
		mApplication.sendRequest(this, "SCHOOLLIST",is_back_freeze);	
	}
	private void initEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes dataList, which is the same list handed to the adapter in
				// handleUiData, so rows and entries line up.
				SharedPreUtil.saveSchoolInfo(mContext, dataList.get(position));
				mApplication.school_id = dataList.get(position).school_id;
				Intent intent = new Intent();
				intent.putExtra("school", dataList.get(position).school_name);
				intent.putExtra("school_id", dataList.get(position).school_id);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	@Override
	public void handleUiData(Object flagId, Object datas) {
		UIHelper.closeLoadingDialog();
		// Hiding the no-data view first clears an earlier empty state when a reload returns
		// schools.
		no_data_view_layout.setVisibility(View.GONE);
		UIHelper.closeNoToast();
		// The cast assumes the reply to "SCHOOLLIST" is a List<SchoolInfo>. An empty list shows
		// the no-data layout and sets no adapter.
		dataList = (List<SchoolInfo>) datas;
		if(dataList.size() == 0){
			 no_data_view_layout.setVisibility(View.VISIBLE);
		 }else{
			 adapter = new ChooseSchoolAdapter(mContext,dataList);
			 listView.setAdapter(adapter);
		 }
	}
	@Override
	public void handleError(Object flagId, Object datas) {
	}
	
	
}
