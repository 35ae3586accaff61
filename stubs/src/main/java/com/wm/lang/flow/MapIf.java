// Stand-in for the IS server API, written for this project: a MAPIF map action.
package com.wm.lang.flow;

public class MapIf extends FlowElement {

  public MapIf(int id, String nsName) {
    super(id, "MAPIF", nsName);
  }
}
