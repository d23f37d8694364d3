package me.ralnonor.gluon.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ralnonor.gluon.lang.AnnotatedElementImpl;
import me.ralnonor.gluon.spi.SpiRegistry;
import me.ralnonor.gluon.spi.internal.AnnotationCollectSpi;

/**
 * The utility class to process annotations.
 * <p>The utility class is supported by {@link AnnotationCollectSpi}.</p>
 */
public abstract class Annotations {
    
    /**
     * Prevent to call directly.
     */
    private Annotations() {}
    
    /**
     * The provider is looked up in the registry on every call instead of being kept in a field, so
     * each delegating method uses whatever the registry holds at that moment.
     */
    private static AnnotationCollectSpi provider() {
        return SpiRegistry.getInstance().peek(AnnotationCollectSpi.class);
    }

    
    /**
     * Returns an implemented {@link AnnotatedElement} which is an annotation container.
     * <pre>
     * <code>
     *  AnnotatedElement ae = Annotations.annotatedElement(ann1, ann2);
     *  ae.getAnnotations();
     *  ...
     * </code>
     * </pre>
     * @param annotations The annotation instances
     * @return An implemented {@link AnnotatedElement} which is an annotation container
     */
    public static AnnotatedElement annotatedElement(Annotation... annotations) {
        return new AnnotatedElementImpl(annotations);
    }

    /**
     * Attempts to get this element's annotation for the specified annotation
     * element type if such an annotation is present, else null.
     *
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param elem The annotated element for representing annotations
     * @param annotationClass The Class corresponding to the annotation type
     * @return The annotation instance
     */
    public static <A extends Annotation> A getAnnotation(AnnotatedElement elem, Class<A> annotationClass) {
        // This is a pure pass-through to the element, so a null element throws
        // NullPointerException here rather than returning null.
        return elem.getAnnotation(annotationClass);
    }
    
    /**
     * Attempts to get this element's annotation for the specified annotation
     * element type if such an annotation is present, else null.
     * 
     * <p>It's the same behavior as {@code getAnnotation(AnnotatedElement, Class<A>)} without super-elements.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param elem The annotated element for representing annotations
     * @param annotationClass The Class corresponding to the annotation type
     * @return The annotation instance
     */
    public static <A extends Annotation> A getDeclaredAnnotation(AnnotatedElement elem, Class<A> annotationClass) {
        return elem.getDeclaredAnnotation(annotationClass);
    }

    /**
     * Returns all annotations which are marked as a repeatable annotation
     * on this element.
     *
     * <p>If the element is inherited the annotation of containing types from the parent,
     * will continue to collect.</p>
     *
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param annotatedElement The annotated element for representing annotations
     * @param annotationClass The Class corresponding to the annotation type
     * @return The annotation instances
     * @see AnnotatedElement#getAnnotationsByType(Class) AnnotatedElement.getAnnotationsByType((Class)
     */
    public static <A extends Annotation> Set<A> getRepeatableAnnotations(AnnotatedElement annotatedElement, Class<A> annotationClass) {
        // Passes false where getDeclaredRepeatableAnnotations passes true. That flag is all that
        // separates the two methods.
        return provider().getRepeatableAnnotations(annotatedElement, annotationClass, false);
    }
    
    /**
     * Returns all annotations which are marked as a repeatable annotation
     * on this element.
     *
     * <p>It's the same behavior as {@code getRepeatableAnnotations(AnnotatedElement, Class<A>)} 
     * without super-elements.</p>
     *
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param annotatedElement The annotated element for representing annotations
     * @param annotationClass The Class corresponding to the annotation type
     * @return The annotation instances
     * @see AnnotatedElement#getDeclaredAnnotationsByType(Class) AnnotatedElement.getDeclaredAnnotationsByType((Class)
     */
    public static <A extends Annotation> Set<A> getDeclaredRepeatableAnnotations(AnnotatedElement annotatedElement, Class<A> annotationClass) {
        return provider().getRepeatableAnnotations(annotatedElement, annotationClass, true);
    }
    
