package me.ralnonor.gluon.soul.validation.group;

/**
 * Marker interface for auditing constraints.
 */
public interface Audit {

}
