/*
 * Plain stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi): the map renderer is not rebuilt.
 * It keeps the map status, puts markers and the info window on the MapView as views at their
 * projected points and reports marker clicks and the first layout.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

public class BaiduMap {
	private final MapView mapView;
	private OnMarkerClickListener markerClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private View infoWindowView;
	boolean myLocationEnabled;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapView.status = update.applyTo(mapView.status);
		mapView.requestLayout();
	}

	/**
	 * Jumps straight to the new status with no animation, unlike the SDK, which moves the map
	 * there over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (mapView.loaded) {
			callback.onMapLoaded();
		}
	}

	void onFirstLayout() {
		if (mapLoadedCallback != null) {
			mapLoadedCallback.onMapLoaded();
		}
	}

	/**
	 * Only marker options are handled: any other overlay options fail the cast here, while the SDK
	 * also draws shapes such as polylines.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		MarkerOptions markerOptions = (MarkerOptions) options;
		ImageView view = new ImageView(mapView.getContext());
		if (markerOptions.icon != null) {
			view.setImageResource(markerOptions.icon.resId);
		}
		view.setContentDescription(markerOptions.title);
		final Marker marker = new Marker(markerOptions, view);
		view.setTag(marker);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		mapView.addView(view);
		return marker;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		if (infoWindowView != null) {
			mapView.removeView(infoWindowView);
		}
		infoWindowView = infoWindow.view;
		infoWindowView.setTag(infoWindow);
		mapView.addView(infoWindowView);
	}

	public Projection getProjection() {
		return new Projection(mapView);
	}
}
