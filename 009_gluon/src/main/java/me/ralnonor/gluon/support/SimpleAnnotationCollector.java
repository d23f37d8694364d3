/*
 * Finds annotations by reflection, looking through meta-annotations, bridge methods, interfaces
 * and superclasses as the flags allow. The public lookups delegate to a private recursive
 * findAnnotation. It checks an element's own annotations, then walks into the types of its
 * declared annotations, tracking visited type names so cycles end. Method lookups first swap a
 * bridge method for the method it stands in for. They then match overridden methods by name,
 * parameter count, access and parameter types through findCompatibleMethod and matchDegree.
 * Repeatable lookups unwrap container annotations through their value member.
 */
package me.ralnonor.gluon.support;

import java.lang.annotation.Annotation;
import java.lang.annotation.Repeatable;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import me.ralnonor.gluon.spi.internal.AnnotationCollectSpi;
import me.ralnonor.gluon.util.ArrayKits;

public class SimpleAnnotationCollector implements AnnotationCollectSpi {

  @Override
  public <A extends Annotation> A findAnnotation(Class<?> clazz, final Class<A> annotationType,
      final boolean searchPresentAnnotations, final boolean searchSuperclassAndInterfaces) {
    // One visited set serves the whole search, so a meta-annotation type walked on the class
    // itself is not walked again on its interfaces or superclasses.
    final Set<String> visited = new HashSet<>();
    A ann = findAnnotation(clazz, annotationType, searchPresentAnnotations, visited);
    if (ann == null && searchSuperclassAndInterfaces) {
      // Only the direct interfaces of the starting class are checked, then the superclass chain up
      // to but excluding Object; the first hit wins.
      final Class<?>[] interfaces = clazz.getInterfaces();
      for (final Class<?> ifc : interfaces) {
        ann = findAnnotation(ifc, annotationType, searchPresentAnnotations, visited);
        if (ann != null)
          return ann;
      }
      Class<?> superClass;
      while ((superClass = clazz.getSuperclass()) != null && superClass != Object.class) {
        ann = findAnnotation(superClass, annotationType, searchPresentAnnotations, visited);
        if (ann != null)
          return ann;
        clazz = superClass;
      }
      return null;
    }
    return ann;
  }

  @Override
  public <A extends Annotation> A findAnnotation(Method method, final Class<A> annotationType,
      final boolean searchPresentAnnotations, final boolean searchOverriddenMethods) {
    final Set<String> visited = new HashSet<>();
    // A bridge method carries erased parameter types; using the method it delegates to lets both
    // the own-method lookup and the override matching see the real signature.
    if (method.isBridge()) {
      method = findBridgedMethod(method);
    }
    A ann = findAnnotation(method, annotationType, searchPresentAnnotations, visited);
    if (ann == null && searchOverriddenMethods) {
      Class<?> clazz = method.getDeclaringClass();
      final Class<?>[] interfaces = clazz.getInterfaces();
      for (final Class<?> ifc : interfaces) {
        final Method[] ms = ifc.getDeclaredMethods();
        final Method m = findCompatibleMethod(ms, method, false);
        if (m != null) {
          ann = findAnnotation(m, annotationType, searchPresentAnnotations, visited);
          if (ann != null)
            return ann;
        }
      }
      Class<?> superClass;
      while ((superClass = clazz.getSuperclass()) != null && superClass != Object.class) {
        final Method[] ms = superClass.getDeclaredMethods();
        final Method m = findCompatibleMethod(ms, method, false);
        if (m != null) {
          ann = findAnnotation(m, annotationType, searchPresentAnnotations, visited);
          if (ann != null)
            return ann;
        }
        clazz = superClass;
      }
      return null;
    }
    return ann;
  }

