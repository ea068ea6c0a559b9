/*
 * Authenticates users against Hyperion Shared Services through a CSSSystem instance located by the
 * EPM Oracle instance directory, and reads roles and groups for the application id in mAppId. A
 * login by password, token or impersonation sets mCssValidated; password logins also cache the CSS
 * API handle and the authenticated user, and an admin login fills mAdminUser. The role methods
 * refuse to run until a login has succeeded, then reuse those cached objects and authenticate the
 * configured admin account on demand to query other users. CSS errors are logged and give false,
 * null or the roles gathered so far.
 */
package oracle.xdo.security;

import com.hyperion.css.CSSAPIIF;
import com.hyperion.css.CSSAuthorizationException;
import com.hyperion.css.CSSCommunicationException;
import com.hyperion.css.CSSException;
import com.hyperion.css.CSSSystem;
import com.hyperion.css.CSSUserProvisioningAPIIF;
import com.hyperion.css.common.CSSGroupIF;
import com.hyperion.css.common.CSSPrincipalIF;
import com.hyperion.css.common.CSSUserIF;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public class CSSValidator extends DirectoryValidator implements ValidateService
{

  public static final String PROPERTY_CSS_ADMIN_USERNAME = "xdo.xmlponline.css-admin-username";
  private static final String DEFAULT_ADMIN_USERNAME = "Administrator";
  public static final String PROPERTY_CSS_ADMIN_PASSWORD = "xdo.xmlponline.css-admin-password";
  private static final String DEFAULT_ADMIN_PASSWORD = "Administrator";
  public static final String PROPERTY_CSS_SERVER = "xdo.xmlponline.css-server";
  public static final String DEFAULT_SERVER = "localhost";
  public static final String PROPERTY_CSS_PORT = "xdo.xmlponline.css-port";
  public static final String DEFAULT_PORT = "28080";
  
  public static final String PROPERTY_EPM_ORACLE_INSTANCE = "xdo.xmlponline.epm-oracle-instance";
  /**
   * Falls back to the JVM's EPM_ORACLE_INSTANCE system property, read once when the class loads.
   */
  public static final String DEFAULT_EPM_ORACLE_INSTANCE = System.getProperty("EPM_ORACLE_INSTANCE");
  
  public static final String PROPERTY_CSS_APP_ID = "xdo.xmlponline.css-app-id";
  /**
   * Application id for every provisioning query; loadProperties always assigns this value to
   * mAppId.
   */
  public static final String DEFAULT_APP_ID = "BIP:BI Publisher";
  
  public static final String DEFULAT_HOST_NAME = "example.com"; 
  
  private String mAdminUsername;
  private String mAdminPassword;
  private String mAppId;
  /**
   * Authenticated admin account whose principal runs directory searches; filled by an admin login
   * or by callers of getAdminUser.
   */
  private CSSUserIF mAdminUser;
  /**
   * CSS API handle reused by the role methods; set by password logins, and by getAllRoles,
   * getRoles(CSSUserIF) and getAdminUser when still null.
   */
  private CSSAPIIF mCss;

  private Hashtable mEnv;
  /**
   * Gate for getAllRoles and both getRoles overloads, which throw ValidateException while it is
   * false.
   */
  private boolean mCssValidated = false;
  /**
   * Login name to CSSUserIF cache; replaced by a one-entry table on each successful password login
   * and extended by getRoles(String).
   */
  private Hashtable mUser;
  private String mEPMOracleInstance;
  
  public CSSValidator(Properties props)
  {
    super(props);
    loadProperties();
    loadDefaultBuildinRoles();

    // System.setProperty rejects null, so construction fails when neither the configured property
    // nor the JVM property gives an instance directory; these are JVM-wide, so the last
    // constructed validator's value applies to the whole process.
    System.setProperty("EPM_ORACLE_INSTANCE", mEPMOracleInstance);
    System.setProperty("hyperion.home", mEPMOracleInstance);
  }

  private void loadProperties()
  {
    // Each value comes from the inherited getProperty, using the default when the property is
    // absent.
    mAdminUsername = getProperty(PROPERTY_CSS_ADMIN_USERNAME, DEFAULT_ADMIN_USERNAME);
    mAdminPassword = getProperty(PROPERTY_CSS_ADMIN_PASSWORD, DEFAULT_ADMIN_PASSWORD);
    mEPMOracleInstance = getProperty(PROPERTY_EPM_ORACLE_INSTANCE, 
      DEFAULT_EPM_ORACLE_INSTANCE);
    mAppId = DEFAULT_APP_ID;
    
  }

  @Override
  public void close() throws ValidateException
  {
  }

  @Override
  public boolean impersonate(String username) throws ValidateException
  {
    // The marker is not a String, so validate logs in with the configured admin account, not as
    // username.
    return validateInternal(username, CREDENTIAL_IMPERSONATE);
  }

  @Override
  public boolean validate(String username, String password) throws ValidateException
  {
    return validateInternal(username, password);
  }

  public CSSUserIF validate(String token)
  {
      // Token login: success sets mCssValidated but leaves mCss, mAdminUser and mUser untouched;
      // any failure returns null and leaves the flag as it was.
      if(token == null || mEPMOracleInstance == null)
      {
          Logger.log("CSS token or EPM Oracle Instance is null", 1);
          return null;
      }
      
      Map context = new HashMap();
      String hostInfo = null;
      hostInfo = GlobalContext.getProperty("CURRENT_SERVER_NAME");
      context.put("hyperion.login.hostinfo", hostInfo);
      CSSSystem instance = null;
      try
      {
          instance = CSSSystem.getInstance(context, mEPMOracleInstance);
      }
      catch (CSSException e1)
      {
          // A failure here leaves instance null, so the method returns null just below.
          e1.printStackTrace();
      }
      if (instance == null)
      {
          return null;
      }
      CSSAPIIF css = instance.getCSSAPI();
      Map logonParams = new HashMap();
      logonParams.put("hyperion.token", token);

      try
      {
          CSSUserIF user = css.authenticate(logonParams);
          if (user != null)
          {
              mCssValidated = true;            
              return user;
          }
          else
          {
              Logger.log("CSSUserIF is null", 1);
          }
      }
      catch (CSSException e)
      {
          Logger.log(e, 4);
      }
      return null;
  }
  
  private boolean validateInternal(String username, Object password) throws ValidateException
  {
    mEnv = new Hashtable(10);
    // Upper-cased here, so mUser keys match the later upper-case lookups in getRoles(String);
    // "jdoe" is stored as "JDOE". A null username throws NullPointerException before any login.
    mEnv.put("java.naming.security.principal", username.toUpperCase());
    mEnv.put("java.naming.security.credentials", password);
    
    return validate(mEnv);
  }

  @Override
  public boolean validate(Hashtable env)
  {
    return validate(env, true);
  }

  private boolean validate(Hashtable env, boolean close) throws ValidateException
  {
    // Cleared first so that any failure below reports false even after an earlier success.
    mCssValidated = false;
    String username = null;
    String password = null;

    try
    {
      Object credential = env.get("java.naming.security.credentials");

      // otherwise then impersonate
      if (credential instanceof String)
      {
        username = (String) env.get("java.naming.security.principal");
        password = (String) env.get("java.naming.security.credentials");
      }
      else
      {
        // Any non-String credential, including the impersonation marker, logs in with the
        // configured admin account.
        username = mAdminUsername;
        password = mAdminPassword;
      }

      // validate
      if (username != null && password != null)
      {
        Map context = new HashMap();
        
        context.put("hyperion.login.hostinfo", 
          getProperty("CURRENT_SERVER_NAME", DEFULAT_HOST_NAME) );
        
        // If getInstance returns null the next line throws NullPointerException, which the generic
        // catch turns into false.
        CSSSystem instance = CSSSystem.getInstance(context, mEPMOracleInstance);
        CSSAPIIF css = instance.getCSSAPI();
        mCss = css;

        Map logonParams = new HashMap();
        logonParams.put("hyperion.loginName", username);
        logonParams.put("hyperion.password", password);
        CSSUserIF user = css.authenticate(logonParams);
        if ( user != null ) {
          mCssValidated = true;
          // An admin login also fills mAdminUser, so getAllRoles and getRoles need no second admin
          // authentication.
          if (username.equals(mAdminUsername))
            mAdminUser = user;
          // Replaces the whole cache, so only the latest login remains, plus users later added by
          // getRoles(String).
          mUser = new Hashtable();
          mUser.put(username, user);
        }
      }
    }
    catch (CSSException e)
    {
      e.printStackTrace();
      Logger.log("Error raised from CSS:" + e.getMessage(), 4);
      mCssValidated = false;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      Logger.log("Error:" + ex.getMessage(), 4);
      mCssValidated = false;
    }

    return mCssValidated;
  }

  @Override
  public Vector getAllRoles() throws ValidateException
  {
    Vector roles = new Vector();

    if (!mCssValidated)
    {
      throw new ValidateException("Invalid context");
    }

    // Authenticates the admin on demand; getAdminUser returns null if that login fails.
    if (mAdminUser == null)
      mAdminUser = getAdminUser();

    try
    {
      CSSPrincipalIF adminprincipal = mAdminUser.getPrincipal();
      if ( mCss == null ) {
        Map context = new HashMap();
        context.put("hyperion.login.hostinfo", 
          getProperty("CURRENT_SERVER_NAME", DEFULAT_HOST_NAME) );
        CSSSystem instance = CSSSystem.getInstance(context,mEPMOracleInstance);
        mCss = instance.getCSSAPI();
      }
      Map context = new HashMap();
      CSSUserProvisioningAPIIF userProv = mCss.getUserProvisioningAPI(context);
      String typeOfAccess = null;
      // Lists groups provisioned in mAppId with view access, searched as the admin, with the
      // access-type argument passed as null.
      CSSGroupIF[] fetchedGroupes = userProv.getAllProvisionedGroupsInApp(context, adminprincipal, typeOfAccess, "hyperion.access.type.view", mAppId);
      if ( fetchedGroupes != null ) {
        for(int j=0; j<fetchedGroupes.length;j++)
        {
			roles.addElement(new XdoSARole(fetchedGroupes[j].getName()));
        }
      }
      // Built-in roles from the inherited list are appended after the CSS groups.
      addBuiltinRoles(roles, getBuiltinRoles());
    }
    catch (CSSException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    
    return roles;
  }

  /**
   * Get All records of XdoSARole with username and password
   */
  @Override
  public Vector getAllRoles(String adminuser, String adminpassword) throws ValidateException
  {
    return getAllRoles();
  }

  /**
   * Get All records of XSUser
   */
  @Override
  public Vector getAllUsers() throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

  /**
   * Get All records of XSUser
   */
  @Override
  public Vector getAllUsers(String adminuser, String adminpassword) throws ValidateException
  {
    throw new ValidateException("not implemented");
  }

  public Vector getRoles(CSSUserIF user) throws ValidateException
  {
    Vector roles = new Vector();
 
    if (!mCssValidated)
    {
      throw new ValidateException("Invalid context");
    }

 
    // No user gives an empty vector rather than an exception.
    if ( user == null )
      return new Vector(0);
    
    CSSPrincipalIF principal = user.getPrincipal();
    Map context = new HashMap();
    try
    {
      if ( mCss == null ) {
        context.put("hyperion.login.hostinfo", 
          getProperty("CURRENT_SERVER_NAME", DEFULAT_HOST_NAME) );
        CSSSystem instance = CSSSystem.getInstance(context, mEPMOracleInstance);
        mCss = instance.getCSSAPI();
      }
      CSSUserProvisioningAPIIF userProv = mCss.getUserProvisioningAPI(context);
      
      // fetch roles assigned directly to the user
      String[] resultRoles = user.getRolesList(principal, mAppId, false);
      if (resultRoles != null)
      {
        for(int i =0; i<resultRoles.length;i++ )
        {
          // The role name is the text between "cn=" and the first comma, so "cn=Author,ou=Roles"
          // gives "Author"; an entry without a comma makes substring throw
          // StringIndexOutOfBoundsException, which none of the catches below handle.
          int parseStartIndex = resultRoles[i].indexOf("cn=");
          int parseEndIndex = resultRoles[i].indexOf(",");
          String parsedRole = resultRoles[i].substring(parseStartIndex+3, parseEndIndex); 
          roles.addElement(new XdoSARole(parsedRole));
        }
      }
      
      // then fetch the groups the user is a member of and the roles assigned to those groups
      String[] fetchedGroupes = user.getGroupsList(principal, mAppId, false);
      if (fetchedGroupes != null)
      {
        for (int j = 0; j < fetchedGroupes.length; j++)
        {
          CSSGroupIF group = userProv.getGroupByIdentity(context, principal, 
            fetchedGroupes[j],mAppId);
          roles.addElement(new XdoSARole(group.getName()));
          String[] associatedRoles = userProv.getRolesForGroupInApplication(
            context, principal, group.getIdentity(), mAppId, true);
          for ( int k =0; k<associatedRoles.length; k++ )
          {
            int parseStartIndex = associatedRoles[k].indexOf("cn=");
            int parseEndIndex = associatedRoles[k].indexOf(",");
            String parsedRole = associatedRoles[k].substring(parseStartIndex+3, parseEndIndex);
            XdoSARole associatedRole = new XdoSARole(parsedRole);
            // Only these group-derived roles are checked against the list, through
            // XdoSARole.equals; direct roles and group names are added without that check.
            if ( !roles.contains(associatedRole) ) 
              roles.addElement(associatedRole);
          }
        }
      }
    }
    catch (CSSAuthorizationException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    catch (CSSCommunicationException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    catch (CSSException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    
    return roles;
  }

  @Override
  public Vector getRoles(String name) throws ValidateException
  {
    Vector roles = new Vector();

    if (!mCssValidated)
    {
      throw new ValidateException("Invalid context");
    }

    if ( name == null )
      return new Vector(0);

    try
    {
      CSSUserIF user = null;
      CSSUserProvisioningAPIIF userProv = null;
      Map context = new HashMap();
      // A cache hit uses the upper-cased key written by validateInternal.
      if (mUser != null && mUser.get(name.toUpperCase()) != null)
      {
        if ((mUser != null) && (mUser.get(name.toUpperCase()) != null))
        {
          user = (CSSUserIF)mUser.get(name.toUpperCase());
        }
      }
      else {
        if (mAdminUser == null)
          mAdminUser = getAdminUser();
  
        CSSPrincipalIF adminprincipal = mAdminUser.getPrincipal();
        userProv = mCss.getUserProvisioningAPI(context);
        // Otherwise searches, as the admin, for users matching name in mAppId with view access.
        CSSUserIF[] users = userProv.getUsers(context, adminprincipal, name, "hyperion.access.type.view", mAppId);
        if (users != null)
        {
          for(int i=0; i<users.length;i++)
          {
            // The first case-insensitive login-name match wins; with no match user stays null and
            // getRoles returns an empty vector.
            if (users[i].getLoginName().equalsIgnoreCase(name))
            {
              user = users[i];
              // Stored under name as given, not upper-cased.
              mUser.put(name, users[i]);
              break;
            }
          }
        }
      }
      return getRoles(user);
    }
    catch (CSSAuthorizationException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    catch (CSSCommunicationException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    catch (CSSException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }

    // Reached only after a CSS exception, returning the empty vector.
    return roles;
  }

  /**
   * Get Roles of XSUser
   */
  @Override
  public Vector getRoles(String adminuser, String adminpassword, String username)
    throws ValidateException
  {
    // The admin credentials are ignored.
    return getRoles(username);
  }
  
  private CSSUserIF getAdminUser()
  {
    // Returns the cached admin when present; otherwise logs in with the configured credentials
    // without storing the result, so callers assign it, and returns null on CSSException.
    if ( mAdminUser != null )
      return mAdminUser;
    
    CSSUserIF adminuser = null;
    try
    {
      Map context = new HashMap();
      context.put("hyperion.login.hostinfo", 
        getProperty("CURRENT_SERVER_NAME", DEFULAT_HOST_NAME) );
      if ( mCss == null ) {       
        CSSSystem instance = CSSSystem.getInstance(context, mEPMOracleInstance);
        mCss = instance.getCSSAPI();
      }
      Map logonParams = new HashMap();
      logonParams.put("hyperion.loginName",mAdminUsername);
      logonParams.put("hyperion.password",mAdminPassword);
      adminuser = mCss.authenticate(logonParams);
    }
    catch (CSSException e)
    {
      Logger.log(e.getMessage(), 4);
      e.printStackTrace();
    }
    return adminuser;
  }
}
