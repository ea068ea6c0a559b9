/*
 * Reads users and roles from a JNDI directory and turns them into XdoSARole and XdoSAUser objects,
 * laid out by DN suffixes and attribute names taken from the constructor's properties. Every query
 * goes through the inherited mInitialContext. The role queries return null unless isValidated() is
 * already true. The credential overload of getRoles validates first when needed and restores the
 * context reference afterwards. Role lists are expanded through parent links and checked for
 * cycles. Separate static helpers write a user or a role into a DOM Element and hash passwords
 * with a fresh random salt.
 */
package oracle.xdo.security;

import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.naming.XdoSAXMLCommonFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XdoSAServiceObj extends DirectoryManager
    implements XdoSAConstants {
  /**
   * Class name of the context factory; read here but not used by the code shown.
   */
  protected String mXdoSaFactory;
  protected String mURL;
  protected String mDnUserSurfix;
  protected String mDnRoleSurfix;
  protected String mDnRoleMapping;
  protected String mDnParentRole;
  protected String mAttrRoleName;
  protected String mAttrRole;
  protected String mAttrRoleDesc;
  protected String mAttrUserName;
  protected String mAttrPassword;

  private boolean mIsValidated = false;

  private static final SecureRandom SALT_RANDOM = new SecureRandom();

  /**
   * super(props) runs first because loadProperties reads its values through the inherited
   * getProperty.
   */
  public XdoSAServiceObj(Properties props) {
    super(props);
    loadProperties();
    loadDefaultBuildinRoles();
  }

  /**
   * Read properties from the input properties and set them to object variables.
   * This method is not going to modify input properties.
   */
  private void loadProperties() {
    // Each setting falls back to its default when the key is absent, so every field is set after
    // construction; only the URL defaults to an empty string.
    mURL = getProperty("xdo.xmlponline.xdosa-url", "");
    mDnUserSurfix = getProperty("xdo.xmlponline.dn-user-surfix", "dc=user, dc=users, dc=principals");
    mDnRoleSurfix = getProperty("xdo.xmlponline.dn-role-surfix", "dc=role, dc=roles, dc=principals");
    mXdoSaFactory = getProperty("xdo.xmlponline.xdosa-factory", "oracle.xdo.security.naming.XdoSAXMLCtxFactory");
    mDnRoleMapping = getProperty("xdo.xmlponline.dn-rolemapping", "dc=roleMapping");
    mDnParentRole = getProperty("xdo.xmlponline.dn-parentrole", "dc=parentRole");
    mAttrRoleName = getProperty("xdo.xmlponline.attr-rolename", "rolename");
    mAttrRole = getProperty("xdo.xmlponline.attr-role", "name");
    mAttrUserName = getProperty("xdo.xmlponline.attr-username", "username");
    mAttrRoleDesc = getProperty("xdo.xmlponline.attr-roledesc", "description");
    mAttrPassword = getProperty("xdo.xmlponline.attr-password", "password");

  }

  /**
   * Builds "cn=" plus the getNormalizedName result for the name, then the configured user suffix,
   * e.g. "cn=<normalized u1>, dc=user, dc=users, dc=principals" with the default suffix.
   */
  protected final String getUserDN(String username) {
    return new StringBuffer(100).append("cn=").
        append(getNormalizedName(username)).append(", ").
        append(mDnUserSurfix).toString();
  }

  /**
   * Static, so it cannot read the instance field and always appends the literal default role
   * suffix, whatever mDnRoleSurfix is set to.
   */
  protected static final String getRoleDN(String rolename) {
    return new StringBuffer(100).append("cn=").
        append(getNormalizedName(rolename)).append(", ").
        append("dc=role, dc=roles, dc=principals").toString();
  }

  /**
   * Takes the first value of the role-name and description attributes, then adds one parent name
   * for each entry under the parent-role subcontext, closing each entry after reading it.
   */
  private final XdoSARole getRole(DirContext rolectx) throws NamingException {
    Attributes attrs = rolectx.getAttributes(mAttrRole);
    Attribute attr = attrs.get(mAttrRole);
    String name = (String) attr.get(0);

    attrs = rolectx.getAttributes(mAttrRoleDesc);
    attr = attrs.get(mAttrRoleDesc);
    String desc = (String) attr.get(0);

    XdoSARole newrole = new XdoSARole(name, desc);

    // Null filter and null controls are passed as-is; what they match is left to the context
    // implementation.
    NamingEnumeration nenum = rolectx.search(mDnParentRole, (String)null,
                                             (SearchControls)null);
    while (nenum.hasMore()) {
      DirContext prolectx = (DirContext)nenum.next();

      attrs = prolectx.getAttributes(mAttrRoleName);
      attr = attrs.get(mAttrRoleName);

      newrole.addParentRole((String)attr.get(0));

      prolectx.close();
    }

    return newrole;
  }

  @Override
  public Vector<XdoSARole> getAllRoles(String adminUsername, String adminPassword) {
    return getAllRoles();
  }

  @Override
  public Vector<XdoSARole> getAllRoles() {
    // A null username makes getRoles(String, boolean) return the whole role list instead of one
    // user's roles.
    return getRoles(null);
  }

  /**
   * Delegates to XdoSAXMLCommonFactory.getEnvironmentValue, passing the default along for keys the
   * table may not hold.
   */
  private static final String getFactoryString(Hashtable props, String name,
                                               String defaultValue) {
    return XdoSAXMLCommonFactory.getEnvironmentValue(props,
        name,
        defaultValue);
  }

  /**
   * With the default names, a user "u1" with role R1 becomes <user username="u1"
   * password="..."><roleMapping rolename="R1"/></user>, followed by one property child per entry;
   * a null user yields null and nothing is created.
   */
  public static final Element getUserAsElement(Document doc, Hashtable props,
                                               XdoSAUser user) {
    if (user == null)
      return null;
    Element element =
        doc.createElement(getFactoryString(props,
                                           "oracle.xdo.security.naming.user",
                                           "user"));
    String unAttr =
        getFactoryString(props,
                         "oracle.xdo.security.naming.username",
                         "username");
    String pwAttr =
        getFactoryString(props,
                         "oracle.xdo.security.naming.password",
                         "password");
    element.setAttribute(unAttr, user.getUsername());
    // A plain password is hashed with a new salt on every call, so writing the same user twice
    // gives different password strings; an already encrypted one is copied unchanged.
    if(!user.isPasswordEncrypted()) {
      element.setAttribute(pwAttr,
                         XdoSAServiceObj.crypt(user.getUsername(), user.getPassword()));
    }
    else {
      element.setAttribute(pwAttr, user.getPassword());
    }
    // add roleMappings
    Vector roles = user.getRoles();
    for (int i = 0; i < roles.size(); i++) {
      Element childElement =
          doc.createElement(getFactoryString(props,
                                             "oracle.xdo.security.naming.rolemapping",
                                             "roleMapping"));
      childElement.setAttribute(getFactoryString(props,
                                                 "oracle.xdo.security.naming.rolename",
                                                 "rolename"),
                                ((XdoSARole)roles.elementAt(i)).getName());
      element.appendChild(childElement);
    }
    Properties properties = user.getProperties();
    // add properties
    if (properties != null) {
      // Property children follow the Hashtable's enumeration order, not insertion order; values
      // are written with String.valueOf.
      Enumeration keys = properties.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        Element childElement =
            doc.createElement(getFactoryString(props,
                                               "oracle.xdo.security.naming.property",
                                               "property"));
        childElement.setAttribute(getFactoryString(props,
                                                   "oracle.xdo.security.naming.propertyname",
                                                   "name"),
                                            key);
        childElement.setAttribute(getFactoryString(props,
                                                   "oracle.xdo.security.naming.propertyvalue",
                                                   "value"),
                                            String.valueOf(properties.get(key)));
        element.appendChild(childElement);
      }
    }
    return element;
  }

  /**
   * Same shape as the user element: name and description attributes, then one parentRole child per
   * parent. The variable pwAttr here holds the description attribute name.
   */
  public static final Element getRoleAsElement(Document doc, Hashtable props,
                                               XdoSARole role) {
    if (role == null)
      return null;
    Element element =
        doc.createElement(getFactoryString(props,
                                           "oracle.xdo.security.naming.role",
                                           "role"));
    String unAttr =
        getFactoryString(props,
                         "oracle.xdo.security.naming.role.name",
                         "name");
    String pwAttr =
        getFactoryString(props,
                         "oracle.xdo.security.naming.role.description",
                         "description");
    element.setAttribute(unAttr, role.getName());
    element.setAttribute(pwAttr, role.getDescription());
    // add parent roles
    Vector roles = role.getParentRoles();
    for (int i = 0; i < roles.size(); i++) {
      Element childElement =
          doc.createElement(getFactoryString(props,
                                             "oracle.xdo.security.naming.parentrole",
                                             "parentRole"));
      childElement.setAttribute(getFactoryString(props,
                                                 "oracle.xdo.security.naming.rolename",
                                                 "rolename"),
                                ((XdoSARole)roles.elementAt(i)).getName());
      element.appendChild(childElement);
    }
    return element;
  }

  /**
   * Get roles, which is listed for an existing user.
   *
   * @param adminUsername Used to validate when not yet validated
   * @param adminPassword Used to validate when not yet validated
   * @param username User name to be retrieved.
   * @return XdoSARole Array
   */
  @Override
  public Vector<XdoSARole> getRoles(String adminUsername, String adminPassword,
                                String username) {
    // The reference is saved before any validate or close call, so the restore below puts back
    // whatever context the object held before this call.
    DirContext currentContext = mInitialContext;
    Vector<XdoSARole> roles = null;
    // Validation happens only when the object is not yet validated, and the connection it opens is
    // closed right away; close failures are ignored. If validation fails, roles stays null.
    if (!isValidated()) {
      if (validate(adminUsername, adminPassword)) {
        roles = getRoles(username);
      }
      try { close(); } catch (Exception e) { }
    } else {
      roles = getRoles(username);
    }
    // Restore the previous initial context.
    mInitialContext = currentContext;
    return roles;
  }

  /**
   * Get roles, which is listed for an existing user.
   *
   * @param username User name to be retrieved.
   * @return XdoSARole Array
   */
  @Override
  public Vector<XdoSARole> getRoles(String username) {
    // Always asks for the full tree, so the result holds each mapped role plus all of its
    // ancestors.
    return getRoles(username, true);
  }

  /**
   * Get parent roles.
   *
   * @param rolename Name of the role whose parent roles are returned
   * @return XdoSARole Array
   */
  public Vector<XdoSARole> getParentRoles(String rolename) {
    Vector<XdoSARole> allRoles = new Vector();
    Vector<XdoSARole> resultRoles = new Vector();
    // Null or empty input returns null. A name not found in the role list returns an empty Vector.
    // A match returns that role's parent list as stored on the role object.
    if (rolename == null || ("").equals(rolename))  return null;

    allRoles = getRoles(null);
    for (int i = 0; i < allRoles.size(); i++) {
      if (rolename.equals(allRoles.get(i).getName())) {
        resultRoles = allRoles.get(i).getParentRoles();
        break;
      }
    }

    return resultRoles;
  }

  /**
   * There are two ways to call this function, one is Passing null to username,
   * and the other is passing a username, which is requested.
   *
   * @param username Use this to specify a user name to request roles.
   * @param fullTree Always pass true to this.
   * @return roles
   */
  protected Vector<XdoSARole> getRoles(String username, boolean fullTree)
      throws ValidateException {
    // Retrieve all roles from the XDO security authority server.
    Vector<XdoSARole> allRoles = new Vector<XdoSARole>(100);
    // An object that is not yet validated returns null without touching the directory.
    if (!isValidated()) return null;

    try {
      NamingEnumeration nenum = mInitialContext.search(mDnRoleSurfix,
                                                       (String)null,
                                                       (SearchControls)null);
      while (nenum.hasMore()) {
        DirContext rolectx = (DirContext)nenum.next();
        // Each role context is closed once getRole has read it; getRole reads parents by name, so
        // no open handles remain.
        allRoles.addElement(getRole(rolectx));
        rolectx.close();
      }

      // Check if we have a role cyclic definition
      // This type of definition should be prohibited. Here I will check
      // if we have this type. If so, I will throw exception because
      // this is invalid definition
      if (isCyclic(allRoles)) {
        // This exception is raised inside the try, so the catch below logs it and wraps it in a
        // ValidateException like any other failure.
        throw
            new NamingException("Invalid role definition: Cyclic Definition Detected");
      }
    } catch (Exception e) {
      Logger.log( e,
                  5);
      throw new ValidateException(e);
    }

    // With no username the full list is returned and no user lookup is done.
    if (username == null) {
      return allRoles;
    }

    return getRoles(allRoles, username, fullTree);
  }

  /**
   * Reads the role mappings under the user's DN. Any failure is logged and yields null rather than
   * an exception, which getAllUsers then stores as that user's roles.
   */
  protected Vector<XdoSARole> getRoles(Vector<XdoSARole> allRoles, String username, boolean fullTree) {
    Vector<XdoSARole> roles = new Vector<XdoSARole>(20);
    try {
      String dn = getUserDN(username);
      // The environment entry is set on the shared context before the lookup, so it stays in place
      // for later calls on the same context.
      mInitialContext.addToEnvironment("oracle.xdo.security.naming.cn.attr",mAttrUserName);
      DirContext userContext = (DirContext)mInitialContext.lookup(dn);
      NamingEnumeration nenum = userContext.search(mDnRoleMapping,
                                                   (String)null,
                                                   (SearchControls)null);
      while (nenum.hasMore()) {
        DirContext rolectx = (DirContext)nenum.next();

        Attributes attrs = rolectx.getAttributes(mAttrRoleName);
        Attribute attr = attrs.get(mAttrRoleName);
        if (fullTree) {
          // Full-tree mode pulls in the mapped role and, recursively, its parents; flat mode below
          // keeps only the directly mapped names.
          addRoleTree(allRoles, roles, (String)attr.get(0));
        } else {
          XdoSARole singleRole = new XdoSARole((String)attr.get(0));
          // A mapped name is kept only if it is not already in the result and matches a directory
          // role or a built-in role. The candidate is built from the name alone, so matching
          // relies on XdoSARole.equals.
          if ((roles.indexOf(singleRole) < 0) && (
              (allRoles.indexOf(singleRole) >= 0) ||
              getBuiltinRoles().indexOf(singleRole) >= 0 )) {
            roles.addElement(singleRole);
          }
        }
      }

      userContext.close();

      return roles;
    } catch (Exception e) {
      Logger.log( e,
                  5);
      return null;
    }
  }

  /**
   * Adds role/group tree to dest vector.
   */
  protected final void addRoleTree(Vector<XdoSARole> allRoles, Vector<XdoSARole> dest,
                             String start) throws NamingException {
    // Example: user mapped to A, where A's parent is B and B's parent is C, gives dest = [A, B,
    // C].
    XdoSARole startRole = new XdoSARole(start);
    XdoSARole role = null;
    int idx = allRoles.indexOf(startRole);
    // A role already in dest is skipped along with its parents. This keeps shared ancestors from
    // being added twice; for example, if A and D both have parent B, B is added once.
    if (dest.indexOf(startRole) < 0) {
      if (idx >= 0) {
        role = allRoles.elementAt(idx);
      } else {
        // Built-in roles are checked only when the name is not among the directory roles; a name
        // found in neither list adds nothing, and its parents are not followed.
        idx = getBuiltinRoles().indexOf(startRole);
        if (idx >= 0) {
          role = (XdoSARole)getBuiltinRoles().elementAt(idx);
        }
      }

      if (role != null) {
        dest.addElement(role);
        // retrieve parent roles for the current role
        Vector parentRoles = role.getParentRoles();
        for (int i = 0; i < parentRoles.size(); i++) {
          // Each parent goes through the same lookup by name, so the stored parent objects only
          // supply names; the roles added come from allRoles or the built-in list.
          addRoleTree(allRoles, dest, ((XdoSARole) parentRoles.elementAt(i)).
                      getName());
        }
      }
    }
  }

  /**
   * Get all users defined in the XDO security authority. (Sub directories are
   * not bypassed.)
   */
  @Override
  public final Vector<XdoSAUser> getAllUsers() throws ValidateException {

    try {
      Vector<XdoSAUser> users = new Vector<XdoSAUser>(100);

      // Every entry under the user suffix becomes one XdoSAUser built from the first value of its
      // username and password attributes.
      NamingEnumeration nenum = mInitialContext.search(mDnUserSurfix,
                                                       (String)null,
                                                       (SearchControls)null);

      // Retrieve all roles in advance to speed up. //
      Vector<XdoSARole> allRoles = getAllRoles();

      while (nenum.hasMore()) {
        // retrieve a user node for each iteration //
        DirContext userctx = (DirContext)nenum.next();

        // obtain a user name //
        Attributes attrs = userctx.getAttributes(mAttrUserName);
        Attribute attr = attrs.get(mAttrUserName);
        String username = (String)attr.get(0);

        // obtain a user password //
        attrs = userctx.getAttributes(mAttrPassword);
        attr = attrs.get(mAttrPassword);
        String password = (String)attr.get(0);
        XdoSAUser user = new XdoSAUser(username, password);

        // add new user to user list //
        users.addElement(user);
        // The flat mode (false) attaches only directly mapped roles, not their ancestors.
        user.setRoles(getRoles(allRoles ,user.getUsername(), false));
      }
      return users;
    } catch (Exception e) {
      // Any naming or parsing failure, including a missing attribute, is wrapped so callers see a
      // single ValidateException.
      throw new ValidateException(e);
    }
  }

  /**
   *  Encode password
   * @param username user name
   * @param plaintext plain text
   * @return encrypted password
   */
   
  public static final String crypt(String username, String plaintext) {
    // username not used

    long salt = SALT_RANDOM.nextLong();
    // The 64-bit random salt is written as 16 uppercase hex digits, zero-padded, e.g. 255 gives
    // "00000000000000FF"; a negative long is printed as its two's-complement bits, e.g. -1 gives
    // "FFFFFFFFFFFFFFFF".
    String saltstr = String.format("%016X", salt);

    // Generate hash value
    return XdoSAXMLCommonFactory.hash(saltstr, plaintext);
  }


  /**
   * Get all users defined in the XDO security authority.
   * (Sub directories are not bypassed.)
   */
  @Override
  public final Vector<XdoSAUser> getAllUsers(String username, String password) throws ValidateException {
    // Both arguments are ignored; this returns the same result as the no-argument overload.
    return getAllUsers();
  }

}
