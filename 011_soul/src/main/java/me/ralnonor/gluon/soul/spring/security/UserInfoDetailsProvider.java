/*
 * Lets a Spring UserDetailsService serve as a UserInfoProvider. Resolving user info for a token
 * loads the user by the token's username, so implementations only write loadUserByUsername.
 */
package me.ralnonor.gluon.soul.spring.security;

import me.ralnonor.gluon.soul.model.Token;
import me.ralnonor.gluon.soul.provider.UserInfoProvider;

import org.springframework.security.core.userdetails.UserDetailsService;

public interface UserInfoDetailsProvider extends UserInfoProvider, UserDetailsService {

  // UserDetailsService

  @Override
  UserInfoDetails loadUserByUsername(String username);

  // UserInfoProvider

  @Override
  default UserInfoDetails getUserInfo(Token token) {
    return loadUserByUsername(token.getUsername());
  }

}
