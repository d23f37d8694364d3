/*
 * Thin wrappers over Bean Validation. The validateAll methods return the raw constraint
 * violations. The validate methods feed each violation's property path string and message to
 * CollectionKits.bucket, which returns a map from those strings to lists of messages. Overloads
 * without a Validator build one from the default factory on every call, and overloads without
 * groups use the Default group.
 */
package me.ralnonor.gluon.core.validation;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.groups.Default;

import me.ralnonor.gluon.util.CollectionKits;

/**
 * 通用
 */
public class Validators {
  private Validators() {
    // 静态类
  }

  public static <T> Set<ConstraintViolation<T>> validateAll(Validator validator, T obj) {
    return validator.validate(obj, Default.class);
  }

  public static Map<String, List<String>> validate(Validator validator, Object obj) {
    Set<ConstraintViolation<Object>> violations = validateAll(validator, obj);
    return CollectionKits.bucket(violations, cv -> cv.getPropertyPath().toString(), cv -> cv.getMessage());
  }

  /**
   * Under Bean Validation, an empty groups array means the Default group, so calling this with no
   * groups matches the single-argument form.
   */
  public static <T> Set<ConstraintViolation<T>> validateAll(Validator validator, T obj, Class<?>... groups) {
    return validator.validate(obj, groups);
  }

  public static Map<String, List<String>> validate(Validator validator, Object obj, Class<?>... groups) {
    Set<ConstraintViolation<Object>> violations = validateAll(validator, obj, groups);
    return CollectionKits.bucket(violations, cv -> cv.getPropertyPath().toString(), cv -> cv.getMessage());
  }

  /**
   * Builds a new default ValidatorFactory on each call. This needs a Bean Validation provider on
   * the classpath, otherwise Validation throws; pass a shared Validator to the other overloads to
   * avoid the repeated setup.
   */
  public static <T> Set<ConstraintViolation<T>> validateAll(T obj) {
    Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
    return validator.validate(obj, Default.class);
  }

  public static Map<String, List<String>> validate(Object obj) {
    Set<ConstraintViolation<Object>> violations = validateAll(obj);
    return CollectionKits.bucket(violations, cv -> cv.getPropertyPath().toString(), cv -> cv.getMessage());
  }

  public static <T> Set<ConstraintViolation<T>> validateAll(T obj, Class<?>... groups) {
    Validator validator = Validation.buildDefaultValidatorFactory().getValidator();
    return validator.validate(obj, groups);
  }

  public static Map<String, List<String>> validate(Object obj, Class<?>... groups) {
    Set<ConstraintViolation<Object>> violations = validateAll(obj, groups);
    return CollectionKits.bucket(violations, cv -> cv.getPropertyPath().toString(), cv -> cv.getMessage());
  }
}
