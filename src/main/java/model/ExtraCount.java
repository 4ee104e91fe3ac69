/*
 * Adds a third public int field to BaseIntPair's two.
 */
package model;

public final class ExtraCount extends BaseIntPair {
    public int third;
}
