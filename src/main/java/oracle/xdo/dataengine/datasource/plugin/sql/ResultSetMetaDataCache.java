/*
 * Keeps a per-column copy of JDBC result set metadata in parallel arrays, and the class can be
 * serialized. The constructor sizes each array to the column count and fills it with defaults.
 * Setters then write and getters read by 1-based column index, and each value sits in array slot
 * index minus one. Most accessors check the index first through validateColumnIndex. getColumnType
 * also looks in m_metadata, a map from column name to TableColumn, and a type found there wins
 * over the one stored by setColumnType.
 */
package oracle.xdo.dataengine.datasource.plugin.sql;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.RowSetMetaData;

import oracle.xdo.dataengine.structure.TableColumn;

/**
 * This class is used to cache result set meta data, such as the column list, table names, etc.
 * */
public class ResultSetMetaDataCache implements RowSetMetaData, Serializable {
    /**
     * The version number is fixed, so serialized copies stay readable across rebuilds as long as
     * the field layout keeps matching.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is the upper bound for validateColumnIndex and the length given to every array in the
     * constructor.
     */
    private int columnCount;
    private int[] nullable;
    private int[] columnDisplaySize;
    private int[] precision;
    private int[] scale;
    private int[] columnType;
    private boolean[] searchable;
    private boolean[] caseSensitive;
    private boolean[] readOnly;
    private boolean[] writable;
    /**
     * Holds the value returned by isDefinitelyWritable. The field name is spelled as shown.
     */
    private boolean[] definatelyWritable;
    private boolean[] currency;
    private boolean[] autoIncrement;
    private boolean[] signed;
    private String[] columnLabel;
    private String[] schemaName;
    private String[] columnName;
    private String[] tableName;
    private String[] columnTypeName;
    private String[] catalogName;
    private String[] columnClassName;
    /**
     * This is a raw map keyed by column name. getColumnType casts each value it finds to
     * TableColumn, so every entry must be a TableColumn. It starts empty, so getColumnType returns
     * the stored types until entries are added, either through setM_metadata or by changing the
     * map that getM_metadata returns.
     */
    protected Map m_metadata = new HashMap();

    /**
     * A negative colCount fails when the arrays are created. A colCount of zero gives empty
     * arrays, and after that every index check throws.
     */
    public ResultSetMetaDataCache(int colCount) throws SQLException {
        this.columnCount = colCount;
        searchable = new boolean[columnCount];
        caseSensitive = new boolean[columnCount];
        readOnly = new boolean[columnCount];
        nullable = new int[columnCount];
        signed = new boolean[columnCount];
        columnDisplaySize = new int[columnCount];
        columnType = new int[columnCount];
        columnLabel = new String[columnCount];
        columnName = new String[columnCount];
        schemaName = new String[columnCount];
        precision = new int[columnCount];
        scale = new int[columnCount];
        tableName = new String[columnCount];
        columnTypeName = new String[columnCount];
        writable = new boolean[columnCount];
        definatelyWritable = new boolean[columnCount];
        currency = new boolean[columnCount];
        autoIncrement = new boolean[columnCount];
        catalogName = new String[columnCount];
        columnClassName = new String[columnCount];

        // String fields start as empty strings, not null, so callers can read a column that was
        // never set without a null check.
        for (int i = 0; i < columnCount; i++) {
            searchable[i] = false;
            caseSensitive[i] = false;
            readOnly[i] = false;
            // The value 1 matches ResultSetMetaData.columnNullable, so each column counts as
            // nullable until setNullable changes it.
            nullable[i] = 1;
            signed[i] = false;
            columnDisplaySize[i] = 0;
            columnType[i] = 0;
            columnLabel[i] = "";
            columnName[i] = "";
            schemaName[i] = "";
            precision[i] = 0;
            scale[i] = 0;
            tableName[i] = "";
            columnTypeName[i] = "";
            writable[i] = false;
            definatelyWritable[i] = false;
            currency[i] = false;
            // autoIncrement is the only boolean flag that starts as true; every other flag starts
            // as false.
            autoIncrement[i] = true;
            catalogName[i] = "";
            columnClassName[i] = "";
        }
    }

    /**
     * JDBC numbers columns from 1. With columnCount 3, indexes 1 to 3 pass and map to slots 0 to
     * 2, while 0 and 4 throw an SQLException that names the bad index.
     */
    private void validateColumnIndex(int column) throws SQLException {
        if (column < 1 || column > columnCount) {
            throw new SQLException("Invalid column index : " + column);
        }
    }

    public int getColumnCount() throws SQLException {
        return columnCount;
    }

    public boolean isAutoIncrement(int column) throws SQLException {
        validateColumnIndex(column);
        return autoIncrement[column - 1];
    }

    public boolean isCaseSensitive(int column) throws SQLException {
        validateColumnIndex(column);
        return caseSensitive[column - 1];
    }

    public boolean isSearchable(int column) throws SQLException {
        validateColumnIndex(column);
        return searchable[column - 1];
    }

    public boolean isCurrency(int column) throws SQLException {
        validateColumnIndex(column);
        return currency[column - 1];
    }

    public int isNullable(int column) throws SQLException {
        validateColumnIndex(column);
        return nullable[column - 1];
    }

    public boolean isSigned(int column) throws SQLException {
        validateColumnIndex(column);
        return signed[column - 1];
    }

    public int getColumnDisplaySize(int column) throws SQLException {
        validateColumnIndex(column);
        return columnDisplaySize[column - 1];
    }

