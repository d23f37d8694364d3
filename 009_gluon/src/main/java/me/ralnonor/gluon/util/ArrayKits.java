package me.ralnonor.gluon.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The broker pattern utility class for arrays.
 * @see java.lang.reflect.Array
 * @see java.util.Arrays
 * @see java.lang.System#arraycopy(Object, int, Object, int, int) System.arraycopy(Object, int, Object, int, int)
 * @see CollectionKits
 * @see java.util.stream.Stream
 * @see java.util.function.Predicate
 * @see java.util.function.Function
 * @see java.util.function.Consumer
 * @see java.util.function.Supplier
 * @see java.util.function.UnaryOperator
 */
public abstract class ArrayKits {
    
    /**
     * Prevent to call directly.
     */
    private ArrayKits() {}
    
    /**
     * Returns whether the source array is empty.
     * @param a The source array
     * @return {@code true}: Empty
     *          {@code false}: Not empty
     */
    public static boolean isEmpty(Object[] a) {
        // A null array counts as empty.
        return (a == null || a.length == 0);
    }
    
    /**
     * Returns whether the specified object is an array.
     * @param array The specified object
     * @return {@code true}: Array
     *          {@code false}: Not array
     */
    public static boolean isArray(Object array) {
        // Only array classes have a component type, so this is true for primitive arrays as well
        // as reference arrays.
        return (array != null && array.getClass().getComponentType() != null);
    }
    
    /**
     * Clones a primitive array or an object array.
     * @param <T> The type of the array 
     * @param array The given object
     * @return A new array cloned from the given array
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneArray(T array) {
        if (array == null) {
            return null;

        } else if (array instanceof boolean[]) {
            return (T)((boolean[])array).clone();

        } else if (array instanceof byte[]) {
            return (T)((byte[])array).clone();

        } else if (array instanceof char[]) {
            return (T)((char[])array).clone();

        } else if (array instanceof double[]) {
            return (T)((double[])array).clone();

        } else if (array instanceof float[]) {
            return (T)((float[])array).clone();

        } else if (array instanceof int[]) {
            return (T)((int[])array).clone();

        } else if (array instanceof long[]) {
            return (T)((long[])array).clone();

        } else if (array instanceof short[]) {
            return (T)((short[])array).clone();

        } else if (array instanceof Object[]) {
            // Reference arrays of any type land here, including nested arrays such as int[][]. The
            // clone is shallow, so element objects are shared with the source. Primitive arrays
            // need the branches above because they are not Object[].
            return (T)((Object[])array).clone();
        }
        
        // Reached only for objects that are not arrays, since every array is one of the eight
        // primitive kinds or an Object[].
        throw new IllegalArgumentException("illegal array type");
    }
    
    /**
     * Clones an array.
     * @param <E> The type of the array element
     * @param a The given array
     * @return A new array cloned from the given array
     */
    @SuppressWarnings("unchecked")
    public static <E> E[] clone(E[] a) {
        return a == null ? null : a.clone();
    }
    
