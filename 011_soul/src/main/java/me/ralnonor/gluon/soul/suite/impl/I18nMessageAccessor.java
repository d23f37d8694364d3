/*
 * Resolves each key by passing a fixed base name, locale and formatter, together with the
 * arguments, to I18n.getMessage.
 */
package me.ralnonor.gluon.soul.suite.impl;

import java.util.Locale;
import java.util.Objects;

import me.ralnonor.gluon.lang.MessageFormatter;
import me.ralnonor.gluon.soul.suite.MessageAccessor;
import me.ralnonor.gluon.util.I18n;

public class I18nMessageAccessor implements MessageAccessor
{
	/**
	 * A null locale passed to the constructor is replaced by the JVM default locale current at
	 * construction time.
	 */
	private final Locale locale;
	private final String baseName;
	private final MessageFormatter formatter;

	public I18nMessageAccessor(final Locale locale, final String baseName)
	{
		// Falls back to ordinal argument formatting when no formatter is given.
		this(locale, baseName, MessageFormatter.ORDINAL);
	}

	public I18nMessageAccessor(final Locale locale, final String baseName, final MessageFormatter formatter)
	{
		super();
		this.locale = locale != null ? locale : Locale.getDefault();
		// A null base name or formatter fails at construction, not at the first lookup.
		this.baseName = Objects.requireNonNull(baseName);
		this.formatter = Objects.requireNonNull(formatter);
	}

	@Override
	public String getMessage(final String key, final Object... args)
	{
		return I18n.getMessage(baseName, locale, formatter, key, args);
	}
}
