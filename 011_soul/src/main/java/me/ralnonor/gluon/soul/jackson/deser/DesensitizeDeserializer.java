/*
 * Reads a scalar as a string, and returns null in place of any text that Desensitizers reports as
 * probably desensitized; all other text passes through unchanged.
 */
package me.ralnonor.gluon.soul.jackson.deser;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.io.IOException;

import me.ralnonor.gluon.util.Desensitizers;

/**
 * 反序列化时，疑似已脱敏的值置 null 回填
 *
 */
public class DesensitizeDeserializer extends StdScalarDeserializer<String> {

    private static final long serialVersionUID = 1L;
    
    /**
     * Holds no per-call state, so this one shared instance can be reused.
     */
    public final static DesensitizeDeserializer instance = new DesensitizeDeserializer();
    
    public DesensitizeDeserializer() {
        super(String.class);
    }
    
    @Override
    public boolean isCachable() {
        return true;
    }
    
    /**
     * Empty input yields null rather than an empty string, the same result as a masked value.
     */
    @Override
    public Object getEmptyValue(DeserializationContext ctxt) throws JsonMappingException {
        return null;
    } 
    

    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // String tokens are read as text directly. Other scalars are converted by
        // getValueAsString, so the number 42 becomes "42", while structured tokens give null.
        final String val = p.hasToken(JsonToken.VALUE_STRING) ? p.getText() : p.getValueAsString();
        // Move past any nested object or array content so the caller stays in step.
        p.skipChildren();
        
        return Desensitizers.isProbableDesensitized(val) ? null : val;
    }
    
    /**
     * Type information is ignored, and the value is always read as a plain string.
     */
    @Override
    public String deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException {
        return deserialize(p, ctxt);
    }

}
