package me.ralnonor.gluon.core.convert;

/**
 * Conversion Registry.
 *
 */
public class ConversionRegistry {

}
