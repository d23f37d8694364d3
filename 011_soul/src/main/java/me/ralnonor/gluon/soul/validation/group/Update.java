package me.ralnonor.gluon.soul.validation.group;

/**
 * Marker interface for updating constraints.
 */
public interface Update {

}
