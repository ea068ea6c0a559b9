/*
 * Service for HTTP data sources, the only type the shared updateDataSource accepts. It turns an
 * HttpDataSourceDto into an HTTPDataSource carrying the connection and credential fields.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.HttpDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.HTTPDataSource;

public class HttpDataSourceService extends AbstractDataSourceService {

    public HttpDataSourceService(){
        super(DataSourceTypesEnum.http);
    }
    
    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        HttpDataSourceDto dataSourceDTO = (HttpDataSourceDto)dto;
        HTTPDataSource ds = (HTTPDataSource)DataSourceUtil.getNewDataSource("http", null, null);
        // The name goes in through setNewName; updateDataSource also sets the current name
        // afterwards.
        ds.setNewName(dataSourceDTO.getDataSourceName());
        // Protocol, server, port, realm and credentials are copied as given, with no checking
        // here.
        ds.setProtocol(dataSourceDTO.getServerProtocol());
        ds.setServer(dataSourceDTO.getServer());
        ds.setPort(dataSourceDTO.getPort());
        ds.setRealm(dataSourceDTO.getRealm());
        ds.setUsername(dataSourceDTO.getUserName());
        ds.setPassword(dataSourceDTO.getPassword());
        return ds;
    }
}
