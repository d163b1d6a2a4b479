/*
 * Stand-in for the security (anti-cheat) SDK, which this build cannot have: only the members the
 * project calls. See TssSdk.
 */
package com.tencent.tp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps what it is given in static fields; reset() clears them. A run plays the SDK's side by
 * calling sendDataToSvr on the kept callback.
 */
public class TssSdk {
    private static final String TAG = "TssSdk";

    public interface ISendDataToSvr {
        int sendDataToSvr(byte[] data, int length);
    }

    public static final ArrayList<TssSdkInitInfo> inits = new ArrayList<TssSdkInitInfo>();
    public static ISendDataToSvr sendDataToSvr;
    public static TssSdkUserInfo userInfo;
    public static TssSdkGameStatusInfo gameStatus;
    // The data handed to the SDK, each cut to its length.
    public static final ArrayList<byte[]> dataToSdk = new ArrayList<byte[]>();

    public static void reset() {
        inits.clear();
        sendDataToSvr = null;
        userInfo = null;
        gameStatus = null;
        dataToSdk.clear();
    }

    public static void init(TssSdkInitInfo info) {
        Log.d(TAG, "init game_id=" + info.game_id);
        inits.add(info);
    }

    public static void setsenddatatosvrcb(ISendDataToSvr callback) {
        Log.d(TAG, "setsenddatatosvrcb");
        sendDataToSvr = callback;
    }

    public static void setuserinfo(TssSdkUserInfo info) {
        Log.d(TAG, "setuserinfo entry_id=" + info.entry_id + " uin_str=" + info.uin_str);
        userInfo = info;
    }

    public static void setgamestatus(TssSdkGameStatusInfo info) {
        Log.d(TAG, "setgamestatus " + info.game_status);
        gameStatus = info;
    }

    public static void senddatatosdk(byte[] data, int length) {
        Log.d(TAG, "senddatatosdk " + length + " bytes");
        dataToSdk.add(Arrays.copyOf(data, length));
    }
}
