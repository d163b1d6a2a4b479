/*
 * Runs a read-call-print loop against the real activity and agent under Robolectric, so platform
 * functions can be driven by hand from a terminal. Each input line becomes one callFunc, and
 * asynchronous messages are printed as they arrive.
 */
package com.dalmeren.platform;

import com.dalmeren.xml.tencent.TencentMainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the game engine, which is not part of this build: it starts TencentMainActivity
 * under Robolectric, prints each message the agent sends as "message NAME JSON", and passes each
 * line "FuncName {json}" of standard input to PlatformAgent.callFunc, printing the result, until
 * the input ends. Not a test: surefire does not pick it up; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole
{
	@Test
	public void run() throws Exception
	{
		// The listener is registered before the activity is built, so messages sent while the
		// agent starts are printed too.
		PlatformAgent.setMessageListener((message, json) -> System.out.println("message " + message + " " + json));
		ActivityController<TencentMainActivity> controller =
				Robolectric.buildActivity(TencentMainActivity.class).create().start().resume();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			line = line.trim();
			if (line.isEmpty())
			{
				continue;
			}
			int space = line.indexOf(' ');
			String funcName = space < 0 ? line : line.substring(0, space);
			// A line without a space calls with "", which callFunc treats as {}. 'Pay
			// {"goodsID":"1"}' splits into Pay and the JSON text.
			String params = space < 0 ? "" : line.substring(space + 1).trim();
			// A null result prints as the word null.
			System.out.println(PlatformAgent.getInstance().callFunc(funcName, params));
		}
		// Pause and destroy reach the agent's onPause and quit hooks once the input ends.
		controller.pause().destroy();
	}
}
