/*
 * Finds the agent class by name, builds it by reflection, registers it as the process-wide
 * instance, and then passes each life-cycle callback to it. m_agent is set only after onCreate has
 * fully run, so every later callback skips the agent when creation was skipped or failed.
 */
package com.dalmeren.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Creates the agent that the manifest's application meta-data "PlatformAgent" names and forwards
 * the activity's life cycle to it. An activity finished before this onCreate creates no agent and
 * forwards nothing.
 */
public class MainActivityBase extends Activity
{
	private PlatformAgent m_agent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must still run on this early path, because the framework throws when
		// Activity.onCreate was not called; the test checks the mCalled field for this.
		if (isFinishing())
		{
			super.onCreate(savedInstanceState);
			return;
		}
		PlatformAgent agent;
		try
		{
			String agentClass = getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("PlatformAgent");
			// The class needs an accessible no-argument constructor. A missing meta-data bundle or
			// key, a wrong class name or a class that is not a PlatformAgent ends in an exception
			// that the catch wraps.
			agent = (PlatformAgent) Class.forName(agentClass).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException("cannot create the platform agent", e);
		}
		// setInstance comes before preActivityInit, so getInstance already returns this agent
		// while the agent's init and the activity's super.onCreate run.
		PlatformAgent.setInstance(agent);
		agent.preActivityInit(this);
		super.onCreate(savedInstanceState);
		agent.postActivityInit();
		m_agent = agent;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (m_agent != null)
		{
			m_agent.onPause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (m_agent != null)
		{
			m_agent.onResume();
		}
	}

	@Override
	protected void onDestroy()
	{
		// preActivityQuit runs while the activity is still alive, and postActivityQuit runs after
		// super.onDestroy has torn it down.
		if (m_agent != null)
		{
			m_agent.preActivityQuit();
		}
		super.onDestroy();
		if (m_agent != null)
		{
			m_agent.postActivityQuit();
		}
	}
}
