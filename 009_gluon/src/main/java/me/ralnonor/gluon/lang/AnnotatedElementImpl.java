/*
 * Stand-alone AnnotatedElement backed by a fixed array of annotations. Declared and inherited
 * annotations are the same array.
 */
package me.ralnonor.gluon.lang;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

/**
 * 以注解数组为内容的 {@link AnnotatedElement} 容器
 */
public class AnnotatedElementImpl implements AnnotatedElement {

  private final Annotation[] annotations;

  public AnnotatedElementImpl(Annotation... annotations) {
    // The clone means later changes to the caller's array don't reach this object, and a null
    // array becomes an empty one.
    this.annotations = annotations == null ? new Annotation[0] : annotations.clone();
  }

  @Override
  public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
    for (Annotation ann : annotations) {
      // Null entries are skipped, and the match is by exact annotation type, so the first matching
      // entry wins over any later duplicate.
      if (ann != null && ann.annotationType() == annotationClass) {
        return annotationClass.cast(ann);
      }
    }
    return null;
  }

  @Override
  public Annotation[] getAnnotations() {
    // Hands out a copy so that callers can't change the stored array.
    return annotations.clone();
  }

  @Override
  public Annotation[] getDeclaredAnnotations() {
    return annotations.clone();
  }

}
