/*
 * Declares an Accessor with a single method that exposes a Spring ApplicationContext.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.soul.suite.spi.Accessor;

import org.springframework.context.ApplicationContext;

@FunctionalInterface
public interface SpringAccessor extends Accessor
{
	ApplicationContext getApplicationContext();
}
