/*
 * Serializes a property value after masking it according to the Desensitize annotation on that
 * property. Each call reads the owning object and property name from the generator's output
 * context, so it relies on a bean property being written. It finds the annotation through
 * Reflections and passes the value, mask and type to Desensitizers.desensitize.
 */
package me.ralnonor.gluon.soul.jackson.ser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import me.ralnonor.gluon.soul.jackson.Desensitize;
import me.ralnonor.gluon.util.Desensitizers;
import me.ralnonor.gluon.util.Reflections;

/**
 * 敏感数据脱敏序列化
 *
 */
public class DesensitizeSerializer extends StdScalarSerializer<Serializable> {

    private static final long serialVersionUID = 1L;

    public DesensitizeSerializer() {
        super(Serializable.class);
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, Serializable value) {
        // Null or a zero-length character sequence counts as empty, so a non-empty inclusion rule
        // drops the property; any other Serializable value is never empty.
        return (value == null) || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    @Override
    public void serialize(Serializable value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // 脱敏注解
        final Serializable dstVal = this.buildDesensitizeValue(value, gen);
        // 序列化
        if (dstVal instanceof CharSequence) {
            gen.writeString(dstVal.toString());
        } else {
            gen.writeObject(dstVal);
        }
    }

    @Override
    public final void serializeWithType(Serializable value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // The type serializer is ignored, so no type id is written around the masked value.
        serialize(value, gen, provider);
    }

    private Serializable buildDesensitizeValue(Serializable value, JsonGenerator gen) {
        JsonStreamContext context = gen.getOutputContext();
        // getCurrentValue is the object that owns the property and getCurrentName its JSON name;
        // the annotation lookup uses both against the owner's class.
        Object target = context.getCurrentValue();
        String propertyName = context.getCurrentName();
        Desensitize ann = (Desensitize) Reflections.findPropertyAnnotation(target.getClass(), propertyName, Desensitize.class);
        return Desensitizers.desensitize(value, ann.mask(), ann.type());
    }

    @Override
    public JsonNode getSchema(SerializerProvider provider, Type typeHint) {
        return createSchemaNode("string", true);
    }

    @Override
    public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint) throws JsonMappingException {
        visitStringFormat(visitor, typeHint);
    }
}
