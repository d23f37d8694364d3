/*
 * Fixes the application-info id type to Serializable and adds an id getter that casts through the
 * given Class.
 */
package me.ralnonor.gluon.soul.model;

import java.io.Serializable;

public class AppInfo extends GenericAppInfo<Serializable> {
	private static final long serialVersionUID = -4279435788905151351L;
	
	public AppInfo(Serializable id, String appKey, String appName) {
		super(id, appKey, appName);
	}
	
	public <T extends Serializable> T getId(Class<T> idType) {
		return idType.cast(getId());
	}

}
