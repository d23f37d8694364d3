/*
 * Field or method annotation that makes Jackson serialize the value through
 * DictTransformSerializer. It names a dictionary category and the property names to use, which
 * default to name and value.
 */
package me.ralnonor.gluon.soul.jackson;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ralnonor.gluon.soul.jackson.ser.DictTransformSerializer;

/**
 * 字典代码转换
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = DictTransformSerializer.class)
public @interface DictTransform {

    String category();

    String nameProperty() default "name";

    String valueProperty() default "value";
}
