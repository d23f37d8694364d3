package me.ralnonor.gluon.core.convert;

import java.util.Objects;
import java.util.function.Function;

/**
 * Converts from a source type to a target type.
 *
 * @param <S> the source type
 * @param <T> the target type
 * 
 */
@FunctionalInterface
public interface Converter<S, T> extends Function<S, T> {

  /**
   * Convert the source object of type {@code S} to target type {@code T}.
   *
   * @param source the source object to convert, which must be an instance of {@code S} (never
   *        {@code null})
   * @return the converted object, which must be an instance of {@code T} (potentially {@code null})
   * @throws IllegalArgumentException if the source could not be converted to the desired target
   *         type
   */
  T convert(S source);

  /**
   * Lets a Converter be passed wherever a Function is expected.
   */
  @Override
  default T apply(S source) {
    return convert(source);
  }

  /**
   * A null function is rejected here rather than at the first conversion.
   */
  static <S, T> Converter<S, T> from(Function<S, T> function) {
    Objects.requireNonNull(function);
    return function::apply;
  }

}
