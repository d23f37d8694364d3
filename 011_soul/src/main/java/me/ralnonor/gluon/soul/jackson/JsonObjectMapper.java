package me.ralnonor.gluon.soul.jackson;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.math.BigDecimal;
import java.math.BigInteger;

import me.ralnonor.gluon.soul.jackson.ser.SafeNumberSerializer;

/**
 * 自定义的ObjectMapper
 * <pre>
 * 	0.Null的属性被忽略
 * 	1.日期输出为时间戳
 * </pre>
 * 
 *
 */
public class JsonObjectMapper extends ObjectMapper {
	private static final long serialVersionUID = 953927203854472020L;

	public JsonObjectMapper() {
		super();

		// 忽略为 null 的属性
		setSerializationInclusion(JsonInclude.Include.NON_NULL);

		// Beans with no properties serialize as {} instead of failing.
		configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		// Map keys are sorted, so the same map always produces the same JSON text.
		configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
		// Dates are written as epoch-millisecond numbers, not strings.
		configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);

		// 自定义序列化器
		SimpleModule module = new SimpleModule();
		// These number types (Long also as primitive long) are routed through SafeNumberSerializer
		// instead of Jackson's default number output.
		module.addSerializer(Long.class, new SafeNumberSerializer(Long.class));
		module.addSerializer(long.class, new SafeNumberSerializer(Long.class));
		module.addSerializer(BigInteger.class, new SafeNumberSerializer(BigInteger.class));
		module.addSerializer(BigDecimal.class, new SafeNumberSerializer(BigDecimal.class));

		registerModule(module);
	}

}
