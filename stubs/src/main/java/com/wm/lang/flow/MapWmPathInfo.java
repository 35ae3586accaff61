// Stand-in for the IS server API, written for this project: a path in the pipeline.
package com.wm.lang.flow;

public class MapWmPathInfo {

  private final String pathString;

  public MapWmPathInfo(String pathString) {
    this.pathString = pathString;
  }

  public String getPathString() {
    return pathString;
  }
}
