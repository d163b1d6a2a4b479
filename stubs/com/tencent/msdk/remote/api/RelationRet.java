/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.remote.api;

import com.tencent.msdk.api.CallbackRet;

import java.util.ArrayList;

public class RelationRet extends CallbackRet {
    public ArrayList<PersonInfo> persons = new ArrayList<PersonInfo>();
}
