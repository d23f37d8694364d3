package me.ralnonor.gluon.support;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.ralnonor.gluon.spi.internal.ReflectionSpi;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

/**
 * 反射操作 Spring 实现
 */
public class SpringReflectionImpl implements ReflectionSpi {
    /**
     * 检索给定属性名称的JavaBeans的PropertyDescriptor
     *
     * @param clazz 指定的 Class 类型
     * @param propertyName 属性名称
     * @see org.springframework.beans.BeanUtils#getPropertyDescriptor(Class, String)
     * @return 属性的 PropertyDescriptor
     */
    @Override
    public PropertyDescriptor getPropertyDescriptor(Class<?> clazz, String propertyName) {
        // Returns null when the class has no such property.
        return BeanUtils.getPropertyDescriptor(clazz, propertyName);
    }

    /**
     * 获取给定对象的JavaBeans的PropertyDescriptor
     * @param clazz 指定的 Class 类型
     * @see org.springframework.beans.BeanUtils#getPropertyDescriptors(Class)
     * @return PropertyDescriptor列表
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors(Class<?> clazz) {
        return BeanUtils.getPropertyDescriptors(clazz);
    }

    /**
     * 复制对象的属性值，例如值对象或表单对象中适用的属性值
     *
     * @param src 参考源
     * @param target 复制的目标对象
     * @param ignoreProperties 不会被复制的属性的名称数组
     * @see org.springframework.beans.BeanUtils#copyProperties(Object, Object, String...)
     */
    @Override
    public void copyProperties(Object src, Object target, String ...ignoreProperties) {
        // Only properties readable on src and writable on target are copied; values are copied by
        // reference, not cloned.
        BeanUtils.copyProperties(src, target, ignoreProperties);
    }

    /**
     * 找到方法
     *
     * @param clazz 开始搜索的类
     * @param name 方法名称
     * @param ptypes 方法参数类型，{@code null} 表示任意参数
     * @return 搜索到的方法，或者 {@code null} 表示没有找到
     */
    @Override
    public Method findMethod(Class<?> clazz, String name, Class<?>... ptypes) {
        // Searches superclasses as well; a null ptypes matches the first method with that name.
        return ReflectionUtils.findMethod(clazz, name, ptypes);
    }

    /**
     * 找到 {@code field}
     *
     * @param clazz 开始搜索的类
     * @param name 要查看的字段名（{@code null} 匹配任意名称）
     * @param type 字段类型（{@code null} 匹配任意类型）
     * @return 搜索到的字段，或者 {@code null} 表示没有找到
     */
    @Override
    public Field findField(Class<?> clazz, String name, Class<?> type) {
        // Searches superclasses up to Object, returning the first match.
        return ReflectionUtils.findField(clazz, name, type);
    }

    /**
     * 使给定的方法可访问，必要时显式设置为可访问。
     * @param method 要设置为可访问的方法
     */
    @Override
    public void makeAccessible(Method method) {
        // setAccessible is called only when the method or its class is not already public.
        ReflectionUtils.makeAccessible(method);
    }

    /**
     * 使给定的字段可访问，必要时显式设置为可访问。
     * @param field 要设置为可访问的字段
     */
    @Override
    public void makeAccessible(Field field) {
        ReflectionUtils.makeAccessible(field);
    }

    /**
     * 使给定的构造函数可访问，必要时显式设置为可访问。
     * @param ctor 要设置为可访问的构造函数
     */
    @Override
    public void makeAccessible(Constructor<?> ctor) {
        ReflectionUtils.makeAccessible(ctor);
    }

    /**
     * 调用给定的方法（调用前先设置为可访问），如果出现反射异常，则重新抛出捕获的异常
     * @param method 要调用的方法
     * @param target 要调用方法的目标对象
     * @param args 方法参数值
     * @return 方法的返回值
     */
    @Override
    public Object invokeMethod(Method method, Object target, Object ...args) {
        // Making the method accessible first lets private and package methods be invoked;
        // ReflectionUtils rethrows reflection failures as unchecked exceptions.
        ReflectionUtils.makeAccessible(method);
        return ReflectionUtils.invokeMethod(method, target, args);
    }
}
