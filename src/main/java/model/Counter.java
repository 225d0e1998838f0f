/*
 * Holds one mutable int, value, which starts at zero.
 */
package model;

public final class Counter {

    public int value;

    public Counter() {}

    public Counter(int i) {}
}