    public String getColumnLabel(int column) throws SQLException {
        validateColumnIndex(column);
        return columnLabel[column - 1];
    }

    public String getColumnName(int column) throws SQLException {
        return columnName[column - 1];
    }

    public String getSchemaName(int column) throws SQLException {
        validateColumnIndex(column);
        return schemaName[column - 1];
    }

    public int getPrecision(int column) throws SQLException {
        validateColumnIndex(column);
        return precision[column - 1];
    }

    public int getScale(int column) throws SQLException {
        validateColumnIndex(column);
        return scale[column - 1];
    }

    public String getTableName(int column) throws SQLException {
        validateColumnIndex(column);
        return tableName[column - 1];
    }

    public String getCatalogName(int column) throws SQLException {
        validateColumnIndex(column);
        return catalogName[column - 1];
    }

    /**
     * The type comes from the TableColumn stored in m_metadata under this column's name; when the
     * map holds no entry for that name, the type stored by setColumnType is returned.
     */
    public int getColumnType(int column) throws SQLException {
        // The key is the name stored for this column. Columns whose name was never set all use the
        // default empty string as their key, so they share any map entry stored under "".
        TableColumn tc = (TableColumn)getM_metadata().get(getColumnName(column));
        if (tc == null) {
            // This is the fallback when no entry exists. For example, if column 2 has the name
            // "SALARY" and the map has no "SALARY" key, the value of columnType[1] is returned.
            return columnType[column - 1];
        }
        // A map entry takes priority over the value stored by setColumnType, so after both have
        // been set, setColumnType has no effect on what this method returns.
        return tc.getM_javaSqlDataType();
    }

    public String getColumnTypeName(int column) throws SQLException {
        validateColumnIndex(column);
        return columnTypeName[column - 1];
    }

    public boolean isReadOnly(int column) throws SQLException {
        validateColumnIndex(column);
        return readOnly[column - 1];
    }

    public boolean isWritable(int column) throws SQLException {
        validateColumnIndex(column);
        return writable[column - 1];
    }

    public boolean isDefinitelyWritable(int column) throws SQLException {
        validateColumnIndex(column);
        return definatelyWritable[column - 1];
    }

    public String getColumnClassName(int column) throws SQLException {
        validateColumnIndex(column);
        return columnClassName[column - 1];
    }

    public void setAutoIncrement(int columnIndex, boolean value) throws SQLException {
        validateColumnIndex(columnIndex);
        autoIncrement[columnIndex - 1] = value;
    }

    public void setCaseSensitive(int columnIndex, boolean value) throws SQLException {
        validateColumnIndex(columnIndex);
        caseSensitive[columnIndex - 1] = value;
    }

    public void setCatalogName(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        catalogName[columnIndex - 1] = value;
    }

    /**
     * This changes only the bound that validateColumnIndex checks and the value getColumnCount
     * reports. The arrays keep the length they were given in the constructor.
     */
    public void setColumnCount(int value) throws SQLException {
        columnCount = value;
    }

    public void setColumnDisplaySize(int columnIndex, int value) throws SQLException {
        validateColumnIndex(columnIndex);
        columnDisplaySize[columnIndex - 1] = value;
    }

    public void setColumnLabel(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        columnLabel[columnIndex - 1] = value;
    }

    public void setColumnName(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        columnName[columnIndex - 1] = value;
    }

    public void setColumnType(int columnIndex, int value) throws SQLException {
        validateColumnIndex(columnIndex);
        columnType[columnIndex - 1] = value;
    }

    public void setColumnTypeName(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        columnTypeName[columnIndex - 1] = value;
    }

    public void setCurrency(int columnIndex, boolean value) throws SQLException {
        validateColumnIndex(columnIndex);
        currency[columnIndex - 1] = value;
    }

    public void setNullable(int columnIndex, int value) throws SQLException {
        validateColumnIndex(columnIndex);
        nullable[columnIndex - 1] = value;
    }

    public void setPrecision(int columnIndex, int value) throws SQLException {
        validateColumnIndex(columnIndex);
        precision[columnIndex - 1] = value;
    }

    public void setScale(int columnIndex, int value) throws SQLException {
        validateColumnIndex(columnIndex);
        scale[columnIndex - 1] = value;
    }

    public void setSchemaName(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        schemaName[columnIndex - 1] = value;
    }

    public void setSearchable(int columnIndex, boolean value) throws SQLException {
        validateColumnIndex(columnIndex);
        searchable[columnIndex - 1] = value;
    }

    public void setSigned(int columnIndex, boolean value) throws SQLException {
        validateColumnIndex(columnIndex);
        signed[columnIndex - 1] = value;
    }

    public void setTableName(int columnIndex, String value) throws SQLException {
        validateColumnIndex(columnIndex);
        tableName[columnIndex - 1] = value;
    }

    /**
     * Returns null for any interface, and isWrapperFor always answers false, so callers cannot
     * reach any underlying object through these methods.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    /**
     * Returns the live map, not a copy, so entries a caller adds here show up in later
     * getColumnType results.
     */
    public Map getM_metadata() {
        return m_metadata;
    }

    /**
     * Replaces the map reference that getColumnType reads. Passing null makes every later
     * getColumnType call fail with a NullPointerException when it tries the lookup.
     */
    public void setM_metadata(Map m_metadata) {
        this.m_metadata = m_metadata;
    }
}
