// Stand-in for the outside multidimensional server Java API (com.essbase.api.datasource): a server of the
// domain.
package com.essbase.api.datasource;

import com.essbase.api.base.EssException;
import com.essbase.api.base.IEssIterator;

public interface IEssOlapServer
{
  String getName() throws EssException;

  void connect() throws EssException;

  void disconnect() throws EssException;

  boolean isConnected() throws EssException;

  IEssIterator getApplications() throws EssException;

  IEssOlapApplication getApplication(String name) throws EssException;
}
