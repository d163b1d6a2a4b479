/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. Sign-in service stand-in: it signs in a local account for QQ or Weixin
 * instead of asking their apps and servers, and answers the observer at once. What each call
 * receives is kept in the static fields below, where a run can read it; reset() clears them.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class WGPlatform {
    private static final String TAG = "WGPlatform";

    // The game activity recorded by IsDifferentActivity until it is destroyed.
    public static Activity gameActivity;
    public static MsdkBaseInfo baseInfo;
    public static int permission;
    public static WGPlatformObserver observer;
    // The account signed in last, or null.
    public static LoginRet signedIn;
    // The friends the two friends queries answer; none unless a run adds some.
    public static final ArrayList<PersonInfo> friends = new ArrayList<PersonInfo>();
    // One entry a send, share or invite call: its name, then its arguments.
    public static final ArrayList<Object[]> sent = new ArrayList<Object[]>();
    public static String channelId = "10000";
    public static String registerChannelId = "10000";
    public static int pauses;
    public static int resumes;
    public static int saveUpdates;

    public static void reset() {
        gameActivity = null;
        baseInfo = null;
        permission = 0;
        observer = null;
        signedIn = null;
        friends.clear();
        sent.clear();
        channelId = "10000";
        registerChannelId = "10000";
        pauses = 0;
        resumes = 0;
        saveUpdates = 0;
    }

    public static boolean IsDifferentActivity(Activity activity) {
        Log.d(TAG, "IsDifferentActivity " + activity);
        if (gameActivity != null && gameActivity != activity) {
            return true;
        }
        gameActivity = activity;
        return false;
    }

    public static void onDestory(Activity activity) {
        Log.d(TAG, "onDestory " + activity);
        if (gameActivity == activity) {
            gameActivity = null;
        }
    }

    public static void Initialized(Activity activity, MsdkBaseInfo info) {
        Log.d(TAG, "Initialized qqAppId=" + info.qqAppId + " wxAppId=" + info.wxAppId);
        baseInfo = info;
    }

    public static void WGSetPermission(int permissions) {
        Log.d(TAG, "WGSetPermission " + Integer.toHexString(permissions));
        permission = permissions;
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        Log.d(TAG, "WGSetObserver");
        observer = platformObserver;
    }

    /**
     * An intent handed back by the QQ or Weixin app carries the int extra "wakeup_flag".
     */
    public static void handleCallback(Intent intent) {
        Log.d(TAG, "handleCallback " + intent);
        if (intent != null && intent.hasExtra("wakeup_flag")) {
            WakeupRet ret = new WakeupRet();
            ret.flag = intent.getIntExtra("wakeup_flag", 0);
            observer.OnWakeupNotify(ret);
        }
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
        pauses++;
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
        resumes++;
    }

    public static void WGLogin(EPlatform platform) {
        Log.d(TAG, "WGLogin " + platform);
        boolean qq = platform == EPlatform.ePlatform_QQ;
        String appId = qq ? baseInfo.qqAppId : baseInfo.wxAppId;
        LoginRet ret = new LoginRet();
        ret.platform = platform.val();
        // The open_id is a name-based UUID of the app id alone, so every sign-in on one platform
        // gets the same open_id, whoever signs in. In the real SDK the platform's server issues a
        // separate open_id for each user.
        ret.open_id = UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8)).toString()
                .replace("-", "").toUpperCase();
        long now = System.currentTimeMillis() / 1000;
        if (qq) {
            ret.token.add(new TokenRet(1, newToken(), now + 90 * 24 * 3600));
            ret.token.add(new TokenRet(2, newToken(), now + 2 * 24 * 3600));
        } else {
            ret.token.add(new TokenRet(3, newToken(), now + 2 * 3600));
            ret.token.add(new TokenRet(5, newToken(), now + 30 * 24 * 3600));
        }
        ret.pf = (qq ? "qq" : "weixin") + "-" + appId + "-android";
        ret.pf_key = newToken();
        signedIn = ret;
        observer.OnLoginNotify(ret);
    }

    public static void WGLoginWithLocalInfo() {
        Log.d(TAG, "WGLoginWithLocalInfo");
        if (signedIn != null) {
            observer.OnLoginNotify(signedIn);
        } else {
            LoginRet ret = new LoginRet();
            ret.flag = -2;
            ret.desc = "no local account";
            observer.OnLoginNotify(ret);
        }
    }

    public static void WGLogout() {
        Log.d(TAG, "WGLogout");
        signedIn = null;
    }

    public static void WGStartSaveUpdate() {
        Log.d(TAG, "WGStartSaveUpdate");
        saveUpdates++;
    }

    public static void WGQueryQQMyInfo() {
        Log.d(TAG, "WGQueryQQMyInfo");
        answerMyInfo();
    }

    public static void WGQueryWXMyInfo() {
        Log.d(TAG, "WGQueryWXMyInfo");
        answerMyInfo();
    }

    public static void WGQueryQQGameFriendsInfo() {
        Log.d(TAG, "WGQueryQQGameFriendsInfo");
        answerFriends();
    }

    public static void WGQueryWXGameFriendsInfo() {
        Log.d(TAG, "WGQueryWXGameFriendsInfo");
        answerFriends();
    }

    public static void WGSendToQQGameFriend(int act, String friendOpenId, String title, String summary,
            String targetUrl, String imageUrl, String previewText, String gameTag) {
        keep(EPlatform.ePlatform_QQ, "WGSendToQQGameFriend", act, friendOpenId, title, summary, targetUrl,
                imageUrl, previewText, gameTag);
    }

    public static void WGSendToWXGameFriend(String friendOpenId, String title, String description,
            String mediaId, String messageExt, String mediaTagName, String extInfo) {
        keep(EPlatform.ePlatform_Weixin, "WGSendToWXGameFriend", friendOpenId, title, description, mediaId,
                messageExt, mediaTagName, extInfo);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imagePath) {
        keep(EPlatform.ePlatform_QQ, "WGSendToQQWithPhoto", scene, imagePath);
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imageData,
            int imageDataLength, String messageExt, String messageAction) {
        keep(EPlatform.ePlatform_Weixin, "WGSendToWeixinWithPhoto", scene, mediaTagName,
                Arrays.copyOf(imageData, imageDataLength), imageDataLength, messageExt, messageAction);
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imageUrl,
            int imageUrlLength) {
        keep(EPlatform.ePlatform_QQ, "WGSendToQQ", scene, title, desc, url, imageUrl, imageUrlLength);
    }

    public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbData,
            int thumbDataLength, String messageExt) {
        keep(EPlatform.ePlatform_Weixin, "WGSendToWeixin", title, desc, mediaTagName,
                Arrays.copyOf(thumbData, thumbDataLength), thumbDataLength, messageExt);
    }

    public static String WGGetChannelId() {
        Log.d(TAG, "WGGetChannelId " + channelId);
        return channelId;
    }

    public static String WGGetRegisterChannelId() {
        Log.d(TAG, "WGGetRegisterChannelId " + registerChannelId);
        return registerChannelId;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static void answerMyInfo() {
        if (signedIn == null) {
            RelationRet failed = new RelationRet();
            failed.flag = -2;
            failed.desc = "not logged in";
            observer.OnRelationNotify(failed);
            return;
        }
        PersonInfo self = new PersonInfo();
        self.openId = signedIn.open_id;
        self.nickName = "player_" + signedIn.open_id.substring(0, 6);
        self.gender = "unknown";
        String picture = "http://localhost/avatar/" + signedIn.open_id + "/";
        self.pictureSmall = picture + "40";
        self.pictureMiddle = picture + "100";
        self.pictureLarge = picture + "640";
        RelationRet ret = new RelationRet();
        ret.platform = signedIn.platform;
        ret.persons.add(self);
        observer.OnRelationNotify(ret);
    }

    private static void answerFriends() {
        RelationRet ret = new RelationRet();
        ret.persons.addAll(friends);
        observer.OnRelationNotify(ret);
    }

    private static void keep(EPlatform platform, String call, Object... args) {
        Log.d(TAG, call + " " + Arrays.toString(args));
        Object[] entry = new Object[args.length + 1];
        entry[0] = call;
        System.arraycopy(args, 0, entry, 1, args.length);
        sent.add(entry);
        // Every send, share or invite is answered at once with a ShareRet whose flag stays 0.
        // Nothing is handed to the QQ or Weixin app, as the real SDK would do.
        ShareRet ret = new ShareRet();
        ret.platform = platform.val();
        observer.OnShareNotify(ret);
    }
}
