/*
 * Shows the signed-in user's profile screen from mApplication.userInfo and lets the user change
 * the avatar, open related screens, or share text. onResume sends a USERACCOUNT request, and
 * handleUiData stores the returned UserBaseInfo and reruns initView, so the screen is refilled
 * after every answer. An avatar change runs as a chain of activity results: a menu picks camera or
 * gallery, either result goes to the crop activity, and the cropped bitmap is saved under
 * SAVE_IMG_PATH and sent with an UPLOADHEADERIMG request. The avatar on screen comes from a
 * database record holding a local file path and the server path it was fetched from, and it is
 * downloaded again only when that server path differs from the current head_url.
 */
package com.galdezo.fastm3.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.db.DatabaseUtils;
import com.galdezo.fastm3.entity.ImageHeader;
import com.galdezo.fastm3.entity.UserBaseInfo;
import com.galdezo.fastm3.ui.mine.AboutFastM3Activity;
import com.galdezo.fastm3.ui.mine.FeedBackActivity;
import com.galdezo.fastm3.ui.mine.MsgCenterActivity;
import com.galdezo.fastm3.ui.mine.PersonalInfoActivity;
import com.galdezo.fastm3.ui.mine.WalletActivity;
import com.galdezo.fastm3.ui.myexpress.AssignAddressActivity;
import com.galdezo.fastm3.ui.myexpress.AssignLockerActivity;
import com.galdezo.fastm3.utils.BaseUtil;
import com.galdezo.fastm3.utils.FileUtil;
import com.galdezo.fastm3.utils.UIHelper;
import com.galdezo.fastm3.view.CircularImage;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

/**
 * 我的
 * 
 */
public class MineFragment extends BaseFragment {

	/**
	 * Passed as the caller name to AssignLockerActivity.actionStart and
	 * AssignAddressActivity.actionStart in Click.
	 */
	public static final String TAG = MineFragment.class.getSimpleName();
	public int requestCode = 200;
	private String address;
	private Context mContext;

	/**
	 * The trailing "/" matters: onActivityResult joins this path and IMAGE_FILE_NAME by plain
	 * concatenation, and that must name the same file windowItemOnClick has the camera write to.
	 * The path is fixed once, when the class loads.
	 */
	public final static String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fastm3/image/";
	/**
	 * These codes tell onActivityResult which result has arrived: a pick or a take both lead on to
	 * a crop, and a crop leads on to saving and upload.
	 */
	public static final int REQUESTCODE_PICK = 100;// 相册选图标记
	public static final int REQUESTCODE_TAKE = 101;// 相机拍照标记
	public static final int REQUESTCODE_CUTTING = 102;// 图片裁切标记
	public static final int REQUESTCODE_ALERT_ADDRESS = 103;// 修改地址标记
	public static final String IMAGE_FILE_NAME = "UserImage.jpg";// 头像文件名称

	// 头像
	@ViewInject(R.id.mine_head_img)
	private CircularImage mine_head_img;
	// 用户名
	@ViewInject(R.id.mine_username)
	private TextView mine_username;
	// 可用余额
	@ViewInject(R.id.mine_avail_sum)
	private TextView mine_avail_sum;
	// 默认快递柜
	@ViewInject(R.id.mine_default_locker)
	private TextView mine_default_locker;
	// 默认快递柜条目
	@ViewInject(R.id.mine_default_locker_line)
	private RelativeLayout mine_default_locker_line;
	// 默认地址
	@ViewInject(R.id.mine_default_address)
	private TextView mine_default_address;
	// 默认地址名称
	@ViewInject(R.id.mine_default_address_name)
	private TextView mine_default_address_name;
	// 默认地址条目
	@ViewInject(R.id.mine_default_address_line)
	private RelativeLayout mine_default_address_line;
	// 默认快递柜名称
	@ViewInject(R.id.mine_default_locker_name)
	private TextView mine_default_locker_name;
	// 消息数量
	@ViewInject(R.id.mine_message_count)
	private TextView mine_message_count;
	// 新版本
	@ViewInject(R.id.mine_new_version)
	private TextView mine_new_version;

