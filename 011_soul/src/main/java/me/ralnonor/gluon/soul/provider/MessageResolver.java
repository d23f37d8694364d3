/*
 * Produces Message objects for success, for a given code, or for a throwable.
 */
package me.ralnonor.gluon.soul.provider;

import me.ralnonor.gluon.soul.model.Message;

public interface MessageResolver {

    Message resolveSuccessMessage();

    Message resolveMessage(String code);

    Message resolveMessage(Throwable t);

}
