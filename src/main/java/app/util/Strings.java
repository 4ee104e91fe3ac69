package app.util;

import androidx.room.util.TableInfo;

public final class Strings {
  /**
   * Each TableInfo joins through String.valueOf, so a null one prints as "null".
   */
  public static String concat(String $this$concat, TableInfo match, String str1,
      TableInfo match2) {
    return $this$concat + match + str1 + match2;
  }
}