	/**
	 * Replaced by a new instance on every showMenuWindow call; windowItemOnClick reads it only to
	 * dismiss the menu.
	 */
	private SelectMenuWindow menuWindow;
	/**
	 * Shared by both menu buttons; a click on any other id only dismisses the menu.
	 */
	private View.OnClickListener windowItemOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (menuWindow != null && menuWindow.isVisible()) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.takePhotoBtn: // 拍照
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SAVE_IMG_PATH, IMAGE_FILE_NAME)));
				startActivityForResult(cameraIntent, MineFragment.REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn: // 相册选图
				// The gallery hands back a content Uri in the result Intent, which
				// onActivityResult passes straight to the crop step.
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(pickIntent, MineFragment.REQUESTCODE_PICK);
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_mine, container, false);
		// Binds the @ViewInject fields and the @OnClick Click method from mView; the view fields
		// stay null until this runs.
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		setImmerStatusBar(R.color.mine_top_color);
		initImageHeader();
		// A null or empty nickname falls back to username.
		if (mApplication.userInfo.nickname != null && !mApplication.userInfo.nickname.equals("")) {
			mine_username.setText(mApplication.userInfo.nickname);

		} else {
			mine_username.setText(mApplication.userInfo.username);
		}
		// 设置消息数量
		mine_message_count.setText(mApplication.userInfo.msg_number);
		// msg_number is a String and must not be null here; "0" hides the badge, and any other
		// value is shown as it is.
		if (mApplication.userInfo.msg_number.equals("0")) {
			mine_message_count.setVisibility(View.GONE);
		} else {
			mine_message_count.setVisibility(View.VISIBLE);
		}

		// For example, a total_amount of "12.50" shows as 可用余额 12.50元, with the number in red once
		// Html.fromHtml parses the font tag.
		String str_avail_sum = "可用余额 <font color= 'red'>" + mApplication.userInfo.total_amount + "</font>元";
		mine_avail_sum.setText(Html.fromHtml(str_avail_sum));
		BaseUtil.setTextFont(mContext, mine_avail_sum);

		// String.replace removes every occurrence of the separator before display.
		mine_default_address.setText(mApplication.userInfo.address.replace(AssignAddressActivity.separator, ""));
		mine_default_locker.setText(mApplication.userInfo.locker_name);
		// school_attr "1" greys out and disables the address line, and "2" does the same to the
		// locker line, so Click never receives a tap on the disabled line.
		if ("1".equals(mApplication.loginReceive.school_attr)) {
			mine_default_address_name.setTextColor(getResources().getColor(R.color.hint_gray));
			mine_default_address_line.setEnabled(false);
		} else if ("2".equals(mApplication.loginReceive.school_attr)) {
			mine_default_locker_name.setTextColor(getResources().getColor(R.color.hint_gray));
			mine_default_locker_line.setEnabled(false);
		}
		// initView reruns after each USERACCOUNT reply, so every branch sets both labels; this
		// overwrites a "（有效）" suffix left by an earlier send_type.
		if ("1".equals(mApplication.userInfo.send_type)) {
			mine_default_locker_name.setText("默认快递柜（有效）");
			mine_default_address_name.setText("默认地址");
		} else if ("2".equals(mApplication.userInfo.send_type)) {
			mine_default_address_name.setText("默认地址（有效）");
			mine_default_locker_name.setText("默认快递柜");

		} else {
			mine_default_address_name.setText("默认地址");
			mine_default_locker_name.setText("默认快递柜");
		}
	}

	/** Held here because Picasso keeps only a weak reference to a Target. */
	private Target target;

	private void initImageHeader() {
		// A new Target replaces the field on each call, so only the latest request's callback
		// stays referenced.
		target = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				String imageUrl = mApplication.userInfo.head_url;
				String img_name = "";
				// The file name is the last path segment of head_url: for example "pic/2/u1.jpg"
				// gives "u1.jpg", and a value with no "/" is used whole.
				if (imageUrl.contains("/")) {
					img_name = mApplication.userInfo.head_url.substring(mApplication.userInfo.head_url.lastIndexOf("/") + 1);
				} else {
					img_name = mApplication.userInfo.head_url;
				}

				ImageHeader imageHeader = new ImageHeader();
				imageHeader.user_id = mApplication.loginReceive.userid;
				// The local path stored is whatever saveBitmapFile returns, and the record pairs
				// it with the server path, so later calls can skip the download.
				imageHeader.image_local_path = FileUtil.saveBitmapFile(mContext, SAVE_IMG_PATH, img_name, bitmap);
				imageHeader.image_server_path = mApplication.userInfo.head_url;
				DatabaseUtils.insertOrUpdateImageHeader(mContext, imageHeader);
				// The bitmap is shown only after it has been saved and recorded.
				mine_head_img.setImageBitmap(bitmap);

			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {

			}

			// On failure the avatar and the stored record are left as they were.
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {

			}
		};

		// With a stored record, the local file is shown at once and a download starts only if
		// head_url has changed; with no record, a download always starts.
		ImageHeader imageHeaderLocal = DatabaseUtils.getImageHeader(mContext, mApplication.userInfo.userid);
		if (imageHeaderLocal != null) {
			mine_head_img.setImageDrawable(getDiskDrawable(imageHeaderLocal.image_local_path));
			// image_server_path must not be null here, or equals throws.
			if (!imageHeaderLocal.image_server_path.equals(mApplication.userInfo.head_url)) {
				// head_url is appended unencoded as the file parameter of a fixed address.
				Picasso.with(mContext).load("http://img.example/klf_admin/pub/pic_show.jsp?file=" + mApplication.userInfo.head_url).placeholder(R.drawable.img_head_normal).into(target);
			}
		} else {
			Picasso.with(mContext).load("http://img.example/klf_admin/pub/pic_show.jsp?file=" + mApplication.userInfo.head_url).placeholder(R.drawable.img_head_normal).into(target);
		}

	}

	@Override
	protected void initEvent() {

	}

	/**
	 * A click whose id matches no case below does nothing.
	 */
	@OnClick({ R.id.mine_default_locker_line, R.id.mine_message_center, R.id.mine_head_img_layout, R.id.mine_personal_info_line, R.id.mine_wallet_line, R.id.mine_about_fastm3_line, R.id.mine_feedback_line, R.id.mine_share_line, R.id.mine_setting, R.id.mine_default_address_line })
	private void Click(View view) {
		// Each id opens one screen or starts one action; the locker and address lines pass null
		// plus TAG.
		switch (view.getId()) {
		case R.id.mine_wallet_line:
			UIHelper.startActivity(mContext, WalletActivity.class);
			break;
		case R.id.mine_setting:
			UIHelper.startActivity(mContext, PersonalInfoActivity.class);
			break;
		case R.id.mine_message_center:
			UIHelper.startActivity(mContext, MsgCenterActivity.class);
			break;
		case R.id.mine_head_img_layout:
			showMenuWindow();
			break;
		case R.id.mine_default_locker_line:
			AssignLockerActivity.actionStart(mContext, null, TAG);
			break;
		case R.id.mine_default_address_line:
			AssignAddressActivity.actionStart(mContext, null, TAG);
			break;
		case R.id.mine_share_line:
			// Shows a loading dialog; handleUiData closes it and opens the share chooser when the
			// SHARECONTENT reply arrives.
			getShareContent();
			break;
		case R.id.mine_feedback_line:
			UIHelper.startActivity(mContext, FeedBackActivity.class);
			break;
		case R.id.mine_about_fastm3_line:
			UIHelper.startActivity(mContext, AboutFastM3Activity.class);
			break;
		}
	}

	private void getShareContent() {
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "SHARECONTENT");
	}

	/**
	 * 处理完成后更新ui
	 * 
	 * @param obj
	 * @param data
	 */
	@Override
	public void handleUiData(Object obj, Object data) {
		// obj is the request name used in sendRequest; the literal is on the left, so a null obj
		// matches no branch.
		if ("USERACCOUNT".equals(obj)) {
			// Replaces the application-wide userInfo, so other code reading mApplication.userInfo
			// sees the new data too.
			mApplication.userInfo = (UserBaseInfo) data;
			initView();
		} else if ("UPLOADHEADERIMG".equals(obj)) {
			// The upload reply only closes the dialog; head_url was already set locally in
			// setPicToView.
			UIHelper.closeLoadingDialog();
		} else if ("SHARECONTENT".equals(obj)) {
			UIHelper.closeLoadingDialog();
			// For SHARECONTENT, data must be a String, or the cast throws.
			shareText((String) data);
		}
	}

	public void shareText(String shareContent) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		// The new-task flag lets the intent start even from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "分享至"));
	}

	private void share(String content, Uri uri) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);

		// With a Uri, the image is shared as a stream and the text also goes in sms_body; without
		// one, only plain text is sent, and EXTRA_TEXT is set in both cases.
		if (uri != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("image/*");
			shareIntent.putExtra("sms_body", content);
		} else
			shareIntent.setType("text/plain");

		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		startActivity(Intent.createChooser(shareIntent, "分享至"));
	}

	@Override
	public void onResume() {
		// 请求账户信息
		mApplication.sendRequest(this, "USERACCOUNT");
		super.onResume();
	}

	private Uri uri = null;

	/**
	 * Asks the crop activity for a square 300 x 300 result returned inline, which setPicToView
	 * reads from the "data" extra.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 要求返回图片为300 * 300
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true); // 裁剪结果直接通过data返回
		startActivityForResult(intent, MineFragment.REQUESTCODE_CUTTING);
	}

	private String urlPath;
	private UserBaseInfo userBaseInfo;

	public void setPicToView(Intent picdata) {
		// With no extras, nothing is saved or uploaded.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);
			// Saved under the same file name the camera writes to, so the cropped image replaces
			// the raw photo.
			urlPath = FileUtil.saveFile(mContext, SAVE_IMG_PATH, IMAGE_FILE_NAME, photo);
			// head_url now holds the local path that uploadImage sends, until the next USERACCOUNT
			// reply replaces userInfo.
			mApplication.userInfo.head_url = urlPath;
			/**
			 * 上传服务器
			 */
			uploadImage();
		}
	}

	private void uploadImage() {
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "UPLOADHEADERIMG", mApplication.userInfo.head_url);
	}

	// 处理拍照、选图、裁剪及修改地址的返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as the user cancelling, is ignored.
		if (resultCode == Activity.RESULT_OK) { // 如果返回码正确，则继续解析数据
			switch (requestCode) {
			case REQUESTCODE_PICK:// 直接从相册获取
				try {
					// A pick result with no Intent throws inside the try; the exception is caught
					// and printed, and no crop starts.
					uri = data.getData();
					startPhotoZoom(data.getData());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			case REQUESTCODE_TAKE:// 调用相机拍照
				// The photo is read from the EXTRA_OUTPUT file rather than from data, which the
				// camera may leave empty when it writes to a given output.
				File temp = new File(SAVE_IMG_PATH + IMAGE_FILE_NAME);
				startPhotoZoom(Uri.fromFile(temp));
				break;
			case REQUESTCODE_CUTTING:// 取得裁剪后的图片
				// A crop result without an Intent is skipped.
				if (data != null) {
					setPicToView(data);
				}
				break;
			case REQUESTCODE_ALERT_ADDRESS:
				// Shows the "returnContent" extra in a toast.
				address = data.getStringExtra("returnContent");
				UIHelper.ToastMessage(mContext, address);
				break;
			}
		}
	}

	/**
	 * 加载本地图片
	 * 
	 * @param pathString
	 * @return
	 */
	public Bitmap getDiskBitmap(String pathString) {
		// Returns null when the file does not exist or cannot be decoded; any exception is
		// swallowed.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}

		return bitmap;
	}

	/**
	 * 加载本地图片
	 * 
	 * @param pathString
	 * @return
	 */
	public Drawable getDiskDrawable(String pathString) {
		// Always returns a BitmapDrawable, wrapping a null bitmap when the file is missing or the
		// path is null, so callers never receive null.
		Bitmap bitmap = null;
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(pathString);
			}
		} catch (Exception e) {
		}

		return new BitmapDrawable(null, bitmap);
	}

	/**
	 * 显示拍照/选图菜单
	 */
	private void showMenuWindow() {
		// Any menu already shown under the same tag is removed in this transaction, and the
		// transaction is added to the back stack so Back closes the new menu.
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(SelectMenuWindow.TAG);

		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		menuWindow = SelectMenuWindow.newInstance(windowItemOnClick);
		menuWindow.show(ft, SelectMenuWindow.TAG);
	}

}
