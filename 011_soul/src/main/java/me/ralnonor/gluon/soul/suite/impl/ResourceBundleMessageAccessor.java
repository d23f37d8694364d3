/*
 * Loads one ResourceBundle when constructed and formats each string looked up from it with the
 * stored formatter and the call's arguments.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import me.ralnonor.gluon.lang.MessageFormatter;
import me.ralnonor.gluon.soul.suite.MessageAccessor;

public class ResourceBundleMessageAccessor implements MessageAccessor
{
	private final ResourceBundle bundle;
	private final MessageFormatter formatter;

	public ResourceBundleMessageAccessor(final Locale locale, final String baseName)
	{
		this(locale, baseName, MessageFormatter.ORDINAL);
	}

	public ResourceBundleMessageAccessor(final Locale locale, final String baseName, final MessageFormatter formatter)
	{
		super();
		this.formatter = Objects.requireNonNull(formatter);
		// A null locale means the JVM default. A missing bundle makes this constructor throw
		// MissingResourceException.
		bundle = ResourceBundle.getBundle(baseName, locale != null ? locale : Locale.getDefault());
	}

	@Override
	public String getMessage(final String key, final Object... args)
	{
		// getString throws MissingResourceException for an unknown key instead of returning null.
		String msg = bundle.getString(key);
		return formatter.format(msg, args);
	}
}
