/*
 * Dialog fragment with take photo, pick photo and cancel buttons; the caller supplies one click
 * listener through newInstance, and both photo buttons call it, so the listener tells them apart
 * by the clicked view's id.
 */
package com.galdezo.fastm3.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdezo.fastm3.R;

/**
 * 选择头像来源的菜单：拍照、相册、取消
 */
public class SelectMenuWindow extends DialogFragment {

	public static final String TAG = SelectMenuWindow.class.getSimpleName();

	/**
	 * Kept only in a field, not in the fragment's arguments; newInstance is the only place that
	 * sets it.
	 */
	private View.OnClickListener itemClickListener;

	public static SelectMenuWindow newInstance(View.OnClickListener itemClickListener) {
		SelectMenuWindow window = new SelectMenuWindow();
		window.itemClickListener = itemClickListener;
		return window;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run in onCreate, before the dialog is built, to take effect.
		setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.popupwindow_select_photo, container, false);
		view.findViewById(R.id.takePhotoBtn).setOnClickListener(itemClickListener);
		view.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemClickListener);
		// Cancel only dismisses; the photo buttons do not dismiss the window by themselves here.
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
