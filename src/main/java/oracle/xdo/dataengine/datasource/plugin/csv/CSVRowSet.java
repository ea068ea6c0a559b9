package oracle.xdo.dataengine.datasource.plugin.csv;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;

/**
 * 
 * Implements the row set interface to get the CSV data..
 * Reads each row, from the file and make the String array with values.
 *
 */
public class CSVRowSet implements RowSet {
    
   
    protected CSVParser mParser = null;
    protected String[] mFirstLineValues = null;
    protected String[] mLineValues = null;
    protected boolean mWasNull = true;
    protected CSVMetaData mMetaData = null;

    /**
     * Constructor with MetaData, CSVParser and String[] array.
     * 
     * @param md Metadata containing each column names and its datatype.
     * @param parser CSVParser object.
     * @param firstLineValues String array containing the column values.
     * @exception Exception
     */
    public CSVRowSet( CSVMetaData md,
                      CSVParser parser, 
                      String[] firstLineValues ) throws Exception {
        mMetaData = md;
        mParser = parser;
        mFirstLineValues = firstLineValues;
    }
    
    public void setMetaData(CSVMetaData md){
        mMetaData = md;
    }
    /**
     * @see RowSet#next()
     *
     * @return boolean value Returns true, if rowSet has next. Else, false.
     */
    public boolean next() throws DataAccessException {
        try {
            // A row set without a parser has no rows.
            if ( null == mParser ) {
                return false;
            }
            
            // Values passed to the constructor, the first line when it holds no header, are
            // returned once before the parser is read again.
            if ( null != mFirstLineValues ) {
                mLineValues = mFirstLineValues;
                mFirstLineValues = null;
                return true;
            } else {
                mLineValues = mParser.getLineValues();
            }
            
            // The parser gives null at the end of the input and once the sample limit has been
            // reached.
            if ( null == mLineValues ) {
                return false;
            }

            return true;
        } catch (Exception e) {
            throw (DataAccessException)ExceptionHandler.createException(1, 
                                                                          e);
        }
    }
    /**
     * Returns column value as String with the given columnIndex.
     *
     * @param columnIndex the index of the column for which the value needs to
     * be returned.
     *
     * @return Column value of the given column index.
     */
    public String getString(int columnIndex) {
        String ret = null;
        // Columns are 1-based, and an unknown name arrives here as -1. A row may hold fewer values
        // than the metadata has columns; missing trailing columns read as null with wasNull set.
        // Empty strings come back as null, but wasNull stays false for them.
        if ( null != mLineValues && columnIndex >=1 && columnIndex <= mLineValues.length ) {
            ret = mLineValues[columnIndex - 1];
            if (ret!= null && ret.equals("")) //an empty string is returned as null
                ret = null;
                
            mWasNull = false;
        } else {
            mWasNull = true;  
        }
        
        return ret;
    }
    /**
     * Returns the column object of the given index.
     * @param columnIndex the index of the column.
     * @return Returns the String value of the given column index. 
     */
    public Object getObject(int columnIndex) {
        return getString( columnIndex );
    }
    /**
     * Returns the column object of the given columnName.
     * @param columnName column name
     * @return Returns the String value of the given column name.
     */
    public Object getObject( String columnName) {
        return getString(getColumnIndex( columnName ));
    }
    
    /**
     * Returns column count of the rowset.
     * @return Returns column count of the rowset.
     */
    public int getColumnCount() {
        // The count comes from the metadata, not from the current row, so it can differ from the
        // number of values in that row.
        return mMetaData.getColumnCount();
    }
    
    /**
     * Returns the column index of the given column name.
     * @param columnName column name
     * @return Returns the column index of the given column name.
     */
    public int getColumnIndex( String columnName ) {
        int idx = -1;
        // The first column with a matching name wins. -1 means no match.
        for ( int j=1; j <= getColumnCount(); j++ ) {
            if ( columnName.equals(getColumnName( j )) ) {
                idx = j;
                break;
            }
        }
        return idx;
    }
    /**
     * Returns the column name for the given column index.
     * @param column  column index
     * @return Returns the column name for the given column index. Returns null if there is no such columnName.
     */
    public String getColumnName( int column ) {
        return mMetaData.getColumnName( column );
    }
    /**
     * Returns the data in the rowset in a XML string format.
     * @return Returns the data in the rowset in a XML string format. Here, returns null.
     */
    public String getData() {
        return null;
    }
    /**
     * Returns the meta data of the rowset.
     * @return Returns the meta data of the rowset.
     */
    public MetaData getMetaData() {
        return mMetaData;
    }
    /**
     * Closes the rowset.
     */
    public void close() {
        // Closing the parser's reader also closes the input stream it wraps.
        mParser.dispose();
    }
    /**
     * Returns column value as String with the given columnName.
     * @return Returns column value as String with the given columnName. Returns null if there is no such columnName.
     */
    public String getString( String columnName ) {
        return getString( getColumnIndex( columnName ) );
    }
    
   
   
}
