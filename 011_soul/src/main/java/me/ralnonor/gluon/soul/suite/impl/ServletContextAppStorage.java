/*
 * Keeps the App as a servlet context attribute, so every request of the web application shares it.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import javax.servlet.ServletContext;

import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AppStorage;

public class ServletContextAppStorage implements AppStorage
{
	/**
	 * Built from the AppStorage interface name plus ".app". This is the same text the
	 * request-scoped storage uses.
	 */
	public static final String APP_STORAGE_ATTRIBUTE = AppStorage.class.getName() + ".app";

	private ServletContext application;

	public ServletContextAppStorage(final ServletContext application)
	{
		super();
		this.application = Objects.requireNonNull(application);
	}

	@Override
	public void set(final App app)
	{
		application.setAttribute(APP_STORAGE_ATTRIBUTE, app);
	}

	@Override
	public App get()
	{
		// Null when no App has been set.
		return (App) application.getAttribute(APP_STORAGE_ATTRIBUTE);
	}

	@Override
	public void remove()
	{
		application.removeAttribute(APP_STORAGE_ATTRIBUTE);
	}
}
