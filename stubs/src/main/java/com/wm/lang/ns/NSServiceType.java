// Stand-in for the IS server API, written for this project: a service type such as java/unknown.
package com.wm.lang.ns;

public class NSServiceType {

  private final String name;

  public NSServiceType(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