    /**
     * Copies an array with copy algorithm.
     * @param <T> The type of the array 
     * @param array The given object
     * @return A new array copyed from the given array
     * @see Arrays#copyOf(boolean[], int)
     * @see Arrays#copyOf(byte[], int)
     * @see Arrays#copyOf(char[], int)
     * @see Arrays#copyOf(double[], int)
     * @see Arrays#copyOf(float[], int)
     * @see Arrays#copyOf(int[], int)
     * @see Arrays#copyOf(long[], int)
     * @see Arrays#copyOf(short[], int)
     * @see Arrays#copyOf(Object[], int)
     */
    @SuppressWarnings("unchecked")
    public static <T> T copyArray(T array) {
        if (array == null) {
            return null;

        } else if (array instanceof boolean[]) {
            boolean[] arr = (boolean[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof byte[]) {
            byte[] arr = (byte[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof char[]) {
            char[] arr = (char[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof double[]) {
            double[] arr = (double[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof float[]) {
            float[] arr = (float[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof int[]) {
            int[] arr = (int[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof long[]) {
            long[] arr = (long[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof short[]) {
            short[] arr = (short[])array;
            return (T)Arrays.copyOf(arr, arr.length);

        } else if (array instanceof Object[]) {
            Object[] arr = (Object[])array;
            // Arrays.copyOf keeps the runtime class of the source, so a String[] stays a String[].
            // As with cloneArray, the copy is shallow.
            return (T)Arrays.copyOf(arr, arr.length);
        }
        
        throw new IllegalArgumentException("illegal array type");
    }
    
    /**
     * Copies an array with copy algorithm.
     * @param <E> The type of the array element
     * @param a The given array
     * @return A new array copyed from the given array
     * @see Arrays#copyOf(Object[], int)
     */
    public static <E> E[] copy(E[] a) {
        return a == null ? null : Arrays.copyOf(a, a.length);
    }
    
    /**
     * Returns whether exist the element in the target array according the predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return {@code true}: Exist
     *          {@code false}: Not exist
     * @see java.util.function.Predicate
     */
    public static <E> boolean exist(E[] a, Predicate<? super E> p) {
        if (a != null && p != null) {
            for (int i = 0; i < a.length; i++) {
                if (p.test(a[i])) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Returns whether every element in the target array matched the predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return {@code true}: Every matched
     *          {@code false}: Some mismatched
     * @see java.util.function.Predicate
     */
    public static <E> boolean every(E[] a, Predicate<? super E> p) {
        if (a != null && p != null) {
            for (int i = 0; i < a.length; i++) {
                if (!p.test(a[i])) {
                    return false;
                }
            }
            // An empty array gives false, not the vacuous true. A null array or predicate also
            // gives false.
            return (a.length > 0);
        } else {
            return false;
        }
    }
    
    /**
     * Counts the elements matched the predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return The count of the elements
     * @see java.util.function.Predicate
     */
    public static <E> int count(E[] a, Predicate<? super E> p) {
        int cnt = 0;
        if (a != null && p != null) {
            for (int i = 0; i < a.length; i++) {
                if (p.test(a[i])) {
                    cnt++;
                }
            }
        }
        return cnt;
    }
    
    /**
     * Returns the first element matched the predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return The first matched element, or {@code null} which means no match
     * @see java.util.function.Predicate
     */
    public static <E> E find(E[] a, Predicate<? super E> p) {
        if (a != null && p != null) {
            for (int i = 0; i < a.length; i++) {
                if (p.test(a[i])) {
                    // A null result means either no match or a matched null element; index tells
                    // the two apart.
                    return a[i];
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the first element index matched the predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return The first matched element index, or {@code -1} which means no match
     * @see java.util.function.Predicate
     */
    public static <E> int index(E[] a, Predicate<? super E> p) {
        if (a != null && p != null) {
            for (int i = 0; i < a.length; i++) {
                if (p.test(a[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    /**
     * Returns the first element of the target array if non-empty or
     * {@code null} which means array is empty.
     * @param <E> The type of the array element
     * @param a The target array
     * @return The first element of the target array or {@code null}
     */
    public static <E> E firstElement(E[] a) {
        // As with find, null is returned both for a null or empty array and for a null first
        // element.
        return a != null && a.length > 0 ? a[0] : null;
    }
    
    /**
     * Returns the last element of the target array if non-empty or
     * {@code null} which means array is empty.
     * @param <E> The type of the array element
     * @param a The target array
     * @return The last element of the target array or {@code null}
     */
    public static <E> E lastElement(E[] a) {
        return a != null && a.length > 0 ? a[a.length - 1] : null;
    }
    
    /**
     * Traverses all elements of an array and process each element using the specified consumer.
     * @param <E> The type of the array element
     * @param a The target array
     * @param s The specified consumer to process each element
     * @see java.util.function.Consumer
     */
    public static <E> void forEach(E[] a, Consumer<? super E> s) {
        if (a != null && s != null) {
            for (int i = 0; i < a.length; i++) {
                s.accept(a[i]);
            }
        }
    }
    
    /**
     * Traverses all elements of an array with index and process each element using the specified consumer.
     * @param <E> The type of the array element
     * @param a The target array
     * @param s The specified consumer to process each element
     * @see java.util.function.BiConsumer
     */
    public static <E> void forEach(E[] a, BiConsumer<? super E, Integer> s) {
        if (a != null && s != null) {
            for (int i = 0; i < a.length; i++) {
                s.accept(a[i], i);
            }
        }
    }
    
    /**
     * Process each index of an array using the specified consumer.
     * @param <E> The type of the array element
     * @param a The target array
     * @param s The specified consumer to process each element index
     * @see java.util.function.Consumer
     */
    public static <E> void each(E[] a, Consumer<Integer> s) {
        if (a != null && s != null) {
            for (int i = 0; i < a.length; i++) {
                s.accept(i);
            }
        }
    }
    
    /**
     * Process each index of an array using the specified consumer.
     * @param <E> The type of the array element
     * @param a The target array
     * @param s The specified consumer to process each element
     * @see java.util.function.BiConsumer
     */
    public static <E> void each(E[] a, BiConsumer<Integer, ? super E> s) {
        if (a != null && s != null) {
            for (int i = 0; i < a.length; i++) {
                // Unlike forEach, the index comes first in the consumer arguments.
                s.accept(i, a[i]);
            }
        }
    }
    
    /**
     * Selects the elements of an array based on a predicate.
     * @param <E> The type of the array element
     * @param a The target array
     * @param p The given predicate
     * @return A filtered array
     * @see java.util.function.Predicate
     */
    @SuppressWarnings("unchecked")
    public static <E> E[] select(E[] a, Predicate<? super E> p) {
        if (a == null) {
            return null;
        }
        
        // The scratch array keeps the runtime component type of a, so a String[] input yields a
        // String[]. It is trimmed only when some element was rejected; 5 elements with 3 matches
        // gives a copy of length 3.
        E[] destArr = (E[])Array.newInstance(a.getClass().getComponentType(), a.length);
        int cnt = 0;
        for (int i = 0; i < a.length; i++) {
            // A null predicate keeps every element, giving a full-length new array rather than a
            // itself.
            if (p == null || p.test(a[i])) {
                destArr[cnt++] = a[i];
            }
        }
        return cnt == destArr.length ? destArr : Arrays.copyOf(destArr, cnt);
    }
    
    /**
     * Projects each element of an array into a new form.
     * @param <E> The type of the array element
     * @param <T> The result type of the projection function
     * @param a The target array
     * @param f The projection function
     * @return An array whose elements are the result of invoking 
     * the projection function on each element of source
     * @see java.util.function.Function
     */
    public static <E, T> Object[] collect(E[] a, Function<? super E, ? extends T> f) {
        if (a == null) {
            return null;
        }
        // The result is always Object[] whatever T is. A null f throws NullPointerException unless
        // a is empty.
        Object[] destArr = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            destArr[i] = f.apply(a[i]);
        }
        return destArr;
    }
    
    /**
     * Projects each element of an array into a new form.
     * @param <E> The type of the array element
     * @param <T> The result type of the projection function
     * @param a The target array
     * @param d Another array using to combine the projection data
     * @param f The projection function
     * @return An array whose elements are the result of invoking 
     * the projection function on each element of source
     * @see java.util.function.Function
     */
    @SuppressWarnings("unchecked")
    public static <E, T> T[] collect(E[] a, T[] d, Function<? super E, ? extends T> f) {
        // A null source or target returns d unchanged. When d is at least as long as a, d itself
        // is filled and returned, so the caller's array is modified. Only a longer source gets a
        // new array of d's component type.
        if (a == null || d == null) {
            return d;
        }
        
        T[] destArr = d;
        int gap = a.length - d.length;
        if (gap > 0) {
            destArr = (T[])Array.newInstance(d.getClass().getComponentType(), a.length);
        }
        while (gap < 0) {
            // Clears the slots of d past a.length so no stale entries survive the copy. With
            // a.length 2 and d.length 5, gap starts at -3 and the loop nulls indices 2, 3 and 4.
            destArr[d.length + gap++] = null;
        }

        Object[] arr = collect(a, f);
        // The copy checks each element against d's component type, so a value from f that does not
        // fit it throws ArrayStoreException.
        System.arraycopy(arr, 0, destArr, 0, arr.length);
        return destArr;
    }

}
