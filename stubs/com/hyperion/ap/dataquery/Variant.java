// Stand-in for the outside multidimensional provider API (com.hyperion.ap.dataquery): a cell value of varying
// type.
package com.hyperion.ap.dataquery;

public interface Variant
{
  int getDataType();

  long getDateAsLong();

  double getDouble();

  String getSmartListString();
}
