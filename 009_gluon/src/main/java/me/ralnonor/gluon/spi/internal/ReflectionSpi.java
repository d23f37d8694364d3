/*
 * Declares reflection helpers: JavaBeans property descriptor lookup, copying properties between
 * objects while skipping named ones, finding fields and methods by name and types, forcing
 * accessibility on fields, methods and constructors, and invoking a method with arguments.
 */
package me.ralnonor.gluon.spi.internal;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.ralnonor.gluon.lang.Internal;

@Internal
public interface ReflectionSpi {
    PropertyDescriptor getPropertyDescriptor(Class<?> clazz, String propName);

    PropertyDescriptor[] getPropertyDescriptors(Class<?> clazz);

    void copyProperties(Object source, Object target, String... ignorables);

    Field findField(Class<?> clazz, String name, Class<?> type);

    Method findMethod(Class<?> clazz, String name, Class<?>... paramTypes);

    void makeAccessible(Field field);

    void makeAccessible(Method method);

    void makeAccessible(Constructor<?> ctor);

    Object invokeMethod(Method method, Object target, Object... args);
}
