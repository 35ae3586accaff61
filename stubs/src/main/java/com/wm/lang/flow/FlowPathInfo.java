// Stand-in for the IS server API, written for this project: the index path of a flow element.
package com.wm.lang.flow;

public class FlowPathInfo {

  private static final FlowPathInfo CURRENT = new FlowPathInfo();

  public static FlowPathInfo current() {
    return CURRENT;
  }

  /**
   * "-1" for an element without a parent; else the parent's path, ";" before a map action or "/"
   * before any other element, then the element's index among the parent's nodes.
   */
  public String createPath(FlowElement element) {
    FlowElement parent = element.getParent();
    if (parent == null) return "-1";
    boolean mapAction = element instanceof FlowMapCopy || element instanceof FlowMapSet || element instanceof FlowMapDelete
        || element instanceof FlowMapInvoke || element instanceof FlowMapForEach || element instanceof MapIf;
    FlowElement[] nodes = parent.getNodes();
    int index = 0;
    while (nodes[index] != element) index++;
    return createPath(parent) + (mapAction ? ";" : "/") + index;
  }
}
