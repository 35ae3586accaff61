// Stand-in for the IS server API, written for this project: makes IData instances.
package com.wm.data;

public class IDataFactory {

  public static IData create() {
    return new IData();
  }

  /**
   * Each row is a key and its value, put in the order given.
   */
  public static IData create(Object[][] keysAndValues) {
    IData data = new IData();
    IDataCursor cursor = data.getCursor();
    for (Object[] row : keysAndValues) {
      IDataUtil.put(cursor, (String) row[0], row[1]);
    }
    return data;
  }
}
