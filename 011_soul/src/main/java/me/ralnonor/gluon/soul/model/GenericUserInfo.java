/*
 * Carries a user's name, id, underlying user object and an optional permission array. Equality and
 * hashing use only name and id, so two instances that differ in raw user or permissions still
 * compare equal. The permission array goes through ArrayKits.copy both in the constructor and in
 * the getter.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;
import java.util.Objects;

import me.ralnonor.gluon.util.ArrayKits;

public class GenericUserInfo<T extends Serializable, U> implements Serializable {
	private static final long serialVersionUID = -6486721617089839868L;

	private final String username;
	private final T id;
	private final U rawUser;
	private final Object[] permissions;
	
	public GenericUserInfo(String username, T id, U rawUser) {
		this(username, id, rawUser, null);
	}

	public GenericUserInfo(String username, T id, U rawUser, Object[] permissions) {
		// Name, id and raw user must be non-null, so for instances built here the null guards in
		// hashCode never take their zero branch.
		this.username = Objects.requireNonNull(username);
		this.id = Objects.requireNonNull(id);
		this.rawUser = Objects.requireNonNull(rawUser);
		this.permissions = ArrayKits.copy(permissions);
	}

	public String getUsername() {
		return username;
	}

	public T getId() {
		return id;
	}

	public U getRawUser() {
		return rawUser;
	}
	
	public Object[] getPermissions() {
		return ArrayKits.copy(permissions);
	}

	@Override
	public int hashCode() {
		int unameHash = (username == null) ? 0 : username.hashCode();
		int idHash = (id == null) ? 0 : id.hashCode();
		// XOR of the name and id hashes, so equal name and id always give equal hashes, consistent
		// with equals.
		return (unameHash ^ idHash);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GenericUserInfo)) {
			return false;
		}
		GenericUserInfo<?, ?> other = (GenericUserInfo<?, ?>) o;
		return Objects.equals(this.username, other.username) && Objects.equals(this.id, other.id);
	}

}
