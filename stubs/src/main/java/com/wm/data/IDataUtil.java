// Stand-in for the IS server API, written for this project: reads and writes IData through a cursor.
package com.wm.data;

public class IDataUtil {

  /**
   * Replaces the value of a key already there, else appends the key.
   */
  public static void put(IDataCursor cursor, String key, Object value) {
    cursor.data.values.put(key, value);
  }

  public static Object get(IDataCursor cursor, String key) {
    return cursor.data.values.get(key);
  }

  /**
   * A value that is not a String comes back as null.
   */
  public static String getString(IDataCursor cursor, String key) {
    Object value = get(cursor, key);
    return value instanceof String ? (String) value : null;
  }

  public static IData getIData(IDataCursor cursor, String key) {
    return (IData) get(cursor, key);
  }

  public static IData[] getIDataArray(IDataCursor cursor, String key) {
    return (IData[]) get(cursor, key);
  }
}
