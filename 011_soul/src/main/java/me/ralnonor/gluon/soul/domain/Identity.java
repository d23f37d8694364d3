/*
 * Gives a Serializable type a getter and setter for its ID.
 */
package me.ralnonor.gluon.soul.domain;

import java.io.Serializable;

public interface Identity<ID> extends Serializable {
	ID getId();

	void setId(ID id);
}
