/*
 * Creates at run time a bean whose properties come from key/value pairs. cglib's BeanGenerator
 * defines one property per distinct key, typed by the value's runtime class, optionally as a
 * subclass of the given class. BeanMap then copies the values in. Generated class names are based
 * on the context class so the new class sits in that class's package.
 */
package me.ralnonor.gluon.support;

import java.util.LinkedHashMap;
import java.util.Map;

import me.ralnonor.gluon.core.KeyValue;
import me.ralnonor.gluon.spi.internal.ProxySpi;

import org.springframework.cglib.beans.BeanGenerator;
import org.springframework.cglib.beans.BeanMap;
import org.springframework.cglib.core.DefaultNamingPolicy;
import org.springframework.cglib.core.Predicate;

/**
 * 代理 Bean SPI 的 Spring 实现
 * <p> 基于 Spring 内置的 cglib {@link BeanGenerator} 生成带有读写方法的 Java Bean 类，
 * 每个键值对对应一个属性，属性类型为值的类型（值为 null 时为 Object），并以值初始化。
 */
public class SpringProxyImpl implements ProxySpi {

    /**
     * 生成的类与上下文类位于同一包中，以便在 JDK 9+ 上通过 Lookup 定义类
     */
    private static class ContextNamingPolicy extends DefaultNamingPolicy {
        private final Class<?> contextClass;

        ContextNamingPolicy(Class<?> contextClass) {
            this.contextClass = contextClass;
        }

        @Override
        public String getClassName(String prefix, String source, Object key, Predicate names) {
            // Replaces cglib's prefix with the context class name, so the generated name shares
            // that class's package.
            return super.getClassName(contextClass.getName(), source, key, names);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newProxyBean(Class<T> clazz, KeyValue[] attrs) {
        Map<String, Object> values = new LinkedHashMap<>();
        BeanGenerator generator = new BeanGenerator();
        // With no class given, SpringProxyImpl serves as the context and no superclass is set, so
        // the bean extends Object.
        Class<?> contextClass = clazz == null ? SpringProxyImpl.class : clazz;
        if (clazz != null) {
            generator.setSuperclass(clazz);
        }
        generator.setContextClass(contextClass);
        generator.setClassLoader(contextClass.getClassLoader());
        generator.setNamingPolicy(new ContextNamingPolicy(contextClass));
        if (attrs != null) {
            for (KeyValue attr : attrs) {
                // Pairs that are null or have a null key are skipped, not rejected.
                if (attr == null || attr.getKey() == null) {
                    continue;
                }
                Object value = attr.getValue();
                // Later pairs with the same key override earlier ones.
                values.put(attr.getKey(), value);
            }
        }
        // LinkedHashMap keeps each key at the position of its first appearance, so properties are
        // added in that order.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // The property type is the value's runtime class. For example, ("age", 3) gives an
            // Integer property, and ("note", null) gives an Object property.
            generator.addProperty(entry.getKey(), value == null ? Object.class : value.getClass());
        }
        Object bean = generator.create();
        // Values are set only after the class exists, because property types had to be fixed
        // before create().
        BeanMap.create(bean).putAll(values);
        // When a class was given, the bean is a subclass of it; with a null class, T is unchecked
        // and the caller's expected type decides whether a later use fails.
        return (T) bean;
    }

}
