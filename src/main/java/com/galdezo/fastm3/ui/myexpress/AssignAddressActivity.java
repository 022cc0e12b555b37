/*
 * Lets the user pick a delivery time slot and enter a floor and an address, either as the default
 * delivery address (started from MineFragment) or for one express item. actionStart passes the
 * ExpressEntity and an origin tag, and keeps the launching context in a static field. onCreate
 * prefills the form and requests the slot list. Slot clicks from the adapter rebuild
 * assignLockerInfo. The save or default button validates input, joins the two parts into
 * send_place and sends a request whose reply flag picks the follow-up in handleUiData. An
 * ASSIGNLOCKER reply opens a confirm dialog that sends AFFIRMASSIGN.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.adapter.MyBaseAdapter;
import com.galdezo.fastm3.adapter.mylocker.AssignAddressAdapter;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.AssignLockerInfo;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.ui.PublicDialog;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.utils.FinanceHelper;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class AssignAddressActivity extends BaseActivity implements
		MyBaseAdapter.OnItemClickListener {

	/**
	 * Joins floor and address into one send_place string. It is stripped from both parts before
	 * joining, so splitting at its first occurrence recovers them.
	 */
	public static String separator = "☆";

	@ViewInject(R.id.no_data_view_layout)
	private LinearLayout no_data_view_layout;

	// 地址信息布局
	@ViewInject(R.id.edit_floor_info)
	private EditText edit_floor_info;
	@ViewInject(R.id.edit_address_info)
	private EditText edit_address_info;

	// 默认指定单布局
	@ViewInject(R.id.assign_address_default_send_type)
	private TextView assign_address_default_send_type;

	// 快递分配列表
	@ViewInject(R.id.send_time_listview)
	private ListView send_time_listview;

	// 预定单取消布局
	@ViewInject(R.id.delete_assign_address)
	private TextView delete_assign_address;

	// 快递信息布局
	@ViewInject(R.id.express_no_layout)
	private RelativeLayout express_no_layout;
	@ViewInject(R.id.express_no)
	private TextView express_no_name;

	// 快递信息保存按钮
	@ViewInject(R.id.title_right_text)
	private TextView title_right_text;

	/**
	 * Used only on the MineFragment path: 0 makes the default button send CANCELDEFAULT, and 1
	 * makes it validate and send DEFAULTADDRESS.
	 */
	private int doWhat = 1;
	private ExpressEntity express;
	private Context mContext;
	private AssignAddressActivity mActivity;
	private String floor_info;
	private String address_info;
	private List<HashMap<String, String>> dataList;
	private String whereFrom;
	private AssignLockerInfo assignLockerInfo;
	private AssignAddressAdapter adapter;

	/**
	 * Holds whichever context last called actionStart. The save button and the BOOKEXPRESS reply
	 * branch on its type.
	 */
	private static Context fromContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assign_address);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		initView();
		initEvent();
		// The slot list is fetched once per creation, not on resume.
		requestData();
	}

	private void requestData() {
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(mActivity, "SENDTIMELIST");
	}

	private void initView() {
		express = (ExpressEntity) getIntent().getSerializableExtra(
				"ExpressEntity");
		whereFrom = getIntent().getStringExtra("whereFrom");
		initTitile(mApplication.userInfo.school_name);
		// 是否表示为默认地址
		if (whereFrom.equals(MineFragment.TAG)) {
			// whereFrom must be non-null here. On this path the screen edits the default address,
			// so the express row is hidden and the default button is shown.
			express_no_layout.setVisibility(View.GONE);
			assign_address_default_send_type.setVisibility(View.VISIBLE);
			// 用户是否设置默认指定地址
			if (mApplication.userInfo.send_type.equals("2")) {
				// With a stored send_type of "2", the saved address is shown read-only and the
				// button switches to delete mode.
				doWhat = 0;
				setEditInfo(mApplication.userInfo.address);
				edit_floor_info.setEnabled(false);
				edit_address_info.setEnabled(false);
				assign_address_default_send_type.setText("删除");
			} else {
				doWhat = 1;
				assign_address_default_send_type.setText("设置为有效派送");
				// Prefilled with the user's stored send_time_id, so saving without clicking a slot
				// passes validation if that id is non-empty.
				assignLockerInfo = new AssignLockerInfo();
				assignLockerInfo.express_no = "";
				assignLockerInfo.send_type = "2";
				assignLockerInfo.send_time_id = mApplication.userInfo.send_time_id;
				setEditInfo(mApplication.userInfo.address);
			}
		} else {// 非默认指定地址情况
			express_no_name.setText(express.express_company + "  "
					+ express.express_no);
			if (express != null && express.assign_type != null
					&& express.assign_type.equals(Constants.EXPRESS_ASSIGN_ADDRESS)) {
				// Only an item assigned to an address is prefilled; otherwise assignLockerInfo
				// stays null until a slot is clicked, and saving is rejected.
				assignLockerInfo = new AssignLockerInfo();
				assignLockerInfo.express_no = express.express_no;
				assignLockerInfo.send_type = "2";
				assignLockerInfo.send_time_id = express.send_time_id;
				setEditInfo(express.send_place);
				// The cancel button appears only for an item already assigned to an address and
				// not opened from ExpressFragment.
				if (!whereFrom.equals(ExpressFragment.TAG)) {
					delete_assign_address.setVisibility(View.VISIBLE);
				}
			}
			// On this path the save button is made visible. On the default path saving goes
			// through the default button instead.
			title_right_text.setVisibility(View.VISIBLE);
		}
		title_right_text.setText("保存");
	}

	/**
	 * info must be non-null. An empty string leaves both fields untouched. For example, "3F☆Room
	 * 2" splits at the first separator into "3F" and "Room 2", while "3F" gives floor "3F" and an
	 * empty address.
	 */
	private void setEditInfo(String info) {
		if (!"".equals(info)) {
			if (info.contains(separator)) {
				floor_info = info.substring(0, info.indexOf(separator));
				address_info = info.substring(info.indexOf(separator) + 1);
			} else {
				floor_info = info;
				address_info = "";
			}
			edit_floor_info.setText(floor_info);
			edit_address_info.setText(address_info);
		}
	}

	private void initEvent() {
		// 快递信息保存按钮
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSuitRules()) {
					UIHelper.showLoadingDialog(mContext, "指定中...");
					// Example: floor "3F" and address "Rm☆2" become "3F☆Rm2", so a later split at
					// the first separator returns "3F".
					assignLockerInfo.send_place = floor_info.replace(separator, "")+ separator+ address_info.replace(separator, "");
					// Launches from SearchExpressActivity or BookLockerActivity book directly. Any
					// other origin goes through ASSIGNLOCKER, whose reply asks for confirmation.
					if (fromContext instanceof SearchExpressActivity
							|| fromContext instanceof BookLockerActivity) {
						mApplication.sendRequest(mActivity, "BOOKEXPRESS",
								assignLockerInfo);
					} else {
						mApplication.sendRequest(mActivity, "ASSIGNLOCKER",
								assignLockerInfo);
					}
				}
			}
		});

		// 默认指定按钮(用户为默认指定添加地址信息)
		assign_address_default_send_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (doWhat) {
				case 0:
					UIHelper.showLoadingDialog(mContext, "取消中...");
					mApplication.sendRequest(mActivity, "CANCELDEFAULT", "2");
					break;
				case 1:
					if (isSuitRules()) {
						UIHelper.showLoadingDialog(mContext, "设置中...");
						assignLockerInfo.send_place = floor_info.replace(separator,
								"") + separator + address_info.replace(separator, "");
						// The DEFAULTADDRESS reply does not finish the screen; handleUiData chains
						// it into a DEFAULTSENDTYPE request.
						mApplication.sendRequest(mActivity, "DEFAULTADDRESS",
								assignLockerInfo);
					}
					break;
				}
			}
		});
		// 预定单取消按钮
		delete_assign_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showLoadingDialog(mContext, "取消中...");
				mApplication.sendRequest(mActivity, "CANCELBOOKEXPRESS",
						express.express_no, "2");
			}
		});
	}

	/**
	 * 验证输入规则
	 */
	private boolean isSuitRules() {
		// This also refreshes floor_info and address_info from the fields, which the callers then
		// use to build send_place, so it must run first. One of the two parts may be empty. No
		// slot selected, or an empty send_time_id, is rejected before the input checks.
		boolean flag = false;
		floor_info = edit_floor_info.getText().toString();
		address_info = edit_address_info.getText().toString();
		if (floor_info.equals("") && address_info.equals("")) {
			UIHelper.ToastMessage(mContext, "请输入派送地址");
		} else if (assignLockerInfo == null || assignLockerInfo.send_time_id.equals("")) {
			UIHelper.ToastMessage(mContext, "请选择一个时间段");
		} else if (FinanceHelper.checkInput(mContext, floor_info)&& FinanceHelper.checkInput(mContext, address_info)) {
			flag = true;
		}
		return flag;
	}

	@Override
	public void handleUiData(Object flag, Object data) {
		UIHelper.closeNoToast();
		if ("DEFAULTADDRESS".equals(flag)) {// 默认地址请求
			// The loading dialog stays up across this second request; only the DEFAULTSENDTYPE
			// reply closes it and finishes.
			mApplication.sendRequest(mActivity, "DEFAULTSENDTYPE", "2");
		} else if ("DEFAULTSENDTYPE".equals(flag)) {// 默认派送类型请求
			UIHelper.closeLoadingDialog();
			UIHelper.ToastMessage(mContext, "默认派送设置成功");
			finish();
		} else {// 非默认派送
			UIHelper.closeLoadingDialog();
			// 获取时间段列表
			if ("SENDTIMELIST".equals(flag)) {
				// The adapter receives whereFrom and express and reports slot clicks to itemClick.
				// An empty list shows the no-data layout.
				dataList = (List<HashMap<String, String>>) data;
				adapter = new AssignAddressAdapter(mContext, dataList,
						whereFrom, express);
				adapter.setClickListener(this);
				send_time_listview.setAdapter(adapter);
				if (dataList.size() == 0) {
					no_data_view_layout.setVisibility(View.VISIBLE);
				} else {
					no_data_view_layout.setVisibility(View.GONE);
				}
			}
			// 指定快递请求
			else if ("ASSIGNLOCKER".equals(flag)) {
				// For ASSIGNLOCKER the reply data is the confirmation text shown in the dialog.
				showAffirmDialog((String) data);
			} else if ("AFFIRMASSIGN".equals(flag)) {
				UIHelper.ToastMessage(mContext, "操作成功");
				finish();
			} else if ("BOOKEXPRESS".equals(flag)) {
				// When launched from the search screen, a successful booking closes that screen
				// and opens BookLockerActivity before this one finishes.
				if (fromContext instanceof SearchExpressActivity) {
					UIHelper.ToastMessage(mContext, "地址预定成功");
					((SearchExpressActivity) fromContext).finish();
					UIHelper.startActivity(mContext, BookLockerActivity.class);
				} else {
					UIHelper.ToastMessage(mContext, "地址指定成功");
				}
				finish();
			} else if ("CANCELDEFAULT".equals(flag)) {
				UIHelper.ToastMessage(mContext, "取消默认地址成功");
				finish();
			} else if ("CANCELBOOKEXPRESS".equals(flag)) {
				UIHelper.ToastMessage(mContext, "取消预定成功");
				finish();
			}

		}
	}

	/**
	 * 显示确认提示dialog
	 * 
	 * @param content
	 */
	private void showAffirmDialog(String content) {
		final PublicDialog dialog = new PublicDialog(mContext);
		dialog.setContentTx(content);
		dialog.setCancelTx("再想想");
		dialog.setSureTx("同意");
		dialog.setOnSureClick(new PublicDialog.OnSureClick() {
			@Override
			public void sureClick() {
				// Agreeing sends "1" as the confirm value, and the AFFIRMASSIGN reply finishes the
				// screen. Cancelling only dismisses the dialog and sends nothing.
				affirmRequest("1");
				dialog.dismiss();
			}
		});
		dialog.setOnCancelClick(new PublicDialog.OnCancelClick() {
			@Override
			public void cancelClick() {
				dialog.dismiss();
			}
		});
		dialog.setDialogCantDismiss();
		dialog.show();
	}

	/**
	 * 确认提交请求
	 */
	private void affirmRequest(String affirm_assign) {
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(mActivity, "AFFIRMASSIGN", assignLockerInfo,
				affirm_assign);

	}

	@Override
	public void itemClick(View view, int position, int childPosition) {
		// On the item path any click reveals the save button. Position -1 clears the selection, so
		// saving then shows the choose-a-slot toast. Otherwise a fresh AssignLockerInfo takes that
		// row's send_time_id, with an empty express_no on the default path.
		System.out.println("itemClick");
		if (!whereFrom.equals(MineFragment.TAG)) {
			title_right_text.setVisibility(View.VISIBLE);
		}
		if (position == -1) {
			assignLockerInfo = null;
		} else {
			assignLockerInfo = new AssignLockerInfo();
			assignLockerInfo.send_type = "2";
			if (whereFrom.equals(MineFragment.TAG)) {
				assignLockerInfo.express_no = "";
			} else {
				assignLockerInfo.express_no = express.express_no;
			}
			assignLockerInfo.send_time_id = dataList.get(position).get(
					"send_time_id");
		}

	}

	public static void actionStart(Context context, ExpressEntity expressEntity,
			String whereFrom) {
		Intent intent = new Intent(context, AssignAddressActivity.class);
		intent.putExtra("ExpressEntity", expressEntity);
		intent.putExtra("whereFrom", whereFrom);
		context.startActivity(intent);
		// Set after startActivity, but onCreate and any click run later on the main thread, so the
		// field is already assigned when the new screen reads it.
		fromContext = context;
	}

}
