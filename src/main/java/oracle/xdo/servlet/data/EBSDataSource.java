/*
 * Supplies JDBC connections and per-session security context for users who carry an AppsContext
 * object. A singleton, rebuilt on demand, finds the .dbc connection configuration file when it is
 * constructed. With a file-based config provider it uses that file's path; otherwise it copies the
 * resource into a temporary .dbc file. getConnection reapplies the user's cached responsibility
 * and borrows an extra JDBC connection from the AppsContext. If the current application has a row
 * in FND_MO_PRODUCT_INIT, it also runs MO_GLOBAL.INIT and sets the org policy context on that
 * connection; closeConnection hands the connection back. The responsibility setters resolve ids
 * through SQL and store the current responsibility key and application short name as user
 * properties, which later getConnection calls read.
 */
package oracle.xdo.servlet.data;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import oracle.apps.fnd.common.AppsContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileConfigProvider;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.security.DirectoryUser;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;

public class EBSDataSource extends JDBCDataSource {

    /**
     * Created when the class loads; destroy clears it and getInstance then builds a new one, which
     * reruns the constructor's .dbc lookup each time.
     */
    private static EBSDataSource s_instance = new EBSDataSource();
    /**
     * Guards s_instance in both getInstance and destroy, so the check-and-create in getInstance
     * cannot race with a reset.
     */
    protected final static Object s_dataSourceLock = new Object();

    public static final String DEFAULT_DBC_FILE_NAME = "fndsecurity.dbc";

    /**
     * Each :n placeholder is bound by its position index through setString, setInt or setNull, not
     * by name.
     */
    private static final String MO_GLOBAL_INIT =
            "{call MO_GLOBAL.INIT(:1)}";
    private static final String MO_SET_ORG_CONTEXT =
            "{call MO_GLOBAL.SET_POLICY_CONTEXT(:1, :2)}";
    private static final String MO_ORG_ACCESS =
            "SELECT ORGANIZATION_ID,ORGANIZATION_NAME " +
                    "FROM MO_GLOB_ORG_ACCESS_TMP ORDER BY ORGANIZATION_NAME";
    private static final String APP_SHORT_NAME =
            "SELECT APPLICATION_SHORT_NAME " +
                    "FROM FND_APPLICATION " +
                    "WHERE APPLICATION_ID = :1";

    /**
     * Returns the ids for one user name and one responsibility key. Only rows whose user,
     * assignment and responsibility are active today are kept, where a null END_DATE counts as
     * open-ended, and the responsibility version must be W or 4. The caller reads only the first
     * row, so ORDER BY APPLICATION_ID decides which match wins when the key occurs under several
     * applications.
     */
    private static final String SQL_USER_ROLE =
            "SELECT F.USER_ID,R.RESPONSIBILITY_ID,R.APPLICATION_ID," +
                    "U.SECURITY_GROUP_ID " +
                    "FROM FND_USER F, FND_RESPONSIBILITY_VL R, " +
                    "FND_USER_RESP_GROUPS U, FND_SECURITY_GROUPS S " +
                    "WHERE F.USER_NAME = :1 AND R.RESPONSIBILITY_KEY = :2 " +
                    "AND F.USER_ID = U.USER_ID AND " +
                    "SYSDATE BETWEEN F.START_DATE AND " +
                    "NVL(F.END_DATE, SYSDATE) AND " +
                    "SYSDATE BETWEEN U.START_DATE AND " +
                    "NVL(U.END_DATE, SYSDATE) AND " +
                    "R.APPLICATION_ID = U.RESPONSIBILITY_APPLICATION_ID " +
                    "AND R.RESPONSIBILITY_ID = U.RESPONSIBILITY_ID AND " +
                    "R.VERSION IN ('W','4') AND " +
                    "SYSDATE BETWEEN R.START_DATE AND " +
                    "NVL(R.END_DATE, SYSDATE) AND " +
                    "U.SECURITY_GROUP_ID IN (-1, S.SECURITY_GROUP_ID) " +
                    "AND S.SECURITY_GROUP_ID >= 0 " +
                    "ORDER BY R.APPLICATION_ID";

