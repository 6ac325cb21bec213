// Stand-in for the JPush push SDK's tag/alias callback (the SDK is not served by any registry).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	/** code 0 = the tags were set */
	void gotResult(int code, String alias, Set<String> tags);
}
