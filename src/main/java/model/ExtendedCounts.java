/*
 * Extends IntPairBase with four more public int fields, six in all.
 */
package model;

public final class ExtendedCounts extends IntPairBase {
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
}
