/*
 * Adapts an AccessControlService to AccessControlProvider. Both checkPermission overloads forward
 * to the wrapped delegate, and the request-only form supplies the authentication from the current
 * Spring Security context.
 */
package me.ralnonor.gluon.soul.spring.security;

import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import me.ralnonor.gluon.soul.provider.AccessControlProvider;
import me.ralnonor.gluon.spring.security.AccessControlService;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class DelegatingAccessControlService implements AccessControlProvider, AccessControlService {

  private final AccessControlService delegate;

  public DelegatingAccessControlService(AccessControlService delegate) {
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public boolean checkPermission(HttpServletRequest request) {
    // Reads the Authentication bound to the current security context, which is null when nothing
    // has been set, and passes it on unchanged.
    Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    return delegate.checkPermission(request, authentication);
  }

  @Override
  public boolean checkPermission(HttpServletRequest request, Authentication authentication) {
    return delegate.checkPermission(request, authentication);
  }

}
