/*
 * Shows a fixed about page. onCreate inflates the layout and binds the two annotated TextViews
 * through xUtils. initView then sets the title-bar text and fills the about view with a constant
 * HTML paragraph. The version view is bound but not written here.
 */
package com.galdezo.fastm3.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutFastM3Activity extends BaseActivity {
	
	@ViewInject(R.id.fastm3_about)
	private TextView fastm3_about;
	
	@ViewInject(R.id.fastm3_version)
	private TextView fastm3_version;
	private Context mContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_fastm3);
		// Injection has to come after setContentView, because the annotated fields are looked up
		// in the inflated layout. Without that order, initView would touch unbound views.
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initEvent();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		initTitile("快立方");
		String aboutUs = "<p><span style='font-size:14px;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span>为加强校园管理，控制校园内快递流向，特推出本系统。本系统是从校园集散中心收件开始，对快递单做跟踪配送。收件人通过APP客户端可选择到集散中心取件或者要求集散中心派送到指定的快递柜，从而防止外来快递人员进入园区，方便校园内部取件。</p>";
		
		// Html.fromHtml turns the tags and entities into styled text. The run of &nbsp; gives the
		// paragraph its leading indent.
		fastm3_about.setText(Html.fromHtml(aboutUs));
	}
	
	private void initEvent(){

	}

}
