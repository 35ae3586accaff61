// Stand-in for the IS server API, written for this project: a MAPDELETE map action.
package com.wm.lang.flow;

public class FlowMapDelete extends FlowElement {

  public FlowMapDelete(int id, String nsName) {
    super(id, "MAPDELETE", nsName);
  }
}
