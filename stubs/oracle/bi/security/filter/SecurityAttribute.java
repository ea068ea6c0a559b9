// Stand-in for the outside BI security filter's attribute names (oracle.bi.security.filter): the
// session and request attributes that filter would set (nothing sets them here).
package oracle.bi.security.filter;

public enum SecurityAttribute
{
  LOGIN_PARAMS_SESS,
  SERVICE_INSTANCE_KEY;

  public String value()
  {
    return SecurityAttribute.class.getName() + "." + name();
  }
}
