// Stand-in for the IS server API, written for this project: a MAPFOREACH map action.
package com.wm.lang.flow;

public class FlowMapForEach extends FlowElement {

  private final MapWmPathInfo inarray;
  private final MapWmPathInfo outarray;

  public FlowMapForEach(int id, String nsName, MapWmPathInfo inarray, MapWmPathInfo outarray, FlowElement... nodes) {
    super(id, "MAPFOREACH", nsName, nodes);
    this.inarray = inarray;
    this.outarray = outarray;
  }

  public MapWmPathInfo getInarrayPathInfo() {
    return inarray;
  }

  public MapWmPathInfo getOutarrayPathInfo() {
    return outarray;
  }
}
