/*
 * Implements the create, read, update and delete flow that all data source types share. Subclasses
 * supply only the conversion from a DTO to a DataSource, through populateDataSource. Writes go
 * through DataConnWriter while the lock on /DataSource/datasources.xml is held. Reads and
 * existence checks go through DataSourceAdminUtil and the DataSourceConfig from GlobalContext. The
 * dsType fixed by each subclass decides which native type lookups use and whether update is
 * allowed.
 */
package oracle.xdo.internalapi.datasource;

import java.util.Arrays;
import java.util.regex.Matcher;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.DataConnWriter;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.datasource.DataSourceAdminUtil;

public abstract class AbstractDataSourceService implements
                                                XDODataSourceService {
    /**
     * Fixed per subclass through the constructor. getDataSource and deleteDataSource map it to the
     * native type string for lookups, and updateDataSource compares it against http.
     */
    protected DataSourceTypesEnum dsType = null;
    
    public AbstractDataSourceService(DataSourceTypesEnum type) {
        dsType = type;
    }

    /**
     * Builds an unsaved DataSource from the DTO, and is called by create and update while the
     * config lock is held. Implementations cast the DTO to their own DTO class, so passing another
     * type's DTO fails with ClassCastException.
     */
    public abstract DataSource populateDataSource(final DataSourceDto dto);
    
    @Override
    public boolean createDataSource(DataSourceDto dataSourceDTO) throws DataSourceException {
        boolean retVal = false;
        // Stays null when the name is null, so the test below sends a null name to the
        // invalid-characters error instead of the duplicate check.
        Matcher m = null;
        if (dataSourceDTO.getDataSourceName() != null){
            m = UIUtils.ILLEGAL_PARAMETER_CHARACTERS_PATTERN.matcher(dataSourceDTO.getDataSourceName());
        }
            // A name passes only when it is non-null and the illegal-character pattern finds no
            // match anywhere in it.
            if (((dataSourceDTO.getDataSourceName() != null) && ((m == null) || (!m.find()))))
            {
                boolean duplicate = false;
                DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
                // Names must be unique across all kinds, not just this service's type: the name is
                // checked against the file, LDAP, OLAP, JBO, generic, WSDL and HTTP entries.
                duplicate = (config.getFileDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getLdapDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getOlapDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getJboDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getWSDLDataSource(dataSourceDTO.getDataSourceName()) != null) || (config.getHTTPDataSource(dataSourceDTO.getDataSourceName()) != null);
                
                if (duplicate)
                {
                    String[] token = { dataSourceDTO.getDataSourceName() };
                    throw new DataSourceException(new AdminException("DUPLICATE_DATA_SOURCE_EXCEPTION", 
                                                        "A data source with the name {0} already exists. Please enter another name.", 0, token));
                }
                
                FileLock lock = null;
                try
                {
                    ConfigProvider provider = GlobalContext.getConfigProvider();
                    // Everything between here and the finally block runs under this lock, so the
                    // write happens with the config file locked. A null lock means nothing is
                    // written.
                    lock = provider.getLock("/DataSource/datasources.xml");
                    if (lock == null) {
                        throw new DataSourceException(new ResourceNotFoundException("Could not write to configuration file"));
                    }
                    DataSource ds = populateDataSource(dataSourceDTO);
                    String[] allowedRoles = dataSourceDTO.getAllowedRoles();
                    String[] allowedUsers = dataSourceDTO.getAllowedUsers();
                    // The stored entry has no guest field of its own, so guest access is kept as
                    // an extra XMLP_GUEST read role. For example, roles {A, B} become {A, B,
                    // XMLP_GUEST}, and null roles become {XMLP_GUEST}.
                    if (dataSourceDTO.isGuestAccessEnabled()) {
                        
                        if (allowedRoles == null) {
                            allowedRoles = new String[] { "XMLP_GUEST" };
                        } else {
                            int size = allowedRoles.length;
                            // copyOf pads the new last slot with null, which the next line fills.
                            allowedRoles = Arrays.copyOf(allowedRoles, size + 1);
                            allowedRoles[size] = "XMLP_GUEST";
                        }
                    }
                    
                    DataConnWriter.writeDataSource(ds, allowedRoles, allowedUsers);
                    // Fetches the configuration again with the same true flag, after the write and
                    // while the lock is still held.
                    GlobalContext.getConfigProvider().getDataSourceConfig(true);
                    retVal = true;
                }
                finally
                {
                    // The lock is null when getLock failed, and then there is nothing to release.
                    if (lock != null) {
                        lock.release();
                    }
                }
            }
            else{
                // The message token lists the illegal characters in their unescaped form.
                throw new DataSourceException(new AdminException("DATA_SORUCE_INVALID_CHARACTERS", 
                                                                "The Data Source Name can not contain any of these characters ({0}).", 
                                                                0, UIUtils.ILLEGAL_PARAMETER_CHARACTERS_UNESCAPED));
            }
        // Every failure path above throws, so this is only reached with true.
        return retVal;
    }

    @Override
    public DataSourceDto getDataSource(String dataSourceName) {
        DataSourceDto result = null;
        // The lookup is restricted to this service's type, so a name held by another type is
        // reported as invalid.
        String nativeDSType = DataSourceServiceUtil.getNativeDataSourceTypefromEnum(dsType);
        DataSource currentData = DataSourceAdminUtil.getCurrentDataSource(dataSourceName, nativeDSType);
        if (currentData == null) {
            // This one is unchecked, unlike the DataSourceException used by the write methods.
            throw new XDORuntimeException("Invalid data source name '" + dataSourceName + "' of type " + dsType.name());
        }
        DataSourceConfig config = GlobalContext.getConfigProvider().getDataSourceConfig(true);
        // Permissions are read from the configuration by the stored name, not from the DataSource
        // object.
        String[] allowedUsers = config.getReadAllowedUsers(currentData.getName());
        String[] allowedRoles = config.getReadAllowedRoles(currentData.getName());
        // roles are not guaranteed to be sorted, so search linearly
        boolean allowedGuestUser = Arrays.asList(allowedRoles).contains("XMLP_GUEST");
        result = DataSourceServiceUtil.convertNativeDataSourceToDto(dsType, currentData, allowedUsers, allowedRoles, allowedGuestUser);
        return result;
    }

    @Override
    public boolean updateDataSource(DataSourceDto dataSourceDTO) throws DataSourceException {
        boolean result = false;
        // Only HTTP data sources can be updated; every other type is rejected before any lock is
        // taken.
        if(dsType != DataSourceTypesEnum.http) {
            throw new DataSourceException("Update not supported for " + dsType + " data sources");
        } else {
           FileLock lock = null;
           try {
               ConfigProvider provider = GlobalContext.getConfigProvider();
               lock = provider.getLock("/DataSource/datasources.xml");
               if (lock == null) {
                   throw new DataSourceException(new ResourceNotFoundException("Could not write to configuration file"));
               }
               DataSource ds = populateDataSource(dataSourceDTO);
               // populateDataSource sets only the new name. Update also sets the current name to
               // the same value, which create does not.
               ds.setName(dataSourceDTO.getDataSourceName());
               String[] allowedRoles = dataSourceDTO.getAllowedRoles();
               String[] allowedUsers = dataSourceDTO.getAllowedUsers();
               // As in createDataSource, guest access is stored as the XMLP_GUEST read role.
               if (dataSourceDTO.isGuestAccessEnabled()) {
                   if (allowedRoles == null) {
                       allowedRoles = new String[] { "XMLP_GUEST" };
                   } else if (!Arrays.asList(allowedRoles).contains("XMLP_GUEST")) {
                       int size = allowedRoles.length;
                       allowedRoles = Arrays.copyOf(allowedRoles, size + 1);
                       allowedRoles[size] = "XMLP_GUEST";
                   }
               }
               DataConnWriter.writeDataSource(ds, allowedRoles, allowedUsers);
               GlobalContext.getConfigProvider().getDataSourceConfig(true);
               result = true;
           }
           finally
           {
               if (lock != null) {
                   lock.release();
               }
           }
        }
        return result;
    }

    @Override
    public boolean deleteDataSource(String dataSourceName) throws DataSourceException {
        // Existence is checked for this service's type only, while the writer below deletes by
        // name alone.
        DataSource currentData = DataSourceAdminUtil.getCurrentDataSource(dataSourceName, DataSourceServiceUtil.getNativeDataSourceTypefromEnum(dsType));
        if (currentData == null) {
            throw new XDORuntimeException("data source '" + dataSourceName + "' of type " + dsType.name() + " does not exist");
        }
        try {
            DataConnWriter.deleteDataSource(dataSourceName);
        } catch (ResourceNotFoundException e) {
            // Wraps the failure in the checked exception that the interface declares.
            throw new DataSourceException(e);
        }
        // Every path that returns gives true; failures throw instead.
        return true;
    }
}
