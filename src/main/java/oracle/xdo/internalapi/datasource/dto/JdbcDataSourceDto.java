/*
 * Describes a JDBC data source: driver class and type, connection URL and credentials, optional
 * pre- and post-process functions, proxy authentication, and an optional backup connection.
 * toParam turns these, plus the inherited name, guest flag, allowed users and allowed roles, into
 * an XDOAttribute array whose order follows the statements in that method. Setters store values
 * unchecked; string fields default to null and boolean flags default to false. The
 * backup-datasource flag that toParam sends is derived from the backup URL.
 */
package oracle.xdo.internalapi.datasource.dto;

import oracle.xdo.internalapi.common.XDOAttribute;
import oracle.xdo.internalapi.datasource.enums.JdbcDataSourceAttributesEnum;

public class JdbcDataSourceDto extends DataSourceDto {

    private String jdbcDriverClass = null;
    private String jdbcURL = null;
    private boolean systemUser = false;
    private String jdbcUserName = null;
    private String jdbcPassword = null;
    private String jdbcDriverType = null;
    private String preProcessFunc = null;
    private String postProcessFunc = null;
    private boolean proxyAuthEnabled = false;
    private boolean backupDataSourceEnabled = false;
    /**
     * The backup URL decides the USE_BACKUP_DATASOURCE entry in toParam, where any non-empty value
     * turns that entry to "true".
     */
    private String backupJDBCURL = null;
    private String backupJDBCUserName = null;
    private String backupJDBCPassword = null;

    public String getJdbcDriverClass() {
        return jdbcDriverClass;
    }

    public void setJdbcDriverClass(String jdbcDriverClass) {
        this.jdbcDriverClass = jdbcDriverClass;
    }

    public String getJdbcURL() {
        return jdbcURL;
    }

    public void setJdbcURL(String jdbcURL) {
        this.jdbcURL = jdbcURL;
    }

    public boolean isSystemUser() {
        return systemUser;
    }

    public void setSystemUser(boolean systemUser) {
        this.systemUser = systemUser;
    }

    public String getJdbcUserName() {
        return jdbcUserName;
    }

    public void setJdbcUserName(String jdbcUserName) {
        this.jdbcUserName = jdbcUserName;
    }

    public String getJdbcPassword() {
        return jdbcPassword;
    }

    public void setJdbcPassword(String jdbcPassword) {
        this.jdbcPassword = jdbcPassword;
    }

    public String getJdbcDriverType() {
        return jdbcDriverType;
    }

    public void setJdbcDriverType(String jdbcDriverType) {
        this.jdbcDriverType = jdbcDriverType;
    }

    public String getPreProcessFunc() {
        return preProcessFunc;
    }

    public void setPreProcessFunc(String preProcessFunc) {
        this.preProcessFunc = preProcessFunc;
    }

    public String getPostProcessFunc() {
        return postProcessFunc;
    }

    public void setPostProcessFunc(String postProcessFunc) {
        this.postProcessFunc = postProcessFunc;
    }

    public boolean isProxyAuthEnabled() {
        return proxyAuthEnabled;
    }

    public void setProxyAuthEnabled(boolean proxyAuthEnabled) {
        this.proxyAuthEnabled = proxyAuthEnabled;
    }

    public boolean isBackupDataSourceEnabled() {
        return backupDataSourceEnabled;
    }

    public void setBackupDataSourceEnabled(boolean backupDataSourceEnabled) {
        this.backupDataSourceEnabled = backupDataSourceEnabled;
    }

    public String getBackupJDBCURL() {
        return backupJDBCURL;
    }

    public void setBackupJDBCURL(String backupJDBCURL) {
        this.backupJDBCURL = backupJDBCURL;
    }

    public String getBackupJDBCUserName() {
        return backupJDBCUserName;
    }

    public void setBackupJDBCUserName(String backupJDBCUserName) {
        this.backupJDBCUserName = backupJDBCUserName;
    }

    public String getBackupJDBCPassword() {
        return backupJDBCPassword;
    }

    public void setBackupJDBCPassword(String backupJDBCPassword) {
        this.backupJDBCPassword = backupJDBCPassword;
    }

    /**
     * Emits seventeen entries: eleven string values, four booleans rendered as "true" or "false",
     * and users and roles passed as lists in the third argument. The array is sized by
     * JdbcDataSourceAttributesEnum, so a new constant there needs a matching assignment here or
     * its slot stays null. Writing more entries than the enum has constants throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public XDOAttribute[] toParam() {

        XDOAttribute[] retVal =
            new XDOAttribute[JdbcDataSourceAttributesEnum.values().length];
        int i = 0;
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.DATASOURCE_NAME.name(),
                                 this.getDataSourceName(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.JDBC_DRIVER_TYPE.name(),
                                 this.getJdbcDriverType(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.JDBC_DRIVER_CLASS.name(),
                                 this.getJdbcDriverClass(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.JDBC_URL.name(), this.getJdbcURL(),
                                 null);
        // Boolean.toString renders the flag as "true" or "false" and never as null, so this entry
        // has a value even if no setter was called.
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.USE_SYSTEM_USER.name(),
                                 Boolean.toString(this.isSystemUser()), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.JDBC_USERNAME.name(),
                                 this.getJdbcUserName(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.JDBC_PASSWORD.name(),
                                 this.getJdbcPassword(), null);

        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.PRE_PROCESS_FUNCTION.name(),
                                 this.getPreProcessFunc(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.POST_PROCESS_FUNCTION.name(),
                                 this.getPostProcessFunc(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.USE_PROXY_AUTHENTICATION.name(),
                                 Boolean.toString(this.isProxyAuthEnabled()), null);
        // The URL is read once and reused for both the derived flag and the URL entry, so the two
        // agree within one call.
        String backupURL = this.getBackupJDBCURL();

        // A backup counts as present when the URL is non-null and non-empty. For example, a null
        // or "" URL yields "false", while a single space is not empty and yields "true".
        if (backupURL != null && !backupURL.isEmpty()) {
            retVal[i++] =
                    new XDOAttribute(JdbcDataSourceAttributesEnum.USE_BACKUP_DATASOURCE.name(),
                                     Boolean.TRUE.toString(), null);

        } else {
            retVal[i++] =
                    new XDOAttribute(JdbcDataSourceAttributesEnum.USE_BACKUP_DATASOURCE.name(),
                                     Boolean.FALSE.toString(), null);
        }


        // The URL is sent as is, including null or empty, whichever way the flag above went.
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.BACKUP_DATASOURCE_URL.name(),
                                 backupURL, null);

        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.BACKUP_DATASOURCE_USERNAME.name(),
                                 this.getBackupJDBCUserName(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.BACKUP_DATASOURCE_PASSWORD.name(),
                                 this.getBackupJDBCPassword(), null);
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.ALLOWED_GUEST_ACCESS.name(),
                                 Boolean.toString(this.isGuestAccessEnabled()), null);
        // This class sends allowed users as well as roles, as the OLAP class does; both lists go
        // in the third argument with a null value.
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.ALLOWED_USERS.name(), null,
                                 this.getAllowedUsers());
        retVal[i++] =
                new XDOAttribute(JdbcDataSourceAttributesEnum.ALLOWED_ROLES.name(), null,
                                 this.getAllowedRoles());
        return retVal;
    }
}
