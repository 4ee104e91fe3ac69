package app.util;

import java.util.HashMap;
import java.util.HashSet;

import k1.f_2;

public final class MapSets {
  /**
   * Stores the pair, then returns a new, unrelated empty set sized by capacity.
   */
  public static HashSet putAndNewSet(HashMap $this$put, String key,
      f_2.a_2 value, int capacity) {
    $this$put.put(key, value);
    return new HashSet(capacity);
  }
}
