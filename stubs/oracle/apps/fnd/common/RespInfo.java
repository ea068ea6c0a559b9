// Stand-in for the outside business suite's responsibility (oracle.apps.fnd.common).
package oracle.apps.fnd.common;

public interface RespInfo
{
  String getRespKey();

  String getResponsibilityName();

  String getRespId();

  String getAppId();

  String getSecgpId();
}
