package me.ralnonor.gluon.soul.jackson;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.ralnonor.gluon.soul.jackson.deser.DesensitizeDeserializer;
import me.ralnonor.gluon.soul.jackson.ser.DesensitizeSerializer;
import me.ralnonor.gluon.util.Desensitizers;

/**
 * 敏感数据脱敏
 *
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = DesensitizeSerializer.class)
@JsonDeserialize(using = DesensitizeDeserializer.class)
public @interface Desensitize {

    /**
     * 掩码，为空时按类型脱敏
     */
    String mask() default "";

    /**
     * 脱敏类型
     */
    Desensitizers.Type type() default Desensitizers.Type.TEXT;
}
