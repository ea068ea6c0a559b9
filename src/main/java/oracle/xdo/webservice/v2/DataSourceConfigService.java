/*
 * Exposes create, get and delete operations for JDBC, JNDI, file, LDAP, OLAP, web services and
 * HTTP data sources, plus an update operation for HTTP only, each run under an administrator's
 * credentials. Every method follows the same sequence: log entry, reject a null attribute list for
 * create and update, open a ProvisioningSession through the impl, delegate to the matching execute
 * method with a fixed DataSourceTypesEnum constant, and log out in a finally block. The only state
 * is the impl delegate, built once per instance and shared by every call. Results come back from
 * the impl unchanged, except that get results are wrapped in a BIPAttributeList.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.server.ProvisioningSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

public class DataSourceConfigService {

    /**
     * Single delegate for login and the typed data source work; the constructor assigns it, so no
     * method has to check it for null.
     */
    private DataSourceConfigServiceImpl impl = null;

    public DataSourceConfigService() {
        impl = new DataSourceConfigServiceImpl();
    }

    /**
     * A null attribute list fails with InvalidParametersException before any login, so no session
     * is opened for it. Bad credentials raise AccessDeniedException from initSession. Any failure
     * inside the create itself reaches the caller as OperationFailedException. The returned
     * boolean is whatever the JDBC data source service reports.
     */
    public boolean createJdbcDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createJdbcDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createJdbcDataSource failed: due to empty BIPAttributeList");
        }

        // The session is opened outside the try, so if login throws, the finally block never runs
        // and there is no session to log out.
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.jdbc,
                                             dataSourceAttributes.getBipAttributes(), sess);

        } finally {
            // Runs whether the create returned or threw, so a failed create still ends its
            // session.
            sess.logout();
        }

        return result;
    }

    /**
     * The name is passed through as given. The attribute array the impl returns is wrapped in a
     * new BIPAttributeList; any exception during the lookup or conversion arrives as
     * OperationFailedException instead.
     */
    public BIPAttributeList getJdbcDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getJdbcDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        // Stays null only on the exception path, where it is never returned.
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.jdbc,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Returns the boolean the JDBC service reports for the delete; the session is logged out
     * before the value is returned.
     */
    public boolean deleteJdbcDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteJdbcDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.jdbc, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Same flow as the JDBC create with the jndi type. The impl refuses any name that
     * JNDIDataSource reports as a system JNDI data source, and that refusal reaches the caller as
     * OperationFailedException.
     */
    public boolean createJndiDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createJndiDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createJndiDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            // The raw BIPAttribute array, not the list wrapper, is what the impl converts into a
            // DataSourceDto.
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.jndi,
                                             dataSourceAttributes.getBipAttributes(), sess);

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Fetches the named JNDI data source and wraps its attributes; the session is closed before
     * the wrapped result is returned.
     */
    public BIPAttributeList getJndiDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getJndiDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.jndi,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Deletes by name under the jndi type. The system JNDI name check in the impl runs only on
     * create, so this path does not consult it.
     */
    public boolean deleteJndiDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteJndiDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.jndi, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Creates a file data source. The null check guards only the list itself; the contents are
     * validated during conversion inside the impl.
     */
    public boolean createFileDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createFileDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createFileDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.file,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Reads a file data source by name; the result holds whatever attributes the conversion from
     * the DTO produced.
     */
    public BIPAttributeList getFileDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getFileDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.file,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Deletes a file data source by name and returns the service's boolean.
     */
    public boolean deleteFileDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteFileDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.file, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Creates an LDAP data source; the flow matches the other create methods, with the ldap type
     * selecting the service.
     */
    public boolean createLdapDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createLdapDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createLdapDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.ldap,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Reads an LDAP data source by name; all failures other than login are reported as
     * OperationFailedException.
     */
    public BIPAttributeList getLdapDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getLdapDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.ldap,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Deletes an LDAP data source by name; login runs first, so bad credentials stop the call
     * before the service is reached.
     */
    public boolean deleteLdapDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteLdapDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.ldap, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Creates an OLAP data source from the given attributes.
     */
    public boolean createOlapDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createOlapDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createOlapDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.olap,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Reads an OLAP data source by name and wraps its attributes in a BIPAttributeList.
     */
    public BIPAttributeList getOlapDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getOlapDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.olap,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Deletes an OLAP data source by name.
     */
    public boolean deleteOlapDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteOlapDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.olap, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Creates a web services data source; the webservices type selects the service from the
     * factory.
     */
    public boolean createWebServicesDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createWebServicesDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createWebServicesDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.webservices,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Reads a web services data source by name.
     */
    public BIPAttributeList getWebServicesDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getWebServicesDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.webservices,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Deletes a web services data source by name.
     */
    public boolean deleteWebServicesDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteWebServicesDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.webservices, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

    /**
     * Creates an HTTP data source from the given attributes.
     */
    public boolean createHttpDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::createHttpDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::createHttpDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeCreateDataSource(DataSourceTypesEnum.http,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Reads an HTTP data source by name.
     */
    public BIPAttributeList getHttpDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::getHttpDataSource Service BEGIN", 1);

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        BIPAttributeList result = null;
        try {
            result =
                    new BIPAttributeList(impl.executeGetDataSource(DataSourceTypesEnum.http,
                            dataSourceName, sess));

        } finally {
            sess.logout();
        }

        return result;
    }

    /**
     * Of all the types, only HTTP has an update operation. The whole attribute list becomes a
     * DataSourceDto that is handed to the service's update. Unlike create, the impl converts the
     * attributes outside its try block, so an exception from that conversion reaches the caller
     * without being wrapped in OperationFailedException.
     */
    public boolean updateHttpDataSource(BIPAttributeList dataSourceAttributes, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::updateHttpDataSource Service BEGIN", 1);
        if (dataSourceAttributes == null) {
            throw new InvalidParametersException(
                    "DataSourceConfigService::updateHttpDataSource failed: due to empty BIPAttributeList");
        }

        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result =
                impl.executeUpdateDataSource(DataSourceTypesEnum.http,
                                             dataSourceAttributes.getBipAttributes(), sess);
        } finally {
            sess.logout();
        }

        return result;
    }


    /**
     * Deletes an HTTP data source by name. It is the last of the per-type methods and follows the
     * same login, delegate and logout order.
     */
    public boolean deleteHttpDataSource(String dataSourceName, String adminUser,
            String adminPassword) throws OperationFailedException, AccessDeniedException,
            InvalidParametersException {
        Logger.log("DataSourceConfigService::deleteHttpDataSource Service BEGIN", 1);
        ProvisioningSession sess = impl.initSession(adminUser, adminPassword);
        boolean result = false;
        try {
            result = impl.executeDeleteDataSource(DataSourceTypesEnum.http, dataSourceName, sess);
        } finally {
            sess.logout();
        }
        return result;
    }

}
