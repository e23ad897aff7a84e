/*
 * Stand-in for the Umeng analytics SDK (not served by any registry here): logs which screen was
 * shown and for how long, under the tag MobclickAgent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> resumed = new HashMap<>();

    public static void onResume(Context context) {
        resumed.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    /**
     * This stub only logs locally; the Umeng SDK reports the session to its servers.
     */
    public static void onPause(Context context) {
        Long since = resumed.remove(context.getClass().getName());
        if (since != null) {
            Log.i("MobclickAgent", context.getClass().getName() + " shown for "
                    + (SystemClock.elapsedRealtime() - since) + " ms");
        }
    }
}
