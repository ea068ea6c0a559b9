/*
 * Serves spreadsheet tables from an XLSX file through streaming readers. loadExcel opens an
 * XLSXDataReader, which is used to list names and sheets, and keeps the file path in mXlsFile.
 * Tables are workbook names beginning with "BIP_"; they are listed once and cached in mTblInfo.
 * Per-table headers and data do not use the open reader: XLSXExcelUtil reopens the file from the
 * path on every call, and no header is cached here.
 */
package oracle.xdo.das.excel.impl.XLSX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.xml.stream.XMLStreamException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.excel.ExcelManager;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.ExcelManagerImp;
import oracle.xdo.excel.xlsx.data.Name;
import oracle.xdo.excel.xlsx.data.XLSXDataReader;
import oracle.xdo.excel.xlsx.data.XLSXSheetReader;

public class XLSXExcelManagerImp extends ExcelManagerImp {

    private XLSXDataReader mXlsx;

    public XLSXExcelManagerImp(Properties prop) {

        mProperties = prop;
        mXlsx       = null;
    }

    @Override
    public void loadExcel(String xlsxFile)  throws DASException {

        try {

            mXlsx = new XLSXDataReader(xlsxFile, mProperties);
            // The path is stored only once the reader has opened, because the table methods reopen
            // the file from it.
            mXlsFile = xlsxFile;

        } catch (IOException e)  {

            String msg = "IOException when loading the XLSX Excel file.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);

        } catch (XMLStreamException e)  {

            String msg ="XMLStreamException when loading the XLSX Excel file.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);
        }
    }

    @Override
    public void closeExcel() throws DASException {
        try {

            mXlsx.close();
        } catch (IOException e) {

            String msg = "IOException when loading the XLS Excel InputStream.";
            Logger.log(this, msg, 4);
            throw new DASException(msg, e);

        }
    }

    @Override
    public ArrayList<ExcelManager.TableInfo> getTableInfo() {
        
        // Gives null when nothing is loaded; after the first call it returns the cached list.
        if (mXlsx == null) {

            return null;
        }

        if (mTblInfo != null) {

            return mTblInfo;
        }

        mTblInfo = new ArrayList<ExcelManager.TableInfo>();

        Vector nameVector = mXlsx.getNames();
        int              nameCount  =  nameVector.size();
        for (int i = 0; i < nameCount; i++) {

            Name     nameObj    = (Name) nameVector.elementAt(i);
            String   nameName   = nameObj.getName();
            String   sheetName  = nameObj.getSheetName();
            // This is the same case-sensitive "BIP_" test as for XLS files. Here the sheet name is
            // read straight from the name entry.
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

        // Gives null both when nothing is loaded and when the file has no sheets.
        if (mXlsx == null) {
            return null;
        }
        int sheetCount = mXlsx.getNumberOfSheets();
        if (sheetCount == 0) {

            return null;
        }

        String[] sheetNames = new String[sheetCount];

        //Sheets are 0 based
        for (int iSheet = 0; iSheet < sheetCount; iSheet++) {

            sheetNames[iSheet] = mXlsx.getSheetName(iSheet);
        };

        return sheetNames;
    }

    @Override
    public SheetData getSheetData(String sheetName) {

        // The sheet reader comes from the workbook opened in loadExcel.
        XLSXSheetReader  sheetReader = mXlsx.getSheet(sheetName);
        SheetData sData = new XLSXSheetDataImp(sheetReader, mProperties);
        return sData;
    }

    @Override
    public TableHeader getTableHeader(ExcelManager.TableInfo table) throws DASException {

        // Each call opens and scans the file again from mXlsFile.
        TableHeader tblHeader = XLSXExcelUtil.getTableHeader(mXlsFile, mProperties, table);
        return tblHeader;
    }

    @Override
    public TableData getTableData(ExcelManager.TableInfo table) throws DASException {

        // XLSXExcelUtil.getTableData builds the header itself first, so each call opens the file
        // twice.
        TableData  tblData = XLSXExcelUtil.getTableData(mXlsFile, mProperties, table);
        return tblData;
    }

}
