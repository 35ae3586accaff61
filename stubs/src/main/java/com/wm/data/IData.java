// Stand-in for the IS server API, written for this project: an ordered key/value store.
package com.wm.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class IData {

  final Map<String, Object> values = new LinkedHashMap<String, Object>();

  IData() {}

  public IDataCursor getCursor() {
    return new IDataCursor(this);
  }
}
