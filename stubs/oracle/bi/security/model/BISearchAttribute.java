// Stand-in for the outside BI security services' search attributes (oracle.bi.security.model).
package oracle.bi.security.model;

public enum BISearchAttribute
{
  NAME
}
