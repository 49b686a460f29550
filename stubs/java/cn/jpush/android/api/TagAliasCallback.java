// Stand-in for the JiGuang push SDK's TagAliasCallback, written for this app.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
