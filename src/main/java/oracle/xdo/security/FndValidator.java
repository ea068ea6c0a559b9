/*
 * Authenticates users against an E-Business Suite instance and reads responsibilities and users
 * from its FND tables as XdoSARole and XdoSAUser objects. validate builds an AppsContext from the
 * DBC location. It checks the login through the SessionManager or, for impersonation, by looking
 * the user up, and records the outcome in mFndValidated. Each role and user reader checks that
 * flag first, then borrows an extra JDBC connection from the same AppsContext and releases it in
 * finally. The environment, context, session and user id are instance state, and each validate
 * call overwrites them.
 */
package oracle.xdo.security;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;

import oracle.apps.fnd.common.AppsContext;
import oracle.apps.fnd.common.RespInfo;
import oracle.apps.fnd.security.SessionManager;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.data.EBSDataSource;

/**
 *  Validates users and reads roles and users from the FND tables
 *  of Oracle E-Business Suite.
 *
 *  getAllRoles
 *  getRoles
 *  getAllUsers
 */
public class FndValidator extends DirectoryValidator
implements ValidateService {

    /**
     * Property naming the DBC location; loadProperties reads it once, falling back to
     * DEFAULT_DBC_FILE.
     */
    public static final String PROPERTY_FND_DBC = "xdo.xmlponline.fnd-dbc";
    public static final String DEFAULT_DBC_FILE = "fnd.doc";

    /**
     * DBC location from the properties; it becomes the PROVIDER_URL in validateInternal and is
     * used directly by getUsername.
     */
    private String mDBC;
    /**
     * Environment of the last validate call; isImpersonateMode, getRoles() and getRoles(name) read
     * the principal and credential from it, so validate must run before them.
     */
    private Hashtable mEnv;
    /**
     * Created by each validate call, or lazily by getUsername; every JDBC connection in this class
     * comes from it.
     */
    private AppsContext mAppsCtx;
    private SessionManager mSession;
    /**
     * FND user id of the last successful login; getSingleUser sets it first, then validate
     * overwrites it with the session manager's value.
     */
    private String mUserId;

    /**
     * Gate for the readers: validate resets it at its start and close clears it; it is set only
     * when the login check or impersonation lookup succeeds.
     */
    private boolean mFndValidated = false;

    /**
     * Every responsibility assignment active today, for any user, limited to versions W and 4,
     * where a null end date means open-ended. An assignment with security group -1 matches every
     * group with a non-negative id, so it returns one row per such group.
     */
    private static final String SQL_ALL_ROLES = "SELECT R.APPLICATION_ID, "
    + "R.RESPONSIBILITY_ID, RESPONSIBILITY_KEY, RESPONSIBILITY_NAME, "
    + "R.DESCRIPTION, U.SECURITY_GROUP_ID, S.SECURITY_GROUP_KEY, R.VERSION "
    + "FROM FND_RESPONSIBILITY_VL R, "
    + "FND_USER_RESP_GROUPS U, FND_SECURITY_GROUPS S "
    + "WHERE SYSDATE BETWEEN U.START_DATE AND NVL(U.END_DATE, SYSDATE) "
    + "AND R.APPLICATION_ID = U.RESPONSIBILITY_APPLICATION_ID "
    + "AND R.RESPONSIBILITY_ID = U.RESPONSIBILITY_ID "
    + "AND R.VERSION IN ('W','4') "
    + "AND SYSDATE BETWEEN R.START_DATE AND NVL(R.END_DATE, SYSDATE) "
    + "AND U.SECURITY_GROUP_ID IN (-1, S.SECURITY_GROUP_ID) "
    + "AND S.SECURITY_GROUP_ID >= 0 "
    + "ORDER BY R.APPLICATION_ID";

    /**
     * Active users only, filtered by start and end date; column 2, the stored encrypted password,
     * is passed to XdoSAUser.
     */
    private static final String SQL_ALL_USERS =
      "SELECT USER_NAME, ENCRYPTED_USER_PASSWORD "
      + "FROM FND_USER "
      + "WHERE SYSDATE BETWEEN START_DATE AND NVL(END_DATE, SYSDATE)";

    /**
     * Matched exactly, ignoring case on both sides; callers read only the first row.
     */
    private static final String SQL_SINGLE_USER =
        "SELECT USER_NAME, ENCRYPTED_USER_PASSWORD, USER_ID "
        + "FROM FND_USER "
        + "WHERE SYSDATE BETWEEN START_DATE AND NVL(END_DATE, SYSDATE) "
        + "AND UPPER(USER_NAME) = UPPER(:1)";

    /**
     * Exact USER_GUID match among active users; used by getUsername.
     */
    private static final String SQL_SINGLE_USER_WITH_GUID =
      "SELECT USER_NAME, ENCRYPTED_USER_PASSWORD, USER_ID "
      + "FROM FND_USER "
      + "WHERE SYSDATE BETWEEN START_DATE AND NVL(END_DATE, SYSDATE) "
      + "AND USER_GUID = :1";

    /**
     * Same filters as SQL_ALL_ROLES, limited to one user; USER_NAME is compared as bound, so
     * getRolesInternal binds a trimmed, upper-cased name.
     */
    private static final String SQL_USER_ROLES =
        "SELECT R.APPLICATION_ID, R.RESPONSIBILITY_ID, RESPONSIBILITY_KEY, RESPONSIBILITY_NAME, "
        + "R.DESCRIPTION,U.SECURITY_GROUP_ID, S.SECURITY_GROUP_KEY, R.VERSION "
        + "FROM FND_USER F, FND_RESPONSIBILITY_VL R, "
        + "FND_USER_RESP_GROUPS U, FND_SECURITY_GROUPS S "
        + "WHERE F.USER_NAME = :1 AND F.USER_ID = U.USER_ID "
        + "AND SYSDATE BETWEEN F.START_DATE AND NVL(F.END_DATE, SYSDATE) "
        + "AND SYSDATE BETWEEN U.START_DATE AND NVL(U.END_DATE, SYSDATE) "
        + "AND R.APPLICATION_ID = U.RESPONSIBILITY_APPLICATION_ID "
        + "AND R.RESPONSIBILITY_ID = U.RESPONSIBILITY_ID "
        + "AND R.VERSION IN ('W','4') "
        + "AND SYSDATE BETWEEN R.START_DATE AND NVL(R.END_DATE, SYSDATE) "
        + "AND U.SECURITY_GROUP_ID IN (-1, S.SECURITY_GROUP_ID) "
        + "AND S.SECURITY_GROUP_ID >= 0 "
        + "ORDER BY R.APPLICATION_ID";


    /**
     * Reads mDBC from the properties held by the superclass, then loads the built-in roles; no
     * database work happens until validate.
     */
    public FndValidator(final Properties props) {
        super(props);
        loadProperties();

        loadDefaultBuildinRoles();
    }


    private void loadProperties() {
        mDBC = getProperty(PROPERTY_FND_DBC, DEFAULT_DBC_FILE);
    }


    public boolean validate(final String username, final String password) throws ValidateException {
        return validateInternal(username, password);
    }


    /**
     * Passes the CREDENTIAL_IMPERSONATE marker instead of a password, so validate accepts the user
     * when an active FND_USER row exists.
     */
    public boolean impersonate(final String username) throws ValidateException {
        return validateInternal(username, CREDENTIAL_IMPERSONATE);
    }


    private boolean validateInternal(final String username,
                                       final Object password) throws ValidateException {
        // A fresh table on every call keeps a previous login's credentials from carrying over; the
        // principal is upper-cased, e.g. "abc" becomes "ABC".
        mEnv = new Hashtable(10);
        mEnv.put(Context.PROVIDER_URL, mDBC);
        mEnv.put(Context.SECURITY_PRINCIPAL, username.toUpperCase());
        mEnv.put(Context.SECURITY_CREDENTIALS, password);
        return validate(mEnv);
    }

    /**
     * Returns true only if a session manager exists and either validateLogin accepts the string
     * password or, for the impersonation marker, getSingleUser finds the user. Any exception is
     * logged and yields false, because the flag was reset first.
     */
    public boolean validate(final Hashtable env) throws ValidateException {
        mFndValidated = false;
        mEnv = env;
        try {
            final String sConnection =
                (String) env.get(Context.PROVIDER_URL);
            final String fndFileName =
                EBSDataSource.getInstance().getDBCFileName();
            // FND_SECURE receives the provider URL with every occurrence of the DBC file name
            // removed, e.g. "dir/x.dbc" with file name "x.dbc" gives "dir/". It is a JVM-wide
            // system property and is set before the AppsContext is created.
            System.setProperty(
                "FND_SECURE",
                sConnection.replace(fndFileName, "")
            );
            mAppsCtx = new AppsContext(fndFileName);
            mSession = mAppsCtx.getSessionManager();
            if (mSession != null) {
                final Object credentials = env.get(Context.SECURITY_CREDENTIALS);
                // Any other credential type, or an Integer that is not the marker, leaves
                // mFndValidated false.
                if (credentials instanceof String) {
                    mFndValidated =
                        mSession.validateLogin(
                            (String) env.get(Context.SECURITY_PRINCIPAL),
                            (String) env.get(Context.SECURITY_CREDENTIALS)
                        );
                } else if (credentials instanceof Integer && CREDENTIAL_IMPERSONATE.equals(credentials)) {
                    // getSingleUser needs the mAppsCtx created just above, and it also stores
                    // mUserId.
                    mFndValidated =
                        (getSingleUser((String) env.get(Context.SECURITY_PRINCIPAL)) != null);
                }

                // The session manager's user id replaces whatever getSingleUser stored.
                if (mFndValidated) {
                    mUserId =
                        mSession.getUserId(
                            (String) env.get(Context.SECURITY_PRINCIPAL)
                        );
                }
            }
        } catch (Exception e) {
            Logger.log(e, 5);
        }
        return mFndValidated;
    }


    /**
     * Lists every active responsibility as an XdoSARole (key, name, description) and skips any
     * role already present by equals, so the first row in application-id order is kept. The
     * built-in roles are appended at the end. SQL errors become ValidateException, and the
     * connection is released either way.
     */
    public Vector getAllRoles() throws ValidateException {
        if (!mFndValidated) {
            throw new ValidateException("Invalid context");
        }
        Connection conn = null;
        final Vector<XdoSARole> roles = new Vector<XdoSARole> ();

        try {
            conn =
                mAppsCtx.getExtraJDBCConnection(
                    mAppsCtx,
                    mAppsCtx.getSessionId()
                );
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(SQL_ALL_ROLES);
            while (rset.next()) {
                final XdoSARole role =
                    new XdoSARole(rset.getString(3),
                                               rset.getString(4),
                                               rset.getString(5), XdoSARole.ROLE);
                // Needed because the security-group join can return the same assignment several
                // times.
                if(!roles.contains(role)) {
                    roles.addElement(role);
                }
            }
            rset.close();
            stmt.close();

            addBuiltinRoles(roles, getBuiltinRoles());
        } catch (SQLException e) {
            throw new ValidateException(e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    mAppsCtx.releaseExtraJDBCConnection(conn);
                } catch (Exception e) {
                    // ignore
                }
            }
            conn = null;
        }

        return roles;
    }

    /**
     * True only when the stored credential is the Integer impersonation marker; a string password
     * or null gives false.
     */
    private boolean isImpersonateMode() {
        // mEnv is set by validate, so this needs a validate or impersonate to have run.
        final Object credentials = mEnv.get(Context.SECURITY_CREDENTIALS);
        if (credentials != null && credentials instanceof Integer) {
            return CREDENTIAL_IMPERSONATE.equals(credentials);
        }
        return false;
    }

    /**
     * Compares the name, ignoring case, with the logged-in principal. On a match it returns that
     * principal's roles through getRoles(); any other name is queried from the tables.
     */
    public Vector getRoles(final String name) throws ValidateException {
        if (name.equalsIgnoreCase((String) mEnv.get(Context.SECURITY_PRINCIPAL))) {
            return getRoles();
        } else {
            return getRolesInternal(name);
        }
    }


    /**
     * A null name gives an empty vector. Otherwise each distinct role gets EBS_RESP_APP_ID,
     * EBS_RESP_ID and EBS_SECURITY_GROUP_ID, parsed from columns 1, 2 and 6, and the built-in
     * roles are appended.
     */
    private Vector getRolesInternal(final String name) {
        if (!mFndValidated) {
            throw new ValidateException("Invalid context");
        }

        if (name == null) {
            return new Vector(0);
        }

        Connection conn = null;
        final Vector roles = new Vector(100);
        try {
            conn = mAppsCtx.getExtraJDBCConnection(mAppsCtx, mAppsCtx.getSessionId());
            PreparedStatement stmt = conn.prepareStatement(SQL_USER_ROLES);
            // Trims and upper-cases the name, e.g. " abc " binds as "ABC", because the query
            // compares USER_NAME exactly.
            stmt.setString(1, name.trim().toUpperCase());
            ResultSet rset = stmt.executeQuery();
            while (rset.next()) {
                final XdoSARole role =
                    new XdoSARole(rset.getString(3),
                                               rset.getString(4),
                                               rset.getString(5), XdoSARole.ROLE);
                if(!roles.contains(role)) {
                    // -1 marks an id that was not parsed. Parsing stops at the first failure, e.g.
                    // if column 2 fails, appId keeps its value while respId and secId stay -1.
                    int appId = -1;
                    int respId = -1;
                    int secId = -1;
                    try {
                        // application_id
                        appId = Integer.parseInt(rset.getString(1));
                        // responsibility_Id
                        respId = Integer.parseInt(rset.getString(2));
                        // security_group_id
                        secId = Integer.parseInt(rset.getString(6));
                    } catch (Exception ex) {
                        Logger.log(this, ex, 5);
                    }
                    role.setProperty(
                        "EBS_RESP_APP_ID", appId);
                    role.setProperty(
                        "EBS_RESP_ID", respId);
                    role.setProperty(
                        "EBS_SECURITY_GROUP_ID", secId);
                    roles.addElement(role);
                }
            }
            rset.close();
            stmt.close();
            addBuiltinRoles(roles, getBuiltinRoles());
        } catch (SQLException e) {
            throw new ValidateException(e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    mAppsCtx.releaseExtraJDBCConnection(conn);
                } catch (Exception e) {
                    // ignore
                }
            }
            conn = null;
        }
        return roles;
    }


    /**
     * In impersonation mode the roles come from the tables. Otherwise they come from the session's
     * responsibilities, each carrying the same three EBS properties, and are sorted. Built-in
     * roles are added only when the session returns no responsibility array; without a session the
     * result is an empty vector.
     */
    public Vector<XdoSARole> getRoles() throws ValidateException {
        Vector<XdoSARole> roles = null;
        Vector<XdoSARole> finalroles = null;

        if (!mFndValidated) {
            throw new ValidateException("Invalid context");
        }

        if (isImpersonateMode()) {
            return getRolesInternal((String) mEnv.get(Context.SECURITY_PRINCIPAL));
        }

        if (mSession != null) {
            RespInfo[] respInfo = mSession.getResponsibilities();
            if (respInfo != null) {
                int l = respInfo.length;
                roles = new Vector<XdoSARole>(l+20);
                for (int i = 0; i < l; i++) {
                    final XdoSARole role = new XdoSARole(
                            respInfo[i].getRespKey(),
                            respInfo[i].getResponsibilityName(), "", XdoSARole.ROLE);
                    role.setProperty(
                        "EBS_RESP_ID", respInfo[i].getRespId());
                    role.setProperty(
                        "EBS_RESP_APP_ID", respInfo[i].getAppId());
                    role.setProperty(
                        "EBS_SECURITY_GROUP_ID", respInfo[i].getSecgpId());
                    roles.addElement(role);
                }
                // sort the roles
                final XdoSARole[] result =
                    roles.toArray(new XdoSARole[0]);
                Arrays.sort(result);
                finalroles = new Vector<XdoSARole>(result.length);
                for (int j = 0; j < result.length; j++) {
                    finalroles.add(result[j]);
                }
            } else {
                finalroles = new Vector<XdoSARole>(0);
                addBuiltinRoles(finalroles, getBuiltinRoles());
            }
        } else {
            finalroles = new Vector<XdoSARole>(0);
        }

        return finalroles;
    }

    /**
     * The admin credentials are ignored; the current validated context is used.
     */
    public Vector getAllRoles(final String adminuser, final String adminpassword)
            throws ValidateException {
        return getAllRoles();
    }


    /**
     * The admin credentials are ignored; this delegates to getRoles(username) with the current
     * context.
     */
    public Vector getRoles(
            final String adminuser,
            final String adminpassword,
            final String username) throws ValidateException {
        return getRoles(username);
    }


    /**
     * Requires a validated context. Returns every active user with name and encrypted password,
     * skipping any already present by equals.
     */
    public Vector getAllUsers() throws ValidateException {
        if (!mFndValidated) {
            throw new ValidateException("Invalid context");
        }

        Connection conn = null;
        final Vector users = new Vector(1000);
        try {
            conn = mAppsCtx.getExtraJDBCConnection(mAppsCtx, mAppsCtx.getSessionId());
            Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(SQL_ALL_USERS);
            while (rset.next()) {
                final XdoSAUser user =
                    new XdoSAUser(rset.getString(1),
                                               rset.getString(2));
                if(!users.contains(user)) {
                    users.addElement(user);
                }
            }
            rset.close();
            stmt.close();
        } catch (SQLException e) {
            throw new ValidateException(e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    mAppsCtx.releaseExtraJDBCConnection(conn);
                } catch (Exception e) {
                    // ignore
                }
            }
            conn = null;
        }

        return users;
    }

    public Vector getAllUsers(final String adminuser, final String adminpassword)
            throws ValidateException {
        return getAllUsers();
    }


    /**
    *  Finds the user name of the active FND user with the given user_guid.
    *
    */
    public String getUsername(final String userGUID) {
        Connection conn = null;
        String username = null;
        try {
            // create the context when validate has not been called
            if (mAppsCtx == null) {
                // No environment exists yet, so mDBC is used as the provider URL, and FND_SECURE
                // is derived the same way as in validate.
                final String sConnection =  mDBC;
                final String fndFileName =
                        EBSDataSource.getInstance().getDBCFileName();
                System.setProperty(
                    "FND_SECURE",
                    sConnection.replace(fndFileName, "")
                );
                mAppsCtx = new AppsContext(fndFileName);
            }
            // mFndValidated is not checked, so this lookup works before any login.
            conn = mAppsCtx.getExtraJDBCConnection(mAppsCtx, mAppsCtx.getSessionId());
            PreparedStatement stmt = conn.prepareStatement(SQL_SINGLE_USER_WITH_GUID);
            stmt.setString(1, userGUID.trim());
            ResultSet rset = stmt.executeQuery();
            // Only the first matching row is read; with no match the result stays null.
            if (rset.next()) {
                username = rset.getString(1);
            }
            rset.close();
            stmt.close();
        } catch (SQLException e) {
            throw new ValidateException(e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    mAppsCtx.releaseExtraJDBCConnection(conn);
                } catch (Exception e) {
                    // ignore
                }
            }
            conn = null;
        }

        return username;
    }


    /**
    *  Finds an active FND user by name, ignoring case, and keeps its user id.
    *
    */
    private XdoSAUser getSingleUser(final String username)
    throws ValidateException {

        Connection conn = null;
        XdoSAUser user = null;
        try {
            // mAppsCtx must already exist; validate creates it before calling here.
            conn = mAppsCtx.getExtraJDBCConnection(mAppsCtx, mAppsCtx.getSessionId());
            PreparedStatement stmt = conn.prepareStatement(SQL_SINGLE_USER);
            // Only trimmed here, since the query upper-cases both sides.
            stmt.setString(1, username.trim());
            ResultSet rset = stmt.executeQuery();
            if (rset.next()) {
                user = new XdoSAUser(rset.getString(1),
                                                  rset.getString(2));
                // Side effect: stores USER_ID as mUserId, which validate then replaces on success.
                mUserId = rset.getString(3);
            }
            rset.close();
            stmt.close();
        } catch (SQLException e) {
            throw new ValidateException(e.getMessage());
        } finally {
            if (conn != null) {
                try {
                    mAppsCtx.releaseExtraJDBCConnection(conn);
                } catch (Exception e) {
                    // ignore
                }
            }
            conn = null;
        }
        return user;
    }


    /**
     * Clears only the validation flag. Afterwards the readers throw and getAppsContext and
     * getUserId return null, while mAppsCtx itself is kept.
     */
    public void close() throws ValidateException {
        try {
            mFndValidated = false;
            if (mAppsCtx != null) {
                // Do not close mAppsCtx here
            }
        } catch(final Exception e) {
            throw new ValidateException(e.getMessage());
        }
    }

    /**
     * Null unless the last validate succeeded and close has not run since.
     */
    public AppsContext getAppsContext() {
        if (mFndValidated) {
            return mAppsCtx;
        } else {
            return null;
        }
    }

    /**
     * Null under the same condition as getAppsContext.
     */
    public String getUserId()
    {
        if (mFndValidated)
            return mUserId;
        else
            return null;
    }

    public boolean isValidated() {
        return mFndValidated;
    }
}
