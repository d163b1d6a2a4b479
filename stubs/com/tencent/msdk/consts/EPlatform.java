/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_None, ePlatform_Weixin, ePlatform_QQ;

    // The number that the ret classes carry in platform.
    public int val() {
        return ordinal();
    }
}
