/*
 * Declares an Accessor that supplies crypto, signing and digest helpers, with type parameters
 * chosen by the caller. It also supplies two UserInfo values, a system user and a reserved user.
 */
package me.ralnonor.gluon.soul.suite;

import me.ralnonor.gluon.crypto.Crypto;
import me.ralnonor.gluon.digest.Digester;
import me.ralnonor.gluon.sign.Signer;
import me.ralnonor.gluon.soul.model.UserInfo;
import me.ralnonor.gluon.soul.suite.spi.Accessor;

public interface ExtensionAccessor extends Accessor
{
	<S, T> Crypto<S, T> getCrypto();

	<S, T> Signer<S, T> getSigner();

	<S, T> Digester<S, T> getDigester();

	UserInfo getSystemUser();

	UserInfo getReservedUser();
}
