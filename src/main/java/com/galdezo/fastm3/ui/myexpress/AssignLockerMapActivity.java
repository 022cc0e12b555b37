/*
 * Shows the parcel lockers on a map so the current parcel can be assigned to one, booked into one,
 * or have its assignment cancelled. onCreate sets up the map and location client, wires the click
 * listeners, then asks for the locker list; every server reply comes back through handleUiData,
 * keyed by the request name. Tapping a locker marker opens an info window. Tapping that window
 * opens a dialog that sends CANCELBOOKEXPRESS, BOOKEXPRESS or ASSIGNLOCKER. An ASSIGNLOCKER reply
 * opens a second dialog that sends AFFIRMASSIGN. Location runs between onStart and onStop, and
 * only the first fix centres the map.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.entity.AssignLockerInfo;
import com.galdezo.fastm3.entity.ExpressEntity;
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.ui.PublicDialog;
import com.galdezo.fastm3.ui.fragment.MineFragment;
import com.galdezo.fastm3.utils.FM3Log;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图方式指定快递柜
 */
public class AssignLockerMapActivity extends BaseActivity {

	/**
	 * Injected by ViewUtils.inject in onCreate, so it is null until that call; initView reads it.
	 */
	@ViewInject(R.id.assign_locker_map)
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocClient;
	private BDLocationListener mLocListener;
	/**
	 * Only the first location fix drops the own-position marker and centres the map. Later fixes
	 * just overwrite mLatitude and mLongitude. The flag is never reset, so a restart in onStart
	 * does not recentre.
	 */
	private boolean isFirstLoC = true;
	private double mLatitude, mLongitude;
	
	@ViewInject(R.id.locker_map_to_list)
	private ImageView locker_map_to_list;
	@ViewInject(R.id.express_no_layout)
	private RelativeLayout express_no_layout;
	@ViewInject(R.id.express_no)
	private TextView express_no_name;
	
