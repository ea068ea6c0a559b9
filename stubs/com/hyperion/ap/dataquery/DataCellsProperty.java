// Stand-in for the outside multidimensional provider API (com.hyperion.ap.dataquery): one property of the
// data cells of a query result.
package com.hyperion.ap.dataquery;

import com.hyperion.ap.APException;

public interface DataCellsProperty
{
  int getType() throws APException;

  double[] getDoubleRow(int page, int row) throws APException;

  Variant[] getVariantRow(int page, int row) throws APException;
}
