/*
 * Immutable record of one bean property and the annotation found on it: its name, its generic
 * type, and the read method, write method and backing field. The constructor checks nothing, so
 * any of these may be null. For example, a property with only a field has no read or write method.
 */
package me.ralnonor.gluon.lang;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 带注解的 Java Bean 属性信息
 */
public class AnnotatedPropertyInfo<A extends Annotation> {

  private final A annotation;

  private final String propertyName;

  private final Type propertyType;

  private final Method readMethod;

  private final Method writeMethod;

  private final Field field;

  public AnnotatedPropertyInfo(A annotation, String propertyName, Type propertyType, Method readMethod,
      Method writeMethod, Field field) {
    this.annotation = annotation;
    this.propertyName = propertyName;
    this.propertyType = propertyType;
    this.readMethod = readMethod;
    this.writeMethod = writeMethod;
    this.field = field;
  }

  public A getAnnotation() {
    return annotation;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public Type getPropertyType() {
    return propertyType;
  }

  public Method getReadMethod() {
    return readMethod;
  }

  public Method getWriteMethod() {
    return writeMethod;
  }

  public Field getField() {
    return field;
  }

}
