/*
 * Contract for objects that can start an activity expecting a request-coded result.
 */
package com.galdezo.fastm3.common;

import android.content.Intent;

public interface HandleActivityForResult {
	public void startActivityForResult(Intent intent, int requestCode);
}
