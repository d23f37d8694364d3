/*
 * Specialises the user info to a Serializable id and an arbitrary raw user object, adding typed
 * accessors for both.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;

import me.ralnonor.gluon.util.Reflections;

public class UserInfo extends GenericUserInfo<Serializable, Object> {
	private static final long serialVersionUID = 713453349544944232L;

	public UserInfo(String username, Serializable id, Object rawUser) {
		super(username, id, rawUser);
	}

	public UserInfo(String username, Serializable id, Object rawUser, Object[] permissions) {
		super(username, id, rawUser, permissions);
	}

	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getId(Class<T> idType) {
		return idType.cast(getId());
	}

	@SuppressWarnings("unchecked")
	public <U> U getRawUser(Class<U> userType) {
		Object rawUser = getRawUser();
		// If the stored object already has the requested type, it is returned as is. Otherwise a
		// new instance is made with the no-argument constructor and filled through
		// Reflections.copyProperties. Any failure in that path becomes a ClassCastException.
		if (userType.isInstance(rawUser)) {
			return userType.cast(rawUser);
		}
		try {
			U user = userType.newInstance();
			Reflections.copyProperties(rawUser, user);
			return user;
		} catch (Exception e) {
			throw new ClassCastException("user type mismatch");
		}
	}

	@Override
	public boolean equals(Object o) {
		// Adds a UserInfo type check on top of the name-and-id comparison in the parent.
		return (o instanceof UserInfo) && super.equals(o);
	}

}
