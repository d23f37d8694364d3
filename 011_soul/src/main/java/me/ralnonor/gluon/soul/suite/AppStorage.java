/*
 * Defines a holder for a single App that can be set, read or cleared.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.soul.App;

public interface AppStorage
{
	void set(App app);

	App get();

	void remove();
}
