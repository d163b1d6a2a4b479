/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.remote.api;

public class PersonInfo {
    public String nickName;
    public String openId;
    public String gender;
    public String pictureSmall;
    public String pictureMiddle;
    public String pictureLarge;
}
