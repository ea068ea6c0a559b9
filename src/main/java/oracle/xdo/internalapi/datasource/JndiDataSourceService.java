/*
 * Service for JNDI data sources. It turns a JndiDataSourceDto into a JNDIDataSource holding the
 * JNDI name to look up, the pre- and post-processing functions and the proxy authentication flag.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.JndiDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.JNDIDataSource;

public class JndiDataSourceService extends AbstractDataSourceService {

    public JndiDataSourceService(){
        super(DataSourceTypesEnum.jndi);
    }

    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        JndiDataSourceDto dataSourceDTO = (JndiDataSourceDto)dto;
        // Created with no driver or OLAP type, as for every type except JDBC and OLAP.
        JNDIDataSource ds = (JNDIDataSource)DataSourceUtil.getNewDataSource("jndi", null, null);
        ds.setNewName(dataSourceDTO.getDataSourceName());
        ds.setJndiName(dataSourceDTO.getJndiName());
        ds.setPreProcess(dataSourceDTO.getPreProcessFunc());
        ds.setPostProcess(dataSourceDTO.getPostProcessFunc());
        // The boolean flag is stored as the string "true" or "false".
        ds.setProxyAuthentication(Boolean.toString(dataSourceDTO.isProxyAuthEnabled()));
        return ds;
    }
}
