package com.talnevel.common.swagger.annotations;

import com.talnevel.common.swagger.config.SwaggerAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * <p>注解功能</p>
 * <p>1:显示开启Swagger2文档</p>
 * <p>2:加载Swagger2配置类</p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(value = {SwaggerAutoConfiguration.class})
public @interface EnableSwagger2 {
}
