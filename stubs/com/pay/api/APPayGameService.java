/*
 * Stand-in for the billing SDK, which this build cannot have: only the members the project calls.
 * Billing service stand-in: it takes no payment, see APPayGameService.
 */
package com.pay.api;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pay.AndroidPay;

import java.util.Arrays;

/**
 * Answers every purchase as unpaid. Only a test's own call to payNextForTest makes the next one
 * paid. The launch arguments are kept in lastLaunch; reset() clears the state.
 */
public class APPayGameService {
    private static final String TAG = "APPayGameService";
    public static final int RESULT_UNPAID = -1;

    public static IAPPayGameServiceCallBack delegate;
    public static Object[] lastLaunch;
    // The currency icon loaded from the activity's resources.
    public static Drawable icon;
    private static boolean nextPaid;

    public static void reset() {
        delegate = null;
        lastLaunch = null;
        icon = null;
        nextPaid = false;
    }

    // For tests only.
    public static void payNextForTest() {
        nextPaid = true;
    }

    public static void SetDelegate(IAPPayGameServiceCallBack callBack) {
        Log.d(TAG, "SetDelegate");
        delegate = callBack;
    }

    public static void LaunchSaveCurrencyView(String openId, String openKey, String sessionId,
            String sessionType, String zoneId, String pf, String pfKey, String acctType, String saveValue,
            boolean isCanChange, int resId) {
        lastLaunch = new Object[] {openId, openKey, sessionId, sessionType, zoneId, pf, pfKey, acctType,
                saveValue, isCanChange, resId};
        Log.d(TAG, "LaunchSaveCurrencyView " + Arrays.toString(lastLaunch));
        icon = AndroidPay.activity.getResources().getDrawable(resId);
        if (openId == null || openId.isEmpty() || openKey == null || openKey.isEmpty()) {
            delegate.PayGameNeedLogin();
            return;
        }
        APPayResponseInfo info = new APPayResponseInfo();
        if (nextPaid) {
            nextPaid = false;
            info.resultCode = 0;
            info.realSaveNum = Integer.parseInt(saveValue);
        } else {
            info.resultCode = RESULT_UNPAID;
            info.extendInfo = "unpaid";
        }
        delegate.PayGameServiceCallBack(info);
    }
}
