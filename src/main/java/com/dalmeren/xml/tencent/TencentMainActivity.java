package com.dalmeren.xml.tencent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalmeren.platform.MainActivityBase;
import com.tencent.msdk.api.WGPlatform;

public class TencentMainActivity extends MainActivityBase
{
	/**
	 * The native library loads once, when the class loads, before any instance exists. If it
	 * cannot be found, the class fails to initialize.
	 */
	static
	{
		System.loadLibrary("NativeRQD");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// 检测到重复的游戏Activity时直接结束
		if (WGPlatform.IsDifferentActivity(this))
		{
			Log.d("xml","Warning!Reduplicate game activity was detected.Activity will finish immediately.");
			finish();
			// The framework requires it. The base skips its setup for a finishing activity.
			super.onCreate(savedInstanceState);
		} else
		{
			// Only the first game activity runs the base setup.
			super.onCreate(savedInstanceState);
		}
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		Log.d("xml","onNewIntent!");
		super.onNewIntent(intent);
		// This runs after the base handling, so a login or wake-up result carried by the new
		// intent reaches the observer.
		WGPlatform.handleCallback(intent);
	}
	@Override
	protected void onPause(){
		super.onPause();
		WGPlatform.onPause();
	}
	@Override
	protected void onResume(){
		super.onResume();
		WGPlatform.onResume();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		WGPlatform.onDestory(this);
	}
}
