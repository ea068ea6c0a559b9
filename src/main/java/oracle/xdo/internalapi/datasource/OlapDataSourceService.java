/*
 * Service for OLAP data sources. It converts an OlapDataSourceDto into an OLAPDataSource whose
 * concrete class comes from getNewDataSource together with the DTO's OLAP type.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.OlapDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.ESSBASEDataSource;
import oracle.xdo.servlet.data.MSMDDataSource;
import oracle.xdo.servlet.data.OLAPDataSource;
import oracle.xdo.servlet.data.SAPBWDataSource;

public class OlapDataSourceService extends AbstractDataSourceService {

    public OlapDataSourceService(){
        super(DataSourceTypesEnum.olap);
    }

    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        OlapDataSourceDto dataSourceDTO = (OlapDataSourceDto)dto;
        // The OLAP type is passed here as the third argument and is set again on the object below.
        OLAPDataSource ds = (OLAPDataSource)DataSourceUtil.getNewDataSource("olap", null, dataSourceDTO.getOlapType());
        ds.setNewName(dataSourceDTO.getDataSourceName());
        ds.setOlapType(dataSourceDTO.getOlapType());
        ds.setUrl(dataSourceDTO.getUrl());
        ds.setUsername(dataSourceDTO.getUserName());
        ds.setPassword(dataSourceDTO.getPassword());
        // Only ESSBASE, MSMD and SAP BW objects are returned, and the casts do not change the
        // object. Any other kind of OLAPDataSource leaves the result null.
        DataSource dataSource = null;
        if (ds instanceof ESSBASEDataSource) {
            dataSource = (ESSBASEDataSource)ds;
        } else if (ds instanceof MSMDDataSource) {
            dataSource = (MSMDDataSource)ds;
        } else if (ds instanceof SAPBWDataSource) {
            dataSource = (SAPBWDataSource)ds;
        }
        return dataSource;
    }

}
