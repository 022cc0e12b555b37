/*
 * Holds the string codes and endpoints that the app's screens and requests share. The same
 * literal, such as "1", means different things in different groups, so its meaning depends on the
 * field it is compared with. ExpressListAdapter compares the list-status codes with
 * express_list_status and the assignment codes with ExpressEntity.assign_type. IMG_UPLOAD is a
 * prefix to which image file names are appended. REMOVE_NOTIFICATION_RECEIVER is the broadcast
 * action that BaseApplication.finishAllActivity sends.
 */
package com.galdezo.fastm3.application;

public class Constants {

    // 针对快递Fragment的暴露接口 待领取 待指派 已领取 快递的标志
    public static final String EXPRESS_STATUS_ASSIGN = "1"; // 待指派
    public static final String EXPRESS_STATUS_WAIT = "2"; // 待领取
    /**
     * The adapter never checks this value directly; it treats any status other than assign or wait
     * as history.
     */
    public static final String EXPRESS_STATUS_HISTORY = "3"; // 已领取、逾期欠费、已拒收、退运快递公司

    // 定义针对待指派快件的 快件类型
    public static final String EXPRESS_NOT_ASSIGN = "0";	// 快递未指派
    public static final String EXPRESS_ASSIGN_LOCKER = "1"; // 已指派快递柜
    public static final String EXPRESS_ASSIGN_ADDRESS = "2"; // 已指派地址

    public static final String BACK_FREEZE_TRUE = "1";
    public static final String BACK_FREEZE_FALSE = "0";

    // 发送验证验证码的 code
    public static final String REGISTER_CODE = "1"; // 注册
    public static final String FORGET_PWD_CODE = "2"; // 忘记密码
    public static final String VERIFY_USER_CODE = "3"; //验证用户
    public static final String ALERT_PHONE_CODE = "4"; //修改手机号

    // 更新提醒信息中的提示码
    public static final String SEND_LOCKER_TYPE = "1"; // 派送到快递柜提示码
    public static final String SEND_ADDRESS_TYPE = "2"; // 人工派送到地址提示信息
    public static final String SEND_ALL_TYPE = "3"; // 快递柜和人工派送都提示

    // route URL Service
    public static final String SERVICE_URL = "https://www.parcelhub.example";
    /**
     * Used only as a prefix; the caller appends a file name, such as ExpressEntity.company_logo.
     */
    public static final String IMG_UPLOAD = "https://www.parcelhub.example/klf_admin/pub/pic_show.jsp?file=";
    public static final String TRADE_URL = "https://www.parcelhub.example/klf_admin/app/service.shtml";
    public static final String PAY_OK_CALLBACK = "https://www.parcelhub.example/klf_admin/app/ChargeCallback.shtml";

    // 登出后broadcast信息
    public static final String LOGOUT_RECEIVER = "com.galdezo.fastm3.do.LOGOUT";

    // 微信sdk app_id
    public static final String APPID = "YOUR_WECHAT_APP_ID";

    // 移除通知广播
    public static final String REMOVE_NOTIFICATION_RECEIVER = "com.galdezo.fastm3.do.REMOVE_NOTIFICATION";

}
