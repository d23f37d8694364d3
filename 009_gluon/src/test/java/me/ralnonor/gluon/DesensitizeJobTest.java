/*
 * Checks masking of a phone number and an amount, masking of bean properties read by name, and the
 * check that tells a masked value from a raw one.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.util.Desensitizers;
import me.ralnonor.gluon.util.Desensitizers.Type;

/**
 * Desensitizing values and bean properties.
 */
class DesensitizeJobTest {

    /**
     * Bean with a filled mobile and a null email, read through its getters by property name.
     */
    public static class Customer {
        private String mobile = "13812345678";
        private String email;

        public String getMobile() { return mobile; }
        public String getEmail() { return email; }
    }

    @Test
    void masksValuesAndBeanProperties() {
        String phone = Desensitizers.desensitize("13812345678", Type.PHONE);
        assertEquals(11, phone.length());
        // The mask keeps the first 3 and last 4 digits of the 11-digit number and fills the middle
        // with asterisks, so the length stays 11.
        assertTrue(phone.startsWith("138") && phone.endsWith("5678") && phone.contains("**"), phone);
        assertTrue(Desensitizers.isProbableDesensitized(phone));
        assertFalse(Desensitizers.isProbableDesensitized("13812345678"));
        assertEquals(phone, Desensitizers.desensitizeBeanProperty(new Customer(), "mobile", null, Type.PHONE));
        // A null property value is expected to stay null rather than be masked.
        assertNull(Desensitizers.desensitizeBeanProperty(new Customer(), "email", null, Type.EMAIL));
        // An amount, here the 7-digit 1234567, is expected to be replaced entirely by four
        // asterisks.
        assertEquals("****", Desensitizers.desensitize(1234567, Type.AMOUNT));
    }
}
