/*
 * Reflection helpers that classify Method objects by name and signature (equals, hashCode,
 * toString) or by modifier bits, and that invoke an interface default method on a given target.
 * Each predicate returns false for a null method instead of throwing.
 */
package me.ralnonor.gluon.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.UndeclaredThrowableException;

import org.springframework.lang.Nullable;

public abstract class Methods {

    private Methods() {
    }

    public static boolean isEqualsMethod(Method method) {
        if (method == null) {
            return false;
        }
        if (method.getName().equals("equals")) {
            Class<?>[] ptypes = method.getParameterTypes();
            // Only the name and a single Object parameter are checked, so an overload such as
            // equals(String) is rejected; the return type is not examined.
            return ptypes.length == 1 && ptypes[0] == Object.class;
        }
        return false;
    }

    public static boolean isHashCodeMethod(Method method) {
        return method != null && method.getName().equals("hashCode") && method.getParameterCount() == 0;
    }

    public static boolean isToStringMethod(@Nullable Method method) {
        return method != null && method.getName().equals("toString") && method.getParameterCount() == 0;
    }

    public static boolean isModifiedBy(Method method, int modifiers) {
        // Every bit in the mask must be set: Modifier.PUBLIC | Modifier.STATIC matches only
        // methods that are both public and static.
        return method != null && (method.getModifiers() & modifiers) == modifiers;
    }

    public static boolean isPublicMethod(Method method) {
        return isModifiedBy(method, Modifier.PUBLIC);
    }

    public static boolean isStaticMethod(Method method) {
        return isModifiedBy(method, Modifier.STATIC);
    }

    public static boolean isAbstractMethod(Method method) {
        return isModifiedBy(method, Modifier.ABSTRACT);
    }

    public static boolean isFinalMethod(Method method) {
        return isModifiedBy(method, Modifier.FINAL);
    }

    public static boolean isDefaultMethod(Method method) {
        return method != null && method.isDefault();
    }

    public static Object invokeDefaultMethod(Object target, Method method, Object... args) {
        if(!isDefaultMethod(method)) {
            return null;
        }
        MethodHandle handle;
        try {
            // private Lookup constructor gives access to the interface's default implementation
            Constructor<Lookup> ctor = Lookup.class
                    .getDeclaredConstructor(Class.class, int.class);
            if (!ctor.isAccessible()) {
                ctor.setAccessible(true);
            }
            Class<?> clazz = method.getDeclaringClass();
            // unreflectSpecial makes the handle run the body declared in the interface instead of
            // dispatching to an override on the target, and bindTo fixes target as the receiver so
            // args holds only the declared parameters.
            handle = ctor.newInstance(clazz, Lookup.PRIVATE)
                    .unreflectSpecial(method, clazz)
                    .bindTo(target);
        } catch (Throwable throwable) {
            // A method that is not default and a handle that cannot be built both give null, so
            // the caller cannot tell either apart from a method that returned null.
            return null;
        }
        try {
            return handle.invokeWithArguments(args);
        } catch (RuntimeException | Error ex) {
            throw ex;
        } catch (Throwable ex) {
            // Unchecked exceptions and errors from the default method pass through unchanged;
            // checked ones are wrapped so callers need not declare them.
            throw new UndeclaredThrowableException(ex);
        }
    }
}
