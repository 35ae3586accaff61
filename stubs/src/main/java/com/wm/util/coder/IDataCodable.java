// Stand-in for the IS server API, written for this project: an object that saves itself to IData.
package com.wm.util.coder;

import com.wm.data.IData;

public interface IDataCodable {

  IData getIData();

  void setIData(IData idata);
}