	private Context mContext;
	private AssignLockerMapActivity mActivity;
	private List<LockerInfo> dataList;
	private ExpressEntity express;
	private AssignLockerInfo assignLockerInfo;
	/**
	 * Set each time showAssignLockerDialog runs and read later by that dialog's confirm button, so
	 * the most recently opened dialog decides between cancelling and assigning.
	 */
	private boolean isCancelAssgin = false;//是否是取消指定的dialog
	/**
	 * Holds the last locker marker added in the list loop; the marker click listener uses its own
	 * parameter instead.
	 */
	private Marker marker;
	private String whereFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK has to be initialized before setContentView inflates the layout holding the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_assign_locker_map);
		ViewUtils.inject(this);
		mContext = this;
		mActivity = this;
		// initView must run before initEvent because it creates mBaiduMap, which initEvent
		// registers a listener on. It also creates mLocClient, which onStart uses.
		initView();
		initEvent();
		requestData();
	}

	private void initView(){
		initTitile("指定快递柜");
		// May be null when the screen is opened from MineFragment, since that path never reads its
		// fields here.
		express = (ExpressEntity) getIntent().getSerializableExtra("ExpressEntity");
		whereFrom = getIntent().getStringExtra("whereFrom");
		// From MineFragment the parcel header is hidden; from any other caller express must be
		// present, because its company and number are shown.
		if(whereFrom.equals(MineFragment.TAG)){
			express_no_layout.setVisibility(View.GONE);
		}else{
			express_no_name.setText(express.express_company+"  "+express.express_no);
		}
		
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(19.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setMyLocationEnabled(false);// 不显示百度地图定位图标
		// If the map's second child view is an ImageView or ZoomControls, it is hidden without
		// changing the layout.
		View child = mMapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		initLocation();
	}
	
	private void initEvent(){
		locker_map_to_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reopens the same choice as a list with the same parcel and origin, and finishes
				// this screen so the two do not stack.
				AssignLockerActivity.actionStart(mContext,express,whereFrom);
				AssignLockerMapActivity.this.finish();
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(final Marker marker) {
				LatLng ll = marker.getPosition();
				// Moves the info window anchor 35 pixels up in screen space, then converts it back
				// to map coordinates, so the bubble sits above the icon. For example, a marker at
				// screen y=400 gives an anchor at y=365. Returning true consumes the click.
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);// 将地图上的某个点的坐标转换为屏幕坐标

				p.y -= 35;// 点击mark后生成的弹出气泡向上移动一段距离

				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

				InfoWindow mInfoWindow = new InfoWindow(infoWindowText(marker),
						llInfo, 0);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}
	

	private void requestData() {
		// The result arrives in handleUiData under the same "LOCKERLIST" key.
		mApplication.sendRequest(this, "LOCKERLIST",false);
	}
	
	/**
	 * An empty coordinate becomes 0, so a locker without coordinates is placed at latitude and
	 * longitude 0. Non-numeric text makes Double.parseDouble throw NumberFormatException.
	 */
	private double strToDouble(String str) {
		FM3Log.i(getClass().getSimpleName(), str);
		if (str.equals(""))
			str = "0";
		return Double.parseDouble(str);
	}
	
	/**
	 * 百度地图定位
	 */
	private void initLocation() {

		mLocClient = new LocationClient(this);
		mLocListener = new MyLocListenner();
		// 注册监听函数
		mLocClient.registerLocationListener(mLocListener);
		// 配置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		// 返回的定位结果是百度经纬度，默认值gcj02
		option.setCoorType("bd09ll");
		option.setOpenGps(true);
		// 设置发起定位请求的间隔时间为1000ms
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);

	}
	
	class MyLocListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();

			if (isFirstLoC) {
				locToSelf(mLatitude, mLongitude);
				isFirstLoC = false;
			}
		}

				
	}

	/**
	 *将选中的快递柜 覆盖到百度地图上
	 * @param latLng
	 * @param i
	 */
	private void addOverlayOptions(LatLng latLng,int i){
		BitmapDescriptor bitmap = BitmapDescriptorFactory
	            .fromResource(R.drawable.img_circum_locker);
		OverlayOptions option = new MarkerOptions()
    	.position(latLng)
    	.icon(bitmap).title(dataList.get(i).locker_name)
    	.zIndex(5);
		marker = (Marker) mBaiduMap.addOverlay(option);
		Bundle bundle = new Bundle();  
        bundle.putSerializable("lockerInfo", dataList.get(i));  
        marker.setExtraInfo(bundle);  
	}
	
	/**
	 * Builds the bubble shown above a tapped marker: a 50 px high label with the marker title and
	 * an icon on its right. Its own click listener opens the assign dialog.
	 */
	private TextView infoWindowText(final Marker marker){
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,50);
		
		TextView location = new TextView(getApplicationContext());
		location.setBackgroundResource(R.drawable.img_locker_info_bg);
		location.setGravity(Gravity.CENTER_VERTICAL);
		location.setLayoutParams(params);
		location.setPadding(30, 0, 30, 7);
		location.setTextColor(getResources().getColor(R.color.White));
		Drawable drawable = getResources().getDrawable(R.drawable.img_assign_locker_map);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		location.setCompoundDrawables(null, null, drawable, null);
		location.setText(marker.getTitle());
		
		System.out.println("marker.getTitle()--->"+marker.getTitle());
		
		location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 我的位置和中心快递柜不可指定; opened from Mine there is no parcel to assign
				if(express != null && !marker.getTitle().equals("我的位置")&&!marker.getTitle().equals("中心快递柜")){
					showAssignLockerDialog(marker);
				}
				
			}
		});
		return location;
	}

	/**
	 * Adds the own-position marker first, then animates the camera to it.
	 */
	private void locToSelf(double latitude, double longitude) {
		System.out.println("定位到我的位置。");
		LatLng latLng = new LatLng(latitude, longitude);
		addOverlayOptions(latLng);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(msu);
	}
	
	/**
	 * 覆盖物 我现在的位置
	 * 
	 * @param latLng
	 */
	private void addOverlayOptions(LatLng latLng){
		BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.img_location_self);
		OverlayOptions option = new MarkerOptions()
    	.position(latLng)
    	.icon(bitmap).title("我的位置")
    	.zIndex(5);
		mBaiduMap.addOverlay(option);
	}
	
	/**
	 * The extra keys must match those read in initView.
	 */
	public static void actionStart(Context context,ExpressEntity express,String whereFrom) {
		Intent intent = new Intent(context, AssignLockerMapActivity.class);
		intent.putExtra("ExpressEntity", express);
		intent.putExtra("whereFrom", whereFrom);
		context.startActivity(intent);
	}

	/**
	 * Picks one of three prompts from express.locker_id. If it equals the tapped locker's id (say
	 * both are "A12"), the dialog shows the current locker, hides the action row and enters cancel
	 * mode. A different id asks to switch to the new locker. A null or empty id asks to assign it
	 * for the first time.
	 */
	private void showAssignLockerDialog(Marker marker) {
		final LockerInfo entity = (LockerInfo) marker.getExtraInfo().getSerializable("lockerInfo");
		String string_tx;
		final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);
		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);
		LinearLayout dialog_do_layout = (LinearLayout) dialog.findViewById(R.id.dialog_do_layout);
			if(express.locker_id != null &&!express.locker_id.equals("")){
				if(express.locker_id.equals(entity.locker_id)){
					 string_tx = "当前已指定的快递柜    <font color= 'red'>" + entity.locker_name
						+ "</font>";
					sure.setText("是");
					cancel.setText("否");
					isCancelAssgin = true;
					dialog_do_layout.setVisibility(View.GONE);
				}else{
					 string_tx = "是否将" + " <font color= 'red'>" + entity.locker_name
								+ "</font>设置为新的指定快递柜？";
					 isCancelAssgin = false;
				}
				 
			}else{
				string_tx = "是否将" + " <font color= 'red'>" + entity.locker_name
						+ "</font>设置为指定快递柜？";
				isCancelAssgin = false;
			}
		// Html.fromHtml renders the font tag, so the locker name appears in red.
		content.setText(Html.fromHtml(string_tx));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isCancelAssgin){
					UIHelper.showLoadingDialog(mContext,"取消中...");
					// Cancel mode sends the parcel number with the flag "1".
					mApplication.sendRequest(mActivity,
							"CANCELBOOKEXPRESS",
							express.express_no,"1");
				}else{
					// assignLockerInfo must be filled before the request that carries it;
					// affirmRequest reuses the same object later.
					saveAssignInfo(entity);
					UIHelper.showLoadingDialog(mContext,"指定中...");
					// AssignLockerActivity.fromContext decides the request. It is BOOKEXPRESS when
					// that screen was reached from the search or booking screens, and ASSIGNLOCKER
					// otherwise.
					if (AssignLockerActivity.fromContext instanceof SearchExpressActivity || AssignLockerActivity.fromContext instanceof BookLockerActivity) {
						mApplication.sendRequest(mActivity,
								"BOOKEXPRESS", assignLockerInfo);
					} else {
						mApplication.sendRequest(mActivity,
								"ASSIGNLOCKER", assignLockerInfo);
					}
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 保存指定快递柜的信息
	 */
	protected void saveAssignInfo(LockerInfo entity) {
		assignLockerInfo = new AssignLockerInfo();
		assignLockerInfo.send_type = "1";
		assignLockerInfo.express_no = express.express_no;
		assignLockerInfo.locker_id = entity.locker_id;
		assignLockerInfo.locker_name = entity.locker_name;
	}
	
	@Override
	public void handleUiData(Object obj, Object data) {
		// Closes whichever loading dialog the preceding request opened.
		UIHelper.closeLoadingDialog();
		if ("LOCKERLIST".equals(obj)) {
			dataList = (List<LockerInfo>) data;
			if (dataList.size() != 0) {
				List<LatLng> mLatLngs = new ArrayList<LatLng>();

				// One marker is added per locker; an empty list adds none.
				for (int i = 0; i < dataList.size(); i++) {
					LatLng latLng = new LatLng(
							strToDouble(dataList.get(i).latitude),
							strToDouble(dataList.get(i).longitude));
					
					addOverlayOptions(latLng,i);
					mLatLngs.add(latLng);
				}
			}
		}else if ("BOOKEXPRESS".equals(obj)) {
			// Finishes this screen. When the flow began at the search screen, that screen is also
			// finished and the booking list is opened in its place.
			this.finish();
			if (AssignLockerActivity.fromContext instanceof SearchExpressActivity) {
				((SearchExpressActivity)AssignLockerActivity.fromContext).finish();
				UIHelper.startActivity(mContext, BookLockerActivity.class);
			}
		} else if ("ASSIGNLOCKER".equals(obj)) {
			// The ASSIGNLOCKER reply is a message string that the user has to accept or decline.
			showAffirmDialog((String) data);
		} else if ("AFFIRMASSIGN".equals(obj)) {//用户确认指定
			UIHelper.ToastMessage(mContext, "操作成功");
			finish();
		}
	}
	
	/**
	 * 确认指定的提示框
	 */
	private void showAffirmDialog(String message) {
		final PublicDialog dialog = new PublicDialog(mContext);
		dialog.setContentTx(message);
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
		dialog.show();
	}
	
	/**
	 * 再次确认指定
	 * @param affirm_assign
	 */
	private void affirmRequest(String affirm_assign){
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(mActivity, "AFFIRMASSIGN", assignLockerInfo,affirm_assign);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mMapView.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate, so mLocClient already exists. The isStarted check avoids a second
		// start when the screen returns to the foreground.
		mBaiduMap.setMyLocationEnabled(true);
		if (!mLocClient.isStarted()) {
			mLocClient.start();
			System.out.println("mLocClient is start!");
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 退出时停止定位
		if (mLocClient.isStarted()) {
			mLocClient.stop();
		}

	}
	
}
