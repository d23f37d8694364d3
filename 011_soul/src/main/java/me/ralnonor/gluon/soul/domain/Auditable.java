/*
 * Combines Creatable and Updatable, with one shared ID, user and time type.
 */
package me.ralnonor.gluon.soul.domain;

public interface Auditable<ID, U, T> extends Creatable<ID, U, T>, Updatable<ID, U, T> {
}
