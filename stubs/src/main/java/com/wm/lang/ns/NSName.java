// Stand-in for the IS server API, written for this project: the full name of a namespace node.
package com.wm.lang.ns;

public class NSName {

  private final String fullName;

  public NSName(String fullName) {
    this.fullName = fullName;
  }

  public String getFullName() {
    return fullName;
  }
}
