/*
 * Service for LDAP data sources. It converts an LdapDataSourceDto into an LDAPDataSource with a
 * URL, credentials and a context factory class.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.LdapDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.LDAPDataSource;

public class LdapDataSourceService extends AbstractDataSourceService {

    public LdapDataSourceService(){
        super(DataSourceTypesEnum.ldap);
    }
 
    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        LdapDataSourceDto dataSourceDTO = (LdapDataSourceDto)dto;
        LDAPDataSource ds = (LDAPDataSource)DataSourceUtil.getNewDataSource("ldap", null, null);
        ds.setNewName(dataSourceDTO.getDataSourceName());
        // Fields are copied without validation, so null DTO values go straight to the setters.
        ds.setUrl(dataSourceDTO.getLdapURL());
        ds.setUsername(dataSourceDTO.getUserName());
        ds.setPassword(dataSourceDTO.getPassword());
        ds.setLdapFactory(dataSourceDTO.getContextFactoryClass());
        return ds;
    }
}
