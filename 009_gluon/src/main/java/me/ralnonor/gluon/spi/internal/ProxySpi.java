/*
 * Declares creating a proxy of a given class from key-value attributes.
 */
package me.ralnonor.gluon.spi.internal;

import me.ralnonor.gluon.core.KeyValue;
import me.ralnonor.gluon.lang.Internal;

@Internal
public interface ProxySpi {
    <T> T newProxyBean(Class<T> clazz, KeyValue[] attrs);
}
