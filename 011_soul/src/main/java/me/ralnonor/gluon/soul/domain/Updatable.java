/*
 * Adds accessors for the last updating user and update time to an identified type.
 */
package me.ralnonor.gluon.soul.domain;

public interface Updatable<ID, U, T> extends Identity<ID> {
	void setUpdateUser(U updateUser);

	U getUpdateUser();

	void setUpdateTime(T updateTime);

	T getUpdateTime();
}
