/*
 * Value implementation of ParameterizedType, built from a raw type, an optional owner type and
 * type arguments. It compares and hashes the way the JDK's own parameterized types do, so
 * instances built here can serve as map keys alongside types obtained through reflection.
 */
package me.ralnonor.gluon.lang;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * {@link ParameterizedType} 实现，equals 与 hashCode 与 JDK 的实现兼容
 */
public class ParameterizedTypeImpl implements ParameterizedType {

  private final Type rawType;

  private final Type ownerType;

  private final Type[] actualTypeArguments;

  public ParameterizedTypeImpl(Type rawType, Type ownerType, Type[] actualTypeArguments) {
    // rawType must not be null; it is needed by toString and by equals. ownerType may be null, for
    // a top-level class.
    this.rawType = Objects.requireNonNull(rawType, "rawType is null");
    this.ownerType = ownerType;
    // A null array becomes an empty one. The clone here and in getActualTypeArguments keeps the
    // stored arguments unchangeable from outside.
    this.actualTypeArguments = actualTypeArguments == null ? new Type[0] : actualTypeArguments.clone();
  }

  @Override
  public Type[] getActualTypeArguments() {
    return actualTypeArguments.clone();
  }

  @Override
  public Type getRawType() {
    return rawType;
  }

  @Override
  public Type getOwnerType() {
    return ownerType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ParameterizedType)) {
      return false;
    }
    ParameterizedType that = (ParameterizedType) o;
    // Accepts any ParameterizedType, including the JDK's, and compares the raw type, owner type
    // and arguments element by element.
    return Objects.equals(rawType, that.getRawType())
        && Objects.equals(ownerType, that.getOwnerType())
        && Arrays.equals(actualTypeArguments, that.getActualTypeArguments());
  }

  @Override
  public int hashCode() {
    // Uses the same XOR of the argument array hash, owner hash and raw hash as the JDK
    // implementation, so equal types from either source hash alike.
    return Arrays.hashCode(actualTypeArguments) ^ Objects.hashCode(ownerType) ^ Objects.hashCode(rawType);
  }

  @Override
  public String toString() {
    // The owner type is left out. For example, raw type List with argument String prints
    // "java.util.List<java.lang.String>", and with no arguments only the raw type name is printed.
    StringBuilder sb = new StringBuilder(rawType.getTypeName());
    if (actualTypeArguments.length > 0) {
      sb.append('<');
      for (int i = 0; i < actualTypeArguments.length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(actualTypeArguments[i].getTypeName());
      }
      sb.append('>');
    }
    return sb.toString();
  }

}
