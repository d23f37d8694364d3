/*
 * Declares an Accessor with a single method that returns a UserInfo.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.suite.spi.Accessor;

@FunctionalInterface
public interface UserInfoAccessor extends Accessor
{
	UserInfo getUser();
}
