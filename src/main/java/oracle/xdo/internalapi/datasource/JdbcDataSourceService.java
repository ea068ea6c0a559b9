/*
 * Service for JDBC data sources. It converts a JdbcDataSourceDto into a JDBCDataSource with
 * connection, credential, pre- and post-processing and optional backup connection settings.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.JdbcDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.JDBCDataSource;

public class JdbcDataSourceService extends AbstractDataSourceService {

    public JdbcDataSourceService(){
        super(DataSourceTypesEnum.jdbc);
    }

    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        JdbcDataSourceDto dataSourceDTO = (JdbcDataSourceDto)dto;
        // The driver class is passed to getNewDataSource and is also set on the object below.
        JDBCDataSource ds = (JDBCDataSource)DataSourceUtil.getNewDataSource("jdbc", dataSourceDTO.getJdbcDriverClass(), null);
        ds.setNewName(dataSourceDTO.getDataSourceName());
        ds.setUsername(dataSourceDTO.getJdbcUserName());
        ds.setPassword(dataSourceDTO.getJdbcPassword());
        ds.setDriverType(dataSourceDTO.getJdbcDriverType());
        ds.setDriver(dataSourceDTO.getJdbcDriverClass());
        ds.setUrl(dataSourceDTO.getJdbcURL());
        ds.setPreProcess(dataSourceDTO.getPreProcessFunc());
        ds.setPostProcess(dataSourceDTO.getPostProcessFunc());
        // The boolean flag is stored as the string "true" or "false".
        ds.setProxyAuthentication(Boolean.toString(dataSourceDTO.isProxyAuthEnabled()));
        // Backup URL and credentials are copied only when the backup is enabled. Otherwise those
        // fields keep whatever values the new object was created with.
        if (dataSourceDTO.isBackupDataSourceEnabled()) {
            ds.setDataGuardUrl(dataSourceDTO.getBackupJDBCURL());
            ds.setDataGuardUsername(dataSourceDTO.getBackupJDBCUserName());
            ds.setDataGuardPassword(dataSourceDTO.getBackupJDBCPassword());
        }
        return ds;
    }
}
