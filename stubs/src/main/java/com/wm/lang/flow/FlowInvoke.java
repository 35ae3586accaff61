// Stand-in for the IS server API, written for this project: a INVOKE step that invokes a service.
package com.wm.lang.flow;

import com.wm.lang.ns.NSName;

public class FlowInvoke extends FlowElement {

  private final NSName service;

  public FlowInvoke(int id, String nsName, NSName service) {
    this(id, "INVOKE", nsName, service);
  }

  FlowInvoke(int id, String flowType, String nsName, NSName service) {
    super(id, flowType, nsName);
    this.service = service;
  }

  public NSName getService() {
    return service;
  }
}
