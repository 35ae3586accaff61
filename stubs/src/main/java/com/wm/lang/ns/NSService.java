// Stand-in for the IS server API, written for this project: a service with its name and type.
package com.wm.lang.ns;

public class NSService {

  private final NSName name;
  private final NSServiceType type;

  public NSService(NSName name, NSServiceType type) {
    this.name = name;
    this.type = type;
  }

  public NSName getNSName() {
    return name;
  }

  public NSServiceType getServiceType() {
    return type;
  }
}
