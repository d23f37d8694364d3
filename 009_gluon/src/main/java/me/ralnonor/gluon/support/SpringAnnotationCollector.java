package me.ralnonor.gluon.support;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import me.ralnonor.gluon.spi.internal.AnnotationCollectSpi;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.MergedAnnotation;
import org.springframework.core.annotation.MergedAnnotationCollectors;
import org.springframework.core.annotation.MergedAnnotationPredicates;
import org.springframework.core.annotation.MergedAnnotations;
import org.springframework.core.annotation.RepeatableContainers;

/**
 * 注解收集 SPI 的 Spring 实现
 * <p> 基于 Spring 的 {@link MergedAnnotation} 及 {@link AnnotationUtils} 实现元素上注解的收集
 *
 */
public class SpringAnnotationCollector implements AnnotationCollectSpi {
    /**
     * 获取注解
     * <p/>
     * <b>说明：</b><br>
     * <p> 注解的定义的方式有两种：
     * <ul>
     * <li>其一是比较方便的直接给出现在的类中，如 {@code class A @SomeAnnotation class} </li>
     * <li>其二是通过派生的类或接口中给出，如 {@code class A extends B} ，子类 B 中给出元素上的注解，如 {@code @SomeAnnotation class B} </li>
     * <li>注解也会有被子类或接口覆盖的情况，如 {@code class A extends B} ， B 上面有个注解为 {@code class B @SomeAnnotation("X") }，
     * 而继承的类 A 上面还有一个相同类型的注解，如 {@code class A @SomeAnnotation("Y") extends B } ，则注解 B 被覆盖为 Y </li>
     * </ul>
     * <p/>
     *
     * @param clazz                  要查找的类
     * @param annotationType         类上的注解类型
     * @param searchPresentAnnotations    是否要搜索当前元素上的注解，如果为 true 则搜索，否则忽略
     *                               有些时候我们仅仅是需要针对父类上的注解，通过该参数可以指定不包含当前类上的注解
     * @param searchSuperclassAndInterfaces    是否要搜索父类/接口上的注解，为 true 表示需要搜索，否则不搜索
     * @return 注解
     */
    @Override
    public <A extends Annotation> A findAnnotation(Class<?> clazz
        , Class<A> annotationType
        , boolean searchPresentAnnotations
        , boolean searchSuperclassAndInterfaces
    ) {
        // getDeclaredAnnotation ignores @Inherited, so only an annotation written on this exact
        // class matches.
        if (!searchPresentAnnotations && !searchSuperclassAndInterfaces) {
            // 不搜索当前类上的任何注解，也不搜索父类和接口上的注解即可，
            // 这里达到的效果和 isAnnotationPresent 一样，与 Spring 无关
            A ann = clazz.getDeclaredAnnotation(annotationType);
            return ann != null ? ann : null;
        }
        // The cast picks Spring's AnnotatedElement overload, which searches meta-annotations on
        // this class but not its superclasses or interfaces.
        if (searchPresentAnnotations && !searchSuperclassAndInterfaces) {
            // 仅限当前类上的注解，不查找父类和接口上的注解
            return AnnotationUtils.findAnnotation((AnnotatedElement) clazz, annotationType);
        }
        if (searchSuperclassAndInterfaces && !searchPresentAnnotations) {
            // 忽略当前类上的，仅取父类或接口上的
            Optional<MergedAnnotation<A>> mergedAnn = MergedAnnotations
                .from(clazz, MergedAnnotations.SearchStrategy.TYPE_HIERARCHY, RepeatableContainers.none())
                .stream(annotationType)
                .filter(a -> a.getAggregateIndex() > 0 /* 聚合索引为0的是当前元素上的注解，大于0的是父类或者接口上的注解 */)
                .findFirst();
            if (mergedAnn.isPresent()
            && mergedAnn.get().isPresent()) {
                // withNonMergedAttributes exposes the values as declared, without the alias
                // overrides of merged views.
                return mergedAnn.get().withNonMergedAttributes().synthesize();
            }
            return null;
        }
        else {
            // The Class overload also walks superclasses and interfaces; the first match found
            // wins, so an annotation on the subclass overrides the same type on a parent.
            return AnnotationUtils.findAnnotation(clazz, annotationType);
        }
    }

