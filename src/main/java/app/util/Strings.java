package app.util;

import k1.f_2;

public final class Strings {
  /**
   * Each f_2 joins through String.valueOf, so a null one prints as "null".
   */
  public static String concat(String $this$concat, f_2 match, String str1,
      f_2 match2) {
    return $this$concat + match + str1 + match2;
  }
}
