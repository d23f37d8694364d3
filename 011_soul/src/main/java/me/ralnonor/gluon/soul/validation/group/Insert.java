package me.ralnonor.gluon.soul.validation.group;

/**
 * Marker interface for inserting constraints.
 */
public interface Insert {

}
