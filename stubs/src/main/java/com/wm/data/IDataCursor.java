// Stand-in for the IS server API, written for this project: a cursor over one IData.
package com.wm.data;

public class IDataCursor {

  final IData data;

  IDataCursor(IData data) {
    this.data = data;
  }

  /**
   * The stand-in's cursor holds no resource, so there is nothing to release.
   */
  public void destroy() {}
}
