/*
 * Each public method builds a form parameter list, posts it to one shared service endpoint through
 * HttpUtils, parses the JSON reply with JsonUtils, and then either returns a value or entity built
 * from it or throws AppException. setNameValuePair puts a service_name pair first, and that pair
 * tells the requests apart. It also attaches the session id and user id once the shared
 * BaseApplication holds a login result, so calls made before login go out without them. All
 * replies follow one protocol: a success field of "0000" means success, "0100" raises AppException
 * whose message is "0100" followed by the server msg, and any other code raises the bare msg.
 * Network, JSON and number-parsing failures become one fixed AppException message, while
 * AppExceptions from the reply checks pass through unchanged.
 */
package com.galdezo.fastm3.bussiness;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdezo.fastm3.application.AppException;
import com.galdezo.fastm3.application.BaseApplication;
import com.galdezo.fastm3.entity.AssignLockerInfo;
import com.galdezo.fastm3.entity.CenterMsgInfo;
import com.galdezo.fastm3.entity.CouponInfo;
import com.galdezo.fastm3.entity.ExpressCompany;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.entity.LoginReceive;
import com.galdezo.fastm3.entity.PayDetail;
import com.galdezo.fastm3.entity.RegisterInfo;
import com.galdezo.fastm3.entity.SchoolInfo;
import com.galdezo.fastm3.entity.SenderInfo;
import com.galdezo.fastm3.entity.Update;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.entity.WalletInfo;
import com.galdezo.fastm3.utils.HttpUtils;
import com.galdezo.fastm3.utils.JsonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state beyond the two references set in the constructor; every method builds
 * a fresh parameter list, so one instance can serve several calls in turn.
 */
public class DAQByHttp {
	/**
	 * Used by the constructor to reach the application object and by isNetConnect to look up the
	 * connectivity service, so it must not be null.
	 */
	public Activity activity = null;
	private String TAG = "DAQBYHTTP";
	/**
	 * Shared application object whose school_id and loginReceive fields are read at the moment of
	 * each call, so values stored there after construction still reach later requests.
	 */
	public BaseApplication mApplication;

	public DAQByHttp(Activity activity){
		this.activity = activity;
		// Throws ClassCastException if the activity's application object is not a BaseApplication.
		mApplication = (BaseApplication) this.activity.getApplication();
	}
	
	// ****************************************************************************
	// 连接服务器
	// ****************************************************************************
	public String connectServer() throws AppException {
		// Carries only service_name, plus the session pairs if a login result is already stored.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "CONNECTSERVER");
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			// Every method puts the constant on the left of equals, so a missing or null success
			// value falls through to the final else branch instead of throwing.
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				// The "0100" prefix lets a caller tell this code apart from other failures by
				// checking the start of the message; for example, msg "abc" becomes "0100abc".
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				// Any other code, including an absent one, raises the server msg with no prefix.
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 学校列表
	// ****************************************************************************
	public List<SchoolInfo> getSchoolList(String is_back_freeze)
			throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "SCHOOLLIST");
		// is_back_freeze is forwarded verbatim; this class gives its value no meaning.
		params.add(new BasicNameValuePair("is_back_freeze", is_back_freeze));

		// Returned empty, never null, when the server reports no rows.
		List<SchoolInfo> list = new ArrayList<SchoolInfo>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// row_count arrives as text and is parsed as a double, so "3" and "3.0" both pass.
				// An empty string skips the array, and a non-numeric value throws
				// NumberFormatException, which ends in the fixed parse-error AppException.
				if (!row_count.equals("")
						&& Double.parseDouble(row_count) > 0) {
					// The array is read only when row_count is positive. The loop then uses the
					// array's own length rather than row_count, so a mismatch between the two goes
					// unnoticed.
					JSONArray jsonArray = jo.getJSONArray("schoolList");

					for (int i = 0; i < jsonArray.length(); i++) {
						SchoolInfo info = new SchoolInfo();
						JSONObject jsonChild = jsonArray.getJSONObject(i);
						info.school_id = JsonUtils.getJsonValueToKey(
								jsonChild, "school_id");
						info.school_name = JsonUtils.getJsonValueToKey(
								jsonChild, "school_name");
						info.school_address = JsonUtils.getJsonValueToKey(
								jsonChild, "school_address");
						// Entries keep the order in which the server sent them.
						list.add(info);
					}
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return list;
	}

