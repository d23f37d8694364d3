/*
 * Single-method callback that receives an application id to refresh its last-request record.
 */
package me.ralnonor.gluon.soul.provider;

@FunctionalInterface
public interface AccessRenewalRefresher {
    void refreshLastRequest(String appId);
}
