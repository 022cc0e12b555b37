/*
 * Shows the express tab: the title is the user's school name, two counters come from
 * mApplication.userInfo, and three entries each open an activity. The values are read from
 * userInfo when initView runs, and no code in this class asks for newer data.
 */
package com.galdezo.fastm3.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.ui.myexpress.BookLockerActivity;
import com.galdezo.fastm3.ui.myexpress.MyExpressActivity;
import com.galdezo.fastm3.ui.myexpress.SendExpressActivity;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的快递
 * 
 */
public class MyExpressFragment extends BaseFragment {
	private Context mContext;
	// 搜索
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	// 待领取
	@ViewInject(R.id.wait_pickup_express)
	private TextView wait_pickup_express;
	// 未分配
	@ViewInject(R.id.not_assign_express)
	private TextView not_assign_express;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the layout's root that depend on a
		// parent are not applied.
		mView = inflater.inflate(R.layout.fragment_my_locker, null);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		setImmerStatusBar();
		initTitile(mApplication.userInfo.school_name);
		title_left_img.setImageResource(R.drawable.img_search_express_no);
		// The search icon is given an image but stays hidden, and its listener in initEvent has an
		// empty body.
		title_left_img.setVisibility(View.GONE);

		// The counts are strings and are shown as they are, with no check for zero.
		not_assign_express.setText(mApplication.userInfo.not_assign_number);
		wait_pickup_express.setText(mApplication.userInfo.wait_pickup_number);
	}

	@Override
	protected void initEvent() {
		title_left_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Each of the three ids opens one activity through UIHelper; any other id does nothing.
	 */
	@OnClick({ R.id.my_express_layout, R.id.book_locker_layout, R.id.send_express_layout })
	private void Click(View view) {
		switch (view.getId()) {
		case R.id.my_express_layout:
			UIHelper.startActivity(mContext, MyExpressActivity.class);
			break;
		case R.id.book_locker_layout:
			UIHelper.startActivity(mContext, BookLockerActivity.class);
			break;
		case R.id.send_express_layout:
			UIHelper.startActivity(mContext, SendExpressActivity.class);
			break;
		}
	}

}
