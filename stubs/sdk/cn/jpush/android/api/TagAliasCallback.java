/*
 * Stand-in for the push service SDK (JPush), which can't be had here: the callback of setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
