/*
 * Routes calls from the game by name to the abstract platform operations and pushes results back
 * as named messages with JSON bodies. callFunc parses the parameters and callFuncImpl dispatches
 * on the name; subclasses can override callFuncImpl to add names. A Bundle result is turned into
 * JSON text, and sendMessage builds a JSON object from pairs and hands it to the static listener.
 * The instance and the listener are static and shared by the whole process, and setInstance is
 * package-private, so it is set from inside the package by MainActivityBase.
 */
package com.dalmeren.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between the native game and the platform SDKs. The game calls callFunc and gets
 * messages through the listener it registers with setMessageListener. MainActivityBase creates
 * the one agent.
 */
public abstract class PlatformAgent
{
	/**
	 * Receives each message with its parameters as JSON text.
	 */
	public interface MessageListener
	{
		void onMessage(String message, String json);
	}

	private static PlatformAgent s_instance;
	private static MessageListener s_messageListener;

	/**
	 * Null until preActivityInit runs.
	 */
	private Activity m_gameActivity;

	public static PlatformAgent getInstance()
	{
		return s_instance;
	}

	static void setInstance(PlatformAgent agent)
	{
		s_instance = agent;
	}

	/**
	 * May be set before the activity starts. With no listener, messages are only logged.
	 */
	public static void setMessageListener(MessageListener listener)
	{
		s_messageListener = listener;
	}

	/**
	 * An override should call super, or getGameActivity keeps returning null.
	 */
	public void preActivityInit(Activity activity)
	{
		m_gameActivity = activity;
	}

	public Activity getGameActivity()
	{
		return m_gameActivity;
	}

	public void postActivityInit()
	{
	}

	public void onPause()
	{
	}

	public void onResume()
	{
	}

	public void preActivityQuit()
	{
	}

	public void postActivityQuit()
	{
	}

	public abstract int getPlatformType();

	public abstract boolean getDebugEnable();

	public abstract void onGameLoginOk();

	public abstract void login();

	public abstract void logout();

	public abstract void pay(String goodsID);

	public abstract void setPlayerUID(int uid);

	public abstract void updateApp();

	public abstract void querySocialInfo();

	/**
	 * keysAndValues are pairs. A Bundle value becomes a nested object; numbers stay numbers.
	 */
	public void sendMessage(String message, Object... keysAndValues)
	{
		JSONObject jo = new JSONObject();
		try
		{
			// The bound i + 1 < length drops an unpaired trailing key: with three arguments, only
			// the pair at indexes 0 and 1 is put.
			for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			{
				// A key that is not a String goes in as its String.valueOf text. JSONObject.put
				// with a null value removes the key instead of storing it.
				jo.put(String.valueOf(keysAndValues[i]), toJson(keysAndValues[i + 1]));
			}
		}
		catch (JSONException e)
		{
			// A pair that put rejects, for example a NaN double, ends the loop, but the message
			// still goes out with the pairs put before it.
			Log.e("PlatformAgent", "sendMessage " + message, e);
		}
		if (s_messageListener != null)
		{
			s_messageListener.onMessage(message, jo.toString());
		}
		else
		{
			Log.d("PlatformAgent", "message " + message + " " + jo);
		}
	}

	private static Object toJson(Object value) throws JSONException
	{
		// Recurses, so nested Bundles become nested objects. Every other value, arrays included,
		// is returned unchanged for JSONObject.put.
		if (value instanceof Bundle)
		{
			Bundle bdl = (Bundle) value;
			JSONObject jo = new JSONObject();
			for (String key : bdl.keySet())
			{
				jo.put(key, toJson(bdl.get(key)));
			}
			return jo;
		}
		return value;
	}

	/**
	 * The game's one entry. Empty or null parameters are {}. A Bundle result comes back as JSON
	 * text; anything else as null.
	 */
	public String callFunc(String funcName, String jsonParams)
	{
		try
		{
			// Malformed text throws JSONException here, so callFunc("Pay", "not json") logs,
			// returns null and never dispatches.
			JSONObject jo = new JSONObject(jsonParams == null || jsonParams.isEmpty() ? "{}" : jsonParams);
			Object result = callFuncImpl(funcName, jo);
			// toJson of a Bundle is always a JSONObject, so the result is compact JSON text, for
			// example {"platformType":18}.
			return result instanceof Bundle ? toJson(result).toString() : null;
		}
		catch (JSONException e)
		{
			Log.e("PlatformAgent", "callFunc " + funcName + " " + jsonParams, e);
			return null;
		}
	}

	/**
	 * An unknown name is logged and gives null. Missing parameters take the opt defaults: Pay
	 * without goodsID passes "", and SetPlayerUID without uid passes 0.
	 */
	protected Object callFuncImpl(String funcName, JSONObject jo)
	{
		if ("Login".equals(funcName))
		{
			login();
		}
		else if ("Logout".equals(funcName))
		{
			logout();
		}
		else if ("Pay".equals(funcName))
		{
			pay(jo.optString("goodsID"));
		}
		else if ("SetPlayerUID".equals(funcName))
		{
			setPlayerUID(jo.optInt("uid"));
		}
		else if ("UpdateApp".equals(funcName))
		{
			updateApp();
		}
		else if ("QuerySocialInfo".equals(funcName))
		{
			querySocialInfo();
		}
		else if ("GameLoginOk".equals(funcName))
		{
			onGameLoginOk();
		}
		else if ("GetPlatformType".equals(funcName))
		{
			Bundle bdl = new Bundle();
			bdl.putInt("platformType", getPlatformType());
			return bdl;
		}
		else
		{
			Log.e("PlatformAgent", "unknown function: " + funcName);
		}
		return null;
	}
}
