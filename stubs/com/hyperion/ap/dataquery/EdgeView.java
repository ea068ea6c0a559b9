// Stand-in for the outside multidimensional provider API (com.hyperion.ap.dataquery): an edge (rows, columns
// or pages) of a query result.
package com.hyperion.ap.dataquery;

import com.hyperion.ap.APException;

public interface EdgeView
{
  int getLayerCount() throws APException;

  int getTupleCount(int page) throws APException;

  String getEdgeCellPropertyStringValue(String property, int page, int layer, int tuple) throws APException;
}
