/*
 * Static precondition checks that return normally when a condition holds and throw when it fails.
 * Most take an error code and throw a BizException carrying it. The others throw
 * UnauthorizedException, ForbiddenException, TransException, or an exception produced by the
 * caller's supplier. The ordering checks treat null as equal to null and smaller than any other
 * value.
 */
package me.ralnonor.gluon.soul.util;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import me.ralnonor.gluon.soul.exception.BaseException;
import me.ralnonor.gluon.soul.exception.BizException;
import me.ralnonor.gluon.soul.exception.ForbiddenException;
import me.ralnonor.gluon.soul.exception.TransException;
import me.ralnonor.gluon.soul.exception.UnauthorizedException;
import me.ralnonor.gluon.util.CollectionKits;
import me.ralnonor.gluon.util.Strings;

public abstract class Assure {

    /**
     * The private constructor and the abstract modifier leave the class usable only through its
     * static methods.
     */
    private Assure() {
    }

    public static void ensure(boolean state, String errCode) {
        if (!state) {
            throw new BizException(errCode);
        }
    }

    /**
     * The supplier is called only when the state is false, so no exception is built on the passing
     * path. The generic throws clause passes the supplier's exact type on to the caller.
     */
    public static <T extends BaseException> void ensure(boolean state, Supplier<T> throwable) throws T {
        if (!state) {
            throw throwable.get();
        }
    }

    /**
     * Always throws. The method is declared void, so value-returning callers still need their own
     * return or throw after it.
     */
    public static void fail(String errCode) {
        throw new BizException(errCode);
    }

    public static void isNull(Object obj, String errCode) {
        if (obj != null) {
            throw new BizException(errCode);
        }
    }

    public static void notNull(Object obj, String errCode) {
        if (obj == null) {
            throw new BizException(errCode);
        }
    }

    public static void isEmpty(String str, String errCode) {
        if (Strings.notEmpty(str)) {
            throw new BizException(errCode);
        }
    }

    public static void notEmpty(String str, String errCode) {
        if (Strings.isEmpty(str)) {
            throw new BizException(errCode);
        }
    }

    public static void isBlank(String str, String errCode) {
        if (Strings.notBlank(str)) {
            throw new BizException(errCode);
        }
    }

    public static void notBlank(String str, String errCode) {
        if (Strings.isBlank(str)) {
            throw new BizException(errCode);
        }
    }

    public static void isEmpty(Collection<?> c, String errCode) {
        if (CollectionKits.notEmpty(c)) {
            throw new BizException(errCode);
        }
    }

    public static void notEmpty(Collection<?> c, String errCode) {
        if (CollectionKits.isEmpty(c)) {
            throw new BizException(errCode);
        }
    }

    public static void isEmpty(Map<?, ?> m, String errCode) {
        if (CollectionKits.notEmpty(m)) {
            throw new BizException(errCode);
        }
    }

    public static void notEmpty(Map<?, ?> m, String errCode) {
        if (CollectionKits.isEmpty(m)) {
            throw new BizException(errCode);
        }
    }

    public static void isEqual(Object one, Object another, String errCode) {
        // Objects.equals treats two nulls as equal and a single null as unequal, so isEqual(null,
        // null, c) passes.
        if (!Objects.equals(one, another)) {
            throw new BizException(errCode);
        }
    }

    public static void notEqual(Object one, Object another, String errCode) {
        if (Objects.equals(one, another)) {
            throw new BizException(errCode);
        }
    }

    public static <T extends Comparable<? super T>> void isGt(T one, T another, String errCode) {
        // Worked cases: isGt(5, 3) passes, and isGt(5, null) passes because a null bound is below
        // any value. isGt(3, 3) and isGt(null, 3) both throw.
        if (one == null || (another != null && one.compareTo(another) <= 0)) {
            throw new BizException(errCode);
        }
    }

    public static <T extends Comparable<? super T>> void isLt(T one, T another, String errCode) {
        // isLt(null, 3) passes. isLt(3, null) and isLt(null, null) both throw.
        if (another == null || (one != null && one.compareTo(another) >= 0)) {
            throw new BizException(errCode);
        }
    }

    public static <T extends Comparable<? super T>> void isGe(T one, T another, String errCode) {
        // A null subject passes only against a null bound. Otherwise isNull throws the same
        // BizException, so isGe(null, 3) fails while isGe(null, null) passes.
        if (one == null) {
            isNull(another, errCode);
        } else if (another != null && one.compareTo(another) < 0) {
            throw new BizException(errCode);
        }
    }

    public static <T extends Comparable<? super T>> void isLe(T one, T another, String errCode) {
        // Mirrors isGe. A null bound requires a null subject, and a null subject with a non-null
        // bound passes.
        if (another == null) {
            isNull(one, errCode);
        } else if (one != null && one.compareTo(another) > 0) {
            throw new BizException(errCode);
        }
    }

    /**
     * Throws an {@code UnauthorizedException} if the argument is false.
     */
    public static void checkAuthorize(boolean auth, String message) {
        if (!auth) {
            throw new UnauthorizedException(message);
        }
    }

    /**
     * Throws a {@code ForbiddenException} if the argument is false.
     */
    public static void checkAccess(boolean access, String message) {
        if (!access) {
            throw new ForbiddenException(message);
        }
    }

    /**
     * Unlike the error-code checks, the string here becomes a TransException message.
     */
    public static void verify(boolean state, String message) {
        if (!state) {
            throw new TransException(message);
        }
    }

}
