/*
 * Holds the settings of an application datasource of type "oapp" and exposes them through plain
 * accessors. Connection, OLAP and JNDI operations are not supported: they do nothing or return
 * null, and the OLAP call throws. testConnection copies the name, host, authentication type and
 * credentials, plus the current request user's name, into an OrclAppConnection and lets
 * OrclAppUtil test it. setPolicies reduces policies to the names of their role subjects.
 */
package oracle.xdo.servlet.data;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.orclapp.OrclAppConnection;
import oracle.xdo.dataengine.orclapp.OrclAppUtil;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.Policy;
import oracle.xdo.servlet.security.Subject;
import oracle.xdo.servlet.security.XDOPrincipal;

public class OracleAppDataSource extends AbstractDataSource {
    /**
     * The only two values setAuthType accepts.
     */
    public static final String AUTH_TYPE_STATIC = "DEFAULT_ENTERED";
    public static final String AUTH_TYPE_ACTIVE = "ACTIVE_USER";

    private String name;
    private String newName;
    private String host;
    private String description;
    private String userName;
    private String password;
    private String authType;

    private String[] rolenames;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNewName() {
        return newName;
    }

    @Override
    public void setNewName(String name) {
        this.newName = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthType() {
        return authType;
    }

    /**
     * Throws a plain Exception for any other value, including null, and leaves the previous
     * authType unchanged.
     */
    public void setAuthType(String authType) throws Exception {
        if (!AUTH_TYPE_STATIC.equals(authType) && !AUTH_TYPE_ACTIVE.equals(authType))
            throw new Exception("Bad Oracle Application Authentication type, only accept static or active");
        this.authType = authType;
    }

    public String[] getRolenames() {
        return rolenames;
    }

    public void setRolenames(String[] rolenames) {
        this.rolenames = rolenames;
    }

    @Override
    public Object getOlapConnection() throws DataException {
        // Always fails, so a caller asking this datasource for OLAP gets a DataException instead
        // of a connection.
        throw new DataException("Oracle Application Data Source doesn't support OLAP connection");
    }

    @Override
    public void closeOlapConnection(Object conn) {

    }

    @Override
    public void releaseConnection(Connection conn) {

    }

    @Override
    public InitialContext getInitialContext() throws NamingException {
        return null;
    }

    @Override
    public void closeContext(InitialContext context) throws NamingException {

    }

    @Override
    public String getType() {
        return "oapp";
    }

    /**
     * Not supported by this datasource; always returns null.
     */
    @Override
    protected Connection getConnectionInternally() throws DataException {
        return null;
    }

    /**
     * Always false, regardless of environment.
     */
    public static boolean isOACEnabled() {
        return false;
    }

    public boolean testConnection() throws XDOException {
        OrclAppConnection oconn = new OrclAppConnection();
        oconn.setName(getName());
        oconn.setUrl(getHost());
        oconn.setAuthType(getAuthType());
        oconn.setUsername(getUserName());
        oconn.setPassword(getPassword());

        // GlobalUser must hold an XDOPrincipal for the current thread. Its name, not its original
        // name, is sent as the user name.
        XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
        String xdoUserName = user.getName();
        oconn.setXdoUsername(xdoUserName);

        return OrclAppUtil.testConnection(oconn);
    }

    /**
     * A null or empty list sets rolenames to null rather than to an empty array. Otherwise every
     * role subject of every policy is collected in order. Non-role subjects and roles with empty
     * names are skipped, but duplicates are kept: roles A and A plus a user subject give ["A",
     * "A"].
     */
    public void setPolicies(ArrayList<Policy> policies) {
        if (null == policies || 0 == policies.size()) {
            this.rolenames = null;
            return;
        }
        List<String> rnList = new ArrayList<String>();
        for (Policy p : policies) {
            Subject[] subs = p.getSubjects();
            for (int i = 0; i < subs.length; i++) {
                if (subs[i].isRole() && !subs[i].getName().isEmpty())
                    rnList.add(subs[i].getName());
            }
        }
        // A non-empty list without any role subjects yields an empty array, not null.
        this.rolenames = rnList.toArray(new String[] {});
    }

}