    /**
     * Attempts to get this class's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param targetClass The target class for searching
     * @param annotationType The Class corresponding to the annotation type
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Class<?> targetClass, Class<A> annotationType) {
        // Defaults both search switches to true.
        return findAnnotation(targetClass, annotationType, true, true);
    }
    
    /**
     * Attempts to get this class's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param targetClass The target class for searching
     * @param annotationType The Class corresponding to the annotation type
     * @param searchPresentAnnotations Whether search the present annotations
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Class<?> targetClass, Class<A> annotationType, boolean searchPresentAnnotations) {
        return findAnnotation(targetClass, annotationType, searchPresentAnnotations, true);
    }
    
    /**
     * Attempts to get this class's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param targetClass The target class for searching
     * @param annotationType The Class corresponding to the annotation type
     * @param searchPresentAnnotations Whether search the present annotations
     * @param searchSuperclassAndInterfaces Whether search the super-class and interfaces
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Class<?> targetClass, Class<A> annotationType, boolean searchPresentAnnotations, boolean searchSuperclassAndInterfaces) {
        return provider().findAnnotation(targetClass, annotationType, searchPresentAnnotations, searchSuperclassAndInterfaces);
    }
    
    /**
     * Attempts to get this method's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param method The target method for searching
     * @param annotationType The Class corresponding to the annotation type
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Method method, Class<A> annotationType) {
        // Same defaults as the class overload: both search switches are true.
        return findAnnotation(method, annotationType, true, true);
    }
    
    /**
     * Attempts to get this method's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param method The target method for searching
     * @param annotationType The Class corresponding to the annotation type
     * @param searchPresentAnnotations Whether search the present annotations
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Method method, Class<A> annotationType, boolean searchPresentAnnotations) {
        return findAnnotation(method, annotationType, searchPresentAnnotations, true);
    }
    
    /**
     * Attempts to get this method's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param method The target method for searching
     * @param annotationType The Class corresponding to the annotation type
     * @param searchPresentAnnotations Whether search the present annotations
     * @param searchOverriddenMethods Whether search the overridden methods
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(Method method, Class<A> annotationType, boolean searchPresentAnnotations, boolean searchOverriddenMethods) {
        return provider().findAnnotation(method, annotationType, searchPresentAnnotations, searchOverriddenMethods);
    }
    
    /**
     * Attempts to get this annotated element's annotation using reference search algorithm.
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param annotatedElement The target element for searching
     * @param annotationType The Class corresponding to the annotation type
     * @return The annotation instance
     */
    public static <A extends Annotation> A findAnnotation(AnnotatedElement annotatedElement, Class<A> annotationType) {
        // A plain element has only the present-annotation switch, which defaults to true here.
        return findAnnotation(annotatedElement, annotationType, true);
    }
    
    /**
     * Attempts to get this annotated element's annotation using reference search algorithm.
     * <p>Note :: this method will only return the first matched annotation instance.
     * 
     * @param <A> The type of the annotation to query for and return 
     * if present
     * @param annotatedElement The target element for searching
     * @param annotationType The Class corresponding to the annotation type
     * @param searchPresentAnnotations Whether search the present annotations
     * @return The annotation instance
     * @see #getRepeatableAnnotations(AnnotatedElement, Class)
     */
    public static <A extends Annotation> A findAnnotation(AnnotatedElement annotatedElement, Class<A> annotationType, boolean searchPresentAnnotations) {
        return provider().findAnnotation(annotatedElement, annotationType, searchPresentAnnotations);
    }
    
    /**
     * Attempts to find the first class in the given class's hierarchy that declares an annotation for the given type.
     *
     * @param clazz The target class to search the annotation
     * @param annotationType The annotation type for searching
     * @return The first {@link Class} in the target class's hierarchy that declares an annotation for the given type
     */
    public static Class<?> findDeclaringClass(Class<?> clazz, Class<? extends Annotation> annotationType) {
        // Interfaces are searched by default; pass false through the three-argument form to skip
        // them.
        return provider().findDeclaringClass(clazz, annotationType, true);
    }
    
    /**
     * Attempts to find the first class in the given class's hierarchy that declares an annotation for the given type.
     *
     * @param clazz The target class to search the annotation
     * @param annotationType The annotation type for searching
     * @param searchInterfaces Whether search interfaces which the class implements or interface extends
     * @return The first {@link Class} in the target class's hierarchy that declares an annotation for the given type
     */
    public static Class<?> findDeclaringClass(Class<?> clazz, Class<? extends Annotation> annotationType, boolean searchInterfaces) {
        return provider().findDeclaringClass(clazz, annotationType, searchInterfaces);
    }
    
    /**
     * Synthesizing an annotation with a given attribute values.
     * @param <A> The type of the annotation to query and return
     * @param annotationClass The given annotation type
     * @param attrs The given attribute values
     * @return A synthesized annotation instance
     */
    public static <A extends Annotation> A synthesizeAnnotation(Class<A> annotationClass, Map<String, Object> attrs) {
        return provider().synthesizeAnnotation(annotationClass, attrs);
    }
    
    /**
     * Flattens an annotation into attribute name to value pairs, or returns null for a null
     * annotation. Nested annotations become nested maps and reference arrays become lists, so the
     * result holds only maps, lists and raw attribute values.
     */
    public static Map<String, Object> describeAnnotation(Annotation annotation) {
        if (annotation == null) {
            return null;
        }
        Map<String, Object> retMap = new LinkedHashMap<>();
        // getDeclaredMethods returns methods in no particular order, so the insertion order kept
        // by the LinkedHashMap need not follow the declaration order of the attributes.
        Method[] methods = annotation.annotationType().getDeclaredMethods();
        for (Method method : methods) {
            Object val = null;
            try {
                // A failing accessor leaves val as null, so the attribute is still recorded with a
                // null value and the remaining attributes are described.
                method.setAccessible(true);
                val = method.invoke(annotation);
            } catch (Exception ex) {
                // ignore exception
            }
            
            if (val instanceof Annotation) {
                // The recursion ends because the language forbids an annotation type from
                // containing itself as an attribute type, directly or through other annotation
                // types.
                retMap.put(method.getName(), describeAnnotation((Annotation)val));
                
            } else if (val instanceof Object[]) {
                Object[] items = (Object[])val;
                List<Object> list = new ArrayList<>();
                for (Object item : items) {
                    if (item instanceof Annotation) {
                        list.add(describeAnnotation((Annotation)item));
                    } else {
                        list.add(item);
                    }
                }
                retMap.put(method.getName(), list);
            } else {
                retMap.put(method.getName(), val);
            }
        }
        
        return retMap;
    }
}
