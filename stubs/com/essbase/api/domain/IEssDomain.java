// Stand-in for the outside multidimensional server Java API (com.essbase.api.domain): a signed-on domain.
package com.essbase.api.domain;

import com.essbase.api.base.EssException;
import com.essbase.api.dataquery.IEssCubeView;
import com.essbase.api.datasource.IEssOlapServer;

public interface IEssDomain
{
  IEssOlapServer getOlapServer(String name) throws EssException;

  IEssCubeView openCubeView(String name, String server, String application, String cube)
    throws EssException;
}
