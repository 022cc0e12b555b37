/*
 * Shows a web tracking page for a parcel number passed in the intent, inside an in-app WebView.
 * onCreate injects the views and then calls initView, which sets up the WebView and starts loading
 * the query URL with the encoded number. It then calls initEvent, which keeps link clicks inside
 * the view, closes the loading dialog when a page reports full progress, and answers geolocation
 * prompts. The back key steps back through the WebView history before it leaves the activity.
 */
package com.galdezo.fastm3.ui.myexpress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdezo.fastm3.R;
import com.galdezo.fastm3.common.BaseActivity;
import com.galdezo.fastm3.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 快递100查询
 * 
 */
public class Express100Activity extends BaseActivity {
	@ViewInject(R.id.express_webview)
	private WebView mWebView;
	@ViewInject(R.id.title_left_img)
	private ImageView title_left_img;
	@ViewInject(R.id.img_back)
	private ImageView img_back;
	@ViewInject(R.id.top_layout)
	private TextView top_layout;

	private Context mContext;
	private String express_no;
	private WebSettings webSettings;

	/**
	 * The encoded parcel number is appended after "nu=". isQueryOrigin also parses this URL to get
	 * the host and scheme that an origin must match.
	 */
	private String url = "https://m.kuaidi100.com/result.jsp?com=&nu=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_100);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		initEvent();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		setImmerStatusBar(R.color.Blue);
		// The dialog opened here stays up until onProgressChanged reports 100.
		UIHelper.showLoadingDialog(mContext, "查询中...");
		// 0.从意图获取参数expressno
		express_no = getIntent().getStringExtra("express_no");

		// 1.设置属性
		webSettings = mWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The query page needs JavaScript, and the annotation on initView silences the lint
		// warning about it.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		mWebView.setBackgroundResource(R.color.White);
		// 2.loadurl
		mWebView.loadUrl(url + Uri.encode(express_no));
		// 3.启用数据库
		webSettings.setDatabaseEnabled(true);
		// 4.设置定位的数据库路径
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		// 5.启用地理定位
		webSettings.setGeolocationEnabled(true);
		// 6.配置定位数据库的路径存储
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
	}

	/**
	 * 监听
	 */
	private void initEvent() {
		// 1.设置网页在webview中打开
		mWebView.setWebViewClient(new WebViewClient() {
			// 点击网页中的链接后，做回调
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every clicked link inside this
				// WebView, so no other app takes over the navigation.
				view.loadUrl(url);
				return true;
			}
		});
		// 2.监听网页加载的进程
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// This runs for each page that finishes, including pages reached through links.
				// Each time, the dialog closes, the back image shows and top_layout is hidden.
				if (newProgress == 100) {
					UIHelper.closeLoadingDialog();
					img_back.setVisibility(View.VISIBLE);
					top_layout.setVisibility(View.GONE);
				}
			}

			/**
			 * 权限
			 */
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Permission is granted only to the query page's own origin. The false argument
				// means the answer is not remembered, so the next prompt asks again.
				callback.invoke(origin, isQueryOrigin(origin), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			};
		});

		// 3.返回
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * For example, an origin with the query URL's scheme and host, in any letter case, returns
	 * true. The same host over plain http fails the scheme check. A null origin returns false
	 * before anything is parsed, and an origin with no host fails because equalsIgnoreCase(null)
	 * is false.
	 */
	private boolean isQueryOrigin(String origin) {
		if (origin == null) {
			return false;
		}
		Uri originUri = Uri.parse(origin);
		Uri queryUri = Uri.parse(url);
		return queryUri.getHost() != null
				&& queryUri.getHost().equalsIgnoreCase(originUri.getHost())
				&& queryUri.getScheme().equalsIgnoreCase(originUri.getScheme());
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// While the WebView has history, back goes to the previous page and the event is consumed.
		// Otherwise the default handling runs.
		if (mWebView.canGoBack() && keyCoder == KeyEvent.KEYCODE_BACK) {
			// 让上一个打开的网页显示
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCoder, event);
		}
	}

}
