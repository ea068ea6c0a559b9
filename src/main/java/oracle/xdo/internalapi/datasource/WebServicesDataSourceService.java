/*
 * Service for web service data sources. It converts a WebServicesDataSourceDto into a
 * WSDLDataSource, created under the type string wsdl while the enum value is webservices.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.WebServicesDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.WSDLDataSource;

public class WebServicesDataSourceService extends AbstractDataSourceService {

    public WebServicesDataSourceService(){
        super(DataSourceTypesEnum.webservices);
    }

    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        WebServicesDataSourceDto dataSourceDTO =  (WebServicesDataSourceDto)dto;
        WSDLDataSource ds = (WSDLDataSource)DataSourceUtil.getNewDataSource("wsdl", null, null);
        ds.setNewName(dataSourceDTO.getDataSourceName());
        ds.setProtocol(dataSourceDTO.getServerProtocol());
        ds.setServer(dataSourceDTO.getServer());
        ds.setPort(dataSourceDTO.getPort());
        // The DTO's URL suffix is stored as the endpoint URL.
        ds.setEndPointUrl(dataSourceDTO.getUrlSuffix());
        ds.setTimeOut(dataSourceDTO.getSessionTimeout());
        // Boolean DTO flags are stored as the strings "true" or "false", here and for the WSDL
        // protection flag below.
        ds.setComplexType(Boolean.toString(dataSourceDTO.isComplexType()));
        ds.setWSSecurity(dataSourceDTO.getWsSecurity());
        ds.setAuthType(dataSourceDTO.getAuthType());
        ds.setUsername(dataSourceDTO.getUserName());
        ds.setPassword(dataSourceDTO.getPassword());
        // WSDL protection is driven by the HTTP basic auth flag.
        ds.setWsdlProtected(Boolean.toString(dataSourceDTO.isHttpBasicAuthEnabled()));
        return ds;
    }
}
