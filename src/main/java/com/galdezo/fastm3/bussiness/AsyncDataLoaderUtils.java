/*
 * Runs one server request off the UI thread and hands the outcome to the activity or fragment that
 * built the task. The first execute argument is a string key that picks the request.
 * doInBackground casts the remaining arguments by position, calls the matching DAQByHttp method
 * and keeps its return value in loadDataObject. onPostExecute then runs on the UI thread. On
 * success it passes the key and the result to handleUiData. On failure it closes the loading
 * dialog, then either broadcasts a logout intent or calls handleError and shows a toast. Like any
 * AsyncTask, an instance can be executed only once.
 */
package com.galdezo.fastm3.bussiness;

import android.content.Intent;
import android.os.AsyncTask;

import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.application.Constants;
import com.galdezo.fastm3.common.AsyncDataActivity;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.entity.AssignLockerInfo;
import com.galdezo.fastm3.entity.RegisterInfo;
import com.galdezo.fastm3.entity.SenderInfo;
import com.galdezo.fastm3.utils.UIHelper;

/**
 * AsyncTask异步加载数据
 */
public class AsyncDataLoaderUtils extends AsyncTask<Object, Integer, String> {
	
	/**
	 * Exactly one of activity and fragment is set, depending on which constructor ran, and
	 * onPostExecute checks activity first.
	 */
	private AsyncDataActivity activity = null;
	private BaseFragment fragment = null;
	private DAQByHttp daqByHttp = null;
	private BaseApplication mApplication = null;
	
	/**
	 * Stays null when the key matches no branch, yet the result is still SUCCESS, so handleUiData
	 * then receives null.
	 */
	private Object loadDataObject = null;
	/**
	 * Taken from the caught exception's message, which can be null; onPostExecute treats null as
	 * an ordinary error, not a logout.
	 */
	private String error_desc = null;
	/**
	 * Overwritten with arg[0] at the start of doInBackground and passed back to the handlers, so
	 * one handler can tell several request kinds apart.
	 */
	private String service_name = "";
	
	/**
	 * constructor
	 */
	public AsyncDataLoaderUtils(AsyncDataActivity activity, DAQByHttp daqByHttp) {
		super();
		
		this.activity = activity;
		this.daqByHttp = daqByHttp;
		// The activity's application must be a BaseApplication, or this cast throws.
		this.mApplication = (BaseApplication) activity.getApplication();
	}
	
