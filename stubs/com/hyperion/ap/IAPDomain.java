// Stand-in for the outside multidimensional provider API (com.hyperion.ap): the data domain of an
// application.
package com.hyperion.ap;

import com.hyperion.ap.dataquery.CubeView;

public interface IAPDomain
{
  CubeView createCubeView(String cube) throws APException;
}
