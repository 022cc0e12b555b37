/*
 * Collects sender details, receiver details and a courier company for a new shipment, then submits
 * them together. A single SenderInfo object gathers everything. Tapping a section starts
 * SendAddressEditActivity with code 100 or 101, or SendCompanyActivity with 102. onActivityResult
 * merges each successful result into that object and displays it. Three flags record which parts
 * are done, and the submit button is enabled once all three are set. Submitting sends SENDEXPRESS
 * with the object, and handleUiData confirms with a toast and closes the screen.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.SenderInfo;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SendExpressActivity extends BaseActivity {

	private Context mContext;

	@ViewInject(R.id.title_right_img)
	private ImageView title_right_img;
	@ViewInject(R.id.send_edit)
	private TextView send_edit;
	@ViewInject(R.id.send_info_layout)
	private LinearLayout send_info_layout;

	@ViewInject(R.id.receive_edit)
	private TextView receive_edit;
	@ViewInject(R.id.receive_info_layout)
	private LinearLayout receive_info_layout;

	@ViewInject(R.id.choose_send_company)
	private RelativeLayout choose_send_company;
	@ViewInject(R.id.send_company_text)
	private TextView send_company_text;

	@ViewInject(R.id.send_express_btn)
	private TextView send_express_btn;
	
	/**
	 * Created empty in initView and shared by all three child screens. It is filled one side at a
	 * time from their results, so editing one side never clears the other.
	 */
	private SenderInfo senderInfo;
	private String company;
	private String company_id;
	
	/**
	 * Each flag turns true on the first RESULT_OK from its child screen and is never reset, so
	 * editing a part again keeps the submit button enabled.
	 */
	private boolean isEditSend=false;
	private boolean isEditReceive=false;
	private boolean isChooseCompany=false;
	
	//请求码
	private int sendRequestCode=100;
	/**
	 * These codes also travel as the requestCode extra, which SendAddressEditActivity reads to
	 * pick which side of SenderInfo to edit. So 100 and 101 must match the values checked there.
	 */
	private int receiveRequestCode=101;
	private int companyRequestCode=102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_express);
		ViewUtils.inject(this);
		mContext=this;
		initView();
	}


	private void initView() {
		initTitile("寄快递");
		
		senderInfo=new SenderInfo();
	}

	private void requestData() {
		UIHelper.showLoadingDialog(mContext,"寄件中...");
		mApplication.sendRequest(SendExpressActivity.this, "SENDEXPRESS",senderInfo);
	}
