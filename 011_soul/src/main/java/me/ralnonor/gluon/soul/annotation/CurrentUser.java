/*
 * Runtime-retained marker for methods, fields and parameters, with an optional string value that
 * defaults to empty.
 */
package me.ralnonor.gluon.soul.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentUser {
	String value() default "";
}
