/*
 * Checks BI Server logins over JDBC and reads role, permission, group and user lists through
 * session-value procedure calls. validate stores the URL and credentials in mEnv, connects as the
 * user and runs the session-user query. It sets mSasValidated when the fourth column equals the
 * user name, ignoring case, and caches the user's roles. Every other lookup throws
 * ValidateException until validation has succeeded. Group and user lists use a connection with the
 * configured admin credentials. Per-user roles and permissions use an admin connection that
 * impersonates the user, accepted only when the session reports that user. Each lookup opens and
 * closes its own connection.
 */
package oracle.xdo.security;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.JDBCUtil;

/**
 * Validates users and looks up their roles and permissions through
 * BI Server session values.
 */
public class SasValidator extends DirectoryValidator
  implements ValidateService
{
  public static final String PROPERTY_SAS_URL       = "xdo.xmlponline.sas-url";
  public static final String DEFAULT_URL_FILE       = "jdbc:oraclebi://localhost:9703/";

  public static final String PROPERTY_SAS_ADMIN_USERNAME  = "xdo.xmlponline.sas-admin-username";
  private static final String DEFAULT_ADMIN_USERNAME      = "Administrator";

  public static final String PROPERTY_SAS_ADMIN_PASSWORD  = "xdo.xmlponline.sas-admin-password";
  private static final String DEFAULT_ADMIN_PASSWORD      = "";

  public static final String PROPERTY_SAS_DRIVER = "xdo.xmlponline.sas-driver";
  /**
   * The default driver.
   */
  public static final String DEFAULT_JDBC_DRIVER = "oracle.bi.jdbc.AnaJdbcDriver";
  
  /**
   * The session-value calls return the value in the fourth column, which validate,
   * getImpConnection and the role and permission reads all take with getString(4).
   */
  private static final String     SQL_USER_VALIDATION = 
    "call NQSGetSessionValues('" + "NQ_SESSION.USER" + "')";

  private static final String     SQL_USER_ROLES = 
    "call NQSGetSessionValues('" + "NQ_SESSION.ROLES" + "')";

  private static final String     SQL_USER_PERMISSIONS = 
    "call NQSGetSessionValues('" + "NQ_SESSION.PERMISSIONS" + "')";
  
  /**
   * Used by getAllRoles only when preparing the NQSGetGroups call throws SQLException. Both
   * queries are read by the column label NAME.
   */
  private static final String     SQL_ALL_ROLES_OLD = 
    "SELECT User.\"Group Name\" NAME FROM \"SA System\"";

  private static final String     SQL_ALL_ROLES = 
    "call NQSGetGroups('" + "NAME=*" + "')";

  /**
   * getAllUsers reads the logon name from column 1 of this query.
   */
  private static final String     SQL_ALL_USERS = 
    "SELECT User.Logon saw_0 FROM \"SA System\"";
  
  private String                  mURL;
  private String                  mJDBCDriver;
  private String                  mAdminUsername;
  private String                  mAdminPassword;
  /**
   * Roles of the last user checked by validate, including built-in roles. getRoles() returns this
   * vector.
   */
  private Vector                  mRoles = null;
  private Connection              mConn;
  /**
   * Holds the URL, principal and credentials under the JNDI-style keys set by
   * validate(String,String). Every later connection reads its URL from here, so that call must
   * come first.
   */
  private Hashtable                 mEnv;
  /**
   * Gate for every lookup below. Set only by a successful validate and cleared by close.
   */
  private boolean                 mSasValidated = false;
  
  /**
   * Creates a validator from the given properties and registers the JDBC driver.
   */
  public SasValidator(Properties props)
  {
    super(props);
    loadProperties();
    loadDefaultBuildinRoles();
    // Registers the driver named by xdo.xmlponline.sas-driver, or the default AnaJdbcDriver, so
    // DriverManager can resolve the sas-url.
    JDBCUtil.registerDriver(mJDBCDriver);
  }
  
  /**
   * Each setting falls back to its default when the property is absent. The admin password falls
   * back to the empty string.
   */
  private void loadProperties()
  {
    mURL = getProperty(PROPERTY_SAS_URL, DEFAULT_URL_FILE);
    mJDBCDriver = getProperty(PROPERTY_SAS_DRIVER, DEFAULT_JDBC_DRIVER);
    mAdminUsername = getProperty(PROPERTY_SAS_ADMIN_USERNAME, DEFAULT_ADMIN_USERNAME);
    mAdminPassword = getProperty(PROPERTY_SAS_ADMIN_PASSWORD, DEFAULT_ADMIN_PASSWORD);
  }
  
  /**
   * @see ValidateService#validate(String,String)
   * @param username String
   * @param password String
   * @return boolean
   */
  public boolean validate(String username, String password) throws ValidateException {
    // Replaces mEnv on every call, so the URL used by later lookups always matches the most recent
    // validation.
    mEnv = new Hashtable(10);
    mEnv.put("java.naming.provider.url", mURL);
    mEnv.put("java.naming.security.principal", username);
    mEnv.put("java.naming.security.credentials", password);
    return validate(mEnv);
  }
  
  /**
   * @see ValidateService#validate(Hashtable)
   * @param env Hashtable
   * @return boolean
   */
  public boolean validate(Hashtable env) { return validate(env, true); }
  
  /**
   * The public path always passes close=true, so mConn is closed before this returns and is not
   * reused.
   */
  private boolean validate(Hashtable env, boolean close) throws ValidateException {
    mSasValidated = false;
    mConn = null;
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    try {
      // The user name and password come from mEnv, not from the env argument.
      String username = (String)mEnv.get("java.naming.security.principal");
      // Check the session user first, then read the roles.
      mConn = DriverManager.getConnection((String)mEnv.get("java.naming.provider.url"),
                                          username,
                                          (String)mEnv.get("java.naming.security.credentials"));
      stmt = mConn.prepareStatement(SQL_USER_VALIDATION);
      stmt.execute(); //execute must succeed
      rset = stmt.getResultSet();
      // The case-insensitive match means a session user "ADMIN" validates a login as "admin". No
      // row leaves the flag false.
      if (rset.next())
        mSasValidated = rset.getString(4).equalsIgnoreCase(username);

      // The validation statement is released only on a match. The roles query below runs in either
      // case.
      if (mSasValidated) { //release the validation query before the roles query
        rset.close();
        stmt.close();
      }
        
      // Because this runs even after a failed match, mRoles can be replaced for a user who did not
      // validate. If no row comes back, mRoles keeps its previous value.
      stmt = mConn.prepareStatement(SQL_USER_ROLES);
      stmt.execute(); //execute must succeed
      rset = stmt.getResultSet();
      if (rset.next())
        mRoles = parseRoles(rset.getString(4));
    } catch (Exception e) {
      // Any failure, including a bad login, is printed and reported as false instead of thrown.
      e.printStackTrace();
      mSasValidated = false;
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      // Closing depends on the close flag; with close=false the connection would be left open in
      // mConn.
      if (mConn != null  && close)
        try {
          mConn.close();
        } catch (Exception ignore) {}
    }
    return mSasValidated;
  }

  /**
   * Splits on ';' and skips empty tokens, so "A;;B" gives roles A and B, followed by the built-in
   * roles. A null string gives an empty vector with no built-in roles.
   */
  private Vector parseRoles(String groups) {
    Vector roles = new Vector(100);
    if (groups != null) {
      StringTokenizer st = new StringTokenizer(groups, ";");
      while (st.hasMoreTokens()) {
        String tk = st.nextToken();
        roles.addElement(new XdoSARole(tk, tk, XdoSARole.ROLE));
      }
      addBuiltinRoles(roles, getBuiltinRoles());
    }
    return roles;
  }

  /**
   * Same splitting as parseRoles, for example "P1;P2" gives two PERMISSION entries, but built-in
   * roles are not added.
   */
  private Vector parsePermissions(String permissions) {
    Vector perms = new Vector(100);
    if (permissions != null) {
      StringTokenizer st = new StringTokenizer(permissions, ";");
      while (st.hasMoreTokens()) {
        String tk = st.nextToken();
        perms.addElement(new XdoSARole(tk, tk, XdoSARole.PERMISSION));
      }
    }
    return perms;
  }

  /**
   * Puts the admin credentials in the URL after escaping. A URL ending in "/" with user "a;b" and
   * password "x" gives the URL followed by "USER=a%3Bb;PASSWORD=x;".
   */
  private static final String makeImpURL(String url, String username, String password) {
    StringBuffer sb = new StringBuffer(url.length()+username.length()+password.length()+30);
    sb.append(url);
    sb.append("USER=");
    sb.append(escape(username));
    sb.append(";");
    sb.append("PASSWORD=");
    sb.append(escape(password));
    sb.append(";");
    return sb.toString();
  }

  /**
   * Percent-encodes characters in 0x1C–0x2F, 0x3A–0x40, 0x5B–0x60 and 0x7B–0xFF as uppercase hex.
   * For example, ';' (0x3B) becomes "%3B" and a space becomes "%20". Letters, digits, control
   * characters below 0x1C and characters above 0xFF pass through unchanged.
   */
  private static final String escape(String s) {
    StringBuffer sb = new StringBuffer(s.length() * 2);
    char[] cs = s.toCharArray();
    for (int i = 0 ; i < cs.length ; i++) {
      char c = cs[i];
      if (((c > 0x1b) && (c < '0')) ||
          ((c > '9') && (c < 'A')) ||
          ((c > 'Z') && (c < 'a')) ||
          ((c > 'z') && (c < 0x100)))
        sb.append('%').append(Integer.toHexString(c).toUpperCase());
      else
        sb.append(c);
    }
    return sb.toString();
  }
  
  /**
   * Connects with the admin credentials and an IMPERSONATE property naming the user, then confirms
   * the session user is that user. It returns an open connection that the caller must close, or
   * null when the session user differs. Failures are wrapped in ValidateException.
   */
  private Connection getImpConnection(Hashtable env, String username) throws ValidateException
  {
    Connection          conn = null;
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    boolean             connected = false;
    try {
      Properties props = new Properties();
      props.put("IMPERSONATE", username);
      
      conn = DriverManager.getConnection(makeImpURL((String)mEnv.get("java.naming.provider.url"),
                                                    mAdminUsername, mAdminPassword),
                                         props);
      stmt = conn.prepareStatement(SQL_USER_VALIDATION);
      stmt.execute(); //execute must succeed
      rset = stmt.getResultSet();
      // An empty result leaves connected false, so the connection is closed in the finally block
      // and null is returned.
      if (rset.next())
        connected = (rset.getString(4).equalsIgnoreCase(username));
    } catch (Exception e) {
      connected = false;
      throw new ValidateException(e);
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      // Only a confirmed connection survives; every other path closes it here before returning
      // null.
      if (connected == false && conn != null) {
        try {
          conn.close();
        } catch (Exception ignore) {}
        conn = null;
      }
    }
    return conn;
  }
  
  /**
   * @see ValidateService#getAllRoles()
   * @return Vector
   */
  public Vector getAllRoles() throws ValidateException {
    // Requires a prior successful validate, both for the flag and for the URL in mEnv.
    if (mSasValidated == false)
      throw new ValidateException("Invalid context");
    Connection          conn = null;
    Vector              roles = new Vector(100);
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    try {
      conn = DriverManager.getConnection((String)mEnv.get("java.naming.provider.url"), mAdminUsername, mAdminPassword);
      stmt = conn.prepareStatement(SQL_USER_VALIDATION);
      stmt.execute(); //execute must succeed
      rset = stmt.getResultSet();
      // If the admin login does not report the admin name, no query runs and an empty vector is
      // returned, without the built-in roles.
      if (rset.next() && rset.getString(4).equalsIgnoreCase(mAdminUsername)) {
        rset.close();
        stmt.close();
        // The fallback covers only a failure to prepare. An error from execute goes to the outer
        // catch and becomes ValidateException.
        try {
          stmt = conn.prepareStatement(SQL_ALL_ROLES);
        } catch (SQLException e) {
          Logger.log(e, 4);
          stmt.close();
          stmt = conn.prepareStatement(SQL_ALL_ROLES_OLD);
        }
        stmt.execute();
        rset = stmt.getResultSet();
        while (rset.next())
          roles.addElement(new XdoSARole(rset.getString("NAME")));
        // Built-in roles are appended after the server's groups.
        addBuiltinRoles(roles, getBuiltinRoles());
      }
    } catch (SQLException e) {
      throw new ValidateException(e.getMessage());
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      if (conn != null)
        try {
          conn.close();
        } catch (Exception ignore) {}
      conn = null;
    }
    return roles;
  }
  
  /**
   * @see ValidateService#getRoles(String)
   * @param name user name to get roles
   * @return Vector contain XdoSARole objects
   */
  public Vector getRoles(String name) throws ValidateException {
    if (mSasValidated == false)
      throw new ValidateException("Invalid context");
    // A null name returns an empty vector. A failed impersonation, or a result with no row,
    // returns null instead.
    if (name == null)
      return new Vector(0);
    Connection          conn = null;
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    Vector              roles = null;
    try {
      // Each call opens and closes its own impersonated connection; nothing is cached between
      // calls.
      conn = getImpConnection(mEnv, name);
      if (conn != null) {
        stmt = conn.prepareStatement(SQL_USER_ROLES);
        stmt.execute(); //execute must succeed
        rset = stmt.getResultSet();
        if (rset.next())
          roles = parseRoles(rset.getString(4));
      }
    } catch (SQLException e) {
      throw new ValidateException(e.getMessage());
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      if (conn != null)
        try {
          conn.close();
        } catch (Exception ignore) {}
      conn = null;
    }
    // The roles come from parseRoles, so built-in roles are included whenever a row was read.
    return roles;
  }
  
  /**
   * @param name user name to get permissions
   * @return Vector contain XdoSARole permission objects
   */
  public Vector getPermissions(String name) throws ValidateException {
    // Mirrors getRoles(String), but reads the permissions session value and parses it without
    // built-in roles.
    if (mSasValidated == false)
      throw new ValidateException("Invalid context");
    if (name == null)
      return new Vector(0);
    Connection          conn = null;
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    Vector              roles = null;
    try {
      conn = getImpConnection(mEnv, name);
      if (conn != null) {
        stmt = conn.prepareStatement(SQL_USER_PERMISSIONS);
        stmt.execute(); //execute must succeed
        rset = stmt.getResultSet();
        if (rset.next())
          roles = parsePermissions(rset.getString(4));
      }
    } catch (SQLException e) {
      throw new ValidateException(e.getMessage());
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      if (conn != null)
        try {
          conn.close();
        } catch (Exception ignore) {}
      conn = null;
    }
    return roles;
  }
  
  /**
   * @return Vector contain XdoSARole objects
   */
  public Vector getRoles() throws ValidateException {
    // Returns the vector cached by the last validate. It is null if no roles row has ever been
    // read.
    if (mSasValidated == false)
      throw new ValidateException("Invalid context");
    return mRoles;
  }
  
  /**
   * @see ValidateService#getAllRoles(String,String)
   * @param adminuser
   * @param adminpassword
   * @return Vector
   */
  public Vector getAllRoles(String adminuser, String adminpassword) throws ValidateException {
    // The supplied admin credentials are ignored; the configured admin account is used.
    return getAllRoles();
  }
  
  /**
   * @see ValidateService#getRoles(String,String,String)
   * @param adminuser
   * @param adminpassword
   * @param username
   * @return Vector
   */
  public Vector getRoles(String adminuser, String adminpassword, String username) throws ValidateException {
    // Delegates to the impersonation lookup; the admin arguments are not used.
    return getRoles(username);
  }
  
  /**
   * @see ValidateService#getAllUsers()
   * @return Vector
   */
  public Vector getAllUsers() throws ValidateException {
    if (mSasValidated == false)
      throw new ValidateException("Invalid context");
    Connection          conn = null;
    Vector              users = new Vector(100);
    PreparedStatement   stmt = null;
    ResultSet           rset = null;
    try {
      conn = DriverManager.getConnection((String)mEnv.get("java.naming.provider.url"), mAdminUsername, mAdminPassword);
      stmt = conn.prepareStatement(SQL_USER_VALIDATION);
      stmt.execute(); //execute must succeed
      rset = stmt.getResultSet();
      // Same admin check as getAllRoles; on a mismatch the returned vector is empty.
      if (rset.next() && rset.getString(4).equalsIgnoreCase(mAdminUsername)) {
        rset.close();
        stmt.close();
        stmt = conn.prepareStatement(SQL_ALL_USERS);
        stmt.execute();
        rset = stmt.getResultSet();
        // Each row's first column becomes one XdoSAUser.
        while (rset.next())
          users.addElement(new XdoSAUser(rset.getString(1)));
      }
    } catch (SQLException e) {
      throw new ValidateException(e.getMessage());
    } finally {
      if (rset != null)
        try {
          rset.close();
        } catch (Exception ignore) {}
      if (stmt != null)
        try {
          stmt.close();
        } catch (Exception ignore) {}
      if (conn != null)
        try {
          conn.close();
        } catch (Exception ignore) {}
      conn = null;
    }
    return users;
  }
  
  /**
   * @see ValidateService#getAllUsers(String,String)
   * @param adminuser
   * @param adminpassword
   * @return Vector
   */
  public Vector getAllUsers(String adminuser, String adminpassword) throws ValidateException{
    // Ignores the arguments and uses the configured admin credentials through getAllUsers().
    return getAllUsers();
  }
  
  /**
   * @see ValidateService#close()
   */
  public void close()
    throws ValidateException
  {
    try {
      // After this, every lookup throws "Invalid context" until validate succeeds again. mConn was
      // already closed by validate, so only the reference is cleared.
      mSasValidated = false;
      mConn = null;
    } catch (Exception e) {
      throw new ValidateException(e.getMessage());
    }
  }
  
  /**
   * @see ValidateService#isValidated()
   * @return boolean
   */
  public boolean isValidated() {
    // Reflects the outcome of the last validate, or false after close.
    return mSasValidated;
  }
}
