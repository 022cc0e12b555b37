/*
 * Lets the user pick a courier company from a list fetched through the application's request
 * mechanism, and returns that choice to the caller. onCreate calls requestData last; it shows a
 * loading dialog and sends EXPRESSCOMPANYLIST, and handleUiData binds the returned list to a
 * SendCompanyAdapter. Item clicks come back through itemClick, which records the chosen
 * ExpressCompany. The save text then returns its express_company and company_id as the extras
 * company and company_id.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.mine.SendCompanyAdapter;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.ExpressCompany;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SendCompanyActivity extends BaseActivity implements MyBaseAdapter.OnItemClickListener {

	private Context mContext;
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;//保存
	@ViewInject(R.id.send_company_listview)
	private ListView listView;

	private List<ExpressCompany> dataList=new ArrayList<ExpressCompany>();
	private SendCompanyAdapter adapter;

	/**
	 * Holds the current selection. It is null until an item is clicked, or after a click reported
	 * with position -1, and a save click will not finish while it is null.
	 */
	private ExpressCompany expressCompany;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_company);
		ViewUtils.inject(this);
		mContext=this;
		initView();
		initEvent();
		requestData();
	}


	private void initView() {
		initTitile("选择寄件公司");
		// Only the text is set here; itemClick makes the save text visible.
		title_right_text.setText("保存");	
	}

	private void requestData() {
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(SendCompanyActivity.this, "EXPRESSCOMPANYLIST");
	}

	private void initEvent() {
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(expressCompany!=null){
					Intent intent = new Intent();
					intent.putExtra("company", expressCompany.express_company);
					intent.putExtra("company_id", expressCompany.company_id);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					UIHelper.ToastMessage(mContext, "请选择一家寄件公司！");
				}
			}
		});

	}


	@Override
	public void handleUiData(Object url, Object jsonObject) {
		UIHelper.closeLoadingDialog();
		UIHelper.closeNoToast();
		// The result replaces dataList, and that same list is handed to the adapter, so the
		// positions reported to itemClick index into it.
		dataList =(List<ExpressCompany>) jsonObject;
		if(dataList.size()==0){
			UIHelper.addToast( SendCompanyActivity.this, "附近没有合作的快递公司");
		}else{
			adapter =new SendCompanyAdapter(mContext,dataList);
			adapter.setClickListener(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void handleError(Object url, Object jsonObject) {

	}

	@Override
	public void itemClick(View view, int position, int id) {
		// Position -1 clears the selection instead of indexing the list.
		if(position==-1){
			expressCompany=null;
			title_right_text.setVisibility(View.VISIBLE);
		}else{
			expressCompany=dataList.get(position);
			title_right_text.setVisibility(View.VISIBLE);
		}
	}

}
