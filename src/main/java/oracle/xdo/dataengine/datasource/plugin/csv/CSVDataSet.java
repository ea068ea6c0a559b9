/*
 * Reads delimited text from a stream or file into a RowSet, optionally passing the rows through an
 * IndexSort to filter and sort them. Callers set the source with setConnection, plus the
 * delimiter, header flag and filter or sort columns, then call execute. execute parses the first
 * line to build or reuse the metadata and wraps the parser in a CSVRowSet. Once an IndexSort has
 * processed the rows, later execute calls take results from it using the current filter list
 * instead of reading the input again. execute(OutputStream) writes the same rows as ROWSET/ROW
 * XML.
 */
package oracle.xdo.dataengine.datasource.plugin.csv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.sort.FilterColumn;
import oracle.xdo.dataengine.sort.IndexSort;
import oracle.xdo.dataengine.structure.Table;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

public class CSVDataSet implements DataSet {

    private InputStream mCSVFile;
    private boolean mFirstLinehasNames = false;
    private String mCSVDelimiter;

    protected List<FilterColumn> m_filterVariables = new ArrayList<FilterColumn>();
    protected List<FilterColumn> m_sortColumns = new ArrayList<FilterColumn>();
    protected IndexSort m_FilteredSort = null;
    protected boolean hasFilteredRowSet = false;
    protected Table m_table;
    protected String m_xpath;
    protected CSVMetaData m_rsMd = null;

    // User specifies the value of the delimiter. Allowed values are TAB, COMMA,
    // SEMICOLON, PIPE
    public static final String DATA_CSV_DELIMITER_TAB = "TAB";
    public static final String DATA_CSV_DELIMITER_COMMA = "COMMA";
    public static final String DATA_CSV_DELIMITER_SEMICOLON = "SEMICOLON";
    public static final String DATA_CSV_DELIMITER_PIPE = "PIPE";

    /**
     * -1 means no sample limit; setNumSampleDataRows stores only positive values, so by default
     * the parser reads to the end of the input.
     */
    protected int m_numSampleDataRows = -1;

    public CSVDataSet() {
    }

    public void setSortOrder(int colIdxs, int sortType) {
    }

    public void setSortOrder(String columnName, int sortType) {
    }

    /**
     * Sets sample Number of rows.
     * 
     * @param num
     */
    public void setNumSampleDataRows(int num) {
        if (num > 0) {
            m_numSampleDataRows = num;
        }
    }

    public RowSet execute() throws DataAccessException {

        RowSet ret = null;
        String csvDelimiter = null;
        String csvEnc = null;
        try {
            // After the first filtered run, the stored IndexSort answers every call with whatever
            // filter list is current, so resetFilters followed by new setFilterColumn calls takes
            // effect without reparsing.
            if (this.hasFilteredRowSet) {
                ret = m_FilteredSort.getFilteredRowSet(m_filterVariables);
                return ret;
            } else {
                // The table is created once and named after m_xpath, so repeated executions share
                // it.
                if (m_table == null) {
                    m_table = new Table();
                    m_table.setName(m_xpath);
                }
                // An IndexSort is built only when at least one filter or sort column exists;
                // otherwise rows stream straight from the parser.
                if (m_filterVariables.size() > 0 || m_sortColumns.size() > 0) {
                    m_FilteredSort = new IndexSort();
                    m_FilteredSort.setTable(m_table);
                    for (int i = 0; i < m_filterVariables.size(); i++) {
                        m_FilteredSort.addFilterColumns(m_filterVariables.get(i));
                    }
                    for (int i = 0; i < m_sortColumns.size(); i++) {
                        m_FilteredSort.addSortableColumns(m_sortColumns.get(i));
                    }
                }

            }
            // No encoding is assigned earlier in this method, so the parser always decodes UTF-8.
            if (csvEnc == null || csvEnc.length() == 0) {
                csvEnc = "UTF-8";
            }

            // Names are compared case-sensitively against the four constants, so a value such as
            // "tab" reaches the error branch.
            if (DEUtil.isNull(mCSVDelimiter)) {
                csvDelimiter = ",";
            } else if (mCSVDelimiter.equals(DATA_CSV_DELIMITER_COMMA)) {
                csvDelimiter = ",";
            } else if (mCSVDelimiter.equals(DATA_CSV_DELIMITER_TAB)) {
                csvDelimiter = "\t";
            } else if (mCSVDelimiter.equals(DATA_CSV_DELIMITER_PIPE)) {
                csvDelimiter = "|";
            } else if (mCSVDelimiter.equals(DATA_CSV_DELIMITER_SEMICOLON)) {
                csvDelimiter = ";";
            } else {
                Logger.log("unknown delimiter in CSV file..." + mCSVDelimiter, 1);
                throw (DataAccessException)ExceptionHandler.createException(1,
                                                       "XDO_UNKNOWN_DELIMITER_ERROR");
            }
            CSVParser csvparser = new CSVParser(mCSVFile, csvEnc, csvDelimiter);
            csvparser.setNumSampleDataRows(m_numSampleDataRows);
            csvparser.setFirstLinehasNames(mFirstLinehasNames);
            // The first line is read before the row set exists so it can shape the metadata. For
            // "a,b,c" with the header flag, the columns are named a, b and c and rows start at the
            // second line; without the flag, the columns become column1 to column3 and the values
            // are handed to the row set as its first row.
            String[] values = csvparser.getLineValues();
            if (mFirstLinehasNames && values != null && values.length > 0) {

                // Metadata from setCSVMetaData or an earlier run is kept; the first line shapes it
                // only when none exists yet.
                if (m_rsMd == null) {
                    m_rsMd = new CSVMetaData(values);
                } 
                ret = new CSVRowSet(m_rsMd, csvparser, null);
            } else {
                if (m_rsMd == null) {
                    // Empty input gives null values, and CSVMetaData(0) still makes one column,
                    // column1.
                    m_rsMd = new CSVMetaData(values == null ? 0 : values.length);
                }
                ret = new CSVRowSet(m_rsMd, csvparser, values);
            }

            // The metadata must be set before processRowSet, which reads the whole row set into
            // the sort.
            if (m_FilteredSort != null) {
                m_FilteredSort.setMetaData(m_rsMd);
                m_FilteredSort.processRowSet(ret);
                hasFilteredRowSet = true;
                ret = m_FilteredSort.getFilteredRowSet(m_filterVariables);
            }

        } catch (Exception e) {
            // Every failure, including the unknown-delimiter error, is logged and rewrapped here
            // as a DataAccessException.
            Logger.log(e, 4);
            throw (DataAccessException)ExceptionHandler.createException(1, 
                                                                          e);
        }

        return ret;
    }