	// ****************************************************************************
	// 获取验证码
	// ****************************************************************************
	public String receiveAuthCode(String tos, String phone) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "AUTHCODE");
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("tos", tos));
		// The school id comes from the shared application, so a school must be chosen before a
		// code is requested.
		params.add(new BasicNameValuePair("school_id", mApplication.school_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// On success the server's msg text itself is the return value, not a status flag.
				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 注册用户
	// ****************************************************************************
	public String registerUser(RegisterInfo registerInfo) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "REGISTER");
		// Unlike the calls that read the shared school id, registration sends the one carried in
		// RegisterInfo.
		params.add(new BasicNameValuePair("school_id", registerInfo.school_id));
		params.add(new BasicNameValuePair("username", registerInfo.username));
		params.add(new BasicNameValuePair("password", registerInfo.password));
		// Both password and repassword are sent; nothing here compares them.
		params.add(new BasicNameValuePair("repassword",
				registerInfo.repassword));
		params.add(new BasicNameValuePair("phone", registerInfo.phone));
		params.add(new BasicNameValuePair("authcode", registerInfo.authcode));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	// ****************************************************************************
	// 用户登录
	// ****************************************************************************
	public LoginReceive loginUser(String username, String password)
			throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		setNameValuePair(params, "LOGIN");
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("school_id", mApplication.school_id));
		// client_type is fixed at "3" for every login made through this class.
		params.add(new BasicNameValuePair("client_type", "3"));

		// Returned only after a "0000" reply, because every other path throws, so a caller never
		// receives an entity left unfilled by a failed login.
		LoginReceive entity = new LoginReceive();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				entity.sessionid = JsonUtils.getJsonValueToKey(jo, "sessionid");
				// The reply's user_id key is stored as userid; once this result sits in
				// mApplication.loginReceive, setNameValuePair sends it back under user_id.
				entity.userid = JsonUtils.getJsonValueToKey(jo, "user_id");
				// school_attr is copied as raw text; this class never interprets it.
				entity.school_attr = JsonUtils.getJsonValueToKey(jo,
						"school_attr");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return entity;
	}

	// ****************************************************************************
	// 验证验证码
	// ****************************************************************************
	public String varifyCode(String phone, String authcode) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "VARIFYAUTHCODE");
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("authcode", authcode));
		// Uses the shared school id, like receiveAuthCode, so the code is checked against the same
		// school it was requested for.
		params.add(new BasicNameValuePair("school_id", mApplication.school_id));
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 忘记密码
	// ****************************************************************************
	public String alertPwd(String phone, String password, String repassword,
			String authcode) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Needs no login: the phone and authcode identify the account, and the session pairs are
		// added only if a login result happens to be stored.
		setNameValuePair(params, "FORGETPASSWORD");
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("repassword", repassword));
		params.add(new BasicNameValuePair("authcode", authcode));
		params.add(new BasicNameValuePair("school_id", mApplication.school_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 账户信息
	// ****************************************************************************
	public UserBaseInfo getUserInfo() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "USERACCOUNT");

		// Returned only after a "0000" reply; every failure path throws before the return.
		UserBaseInfo userBaseInfo = new UserBaseInfo();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				// userid is taken from the stored login result, not from the reply, so this call
				// needs mApplication.loginReceive to be set. If it is null, the
				// NullPointerException is caught below and reported as the fixed parse-error
				// message.
				userBaseInfo.userid = mApplication.loginReceive.userid;
				userBaseInfo.username = JsonUtils.getJsonValueToKey(jo,
						"username");
				userBaseInfo.nickname = JsonUtils.getJsonValueToKey(jo,
						"nickname");
				userBaseInfo.phone = JsonUtils.getJsonValueToKey(jo, "phone");
				userBaseInfo.head_url = JsonUtils.getJsonValueToKey(jo,
						"head_url");
				userBaseInfo.school_id = JsonUtils.getJsonValueToKey(jo,
						"school_id");
				userBaseInfo.school_name = JsonUtils.getJsonValueToKey(jo,
						"school_name");
				// Amounts and counts stay as the server's strings; nothing is parsed here, so any
				// numeric handling is up to the caller.
				userBaseInfo.total_amount = JsonUtils.getJsonValueToKey(jo,
						"total_amount");
				userBaseInfo.not_assign_number = JsonUtils.getJsonValueToKey(jo,
						"not_assign_number");
				userBaseInfo.wait_pickup_number = JsonUtils
						.getJsonValueToKey(jo, "wait_pickup_number");
				userBaseInfo.msg_number = JsonUtils.getJsonValueToKey(jo,
						"msg_number");
				userBaseInfo.locker_id = JsonUtils.getJsonValueToKey(jo,
						"locker_id");
				userBaseInfo.locker_name = JsonUtils.getJsonValueToKey(jo,
						"locker_name");
				userBaseInfo.send_time = JsonUtils.getJsonValueToKey(jo,
						"send_time");
				userBaseInfo.send_time_id = JsonUtils.getJsonValueToKey(jo,
						"send_time_id");
				// address is the same key that setDefaultAddress writes, so this reads back the
				// value stored there.
				userBaseInfo.address = JsonUtils.getJsonValueToKey(jo,
						"address");
				userBaseInfo.send_type = JsonUtils.getJsonValueToKey(jo, "send_type");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return userBaseInfo;
	}

	// ****************************************************************************
	// 快递公司
	// ****************************************************************************
	public List<ExpressCompany> getExpressCompanyList() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "EXPRESSCOMPANYLIST");

		// Empty, never null, when row_count is empty or zero.
		List<ExpressCompany> list = new ArrayList<ExpressCompany>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Same gate as the school list: empty or zero skips the array, and non-numeric
				// text ends in the parse-error AppException.
				if (!row_count.equals("") && Double.parseDouble(row_count) > 0) {
					JSONArray jsonArray = jo.getJSONArray("expressCompanyList");

					for (int i = 0; i < jsonArray.length(); i++) {
						ExpressCompany expressCompany = new ExpressCompany();
						JSONObject jsonChild = jsonArray.getJSONObject(i);
						expressCompany.company_id = JsonUtils
								.getJsonValueToKey(jsonChild, "company_id");
						// Each company keeps its id, name and logo; the id and name are later sent
						// together by sendExpress.
						expressCompany.express_company = JsonUtils
								.getJsonValueToKey(jsonChild, "express_company");
						expressCompany.company_logo = JsonUtils
								.getJsonValueToKey(jsonChild, "company_logo");
						list.add(expressCompany);
					}
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return list;
	}

	// ****************************************************************************
	// 寄件
	// ****************************************************************************
	public String sendExpress(SenderInfo senderInfo) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "SENDEXPRESS");
		params.add(new BasicNameValuePair("send_name", senderInfo.send_name));
		params.add(new BasicNameValuePair("send_phone", senderInfo.send_phone));
		// The region part and the detail part are joined with no separator; for example "Province
		// City District" plus "Road 1" is sent as "Province City DistrictRoad 1".
		params.add(new BasicNameValuePair("send_detail_address",
				senderInfo.send_pcd_address + senderInfo.send_detail_address));
		params.add(new BasicNameValuePair("receive_name",
				senderInfo.receive_name));
		params.add(new BasicNameValuePair("receive_phone",
				senderInfo.receive_phone));
		// The receiver's address is joined the same way as the sender's.
		params.add(new BasicNameValuePair("receive_detail_address",
				senderInfo.receive_pcd_address
						+ senderInfo.receive_detail_address));
		// Both the company id and its display name are sent, taken as they are from SenderInfo.
		params.add(new BasicNameValuePair("company_id", senderInfo.company_id));
		params.add(new BasicNameValuePair("express_company",
				senderInfo.express_company));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				return JsonUtils.getJsonValueToKey(jo, "msg");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	// ****************************************************************************
	// 快递列表
	// ****************************************************************************
	public List<ExpressEntity> getExpressList(String express_status,
			String start_date, String end_date, String page_now,
			String page_size) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "EXPRESSLIST");
		// Status and date range are forwarded verbatim; this class does not check the date format
		// or order.
		params.add(new BasicNameValuePair("express_status", express_status));
		params.add(new BasicNameValuePair("start_date", start_date));
		params.add(new BasicNameValuePair("end_date", end_date));
		// The paging pairs are appended after the filters.
		setPagingPair(params, page_now, page_size);

		List<ExpressEntity> list = new ArrayList<ExpressEntity>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Unlike the gated lists, the array is read even when row_count is empty or zero,
				// so the reply must always contain expressList; otherwise the whole call fails
				// with the parse-error message.
				JSONArray jsonArray = jo.getJSONArray("expressList");

				for (int i = 0; i < jsonArray.length(); i++) {
					ExpressEntity info = new ExpressEntity();
					JSONObject jsonChild = jsonArray.getJSONObject(i);
					info.express_no = JsonUtils.getJsonValueToKey(jsonChild,
							"express_no");
					info.express_status = JsonUtils.getJsonValueToKey(jsonChild,
							"express_status");
					info.delivery_code = JsonUtils.getJsonValueToKey(jsonChild,
							"delivery_code");
					info.express_company = JsonUtils.getJsonValueToKey(
							jsonChild, "express_company");
					info.company_logo = JsonUtils.getJsonValueToKey(jsonChild,
							"company_logo");
					info.company_id = JsonUtils.getJsonValueToKey(jsonChild,
							"company_id");

					info.assign_type = JsonUtils.getJsonValueToKey(jsonChild,
							"assign_type");

					info.locker_name = JsonUtils.getJsonValueToKey(jsonChild,
							"locker_name");
					info.locker_id = JsonUtils.getJsonValueToKey(jsonChild,
							"locker_id");

					info.send_place = JsonUtils.getJsonValueToKey(jsonChild,
							"send_place");
					info.send_time_id = JsonUtils.getJsonValueToKey(jsonChild,
							"send_time_id");
					info.send_time = JsonUtils.getJsonValueToKey(jsonChild,
							"send_time");
					info.time = JsonUtils.getJsonValueToKey(jsonChild, "time");

					// The reply-level row_count is copied onto every entry. For example, "25"
					// gives 25 on each item of the page, "" gives 0, and "25.9" is truncated to
					// 25.
					info.row_count = (int) Double.parseDouble(row_count
							.equals("") ? "0" : row_count);

					list.add(info);
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return list;
	}

	// ****************************************************************************
	// 预约快递列表
	// ****************************************************************************
	public List<ExpressEntity> getBookExpressList(String page_now,
			String page_size) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same entry parsing as getExpressList, but with no status or date filters; only paging is
		// sent.
		setNameValuePair(params, "BOOKEXPRESSLIST");
		setPagingPair(params, page_now, page_size);

		List<ExpressEntity> list = new ArrayList<ExpressEntity>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Read without a row_count check, so a reply lacking expressList fails the call
				// rather than returning an empty list.
				JSONArray jsonArray = jo.getJSONArray("expressList");

				for (int i = 0; i < jsonArray.length(); i++) {
					ExpressEntity info = new ExpressEntity();
					JSONObject jsonChild = jsonArray.getJSONObject(i);
					info.express_no = JsonUtils.getJsonValueToKey(jsonChild,
							"express_no");
					info.express_status = JsonUtils.getJsonValueToKey(jsonChild,
							"express_status");
					info.delivery_code = JsonUtils.getJsonValueToKey(jsonChild,
							"delivery_code");
					info.express_company = JsonUtils.getJsonValueToKey(
							jsonChild, "express_company");
					info.company_logo = JsonUtils.getJsonValueToKey(jsonChild,
							"company_logo");
					info.company_id = JsonUtils.getJsonValueToKey(jsonChild,
							"company_id");

					info.assign_type = JsonUtils.getJsonValueToKey(jsonChild,
							"assign_type");

					info.locker_name = JsonUtils.getJsonValueToKey(jsonChild,
							"locker_name");
					info.locker_id = JsonUtils.getJsonValueToKey(jsonChild,
							"locker_id");

					info.send_place = JsonUtils.getJsonValueToKey(jsonChild,
							"send_place");
					info.send_time_id = JsonUtils.getJsonValueToKey(jsonChild,
							"send_time_id");
					info.send_time = JsonUtils.getJsonValueToKey(jsonChild,
							"send_time");
					info.time = JsonUtils.getJsonValueToKey(jsonChild, "time");
					// Every entry again carries the reply-level count, with an empty value treated
					// as 0.
					info.row_count = (int) Double.parseDouble(row_count
							.equals("") ? "0" : row_count);
					list.add(info);
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return list;
	}

	// ****************************************************************************
	// 橱柜列表
	// ****************************************************************************
	public List<LockerInfo> getLockerList(Boolean isNeedCenterLocker)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// isNeedCenterLocker is not sent to the server; the filtering happens here after the full
		// list arrives.
		setNameValuePair(params, "LOCKERLIST");

		List<LockerInfo> list = new ArrayList<LockerInfo>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Empty or zero row_count returns an empty list without touching locker_list.
				if (!row_count.equals("") && Double.parseDouble(row_count) > 0) {
					JSONArray jsonArray = jo.getJSONArray("locker_list");

					for (int i = 0; i < jsonArray.length(); i++) {
						LockerInfo info = new LockerInfo();
						JSONObject jsonChild = jsonArray.getJSONObject(i);
						info.locker_id = JsonUtils.getJsonValueToKey(jsonChild,
								"locker_id");
						info.locker_name = JsonUtils.getJsonValueToKey(
								jsonChild, "locker_name");
						info.description = JsonUtils.getJsonValueToKey(
								jsonChild, "description");
						info.longitude = JsonUtils.getJsonValueToKey(jsonChild,
								"longitude");
						info.latitude = JsonUtils.getJsonValueToKey(jsonChild,
								"latitude");
						info.is_center_locker = JsonUtils.getJsonValueToKey(
								jsonChild, "is_center_locker");

						// center lockers are only listed when asked for
						if (info.is_center_locker.equals("T")) {
							// isNeedCenterLocker is unboxed only here, so passing null throws
							// NullPointerException only when a "T" locker appears, and that ends
							// in the parse-error message.
							if (isNeedCenterLocker) {
								list.add(info);
							}
						} else {
							// Any value other than "T", including an empty one, counts as an
							// ordinary locker and is kept.
							list.add(info);
						}

					}
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return list;
	}

	// ****************************************************************************
	// 分配橱柜
	// ****************************************************************************
	public String assignLocker(AssignLockerInfo assignLockerInfo)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ASSIGNLOCKER");
		// Sends the six assignment fields from AssignLockerInfo unchanged; this class does not
		// check whether they are filled.
		params.add(new BasicNameValuePair("send_type",
				assignLockerInfo.send_type));
		params.add(new BasicNameValuePair("express_no",
				assignLockerInfo.express_no));
		params.add(new BasicNameValuePair("locker_id",
				assignLockerInfo.locker_id));
		params.add(new BasicNameValuePair("locker_name",
				assignLockerInfo.locker_name));
		params.add(new BasicNameValuePair("send_place",
				assignLockerInfo.send_place));
		params.add(new BasicNameValuePair("send_time_id",
				assignLockerInfo.send_time_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// Returns assign_remind rather than msg, so the caller receives the server's
				// reminder text for this assignment.
				return JsonUtils.getJsonValueToKey(jo, "assign_remind");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 确认分配投递点
	// ****************************************************************************
	public String affirmAssign(AssignLockerInfo assignLockerInfo,
			String affirm_assign) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "AFFIRMASSIGN");
		params.add(new BasicNameValuePair("send_type",
				assignLockerInfo.send_type));
		params.add(new BasicNameValuePair("express_no",
				assignLockerInfo.express_no));
		params.add(new BasicNameValuePair("locker_id",
				assignLockerInfo.locker_id));
		params.add(new BasicNameValuePair("locker_name",
				assignLockerInfo.locker_name));
		params.add(new BasicNameValuePair("send_place",
				assignLockerInfo.send_place));
		params.add(new BasicNameValuePair("send_time_id",
				assignLockerInfo.send_time_id));
		// The request carries the same six fields as assignLocker plus affirm_assign, so the two
		// differ only in service name and this flag.
		params.add(new BasicNameValuePair("affirm_assign", affirm_assign));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// Like assignLocker, the result is assign_remind, not msg.
				return JsonUtils.getJsonValueToKey(jo, "assign_remind");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 预约快递
	// ****************************************************************************
	public String bookExpress(AssignLockerInfo assignLockerInfo)
			throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the same six fields as assignLocker under BOOKEXPRESS, but the success result here
		// is msg.
		setNameValuePair(params, "BOOKEXPRESS");
		params.add(new BasicNameValuePair("send_type",
				assignLockerInfo.send_type));
		params.add(new BasicNameValuePair("express_no",
				assignLockerInfo.express_no));
		params.add(new BasicNameValuePair("locker_id",
				assignLockerInfo.locker_id));
		params.add(new BasicNameValuePair("locker_name",
				assignLockerInfo.locker_name));
		params.add(new BasicNameValuePair("send_place",
				assignLockerInfo.send_place));
		params.add(new BasicNameValuePair("send_time_id",
				assignLockerInfo.send_time_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	// ****************************************************************************
	// 取消预约快递
	// ****************************************************************************
	public String cancelAssignDefault(String express_no, String cancel_default)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The service name is CANCELBOOKEXPRESS; express_no and cancel_default are both forwarded
		// verbatim.
		setNameValuePair(params, "CANCELBOOKEXPRESS");
		params.add(new BasicNameValuePair("express_no", express_no));
		params.add(new BasicNameValuePair("cancel_default", cancel_default));
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 收件时间列表
	// ****************************************************************************
	public List<HashMap<String, String>> getSendtimeList() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "SENDTIMELIST");
		// The school id comes from the shared application, so the slots returned belong to the
		// currently chosen school.
		params.add(new BasicNameValuePair("school_id", mApplication.school_id));

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Same gate as the other counted lists: empty or zero yields an empty list.
				if (!row_count.equals("") && Double.parseDouble(row_count) > 0) {
					JSONArray jsonArray = jo.getJSONArray("sendtimeList");

					for (int i = 0; i < jsonArray.length(); i++) {
						// Each slot becomes a map with exactly two keys, send_time_id and
						// send_time, and callers read it by those names.
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject jsonChild = jsonArray.getJSONObject(i);
						map.put("send_time_id", JsonUtils.getJsonValueToKey(
								jsonChild, "send_time_id"));
						map.put("send_time", JsonUtils.getJsonValueToKey(
								jsonChild, "send_time"));
						list.add(map);
					}
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
		return list;
	}

	// ****************************************************************************
	// 上传用户头像
	// ****************************************************************************
	public String uploadImage(String filePath) throws AppException {
		// The query string is built by hand because httpPostFile receives only a URL and a file
		// path, so service name, session id and user id travel in the URL instead of a form body.
		String tag = "?service_name=UPLOADHEADERIMG";
		// mApplication.loginReceive is read before the try block, so a missing login result throws
		// NullPointerException straight to the caller rather than as AppException.
		String url = tag + "&sessionid=" + mApplication.loginReceive.sessionid
				+ "&user_id=" + mApplication.loginReceive.userid;
		String jsonResult = "";
		try {
			isNetConnect();
			jsonResult = HttpUtils.httpPostFile("https://service.example/admin/app/service.shtml" + url,
					filePath);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				return JsonUtils.getJsonValueToKey(jo, "msg");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other calls, the generic handler keeps the original exception's message
			// instead of the fixed parse-error text.
			throw new AppException(e.getMessage());
		}
	}

	// ****************************************************************************
	// 设置默认橱柜
	// ****************************************************************************
	public String setDefaultLocker(String locker_id) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "DEFAULTLOCKER");
		// locker_id is sent verbatim; its value is not checked against getLockerList here.
		params.add(new BasicNameValuePair("locker_id", locker_id));
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 设置默认地址
	// ****************************************************************************
	public String setDefaultAddress(AssignLockerInfo param) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "DEFAULTADDRESS");
		// send_place is sent under the key address, the key getUserInfo reads back.
		params.add(new BasicNameValuePair("address", param.send_place));
		params.add(new BasicNameValuePair("send_time_id", param.send_time_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 取消默认橱柜
	// ****************************************************************************
	public String cancelDefault(String cancel_default) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "CANCELDEFAULT");
		// cancel_default is forwarded verbatim; cancelAssignDefault sends the same key alongside a
		// parcel number.
		params.add(new BasicNameValuePair("cancel_default", cancel_default));
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 设置默认寄件方式
	// ****************************************************************************
	public String setDefaultSendType(String send_type) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "DEFAULTSENDTYPE");
		// send_type is the same key that the assignment requests send and that getUserInfo reads
		// back.
		params.add(new BasicNameValuePair("send_type", send_type));
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {

			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 中心消息列表
	// ****************************************************************************
	public List<CenterMsgInfo> geCenterMsgList(String page_now, String page_size)
			throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "CENTERMSGLIST");
		// Only paging is sent; the session pairs from setNameValuePair identify whose messages are
		// listed.
		setPagingPair(params, page_now, page_size);

		List<CenterMsgInfo> list = new ArrayList<CenterMsgInfo>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				String row_count = JsonUtils.getJsonValueToKey(jo,
						"row_count");

				// Read without a row_count check, so the reply must contain centerMsgList or the
				// call fails with the parse-error message.
				JSONArray jsonArray = jo.getJSONArray("centerMsgList");

				for (int i = 0; i < jsonArray.length(); i++) {
					CenterMsgInfo info = new CenterMsgInfo();
					JSONObject jsonChild = jsonArray.getJSONObject(i);
					info.msg_id = JsonUtils.getJsonValueToKey(jsonChild,
							"msg_id");
					info.msg_title = JsonUtils.getJsonValueToKey(jsonChild,
							"msg_title");
					info.msg_content = JsonUtils.getJsonValueToKey(jsonChild,
							"msg_content");
					info.msg_date = JsonUtils.getJsonValueToKey(jsonChild,
							"msg_date");
					info.is_read = JsonUtils.getJsonValueToKey(jsonChild,
							"is_read");

					// The reply-level row_count is copied onto each message, with "" becoming 0
					// and fractions truncated.
					info.row_count = (int) Double.parseDouble(row_count
							.equals("") ? "0" : row_count);

					list.add(info);
				}
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return list;
	}

	// ****************************************************************************
	// 中心消息内容
	// ****************************************************************************
	public CenterMsgInfo geCenterMsgDetail(String msg_id) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "CENTERMSGDETAIL");
		params.add(new BasicNameValuePair("msg_id", msg_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// Built only on success. is_read and row_count are not filled here, unlike in the
				// list call.
				CenterMsgInfo info = new CenterMsgInfo();

				// Fields are read from the top level of the reply, not from a nested object.
				info.msg_id = JsonUtils.getJsonValueToKey(jo, "msg_id");
				info.msg_title = JsonUtils.getJsonValueToKey(jo, "msg_title");
				info.msg_content = JsonUtils.getJsonValueToKey(jo,
						"msg_content");
				info.msg_date = JsonUtils.getJsonValueToKey(jo, "msg_date");

				return info;

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 更改中心消息状态
	// ****************************************************************************
	public String alertMsgStatus(String howTo, String msg_id)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ALERTMSGSTATUS");
		// howTo is sent under the key how_to; this class attaches no meaning to its value.
		params.add(new BasicNameValuePair("how_to", howTo));
		params.add(new BasicNameValuePair("msg_id", msg_id));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 修改用户昵称
	// ****************************************************************************
	public String alertUserNickname(String nickname) throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ALERTNICKNAME");
		// The nickname is sent as given; no length or empty check happens here.
		params.add(new BasicNameValuePair("nickname", nickname));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 修改用户密码
	// ****************************************************************************
	public String alertPassword(String password, String new_password)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ALERTPASSWORD");
		params.add(new BasicNameValuePair("password", password));
		// Only the current and new password are sent, with no confirmation copy as registration
		// has.
		params.add(new BasicNameValuePair("new_password", new_password));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 校验用户信息
	// ****************************************************************************
	public String verifyUser(String phone, String password, String authcode)
			throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "VERIFYUSERINFO");
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", password));
		// Sends phone, password and authcode together; success returns the server's msg text.
		params.add(new BasicNameValuePair("authcode", authcode));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 更改绑定手机号码
	// ****************************************************************************
	public String alertBindPhone(String phone, String authcode)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "ALERTBINDPHONE");
		params.add(new BasicNameValuePair("phone", phone));
		// The new phone and its authcode are sent, and the session pairs identify the account
		// being changed.
		params.add(new BasicNameValuePair("authcode", authcode));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}
	}

	// ****************************************************************************
	// 钱包信息
	// ****************************************************************************
	public WalletInfo getWalletInfo() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "WALLETDETAIL");

		// Returned only after a "0000" reply; failures throw before the return.
		WalletInfo walletInfo = new WalletInfo();
		try {

			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				// All wallet amounts stay as server strings; nothing here parses or sums them.
				walletInfo.total_amount = JsonUtils.getJsonValueToKey(jo,
						"total_amount");
				walletInfo.useable_amount = JsonUtils.getJsonValueToKey(jo,
						"useable_amount");
				walletInfo.freeze_amount = JsonUtils.getJsonValueToKey(jo,
						"freeze_amount");
				walletInfo.coupon_number = JsonUtils.getJsonValueToKey(jo,
						"coupon_number");
			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return walletInfo;
	}

	// ****************************************************************************
	// 优惠券列表
	// ****************************************************************************
	public List<CouponInfo> getCouponList() throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "COUPONLIST");
		List<CouponInfo> list = new ArrayList<CouponInfo>();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				// Read without a row_count check, so the reply must contain coupon_list or the
				// call fails with the parse-error message.
				JSONArray jsonArray = jo.getJSONArray("coupon_list");

				for (int i = 0; i < jsonArray.length(); i++) {
					CouponInfo info = new CouponInfo();
					JSONObject jsonChild = jsonArray.getJSONObject(i);
					info.coupon_fund = JsonUtils.getJsonValueToKey(jsonChild,
							"coupon_fund");
					info.start_time = JsonUtils.getJsonValueToKey(jsonChild,
							"start_time");
					info.end_time = JsonUtils.getJsonValueToKey(jsonChild,
							"end_time");
					list.add(info);
				}

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return list;
	}

	// ****************************************************************************
	// 申请充值
	// ****************************************************************************

	public Object applyPay(String increaseType, String increadeMoney)
			throws AppException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This service name is lowercase, unlike the upper-case names used by the other calls.
		setNameValuePair(params, "charge");
		params.add(new BasicNameValuePair("pay_type", increaseType));
		params.add(new BasicNameValuePair("charge_amount", increadeMoney));

		// Stays null on a "0000" reply when increaseType is neither "2" nor "3", so a caller must
		// handle a null result as well as check its runtime type.
		Object result = null;
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// Type "2" yields a PayDetail describing the created order.
				if ("2".equals(increaseType)) {
					PayDetail payDetail = new PayDetail();
					payDetail.order_sn = JsonUtils.getJsonValueToKey(jo,
							"order_sn");
					payDetail.charge_amount = JsonUtils.getJsonValueToKey(jo,
							"charge_amount");
					payDetail.pay_title = JsonUtils.getJsonValueToKey(jo,
							"pay_title");
					payDetail.pay_time = JsonUtils.getJsonValueToKey(jo,
							"pay_time");

					result = payDetail;
				} else if ("3".equals(increaseType)) {
					// For type "3", reply fields are copied into PayReq under different names; for
					// example, mch_id fills partnerId and new_sign fills sign.
					PayReq req = new PayReq();

					req.appId = JsonUtils.getJsonValueToKey(jo, "appid");
					req.partnerId = JsonUtils.getJsonValueToKey(jo, "mch_id");
					req.prepayId = JsonUtils.getJsonValueToKey(jo, "prepay_id");
					req.nonceStr = JsonUtils.getJsonValueToKey(jo, "nonce_str");
					req.timeStamp = JsonUtils
							.getJsonValueToKey(jo, "timestamp");
					req.packageValue = JsonUtils
							.getJsonValueToKey(jo, "package");
					req.sign = JsonUtils.getJsonValueToKey(jo, "new_sign");

					result = req;
				}

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}
		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return result;
	}

	// ****************************************************************************
	// 意见反馈
	// ****************************************************************************
	public String submitFeedBack(String content) throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FEEDBACK");
		// The content is sent as given under feedback_content; the result is the server's msg.
		params.add(new BasicNameValuePair("feedback_content", content));

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				return JsonUtils.getJsonValueToKey(jo, "msg");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	// ****************************************************************************
	// 分享内容
	// ****************************************************************************
	public String getShareContent() throws AppException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "SHARECONTENT");

		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);
			if ("0000".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {

				// Returns share_content rather than msg.
				return JsonUtils.getJsonValueToKey(jo, "share_content");

			} else if ("0100".equals(JsonUtils.getJsonValueToKey(jo,
					"success"))) {
				throw new AppException("0100"
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			} else {
				throw new AppException(""
						+ JsonUtils.getJsonValueToKey(jo, "msg"));
			}

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

	}

	// ****************************************************************************
	// 版本更新
	// ****************************************************************************
	public Update updateVersion(String appType, String phone_type)
			throws AppException {
		// This call does not use setNameValuePair, so no service_name, session id or user id is
		// sent; only appType and phone_type go out.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appType", appType));
		params.add(new BasicNameValuePair("phone_type", phone_type));

		Update update = new Update();
		try {
			isNetConnect();
			String jsonResult = HttpUtils.httpPost("https://service.example/admin/app/service.shtml", params);
			JSONObject jo = JsonUtils.getJsonObject(jsonResult);

			// The update data sits under mobile, which is read as a string and parsed again as its
			// own JSON object.
			String mobile = JsonUtils.getJsonValueToKey(jo, "mobile");
			JSONObject jm = JsonUtils.getJsonObject(mobile);

			// No success code is checked; the four fields are copied from whatever the nested
			// object holds.
			update.version = JsonUtils.getJsonValueToKey(jm, "version");
			update.apk_url = JsonUtils.getJsonValueToKey(jm, "updateUrl");
			update.context = JsonUtils.getJsonValueToKey(jm, "context");
			// isForce is kept as a string, so interpreting it is left to the caller.
			update.isforced_updating = JsonUtils
					.getJsonValueToKey(jm, "isForce");

		} catch (AppException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("数据解析异常");
		}

		return update;
	}

	/**
	 * 检查当前网络连接状态，不会因无网络而抛出异常
	 */
	private void isNetConnect() throws AppException {
		// Queries the activity's connectivity service and returns early only when an active
		// network reports both isConnected and the CONNECTED state; all other paths also end
		// normally.
		ConnectivityManager connectivity;
		try {
			connectivity = (ConnectivityManager) activity
					.getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return;
					}
				}
			}
		} catch (Exception e) {
			// A failure while querying the service is printed and then swallowed.
			e.printStackTrace();

		}

	}

	private void setNameValuePair(List<NameValuePair> params, String service_name) {
		// service_name is always the first pair of a request built here, ahead of any
		// method-specific fields.
		params.add(new BasicNameValuePair("service_name", service_name));
		// Before a login result is stored, requests such as connectServer, registerUser and
		// loginUser go out with service_name and their own fields only.
		if (mApplication.loginReceive != null) {
			params.add(new BasicNameValuePair("sessionid",
					mApplication.loginReceive.sessionid));
			params.add(new BasicNameValuePair("user_id",
					mApplication.loginReceive.userid));
		}
	}

	private void setPagingPair(List<NameValuePair> params, String page_now,
			String page_size) {
		// page_now and page_size are appended as given, with no range or number check, so
		// validating them is up to callers and the server.
		params.add(new BasicNameValuePair("page_now", page_now));
		params.add(new BasicNameValuePair("page_size", page_size));
	}
}
