/*
 * Null-tolerant helpers for building, querying and converting collections, maps, iterators,
 * enumerations and arrays. Most methods treat a null collection, predicate or function as nothing
 * to do and return false, -1, null or the target unchanged instead of throwing. The collect
 * overloads funnel into four loops, over a Collection, an Iterator, an Enumeration or an array,
 * each adding the function's result to a caller-supplied target. noop serves as the identity
 * function when no mapping is wanted.
 */
package me.ralnonor.gluon.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class CollectionKits {
	private CollectionKits() {
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean notEmpty(Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isEmpty(Map<?, ?> m) {
		return m == null || m.isEmpty();
	}

	public static boolean notEmpty(Map<?, ?> m) {
		return !isEmpty(m);
	}

	/**
	 * Pairs keys with values by index and pads with null when values is shorter or null; extra
	 * values are ignored, a repeated key keeps its last value, and a null keys array gives null.
	 * Example: keys {a, b, c} with values {1} give {a=1, b=null, c=null}.
	 */
	public static <K, V> Map<K, V> ofMap(K[] keys, V[] values) {
		if (keys == null) {
			return null;
		}
		Map<K, V> m = new LinkedHashMap<>();
		for (int i = 0; i < keys.length; ++i) {
			V v = ((values != null) && (values.length > i)) ? values[i] : null;
			m.put(keys[i], v);
		}
		return Collections.unmodifiableMap(m);
	}

	/**
	 * Reads alternating key, value arguments, e.g. ofMap("a", 1, "b", 2) gives {a=1, b=2}; an odd
	 * count throws. The casts are unchecked, so a wrongly typed entry only fails where it is later
	 * read.
	 */
	public static <K, V> Map<K, V> ofMap(Object... entries) {
		if (entries == null) {
			return null;
		}
		if (entries.length % 2 != 0) {
			throw new IllegalArgumentException("illegal entries length");
		}
		Map<K, V> m = new LinkedHashMap<>();
		for (int i = 0; i < entries.length; i += 2) {
			m.put((K) entries[i], (V) entries[i + 1]);
		}
		return Collections.unmodifiableMap(m);
	}

	@SafeVarargs
	public static <E> List<E> ofList(E... elems) {
		// Arrays.asList is a view of the varargs array, so the result reflects later writes to an
		// array passed in directly.
		List<E> l = Arrays.asList(elems);
		return Collections.unmodifiableList(l);
	}

	@SafeVarargs
	public static <E> Set<E> ofSet(E... elems) {
		// Goes through the array collect overload, so a null array yields an empty set; HashSet
		// drops duplicates and keeps no order.
		Set<E> s = collect(elems, new HashSet<>(), CollectionKits::noop);
		return Collections.unmodifiableSet(s);
	}

	private static <E> E noop(E e) {
		return e;
	}

	/**
	 * Keeps the matching elements by removing the non-matching ones in place, so c must support
	 * removal.
	 */
	public static <E> void filter(Collection<E> c, Predicate<? super E> p) {
		if (c != null && p != null) {
			c.removeIf(p.negate());
		}
	}

	public static <E> boolean exist(Collection<E> c, Predicate<? super E> p) {
		if (c != null && p != null) {
			for (E e : c) {
				if (p.test(e)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An empty collection yields false rather than the vacuous true.
	 */
	public static <E> boolean every(Collection<E> c, Predicate<? super E> p) {
		if (c != null && p != null) {
			for (E e : c) {
				if (!p.test(e)) {
					return false;
				}
			}
			return !c.isEmpty();
		}
		return false;
	}

	public static <E> int count(Collection<E> c, Predicate<? super E> p) {
		int cnt = 0;
		if (c != null && p != null) {
			for (E e : c) {
				if (p.test(e)) {
					cnt++;
				}
			}
		}
		return cnt;
	}

	public static <E> E find(Collection<E> c, Predicate<? super E> p) {
		if (c != null && p != null) {
			for (E e : c) {
				if (p.test(e)) {
					return e;
				}
			}
		}
		return null;
	}

	public static <E> int index(List<E> l, Predicate<? super E> p) {
		if (l != null && p != null) {
			for (int i = 0; i < l.size(); ++i) {
				if (p.test(l.get(i))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Only List and Queue are inspected; any other collection, such as a HashSet, yields null even
	 * when it is not empty.
	 */
	public static <E> E firstElement(Collection<E> c) {
		if (c != null && !c.isEmpty()) {
			if (c instanceof List) {
				return ((List<E>) c).get(0);
			} else if (c instanceof Queue) {
				return ((Queue<E>) c).peek();
			}
		}
		return null;
	}

	/**
	 * Only List and Deque are inspected; other collections, a plain Queue included, yield null.
	 */
	public static <E> E lastElement(Collection<E> c) {
		if (c != null && !c.isEmpty()) {
			int size = c.size();
			if (c instanceof List) {
				return ((List<E>) c).get(size - 1);
			} else if (c instanceof Deque) {
				return ((Deque<E>) c).peekLast();
			}
		}
		return null;
	}

	public static <E> List<E> select(Collection<E> c, Predicate<? super E> p) {
		return select(c, new ArrayList<>(), p);
	}

	public static <E, C extends Collection<? super E>> C select(Collection<E> c, C t, Predicate<? super E> p) {
		if (c != null && t != null && p != null) {
			for (E e : c) {
				if (p.test(e)) {
					t.add(e);
				}
			}
		}
		return t;
	}

	public static <E> void forEach(Collection<E> c, Consumer<? super E> s) {
		if (c != null && s != null) {
			c.forEach(s);
		}
	}

	public static <E> void forEach(List<E> l, BiConsumer<? super E, Integer> s) {
		if (l != null && s != null) {
			for (int i = 0; i < l.size(); i++) {
				s.accept(l.get(i), i);
			}
		}
	}

	/**
	 * s receives only the indexes 0 to size-1; the elements themselves are not read.
	 */
	public static <E> void each(List<E> l, Consumer<Integer> s) {
		if (l != null && s != null) {
			for (int i = 0; i < l.size(); i++) {
				s.accept(i);
			}
		}
	}

	public static <E> void each(List<E> l, BiConsumer<Integer, ? super E> s) {
		if (l != null && s != null) {
			for (int i = 0; i < l.size(); i++) {
				s.accept(i, l.get(i));
			}
		}
	}

	public static <E, T> List<T> collect(Collection<E> c, Function<? super E, ? extends T> f) {
		return collect(c, new ArrayList<>(), f);
	}

	public static <E, T, C extends Collection<? super T>> C collect(Collection<E> c, C t,
			Function<? super E, ? extends T> f) {
		if (c != null && t != null && f != null) {
			for (E e : c) {
				t.add(f.apply(e));
			}
		}
		return t;
	}

	public static <E, K> Map<K, List<E>> bucket(Collection<E> c, Function<? super E, ? extends K> f) {
		return bucket(c, f, CollectionKits::noop);
	}

	/**
	 * Key order is lost because the buckets live in a HashMap, but each LinkedList keeps its
	 * values in encounter order; a null argument yields null rather than an empty map. Example:
	 * "a", "ab", "b" keyed by length give {1=[a, b], 2=[ab]}.
	 */
	public static <E, K, V> Map<K, List<V>> bucket(Collection<E> c, Function<? super E, ? extends K> kf,
			Function<? super E, ? extends V> vf) {
		if (c != null && kf != null && vf != null) {
			Map<K, List<V>> buckets = new HashMap<>();
			for (E e : c) {
				buckets.computeIfAbsent(kf.apply(e), k -> new LinkedList<>()).add(vf.apply(e));
			}
			return buckets;
		}
		return null;
	}

	public static <E> List<E> collect(Iterable<E> c) {
		// A null Iterable gives null, whereas the Iterator, Enumeration and array overloads give
		// an empty list for null input.
		return c == null ? null : collect(c.iterator(), new ArrayList<>(), CollectionKits::noop);
	}

	public static <E> List<E> collect(Iterator<E> it) {
		return collect(it, new ArrayList<>(), CollectionKits::noop);
	}

	public static <E, T> List<T> collect(Iterator<E> it, Function<? super E, ? extends T> f) {
		return collect(it, new ArrayList<>(), f);
	}

	public static <E, T, C extends Collection<? super T>> C collect(Iterator<E> it, C t,
			Function<? super E, ? extends T> f) {
		if (it != null && t != null && f != null) {
			while (it.hasNext()) {
				t.add(f.apply(it.next()));
			}
		}
		return t;
	}

	public static <E> List<E> collect(Enumeration<E> en) {
		return collect(en, new ArrayList<>(), CollectionKits::noop);
	}

	public static <E, T> List<T> collect(Enumeration<E> en, Function<? super E, ? extends T> f) {
		return collect(en, new ArrayList<>(), f);
	}

	public static <E, T, C extends Collection<? super T>> C collect(Enumeration<E> en, C t,
			Function<? super E, ? extends T> f) {
		if (en != null && t != null && f != null) {
			while (en.hasMoreElements()) {
				t.add(f.apply(en.nextElement()));
			}
		}
		return t;
	}

	public static <E> List<E> collect(E[] elems) {
		return collect(elems, new ArrayList<>(), CollectionKits::noop);
	}

	public static <E, T> List<T> collect(E[] elems, Function<? super E, ? extends T> f) {
		return collect(elems, new ArrayList<>(), f);
	}

	public static <E, T, C extends Collection<? super T>> C collect(E[] elems, C t,
			Function<? super E, ? extends T> f) {
		if (elems != null && t != null && f != null) {
			for (E e : elems) {
				t.add(f.apply(e));
			}
		}
		return t;
	}

	/**
	 * s fixes the array's runtime type; if its array is too small, Collection.toArray allocates a
	 * new one of the same type.
	 */
	public static <E> E[] toArray(Collection<? extends E> c, Supplier<E[]> s) {
		return (c != null && s != null) ? c.toArray(s.get()) : null;
	}

	/**
	 * f receives the collection size, so Integer[]::new yields an exactly sized array.
	 */
	public static <E> E[] toArray(Collection<? extends E> c, Function<Integer, E[]> f) {
		return (c != null && f != null) ? c.toArray(f.apply(c.size())) : null;
	}

	/**
	 * Interfaces map to defaults in this order: Queue types, Deque included, to LinkedList;
	 * SortedSet to TreeSet; other Sets to LinkedHashSet; any other Collection interface, such as
	 * List, to ArrayList. An interface therefore never reaches the reflective path. Concrete
	 * classes are built through their no-argument constructor. An abstract class or a failed
	 * construction ends in UnsupportedOperationException, and a class that is not a Collection
	 * gives null.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Collection<E> newCompatibleInstance(Class<?> clazz) {
		if (!Collection.class.isAssignableFrom(clazz)) {
			return null;
		}
		if (clazz.isInterface()) {
			if (Queue.class.isAssignableFrom(clazz)) {
				return new LinkedList<>();
			}
			if (SortedSet.class.isAssignableFrom(clazz)) {
				return new TreeSet<>();
			}
			if (Set.class.isAssignableFrom(clazz)) {
				return new LinkedHashSet<>();
			}
			if (Collection.class.isAssignableFrom(clazz)) {
				return new ArrayList<>();
			}
		}
		if (!Classes.isAbstract(clazz)) {
			try {
				return (Collection<E>) clazz.newInstance();
			} catch (Exception e) {
			}
		}
		throw new UnsupportedOperationException("can not instantiate " + clazz.getName());
	}
}
