/*
 * Writes strings after trimming them and passing them through Htmls.encode. Whitespace-only values
 * count as empty, so a non-empty inclusion rule can drop them.
 */
package me.ralnonor.gluon.soul.jackson.ser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import me.ralnonor.gluon.web.util.Htmls;

/**
 * 防 xss 攻击字段序列化
 *
 */
public class XssStringSerializer extends StdScalarSerializer<String> {

    private static final long serialVersionUID = 1L;

    public XssStringSerializer() {
        super(String.class, false);
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, String value) {
        // Blank text counts as empty, which matches the trim applied before encoding.
        return (value == null) || (value.trim().length() == 0);
    }

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeString(this.escapeHtml(value, gen));
    }

    @Override
    public final void serializeWithType(String value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // The type serializer is ignored, so no type id is added.
        gen.writeString(this.escapeHtml(value, gen));
    }

    private String escapeHtml(String value, JsonGenerator gen) {
        // A null value is passed on as null and not encoded; otherwise surrounding whitespace is
        // removed before encoding.
        return (value == null) ? null : Htmls.encode(value.trim());
    }

    @Override
    public JsonNode getSchema(SerializerProvider provider, Type typeHint) {
        // The schema and the format visitor both describe the output as a plain string.
        return createSchemaNode("string", true);
    }

    @Override
    public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        visitStringFormat(visitor, typeHint);
    }
}