/**
 * 	点击发件人信息 编辑
	收件人信息 编辑
	选择寄件公司 选择公司
 */
	@OnClick({R.id.send_express_send_info_layout,
			  R.id.send_express_receive_info_layout,
			  R.id.choose_send_company,
			  R.id.send_express_btn})
	private void Click(View v){
		switch (v.getId()) {
		case R.id.send_express_send_info_layout://寄件人信息
			Intent sendIntent=new Intent(mContext, SendAddressEditActivity.class);
			sendIntent.putExtra("requestCode", sendRequestCode);
			// The current object is sent along so the editor can prefill the sender fields with
			// what was entered before.
			sendIntent.putExtra("SenderInfo", senderInfo);
			startActivityForResult(sendIntent, sendRequestCode);
			UIHelper.startActivityAnim(mContext);
			break;

		case R.id.send_express_receive_info_layout://收件人信息
			Intent receiveIntent=new Intent(mContext, SendAddressEditActivity.class);
			receiveIntent.putExtra("requestCode", receiveRequestCode);
			receiveIntent.putExtra("SenderInfo", senderInfo);
			startActivityForResult(receiveIntent, receiveRequestCode);
			UIHelper.startActivityAnim(mContext);
			break;

		case R.id.choose_send_company://选择快递公司
			Intent companyIntent=new Intent(mContext, SendCompanyActivity.class);
			companyIntent.putExtra("requestCode", companyRequestCode);
			startActivityForResult(companyIntent, companyRequestCode);
			UIHelper.startActivityAnim(mContext);
			break;
		case R.id.send_express_btn://寄快递
			 requestData();
			 break;
		default:
			break;
		}
	}

	/**
	 * Any successful response, whatever its content, counts as accepted: the dialog closes, a
	 * confirmation toast shows, and the screen finishes.
	 */
	@Override
	public void handleUiData(Object url, Object jsonObject) {
		UIHelper.closeLoadingDialog();
		UIHelper.ToastMessage(mContext, "寄件信息提交成功");
		finish();
	}

	@Override
	public void handleError(Object url, Object jsonObject) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("resultCode-------->"+resultCode);
		System.out.println("requestCode-------->"+requestCode);
		// Backing out of a child screen leaves the current data and flags unchanged.
		if(resultCode==RESULT_OK){
			if(requestCode==sendRequestCode){//寄件人信息	
				send_edit.setVisibility(View.GONE);
				send_info_layout.setVisibility(View.VISIBLE);
				// Only the send_* fields are taken from the returned object, because the editor
				// returns a new SenderInfo with just that side filled. Replacing the object whole
				// would drop the receiver and company data.
				SenderInfo temp =(SenderInfo) data.getSerializableExtra("SenderInfo"); 
				senderInfo.send_name=temp.send_name;
				senderInfo.send_phone=temp.send_phone;
				senderInfo.send_pcd_address=temp.send_pcd_address;
				senderInfo.send_detail_address=temp.send_detail_address;

				// Name and phone share one line, separated by two spaces. For example, Li and
				// 13812345678 show as "Li  13812345678".
				setTextViewById(R.id.send_name_phone_tx,temp.send_name+"  "+temp.send_phone);
				setTextViewById(R.id.send_address_pcd_tx, temp.send_pcd_address);
				setTextViewById(R.id.send_address_detail_tx, temp.send_detail_address);

				isEditSend=true;
			}else if(requestCode==receiveRequestCode){//收件人信息
				
				receive_edit.setVisibility(View.GONE);
				receive_info_layout.setVisibility(View.VISIBLE);
				SenderInfo temp =(SenderInfo) data.getSerializableExtra("SenderInfo"); 
				senderInfo.receive_name=temp.receive_name;
				senderInfo.receive_phone=temp.receive_phone;
				senderInfo.receive_pcd_address=temp.receive_pcd_address;
				senderInfo.receive_detail_address=temp.receive_detail_address;
				
				setTextViewById(R.id.receive_name_phone_tx,temp.receive_name+"  "+temp.receive_phone);
				setTextViewById(R.id.receive_address_pcd_tx, temp.receive_pcd_address);
				setTextViewById(R.id.receive_address_detail_tx, temp.receive_detail_address);
				
				isEditReceive=true;
			}else if(requestCode==companyRequestCode){
				// The company name and id go into senderInfo as well, since that object is what
				// the submit request sends.
				company =data.getStringExtra("company"); 
				senderInfo.express_company=company;
				
				company_id =data.getStringExtra("company_id"); 
				senderInfo.company_id=company_id;
				
				send_company_text.setText(company);
				
				isChooseCompany=true;
			}
			
			// This runs after every successful result, so the button enables as soon as the last
			// missing part arrives, whatever the order.
			if(isEditSend&&isEditReceive&&isChooseCompany){
				//可以提交
				send_express_btn.setEnabled(true);
			}
			
		}
		
		
	}
	/**
	 * 用于其他页面返回后重新检查数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isEditSend&&isEditReceive&&isChooseCompany){
			//可以提交
			send_express_btn.setEnabled(true);
		}
	}

	/**
	 * 提取重复代码
	 * @param viewId
	 * @param tx
	 */
	private void setTextViewById(int viewId,String tx){
		// Looks the view up on every call and shows an empty string in place of null text.
		TextView textview=(TextView) findViewById(viewId);
		textview.setText(tx==null?"":tx);
	}
}
