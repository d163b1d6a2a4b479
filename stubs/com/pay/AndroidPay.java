/*
 * Stand-in for the billing SDK, which this build cannot have: only the members the project calls.
 * Billing service stand-in: it takes no payment, see APPayGameService.
 */
package com.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Keeps the settings it is given in static fields; reset() clears them.
 */
public class AndroidPay {
    private static final String TAG = "AndroidPay";

    public static Activity activity;
    public static String offerId;
    public static String env;
    public static boolean logEnable;
    public static int screenType;
    public static String propUnit;
    public static boolean elseNumberVisible;
    public static boolean destroyed;

    public static void reset() {
        activity = null;
        offerId = null;
        env = null;
        logEnable = false;
        screenType = 0;
        propUnit = null;
        elseNumberVisible = false;
        destroyed = false;
    }

    public static void Initialize(Activity gameActivity) {
        Log.d(TAG, "Initialize " + gameActivity);
        activity = gameActivity;
        destroyed = false;
    }

    public static void setOfferId(String id) {
        Log.d(TAG, "setOfferId " + id);
        offerId = id;
    }

    public static void setEnv(String payEnv) {
        Log.d(TAG, "setEnv " + payEnv);
        env = payEnv;
    }

    public static void setLogEnable(boolean enable) {
        Log.d(TAG, "setLogEnable " + enable);
        logEnable = enable;
    }

    public static void setScreenType(int type) {
        Log.d(TAG, "setScreenType " + type);
        screenType = type;
    }

    public static void setPropUnit(String unit) {
        Log.d(TAG, "setPropUnit " + unit);
        propUnit = unit;
    }

    public static void setElseNumberVisible(boolean visible) {
        Log.d(TAG, "setElseNumberVisible " + visible);
        elseNumberVisible = visible;
    }

    public static void Destory() {
        Log.d(TAG, "Destory");
        destroyed = true;
    }
}
