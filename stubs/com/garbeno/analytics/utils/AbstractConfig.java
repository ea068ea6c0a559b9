// Stand-in for the outside analytics web tier's configuration (com.garbeno.analytics.utils): named parameters
// and the description of this Java server.
package com.garbeno.analytics.utils;

public interface AbstractConfig
{
  String getConfigParam(String key) throws AbstractConfigException;

  String getMyJavaServerInfo() throws AbstractConfigException;
}
