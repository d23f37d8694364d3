/*
 * Keeps one App in a static field, so every instance sees the same value and the instance methods
 * simply delegate to the static ones.
 */
package me.ralnonor.gluon.soul.suite.impl;

import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AppStorage;

public class GlobalAppStorage implements AppStorage
{
	/**
	 * Shared by all instances. Null means no App is set.
	 */
	static private App app = null;

	public static void setApp(final App app)
	{
		GlobalAppStorage.app = app;
	}

	public static App getApp()
	{
		return GlobalAppStorage.app;
	}

	public static void removeApp()
	{
		GlobalAppStorage.app = null;
	}

	@Override
	public void set(final App app)
	{
		setApp(app);
	}

	@Override
	public App get()
	{
		return getApp();
	}

	@Override
	public void remove()
	{
		removeApp();
	}
}
