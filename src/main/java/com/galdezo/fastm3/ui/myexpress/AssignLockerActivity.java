/*
 * Lets the user pick a parcel locker, either as the default locker for the account or as the
 * locker for one express item, depending on the "whereFrom" extra. onCreate reads the intent, sets
 * up the screen for one of those two modes, wires the click handlers and then asks for the locker
 * list. The current choice lives in assignLockerInfo, which is pre-filled from the user or express
 * data and replaced by itemClick. Each button sends a tagged request, and handleUiData acts on a
 * reply by that same tag. Some replies start a further step: DEFAULTLOCKER is followed by
 * DEFAULTSENDTYPE, and ASSIGNLOCKER opens a dialog that sends AFFIRMASSIGN.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.mylocker.AssignLockerAdapter;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.AssignLockerInfo;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.ui.PublicDialog;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row selections from AssignLockerAdapter through itemClick.
 */
public class AssignLockerActivity extends BaseActivity implements MyBaseAdapter.OnItemClickListener{

	private Context mContext;
	private AssignLockerActivity mActivity;
	
	@ViewInject(R.id.delete_assign_locker) private TextView delete_assign_locker;        //删除指定
	@ViewInject(R.id.title_right_text) private TextView title_right_text;                //确定指定
	
	@ViewInject(R.id.assogn_locker_listview) private ListView listView;
	private AssignLockerAdapter adapter;
	private List<LockerInfo> dataList;
	@ViewInject(R.id.no_data_view_layout) private LinearLayout no_data_view_layout;      //无快递柜数据显示的View
	
    @ViewInject(R.id.locker_list_to_map) private ImageView locker_list_to_map;      //地图按钮；
	@ViewInject(R.id.express_no) private TextView express_no_name;                       //显示快递的名称和快递单号；
	@ViewInject(R.id.express_no_layout) private RelativeLayout express_no_layout;                       //显示快递的名称和快递单号；
	@ViewInject(R.id.tips_layout) private LinearLayout tips_layout;
	
	private ExpressEntity express;
	private AssignLockerInfo assignLockerInfo;
	private String whereFrom;
	/**
	 * Passed as the LOCKERLIST request argument; both branches of initView set it to false.
	 */
	private boolean isNeedCenterLocker = false;
	
	/**
	 * Set by actionStart to the context that opened this screen. Later instanceof checks on it
	 * choose between BOOKEXPRESS and ASSIGNLOCKER, and pick what a BOOKEXPRESS reply does. Being
	 * static, it holds whichever caller started the screen last.
	 */
	public static Context fromContext;
	
