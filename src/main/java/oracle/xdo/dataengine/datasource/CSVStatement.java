/*
 * Runs a CSV data set for a data source. On the first execute it creates the CSVDataSet, resolves
 * the connection (a readable file under a base directory, or the local connection), opens it, and
 * applies the delimiter, header and sort columns. Every execute then rebuilds filters from the
 * bind variables and sets the row xpath and the sample row limit. In mode 1 it returns a RowSet;
 * otherwise it streams to the output stream and closes the data set. updateMetaData maps the data
 * set's columns onto the data source's column elements by name.
 */
package oracle.xdo.dataengine.datasource;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataMTypes;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.csv.CSVDataSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.sort.FilterColumn;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Data set statement for CSV data sources.
 *
 * @see oracle.xdo.dataengine.datasource.DataSetStatement
 */
public class CSVStatement extends DataSetStatement {

    /**
     * Created once by initDataSetIfNecessary and reused by every later execute. close() calls it
     * directly, so it assumes execute has already run.
     */
    private CSVDataSet mCSVDataSet;
    /**
     * Each entry holds the name, datatype, format and ascending-flag text at indexes 0 to 3. It is
     * read from the data source once, during initialization.
     */
    private List<String[]> m_sortColumns;

    public CSVStatement(DataSource ds) {
        super(ds);
    }

    /**
     * Executes the DataSetStatement and returns a rowset if the execution was
     * a success.
     *
     * @return - RowSet
     * @see oracle.xdo.dataengine.datasource.DataSetStatement#execute()
     */
    public RowSet execute() throws DataAccessException {
        RowSet rs = null;
        Object conn = null;
        try {
            // True only on the first call, so the connection, open, delimiter, header and sort
            // setup happen once per statement. Later calls reuse the opened data set and only
            // refresh filters and execution settings.
            if (initDataSetIfNecessary()) {
                // Any reference other than xdo:local means the connection is a base directory
                // string and the CsvFile parameter names the file under it.
                if (!"xdo:local".equals(m_datasource
                                             .getDataSourceRef())) //remote
                {
                    String dsPath =
                        ((String)m_datasource.getConnection()).trim();
                    String filePath =
                        DEUtil.getPath(((String)m_datasource.getParameter("CsvFile")).trim());
                    // Drops one trailing separator, so a base of /data/ becomes /data before the
                    // two strings are joined with nothing inserted between them.
                    if (dsPath.endsWith(File.separator) ||
                        dsPath.equals("/")) {
                        dsPath = dsPath.substring(0, dsPath.length() - 1);
                    }
                    File f = new File(dsPath + filePath); //pathname
                    // Missing, unreadable or non-regular paths fail here; the handler below
                    // catches this exception and rewraps it.
                    if (!f.exists() || !f.canRead() || !f.isFile()) {
                        throw ExceptionHandler.createException(1,
                                                               "XDO_FILE_STATUS_ERROR");
                    } else
                        conn = f;
                } else //local
                    conn = m_datasource.getConnection();
                // The connection is set and the data set opened before the delimiter and header
                // are applied.
                mCSVDataSet.setConnection(conn);
                mCSVDataSet.open();
                // SET DELIMITER
                String delimiter = (String)m_datasource.getParameter("delimiter");
                String columnHeader = (String)m_datasource.getParameter("header");
                mCSVDataSet.setCSVDelimiter(delimiter);
                mCSVDataSet.setColumnHeader(columnHeader);
                //Set the Sort Columns if any
                if (m_sortColumns != null && m_sortColumns.size() > 0) {
                    for (int i = 0; i < m_sortColumns.size(); i++) {
                        FilterColumn fCol = new FilterColumn();
                        fCol.setName(m_sortColumns.get(i)[0]);
                        fCol.setDatatype(m_sortColumns.get(i)[1]);
                        fCol.setFormat(m_sortColumns.get(i)[2]);
                        // Boolean.valueOf yields true only for "true" ignoring case, so any other
                        // flag text, including null, sorts descending.
                        fCol.setAscendingOrder(Boolean.valueOf(m_sortColumns.get(i)[3]));
                        fCol.setFilter(false);
                        mCSVDataSet.setSortColumn(fCol);
                    }
                }

            }
            // Filters are cleared on every execute so bind values from an earlier run do not pile
            // up. Each bind variable then becomes a filter column on the column named by its value
            // source, carrying its current value as a string.
            mCSVDataSet.resetFilters();
            Iterator varIter = m_datasource.getBindVariableList();
            while (varIter.hasNext()) {
                BindAttribute ba = (BindAttribute)varIter.next();
                FilterColumn fCol = new FilterColumn();
                fCol.setName((String)ba.getValueSource());
                fCol.setDatatype(DataMTypes.getXSDType(ba.getDataType()));
                fCol.setFormat(ba.getDataFormat());
                fCol.setAscendingOrder(true);
                fCol.setFilter(true);
                fCol.setValue(ba.getValueAsString());
                mCSVDataSet.setFilterColumn(fCol);
            }
            // The row xpath is the upper-cased data source name made into a valid tag; for
            // example, a name of sales gives /SALES when no character needs replacing.
            mCSVDataSet.setM_xpath("/" + DEUtil.getValidXmlTagName(m_datasource.getName().toUpperCase()));

            // Set the number of Samples
            mCSVDataSet.setNumSampleDataRows(m_dataModelProps.getMSampleDataMaxRows());
            // Mode 1 returns the row set and leaves the data set open. Any other mode writes to
            // m_outputStream, closes the data set and returns null.
            if (m_mode == 1) {
                rs = mCSVDataSet.execute();
            } else {
                mCSVDataSet.execute(m_outputStream);
                mCSVDataSet.close();
            }
        } catch (Exception e) {
            Logger.log(e);
            // Every failure, including the file status error above, is logged and surfaced as a
            // DataAccessException.
            throw (DataAccessException)ExceptionHandler.createException(1,
                                                                       e);

        }
        return rs;
    }

    /**
     * Closes the DataSet plugin connection.
     */
    public void close() {
        mCSVDataSet.close();
    }


    /**
     * Returns true on the first call, after creating the data set and loading the sort columns,
     * and false on every later call.
     */
    protected boolean initDataSetIfNecessary() {
        if (m_iscalledFirstTime == false) {
            mCSVDataSet = new CSVDataSet();
            m_iscalledFirstTime = true;
            getSortableColumns();
            return m_iscalledFirstTime;
        } else {
            return !m_iscalledFirstTime;
        }
    }

    /**
     * Column indexes are 1-based. Each data element whose column source matches a column name,
     * ignoring case, gets that index and type, so duplicates are all updated and unmatched
     * elements are left alone. Errors are logged, not thrown.
     */
    public void updateMetaData(DataSource ds, MetaData metaData) {
        try {
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String colName = metaData.getColumnName(i);
                Iterator it = ds.getColumnElementList();
                while (it.hasNext()) {
                    DataElement de = (DataElement)it.next();
                    if (de.getColumnSource().equalsIgnoreCase(colName)) {
                        de.setColumnIndex(i);
                        de.setDataType(metaData.getColumnType(i));
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }


    /**
     * Uses LinkUtil's default filter condition rather than the OLAP variant.
     */
    public void getDSFilterCondition(DataSource ds) {
        LinkUtil.getDefaultFilterCondition(ds);
    }

    protected void getSortableColumns() {
        m_sortColumns = m_datasource.getSortableColumns();
    }

}
