/*
 * Builds comparators for Comparable values and for Number, plus a wrapper that orders nulls first
 * or last around any other comparator. The base comparators reject null with NullPointerException.
 * The comparator(boolean) and number(boolean) variants therefore wrap them in NullSafeComparator,
 * which settles every pair containing a null itself and forwards only non-null pairs.
 */
package me.ralnonor.gluon.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

import me.ralnonor.gluon.lang.Infinity;

public abstract class Comparators {
	private Comparators() {

	}

	private static class ComparableComparator<T extends Comparable<? super T>> implements Comparator<T> {
		@Override
		public int compare(T t1, T t2) {
			Objects.requireNonNull(t1);
			Objects.requireNonNull(t2);
			return t1.compareTo(t2);
		}
	}

	private static class NullSafeComparator<T> implements Comparator<T> {
		private final Comparator<T> comparator;
		private final boolean nullsFirst;

		NullSafeComparator(Comparator<T> comparator, boolean nullsFirst) {
			this.comparator = Objects.requireNonNull(comparator);
			this.nullsFirst = nullsFirst;
		}

		@Override
		public int compare(T t1, T t2) {
			if (t1 == null) {
				// Two nulls are equal; a single null sorts before a non-null when nullsFirst,
				// otherwise after.
				return (t2 == null) ? 0 : (nullsFirst ? -1 : 1);
			}
			if (t2 == null) {
				return nullsFirst ? 1 : -1;
			}
			return comparator.compare(t1, t2);
		}
	}

	private static class NumberComparator implements Comparator<Number>, Serializable {
		private static final long serialVersionUID = 1942472714439830920L;

		@SuppressWarnings("unchecked")
		@Override
		public int compare(Number n1, Number n2) {
			Objects.requireNonNull(n1);
			Objects.requireNonNull(n2);
			// With n1 an Infinity the result is its signum(), and with only n2 an Infinity it is
			// the negated signum, so a positive signum ranks above every other number; two
			// Infinity values compare by signum alone.
			if (n1 instanceof Infinity) {
				if (n2 instanceof Infinity) {
					return Integer.compare(((Infinity) n1).signum(), ((Infinity) n2).signum());
				}
				return ((Infinity) n1).signum();
			}
			if (n2 instanceof Infinity) {
				return -((Infinity) n2).signum();
			}
			Class<? extends Number> c1 = n1.getClass();
			Class<? extends Number> c2 = n2.getClass();
			// Other numbers compare only when both have exactly the same class, so compare(1, 2L)
			// throws IllegalArgumentException because Integer and Long differ.
			if (c1 == c2 && Comparable.class.isAssignableFrom(c1)) {
				return ((Comparable) n1).compareTo((Comparable) n2);
			}
			throw new IllegalArgumentException();

		}
	}

	/**
	 * Each call returns a new instance; the comparator holds no state.
	 */
	public static <T extends Comparable<? super T>> Comparator<T> comparator() {
		return new ComparableComparator<>();
	}

	public static <T extends Comparable<? super T>> Comparator<T> comparator(boolean nullsFirst) {
		Comparator<T> comparator = comparator();
		return nullsFirst ? nullsFirst(comparator) : nullsLast(comparator);
	}

	public static <T> Comparator<T> nullsFirst(Comparator<T> comparator) {
		return new NullSafeComparator<>(comparator, true);
	}

	public static <T> Comparator<T> nullsLast(Comparator<T> comparator) {
		return new NullSafeComparator<>(comparator, false);
	}

	public static Comparator<Number> number() {
		return new NumberComparator();
	}

	public static Comparator<Number> number(boolean nullsFirst) {
		Comparator<Number> comparator = number();
		return nullsFirst ? nullsFirst(comparator) : nullsLast(comparator);
	}
}
