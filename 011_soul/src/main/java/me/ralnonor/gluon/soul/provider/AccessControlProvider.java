/*
 * Single-method hook that decides from an incoming servlet request whether permission is granted.
 */
package me.ralnonor.gluon.soul.provider;

import javax.servlet.http.HttpServletRequest;

@FunctionalInterface
public interface AccessControlProvider {
    boolean checkPermission(HttpServletRequest req);
}
