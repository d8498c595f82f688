/* Stand-in for Umeng analytics (its served jars' classes carry no stack map frames and fail the JVM's
   verifier here, and it reports to its maker's servers): only what this app calls. Nothing is sent. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
