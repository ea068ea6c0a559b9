/*
 * Holds the string keys and defaults for the XdoSA directory: naming-environment keys under one
 * "oracle.xdo.security.naming." prefix, short element and attribute names, "xdo.xmlponline."
 * property keys, and default DN suffixes. XdoSAManager reads some of them: it looks up
 * OWNER_DOCUMENT on its naming context and sets ENV_XML_CN_ATTR before rebinding or unbinding
 * entries.
 */
package oracle.xdo.security;

/**
 * Constants for the XdoSA security naming and its settings
 *
 */
public interface XdoSAConstants
{
 
  /**
   * XdoSAManager sets this key to the role attribute before role updates and deletes, and to the
   * user-name attribute before user ones. Each call overwrites the environment entry, so it holds
   * whichever value was set last.
   */
  public final static String ENV_XML_CN_ATTR       = "oracle.xdo.security.naming.cn.attr";
  public final static String ENV_XML_USER          = "oracle.xdo.security.naming.user";
  public final static String ENV_XML_ROLE          = "oracle.xdo.security.naming.role";
  public final static String ENV_XML_USERNAME      = "oracle.xdo.security.naming.username";
  public final static String ENV_XML_PASSWORD      = "oracle.xdo.security.naming.password";
  public final static String ENV_XML_ROLEMAPPING   = "oracle.xdo.security.naming.rolemapping";
  public final static String ENV_XML_ROLENAME      = "oracle.xdo.security.naming.rolename";
  public final static String ENV_XML_ROLE_NAME     = "oracle.xdo.security.naming.role.name";
  public final static String ENV_XML_ROLEDESCRIPTION = "oracle.xdo.security.naming.role.description";
  public final static String ENV_XML_PARENTROLE      = "oracle.xdo.security.naming.parentrole";
  public final static String ENV_XML_PROPERTY      = "oracle.xdo.security.naming.property";
  public final static String ENV_XML_PROPERTYNAME  = "oracle.xdo.security.naming.propertyname";
  public final static String ENV_XML_PROPERTYVALUE  = "oracle.xdo.security.naming.propertyvalue";
 
  /**
   * XdoSAManager looks this name up on its naming context and casts the result to the XMLDocument
   * it creates role and user elements from.
   */
  public final static String OWNER_DOCUMENT        = "oracle.xdo.security.naming.node()";

  public final static String ATTR_USER             = "user";
  public final static String ATTR_ROLE             = "role";
  public final static String ATTR_USERNAME         = "username";
  public final static String ATTR_ROLENAME         = "rolename";
  public final static String ATTR_ROLE_NAME        = "name";
  public final static String ATTR_ROLEDESCRIPTION  = "description";
  public final static String ATTR_PASSWORD         = "password";
  public final static String ATTR_ROLEMAPPING      = "roleMapping";
  public final static String ATTR_PROPERTY      = "property";
  /**
   * Has the same value, "name", as ATTR_ROLE_NAME, so the two cannot be told apart by value.
   */
  public final static String ATTR_PROPERTYNAME  = "name";
  public final static String ATTR_PROPERTYVALUE  = "value";
  public final static String ATTR_PARENTROLE           = "parentRole";

  /** properties for XDOSAManager */
  public final static String PROPERTY_XDOSA_URL         = "xdo.xmlponline.xdosa-url";
  public final static String PROPERTY_XDOSA_FILE_OS     = "xdo.xmlponline.xdosa-file-os";
  public final static String PROPERTY_XDOSA_FILE_IS     = "xdo.xmlponline.xdosa-file-is";
  public final static String PROPERTY_DN_USER_SURFIX    = "xdo.xmlponline.dn-user-surfix";
  public final static String PROPERTY_DN_ROLE_SURFIX    = "xdo.xmlponline.dn-role-surfix";
  public final static String PROPERTY_XDOSA_FACTORY     = "xdo.xmlponline.xdosa-factory";
  public final static String PROPERTY_DN_ROLEMAPPING     = "xdo.xmlponline.dn-rolemapping";
  public final static String PROPERTY_DN_PARENTROLE     = "xdo.xmlponline.dn-parentrole";
  public final static String PROPERTY_ATTR_ROLENAME     = "xdo.xmlponline.attr-rolename";
  public final static String PROPERTY_ATTR_ROLEDESC     = "xdo.xmlponline.attr-roledesc";
  public final static String PROPERTY_ATTR_ROLE        = "xdo.xmlponline.attr-role";
  public final static String PROPERTY_ATTR_USERNAME    = "xdo.xmlponline.attr-username";
  public final static String PROPERTY_ATTR_PASSWORD     = "xdo.xmlponline.attr-password";

  /** default settings for XDOSAManager */
  public final static String DN_USER_SURFIX = "dc=user, dc=users, dc=principals";
  /**
   * When the role suffix holds this value, XdoSAManager drops the part before the first comma to
   * get "dc=roles, dc=principals". If looking that up fails, it creates a "roles" element and
   * binds it under "dc=principals".
   */
  public final static String DN_ROLE_SURFIX = "dc=role, dc=roles, dc=principals";
  public final static String XDOSA_FACTORY  = "oracle.xdo.security.naming.XdoSAXMLCtxFactory";

  public final static String DN_ROLEMAPPING  = "dc=roleMapping";
  public final static String DN_PARENTROLE  = "dc=parentRole";
}
