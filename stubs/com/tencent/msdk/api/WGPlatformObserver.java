/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
    void OnLoginNotify(LoginRet ret);

    void OnShareNotify(ShareRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(RelationRet relationRet);

    void OnLocationNotify(RelationRet relationRet);

    void OnFeedbackNotify(int flag, String desc);

    String OnCrashExtMessageNotify();
}
