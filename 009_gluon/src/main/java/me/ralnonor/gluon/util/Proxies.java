/*
 * Builds proxy beans through the ProxySpi registered in SpiRegistry, from an array of key-value
 * pairs or from a map whose keys become property names. Map entries are filtered before they reach
 * the provider.
 */
package me.ralnonor.gluon.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ralnonor.gluon.core.KeyValue;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.ProxySpi;

public abstract class Proxies {

    private Proxies() {
    }

    private static ProxySpi provider() {
        return SpiRegistry.getInstance().peek(ProxySpi.class);
    }

    private static boolean isLegalIdentifier(String s) {
        // Matches one or more word characters not starting with a digit: "name" and "_x1" pass,
        // while "1a", "a-b" and "" fail.
        return s != null && s.matches("(?!\\d)\\w+");
    }

    public static Object newProxyBean(KeyValue[] args) {
        return newProxyBean(null, args);
    }

    public static Object newProxyBean(Class<?> superclass, KeyValue[] args) {
        return provider().newProxyBean(superclass, args);
    }

    public static Object newProxyBean(Map<String, Object> params) {
        return newProxyBean(null, params);
    }

    public static Object newProxyBean(Class<?> superclass, Map<String, Object> params) {
        List<KeyValue> props = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            params.forEach((k, v) -> {
                // Keys that fail the check are dropped silently; a null or empty map, or one with
                // only such keys, sends an empty array to the provider.
                if (isLegalIdentifier(k)) {
                    props.add(new KeyValue(k, v));
                }
            });
        }
        KeyValue[] args = props.toArray(new KeyValue[props.size()]);
        return newProxyBean(superclass, args);
    }
}
