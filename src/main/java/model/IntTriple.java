/*
 * Final IntRecord holding three public mutable int fields.
 */
package model;

import records.IntRecord;

public final class IntTriple implements IntRecord {
    public int first;
    public int second;
    public int third;
}
