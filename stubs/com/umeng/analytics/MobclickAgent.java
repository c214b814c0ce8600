// Stand-in for Umeng's MobclickAgent analytics (not served by any registry): records the calls for tests.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** "resume:<SimpleClassName>" / "pause:<SimpleClassName>", in call order */
    public static final List<String> calls = new ArrayList<String>();

    public static void onResume(Context context) {
        calls.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("pause:" + context.getClass().getSimpleName());
    }
}