	@ViewInject(R.id.assign_locker_default_send_type) private TextView assign_locker_default_send_type;        //默认设置为指定时的快递
	/**
	 * Chosen in initView from the user's send_type: "1" gives 0, and any other value gives 1.
	 */
	private int whatDo = 1;  //0:删除默认指定，1：添加默认指定；
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assign_locker);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
		requestData();
	}
	
	private void initView(){
		express = (ExpressEntity)getIntent().getSerializableExtra("ExpressEntity");
		whereFrom = getIntent().getStringExtra("whereFrom");
		
		if(whereFrom.equals(MineFragment.TAG)){
			initTitile("默认快递柜");
			express_no_layout.setVisibility(View.GONE);                     //隐藏快递和单号；
			tips_layout.setVisibility(View.VISIBLE);
			assign_locker_default_send_type.setVisibility(View.VISIBLE);
			
			// With send_type "1" the button deletes the default. Otherwise the selection is
			// pre-filled from the user's stored locker, so the button can set it without a new
			// pick.
			if(mApplication.userInfo.send_type.equals("1")){
				whatDo = 0;
				assign_locker_default_send_type.setText("删除");
			}else{
				assignLockerInfo = new AssignLockerInfo();
				// Empty because a default locker is not tied to any express item.
				assignLockerInfo.express_no ="";
				assignLockerInfo.send_type = "1";
				assignLockerInfo.locker_id = mApplication.userInfo.locker_id;
				assignLockerInfo.locker_name = mApplication.userInfo.locker_name;
				whatDo = 1;
				assign_locker_default_send_type.setText("设置为有效派送");
			}
			isNeedCenterLocker = false;
		}else{
			initTitile("指定快递柜");
			if(express != null){
				express_no_name.setText(express.express_company + "  " + express.express_no);
			}
			if(express != null && express.assign_type != null){
				if(express.assign_type.equals(Constants.EXPRESS_ASSIGN_LOCKER)){
					// When it is assigned to a locker, the express's own locker is pre-filled, so
					// confirm works without a new selection. The delete button is shown only when
					// not opened from ExpressFragment.
					assignLockerInfo = new AssignLockerInfo();
					assignLockerInfo.express_no =express.express_no;
					assignLockerInfo.send_type = "1";
					assignLockerInfo.locker_id = express.locker_id;
					assignLockerInfo.locker_name = express.locker_name;
					
					if(!whereFrom.equals(ExpressFragment.TAG)){
						delete_assign_locker.setVisibility(View.VISIBLE);
					}
				}
			}
			isNeedCenterLocker = false;
			
		}
		dataList = new ArrayList<LockerInfo>();
	}
	
	private void requestData(){
		// Closed again in handleUiData when the tagged reply arrives.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "LOCKERLIST", isNeedCenterLocker);
	}
	
	private void initEvent(){
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm needs a selection. express_no is copied at send time because entries
				// built in itemClick have none.
				if(assignLockerInfo != null){
					assignLockerInfo.express_no = express.express_no;
					UIHelper.showLoadingDialog(mContext, "指定中...");
					if(fromContext instanceof SearchExpressActivity || fromContext instanceof BookLockerActivity){
						mApplication.sendRequest(mActivity, "BOOKEXPRESS", assignLockerInfo);
					}else{
						mApplication.sendRequest(mActivity, "ASSIGNLOCKER", assignLockerInfo);
					}
				}else{
					UIHelper.ToastMessage(mContext, "请指定一个快递柜");
				}
			}
		});
		
		locker_list_to_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map gets this screen's own origin, and hands it back when it returns here.
				AssignLockerMapActivity.actionStart(mContext, express, whereFrom);
				finish();
			}
		});
		
		assign_locker_default_send_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (whatDo) {
				case 0:
					UIHelper.showLoadingDialog(mContext, "取消中...");
					// Unlike DEFAULTLOCKER, this reply ends the screen directly and is not
					// followed by another request.
					mApplication.sendRequest(mActivity, "CANCELDEFAULT", "1");
					
					break;
				case 1:
					// Needs a selection with a non-empty locker_id. In Mine mode that may be the
					// user's stored locker from initView.
					if(assignLockerInfo != null && !"".equals(assignLockerInfo.locker_id)){
						UIHelper.showLoadingDialog(mContext, "设置中...");
						mApplication.sendRequest(mActivity, "DEFAULTLOCKER", assignLockerInfo.locker_id);
						
					}else{
						UIHelper.ToastMessage(mContext, "请指定一个快递柜");
					}
					break;	
				default:
					break;
				}
			}
		});
		
		delete_assign_locker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showLoadingDialog(mContext, "取消中...");
				// Cancels the booking of the shown express item, which the delete button only
				// offers when the item is assigned to a locker.
				mApplication.sendRequest(mActivity, "CANCELBOOKEXPRESS", express.express_no, "1");
			}
		});
	}
	
	@Override
	public void handleError(Object tag, Object errResponse) {
	}

	@Override
	public void handleUiData(Object tag, Object obj) {
		UIHelper.closeNoToast();
		// Hidden on every reply. It is shown again only when LOCKERLIST returns an empty list.
		no_data_view_layout.setVisibility(View.GONE);
		// The loading dialog is left open here so that it covers the follow-up DEFAULTSENDTYPE
		// request too. That reply then closes it.
		if("DEFAULTLOCKER".equals(tag)){
			mApplication.sendRequest(mActivity, "DEFAULTSENDTYPE", "1");
		}else if("DEFAULTSENDTYPE".equals(tag)){
			UIHelper.closeLoadingDialog();
			UIHelper.ToastMessage(mContext, "默认派送设置成功");
			finish();
		}else{
			UIHelper.closeLoadingDialog();
			if("LOCKERLIST".equals(tag)){
				// The LOCKERLIST reply object is cast to the locker list. It also backs the index
				// lookups in itemClick.
				dataList = (List<LockerInfo>)obj;
				if(dataList.size() == 0){
					no_data_view_layout.setVisibility(View.VISIBLE);
				}else{
					// The adapter gets whereFrom and express as well as the list, and reports
					// clicks back through itemClick.
					adapter = new AssignLockerAdapter(mContext, dataList, whereFrom, express);
					adapter.setClickListener(this);
					listView.setAdapter(adapter);
				}
			}else if("ASSIGNLOCKER".equals(tag)){                                  //申请快递柜指定或者是预定；
				// The reply object is a prompt text that the user must accept or decline.
				showAffirmDialog((String)obj);
				
			}else if("AFFIRMASSIGN".equals(tag)){                                  //申请之后确认使用快递柜；
				UIHelper.ToastMessage(mContext, "操作成功");
				finish();
				
			}else if("BOOKEXPRESS".equals(tag)){
				// A booking started from SearchExpressActivity also finishes that screen and opens
				// BookLockerActivity. Other callers only get a toast.
				if(fromContext instanceof SearchExpressActivity){
					UIHelper.ToastMessage(mContext, "快递柜预定成功");
					((SearchExpressActivity)fromContext).finish();
					UIHelper.startActivity(mContext, BookLockerActivity.class);
				}else{
					UIHelper.ToastMessage(mContext, "快递柜指定成功");
				}
				finish();
			}else if("CANCELDEFAULT".equals(tag)){
				UIHelper.ToastMessage(mContext, "取消默认快递柜成功");
				finish();
			}else if("CANCELBOOKEXPRESS".equals(tag)){
				UIHelper.ToastMessage(mContext, "取消预定成功");
				finish();
			}
		}
	}
	
	/**
	 * Both answers send AFFIRMASSIGN, "1" for agree and "0" for think again. So either choice ends
	 * in an AFFIRMASSIGN reply that finishes the screen.
	 */
	private void showAffirmDialog(String wtip){
		final PublicDialog dialog = new PublicDialog(mContext);
		dialog.setContentTx(wtip);
		dialog.setCancelTx("再想想");
		dialog.setSureTx("同意");
		dialog.setOnSureClick(new PublicDialog.OnSureClick() {
			@Override
			public void sureClick() {
				affirmRequest("1");
				dialog.dismiss();
			}
		});
		dialog.setOnCancelClick(new PublicDialog.OnCancelClick() {
			@Override
			public void cancelClick() {
				affirmRequest("0");
				dialog.dismiss();
			}
		});
		dialog.setDialogCantDismiss();
		dialog.show();
	}
	
	private void affirmRequest(String status){
		UIHelper.showLoadingDialog(mContext);
		// Sends the same assignLockerInfo, express_no included, that went out with ASSIGNLOCKER.
		mApplication.sendRequest(mActivity, "AFFIRMASSIGN", assignLockerInfo, status);
	}

	@Override
	public void itemClick(View v, int index, int param) {
		
		System.out.println("itemClick");
		// Outside Mine mode a pick shows the confirm button. Mine mode uses the default-send
		// button instead.
		if(! whereFrom.equals(MineFragment.TAG)){
			title_right_text.setVisibility(View.VISIBLE);
		}
		
		// Index -1 clears the choice, so confirm then shows the toast. Index 2, for example, takes
		// the id and name of the third locker in dataList.
		if(index == -1){
			assignLockerInfo = null;
		}else{
			assignLockerInfo = new AssignLockerInfo();
			assignLockerInfo.send_type = "1";
			assignLockerInfo.locker_id = dataList.get(index).locker_id;
			assignLockerInfo.locker_name = dataList.get(index).locker_name;
		}
	}
	
	public static void actionStart(Context context, ExpressEntity express, String whereFrom){
		Intent intent = new Intent(context, AssignLockerActivity.class);
		intent.putExtra("ExpressEntity", express);
		intent.putExtra("whereFrom", whereFrom);
		context.startActivity(intent);
		
		// Stored after startActivity; the new screen only reads it later, from its click handlers
		// and replies.
		fromContext = context;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
