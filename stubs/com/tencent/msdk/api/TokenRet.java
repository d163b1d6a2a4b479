/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.api;

public class TokenRet {
    public int type;
    public String value;
    // Seconds since the epoch.
    public long expiration;

    public TokenRet(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