    /**
     * Uses the same activity and version filters as SQL_USER_ROLE but without the key filter,
     * listing key and name pairs ordered by application and then key.
     */
    private static final String SQL_USER_ROLES =
            "SELECT R.RESPONSIBILITY_KEY,RESPONSIBILITY_NAME " +
                    "FROM FND_USER F, FND_RESPONSIBILITY_VL R, " +
                    "FND_USER_RESP_GROUPS U, " +
                    "FND_SECURITY_GROUPS S " +
                    "WHERE F.USER_NAME = :1 AND " +
                    "F.USER_ID = U.USER_ID AND " +
                    "SYSDATE BETWEEN F.START_DATE AND " +
                    "NVL(F.END_DATE, SYSDATE) AND " +
                    "SYSDATE BETWEEN U.START_DATE AND " +
                    "NVL(U.END_DATE, SYSDATE) AND " +
                    "R.APPLICATION_ID = U.RESPONSIBILITY_APPLICATION_ID " +
                    "AND R.RESPONSIBILITY_ID = U.RESPONSIBILITY_ID AND " +
                    "R.VERSION IN ('W','4') AND " +
                    "SYSDATE BETWEEN R.START_DATE AND " +
                    "NVL(R.END_DATE, SYSDATE) AND " +
                    "U.SECURITY_GROUP_ID IN (-1, S.SECURITY_GROUP_ID) " +
                    "AND S.SECURITY_GROUP_ID >= 0 " +
                    "ORDER BY R.APPLICATION_ID,R.RESPONSIBILITY_KEY";

    /**
     * Only the presence of a row matters; no column of the result is read.
     */
    private static final String CHECK_MO_ENABLED =
            "SELECT * " +
                    "FROM FND_MO_PRODUCT_INIT " +
                    " WHERE APPLICATION_SHORT_NAME = :1";

    /**
     * Absolute path of the .dbc file. It stays null when the resource is missing, the temp file
     * cannot be created, or the copy throws, because the constructor logs and swallows every
     * exception.
     */
    private String mDBC;

    public static EBSDataSource getInstance() {
        synchronized (s_dataSourceLock) {
            if (s_instance == null) {
                s_instance = new EBSDataSource();
            }
            return s_instance;
        }
    }

    /**
     * Only drops the shared reference; callers already holding the old instance keep using it, and
     * the next getInstance builds a fresh one.
     */
    public static void destroy() {
        synchronized (s_dataSourceLock) {
            s_instance = null;
        }
    }

