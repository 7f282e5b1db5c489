// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves. The push
// service is not rebuilt: nothing is registered with a server and no push arrives. The alias and
// tags it is given are kept here.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public final class JPushInterface {
    /**
     * The alias and tags last recorded; a null argument leaves the recorded value as it is.
     */
    public static String alias;
    public static Set<String> tags;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = tags;
        }
        callback.gotResult(0, alias, tags);
    }
}
