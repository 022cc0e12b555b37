/*
 * Plain billing stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves and whose
 * app and payment servers can't be had here. No WeChat app is installed, so a request is never handed
 * on and no payment is ever reported as made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
