// Stand-in for the IS server API, written for this project: a MAPINVOKE step that invokes a service.
package com.wm.lang.flow;

import com.wm.lang.ns.NSName;

public class FlowMapInvoke extends FlowInvoke {

  public FlowMapInvoke(int id, String nsName, NSName service) {
    super(id, "MAPINVOKE", nsName, service);
  }
}
