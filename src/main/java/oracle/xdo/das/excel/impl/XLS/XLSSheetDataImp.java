/*
 * Wraps one XLS sheet as a single table and reads its header and all data rows in the constructor.
 * The getters only return those stored results, and either result can be null. The header row is
 * the sheet's first row unless the "start-row-number" property gives a 1-based row number instead.
 */
package oracle.xdo.das.excel.impl.XLS;

import java.util.Properties;

import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.excel.user.Sheet;

public class XLSSheetDataImp implements SheetData {
    
    private Sheet       mSheet  ;
    private TableHeader mHeader ;
    private TableData   mData ;
    private Properties  mProperties;

    public XLSSheetDataImp(Sheet sheet, Properties props) {
        
        mSheet       = sheet;
        mProperties  = props;
   
        // Order matters here: retrieveTableData passes on mHeader, which retrieveTableHeader sets.
        retrieveTableHeader();
        retrieveTableData();
    }

    private void retrieveTableHeader() {
       
        //Default to mSheet.getFirstRowNo() but overridden by start-row-number
        int headerRow = mSheet.getFirstRowNo();
        if (mProperties.getProperty("start-row-number") != null) {

            // The property is 1-based and rows are 0-based, so a value of 3 makes row index 2 the
            // header. Values of 0 or below keep the sheet's first row. A non-numeric value throws
            // NumberFormatException from Integer.valueOf.
            int temp = Integer.valueOf((mProperties.getProperty("start-row-number")).toString()).intValue();
            if (temp > 0) {
                headerRow  = temp;
                headerRow--;
            }
        }
        mHeader = XLSExcelUtil.getSheetTableHeader(mSheet, headerRow);
    }

    private void retrieveTableData() {
       
        // firstRow must match the header row chosen above, because getTableData skips it and reads
        // from the next row through the sheet's last row.
        int firstRow = mSheet.getFirstRowNo();
        int lastRow  = mSheet.getLastRowNo();
       
        //Default to mSheet.getFirstRowNo() but overridden by start-row-number
		if (mProperties.getProperty("start-row-number") != null) {

            int temp = Integer.valueOf((mProperties.getProperty("start-row-number")).toString()).intValue();
            if (temp > 0) {
                firstRow = temp;
                firstRow--;
            }
        }

        mData = XLSExcelUtil.getTableData(mSheet     ,
                                          mHeader    ,
                                          firstRow   ,
                                          lastRow    ,
                                          mProperties);
    }

    @Override
    public TableHeader getTableHeader() {
        return mHeader;
    }

    @Override
    public TableData getTableData() {

        return mData;
    }
}
