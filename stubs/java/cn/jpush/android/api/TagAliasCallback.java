/*
 * Plain stand-in for the JPush push SDK's TagAliasCallback: how setAliasAndTags answers.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
