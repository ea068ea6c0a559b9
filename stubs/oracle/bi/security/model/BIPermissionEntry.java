// Stand-in for the outside BI security services' permission (oracle.bi.security.model).
package oracle.bi.security.model;

public interface BIPermissionEntry
{
  String getName();

  String getResourceName();

  String getResourceType();
}
