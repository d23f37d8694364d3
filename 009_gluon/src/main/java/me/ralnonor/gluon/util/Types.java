/*
 * Reads and builds reflective generic types. getRawType strips a ParameterizedType down to its raw
 * type and passes any other Type through unchanged. getTypeArgument reads the actual type
 * arguments and returns null when the type is not parameterized or the index is past the end. The
 * parameterizedType factories wrap a raw type, optional owner and arguments in
 * ParameterizedTypeImpl.
 */
package me.ralnonor.gluon.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.ralnonor.gluon.lang.ParameterizedTypeImpl;

/**
 * Type utility class.
 */
public abstract class Types {

    private Types() {}

    public static Type getRawType(Type type) {
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getRawType();
        }
        return type;
    }

    public static Type getFirstTypeArgument(Type type) {
        return getTypeArgument(type, 0);
    }

    public static Type getTypeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] argTypes = ((ParameterizedType) type).getActualTypeArguments();
            // The argument is itself reduced to its raw type, so index 0 of
            // List<Map<String,Integer>> yields Map, not Map<String,Integer>.
            return argTypes.length > index ? getRawType(argTypes[index]) : null;
        }
        return null;
    }

    public static ParameterizedType parameterizedType(Type rawType, Type... actualTypeArgs) {
        return new ParameterizedTypeImpl(rawType, null, actualTypeArgs);
    }

    public static ParameterizedType parameterizedType(Type rawType, Type ownerType, Type[] actualTypeArgs) {
        return new ParameterizedTypeImpl(rawType, ownerType, actualTypeArgs);
    }
    
}