	public AsyncDataLoaderUtils(BaseFragment fragment, DAQByHttp daqByHttp) {
		super();
		
		this.fragment = fragment;
		this.daqByHttp = daqByHttp;
		// The fragment must already be attached, because getActivity() is dereferenced here.
		this.mApplication = (BaseApplication) fragment.getActivity().getApplication();
	}
	
	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
	}

    // 在doInBackground方法中处理耗时任务。
	@Override
	protected String doInBackground(Object... arg) {
		// Only the catch block changes this, so an unknown key still counts as success.
		String result = "SUCCESS";
		try {
			// A call looks like execute("LOGIN", a, b), which reaches loginUser(arg[1], arg[2]). A
			// missing argument or a wrong type throws inside the try and is reported as ERROR
			// instead of crashing.
			this.service_name = (String) arg[0];
			if("CONNECTSERVER".equals(service_name)){
				
				loadDataObject = daqByHttp.connectServer();
				
			}else if ("SCHOOLLIST".equals(service_name)) { // 学校列表数据
				
				loadDataObject = daqByHttp.getSchoolList((String) arg[1]);
				
			} else if ("AUTHCODE".equals(service_name)) { // 获取验证码
				
				loadDataObject = daqByHttp.receiveAuthCode((String) arg[1], (String) arg[2]);
				
			} else if ("REGISTER".equals(service_name)) {
				
				loadDataObject = daqByHttp.registerUser((RegisterInfo) arg[1]);
				
			} else if ("VARIFYAUTHCODE".equals(service_name)) { // 验证验证码是否正确
				
				loadDataObject = daqByHttp.varifyCode((String) arg[1], (String) arg[2]);
				
			} else if ("FORGETPASSWORD".equals(service_name)) {
				
				loadDataObject = daqByHttp.alertPwd((String) arg[1], (String) arg[2], (String) arg[3], (String) arg[4]);
				
			} else if ("LOGIN".equals(service_name)) {
				
				loadDataObject = daqByHttp.loginUser((String) arg[1], (String) arg[2]);
				
			} else if ("USERACCOUNT".equals(service_name)) {// 登录用户信息更新
				
				loadDataObject = daqByHttp.getUserInfo();
				
			} else if ("EXPRESSCOMPANYLIST".equals(service_name)) {// 快递公司数据
				
				loadDataObject = daqByHttp.getExpressCompanyList();
				
			} else if ("SENDEXPRESS".equals(service_name)) {// 发件
				
				loadDataObject = daqByHttp.sendExpress((SenderInfo) arg[1]);
				
			} else if ("EXPRESSLIST".equals(service_name)) {// 待取件列表:收件，待使用，发件，已寄出
				
				// This key needs six arguments in all: the key and five strings.
				loadDataObject = daqByHttp.getExpressList((String) arg[1], (String) arg[2], (String) arg[3], (String) arg[4],(String) arg[5]);
				
			} else if ("BOOKEXPRESSLIST".equals(service_name)) {// 快递列表
				
				loadDataObject = daqByHttp.getBookExpressList((String) arg[1], (String) arg[2]);
				
			} else if ("LOCKERLIST".equals(service_name)) {// 获取可投递地点列表
				
				// The flag must be passed as a Boolean object, not as a String like most other
				// arguments.
				loadDataObject = daqByHttp.getLockerList((Boolean) arg[1]);
				
			} else if ("ASSIGNLOCKER".equals(service_name)) {// 分配柜子格口
				
				loadDataObject = daqByHttp.assignLocker((AssignLockerInfo) arg[1]);
				
			} else if ("AFFIRMASSIGN".equals(service_name)) {// 确认分配柜子格口
				
				loadDataObject = daqByHttp.affirmAssign((AssignLockerInfo) arg[1], (String) arg[2]);
				
			} else if ("BOOKEXPRESS".equals(service_name)) {// 转存快递

				loadDataObject = daqByHttp.bookExpress((AssignLockerInfo) arg[1]);
				
			} else if ("CANCELBOOKEXPRESS".equals(service_name)) {// 取消之前所有的格口预定
				
				loadDataObject = daqByHttp.cancelAssignDefault((String) arg[1], (String) arg[2]);
				
			} else if ("SENDTIMELIST".equals(service_name)) {// 配送时间段
				
				loadDataObject = daqByHttp.getSendtimeList();
				
			} else if ("UPLOADHEADERIMG".equals(service_name)) {// 上传用户头像
				
				loadDataObject = daqByHttp.uploadImage((String) arg[1]);
				
			} else if ("DEFAULTLOCKER".equals(service_name)) {// 设置默认投递柜
				
				loadDataObject = daqByHttp.setDefaultLocker((String) arg[1]);
				
			} else if ("DEFAULTADDRESS".equals(service_name)) {// 设置默认投递地址
				
				loadDataObject = daqByHttp.setDefaultAddress((AssignLockerInfo) arg[1]);
				
			} else if ("CANCELDEFAULT".equals(service_name)) {// 取消设置默认投递柜或地址
				
				loadDataObject = daqByHttp.cancelDefault((String) arg[1]);
				
			} else if ("DEFAULTSENDTYPE".equals(service_name)) {// 设置默认配送时间
				
				loadDataObject = daqByHttp.setDefaultSendType((String) arg[1]);
				
			} else if ("CENTERMSGLIST".equals(service_name)) {// 消息中心信息列表
				
				loadDataObject = daqByHttp.geCenterMsgList((String) arg[1], (String) arg[2]);
				
			} else if ("CENTERMSGDETAIL".equals(service_name)) {// 消息中心详细信息
				
				loadDataObject = daqByHttp.geCenterMsgDetail((String) arg[1]);
				
			} else if ("ALERTMSGSTATUS".equals(service_name)) {// 修改语音消息状态
				
				loadDataObject = daqByHttp.alertMsgStatus((String) arg[1], (String) arg[2]);
				
			} else if ("ALERTNICKNAME".equals(service_name)) {// 修改用户昵称
				
				loadDataObject = daqByHttp.alertUserNickname((String) arg[1]);
				
			} else if ("ALERTPASSWORD".equals(service_name)) {// 修改用户密码
				
				loadDataObject = daqByHttp.alertPassword((String) arg[1], (String) arg[2]);
				
			} else if ("VERIFYUSERINFO".equals(service_name)) {// 修改用户手机号或邮箱地址
				
				loadDataObject = daqByHttp.verifyUser((String) arg[1], (String) arg[2], (String) arg[3]);
				
			} else if ("ALERTBINDPHONE".equals(service_name)) {
				
				loadDataObject = daqByHttp.alertBindPhone((String) arg[1], (String) arg[2]);
				
			} else if ("FEEDBACK".equals(service_name)) {// 意见反馈
				
				loadDataObject = daqByHttp.submitFeedBack((String) arg[1]);
				
			} else if ("WALLETDETAIL".equals(service_name)) {// 钱包详细信息
				
				loadDataObject = daqByHttp.getWalletInfo();
				
			} else if ("COUPONLIST".equals(service_name)) {// 优惠券列表
				
				loadDataObject = daqByHttp.getCouponList();
				
			} else if ("charge".equals(service_name)) {// 支付宝充值获取用户信息
				
				// This key is lowercase, and equals is case-sensitive, so "CHARGE" would match no
				// branch.
				loadDataObject = daqByHttp.applyPay((String) arg[1], (String) arg[2]);
        		
			}else if("SHARECONTENT".equals(service_name)){ //邀请好友分享内容获取
				
				loadDataObject = daqByHttp.getShareContent();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			error_desc = e.getMessage();
			result = "ERROR";
		}
		
		return result;
	}

	/**
	 * Runs on the UI thread after doInBackground, and is skipped if the task was cancelled.
	 */
	protected void onPostExecute(String result) {
		if ("SUCCESS".equals(result)) {
			if(activity != null){
				activity.handleUiData(this.service_name, loadDataObject);
			}else if(fragment != null){
				fragment.handleUiData(this.service_name, loadDataObject);
			}
		} else {
			// The loading dialog is closed here only on failure; the success path does not touch
			// it.
			UIHelper.closeLoadingDialog();
			
			System.out.println("---------error_desc--------  "+error_desc);
			
			// For example, "0100abc" becomes a broadcast whose msg extra is "abc". replace removes
			// every occurrence of 0100, not just the leading one.
			if(error_desc != null && error_desc.startsWith("0100")){
				Intent intent =new Intent();
				intent.setAction(Constants.LOGOUT_RECEIVER);
				intent.putExtra("msg", error_desc.replace("0100", ""));
				
				if(activity != null){
					activity.sendBroadcast(intent);
				}else if(fragment!= null){
					// Sent through the application, so a fragment detached meanwhile does not matter.
					mApplication.sendBroadcast(intent);
				}
			}else{
				if(activity != null){
					// loadDataObject is null on this path, because the exception came before its
					// assignment.
					activity.handleError(this.service_name, loadDataObject);
					UIHelper.ToastMessage(activity, error_desc);
				}else if(fragment!= null){
					fragment.handleError(this.service_name, loadDataObject);
					// The application context is used, so the toast does not need the fragment to
					// still be attached.
					UIHelper.ToastMessage(mApplication, error_desc);
				}
			}
		}
	}
	
	@Override
	protected void onCancelled() {
		// After cancellation AsyncTask calls this instead of onPostExecute, so no handler is
		// notified.
		super.onCancelled();
	}
}
