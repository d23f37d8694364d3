/*
 * Pair of hooks that receive a domain object being created or being updated, sharing generic
 * parameters U and T with those domain types.
 */
package me.ralnonor.gluon.soul.provider;

import me.ralnonor.gluon.soul.domain.Creatable;
import me.ralnonor.gluon.soul.domain.Updatable;

public interface AuditableDomainMutator<U, T> {

    void forCreating(Creatable<?, U, T> domain);

    void forUpdating(Updatable<?, U, T> domain);

}
