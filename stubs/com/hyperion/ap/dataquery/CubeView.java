// Stand-in for the outside multidimensional provider API (com.hyperion.ap.dataquery): a query view of a cube.
package com.hyperion.ap.dataquery;

import com.hyperion.ap.APException;

public interface CubeView
{
  void execute(int mode, String query) throws APException;

  EdgeView getEdgeView(int edge) throws APException;

  DataCellsProperty getDataCellsProperty(String name) throws APException;
}
