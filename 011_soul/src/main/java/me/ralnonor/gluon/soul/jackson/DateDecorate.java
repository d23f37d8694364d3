/*
 * Field or method annotation that sends Jackson deserialization through DateDecorateDeserializer.
 * That deserializer moves the parsed date to the start or end of its day or month, as value
 * selects.
 */
package me.ralnonor.gluon.soul.jackson;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ralnonor.gluon.soul.jackson.deser.DateDecorateDeserializer;

/**
 * 装饰Date的时间
 *
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonDeserialize(using = DateDecorateDeserializer.class)
public @interface DateDecorate {

    /**
     * 获取设置的装饰基准
     */
    With value();


    // Boundary applied to the parsed instant, in the time zone the deserializer picks.
    public enum With {
        BEGIN_OF_DATE, END_OF_DATE, BEGIN_OF_MONTH, END_OF_MONTH;
    }

}
