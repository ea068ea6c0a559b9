/*
 * Checks user credentials and lists roles by going through a QAS query service built from this
 * validator's properties. The constructor first fills in missing keystore settings, then loads the
 * built-in roles, then builds the service from the completed properties. validate opens a
 * connection for the given user and records the result in a flag that isValidated reports and
 * close resets. Role lookups fetch a connection by user name, map each returned role object to an
 * XdoSARole and append the built-in roles. The admin-credential and user-listing variants return
 * empty vectors.
 */
package oracle.xdo.security;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.jps.KeyStoreUtil;
import oracle.xdo.service.report.qas.QasQryConnection;
import oracle.xdo.service.report.qas.QasQryService;
import oracle.xdo.service.report.qas.QasUtil;
import oracle.xdo.service.report.qas.RoleObject;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Validates users and looks up their roles through the QAS query service.
 */
public class QasValidator extends DirectoryValidator
  implements ValidateService
{
  public static final String PROPERTY_QAS_WSDL_URL   = "oracle.xdo.service.qas.server.url";
  public static final String DEFAULT_QAS_WSDL_URL    = "http://localhost/PSIGW/PeopleSoftServiceListeningConnector/QAS_QRY_SERVICE.1.wsdl";
  public static final String PROPERTY_QAS_WSS_POLICY = "oracle.xdo.service.qas.wss.policy";
  public static final String PROPERTY_QAS_OUTBOUND_ENC_KEY_ALIAS = "oracle.xdo.service.qas.outbound.encryption.key";
  public static final String PROPERTY_QAS_OUTBOUND_SIG_KEY_ALIAS = "oracle.xdo.service.qas.outbound.signature.key";
  public static final String PROPERTY_QAS_OUTBOUND_SIG_KEY_PASSWORD = "oracle.xdo.service.qas.outbound.signature.password";
  public static final String PROPERTY_QAS_INBOUND_DEC_KEY_ALIAS = "oracle.xdo.service.qas.inbound.decryption.key";
  public static final String PROPERTY_QAS_INBOUND_DEC_KEY_PASSWORD   = "oracle.xdo.service.qas.inbound.decryption.password";
  public static final String PROPERTY_QAS_KEYSTORE_LOCATION  = "oracle.xdo.service.keystore.file";
  public static final String PROPERTY_QAS_KEYSTORE_PASSWORD  = "oracle.xdo.service.keystore.password";
  public static final String PROPERTY_QAS_KEYSTORE_TYPE      = "oracle.xdo.service.keystore.type";

  private QasQryService       mQasQrySvc        = null;
  private boolean             mQasValidated     = false;

  public QasValidator(Properties props)
  {
    super(props);
    // Runs before the service is built so that the keystore location, type and password it may add
    // to mProperties are there when QasUtil reads them.
    loadProperties();
    loadDefaultBuildinRoles();
    try {
      // If building the service throws, the error is logged and mQasQrySvc stays null. validate
      // then returns false because its exception is caught, and the role lookups throw
      // ValidateException.
      mQasQrySvc = QasUtil.getQasQryService(mProperties);
    } catch (Exception e) {
      Logger.log(e, 4);
    }
  }

  /**
   * Fills the keystore location, type and password from KeyStoreUtil only when no non-empty
   * keystore location is configured. An explicit location keeps whatever type and password were
   * configured with it.
   */
  private void loadProperties()
  {
    String keyStoreLocation = "";
    try {
      keyStoreLocation = mProperties.getProperty(PROPERTY_QAS_KEYSTORE_LOCATION);
      // Set these properties only if they are not already set
      if (keyStoreLocation != null && !(keyStoreLocation.length() == 0))
        return;
      // Reached only when the location is null or empty. All three values come from the same
      // KeyStoreUtil map.
      Map<String, String> mapKs = KeyStoreUtil.getKeyStoreProperties();
      //          point keystore location
      keyStoreLocation = KeyStoreUtil.getKeyStoreLocation(mapKs);
      mProperties.setProperty(PROPERTY_QAS_KEYSTORE_LOCATION, keyStoreLocation);
      //          point keystore type
      String keyStoreType = KeyStoreUtil.getKeyStoreType(mapKs);
      mProperties.setProperty(PROPERTY_QAS_KEYSTORE_TYPE, keyStoreType);
      //          point keystore password  
      String keyStorePassword = KeyStoreUtil.getKeyStorePassword(mapKs);
      mProperties.setProperty(PROPERTY_QAS_KEYSTORE_PASSWORD, keyStorePassword);
    } catch (Exception ex) {
      // A failure part way through is only logged, so settings after the failing step stay unset.
      // For example, if reading the type throws, the location is set but the type and password are
      // not.
      Logger.log(this, ex, 5);
    }   
  }

  public QasQryService returnService()
  {
    return mQasQrySvc;
  }

  /**
   * Validate user
   */
  public boolean validate(String username, String password)
    throws ValidateException
  {
    QasQryConnection conn = null;
    try {
      // A non-null connection is the only success signal. A null result and any exception both
      // leave the validator not validated.
      conn = mQasQrySvc.openConnection(username, password);
      if (conn == null)
        mQasValidated = false;
      else
        mQasValidated = true;
    } catch (Exception e) {
      Logger.log(this, e, 5);
      mQasValidated = false;
    }
    return mQasValidated;
  }

  /**
   * Is valid
   */
  public boolean isValidated()
  {
    return mQasValidated;
  }

  /**
   * Returns the names in the same order as getAllRoles(), built-in roles included. An empty role
   * vector gives a zero-length array.
   */
  public String[] getAllRoleNames()
    throws ValidateException
  {
    String[] roleNames   = null;
    Vector<XdoSARole> roles       = getAllRoles();
    int         roleNum     = roles.size();
    if (roleNum >= 0)
      roleNames = new String[roleNum];
    for (int i = 0; i < roleNum; i++)
      roleNames[i] = roles.get(i).getName();
    return roleNames;
  }

  /**
   * Getting all roles.
   */
  public Vector<XdoSARole> getAllRoles()
    throws ValidateException
  {
    QasQryConnection conn = null;
    try {
      // The current principal comes from GlobalUser, not from an argument. With no principal, or
      // one of another type, the call fails and ends in the ValidateException below.
      XDOPrincipal currUser = (XDOPrincipal)GlobalUser.get();
      conn = mQasQrySvc.getConnection(currUser.getName());
      // A null connection or a null role list returns an empty vector without the built-in roles.
      // Built-in roles are added only when the service returns a list.
      if (conn == null)
        return new Vector<XdoSARole>(0);

      RoleObject[] roleList = conn.getRoleList();
      if (roleList == null)
        return new Vector<XdoSARole>(0);

      Vector<XdoSARole> roles = new Vector<XdoSARole>();
      for (int i = 0; i < roleList.length; i++) {
        RoleObject roleObj = roleList[i];
        XdoSARole xdoRole = new XdoSARole(roleObj.getRoleName(), 
                                          roleObj.getDescription());
        roles.addElement(xdoRole);
      }
      // Built-in roles are appended after the service's roles, so for a two-role list they start
      // at index 2.
      addBuiltinRoles(roles, getBuiltinRoles());
      return roles;
    } catch (Exception e) {
      // The original exception is not attached, so the message is all a caller receives.
      throw new ValidateException("Cannot get all roles.");
    }
  }

  /**
   * Getting roles for a user
   */
  public Vector<XdoSARole> getRoles(String name)
    throws ValidateException
  {
    QasQryConnection conn = null;
    try {
      // Same flow as getAllRoles(), but for the named user and using getUserRoleList instead of
      // the full role list.
      conn = mQasQrySvc.getConnection(name);
      if (conn == null)
        return new Vector<XdoSARole>(0);

      RoleObject[] roleList = conn.getUserRoleList();
      if (roleList == null)
        return new Vector<XdoSARole>(0);

      Vector<XdoSARole> roles = new Vector<XdoSARole>();
      for (int i = 0; i < roleList.length; i++) {
        RoleObject roleObj = roleList[i];
        XdoSARole xdoRole = new XdoSARole(roleObj.getRoleName(), 
                                          roleObj.getDescription());
        roles.addElement(xdoRole);
      }
      addBuiltinRoles(roles, getBuiltinRoles());
      return roles;
    } catch (Exception e) {
      throw new ValidateException("Cannot get roles for user " + name);
    }
  }

  /**
   * Ignores the admin credentials and always returns an empty vector. getRoles with admin
   * credentials below does the same.
   */
  public Vector<XdoSARole> getAllRoles(String adminuser, String adminpassword)
    throws ValidateException
  {
    return new Vector<XdoSARole>(0);
  }

  public Vector<XdoSARole> getRoles(String adminuser, String adminpassword,
                          String username)
    throws ValidateException
  {
    return new Vector<XdoSARole>(0);
  }

  /**
   * User listing is not served through QAS; both overloads return an empty vector.
   */
  public Vector getAllUsers()
    throws ValidateException
  {
    return new Vector(0);
  }

  public Vector getAllUsers(String adminuser, String adminpassword)
    throws ValidateException
  {
    return new Vector(0);
  }

  /**
   * Resets the validation state and drops the QAS service.
   */
  public void close()
    throws ValidateException
  {
    // After this, validate returns false and the role lookups throw ValidateException until a new
    // validator is built, because the service reference is gone.
    mQasValidated = false;
    mQasQrySvc = null;
  }
}
