package oracle.xdo.dataengine.datasource.plugin.csv;

import oracle.xdo.dataengine.datasource.plugin.MetaData;

public class CSVMetaData implements MetaData {

    protected int mNumOfCols = 0;
    protected String[] mNames = null;
    protected String[] mLabels = null;
    protected int[] mTypes = null;

    /**
     * Default constructor.
     */
    public CSVMetaData() {
    }

    /**
     * Labels share the same array as names. The column count follows the array length, and a null
     * array leaves the count unchanged.
     */
    public void setNames(String[] values) {
        mNames = values;
        mLabels = values;
        if (null != mNames) {
            mNumOfCols = mNames.length;
            
        }

    }

    public CSVMetaData(int pNumOfCols) {
        // At least one column is always generated. For example, 3 gives column1, column2, column3.
        if (pNumOfCols <= 0) {
            pNumOfCols = 1; //atleast one column
        }
        mNumOfCols = pNumOfCols;
        mNames = new String[mNumOfCols];
        mLabels = new String[mNumOfCols];
        for (int i = 0; i < mNumOfCols; i++) {
            mNames[i] = "column" + (i + 1);
            mLabels[i] = "column" + (i + 1);
        }
    }

    public CSVMetaData(String[] columnNames) throws Exception {
        setNames(columnNames);
        
    }

    /**
     * Return the number of columns for this meta data.
     *
     * @return number of columns
     */
    public int getColumnCount() {
        return mNumOfCols;
    }

    /**
     * Return sql type (java.sql.Types) of the column.
     *
     * @return sql type.
     */
    public int getColumnType(int column) {
        // Columns are 1-based. Types are optional, and 0 is returned when none are set or the
        // index is out of range.
        if (null != mTypes && column >= 1 && column <= mNumOfCols) {
            return mTypes[column - 1];
        }
        return 0;
    }

    /**
     * Returns sql type (java.sql.Types) of column
     *
     * @param column name of column
     *
     * @return sql type of column.
     */
    public int getColumnType(String column) {
        // Integer.MAX_VALUE means no column has this name. If names repeat, the last match wins.
        int type = Integer.MAX_VALUE;
        for (int i = 1; i <= this.getColumnCount(); i++) {
            if (this.getColumnName(i).equals(column)) {
                type = getColumnType(i);
            }

        }
        return type;
    }
    
    /**
     * Returns default label for the column.
     */
    public String getColumnName(int column) {
        // Columns are 1-based; an out-of-range index gives null.
        if (null != mNames && column >= 1 && column <= mNumOfCols) {
            return mNames[column - 1];
        }
        return null;
    }

    public void setDataTypes(int[] types) {
        mTypes = types;
    }
}
