/*
 * Edits one text value and saves it as the nickname; the value and a title come in through the
 * content and title extras. Save in the title bar only toasts when the text is unchanged;
 * otherwise it sends ALERTNICKNAME. Success copies the text into the shared userInfo and closes
 * the screen, and failure restores the comparison text.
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

public class AlertInfoActivity extends BaseActivity {
	
	@ViewInject(R.id.campus_text)
	private TextView campus_text;
	
	@ViewInject(R.id.edit_info)
	private EditText edit_info;
	
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;
	
	private Context mContext;
	private AlertInfoActivity mActivity;
	private String title = "";
	private String content = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_info);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		title = getIntent().getStringExtra("title");
		// A missing content extra becomes "", so the equals checks below never see null.
		content = getIntent().getStringExtra("content")==null?"":getIntent().getStringExtra("content");
		initTitile(title);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("保存");
		edit_info.setText(content);
		// Puts the cursor after the existing text; this is skipped when there is none.
		if(!content.equals("")){
			edit_info.setSelection(content.length());
		}
	}
	
	private void initEvent(){
		title_right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Compared against content, which holds the entry text until a save is sent. If
				// the entry text was empty, an empty field only toasts.
				if(edit_info.getText().toString().equals(content)){
					UIHelper.ToastMessage(mContext, "您并未修改任何内容！");
				} else if(FinanceHelper.checkInput(mContext, edit_info.getText().toString())){
					// content is updated before the request so handleUiData can copy it into
					// userInfo.nickname. It also makes a second tap with the same text report no
					// change; handleError puts the old text back.
					content =edit_info.getText().toString();
					UIHelper.showLoadingDialog(mContext, "修改中...");
					mApplication.sendRequest(mActivity, "ALERTNICKNAME", content);
				}
			}
		});
	}

	@Override
	public void handleUiData(Object action, Object data) {
		UIHelper.closeLoadingDialog();
		// Other actions leave the screen open, with the loading dialog already closed.
		if("ALERTNICKNAME".equals(action)){
			UIHelper.ToastMessage(mContext, "昵称修改成功");
			mApplication.userInfo.nickname = content;
			finish();
		}
	}

	@Override
	public void handleError(Object action, Object data) {
		// The nickname was not changed, so the text given on entry is again the one compared with.
		content = getIntent().getStringExtra("content")==null?"":getIntent().getStringExtra("content");
	}
}