    /**
     * 获取方法上的注解
     * <p/>
     * <b>说明：</b><br>
     * <p> 注解的定义的方式有两种：
     * <ul>
     * <li>其一是比较方便的直接给出现在的类中，如 {@code m() { @SomeAnnotation m } } </li>
     * <li>其二是通过派生的方法中给出，如 {@code m() extends B } ，子类的方法 B 中给出元素上的注解，
     * 如 {@code @SomeAnnotation m() {} } </li>
     * <li>注解也会有被子类或接口覆盖的情况，
     * 如 {@code m() extends B } ，方法 B 上面有个注解为 {@code @SomeAnnotation("X") m() {} }，
     * 而子类的方法 A 上面还有一个相同类型的注解，如 {@code m() @SomeAnnotation("Y") extends B } ，
     * 则注解 B 被 A 覆盖为 Y </li>
     * </ul>
     * <p/>
     *
     * @param method                  要查找的方法
     * @param annotationType          注解类型
     * @param searchPresentAnnotations     是否要搜索当前元素上的注解，如果为 true 则搜索，否则忽略
     * @param searchOverriddenMethods 是否要搜索继承类/接口中被覆盖的方法上的注解，为 true 表示需要搜索，否则不搜索
     * @return 注解
     */
    @Override
    public <A extends Annotation> A findAnnotation(Method method
        , Class<A> annotationType
        , boolean searchPresentAnnotations
        , boolean searchOverriddenMethods
    ) {
        // Only an annotation written on this exact method matches, without meta-annotation lookup.
        if (!searchPresentAnnotations && !searchOverriddenMethods) {
            // 不搜索当前类上的任何注解，也不搜索父类和接口上的注解即可，
            // 这里达到的效果和 isAnnotationPresent 一样，与 Spring 无关
            A ann = method.getDeclaredAnnotation(annotationType);
            return ann != null ? ann : null;
        }
        if (searchPresentAnnotations && !searchOverriddenMethods) {
            // 仅限当前方法上的注解，不查找被覆盖方法上的注解
            return AnnotationUtils.findAnnotation((AnnotatedElement) method, annotationType);
        }
        if (searchOverriddenMethods && !searchPresentAnnotations) {
            Optional<MergedAnnotation<A>> mergedAnn = MergedAnnotations
                .from(method, MergedAnnotations.SearchStrategy.TYPE_HIERARCHY, RepeatableContainers.none())
                .stream(annotationType)
                .filter(a -> a.getAggregateIndex() > 0)
                .findFirst();
            if (mergedAnn.isPresent()
             && mergedAnn.get().isPresent()) {
                return mergedAnn.get().withNonMergedAttributes().synthesize();
            }
            return null;
        }
        else {
            // The Method overload also searches methods this one overrides in superclasses and
            // interfaces, nearest first.
            return AnnotationUtils.findAnnotation(method, annotationType);
        }
    }

    /**
     * 探测方法、字段、构造函数或参数（即所提供元素上）的注解
     * <p> 如果 searchPresentAnnotations 为 false，与 {@link AnnotatedElement#getDeclaredAnnotation(Class)} 行为相同，
     * 否则通过 {@link AnnotationUtils#findAnnotation(AnnotatedElement, Class)} 查找
     *
     * @param element                  需要查找的元素
     * @param annotationType           注解类型
     * @param searchPresentAnnotations 是否通过 Spring 搜索元素上的注解，为 false 时仅获取直接声明的注解
     * @return 注解信息
     */
    @Override
    public <A extends Annotation> A findAnnotation(AnnotatedElement element
        , Class<A> annotationType
        , boolean searchPresentAnnotations
    ) {
        // getDeclaredAnnotation performs no meta-annotation lookup; only the Spring path does.
        if (!searchPresentAnnotations) {
            A ann = element.getDeclaredAnnotation(annotationType);
            return ann != null ? ann : null;
        }
        return AnnotationUtils.findAnnotation(element, annotationType);
    }

