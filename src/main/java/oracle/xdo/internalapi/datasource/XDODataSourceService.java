/*
 * Contract for managing one kind of data source by name; DataSourceServiceFactory returns one
 * implementation per type.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.dto.DataSourceDto;

public interface XDODataSourceService {
    boolean createDataSource(final DataSourceDto dataSourceDTO) throws DataSourceException;
    /**
     * Declares no checked exception; the shown implementation reports an unknown name with an
     * unchecked exception.
     */
    public DataSourceDto getDataSource(final String dataSourceName);
    public boolean updateDataSource(final DataSourceDto dataSourceDTO) throws DataSourceException;
    public boolean deleteDataSource(final String dataSourceName) throws DataSourceException;
}
