package me.ralnonor.gluon.soul.suite;

import java.util.function.Supplier;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

@FunctionalInterface
public interface MessageAccessor extends Accessor
{
	String getMessage(String key, Object... args);

	/**
	 * The supplier runs only when the key yields null, so a costly default is never built
	 * needlessly.
	 */
	default String getMessage(final String key, final Object[] args, final Supplier<String> defaults)
	{
		String msg = getMessage(key, args);
		return msg != null ? msg : defaults.get();
	}
}
