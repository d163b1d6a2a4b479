/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.api;

import java.util.ArrayList;

public class LoginRet extends CallbackRet {
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public ArrayList<TokenRet> token = new ArrayList<TokenRet>();
}
