/*
 * Final IntRecord holding one public mutable int field.
 */
package model;

import records.IntRecord;

public final class SingleInt implements IntRecord {
    public int first;
}
