/*
 * Adds accessors for the creating user and creation time to an identified type.
 */
package me.ralnonor.gluon.soul.domain;

public interface Creatable<ID, U, T> extends Identity<ID> {
	void setCreateUser(U createUser);

	U getCreateUser();

	void setCreateTime(T createTime);

	T getCreateTime();
}
