// Stand-in for the IS server API, written for this project: a SEQUENCE step.
package com.wm.lang.flow;

public class FlowSequence extends FlowElement {

  private final String formType;

  public FlowSequence(int id, String nsName, String formType, FlowElement... nodes) {
    super(id, "SEQUENCE", nsName, nodes);
    this.formType = formType;
  }

  public String getFormType() {
    return formType;
  }
}
