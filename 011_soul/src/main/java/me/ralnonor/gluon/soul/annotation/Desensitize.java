/*
 * Package-private runtime annotation for fields and methods. Both elements are optional and
 * default to an empty mask and the TEXT type from Desensitizers.
 */
package me.ralnonor.gluon.soul.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ralnonor.gluon.util.Desensitizers;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@interface Desensitize {
	String mask() default "";

	Desensitizers.Type type() default Desensitizers.Type.TEXT;
}
