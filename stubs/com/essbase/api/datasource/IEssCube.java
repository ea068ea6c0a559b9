// Stand-in for the outside multidimensional server Java API (com.essbase.api.datasource): a cube (database)
// of an application.
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.metadata.IEssCubeOutline;
import com.essbase.api.metadata.IEssMemberSelection;

public interface IEssCube
{
  String getName() throws EssException;

  void clearActive() throws EssException;

  IEssCubeOutline openOutline() throws EssException;

  IEssMemberSelection openMemberSelection(String name) throws EssException;
}
