/*
 * Sends free-text feedback. The submit button rejects empty text with a toast, then lets
 * FinanceHelper.checkInput accept or refuse the text before sending FEEDBACK behind a loading
 * dialog. On success, handleUiData thanks the user and closes the screen.
 */
package com.galdezo.fastm3.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.FinanceHelper;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseActivity {

	@ViewInject(R.id.submit_feedback)
	private TextView submit_feedback;
	
	@ViewInject(R.id.feedback_content)
	private EditText feedback_content;
	
	private Context mContext;
	private FeedBackActivity mActivity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		initTitile("意见反馈");
	}
	
	private void initEvent(){
		submit_feedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(feedback_content.getText().toString().equals("")){
					UIHelper.ToastMessage(mContext, "请描述出现的问题或宝贵的意见");
				}else if(FinanceHelper.checkInput(mContext, feedback_content.getText().toString())){
					UIHelper.showLoadingDialog(mContext);
					mApplication.sendRequest(mActivity, "FEEDBACK", feedback_content.getText().toString());
				}
			}
		});
	}
	
	
	@Override
	public void handleUiData(Object action, Object data) {
		UIHelper.closeLoadingDialog();
		// Other actions only close the loading dialog, leaving the typed text in place.
		if("FEEDBACK".equals(action)){
			UIHelper.ToastMessage(mContext, "已收到您宝贵的意见");
			finish();
		}     
	}
}
