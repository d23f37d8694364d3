/*
 * Replaces a string code with an object that holds both the dictionary entry's name and the code
 * itself. The property's DictTransform annotation is found through the owning object and property
 * name in the generator's output context. It supplies the dictionary category and the two output
 * key names. The name comes from Dicts.findEntryByCode, with a category/code text as the fallback
 * when the lookup fails.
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
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import me.ralnonor.gluon.core.domain.DictEntry;
import me.ralnonor.gluon.soul.jackson.DictTransform;
import me.ralnonor.gluon.util.Dicts;
import me.ralnonor.gluon.util.Reflections;

/**
 * 字段字典项自动转换序列化
 *
 */
public class DictTransformSerializer extends StdScalarSerializer<String> {

    private static final long serialVersionUID = 1L;

    public DictTransformSerializer() {
        super(String.class, false);
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, String value) {
        // Only a zero-length string counts as empty; whitespace does not.
        return value.length() == 0;
    }

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeObject(this.buildDictEntry(value, gen));
    }

    @Override
    public final void serializeWithType(String value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // Gives the same output as serialize; the type serializer is ignored.
        gen.writeObject(this.buildDictEntry(value, gen));
    }

    private Map<String, String> buildDictEntry(String value, JsonGenerator gen) {
        JsonStreamContext context = gen.getOutputContext();
        Object target = context.getCurrentValue();
        String propertyName = context.getCurrentName();
        DictTransform ann = (DictTransform) Reflections.findPropertyAnnotation(target.getClass(), propertyName, DictTransform.class);

        // Insertion order puts the name key before the value key. With nameProperty "label",
        // valueProperty "code" and entry name "Male" for code "1", the output is
        // {"label":"Male","code":"1"}. If both key names are equal, the second put leaves only the
        // raw code.
        Map<String, String> mapEntry = new LinkedHashMap<>();
        mapEntry.put(ann.nameProperty(), this.getDictEntryName(ann.category(), value));
        mapEntry.put(ann.valueProperty(), value);
        return mapEntry;
    }

    private String getDictEntryName(String dictCode, String entryCode) {
        try {
            DictEntry dictEntry = Dicts.findEntryByCode(dictCode, entryCode);
            return dictEntry.getName();
        } catch (Throwable e) {
            return dictCode + "/" + entryCode;
        }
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
