/*
 * Declares annotation lookup over classes, methods and other annotated elements, where boolean
 * flags choose whether interfaces and superclasses, or supertypes in general, are searched too.
 * Besides single-annotation lookup it declares collecting a set of repeatable annotations, finding
 * the class that carries an annotation, and building an annotation instance of a given type from
 * an attribute-name map.
 */
package me.ralnonor.gluon.spi.internal;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public interface AnnotationCollectSpi {
    <A extends Annotation> A findAnnotation(Class<?> clazz,
            Class<A> annotationType,
            boolean searchInterfaces,
            boolean searchSuperclasses);

    <A extends Annotation> A findAnnotation(Method method,
            Class<A> annotationType,
            boolean searchInterfaces,
            boolean searchSuperclasses);

    <A extends Annotation> A findAnnotation(AnnotatedElement ae,
            Class<A> annotationType,
            boolean searchSupers);

    <A extends Annotation> Set<A> getRepeatableAnnotations(AnnotatedElement ae,
            Class<A> annotationType,
            boolean searchSupers);

    Class<?> findDeclaringClass(Class<?> clazz,
            Class<? extends Annotation> annotationType,
            boolean searchSupers);

    <A extends Annotation> A synthesizeAnnotation(Class<A> annotationType, Map<String, Object> attributes);
}
