/*
 * Writes numbers as JSON numbers while they lie within ±9007199254740991 and as strings otherwise.
 * Long, BigInteger and whole-valued BigDecimal values are range-checked. A BigDecimal with a
 * non-zero fraction is always written as a plain string. Double, Float, Integer, Short and Byte
 * are written as numbers, and any other Number type becomes its toString text.
 */
package me.ralnonor.gluon.soul.jackson.ser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

public class SafeNumberSerializer extends StdScalarSerializer<Number> {

    private static final long serialVersionUID = 1L;

    private final long MAX_VAL = 9007199254740991L;
    private final long MIN_VAL = -9007199254740991L;

    private final BigDecimal MAX_DEC = BigDecimal.valueOf(MAX_VAL);
    private final BigDecimal MIN_DEC = BigDecimal.valueOf(MIN_VAL);

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SafeNumberSerializer(Class<? extends Number> rawType) {
        // The raw cast lets one class be registered for any Number subtype; the given type is what
        // handledType reports to the format visitor.
        super((Class) rawType, false);
    }

    @Override
    public void serialize(Number value, JsonGenerator g, SerializerProvider provider) throws IOException {
        if (value instanceof BigDecimal) {
            // A null result means the value has a non-zero fraction.
            BigDecimal val = this.noScaledDecimal((BigDecimal) value);
            // Only whole values in range become longs: 12.00 scales to 12 and is written as the
            // number 12.
            if (val != null && val.compareTo(MIN_DEC) >= 0 && val.compareTo(MAX_DEC) <= 0) {
                g.writeNumber(val.longValue());
            } else {
                val = (BigDecimal) value;
                // The fallback uses the original value with no exponent and no trailing zeros:
                // 12.50 becomes "12.5" and 1E+20 becomes "100000000000000000000".
                g.writeString(val.stripTrailingZeros().toPlainString());
            }
        } else if (value instanceof BigInteger) {
            BigInteger val = (BigInteger) value;
            if (val.compareTo(MIN_DEC.toBigInteger()) >= 0 && val.compareTo(MAX_DEC.toBigInteger()) <= 0) {
                g.writeNumber(val.longValue());
            } else {
                g.writeString(val.toString());
            }
        } else if (value instanceof Long) {
            long val = value.longValue();
            // 9007199254740992L is one past the bound, so it is written as the string
            // "9007199254740992".
            if (val >= MIN_VAL && val <= MAX_VAL) {
                g.writeNumber(val);
            } else {
                g.writeString(value.toString());
            }
        } else if (value instanceof Double) {
            g.writeNumber(value.doubleValue());
        } else if (value instanceof Float) {
            g.writeNumber(value.floatValue());
        } else if (value instanceof Integer || value instanceof Byte || value instanceof Short) {
            g.writeNumber(value.intValue());
        } else {
            // 其他类型转成字符串输出
            g.writeString(value.toString());
        }
    }

    private BigDecimal noScaledDecimal(BigDecimal src) {
        BigDecimal val = null;
        try {
            // ROUND_UNNECESSARY throws ArithmeticException when dropping the fraction would change
            // the value; the catch turns that into a null return.
            val = src.setScale(0, BigDecimal.ROUND_UNNECESSARY);
        } catch (ArithmeticException e) {
            // nothing to do
        }
        return val;
    }

    @Override
    public JsonNode getSchema(SerializerProvider provider, Type typeHint) {
        return createSchemaNode("number", true);
    }

    @Override
    public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        Class<?> h = handledType();
        // Only the two big types report a specific number type; every other handled type is
        // described as a generic number.
        if (h == BigInteger.class) {
            visitFloatFormat(visitor, typeHint, JsonParser.NumberType.BIG_INTEGER);
        } else if (h == BigDecimal.class) {
            visitFloatFormat(visitor, typeHint, JsonParser.NumberType.BIG_DECIMAL);
        } else {
            visitor.expectNumberFormat(typeHint);
        }
    }
}
