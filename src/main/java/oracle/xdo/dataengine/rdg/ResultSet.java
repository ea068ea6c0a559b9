/*
 * Presents rows decoded by a ResponseProcessor through a JDBC row-set interface, with every value
 * held as a String. next() drives the processor one record at a time, applies optional sample and
 * maximum row limits from DataModelProps and counts returned rows in rownum. Getters read the
 * processor's current row by one-based index, or by name through a linear search of the
 * ResultSetMetaData. setProcessor and setMetaData must be called before use, because next and the
 * getters dereference processor and rsmd without checks.
 */
package oracle.xdo.dataengine.rdg;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.rowset.OracleJDBCRowSet;
import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.common.DataProcessorMessage;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.DpSession;

public class ResultSet extends OracleJDBCRowSet {
    private static final long serialVersionUID = 1L;
    protected ResultSetMetaData rsmd;
    protected Vector<List<Object>> record = new Vector<List<Object>>(10);
    protected static final Object nullObject = new Object();
    /**
     * Counts the calls to next that returned true; it is compared with both row limits before each
     * parse.
     */
    protected long rownum = 0;
    protected ResponseProcessor processor;
    protected DataModelProps dmprops;
    /**
     * Separate from the processor's own cancel flag; only next() reads it.
     */
    protected boolean cancel = false;
    protected DataSource ds;

    public ResultSet() throws SQLException {
    }

    public void setMetaData(ResultSetMetaData md) {
        rsmd = md;
    }

    /**
     * Checks run in this order: completed, cancelled, sample limit, maximum limit, then parse.
     * With a sample limit of 10, the eleventh call finds rownum 10 and returns false without
     * reading; with only a maximum limit of 10, that call throws instead. Limits of zero or less
     * are ignored. Every exception, including cancellation and the row-limit error, is rethrown
     * wrapped in SQLException.
     */
    public boolean next() throws SQLException {
        try {
            if (processor.isCompleted) {
                return false;
            }

            if (cancel) {
                throw new XDOCancelException();
            }

            // Starting from an empty list means a parse that ends without a record, at end of
            // response or end of stream, leaves size 0, and next returns false below.
            processor.row = new ArrayList<Object>();
            if (dmprops != null &&
                dmprops.getMSampleDataMaxRows() > 0 &&
                rownum == dmprops.getMSampleDataMaxRows()) {
                return false;
            }

            if (dmprops != null &&
                dmprops.getMMaxNumberOfDVDataSetRows() > 0 &&
                rownum == dmprops.getMMaxNumberOfDVDataSetRows()) {

                XDOException xdoe =
                    new XDOException("The number of rows exceeds Remote Data Gateway row limits");
                xdoe.setExceptionKey("XDO_RDG_ROW_LIMIT_EXCEPTION");
                xdoe.addArgument(String.valueOf(dmprops.getMMaxNumberOfDVDataSetRows()));
                xdoe.setExceptionMsg(DataProcessorMessage.getMsg(xdoe.getExceptionKey()));

                // Stored in the session before throwing, so the error stays available after it
                // leaves this method wrapped in SQLException.
                setSessionException(xdoe);

                throw xdoe;
            }

            processor.parse();
            if (processor.row == null || processor.row.size() <= 0) {
                return false;
            }


            rownum++;
            return true;
        } catch (Exception e) {

            throw new SQLException(e);
        }


    }

