/*
 * Keeps the App as an attribute of one servlet request, so it is visible only while that request
 * is handled.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import javax.servlet.ServletRequest;

import me.ralnonor.gluon.soul.App;
import me.ralnonor.gluon.soul.suite.AppStorage;

public class ServletRequestAppStorage implements AppStorage
{
	/**
	 * Same key text as the servlet context storage, so both scopes use one attribute name.
	 */
	public static final String APP_STORAGE_ATTRIBUTE = AppStorage.class.getName() + ".app";

	private ServletRequest request;

	public ServletRequestAppStorage(final ServletRequest request)
	{
		super();
		this.request = Objects.requireNonNull(request);
	}

	@Override
	public void set(final App app)
	{
		request.setAttribute(APP_STORAGE_ATTRIBUTE, app);
	}

	@Override
	public App get()
	{
		// Null when no App was set on this request.
		return (App) request.getAttribute(APP_STORAGE_ATTRIBUTE);
	}

	@Override
	public void remove()
	{
		request.removeAttribute(APP_STORAGE_ATTRIBUTE);
	}
}