  private Method findCompatibleMethod(final Method[] ms, final Method method, final boolean bridged) {
    final int lvl = getAccessLevel(method.getModifiers());
    final int cnt = method.getParameterCount();
    final String name = method.getName();
    final Class<?>[] pts = method.getParameterTypes();
    Method fullMatches = null;
    Method halfMatches = null;
    for (final Method m : ms) {
      final int mlvl = getAccessLevel(m.getModifiers());
      final int mcnt = m.getParameterCount();
      final Class<?>[] mpts = m.getParameterTypes();
      // For a bridge the candidate must have the same access level. Otherwise the candidate must
      // not be private and may not be more accessible than the given method.
      final boolean access = bridged ? lvl == mlvl : (mlvl > 0 && lvl >= mlvl);
      if (access && cnt == mcnt && name.equals(m.getName())) {
        // Argument order matters: each type in the second array must be assignable from the
        // matching one in the first. For a bridge taking Object, a candidate taking String is
        // compatible. When looking upward, the overridden method's types must be supertypes of
        // this method's.
        final int degree = bridged ? matchDegree(mpts, pts) : matchDegree(pts, mpts);
        // An exact match ends the scan; otherwise the last compatible candidate in array order is
        // kept. Return types are not compared.
        if (degree == 3) {
          fullMatches = m;
          break;
        }
        if (degree == 1) {
          halfMatches = m;
        }
      }
    }
    return fullMatches != null ? fullMatches : halfMatches;
  }

  // public 3, protected 2, private 0, anything else 1
  private int getAccessLevel(final int modifiers) {
    // The low three bits are Modifier.PUBLIC (1), PRIVATE (2) and PROTECTED (4); package access
    // sets none of them.
    final int level = modifiers & 0x7;
    switch (level) {
    case 1:
      return 3;
    case 2:
      return 0;
    case 4:
      return 2;
    default:
      return 1;
    }
  }

  /**
   * The only caller ensures both arrays have the same length. Example: {String} against {Object}
   * is not exact but assignable, so 1; no parameters gives 3.
   */
  private int matchDegree(final Class<?>[] pts, final Class<?>[] mpts) {
    boolean matches = true;
    boolean compatible = true;
    for (int i = 0; i < pts.length; ++i) {
      final Class<?> c = pts[i];
      final Class<?> mc = mpts[i];
      if (mc != c) {
        matches = false;
      }
      if (!mc.isAssignableFrom(c)) {
        compatible = false;
      }
    }
    return (matches ? 3 : (compatible ? 1 : 0));
  }

  private Method findBridgedMethod(final Method method) {
    Method targetMethod = method;
    if (method.isBridge()) {
      Method bm = method;
      // The bridge is filtered out so it cannot match itself; if no other declared method fits,
      // the bridge is returned unchanged.
      final Method[] ms = ArrayKits.select(method.getDeclaringClass().getDeclaredMethods(), m -> !m.equals(bm));
      final Method m = findCompatibleMethod(ms, method, true);
      if (m != null) {
        targetMethod = m;
      }
    }
    return targetMethod;
  }

  @Override
  public <A extends Annotation> A findAnnotation(final AnnotatedElement element, final Class<A> annotationType,
      final boolean searchPresentAnnotations) {
    return findAnnotation(element, annotationType, searchPresentAnnotations, new HashSet<>());
  }

  private <A extends Annotation> A findAnnotation(final AnnotatedElement element, final Class<A> annotationType,
      final boolean searchPresentAnnotations, final Set<String> visited) {
    // The element's direct annotation wins first. Meta-annotations are then searched depth-first
    // in declaration order, skipping java.lang types such as Retention and any type already
    // visited, which ends cycles between annotations that annotate each other.
    A ann = element.getDeclaredAnnotation(annotationType);
    if (ann == null && searchPresentAnnotations) {
      for (final Annotation declaredAnn : element.getDeclaredAnnotations()) {
        final Class<? extends Annotation> declaredType = declaredAnn.annotationType();
        final String typeName = declaredType.getName();
        if (!isJdkAnnotationPackage(typeName) && visited.add(typeName)) {
          ann = findAnnotation(declaredType, annotationType, searchPresentAnnotations, visited);
          if (ann != null)
            return ann;
        }
      }
      return null;
    }
    return ann;
  }

  private boolean isJdkAnnotationPackage(final String typeName) {
    return typeName != null && typeName.startsWith("java.lang.");
  }

