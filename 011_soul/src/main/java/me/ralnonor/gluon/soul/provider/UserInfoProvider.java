/*
 * Resolves user information from a Token; implementations decide how the token is interpreted.
 */
package me.ralnonor.gluon.soul.provider;

import me.ralnonor.gluon.soul.model.Token;
import me.ralnonor.gluon.soul.model.UserInfo;

public interface UserInfoProvider {

    UserInfo getUserInfo(Token token);

}
