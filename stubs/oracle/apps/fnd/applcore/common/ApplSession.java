// Stand-in for the outside applications core session (oracle.apps.fnd.applcore.common).
package oracle.apps.fnd.applcore.common;

public interface ApplSession
{
  String getSessionID();

  String getUserName();

  String getNLSLang();

  String getNamespaceAttribute(String namespace, String name);

  void setNamespaceAttribute(String namespace, String name, String value);
}