  @Override
  public <A extends Annotation> Set<A> getRepeatableAnnotations(final AnnotatedElement element, final Class<A> annotationType,
      final boolean declaredOnly) {
    // Keeps first-seen order and drops equal annotations.
    final Set<A> annotations = new LinkedHashSet<>();
    resolveRepeatableAnnotations(element, annotationType, declaredOnly, annotations);
    // Only runs when nothing was found and inherited lookup is allowed. For a class, the search
    // moves to the superclass and returns whatever the nearest ancestor yields. For a method, the
    // bridged target's annotations are added.
    if (annotations.isEmpty() && !declaredOnly) {
      if (element instanceof Class) {
        final Class<?> superclass = ((Class<?>) element).getSuperclass();
        if (superclass != null && superclass != Object.class) {
          return getRepeatableAnnotations(superclass, annotationType, false);
        }
      }
      if (element instanceof Method) {
        final Method targetMethod = findBridgedMethod((Method) element);
        if (targetMethod != element) {
          resolveRepeatableAnnotations(targetMethod, annotationType, false, annotations);
        }
      }
    } else {
      return annotations;
    }
    return annotations;
  }

  private <A extends Annotation> void resolveRepeatableAnnotations(final AnnotatedElement element, final Class<A> annotationType,
      final boolean declaredOnly, final Set<A> collected) {
    resolveRepeatableAnnotations(element, annotationType, declaredOnly, collected, new HashSet<>());
  }

  private <A extends Annotation> void resolveRepeatableAnnotations(final AnnotatedElement element, final Class<A> annotationType,
      final boolean declaredOnly, final Set<A> collected, final Set<String> visited) {
    // A non-repeatable type has no container, so only direct matches and meta-annotations are
    // collected.
    final Class<? extends Annotation> containerType = getContainerType(annotationType);
    // getAnnotations also includes @Inherited annotations from superclasses.
    final Annotation[] anns = declaredOnly ? element.getDeclaredAnnotations() : element.getAnnotations();
    for (final Annotation ann : anns) {
      final Class<? extends Annotation> curAnnotationType = ann.annotationType();
      if (curAnnotationType == annotationType) {
        collected.add(annotationType.cast(ann));
      } else if (curAnnotationType == containerType) {
        try {
          // The container's value array is read reflectively; any failure is swallowed and that
          // container adds nothing.
          final Method method = ann.annotationType().getDeclaredMethod("value");
          method.setAccessible(true);
          final A[] values = (A[]) method.invoke(ann);
          ArrayKits.forEach(values, collected::add);
        } catch (final Exception e) {}
      } else if (!isJdkAnnotationPackage(curAnnotationType.getName()) && visited.add(curAnnotationType.getName())) {
        resolveRepeatableAnnotations(curAnnotationType, annotationType, declaredOnly, collected, visited);
      }
    }
  }

  private Class<? extends Annotation> getContainerType(final Class<? extends Annotation> annotationType) {
    final Repeatable repeatable = annotationType.getAnnotation(Repeatable.class);
    return repeatable != null ? repeatable.value() : null;
  }

  @Override
  public Class<?> findDeclaringClass(final Class<?> clazz, final Class<? extends Annotation> annotationType,
      final boolean searchInterfaces) {
    // Checks the class, then its direct interfaces only, then recurses on the superclass; reaching
    // null or Object ends with null.
    if (clazz == null || clazz == Object.class || annotationType == null)
      return null;
    if (clazz.getDeclaredAnnotation(annotationType) != null) {
      return clazz;
    }
    if (searchInterfaces) {
      final Class<?>[] interfaces = clazz.getInterfaces();
      for (final Class<?> ifc : interfaces) {
        if (ifc.getDeclaredAnnotation(annotationType) != null)
          return ifc;
      }
    }
    return findDeclaringClass(clazz.getSuperclass(), annotationType, searchInterfaces);
  }

  @Override
  public <A extends Annotation> A synthesizeAnnotation(final Class<A> annotationType, final Map<String, Object> attributes) {
    try {
      // Looks up the JDK-internal AnnotationParser factory by reflection; if the class or method
      // cannot be reached or invoked, the failure is wrapped in UnsupportedOperationException.
      final Class<?> annotationParserClass = Class.forName("sun.reflect.annotation.AnnotationParser");
      final Method annotationForMap = annotationParserClass.getMethod("annotationForMap", Class.class, Map.class);
      return (A) annotationForMap.invoke(null, annotationType, attributes);
    } catch (final Exception e) {
      throw new UnsupportedOperationException(e);
    }
  }

}
