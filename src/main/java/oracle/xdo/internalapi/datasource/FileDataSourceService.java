/*
 * Service for file data sources. It reuses the shared create, read and delete flow and supplies
 * only the conversion from FileDataSourceDto to a FileDataSource holding the name and path.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;
import oracle.xdo.internalapi.datasource.dto.FileDataSourceDto;
import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataSourceUtil;
import oracle.xdo.servlet.data.FileDataSource;

public class FileDataSourceService extends AbstractDataSourceService {

    public FileDataSourceService(){
        super(DataSourceTypesEnum.file);
    }
    
    @Override
    public DataSource populateDataSource(final DataSourceDto dto) {
        FileDataSourceDto dataSourceDTO = (FileDataSourceDto)dto;
        // The two nulls fill the driver and OLAP type arguments, which only the JDBC and OLAP
        // services pass.
        FileDataSource ds = (FileDataSource)DataSourceUtil.getNewDataSource("file", null, null);
        ds.setNewName(dataSourceDTO.getDataSourceName());
        ds.setPath(dataSourceDTO.getFilePath());
        return ds;
    }
}
