/*
 * Declares an Accessor with a single method that supplies a Config.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.core.Config;
import me.ralnonor.gluon.soul.suite.spi.Accessor;

@FunctionalInterface
public interface ConfigAccessor extends Accessor
{
	Config getConfig();
}
