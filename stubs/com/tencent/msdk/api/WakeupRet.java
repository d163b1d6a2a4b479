/*
 * Stand-in for the sign-in and social SDK (MSDK), which this build cannot have: only the members
 * the project calls. See WGPlatform and the README.
 */
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
}
