/*
 * Non-final IntRecord with two public int fields, extended by subclasses.
 */
package model;

import records.IntRecord;

public class IntPairBase implements IntRecord {
    public int first;
    public int second;
}