    /**
     * 获取可重复的注解
     * <p/>
     * <b>说明：</b><br>
     * <p> JDK 从 JDK8 开始支持可以重复的注解（{@link java.lang.annotation.Repeatable}），
     * 使用注解容器类包装一个注解数组，可获得该注解列表。 <p/>
     *
     * @param element        被注解元素
     * @param annotationType 注解类型
     * @param declaredOnly   是否仅获取元素上直接声明的注解，为 false 表示同时搜索父类中相同的注解
     * @return 复合该类型的所有注解的集合
     */
    @Override
    public <A extends Annotation> Set<A> getRepeatableAnnotations(AnnotatedElement element
        , Class<A> annotationType
        , boolean declaredOnly
    ) {
        // Standard repeatables unwrap @Repeatable container annotations, so annotations declared
        // singly and those held in a container are both returned.
        RepeatableContainers repeatableContainers = RepeatableContainers.standardRepeatables();

        if (declaredOnly) {
            return MergedAnnotations.from(element, MergedAnnotations.SearchStrategy.DIRECT, repeatableContainers)
                .stream(annotationType)
                .map(MergedAnnotation::withNonMergedAttributes)
                .collect(MergedAnnotationCollectors.toAnnotationSet());
        }
        // firstRunOf on the aggregate index keeps only the closest class in the superclass chain
        // that has any, so a subclass's repeated annotations replace inherited ones instead of
        // adding to them.
        return MergedAnnotations.from(element, MergedAnnotations.SearchStrategy.SUPERCLASS, repeatableContainers)
            .stream(annotationType)
            .filter(MergedAnnotationPredicates.firstRunOf(MergedAnnotation::getAggregateIndex))
            .map(MergedAnnotation::withNonMergedAttributes)
            .collect(MergedAnnotationCollectors.toAnnotationSet());
    }

    /**
     * 寻找指定的注解类或类的父类或接口（如果searchInterfaces为true）声明或继承
     * <p/>
     * <b>说明：</b><br>
     * <p> 注解的定义的方式有两种：
     * <ul>
     * <li>其一是比较方便的直接给出现在的类中，如 {@code class A @SomeAnnotation class} </li>
     * <li>其二是通过派生的类或接口中给出，如 {@code class A extends B} ，子类 B 中给出元素上的注解，如 {@code @SomeAnnotation class B} </li>
     * <li>注解也会有被子类或接口覆盖的情况，如 {@code class A extends B} ，
     * B 上面有个注解为 {@code @SomeAnnotation("X") class B }，
     * 而继承的类 A 上面还有一个相同类型的注解，如 {@code @SomeAnnotation("Y") class A extends B } ，
     * 则注解 B 被覆盖为 Y </li>
     * </ul>
     * <p/>
     *
     * @param clazz 要查找的类
     * @param annotationType   注解类型
     * @param searchInterfaces 是否要向接口搜索
     * @return clazz 或者它的父类/接口拥有该注解，则返回该父类或接口否则返回 null
     */
    @Override
    public Class<?> findDeclaringClass(final Class<?> clazz
        , final Class<? extends Annotation> annotationType
        , final boolean searchInterfaces) {
        // Ends the recursion: interfaces and Object have no further superclass to search.
        if (clazz == null || clazz == Object.class) {
            return null;
        }
        if (!searchInterfaces) {
            // Stops at the first class in the superclass chain that declares the annotation
            // directly; getSource is that class.
            return (Class<?>) MergedAnnotations.from(clazz, MergedAnnotations.SearchStrategy.SUPERCLASS)
                .get(annotationType, MergedAnnotation::isDirectlyPresent)
                .getSource();
        }
        else {
            // The class itself is checked before its directly implemented interfaces, and both
            // before the superclass; superinterfaces are not searched.
            if (clazz.getDeclaredAnnotation(annotationType) != null) {
                return clazz;
            }
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> ifc : interfaces) {
                if (ifc.getDeclaredAnnotation(annotationType) != null) {
                    return ifc;
                }
            }
            return findDeclaringClass(clazz.getSuperclass(), annotationType, searchInterfaces);
        }
    }

    /**
     * 根据给定的一组属性合成一个新的注解
     * <p>
     * 将一组指定的属性（可以来自 {@link org.springframework.core.annotation.AnnotationAttributes AnnotationAttributes}）
     * 合成为对应类型的注解实例。
     * <p/>
     *
     * @param annotationType 需要合成的注解类型
     * @param attributes 属性集合
     * @return 合成后的注解
     * @see org.springframework.core.annotation.AnnotationUtils#synthesizeAnnotation(Map, Class, AnnotatedElement)
     */
    @Override
    public <A extends Annotation> A synthesizeAnnotation(Class<A> annotationType, Map<String, Object> attributes) {
        // A null element leaves the synthesized annotation without a declaring source.
        return AnnotationUtils.synthesizeAnnotation(attributes, annotationType, null);
    }
}
