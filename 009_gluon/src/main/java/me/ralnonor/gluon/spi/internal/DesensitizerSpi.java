/*
 * Declares turning any value into a masked string, by a strategy code or a Desensitizers.Type, and
 * testing strings for such masking.
 */
package me.ralnonor.gluon.spi.internal;

import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.util.Desensitizers;

@Internal
public interface DesensitizerSpi {
    String desensitize(Object value, String strategyCode);

    String desensitize(Object value, Desensitizers.Type type);

    boolean isProbableDesensitized(String desensitized);

    boolean isDesensitizedBy(String oper, Desensitizers.Type type);
}
