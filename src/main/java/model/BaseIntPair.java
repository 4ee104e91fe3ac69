/*
 * Mutable pair of public int fields, open to subclassing, implementing IntRecord.
 */
package model;

import records.IntRecord;

public class BaseIntPair implements IntRecord {
    public int first;
    public int second;
}