    // private constructor to create a singleton instance of this class
    private EBSDataSource() {
        // Resolves mDBC once per instance; the resource is looked up under /Security/ using the
        // name from getDBCFileName.
        File tempFile = null;
        File dbcFile = null;
        try {
            String fileName = getDBCFileName();
            ConfigProvider config = GlobalContext.getConfigProvider();
            Resource resource = config.getResource(
                    "/Security/" +
                            fileName);

            // A file-based provider already holds the resource on disk, so its path is used as is;
            // any other provider's content must be copied out first.
            if ((config instanceof FileConfigProvider) &&
                    (resource != null)) {
                // resource is FileResource
                mDBC = resource.getAbsolutePath();
            } else if (resource != null) {
                // resource is not FileResource
                InputStream is = null;
                OutputStream dbcFileOut = null;

                // copy the resource into a temporary .dbc file
                tempFile = TemporaryStorage.getFile();
                // createNewFile returns false when the file already exists, in which case nothing
                // is copied and mDBC stays null.
                if ((tempFile != null) && (tempFile.createNewFile() == true)) {
                    try {
                        is = resource.getInputStream();
                        // change extension from .tmp to .dbc
                        String tempFilePath = tempFile.getAbsolutePath();
                        // Drops the last four characters and appends .dbc, so /a/x123.tmp becomes
                        // /a/x123.dbc. That is a second file; tempFile itself stays empty.
                        dbcFile =
                                new File(tempFilePath.substring(0, tempFilePath.length() -
                                        4) +
                                        ".dbc");
                        dbcFileOut =
                                new BufferedOutputStream(new FileOutputStream(dbcFile));
                        IOUtil.readWrite(is, dbcFileOut);
                        mDBC = dbcFile.getAbsolutePath();
                    } finally {
                        // Both streams are closed whether the copy succeeded or threw.
                        IOUtil.closeInputStream(is);
                        IOUtil.closeOutputStream(dbcFileOut);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure here only leaves mDBC null; the later mDBC.replace in getAppsContext then
            // throws, is logged there, and yields a null context.
            Logger.log(this, ex, 5);
        }
    }

    /**
     * Get the database connection configuration file (*.dbc) name
     */
    public String getDBCFileName() {
        String fileName =
                GlobalContext.getProperty("EBS_DBC_FILENAME");
        // A missing or empty EBS_DBC_FILENAME property falls back to fndsecurity.dbc; the name is
        // read fresh on every call.
        if (fileName == null || "".equals(fileName)) {
            fileName = DEFAULT_DBC_FILE_NAME;
        }

        return fileName;
    }

    /**
     * Get *.dbc file path for AppsContext.
     */
    public String getDBCFilePath() {
        return mDBC;
    }

    /**
     * Get jdbc connection as proxy user.
     */
    public java.sql.Connection getConnection(XDOPrincipal user) {
        // conn stays null unless the user carries an AppsContext under EBS_APPS_CONTEXT.
        Connection conn = null;
        Object appsCtx = user.getThridPartySecurityObject("EBS_APPS_CONTEXT");
        String currentResp = user.getProperty("EBS_CURRENT_RESP");

        // Set security context
        if (appsCtx != null && appsCtx instanceof AppsContext) {
            if (currentResp != null && !"".equals(currentResp)) {
                // Goes through the static setSecurityContext and then the singleton, which borrows
                // and releases its own connection. That path acts on the thread's GlobalUser
                // rather than on this user argument.
                setSecurityContext(user, currentResp);
            }
            conn = ((AppsContext) appsCtx).getExtraJDBCConnection();
        }

        //check if mo is enabled product
        String currentApp = user.getProperty("EBS_CURRENT_APP_NAME");
        // These steps run even when conn is null; isMOEabledProduct then catches the resulting
        // exception, logs it and returns false, so MO setup is skipped.
        if (currentApp != null && !"".equals(currentApp) &&
                isMOEabledProduct(conn, currentApp)) {
            // MO_GLOBAL.INIT must run before the policy context is set, so this order matters.
            initMO(conn, currentApp);
            //set org context
            String currentOrg =
                    user.getProperty("EBS_CURRENT_ORG");
            if (currentOrg != null && !"".equals(currentOrg)) {
                setMOOrgContext(conn, currentOrg);
            }
        }
        // The caller must return the connection through closeConnection(user, conn) so that an
        // AppsContext-owned connection goes back to its owner.
        return conn;
    }

    /**
     * Close the jdbc connection that was used as proxy user.
     *
     * @param user
     * @param conn
     */
    public void closeConnection(XDOPrincipal user, Connection conn) {
        Object appsCtx = user.getThridPartySecurityObject("EBS_APPS_CONTEXT");
        // A connection borrowed from an AppsContext is released back to it; without an AppsContext
        // the connection is closed directly.
        if (conn != null && appsCtx != null && appsCtx instanceof AppsContext) {
            ((AppsContext) appsCtx).releaseExtraJDBCConnection(conn);
        } else {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                    Logger.log(this, ex, 5);
                }
            }
        }
    }

    /**
     * create AppsContext.
     */
    private AppsContext getAppsContext() {
        AppsContext appsCtx = null;
        try {
            String dbcFileName = getDBCFileName();
            // FND_SECURE is set to the directory of the .dbc file, so /a/b/fndsecurity.dbc yields
            // /a/b/. The AppsContext is then built from the bare file name. This system property
            // is JVM-wide, and replace removes every occurrence of the name in the path.
            System.setProperty("FND_SECURE",
                    mDBC.replace(dbcFileName, ""));
            appsCtx = new AppsContext(dbcFileName);
        } catch (Exception ex) {
            Logger.log(this, ex, 5);
        }
        return appsCtx;
    }

    /**
     * Set current user's current security context by caching given roleName.
     *
     * @param roleName XdoSARole
     * @return true if succeeded. otherwise false.
     * @see XdoSARole#getName
     */
    public static boolean setSecurityContext(XDOPrincipal user,
                                             String roleName) {

        // Returns false for a null user or role; nothing is changed in that case.
        if (user == null || roleName == null) {
            return false;
        }
        // The key is stored before the lookup, so it remains set even when the role is not found
        // and false is returned.
        user.setProperty("EBS_CURRENT_RESP", roleName);
        String displayName =
                user.getRoleDisplayNames().get(roleName);
        // The cast requires a DirectoryUser; any other principal type throws ClassCastException,
        // which this method does not catch.
        Vector<XdoSARole> roles = ((DirectoryUser) user).getRoles();
        XdoSARole[] result =
            roles.toArray(new XdoSARole[0]);
        // binarySearch needs the array sorted with the same ordering it compares by. The probe
        // carries the role name and the display name taken from getRoleDisplayNames.
        Arrays.sort(result);
        XdoSARole target = new XdoSARole(roleName, displayName, "", 0);
        int curRoleIdx = Arrays.binarySearch(result, target);

        // A negative index means no matching role, so no context is applied.
        if (curRoleIdx >= 0) {
            // The three role properties must hold Integer values; a missing one fails on unboxing.
            int appId =
                (Integer) result[curRoleIdx].getProperty("EBS_RESP_APP_ID");
            int respId =
                    (Integer) result[curRoleIdx].getProperty("EBS_RESP_ID");
            int secId =
                    (Integer) result[curRoleIdx].getProperty("EBS_SECURITY_GROUP_ID");
            // Delegates to the singleton, which acts on the thread's GlobalUser rather than on the
            // user passed in here.
            EBSDataSource.getInstance().setSecurityContext(appId, respId, secId);
            return true;
        } else {
            return false;
        }
    }

    public boolean setSecurityContext(int respApplicationId,
                                      int responsibilityId,
                                      int securityGroupId) {
        AppsContext appsContext = null;
        Connection conn = null;
        try {
            // The user comes from the current thread, not from a parameter, so callers must have
            // set GlobalUser first.
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            // A missing or non-numeric EBS_USER_ID throws inside parseInt; that is caught below
            // and the method returns false.
            String userId = user.getProperty("EBS_USER_ID");
            appsContext =
                    (AppsContext) user.getThridPartySecurityObject("EBS_APPS_CONTEXT");
            conn = appsContext.getExtraJDBCConnection();
            // AppsContext takes responsibilityId before the application id, which is the reverse
            // of this method's parameter order.
            boolean result =
                    appsContext.setSecurityContext(Integer.parseInt(userId),
                            responsibilityId,
                            respApplicationId,
                            securityGroupId,
                            conn);

            // The short name is stored so that getConnection can run its MO check for the current
            // application.
            String appShortName =
                    getApplicationShortName(conn, respApplicationId);
            if (appShortName != null) {
                user.setProperty("EBS_CURRENT_APP_NAME", appShortName);
            }

            // These profile values are read after the context switch; the returned values are
            // discarded here.
            appsContext.getProfileStore().getProfile("ICX_ACCESSIBILITY_FEATURES");
            appsContext.getProfileStore().getProfile("ICX_LANGUAGE");
            appsContext.getProfileStore().getProfile("ICX_TERRITORY");
            appsContext.getProfileStore().getProfile("ICX_DATE_FORMAT_MASK");
            appsContext.getProfileStore().getProfile("ICX_NUMERIC_CHARACTERS");
            appsContext.getProfileStore().getProfile("MO_ORG_ID");

            // The finally block still releases conn after this return.
            return result;

        } catch (Exception ex) {
            Logger.log(this, ex, 5);
        } finally {
            if (appsContext != null) {
                if (conn != null) {
                    appsContext.releaseExtraJDBCConnection(conn);
                }
            }
        }
        return false;
    }

    // Call MO_GLOBAL.init('appl_shortname')
    public static void initMO(Connection myConnection, String shortName) {
        CallableStatement myCall = null;
        try {
            // SQL errors are logged, not thrown, so the caller carries on with a session in which
            // MO was not initialised.
            myCall = myConnection.prepareCall(MO_GLOBAL_INIT);
            myCall.setString(1, shortName);
            myCall.execute();

        } catch (SQLException se) {
            Logger.log("EBSDataSource.initMO", se, 5);
        } finally {
            try {
                if (myCall != null)
                    myCall.close();
            } catch (SQLException se) {
                Logger.log("EBSDataSource.initMO", se, 5);
            }

        }
    }

    // Call MO_GLOBAL.SET_POLICY_CONTEXT(mode, orgId) which sets session org
    // context.
    // mode:
    // 'S' Single Org Context
    // 'M' Multi Org Context, used when orgId is "-1"
    private static void setMOOrgContext(Connection myConnection,
                                        String orgId) {

        // Nothing is done for a null connection or a null org id.
        if (myConnection == null) {
            return;
        } else if (orgId == null) {
            return;
        }
        CallableStatement cs = null;
        String mode;
        try {
            cs = myConnection.prepareCall(MO_SET_ORG_CONTEXT);
            mode = "S";
            // The org id "-1" selects multi-org mode with a NULL org; any other value, such as
            // "204", selects mode S with org 204.
            if ("-1".equals(orgId)) {
                mode = "M";
            }
            cs.setString(1, mode);
            if ("S".equals(mode)) {
                // A non-numeric orgId throws NumberFormatException, which is not an SQLException,
                // so it propagates after the finally block closes cs.
                cs.setInt(2, Integer.parseInt(orgId));
            } else if ("M".equals(mode)) {
                cs.setNull(2, java.sql.Types.NUMERIC);
            }
            cs.execute();
        } catch (SQLException se) {
            Logger.log("EBSDataSource.setMOOrgContext", se, 5);
        } finally {
            try {
                if (cs != null)
                    cs.close();
            } catch (SQLException se) {
                Logger.log("EBSDataSource.setMOOrgContext", se, 5);

            }
        }


        return;
    }

    public static boolean isMOEabledProduct(Connection myConnection,
                                            String productShortName) {
        ResultSet rsetMOCheck = null;
        PreparedStatement stmtMOCheck = null;
        try {

            // Any failure, including a null connection, is caught and treated as "not enabled".
            stmtMOCheck =
                    myConnection.prepareStatement(CHECK_MO_ENABLED);
            stmtMOCheck.setString(1, productShortName);
            rsetMOCheck = stmtMOCheck.executeQuery();
            // One row is enough to return true; the finally block still closes the statement and
            // the result set.
            if (rsetMOCheck.next()) {
                return true;
            }

        } catch (Exception ex) {
            Logger.log("EBSDataSource.getApplicationShortName", ex,
                    5);
        } finally {
            try {
                if (stmtMOCheck != null) {
                    stmtMOCheck.close();
                }
                if (rsetMOCheck != null) {
                    rsetMOCheck.close();
                }
            } catch (SQLException se) {
                Logger.log("EBSDataSOurce.isMOEabledProduct", se, 5);
            }
        }
        // Reached when no row is found or an exception was logged.
        return false;

    }

    //MO_ORG_ACCESS
    public static Hashtable<Integer, String> getOrganizations(Connection myConnection) {
        Hashtable<Integer, String> ht = null;
        ResultSet rsetOrg = null;
        PreparedStatement stmtOrg = null;
        try {

            stmtOrg =
                    myConnection.prepareStatement(MO_ORG_ACCESS);
            rsetOrg = stmtOrg.executeQuery();
            // The initial capacity comes from the column count (two), not the row count; the
            // Hashtable grows as rows are added.
            int count = rsetOrg.getMetaData().getColumnCount();
            if (count > 0) {
                ht = new Hashtable<>(count);
            }
            // Maps organization id to name. A duplicate id keeps the last name read, and the
            // Hashtable does not preserve the ORDER BY order.
            while (rsetOrg.next()) {
                ht.put(rsetOrg.getInt(1),
                        rsetOrg.getString(2));
            }

        } catch (Exception ex) {
            Logger.log("EBSDataSource.getOrganization", ex, 5);
        } finally {
            try {
                if (stmtOrg != null) {
                    stmtOrg.close();
                }
                if (rsetOrg != null) {
                    rsetOrg.close();
                }

            } catch (SQLException se) {
                Logger.log("EBSDataSource.getOrganizations", se, 5);
            }
        }

        // Returns null if the query failed before the table was created.
        return ht;

    }

    /**
     * Returns null when no FND_APPLICATION row matches or the lookup fails.
     */
    private static String getApplicationShortName(Connection myConnection,
                                                  int appId) {
        ResultSet rsetAppName = null;
        PreparedStatement stmtAppName = null;
        String shortName;
        try {

            stmtAppName =
                    myConnection.prepareStatement(APP_SHORT_NAME);
            stmtAppName.setInt(1, appId);
            rsetAppName = stmtAppName.executeQuery();
            if (rsetAppName.next()) {
                shortName = rsetAppName.getString(1);
                return shortName;
            }

        } catch (Exception ex) {
            Logger.log("EBSDataSource.getApplicationShortName", ex,
                    5);
        } finally {
            try {
                if (stmtAppName != null) {
                    stmtAppName.close();
                }
                if (rsetAppName != null) {
                    rsetAppName.close();
                }
            } catch (SQLException se) {
                Logger.log("EBSDataSOurce.getApplicationShortName", se,
                        5);
            }
        }
        return null;
    }

    public boolean setSecurityContext(AppsContext appsContext,
                                      String responsibilityKey) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            // Borrows a connection bound to this context's session id; it is released in the
            // finally block.
            conn =
                    appsContext.getExtraJDBCConnection(appsContext, appsContext.getSessionId());
            stmt = conn.prepareStatement(SQL_USER_ROLE);
            XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
            // The responsibility key is stored before the lookup, so it stays set even if no
            // matching row is found.
            user.setProperty("EBS_CURRENT_RESP", responsibilityKey);
            String name = user.getName();
            // Both binds are trimmed and upper-cased, so " sysadmin " matches SYSADMIN.
            stmt.setString(1, name.trim().toUpperCase());
            stmt.setString(2, responsibilityKey.trim().toUpperCase());
            rset = stmt.executeQuery();
            String userId = null;
            String respId = null;
            String respAppId = null;
            String securityGroupId = null;
            // Only the first row is read; see the ORDER BY in SQL_USER_ROLE for which one that is.
            if (rset.next()) {
                userId = rset.getString(1);
                respId = rset.getString(2);
                respAppId = rset.getString(3);
                securityGroupId = rset.getString(4);
            }
            // Without a complete row the method falls through and returns false.
            if (userId != null &&
                    respId != null &&
                    respAppId != null &&
                    securityGroupId != null) {
                boolean result =
                        appsContext.setSecurityContext(Integer.parseInt(userId),
                                Integer.parseInt(respId),
                                Integer.parseInt(respAppId),
                                Integer.parseInt(securityGroupId),
                                conn);
                String appShortName =
                        getApplicationShortName(conn, Integer.parseInt(respAppId));
                if (appShortName != null) {
                    user.setProperty("EBS_CURRENT_APP_NAME", appShortName);
                }
                return result;
            }

        } catch (Exception e) {
            Logger.log(this, e, 5);
        } finally {
            // Closes the result set, then the statement, then releases the connection; any failure
            // here is only logged.
            try {
                if (rset != null) {
                    rset.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (conn != null) {
                    appsContext.releaseExtraJDBCConnection(conn);
                }
            } catch (Exception ex) {
                Logger.log(this, ex, 5);
            }

        }
        return false;
    }

    /**
     * Builds a new AppsContext on every call. Returns null when creation or the responsibility
     * lookup fails, so callers get either a configured context or nothing.
     */
    public AppsContext getAppsContext(String responsibilityKey) {
        AppsContext appsCtx = null;
        try {
            appsCtx = getAppsContext();
            if (!setSecurityContext(appsCtx, responsibilityKey)) {
                return null;
            }

        } catch (Exception ex) {
            Logger.log(this, ex, 5);
            return null;
        }
        return appsCtx;
    }

    /**
     * A null conn is ignored. appsContext must not be null, or the release throws, and that
     * exception is only logged.
     */
    public void closeConnection(AppsContext appsContext,
                                Connection conn) {
        if (conn != null) {
            try {
                appsContext.releaseExtraJDBCConnection(conn);
            } catch (Exception ex) {
                Logger.log(this, ex, 5);
            }

        }
    }

}
