/*
 * Stand-in for the security (anti-cheat) SDK, which this build cannot have: only the members the
 * project calls. See TssSdk.
 */
package com.tencent.tp;

public class TssSdkUserInfo {
    public int app_id_type;
    public String app_id_str;
    public int entry_id;
    public int uin_type;
    public String uin_str;
}
