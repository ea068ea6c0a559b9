package oracle.xdo.das.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import oracle.xdo.das.DASException;

/**
 * This interface is the top level manager for all methods 
 * to deal with Excel file. It puts the implementing classes 
 * behind it.  
 *
 */
public interface ExcelManager {
    
    /**
     * Sets DataSource configuration by using property name and value. 
     * 
     * @param name The name of the property. 
     * @param value The value of the property. 
     */
    void setConfig(String name, String value);
    
    /**
     * Sets the property list for DataSource configuration. 
     * 
     * @param prop The property list. 
     */
    void setConfig(Properties prop);
    
    /**
     * Sets DataSource configuration by using the file path which 
     * stores Excel configuration. 
     * 
     * @param configFile the file path which stores Excel configuration. 
     * @throws IOException when there is exception in opening file. 
     */
    void setConfig(String configFile) throws IOException;
    
    /**
     * Sets DataSource configuration by using InputStream. 
     * 
     * @param configInStream InputStream stores Excel configuration. 
     * @throws IOException when there is exception reading from the stream. 
     */
    void setConfig(InputStream configInStream) throws IOException;
    
    /**
     * Open target Excel file. 
     * 
     * @param xlsFile the target Excel file. 
     * @throws DASException when there is a error occurs. 
     */
    void loadExcel(String xlsFile) throws DASException;

    /**
     * Load excel from an input stream. 
     * 
     * @param in the target Excel file. 
     * @throws DASException when there is a error occurs. 
     */
    void loadExcel(InputStream in) throws DASException;
    
    /**
     * Close target Excel file. 
     * 
     * @throws DASException when there is a error occurs. 
     */
    void closeExcel() throws DASException;
    
    /**
     * Get all the Table Information from the Excel file.
     * 
     * @return Table information from Excel file.
     */
    ArrayList<TableInfo> getTableInfo();
    
    /**
     * Get sheet names from Excel workbook
     * 
     * @return String array for all the sheet names
     */
    String[] getSheetNames();

    /**
     * Get sheet data by using the sheet name.
     * 
     * @param sheetName name of the sheet.
     * @return Sheet data including header and data of the sheet.
     */
    SheetData getSheetData(String sheetName);
    
    /**
     * Get table definition by using table information.
     * 
     * @param tblInfo Excel table name and related sheet name.
     * @return Table header from Excel file
     * @throws DASException if there is exception
     */
    TableHeader getTableHeader(TableInfo tblInfo) throws DASException;
    
    /**
     * Get table data by using sheet name, table name and column range. 
     * 
     * @param tblInfo Excel table name and related sheet name.
     * @return Table data for all the rows of the Excel table. 
     * @throws DASException if there is exception
     */
    TableData getTableData(TableInfo tblInfo) throws DASException;
    
    /** For BIP Reserved Column, the table header will have a 
     *   prefix of BIP_, for example, <BIP_PREFIX>TABLE_ROW_NO 
     */
    public static final String BIP_PREFIX = "BIP_";
    /** In Excel table, if this column is empty, it means this column 
     *   has null values 
     */
    public static final String BIP_NULL_HEADER = "NULL";
    
    /** Two type of Excel files to be considered, one is xls and the other
     *   is xlsx.
     */
    public enum Type { XLS, XLSX }; 
    
    /**  The class represents Excel table information.
     *   <UL>
     *   <LI> mSheetName: This is the sheet name of a Excel table
     *   <LI> mTableName: This is the defined name of a Excel table from 
     *         Excel Name Manager. 
     *   </UL>                    
     */
    class TableInfo {
        /**
         * Sheet that holds the table. Together with mTableName it identifies the table passed to
         * getTableHeader and getTableData.
         */
        public String mSheetName;
        /**
         * Defined name of the table. ExcelManagerImp passes the whole TableInfo unchanged to the
         * XLS or XLSX implementation, so that implementation decides how the two names are
         * matched.
         */
        public String mTableName;
    }
}
