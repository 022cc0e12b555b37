/*
 * Activity base whose empty handleUiData and handleError hooks receive the loader's results;
 * subclasses override them.
 */
package com.galdezo.fastm3.common;

import android.support.v4.app.FragmentActivity;

public class AsyncDataActivity extends FragmentActivity {

	/**
	 * 处理客户端向服务器请求数据之后的UI更新处理；
	 * 
	 * @param obj
	 * @param loadDataObject
	 */
	public void handleUiData(Object obj, Object loadDataObject) {
		
	}
	
	public void handleError(Object obj, Object loadDataObject) {
		
	}

}
