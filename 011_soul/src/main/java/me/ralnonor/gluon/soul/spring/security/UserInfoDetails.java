/*
 * Combines the project's UserInfo with Spring Security's UserDetails. The username, id, raw user
 * object and authority strings go to the UserInfo constructor. The password, authorities and the
 * four account flags stay here for Spring Security to read. eraseCredentials clears only the
 * password.
 */
package me.ralnonor.gluon.soul.spring.security;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.util.CollectionKits;

import org.springframework.security.core.CredentialsContainer;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class UserInfoDetails extends UserInfo implements UserDetails, CredentialsContainer {

  private static final long serialVersionUID = -615769111538728459L;

  // init

  private static Object[] toPermissions(Collection<? extends GrantedAuthority> authorities) {
    // Null and empty authorities both give an empty permission array, so in these cases UserInfo
    // receives no permissions rather than null.
    if (authorities == null || authorities.isEmpty()) return new Object[0];

    // Each authority contributes its getAuthority() string; for example, authorities ROLE_ADMIN
    // and ROLE_USER become the array ["ROLE_ADMIN", "ROLE_USER"].
    List<String> permList = CollectionKits.collect(authorities,
      GrantedAuthority::getAuthority);
    return permList.toArray();
  }

  private String password;
  private Collection<? extends GrantedAuthority> authorities;

  public UserInfoDetails(String username, String password, Serializable id, Object rawUser,
                         Collection<? extends GrantedAuthority> authorities) {
    super(username, id, rawUser, toPermissions(authorities));

    this.password = password;
    this.authorities = authorities;
  }

  public UserInfoDetails(String username, String password, Serializable id, Object rawUser,
                         boolean enabled, boolean accountNonExpired, boolean credentialsNonExpired,
                         boolean accountNonLocked, Collection<? extends GrantedAuthority> authorities) {
    // The flag fields' true initializers have already run inside the chained constructor, so these
    // assignments overwrite those defaults.
    this(username, password, id, rawUser, authorities);

    this.enabled = enabled;
    this.accountNonExpired = accountNonExpired;
    this.credentialsNonExpired = credentialsNonExpired;
    this.accountNonLocked = accountNonLocked;
  }

  // UserDetails

  private boolean enabled = true;
  private boolean accountNonExpired = true;
  private boolean credentialsNonExpired = true;
  private boolean accountNonLocked = true;

  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public Collection<? extends GrantedAuthority> getAuthorities() {
    return authorities;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean isAccountNonExpired() {
    return accountNonExpired;
  }

  @Override
  public boolean isCredentialsNonExpired() {
    return credentialsNonExpired;
  }

  @Override
  public boolean isAccountNonLocked() {
    return accountNonLocked;
  }

  // CredentialsContainer

  @Override
  public void eraseCredentials() {
    password = null;
  }

  // Object

  @Override
  public boolean equals(Object o) {
    // Requires the other object to be a UserInfoDetails as well, so a plain UserInfo never equals
    // one; the rest of the comparison is left to UserInfo.equals.
    return o instanceof UserInfoDetails && super.equals(o);
  }

}
