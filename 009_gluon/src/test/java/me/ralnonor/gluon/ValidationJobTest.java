/*
 * Checks that Validators returns violations keyed by field path, one message per broken
 * constraint, and an empty map for a valid object. It also checks the regex helpers in Validations
 * and Assert's checks, which throw PredicationException.
 */
package me.ralnonor.gluon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import org.junit.jupiter.api.Test;

import me.ralnonor.gluon.core.CoreException;
import me.ralnonor.gluon.core.PredicationException;
import me.ralnonor.gluon.core.validation.Validations;
import me.ralnonor.gluon.core.validation.Validators;
import me.ralnonor.gluon.util.Assert;

/**
 * Validation and assertions.
 */
class ValidationJobTest {

    /**
     * Both defaults break a constraint: a blank name, and a 4-character code over the maximum of
     * 3.
     */
    static class Form {
        @NotBlank
        String name = " ";
        @Size(max = 3)
        String code = "abcd";
    }

    @Test
    void validatorsReportEachViolatedPath() {
        Map<String, List<String>> errors = Validators.validate(new Form());
        assertEquals(2, errors.size());
        assertEquals(1, errors.get("name").size());
        assertEquals(1, errors.get("code").size());
        Form ok = new Form();
        ok.name = "n";
        ok.code = "abc";
        // With both fields fixed, the result has no entries.
        assertTrue(Validators.validate(ok).isEmpty());
    }

    @Test
    void patternsAndAssertions() {
        assertTrue(Validations.matchEmail("a.b@example.org"));
        // An address starting with an underscore is expected to be rejected.
        assertFalse(Validations.matchEmail("_a@example.org"));
        assertTrue(Validations.match("ff09", Validations.REGEXP_HEXNUM));
        // The message given to Assert becomes the exception message, and the exception is also a
        // CoreException.
        PredicationException e = assertThrows(PredicationException.class, () -> Assert.notEmpty("", "code required"));
        assertEquals("code required", e.getMessage());
        assertTrue(e instanceof CoreException);
        // isGt(1, 2) fails because 1 is not greater than 2; isLe(1, 1) passes on equality and must
        // not throw.
        assertThrows(PredicationException.class, () -> Assert.isGt(1, 2));
        Assert.isLe(1, 1);
    }
}
