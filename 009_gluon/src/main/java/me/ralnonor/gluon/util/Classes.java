/*
 * Answers reflection questions about Class objects: boxing between the eight primitive types and
 * their wrappers, assignment and widening compatibility, loading classes by name, and walking a
 * class's superclasses and interfaces. Two identity maps, filled once by the static block, are the
 * shared state behind the boxing lookups. isCompatible layers primitive widening over
 * isAssignable, which layers one boxing step over Class.isAssignableFrom. The name-based loaders
 * catch every Throwable and answer false or null instead of throwing.
 */
package me.ralnonor.gluon.util;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class Classes {
	private Classes() {
	}

	/**
	 * Holds only the eight wrapper/primitive pairs; void and Void are absent, so void.class is
	 * primitive yet maps to nothing.
	 */
	private static final Map<Class<?>, Class<?>> wrapperToPrimitiveTypes = new IdentityHashMap<>(8);
	private static final Map<Class<?>, Class<?>> primitiveToWrapperTypes = new IdentityHashMap<>(8);

	static {
		wrapperToPrimitiveTypes.put(Boolean.class, boolean.class);
		wrapperToPrimitiveTypes.put(Character.class, char.class);
		wrapperToPrimitiveTypes.put(Byte.class, byte.class);
		wrapperToPrimitiveTypes.put(Short.class, short.class);
		wrapperToPrimitiveTypes.put(Integer.class, int.class);
		wrapperToPrimitiveTypes.put(Long.class, long.class);
		wrapperToPrimitiveTypes.put(Float.class, float.class);
		wrapperToPrimitiveTypes.put(Double.class, double.class);

		for (Map.Entry<Class<?>, Class<?>> entry : wrapperToPrimitiveTypes.entrySet()) {
			// Derived from the forward map, so both maps always hold the same eight pairs.
			primitiveToWrapperTypes.put(entry.getValue(), entry.getKey());
		}
	}

	public static boolean isPrimitiveWrapper(Class<?> clazz) {
		return wrapperToPrimitiveTypes.containsKey(clazz);
	}

	/**
	 * Returns null for any class that is neither primitive nor a wrapper, e.g. String.class, and
	 * also for void.class.
	 */
	public static <T> Class<T> asWrapper(Class<T> clazz) {
		if (clazz.isPrimitive()) {
			return (Class<T>) primitiveToWrapperTypes.get(clazz);
		} else if (wrapperToPrimitiveTypes.containsKey(clazz)) {
			return clazz;
		}
		return null;
	}

	public static <T> Class<T> asPrimitive(Class<T> clazz) {
		if (clazz.isPrimitive()) {
			return clazz;
		} else if (wrapperToPrimitiveTypes.containsKey(clazz)) {
			return (Class<T>) wrapperToPrimitiveTypes.get(clazz);
		}
		return null;
	}

	/**
	 * Unlike asWrapper, non-primitive classes come back unchanged, e.g. String.class stays
	 * String.class.
	 */
	public static <T> Class<T> asWrapperIfPresent(Class<T> clazz) {
		if (clazz.isPrimitive()) {
			return (Class<T>) primitiveToWrapperTypes.get(clazz);
		}
		return clazz;
	}

	public static <T> Class<T> asPrimitiveIfPresent(Class<T> clazz) {
		if (wrapperToPrimitiveTypes.containsKey(clazz)) {
			return (Class<T>) wrapperToPrimitiveTypes.get(clazz);
		}
		return clazz;
	}

	/**
	 * Allows one boxing step each way: isAssignable(int.class, Integer.class) is true by unboxing,
	 * and isAssignable(Number.class, int.class) is true because int boxes to Integer;
	 * isAssignable(long.class, Integer.class) stays false, as no widening follows the unboxing.
	 */
	public static boolean isAssignable(Class<?> lhsType, Class<?> rhsType) {
		if (lhsType.isAssignableFrom(rhsType)) {
			return true;
		}
		if (lhsType.isPrimitive()) {
			Class<?> primitive = wrapperToPrimitiveTypes.get(rhsType);
			if (lhsType == primitive) {
				return true;
			}
		} else {
			Class<?> wrapper = primitiveToWrapperTypes.get(rhsType);
			if (wrapper != null && lhsType.isAssignableFrom(wrapper)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds primitive widening for two primitives: isCompatible(long.class, int.class) is true,
	 * isCompatible(int.class, long.class) is false, and int accepts char because only double,
	 * float and long are excluded for it.
	 */
	public static boolean isCompatible(Class<?> lhsType, Class<?> rhsType) {
		if (lhsType.isPrimitive() && rhsType.isPrimitive()) {
			if (lhsType == rhsType) {
				return true;
			}
			// no widening into boolean, byte or char, and none out of boolean
			if (lhsType == boolean.class || lhsType == byte.class || lhsType == char.class
					|| rhsType == boolean.class) {
				return false;
			}
			if (lhsType == double.class) {
				return true;
			} else if (lhsType == float.class) {
				return rhsType != double.class;
			} else if (lhsType == long.class) {
				return rhsType != double.class && rhsType != float.class;
			} else if (lhsType == int.class) {
				return rhsType != double.class && rhsType != float.class && rhsType != long.class;
			} else if (lhsType == short.class) {
				// Apart from itself, short accepts only byte; char does not widen to short.
				return rhsType == byte.class;
			}
		}
		return isAssignable(lhsType, rhsType);
	}

	/**
	 * Tries the thread context loader, then the loader of Classes, then the system loader, moving
	 * on when a step yields null or throws; all three failing leaves null.
	 */
	public static ClassLoader getDefaultClassLoader() {
		ClassLoader cl = null;
		try {
			cl = Thread.currentThread().getContextClassLoader();
		} catch (Throwable ex) {
			// Cannot access thread context ClassLoader - falling back to this class's loader...
		}
		if (cl == null) {
			cl = Classes.class.getClassLoader();
			if (cl == null) {
				try {
					cl = ClassLoader.getSystemClassLoader();
				} catch (Throwable ex) {
					// Cannot access system ClassLoader - oh well, maybe the caller can live with null...
				}
			}
		}

		return cl;
	}

	/**
	 * Class.forName initializes the class, so a failing static initializer also reports the class
	 * as absent.
	 */
	public static boolean isPresent(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable ex) {
			return false;
		}
	}

	public static boolean isPresent(String className, ClassLoader classLoader) {
		try {
			Class.forName(className, true, classLoader);
			return true;
		} catch (Throwable ex) {
			return false;
		}
	}

	public static Class<?> forName(String className) {
		try {
			return Class.forName(className);
		} catch (Throwable ex) {
			return null;
		}
	}

	public static Class<?> forName(String className, ClassLoader classLoader) {
		try {
			return Class.forName(className, true, classLoader);
		} catch (Throwable ex) {
			return null;
		}
	}

	/**
	 * Walks getSuperclass from the direct parent upward in that order, including Object; an
	 * interface, a primitive or Object itself yields an empty set.
	 */
	public static Set<Class<?>> getSuperclasses(Class<?> clazz) {
		Set<Class<?>> superclasses = new LinkedHashSet<>();
		Class<?> tclass = clazz;
		do {
			tclass = tclass.getSuperclass();
			if (tclass != null) {
				superclasses.add(tclass);
			}
		} while (tclass != null && tclass != Object.class);
		return Collections.unmodifiableSet(superclasses);
	}

	/**
	 * Gathers the direct interfaces of the class and of each superclass below Object, recursing
	 * into superinterfaces; the LinkedHashSet drops repeats and keeps depth-first, first-seen
	 * order.
	 */
	public static Set<Class<?>> getInterfaces(Class<?> clazz) {
		Set<Class<?>> interfaces = new LinkedHashSet<>();
		Class<?> tclass = clazz;
		do {
			Class<?>[] intfs = tclass.getInterfaces();
			ArrayKits.forEach(intfs, intf -> {
				interfaces.add(intf);
				interfaces.addAll(getInterfaces(intf));
			});
			tclass = tclass.getSuperclass();
		} while (tclass != null && tclass != Object.class);
		return Collections.unmodifiableSet(interfaces);
	}

	/**
	 * Interfaces count as abstract; CollectionKits.newCompatibleInstance relies on this to avoid
	 * reflective construction.
	 */
	public static boolean isAbstract(Class<?> clazz) {
		return clazz.isInterface() || (clazz.getModifiers() & Modifier.ABSTRACT) == Modifier.ABSTRACT;
	}
}
