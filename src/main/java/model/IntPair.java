/*
 * Final IntRecord holding two public mutable int fields.
 */
package model;

import records.IntRecord;

public final class IntPair implements IntRecord {
    public int first;
    public int second;
}
