/*
 * Jackson annotation introspector whose three overrides pass bundle detection, deserializer lookup
 * and content-deserializer lookup straight to JacksonAnnotationIntrospector, so it behaves like
 * the base class.
 */
package me.ralnonor.gluon.soul.jackson;

import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.lang.annotation.Annotation;

public class JacksonGluonAnnotationIntrospector extends JacksonAnnotationIntrospector {

    private static final long serialVersionUID = 1L;


    @Override
    public boolean isAnnotationBundle(Annotation ann) {
        return super.isAnnotationBundle(ann);
    }

    @Override
    public Object findDeserializer(Annotated a) {
        return super.findDeserializer(a);
    }

    @Override
    public Object findContentDeserializer(Annotated a) {
        return super.findContentDeserializer(a);
    }
}
