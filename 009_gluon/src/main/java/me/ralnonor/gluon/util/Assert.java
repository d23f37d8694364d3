package me.ralnonor.gluon.util;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import me.ralnonor.gluon.core.PredicationException;

/**
 * Assertion utility class assists in validating arguments.
 * <p>Useful for identifying programmer errors early and clearly at runtime.
 * @see PredicationException
 */
public abstract class Assert {
    
    /**
     * Prevent to call directly.
     */
    private Assert() {}
        
    /**
     * Asserts a {@code boolean} expression.
     * @param bool the boolean expression which must be true
     * @param message the detail message
     * @throws PredicationException when {@code bool} value is false
     * @see PredicationException#PredicationException(String)
     */
    public static void ensure(boolean bool, String message) {
        if (!bool) {
            // Every failure in this class throws PredicationException, except the Supplier form of
            // ensure, which throws whatever the supplier provides.
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a {@code boolean} expression.
     * @param bool the boolean expression which must be true
     * @throws PredicationException when {@code bool} value is false
     * @see PredicationException#PredicationException(String)
     */
    public static void ensure(boolean bool) {
        // The cast selects ensure(boolean, String). A bare null would match both that and the
        // Supplier overload, and the call would not compile.
        ensure(bool, (String) null);
    }
    
    /**
     * Asserts a {@code boolean} expression with lambda expression of a thrower.
     * @param <T> The type of the thrower
     * @param bool the boolean expression which must be true
     * @param throwable lambda expression providing the throwable which will be thrown
     * @throws T when {@code bool} value is false
     */
    public static <T extends Throwable> void ensure(boolean bool, Supplier<T> throwable) throws T {
        if (!bool) {
            // The supplier is called only on failure, so building the exception costs nothing when
            // the check passes. If the supplier returns null, the throw statement raises
            // NullPointerException instead.
            throw throwable.get();
        }
    }
    
    /**
     * Fails a predication. Use it in scenario where it is not expected to be executed flows containing 
     * this code snippet.
     * @param message the detail message
     * @throws PredicationException
     * @see PredicationException#PredicationException(String)
     */
    public static void fail(String message) {
        // Always throws. The void return type means callers still need their own return or throw
        // after it wherever the compiler requires one.
        throw new PredicationException(message);
    }
    
    /**
     * Asserts an object is null.
     * @param obj The object for asserting
     * @param message the detail message
     * @throws PredicationException when {@code obj} is not null
     * @see PredicationException#PredicationException(String)
     */
    public static void isNull(Object obj, String message) {
        if (obj != null) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts an object is null.
     * @param obj The object for asserting
     * @throws PredicationException when {@code obj} is not null
     * @see PredicationException#PredicationException(String)
     */
    public static void isNull(Object obj) {
        // The single-argument forms pass a null message.
        isNull(obj, null);
    }
    
    /**
     * Asserts an object is not null.
     * @param obj The object for asserting
     * @param message the detail message
     * @throws PredicationException when {@code obj} is null
     * @see PredicationException#PredicationException(String)
     */
    public static void notNull(Object obj, String message) {
        if (obj == null) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts an object is not null.
     * @param obj The object for asserting
     * @throws PredicationException when {@code obj} is null
     * @see PredicationException#PredicationException(String)
     */
    public static void notNull(Object obj) {
        notNull(obj, null);
    }
    
    /**
     * Asserts a string is empty.
     * @param str The string for asserting
     * @param message the detail message
     * @throws PredicationException when {@code str} is not empty
     * @see PredicationException#PredicationException(String)
     * @see Strings#isEmpty(String) Strings#isEmpty(String)
     */
    public static void isEmpty(String str, String message) {
        // Emptiness is decided by Strings.notEmpty, so this check fails exactly when that method
        // returns true.
        if (Strings.notEmpty(str)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a string is empty.
     * @param str The string for asserting
     * @throws PredicationException when {@code str} is not empty
     * @see PredicationException#PredicationException(String)
     * @see Strings#isEmpty(String) Strings#isEmpty(String)
     */
    public static void isEmpty(String str) {
        isEmpty(str, null);
    }
    
    /**
     * Asserts a string is not empty. Null is empty.
     * @param str The string for asserting
     * @param message the detail message
     * @throws PredicationException when {@code str} is empty
     * @see PredicationException#PredicationException(String)
     * @see Strings#isEmpty(String) Strings#isEmpty(String)
     */
    public static void notEmpty(String str, String message) {
        // Fails exactly when Strings.isEmpty returns true; the rule for null lives there.
        if (Strings.isEmpty(str)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a string is not empty. Null is empty.
     * @param str The string for asserting
     * @throws PredicationException when {@code str} is empty
     * @see PredicationException#PredicationException(String)
     * @see Strings#isEmpty(String) Strings#isEmpty(String)
     */
    public static void notEmpty(String str) {
        notEmpty(str, null);
    }
    
    /**
     * Asserts a string is blank. Null is blank.
     * @param str The string for asserting
     * @param message the detail message
     * @throws PredicationException when {@code str} is not blank
     * @see PredicationException#PredicationException(String)
     * @see Strings#isBlank(String) Strings#isBlank(String)
     */
    public static void isBlank(String str, String message) {
        if (Strings.notBlank(str)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a string is blank. Null is blank.
     * @param str The string for asserting
     * @throws PredicationException when {@code str} is not blank
     * @see PredicationException#PredicationException(String)
     * @see Strings#isBlank(String) Strings#isBlank(String)
     */
    public static void isBlank(String str) {
        isBlank(str, null);
    }
    
    /**
     * Asserts a string is not blank. Null is blank.
     * @param str The string for asserting
     * @param message the detail message
     * @throws PredicationException when {@code str} is blank
     * @see PredicationException#PredicationException(String)
     * @see Strings#isBlank(String) Strings#isBlank(String)
     */
    public static void notBlank(String str, String message) {
        if (Strings.isBlank(str)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a string is not blank. Null is blank.
     * @param str The string for asserting
     * @throws PredicationException when {@code str} is blank
     * @see PredicationException#PredicationException(String)
     * @see Strings#isBlank(String) Strings#isBlank(String)
     */
    public static void notBlank(String str) {
        notBlank(str, null);
    }
    
    /**
     * Asserts a collection is empty. Null is empty.
     * @param c The collection for asserting
     * @param message the detail message
     * @throws PredicationException when {@code c} is not empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Collection) CollectionKits#isEmpty(Collection)
     */
    public static void isEmpty(Collection<?> c, String message) {
        // Emptiness of a collection is decided by CollectionKits.notEmpty, not here.
        if (CollectionKits.notEmpty(c)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a collection is empty. Null is empty.
     * @param c The collection for asserting
     * @throws PredicationException when {@code c} is not empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Collection) CollectionKits#isEmpty(Collection)
     */
    public static void isEmpty(Collection<?> c) {
        isEmpty(c, null);
    }
    
    /**
     * Asserts a collection is not empty. Null is empty.
     * @param c The collection for asserting
     * @param message the detail message
     * @throws PredicationException when {@code c} is empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Collection) CollectionKits#isEmpty(Collection)
     */
    public static void notEmpty(Collection<?> c, String message) {
        if (CollectionKits.isEmpty(c)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a collection is not empty. Null is empty.
     * @param c The collection for asserting
     * @throws PredicationException when {@code c} is empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Collection) CollectionKits#isEmpty(Collection)
     */
    public static void notEmpty(Collection<?> c) {
        notEmpty(c, null);
    }
    
    /**
     * Asserts a map is empty. Null is empty.
     * @param m The map for asserting
     * @param message the detail message
     * @throws PredicationException when {@code m} is not empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Map) CollectionKits#isEmpty(Map)
     */
    public static void isEmpty(Map<?, ?> m, String message) {
        if (CollectionKits.notEmpty(m)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a map is empty. Null is empty.
     * @param m The map for asserting
     * @throws PredicationException when {@code m} is not empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Map) CollectionKits#isEmpty(Map)
     */
    public static void isEmpty(Map<?, ?> m) {
        isEmpty(m, null);
    }
    
    /**
     * Asserts a map is not empty. Null is empty.
     * @param m The map for asserting
     * @param message the detail message
     * @throws PredicationException when {@code m} is empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Map) CollectionKits#isEmpty(Map)
     */
    public static void notEmpty(Map<?, ?> m, String message) {
        if (CollectionKits.isEmpty(m)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts a map is not empty. Null is empty.
     * @param m The map for asserting
     * @throws PredicationException when {@code m} is empty
     * @see PredicationException#PredicationException(String)
     * @see CollectionKits#isEmpty(Map) CollectionKits#isEmpty(Map)
     */
    public static void notEmpty(Map<?, ?> m) {
        notEmpty(m, null);
    }
    
    /**
     * Asserts two objects are equal.
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when two objects are different
     * @see PredicationException#PredicationException(String)
     * @see Objects#equals(Object, Object)
     */
    public static void isEqual(Object one, Object another, String message) {
        // Objects.equals treats two nulls as equal and otherwise calls one.equals(another), so
        // isEqual(null, null) passes.
        if (!Objects.equals(one, another)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts two objects are equal.
     * @param one First object
     * @param another Second object
     * @throws PredicationException when two objects are different
     * @see PredicationException#PredicationException(String)
     * @see Objects#equals(Object, Object)
     */
    public static void isEqual(Object one, Object another) {
        isEqual(one, another, null);
    }
    
    /**
     * Asserts two objects are not equal.
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when two objects are same
     * @see PredicationException#PredicationException(String)
     * @see Objects#equals(Object, Object)
     */
    public static void notEqual(Object one, Object another, String message) {
        // Two nulls count as equal here, so notEqual(null, null) fails.
        if (Objects.equals(one, another)) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts two objects are not equal.
     * @param one First object
     * @param another Second object
     * @throws PredicationException when two objects are same
     * @see PredicationException#PredicationException(String)
     * @see Objects#equals(Object, Object)
     */
    public static void notEqual(Object one, Object another) {
        notEqual(one, another, null);
    }
    
    /**
     * Asserts the first object {@code one} which must be greater than the second object {@code another}.
     * <p>Null is always smaller.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when {@code one} is smaller or equal than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isGt(T one, T another, String message) {
        // Passes only for a non-null one that is either greater than another or paired with a null
        // another. isGt(1, null) passes; isGt(null, 1) and isGt(null, null) fail.
        if (!(one != null && (another == null || one.compareTo(another) > 0))) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts the first object {@code one} which must be greater than the second object {@code another}.
     * <p>Null is always smaller.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @throws PredicationException when {@code one} is smaller or equal than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isGt(T one, T another) {
        isGt(one, another, null);
    }
    
    /**
     * Asserts the first object {@code one} which must be less than the second object {@code another}.
     * <p>Null is always greater.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when {@code one} is greater or equal than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isLt(T one, T another, String message) {
        // Passes only for a non-null another, paired with a null one or a smaller one. isLt(null,
        // 5) passes; isLt(5, null) and isLt(null, null) fail.
        if (!(another != null && (one == null || one.compareTo(another) < 0))) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts the first object {@code one} which must be less than the second object {@code another}.
     * <p>Null is always greater.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @throws PredicationException when {@code one} is greater or equal than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isLt(T one, T another) {
        isLt(one, another, null);
    }
    
    /**
     * Asserts the first object {@code one} which must be greater or equal than the second object {@code another}.
     * <p>Null is always smaller.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when {@code one} is smaller than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isGe(T one, T another, String message) {
        // A null one passes only when another is null too, and that failure is raised by isNull
        // with the same message. isGe(null, null) and isGe(1, null) pass; isGe(null, 1) fails.
        if (one == null) {
            isNull(another, message);
        } else if (another != null && one.compareTo(another) < 0) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts the first object {@code one} which must be greater or equal than the second object {@code another}.
     * <p>Null is always smaller.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @throws PredicationException when {@code one} is smaller than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isGe(T one, T another) {
        isGe(one, another, null);
    }
    
    /**
     * Asserts the first object {@code one} which must be less or equal than the second object {@code another}.
     * <p>Null is always greater.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @param message the detail message
     * @throws PredicationException when {@code one} is greater than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isLe(T one, T another, String message) {
        // Mirror of isGe: a null another passes only with a null one. isLe(null, null) and
        // isLe(null, 5) pass; isLe(5, null) fails.
        if (another == null) {
            isNull(one, message);
        } else if (one != null && one.compareTo(another) > 0) {
            throw new PredicationException(message);
        }
    }
    
    /**
     * Asserts the first object {@code one} which must be less or equal than the second object {@code another}.
     * <p>Null is always greater.</p>
     * @param <T> Type of comparable objects
     * @param one First object
     * @param another Second object
     * @throws PredicationException when {@code one} is greater than {@code another}
     * @see PredicationException#PredicationException(String)
     * @see Comparable#compareTo(Object) Comparable#compareTo(Object)
     */
    public static <T extends Comparable<? super T>> void isLe(T one, T another) {
        isLe(one, another, null);
    }
    
}
