/*
 * Shows a map of nearby parcel lockers and lets the user set or clear one as their default locker.
 * onCreateView initialises the map SDK and injects the layout, initView sets up the map and the
 * location client, and initEvent wires marker taps and, unless school_attr is "2", requests the
 * locker list. handleUiData turns the "LOCKERLIST" reply into markers that each carry their
 * LockerInfo. Tapping a marker opens an info window, and clicking that window opens a dialog that
 * sends "DEFAULTLOCKER" or "CANCELDEFAULT". The location client started in onStart feeds
 * MyLocListenner, which centres the map on the first fix after creation or after each pause.
 */
package com.galdezo.fastm3.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseFragment;
import com.galdezo.fastm3.entity.LockerInfo;
import com.galdezo.fastm3.ui.myexpress.AssignLockerMapActivity;
import com.galdezo.fastm3.utils.FM3Log;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CircumLockerFragment extends BaseFragment {
	
	@ViewInject(R.id.assign_locker_map) private MapView mMapView;
	@ViewInject(R.id.title_left_img) private ImageView title_left_img;
	@ViewInject(R.id.express_no_layout) private RelativeLayout express_no_layout;
	@ViewInject(R.id.tips_layout) private LinearLayout tips_layout;
	@ViewInject(R.id.tips_text) private TextView tips_text;
	private Context mContext;
	/**
	 * Kept because inside the dialog's anonymous click listeners `this` is the listener, not the
	 * fragment, and sendRequest needs the fragment.
	 */
	private CircumLockerFragment mFragment;
	private BaiduMap mBaiduMap;
	private List<LockerInfo> dataList;
	/**
	 * Holds the marker added most recently by addOverlayOptions(LatLng, int); each call overwrites
	 * it.
	 */
	private Marker marker;
	
	// 定位相关声明
	private double mLatitude;
	private double mLongitude;
	private LocationClient mLocClient;
	private BDLocationListener mLocListener;
	/**
	 * True until a location fix has centred the map; onPause sets it back so the next fix after
	 * returning centres the map again.
	 */
	private boolean isFirstLoC = true;
	/**
	 * Set each time showAssignLockerDialog builds a dialog and read when that dialog's confirm
	 * button is tapped.
	 */
	private boolean isCancelDefault = false;

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mFragment = this;
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(mContext.getApplicationContext());
		mView = inflater.inflate(R.layout.activity_assign_locker_map, null);
		ViewUtils.inject(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		setImmerStatusBar();
		initTitile("周围快递柜");	//标题
		//隐藏界面部分组件
		express_no_layout.setVisibility(View.GONE);
		title_left_img.setVisibility(View.GONE);
		//设置提示文字
		tips_layout.setVisibility(View.VISIBLE);
		String text = "<font color= 'red'>点击图标标注</font>可设置为快递默认柜";
		tips_text.setText(Html.fromHtml(text));
		//初始化地图
		mBaiduMap = mMapView.getMap();
		// 定义地图状态
		LatLng latLng = new LatLng(0,0);
		// The camera starts at (0,0) at zoom 19 until the first location fix moves it through
		// locToSelf.
		MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(19).build();
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
		mBaiduMap.setMapStatus(msu);
		//不显示我的位置图标
		mBaiduMap.setMyLocationEnabled(false);
		// 隐藏百度地图的logo
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		// 不显示地图比例尺/隐藏缩放控件
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		//初始化定位
		initLocation();
	}
	
	/**
	 * The tag "LOCKERLIST" is the key that handleUiData matches to draw the markers.
	 */
	private void requestData() {
		//通过网络获取快递柜数据
		mApplication.sendRequest(this,"LOCKERLIST",false);		//首页通用：周围柜列表
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag,Object data) {
		// Closed for every tag, which also ends the loading dialogs opened by the confirm button
		// in showAssignLockerDialog.
		UIHelper.closeLoadingDialog();
		if ("LOCKERLIST".equals(tag)) {
			dataList = (List<LockerInfo>)data;
			// With an empty list the map keeps no locker markers; the list is still stored in
			// dataList because addOverlayOptions reads entries from it by index.
			if (dataList.size()==0) {
				return;
			}
			// 在地图上显示
			LatLng point = null;
			List<LatLng> points = new ArrayList<LatLng>();
			// Coordinates arrive as strings and pass through strToDouble, so a locker with
			// latitude "" and longitude "113.3" is placed at (0, 113.3); the index i lets
			// addOverlayOptions read the same entry.
			for (int i = 0; i < dataList.size(); i++) {
				point = new LatLng(strToDouble(dataList.get(i).latitude),
						strToDouble(dataList.get(i).longitude));
				addOverlayOptions(point, i);	//绘制标签
				points.add(point);
			}
		}else if ("DEFAULTLOCKER".equals(tag)) {
			UIHelper.ToastMessage(mContext, "默认快递柜设置成功");
		}else if ("CANCELDEFAULT".equals(tag)) {
			UIHelper.ToastMessage(mContext, "取消默认快递柜成功");
		}
	}

	@Override
	protected void initEvent() {
		//地图加载完成回调接口
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				mMapView.setVisibility(View.VISIBLE);
			}
		});
		// 绑定标注点击事件
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Lifts the window's anchor above the icon: the marker is projected to screen
				// pixels, moved 35 px up and projected back, so a marker at pixel (400, 600) gets
				// its window anchored at (400, 565).
				LatLng ll = marker.getPosition();
				Projection projection = mBaiduMap.getProjection();
				Point p = projection.toScreenLocation(ll);
				p.y -= 35;
				LatLng llInfo = projection.fromScreenLocation(p);
				InfoWindow mInfoWindow = new InfoWindow(infoWindowText(marker), llInfo, 0);
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the tap as handled by this listener.
				return true;
			}
		});
		// When school_attr equals "2" no request is sent, so only the user's own position marker
		// appears.
		if (!mApplication.loginReceive.school_attr.equals("2")) {	// school_attr为2时不加载快递柜
			requestData();
		}
	}
	
	/**
	 * An empty string is parsed as "0", giving 0.0; any other text goes to Double.parseDouble,
	 * which throws NumberFormatException on non-numeric input.
	 */
	private double strToDouble(String str){
		FM3Log.i(this.getClass().getSimpleName(), str);
		return Double.parseDouble(str.equals("") ? "0" : str);
	}
	
	// 百度地图定位
	private void initLocation() {
		//定位初始化
		mLocClient = new LocationClient(getActivity().getApplicationContext());
		// The client is only configured here; onStart starts it and onStop stops it.
		mLocListener = new MyLocListenner();
		mLocClient.registerLocationListener(mLocListener);
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);// 需要地址信息
		option.setCoorType("bd09ll");
		option.setOpenGps(true);	 	// 打开gps
		// Fixes keep arriving every second; each one updates mLatitude and mLongitude, but only
		// the first per isFirstLoC cycle moves the map.
		option.setScanSpan(1000);	 	// 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
	}
	
	/**
	 * 添加marker标注
	 * @param point 坐标
	 * @param position 在列表中位置
	 */
	private void addOverlayOptions(LatLng point,int position){
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.img_circum_locker);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
			.position(point)					// 设置位置中心点坐标
			.icon(bitmap)						// 设置marker图标
			.title(dataList.get(position).locker_name)
			.zIndex(5);
		// The cast holds because MarkerOptions always produce a Marker overlay.
		marker = (Marker) mBaiduMap.addOverlay(option);
		//Marker传递信息
		Bundle bundle = new Bundle();
		// Stored under "lockerInfo", the key showAssignLockerDialog reads back when the info
		// window is clicked.
		bundle.putSerializable("lockerInfo", dataList.get(position));
		marker.setExtraInfo(bundle);
	}
	
	/**
	 * Builds the info window view: a 50 px high white label with the marker title and an icon on
	 * its right; clicking it opens the dialog for locker markers only, because the own-position
	 * marker titled "我的位置" carries no LockerInfo bundle.
	 */
	private TextView infoWindowText(final Marker marker){
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 50);
		TextView location = new TextView(getActivity().getApplicationContext());
		location.setBackgroundResource(R.drawable.img_locker_info_bg);
		location.setGravity(Gravity.CENTER_VERTICAL);
		location.setLayoutParams(param);
		location.setPadding(30, 0, 30, 7);
		location.setTextColor(getResources().getColor(R.color.White));
		Drawable drawable = getResources().getDrawable(R.drawable.img_assign_locker_map);  
        // 这一步必须要做,否则不会显示.  
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		location.setCompoundDrawables(null, null, drawable, null);// 设置图片在文字的右边  
		location.setText(marker.getTitle());
		location.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (!marker.getTitle().equals("我的位置")) {
					showAssignLockerDialog(marker);
				}
			}
		});
		return location;
	}
	
	/**
	 * newLatLng changes only the centre, so the zoom of 19 set in initView is kept while the
	 * camera animates to the fix and a position marker is added there.
	 */
	private void locToSelf(double lat, double lng) {
		System.out.println("定位到我的位置。");
		// 定义地图状态
		LatLng latLng =  new LatLng(lat,lng);
		addOverlayOptions(latLng);	//绘制标签
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(msu);
	}
	
	/**
	 * Own-position marker: a different icon, the fixed title that infoWindowText checks, and no
	 * extra-info bundle.
	 */
	private void addOverlayOptions(LatLng point){
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
			.fromResource(R.drawable.img_location_self);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions()
			.position(point)					// 设置位置中心点坐标
			.icon(bitmap)						// 设置marker图标
			.title("我的位置")
			.zIndex(5);
		mBaiduMap.addOverlay(option);
	}
	
	/**
	 * Launches AssignLockerMapActivity with the three values as extras.
	 */
	@SuppressWarnings("static-access")
	public static void actionStart(Context context,String express_no,String express_company,String whereFrom){
		Intent intent = new Intent(context,AssignLockerMapActivity.class);
		intent.putExtra("express_no", express_no);
		intent.putExtra("express_company", express_company);
		intent.putExtra("whereFrom", whereFrom);
		context.startActivity(intent);
	}
	
	/**
	 * 设置默认快递柜对话框
	 * @param marker
	 */
	private void showAssignLockerDialog(Marker marker) {
		// Reads back the LockerInfo attached by addOverlayOptions(LatLng, int).
		final LockerInfo lockerInfo = (LockerInfo) marker.getExtraInfo().getSerializable("lockerInfo");
		final Dialog dialog = new Dialog(mContext, R.style.loading_dialog);
		dialog.setContentView(R.layout.dialog_assign_locker);
		TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure);
		String text;
		// 首先判断是否已经有默认柜了，如果有，那么就判断是否需要取消默认柜
		if (mApplication.userInfo.locker_id != null
				&& !mApplication.userInfo.locker_id.equals("")) {
			System.out.println("mApplication.userInfo.locker_no--->" + mApplication.userInfo.locker_id);
			System.out.println("entity.no--->" + lockerInfo.locker_id);
			if (mApplication.userInfo.locker_id.equals(lockerInfo.locker_id)) {
				text = "是否取消默认快递柜 <font color= 'red'>"
						+ lockerInfo.locker_name + "</font>？";
				sure.setText("是");
				cancel.setText("否");
				isCancelDefault = true;
			} else {
				text = "是否将 <font color= 'red'>"
						+ lockerInfo.locker_name	+ "</font>设置为新的默认快递柜？";
				isCancelDefault = false;
			}
		} else {
			text = "是否将 <font color= 'red'>"
					+ lockerInfo.locker_name + "</font>设置为默认快递柜？";
			isCancelDefault = false;
		}
		content.setText(Html.fromHtml(text));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCancelDefault) {	//取消默认快递柜
					UIHelper.showLoadingDialog(mContext,"取消中...");
					// The cancel request sends "1" instead of a locker id.
					mApplication.sendRequest(mFragment, "CANCELDEFAULT","1");	//首页通用：取消默认快递柜
				}else {	//设置为默认快递柜
					UIHelper.showLoadingDialog(mContext,"设置中...");
					mApplication.sendRequest(mFragment, "DEFAULTLOCKER",lockerInfo.locker_id);	//首页通用：设置默认快递柜
				}
				// The dialog closes at once while the loading dialog stays up until handleUiData
				// closes it.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	//重写onStart、onStop方法，开启、关闭定位
	@Override
	public void onStart() {
		// Turns on the my-location layer that initView switched off, and starts the client only if
		// it is not already running.
		super.onStart();
		// 显示我的位置
		mBaiduMap.setMyLocationEnabled(true);
		// 开启定位
		if (!mLocClient.isStarted())
			mLocClient.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The MapView gets its destroy, pause and resume calls from the matching fragment
		// lifecycle methods.
		mMapView.onDestroy();
	}
	
	/**
	 * 不在前台界面时，重置首次定位标记
	 */
	@Override
    public void onPause() {
		super.onPause();
		// Reset here so the first fix after the user comes back recentres the map.
		isFirstLoC = true;
		mMapView.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Location updates stop while the fragment is not visible; onStart restarts them.
		if (mLocClient.isStarted())
			mLocClient.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	// 定位SDK监听函数
	class MyLocListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// 获取百度地图坐标的方式
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
			if (isFirstLoC) {
				// 定位到我的位置
				locToSelf(mLatitude, mLongitude);
				isFirstLoC = false;	
			}
		}
	}
}
