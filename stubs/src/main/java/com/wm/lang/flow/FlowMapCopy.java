// Stand-in for the IS server API, written for this project: a MAPCOPY map action.
package com.wm.lang.flow;

public class FlowMapCopy extends FlowElement {

  public FlowMapCopy(int id, String nsName) {
    super(id, "MAPCOPY", nsName);
  }
}
