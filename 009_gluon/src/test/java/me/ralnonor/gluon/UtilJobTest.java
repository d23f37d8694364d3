/*
 * Covers proxy beans, annotation lookup along class and method hierarchies, property introspection
 * and copying, object conversion and construction, bundle messages, generic type building, version
 * comparison and ordering numbers with infinities. The nested classes are fixtures. Label is a
 * runtime annotation, and Base and Child form a two-level hierarchy with Label on a class, a
 * getter and a field. Holder has private fields and no setters for the field-level copying test.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.core.KeyValue;
import me.ralnonor.gluon.lang.AnnotatedPropertyInfo;
import me.ralnonor.gluon.lang.Infinity;
import me.ralnonor.gluon.lang.MessageFormatter;
import me.ralnonor.gluon.lang.TypeReference;
import me.ralnonor.gluon.util.Annotations;
import me.ralnonor.gluon.util.Beans;
import me.ralnonor.gluon.util.Comparators;
import me.ralnonor.gluon.util.I18n;
import me.ralnonor.gluon.util.Proxies;
import me.ralnonor.gluon.util.Reflections;
import me.ralnonor.gluon.util.Types;
import me.ralnonor.gluon.util.Versions;

/**
 * Proxies, annotations, beans, reflection, i18n and the small utilities.
 */
class UtilJobTest {

    /**
     * Runtime retention is required for the annotation to be visible to reflection during the
     * test.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Label {
        String value();
    }

    /**
     * Base carries Label at class level and on the getter of code.
     */
    @Label("base")
    public static class Base {
        private String code;

        @Label("code")
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
    }

    /**
     * Child has no class-level Label of its own, so finding one has to walk up to Base; its own
     * Label sits on the note field.
     */
    public static class Child extends Base {
        @Label("note")
        private String note;

        public String getNote() { return note; }
        public void setNote(String note) { this.note = note; }
    }

    /**
     * A final name and no setters, so copying has to work on fields directly.
     */
    public static class Holder {
        private final String name;
        private int hits;

        public Holder(String name) { this.name = name; }
    }

    @Test
    void proxiesBuildReadableBeans() {
        // Insertion order is kept; the hyphenated key cannot be a Java property name, and the bean
        // is expected to leave it out.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", "A01");
        params.put("amount", 12);
        params.put("bad-key", "dropped");
        Object bean = Proxies.newProxyBean(params);
        Map<String, Object> props = Beans.describe(bean);
        assertEquals("A01", props.get("orderId"));
        assertEquals(12, props.get("amount"));
        assertTrue(!props.containsKey("bad-key"));
        // Proxying Base with an extra key is expected to give a subclass of Base that also has an
        // "extra" property, which the cast and lookups below rely on.
        Base sub = (Base) Proxies.newProxyBean(Base.class, new KeyValue[] {new KeyValue("extra", null)});
        sub.setCode("c1");
        assertEquals("c1", Reflections.getPropertyValue(sub, "code"));
        assertNotNull(Reflections.findProperty(sub.getClass(), "extra"));
    }

    @Test
    void annotationsAndBeanIntrospection() throws Exception {
        // Child has no Label itself, so the one found is expected to be Base's.
        assertEquals("base", Annotations.findAnnotation(Child.class, Label.class).value());
        Method getter = Child.class.getMethod("getCode");
        assertEquals("code", Annotations.findAnnotation(getter, Label.class).value());
        Label ann = Base.class.getAnnotation(Label.class);
        // annotatedElement maps the annotation instance to an element, which is expected to carry
        // Label "base" again.
        assertEquals("base", Annotations.getAnnotation(Annotations.annotatedElement(ann), Label.class).value());
        // A property annotation may sit on the field (note) or on the getter (code); both are
        // expected to be found.
        assertEquals("note", ((Label) Reflections.findPropertyAnnotation(Child.class, "note", Label.class)).value());
        assertEquals("code", ((Label) Reflections.findPropertyAnnotation(Child.class, "code", Label.class)).value());
        List<AnnotatedPropertyInfo<Label>> infos = Beans.introspect(Child.class, Label.class);
        // Two labelled properties, note and code, are expected, and the note one is expected to
        // come from its field.
        assertEquals(2, infos.size());
        assertTrue(infos.stream().anyMatch(i -> i.getPropertyName().equals("note") && i.getField() != null));
    }

    @Test
    void reflectionCopiesAndConstructs() {
        Child src = new Child();
        src.setCode("c");
        src.setNote("n");
        Child dst = new Child();
        // Copying is expected to carry note across from src to dst.
        Reflections.copyProperties(src, dst);
        assertEquals("n", dst.getNote());
        Map<String, Object> map = new HashMap<>();
        map.put("code", "m");
        // The map is converted into a Base by its keys, while src, already a Base, comes back as
        // the same instance.
        List<Base> converted = Reflections.convert(Arrays.asList(map, src), Base.class);
        assertEquals("m", converted.get(0).getCode());
        assertTrue(converted.get(1) == src);
        assertNull(Reflections.convert((Object) null, Base.class));

        // newInstance is expected to choose the constructor that accepts the given String
        // argument.
        Holder h = (Holder) Reflections.newInstance(Holder.class, "x");
        h.hits = 3;
        Holder h2 = new Holder("y");
        // With an empty name array, field copying is expected to move hits (3) across while the
        // final name keeps "y".
        Reflections.copyFieldValues(h, h2, new String[0]);
        assertEquals(3, h2.hits);
        assertEquals("y", h2.name);
    }

    @Test
    void i18nTypesVersionsAndComparators() {
        // One key resolves per locale; ORDINAL and PRINTF choose the placeholder style, and a
        // missing key comes back as the key text itself.
        assertEquals("你好, 张三", I18n.getMessage("i18n/messages", Locale.CHINA, "greet", "张三"));
        assertEquals("Hello, Ann", I18n.getMessage("i18n/messages", Locale.ROOT, MessageFormatter.ORDINAL, "greet", "Ann"));
        assertEquals("no.key", I18n.getMessage("i18n/messages", Locale.ROOT, MessageFormatter.PRINTF, "no.key"));

        // The built type is expected to equal the one the TypeReference captures, nested arguments
        // included.
        assertEquals(new TypeReference<Map<String, List<Integer>>>() {}.getActualType(),
                Types.parameterizedType(Map.class, String.class, Types.parameterizedType(List.class, Integer.class)));
        // Argument index 1 of Map<String, List<Integer>> is List<Integer>, which comes back as its
        // raw class List.
        assertEquals(List.class, Types.getTypeArgument(new TypeReference<Map<String, List<Integer>>>() {}.getActualType(), 1));

        assertEquals("1.2.3", Versions.toVersionString(Versions.toVersion("1.2.3")));
        // Parts are compared as numbers, so 10 beats 9 even though "1.10.0" sorts before "1.9.9"
        // as text.
        assertTrue(Versions.isNewerThan("1.10.0", "1.9.9"));

        List<Number> nums = new ArrayList<>(Arrays.asList(5, Infinity.POSITIVE, 1, Infinity.NEGATIVE));
        nums.sort(Comparators.number());
        // Comparators.number is expected to place NEGATIVE below every number and POSITIVE above
        // every number.
        assertEquals(Arrays.asList(Infinity.NEGATIVE, 1, 5, Infinity.POSITIVE), nums);
    }
}