    /**
     * Index is one-based. With no row, or an index outside 1..size (including -1 from an unknown
     * column name), the result is null. Empty strings, such as those from null-typed values, also
     * come back as null. The cast holds because parseData stores only Strings.
     */
    public String getString(int columnIndex) {
        String ret = null;
        if (processor.row != null && columnIndex >= 1 &&
            columnIndex <= processor.row.size()) {
            ret = (String)processor.row.get(columnIndex - 1);
            if (ret != null && ret.equals("")) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Returns the same String as getString, with no conversion by column type.
     */
    public Object getObject(int columnIndex) {
        return getString(columnIndex);
    }

    public Object getObject(String columnName) throws SQLException {
        return getString(getColumnIndex(columnName));
    }

    public int getColumnCount() throws SQLException {
        return rsmd.getColumnCount();
    }

    /**
     * Exact, case-sensitive match over one-based columns; the first match wins, and -1 means no
     * column has that name.
     */
    public int getColumnIndex(String columnName) throws SQLException {

        int idx = -1;
        for (int j = 1; j <= getColumnCount(); j++) {
            if (columnName.equals(getColumnName(j))) {
                idx = j;
                break;
            }
        }
        return idx;
    }

    public String getColumnName(int column) throws SQLException {

        return rsmd.getColumnName(column);
    }

    public String getData() {
        return null;
    }

    public ResultSetMetaData getMetaData() {
        return rsmd;
    }

    /**
     * Closing the processor also marks it complete, so next returns false afterwards.
     */
    public void close() {

        if (processor != null) {
            processor.close();
        }
    }

    public String getString(String columnName) throws SQLException {
        return getString(getColumnIndex(columnName));
    }

    /**
     * Reads the cell the same way getString does, then returns the java.sql.Types code that
     * convrtToSqlType maps its text to, rather than parsing a number.
     */
    public int getInt(int columnIndex) {
        String ret = null;

        if (processor.row != null && columnIndex >= 1 &&
            columnIndex <= processor.row.size()) {
            ret = (String)processor.row.get(columnIndex - 1);
            if (ret != null && ret.equals("")) {
                ret = null;
            }
        }

        return convrtToSqlType(ret);
    }
    
    /**
     * Tests upper-cased prefixes group by group, and the first matching group wins: "integer(10)"
     * starts with INT and gives BIGINT, and "timestamp(6)" starts with TIME and gives TIMESTAMP.
     * Null, empty and unmatched text give VARCHAR.
     */
    protected static int convrtToSqlType(String type) {
        if(type == null || type.equals("")){
            return Types.VARCHAR;
        }
        if (type.toUpperCase().startsWith("CHAR") || 
            type.toUpperCase().startsWith("NCHAR") || 
            type.toUpperCase().startsWith("VARCHAR") || 
            type.toUpperCase().startsWith("NVARCHAR") || 
            type.toUpperCase().startsWith("STRING") ){
            return Types.VARCHAR;    //NOT EXACTLY
        }
        if(type.toUpperCase().startsWith("NUMBER") || 
           type.toUpperCase().startsWith("NUMBERIC") ||
           type.toUpperCase().startsWith("FLOAT") ||
           type.toUpperCase().startsWith("INT") ||
           type.toUpperCase().startsWith("BIGINT") ||
           type.toUpperCase().startsWith("SMALLINT") ||
           type.toUpperCase().startsWith("TINYINT") ||
           type.toUpperCase().startsWith("DOUBLE") ||
           type.toUpperCase().startsWith("REAL") ||
           type.toUpperCase().startsWith("TINYINT") ||
           type.toUpperCase().startsWith("DECIMAL") ||
           type.toUpperCase().startsWith("INTEGER") ){
            return Types.BIGINT;    //NOT EXACTLY                       
        }
        if( type.toUpperCase().startsWith("DATE") ||     
           type.toUpperCase().startsWith("TIME") ||     
           type.toUpperCase().startsWith("TIME_WITH_TIMEZONE") ||     
           type.toUpperCase().startsWith("TIMESTAMP")
           ){
            return Types.TIMESTAMP;    //NOT EXACTLY                       
        }
        if( type.toUpperCase().startsWith("CLOB") ){
            return Types.CLOB;    //NOT EXACTLY   
        }
        if( type.toUpperCase().startsWith("BLOB") ){
            return Types.BLOB; //NOT EXACTLY
        }
        if( type.toUpperCase().startsWith("XML") ){          
            return Types.CLOB;  //NOT EXACTLY    
        }
        return Types.VARCHAR;   
    }
        


    public void setProcessor(ResponseProcessor proc) {
        processor = proc;
    }

    public Timestamp getTimestamp(String columnName) throws SQLException {
        return getTimestamp(getColumnIndex(columnName));
    }
    /**
     * Parses the cell with the same mask that ResponseProcessor uses for timestamps that have a
     * time part.
     */
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        String t = getString(columnIndex);
        return Format.getDateObject("YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM",t);
    }

    public DataModelProps getDmprops() {
        return dmprops;
    }

    public void setDmprops(DataModelProps dmprops) {
        this.dmprops = dmprops;
    }

    /**
     * Only sets this row set's flag; the processor's cancel is not set, so a parse already running
     * continues.
     */
    public void cancel() {
        cancel = true;
    }

    /**
     * Stores the exception only when a data source and session exist and no exception is stored
     * yet, so the first one recorded is kept.
     */
    private void setSessionException(Exception e){
        if (getDs() != null && 
            getDs().getDpSession() != null && 
            DpSession.getSessionValue(getDs().getDpSession(), 
                                      "DATAPROCESSOR_EXCEPTION") 
            == null){
            DpSession.putSessionValue(getDs().getDpSession(), 
                                      "DATAPROCESSOR_EXCEPTION", 
                                      e);
        }
    }

    public DataSource getDs() {
        return ds;
    }

    public void setDs(DataSource ds) {
        this.ds = ds;
    }
}
