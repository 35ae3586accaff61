// Stand-in for the IS server API, written for this project: a step of a flow service and its nodes.
package com.wm.lang.flow;

public class FlowElement {

  private final int id;
  private final String flowType;
  private final String nsName;
  private final FlowElement[] nodes;
  private FlowElement parent;

  /**
   * Becomes the parent of each of its nodes.
   */
  public FlowElement(int id, String flowType, String nsName, FlowElement... nodes) {
    this.id = id;
    this.flowType = flowType;
    this.nsName = nsName;
    this.nodes = nodes;
    for (FlowElement node : nodes) {
      node.parent = this;
    }
  }

  public int getID() {
    return id;
  }

  public String getFlowType() {
    return flowType;
  }

  public String getNSName() {
    return nsName;
  }

  public FlowElement getParent() {
    return parent;
  }

  public FlowElement[] getNodes() {
    return nodes;
  }
}
