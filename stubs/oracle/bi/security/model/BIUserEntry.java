// Stand-in for the outside BI security services' user entry (oracle.bi.security.model).
package oracle.bi.security.model;

public interface BIUserEntry
{
  String getName();
}
