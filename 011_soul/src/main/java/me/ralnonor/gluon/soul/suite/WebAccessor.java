/*
 * Declares reads of web request data such as paths, locale, headers, parameters and cookies. It
 * also declares getters and setters for request-scoped and session-scoped attributes.
 */
package me.ralnonor.gluon.soul.suite;

import java.util.Locale;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

public interface WebAccessor extends Accessor
{

	String getContextPath();

	String getRequestPath();

	Locale getLocale();

	Object getAttribute(String name);

	String getHeader(String name);

	String getParameter(String name);

	String getCookie(String name);

	Object getRequestAttr(String name);

	void setRequestAttr(String name, Object value);

	Object getSessionAttr(String name);

	void setSessionAttr(String name, Object value);
}
