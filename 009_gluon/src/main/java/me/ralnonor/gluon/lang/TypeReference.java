/*
 * Captures a full generic type at run time. A caller instantiates an anonymous subclass, and the
 * constructor reads that subclass's generic superclass.
 */
package me.ralnonor.gluon.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型引用，通过匿名子类保留泛型参数，例如：
 * <pre>
 * new TypeReference&lt;List&lt;User&gt;&gt;() {}
 * </pre>
 */
public abstract class TypeReference<T> {

  private final Type actualType;

  protected TypeReference() {
    Type superClass = getClass().getGenericSuperclass();
    // A subclass created without a type argument, such as a raw "new TypeReference() {}", has a
    // plain Class as its superclass and fails here.
    if (!(superClass instanceof ParameterizedType)) {
      throw new IllegalArgumentException("TypeReference must be created with actual type arguments");
    }
    // Index 0 because TypeReference has a single type parameter; for List<User> this stores the
    // ParameterizedType List<User>.
    this.actualType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
  }

  /**
   * 返回泛型参数 T 对应的实际类型
   */
  public Type getActualType() {
    return actualType;
  }

}
