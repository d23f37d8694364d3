/*
 * Package-private runtime annotation for fields and methods. The category must be given; the
 * property names default to "name" and "value".
 */
package me.ralnonor.gluon.soul.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@interface DictTransform {
	String category();

	String nameProperty() default "name";

	String valueProperty() default "value";
}
