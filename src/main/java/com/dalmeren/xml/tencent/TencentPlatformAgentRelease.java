/*
 * Same agent with the live pay environment, which preActivityInit and pay read through getPayEnv;
 * debug logging stays off.
 */
package com.dalmeren.xml.tencent;

public class TencentPlatformAgentRelease extends TencentPlatformAgent
{
	String m_payEnv = "release"; // 正式用的支付环境
	
	@Override
	public void postActivityInit(){
		super.postActivityInit();
	}
	
	@Override
	public String getPayEnv(){
		return m_payEnv;
	}
	
	@Override
	public boolean getDebugEnable(){
		return false;
}
  
}
