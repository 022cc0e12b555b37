/*
 * Plain stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves and whose push
 * server can't be had here. It keeps the alias and tags it is given; with no push server to reach,
 * setAliasAndTags answers with the SDK's timeout code 6002.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	public static final int TIMEOUT = 6002;

	public static String alias = "";
	public static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			// Calls back at once, on the caller's thread; real JPush calls back asynchronously.
			callback.gotResult(TIMEOUT, alias, tags);
		}
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
