/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
    public String qqAppId;
    public String qqAppKey;
    public String wxAppId;
    public String wxAppKey;
    public String offerId;
}
