/*
 * Implements the web accessor and user storage on top of a servlet request that a subclass
 * supplies through getRequest. Every method calls getRequest again instead of holding the request,
 * so a subclass can return the request for the current call. The user is stored as a request
 * attribute, so it lasts only as long as that request.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.suite.UserInfoStorage;
import me.ralnonor.gluon.soul.suite.WebAccessor;
import me.ralnonor.gluon.util.ArrayKits;
import me.ralnonor.gluon.util.Strings;

abstract class AbstractWebAccessor implements WebAccessor, UserInfoStorage
{
	protected abstract HttpServletRequest getRequest();

	protected abstract HttpServletResponse getResponse();

	@Override
	public Locale getLocale()
	{
		return getRequest().getLocale();
	}

	@Override
	public String getContextPath()
	{
		return getRequest().getContextPath();
	}

	@Override
	public String getRequestPath()
	{
		String uri = getRequest().getRequestURI();
		String ctx = getRequest().getContextPath();
		// Strips the context path prefix from the URI. For context /app and URI /app/users/1 this
		// gives /users/1. With an empty context path the whole URI is returned.
		return Strings.isEmpty(ctx) ? uri : uri.substring(ctx.length());
	}

	@Override
	public Object getAttribute(final String name)
	{
		// Searches request scope, then session scope, then servlet context scope, and stops at the
		// first non-null value.
		Object val = getRequest().getAttribute(name);
		if (val == null)
		{
			// Passing false avoids creating a session just to look something up.
			HttpSession session = getRequest().getSession(false);
			if (session != null)
			{
				val = session.getAttribute(name);
			}
		}

		if (val == null)
		{
			ServletContext context = getRequest().getServletContext();
			val = context.getAttribute(name);
		}
		return val;
	}

	@Override
	public String getHeader(final String name)
	{
		return getRequest().getHeader(name);
	}

	@Override
	public String getParameter(final String name)
	{
		return getRequest().getParameter(name);
	}

	@Override
	public String getCookie(final String name)
	{
		// The value comes from the first cookie whose name equals the given one, or null if none
		// matches.
		Cookie cookie = ArrayKits.find(getRequest().getCookies(), ck -> Strings.isEqual(ck.getName(), name));
		return cookie == null ? null : cookie.getValue();
	}

	@Override
	public Object getRequestAttr(final String name)
	{
		return getRequest().getAttribute(name);
	}

	@Override
	public void setRequestAttr(final String name, final Object value)
	{
		getRequest().setAttribute(name, value);
	}

	@Override
	public Object getSessionAttr(final String name)
	{
		// Unlike getAttribute, getSession() here creates a session if none exists yet.
		return getRequest().getSession().getAttribute(name);
	}

	@Override
	public void setSessionAttr(final String name, final Object value)
	{
		getRequest().getSession().setAttribute(name, value);
	}

	@Override
	public void setUser(final UserInfo user)
	{
		// Setter and getter must use this same key. Passing null removes the attribute.
		setRequestAttr("request.user.current", user);
	}

	@Override
	public UserInfo getUser()
	{
		return (UserInfo) getRequestAttr("request.user.current");
	}
}
