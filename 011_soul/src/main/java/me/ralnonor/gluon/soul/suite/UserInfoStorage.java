/*
 * Adds a setter to the user accessor, so one object both stores and returns the user.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.soul.model.UserInfo;

public interface UserInfoStorage extends UserInfoAccessor
{
	void setUser(UserInfo user);
}
