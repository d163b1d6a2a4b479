/*
 * Stand-in for the security (anti-cheat) SDK, which this build cannot have: only the members the
 * project calls. See TssSdk.
 */
package com.tencent.tp;

public class TssSdkGameStatusInfo {
    public int game_status;
}
