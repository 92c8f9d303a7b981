/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the outcome of setting a push
 * alias and tags (code 0 is success). JPush is a service and is not rebuilt here.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
