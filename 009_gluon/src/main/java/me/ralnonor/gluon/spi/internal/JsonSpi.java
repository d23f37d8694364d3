/*
 * Declares JSON parsing into untyped objects, reflective types, classes or element lists,
 * serializing an object to text, and selecting a fragment of a JSON string by a path expression.
 */
package me.ralnonor.gluon.spi.internal;

import java.lang.reflect.Type;
import java.util.List;

import me.ralnonor.gluon.lang.Internal;
import me.ralnonor.gluon.lang.TypeReference;

@Internal
public interface JsonSpi {
    Object parse(String json);

    <T> T parse(String json, Type type);

    <T> T parse(String json, TypeReference<T> type);

    <T> T parseObject(String json, Class<T> type);

    <E> List<E> parseList(String json, Class<E> type);

    String toJsonString(Object object);

    String select(String json, String jsonPath);
}
