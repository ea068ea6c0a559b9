// Stand-in for the outside BI security services' user profile (oracle.bi.security.identity).
package oracle.bi.security.identity;

public interface BIUserProfile
{
  String getAttributeValue(String name);
}
