/*
 * Static reflection helpers that hand most of their work to a ReflectionSpi taken from
 * SpiRegistry. Property reads and annotation lookup go through PropertyDescriptor objects from the
 * provider. copyFieldValues and newInstance work on raw fields and constructors after the provider
 * makes them accessible. The two convert methods build on newInstance together with either
 * Beans.populate or the provider's copyProperties. Reflective failures are wrapped in the
 * unchecked InternalException.
 */
package me.ralnonor.gluon.util;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.ralnonor.gluon.core.InternalException;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.ReflectionSpi;

/**
 * 反射工具类，基于 {@link ReflectionSpi} 实现
 */
public abstract class Reflections {

    private Reflections() {
    }

    private static ReflectionSpi provider() {
        // Looked up on every call; SpiRegistry loads the provider on first use and serves the
        // cached one afterwards.
        return SpiRegistry.getInstance().peek(ReflectionSpi.class);
    }

    /**
     * 查找 Java Bean 属性，不存在时返回 null
     *
     * @param clazz 指定的 Class 类型
     * @param propName 属性名称
     * @return 属性的 PropertyDescriptor
     */
    public static PropertyDescriptor findProperty(Class<?> clazz, String propName) {
        return provider().getPropertyDescriptor(clazz, propName);
    }

    /**
     * 读取 Java Bean 属性值，属性不存在或不可读时返回 null
     *
     * @param bean 实体对象
     * @param propName 属性名称
     * @return 属性值
     */
    public static Object getPropertyValue(Object bean, String propName) {
        // A null bean, a missing property, or one without a read method all give null, so null
        // doesn't tell these cases apart from a property whose value is null.
        if (bean == null) {
            return null;
        }
        PropertyDescriptor pd = findProperty(bean.getClass(), propName);
        if (pd == null || pd.getReadMethod() == null) {
            return null;
        }
        return provider().invokeMethod(pd.getReadMethod(), bean);
    }

    /**
     * 查找属性上的注解，依次查找读方法、写方法和字段
     *
     * @param clazz 指定的 Class 类型
     * @param propName 属性名称
     * @param annClass 注解类型
     * @return 注解实例，不存在时返回 null
     */
    public static Annotation findPropertyAnnotation(Class<?> clazz, String propName, Class<? extends Annotation> annClass) {
        // Search order is read method, then write method, then field, and the first hit wins. The
        // field is searched even when no descriptor exists, so a property with only a field still
        // works.
        ReflectionSpi spi = provider();
        PropertyDescriptor pd = spi.getPropertyDescriptor(clazz, propName);
        Annotation ann = null;
        if (pd != null && pd.getReadMethod() != null) {
            ann = pd.getReadMethod().getAnnotation(annClass);
        }
        if (ann == null && pd != null && pd.getWriteMethod() != null) {
            ann = pd.getWriteMethod().getAnnotation(annClass);
        }
        if (ann == null) {
            Field field = spi.findField(clazz, propName, null);
            if (field != null) {
                ann = field.getAnnotation(annClass);
            }
        }
        return ann;
    }

    /**
     * 复制 Java Bean 的属性值
     *
     * @param src 参考源
     * @param dst 复制的目标对象
     */
    public static void copyProperties(Object src, Object dst) {
        provider().copyProperties(src, dst);
    }

    /**
     * 复制对象的字段值（包括父类中声明的私有字段），静态字段与 final 字段除外
     *
     * @param src 参考源
     * @param dst 复制的目标对象，与参考源类型相同或为其子类
     * @param excluded 不复制的字段名称
     */
    public static void copyFieldValues(Object src, Object dst, String[] excluded) {
        ReflectionSpi spi = provider();
        // Walks from the runtime class of src up to, but not including, Object, so private fields
        // declared in superclasses are copied too. src must not be null.
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static and final fields are skipped. A name in excluded matches at every class
                // level, so same-named fields in superclasses are skipped too.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)
                        || ArrayKits.exist(excluded, n -> field.getName().equals(n))) {
                    continue;
                }
                spi.makeAccessible(field);
                try {
                    // Only IllegalAccessException is wrapped. If dst isn't an instance of the
                    // declaring class, the exception from Field.set passes through unwrapped.
                    field.set(dst, field.get(src));
                } catch (IllegalAccessException e) {
                    throw new InternalException(e);
                }
            }
        }
    }

    /**
     * 使用与参数运行时类型匹配的构造函数创建实例
     *
     * @param clazz 实例类型
     * @param args 构造参数
     * @return 新实例
     */
    public static Object newInstance(Class<?> clazz, Object... args) {
        // A null array counts as no arguments, matching the empty array a plain newInstance(clazz)
        // call already passes.
        Object[] params = args == null ? new Object[0] : args;
        // Returns the first constructor that matches; the order of getDeclaredConstructors is
        // unspecified, so several matching constructors make the choice unpredictable.
        for (Constructor<?> ctor : clazz.getDeclaredConstructors()) {
            Class<?>[] ptypes = ctor.getParameterTypes();
            if (ptypes.length != params.length) {
                continue;
            }
            boolean matched = true;
            for (int i = 0; i < ptypes.length && matched; i++) {
                // A null argument fits any non-primitive parameter; otherwise Classes.isAssignable
                // decides. For example, args ("a", null) match (String, Object) but not (String,
                // int).
                matched = params[i] == null ? !ptypes[i].isPrimitive()
                        : Classes.isAssignable(ptypes[i], params[i].getClass());
            }
            if (matched) {
                provider().makeAccessible(ctor);
                try {
                    // Exceptions from the constructor itself arrive wrapped in
                    // InvocationTargetException and are then wrapped again in InternalException.
                    return ctor.newInstance(params);
                } catch (Exception e) {
                    throw new InternalException(e);
                }
            }
        }
        // Reached when no constructor fits both the count and the types of the arguments.
        throw new InternalException("No constructor of " + clazz.getName() + " matches the arguments");
    }

    /**
     * 将对象转换为指定类型：类型为 null 或已是该类型时原样返回，Map 按键填充新实例的属性，其它对象复制同名属性到新实例
     *
     * @param src 源对象
     * @param clazz 目标类型
     * @return 转换后的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object src, Class<T> clazz) {
        // A null class or an object that is already an instance of it short-circuits, so no copy
        // is made in those cases.
        if (src == null || clazz == null || clazz.isInstance(src)) {
            return (T) src;
        }
        // Needs a declared no-argument constructor, of any visibility, since newInstance is called
        // with no arguments.
        Object dst = newInstance(clazz);
        // A Map supplies property values by key through Beans.populate; any other source has its
        // same-named properties copied by the provider.
        if (src instanceof Map) {
            Beans.populate(dst, (Map<String, Object>) src);
        } else {
            provider().copyProperties(src, dst);
        }
        return (T) dst;
    }

    /**
     * 将集合中的每个元素转换为指定类型
     *
     * @param src 源集合
     * @param clazz 目标元素类型
     * @return 转换后的列表，源集合为 null 时返回 null
     */
    public static <E> List<E> convert(Iterable<?> src, Class<E> clazz) {
        // A null element stays null in the result, and elements that already have the target type
        // are added as they are; the result keeps the source's iteration order.
        if (src == null) {
            return null;
        }
        List<E> list = new ArrayList<>();
        for (Object o : src) {
            list.add(convert(o, clazz));
        }
        return list;
    }

}
