/*
 * Serves spreadsheet tables from a workbook opened through the Workbook class. loadExcel must
 * succeed first, because every other method reads mWorkbook. Tables are workbook names that begin
 * with "BIP_", and each one is tied to a sheet and a cell range. getTableInfo lists these tables
 * once and keeps the list in the inherited mTblInfo. getTableHeader reads a table's header from
 * the first row of its range and caches it by table name, and getTableData reuses that header to
 * read the rows below through XLSExcelUtil, while whole sheets go to XLSSheetDataImp.
 */
package oracle.xdo.das.excel.impl.XLS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.excel.ExcelManager;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.ExcelManagerImp;
import oracle.xdo.excel.user.CellRange;
import oracle.xdo.excel.user.Name;
import oracle.xdo.excel.user.Sheet;
import oracle.xdo.excel.user.Workbook;

public class XLSExcelManagerImp extends ExcelManagerImp
{
    // Workbook
    private Workbook mWorkbook;

    /**
     * Only stores the properties; no file is touched until loadExcel, so mWorkbook stays null
     * until then.
     */
    public XLSExcelManagerImp(Properties prop) 
    {
        mProperties = prop;
        mWorkbook   = null;
    }

    @Override
    public void loadExcel(String xlsFile)  throws DASException
    {
            
        try {

            // The same properties later shape date formatting and timeouts in XLSExcelUtil. An
            // IOException is logged and rethrown as a DASException that keeps the original cause.
            mWorkbook = new Workbook(xlsFile, mProperties);

        } catch (IOException e) 
        {

            String msg = "IOException when loading the XLS Excel file.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);

        }

    }

    // Close the Excel
    @Override
    public void closeExcel() throws DASException
    {
        try {
            // This needs a prior successful loadExcel. A close failure is wrapped in a
            // DASException the same way as a load failure.
            mWorkbook.close();
        } catch (IOException e ) {

            String msg = "IOException when loading the XLS Excel InputStream.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);

        }
    }

    @Override
    public ArrayList<ExcelManager.TableInfo> getTableInfo() {
        
        // Gives null rather than an empty list when nothing is loaded, so callers can tell "not
        // loaded" apart from "no tables".
        if (mWorkbook == null) {
            return null;
        }

        // Use Named Range to recognize each table in a Sheet.
        //  Return: A List of TableInfo(String sheetName, String tableName) 
        //          from the Sheets.

        if (mTblInfo != null) {
            // The list is built on the first call only; later calls return that same list object
            // unchanged.
            return mTblInfo;
        }
        mTblInfo = new ArrayList<ExcelManager.TableInfo>();

        
        Vector nameVector = mWorkbook.getNames();
        int              nameCount  =  nameVector.size();
        // Tables come out in the order of the workbook's name list.
        for (int i = 0; i < nameCount; i++) {
            
            Name     nameObj    = (Name) nameVector.elementAt(i);
            String   nameName   = nameObj.getName();
            String   sheetName  = nameObj.getSheet().getSheetName();
            
            // The prefix test is case-sensitive. For example, the name "BIP_Sales" on sheet "Q1"
            // becomes a TableInfo with sheet "Q1" and table "BIP_Sales", while a name such as
            // "Print_Area" is passed over.
            if (!nameName.startsWith("BIP_")) {
               continue; 
            } else {
                
                ExcelManager.TableInfo tbl = new ExcelManager.TableInfo();
                tbl.mSheetName = sheetName;
                tbl.mTableName = nameName;
                mTblInfo.add(tbl);
            }
        }
        
        return mTblInfo;
    }

    @Override
    public String[] getSheetNames() {

        int sheetCount = mWorkbook.getNumberOfSheets();
        // A workbook with no sheets gives null, not a zero-length array.
        if (sheetCount == 0) {
            return null;
        }

        String[] sheetNames = new String[sheetCount];
        
        //Sheets are 0 based
        for (int iSheet = 0; iSheet < sheetCount; iSheet++) {
            sheetNames[iSheet] = mWorkbook.getSheetName(iSheet);
        };

        return sheetNames;
    }

    @Override
    public SheetData getSheetData(String sheetName) {

        Sheet  sheet = mWorkbook.getSheet(sheetName);
        // XLSSheetDataImp reads the header and every row in its constructor, so the whole sheet is
        // read here, before this method returns.
        SheetData sData = new XLSSheetDataImp(sheet, mProperties);
        return sData;
    }

    @Override
    public TableHeader getTableHeader(ExcelManager.TableInfo table) {

        // Load Table Header from Cache
        //
        TableHeader tblHeader = mTblHeaders.get(table.mTableName);
        // The cache key is the table name alone, so two TableInfo objects with the same table name
        // share one header.
        if (tblHeader != null) {
            return tblHeader;
        }


        // Sheet
        //
        Sheet  sheet = mWorkbook.getSheet(table.mSheetName);

        // Get the Range for the Table Name
        //
        Name      nameObj = mWorkbook.getName(table.mTableName);
        // The named range supplies both the header row (its first row) and the column span of the
        // fields.
        CellRange range   = nameObj.getRange();

        // Load Table Header from Excel
        //
        tblHeader = XLSExcelUtil.getTableHeader(sheet, range);

        // Save to Cache
        //
        mTblHeaders.put(table.mTableName, tblHeader);
        
        return tblHeader;
    }

    @Override
    public TableData getTableData(ExcelManager.TableInfo table) {

        // Sheet
        //
        Sheet  sheet = mWorkbook.getSheet(table.mSheetName);

        // Get the Range for the Table Name
        //
        
        Name      nameObj = mWorkbook.getName(table.mTableName);
        CellRange range   = nameObj.getRange();
        // firstRow is the header row itself. XLSExcelUtil.getTableData starts at firstRow + 1 and
        // reads through lastRow inclusive.
        int       firstRow = range.getFirstRowNo();
        int       lastRow  = range.getLastRowNo();

        // Load Table Header 
        //
        TableHeader tHeader = getTableHeader(table);

        // Load Table Data From Excel
        //
        TableData   tblData = XLSExcelUtil.getTableData(sheet         , 
                                                        tHeader       , 
                                                        firstRow      , 
                                                        lastRow       , 
                                                        mProperties); 

        // This can be null when the range holds only one row or when no header could be built,
        // since XLSExcelUtil.getTableData checks both cases.
        return tblData;
    }

}
