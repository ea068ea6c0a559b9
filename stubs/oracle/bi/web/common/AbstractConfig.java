// Stand-in for the outside analytics web tier's configuration (oracle.bi.web.common): named
// parameters and the description of this Java server.
package oracle.bi.web.common;

public interface AbstractConfig extends com.garbeno.analytics.utils.AbstractConfig
{
  String getConfigParam(String key) throws AbstractConfigException;

  String getMyJavaServerInfo() throws AbstractConfigException;
}
