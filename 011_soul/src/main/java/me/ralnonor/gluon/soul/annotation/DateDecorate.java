/*
 * Package-private runtime annotation for fields and methods; it requires one of the four With
 * constants, and only this package can apply it.
 */
package me.ralnonor.gluon.soul.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@interface DateDecorate {
	With value();

	enum With {
		BEGIN_OF_DATE, END_OF_DATE, BEGIN_OF_MONTH, END_OF_MONTH
	}
}
