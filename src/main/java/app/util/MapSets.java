/*
 * Puts value under key in the given map, replacing any earlier entry, then returns a new empty
 * HashSet with capacity as its initial size.
 */
package app.util;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.util.TableInfo;

public final class MapSets {
  public static HashSet putAndNewSet(HashMap $this$put, String key,
      TableInfo.Column value, int capacity) {
    $this$put.put(key, value);
    return new HashSet(capacity);
  }
}
