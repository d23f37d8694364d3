/*
 * Looks up application information by application id; implementations choose the lookup source.
 */
package me.ralnonor.gluon.soul.provider;

import me.ralnonor.gluon.soul.model.AppInfo;

public interface AppInfoProvider {

    AppInfo getAppInfo(String appId);

}
