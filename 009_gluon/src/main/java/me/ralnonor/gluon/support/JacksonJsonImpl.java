/*
 * Adapts one Jackson ObjectMapper to the JsonSpi contract. The parse overloads turn JSON text into
 * a Java value of the requested shape, toJsonString goes the other way, and select extracts a
 * sub-tree by path. All methods share the mapper configured in SimpleObjectMapper and return null
 * for null input text. They rethrow Jackson's checked IOException as UncheckedIOException, so
 * callers need no try block.
 */
package me.ralnonor.gluon.support;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.spi.internal.JsonSpi;

public class JacksonJsonImpl implements JsonSpi {

  /**
   * Mapper preset used by every method. Null properties are left out of output and BigDecimal
   * values are written without an exponent. Jackson annotations on beans are ignored, and beans
   * with no properties serialize as {} instead of failing. JSON fields with no matching property
   * are skipped when reading.
   */
  private static class SimpleObjectMapper extends ObjectMapper {
    private static final long serialVersionUID = -2414460254124201913L;

    SimpleObjectMapper() {
      setSerializationInclusion(JsonInclude.Include.NON_NULL);
      enable(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN);
      disable(MapperFeature.USE_ANNOTATIONS);
      disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
      disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

  }

  private ObjectMapper mapper = new SimpleObjectMapper();

  @Override
  public Object parse(final String json) {
    try {
      // With Object.class Jackson picks the container itself: objects become maps, arrays become
      // lists, and scalars become strings, numbers or booleans.
      return json == null ? null : mapper.readValue(json, Object.class);
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public <T> T parse(final String json, final Type type) {
    try {
      final TypeFactory tf = TypeFactory.defaultInstance();
      return json == null ? null : mapper.readValue(json, tf.constructType(type));
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public <T> T parse(final String json, final TypeReference<T> type) {
    try {
      final TypeFactory tf = TypeFactory.defaultInstance();
      return json == null ? null : mapper.readValue(json, tf.constructType(type.getActualType()));
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public <T> T parseObject(final String json, final Class<T> type) {
    try {
      return json == null ? null : mapper.readValue(json, type);
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public <E> List<E> parseList(final String json, final Class<E> type) {
    try {
      final TypeFactory tf = TypeFactory.defaultInstance();
      // The collection type is built explicitly so elements are bound to the given element class
      // rather than left as maps, inside an ArrayList.
      return json == null ? null : mapper.readValue(json, tf.constructCollectionType(ArrayList.class, type));
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public String toJsonString(final Object value) {
    try {
      return mapper.writeValueAsString(value);
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  public String select(final String json, String path) {
    if (json == null)
      return null;
    if (path == null || path.isEmpty())
      return json;
    try {
      // The whole text is parsed to a tree, then the path is rewritten to JSON Pointer form. For
      // example, "a[0]/b" becomes "/a/0/b" and on {"a":[{"b":1}]} yields "1". The result is JSON
      // text, so a string value comes back with its quotes.
      final JsonNode node = mapper.readTree(json);
      path = JsonPaths.normalize(path);
      final JsonNode atNode = node.at(path);
      return atNode.isMissingNode() ? null : atNode.toString();
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }

}
