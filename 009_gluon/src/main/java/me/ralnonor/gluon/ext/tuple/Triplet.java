/*
 * Immutable holder of three values of independent types. Any of the three may be null, and no
 * equals or hashCode is defined.
 */
package me.ralnonor.gluon.ext.tuple;

/**
 * 三元组（不可变）。
 */
public class Triplet<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triplet(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    public C third() {
        return third;
    }
}
