/*
 * Declares an Accessor with a single method that supplies an AppContext.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

@FunctionalInterface
public interface ContextAccessor extends Accessor
{
	AppContext getContext();
}