    public void execute(OutputStream os) throws DataAccessException {
        try {
            RowSet rs = execute();
            // The writer is only flushed, never closed, so the caller keeps ownership of the
            // output stream.
            BufferedWriter bw = IOUtil.getBufferedWriter(os);
            bw.write("<ROWSET>");
            while (rs.next()) {
                bw.write("<ROW>");
                // Columns are 1-based; each column name is turned into a valid XML tag name and
                // each value is escaped before writing.
                for (int i = 1; i <= rs.getColumnCount(); i++) {
                    String tag = DEUtil.getValidXmlTagName(rs.getColumnName(i));
                    bw.write("<" + tag + ">" + DEUtil.escapeText(rs.getString(i)) + "</" + tag + ">");
                }
                bw.write("</ROW>");
            }
            bw.write("</ROWSET>");
            bw.flush();
        } catch (IOException e) {
            throw new DataAccessException(e);
        }
    }


    public void close() {

        try {
            if (mCSVFile != null) {
                IOUtil.closeInputStream(mCSVFile);
            }
        } catch (Exception e) {
            mCSVFile = null;
            Logger.log(e, 4);
        }
        try {
            if (m_FilteredSort != null) {
                m_FilteredSort.cleanup();
            }
        } catch (Exception e) {
            Logger.log(e, 4);
        }

    }

    public void open() {
    }

    public void setConnection(Object connection) throws DataAccessException {
        try {

            // A String is opened as a file path and a File is opened directly; any other object is
            // cast to InputStream, so a wrong type fails with a ClassCastException that is wrapped
            // below.
            if (connection instanceof String) {
                mCSVFile = new FileInputStream((String)connection);
            } else if (connection instanceof File) {
                mCSVFile = new FileInputStream((File)connection);
            } else {
                mCSVFile = (InputStream)connection;
            }

        } catch (Exception e) {
            Logger.log("Error while setting CSV connection...", 5);
            // Closing here releases any sort resources left from an earlier run before the error
            // is rethrown.
            this.close();
            throw (DataAccessException)ExceptionHandler.createException(1, 
                                                                          e);
        }
    }

    public void setFetchSize(int rows) {
    }

    public void setParameter(int parameterIndex, Object x) {
    }

    public void setParameter(String name, Object x) {
    }


    public void setCSVDelimiter(String pDelimiter) {
        mCSVDelimiter = pDelimiter;
    }

    public void setColumnHeader(String header) {
        // Only "true", in any letter case, sets the flag; other values leave it as it was, and a
        // null header throws NullPointerException.
        if (header.equalsIgnoreCase("true"))
            mFirstLinehasNames = true;
    }

    public void resetFilters() {
        // Sort columns are left in place; only the filter list is replaced.
        m_filterVariables = new ArrayList<FilterColumn>();
    }

    public void setSortColumn(FilterColumn colmn) {
        m_sortColumns.add(colmn);
    }

    public void setFilterColumn(FilterColumn colmn) {
        m_filterVariables.add(colmn);
    }

    public String getM_xpath() {
        return m_xpath;
    }

    public void setM_xpath(String m_xpath) {
        this.m_xpath = m_xpath;
    }

    public void setCSVMetaData(CSVMetaData md) {
        m_rsMd = md;
    }
}
