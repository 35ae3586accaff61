// Stand-in for the IS server API, written for this project: a MAPSET map action.
package com.wm.lang.flow;

public class FlowMapSet extends FlowElement {

  public FlowMapSet(int id, String nsName) {
    super(id, "MAPSET", nsName);
  }
}
