/*
 * Maps AppContext operations onto the attributes of one servlet request and turns each key into a
 * string with toString.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Objects;

import javax.servlet.ServletRequest;

import me.ralnonor.gluon.soul.suite.AppContext;

public class ServletRequestAppContext implements AppContext
{
	private ServletRequest request;

	public ServletRequestAppContext(final ServletRequest request)
	{
		super();
		this.request = Objects.requireNonNull(request);
	}

	@Override
	public Object get(final Object key)
	{
		// A null key throws NullPointerException here. Keys with equal toString text share one
		// attribute.
		String attrKey = key.toString();
		return request.getAttribute(attrKey);
	}

	@Override
	public Object put(final Object key, final Object val)
	{
		String attrKey = key.toString();
		// Reads the old value first because setAttribute returns nothing, so put can still report
		// the previous value. A null val removes the attribute.
		Object attrVal = request.getAttribute(attrKey);
		request.setAttribute(attrKey, val);
		return attrVal;
	}

	@Override
	public Object remove(final Object key)
	{
		String attrKey = key.toString();
		Object attrVal = request.getAttribute(attrKey);
		request.removeAttribute(attrKey);
		return attrVal;
	}
}
