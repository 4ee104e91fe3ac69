/*
 * Extends IntPairBase with two more public mutable int fields.
 */
package model;

public final class CountPair extends IntPairBase {
    public int third;
    public int fourth;
}
