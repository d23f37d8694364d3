/*
 * Holds an application's id, key and name in final fields, with equality and hashing computed over
 * all three values.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;
import java.util.Objects;

public class GenericAppInfo<T extends Serializable> implements Serializable {
	private static final long serialVersionUID = 5949082891687742331L;

	private final T id;
	private final String appKey;
	private final String appName;

	public GenericAppInfo(T id, String appKey, String appName) {
		this.id = id;
		this.appKey = appKey;
		this.appName = appName;
	}

	public T getId() {
		return id;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppName() {
		return appName;
	}

	@Override
	public int hashCode() {
		// Folds key, name and id in that order with multiplier 31, each null field counting as 0,
		// so it matches the fields that equals compares.
		int result = 1;
		result = 31 * result + ((appKey == null) ? 0 : appKey.hashCode());
		result = 31 * result + ((appName == null) ? 0 : appName.hashCode());
		result = 31 * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object o) {
		// Any GenericAppInfo passes this check, whatever its subclass or type argument, so an
		// AppInfo equals a GenericAppInfo with equal fields.
		if (!(o instanceof GenericAppInfo)) {
			return false;
		}
		GenericAppInfo<?> other = (GenericAppInfo<?>) o;
		return Objects.equals(this.id, other.id) && Objects.equals(this.appKey, other.appKey)
				&& Objects.equals(this.appName, other.appName);
	}

}
