/*
 * Reads a named table from an XLSX sheet by streaming its events (row start, cell, row end) in one
 * forward pass per read. getTableHeader opens the file and skips to the range's first row. It
 * takes that row's cells as titles, then types each field from the cells of the next row present.
 * getTableData builds that header first, then reopens the file and gathers each data row's cells
 * into a map keyed by column. It fills gaps with empty strings and emits one value per header
 * field. Both methods close their readers in finally and wrap IO and XML errors in DASException.
 */
package oracle.xdo.das.excel.impl.XLSX;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.stream.XMLStreamException;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.DASException;
import oracle.xdo.das.common.DASDateFormat;
import oracle.xdo.das.excel.ExcelManager;
import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.ExcelTimeout;
import oracle.xdo.das.excel.impl.RowDataImp;
import oracle.xdo.das.excel.impl.TableDataImp;
import oracle.xdo.das.excel.impl.TableHeaderImp;
import oracle.xdo.excel.xlsx.data.CellRange;
import oracle.xdo.excel.xlsx.data.Name;
import oracle.xdo.excel.xlsx.data.XLSXDataReader;
import oracle.xdo.excel.xlsx.data.XLSXSheetReader;

public class XLSXExcelUtil {

    /**
     * Maps the reader's current cell type to a field type. Anything other than numeric or date,
     * including string, gives Text.
     */
    public static FieldInfo.FieldType getCellType(XLSXSheetReader sheetReader) {

        FieldInfo.FieldType rType = FieldInfo.FieldType.Text;
        int type  =  sheetReader.getDataType();

        // Data types: 0 numeric, 1 string, 6 date/time
        switch (type) {

            case XLSXSheetReader.STRING                 :   rType = FieldInfo.FieldType.Text;
                                       break;
            case XLSXSheetReader.NUMERIC                 :   rType = FieldInfo.FieldType.Number;
                                       break;
            case XLSXSheetReader.DATE                 :   rType = FieldInfo.FieldType.DateTime;
                                       break;
            default                :   rType = FieldInfo.FieldType.Text;
                                       break;
        }

        return rType;
    }

    //Read the reader or Excel file until find the RowNo equal firstRow.
    //return the current RowNo.
    private static int readToFirstRow(XLSXSheetReader sheetReader, final int firstRow) {

        // Stops on the first row-start event numbered firstRow or higher. If there is none, it reads
        // to the end and returns the last row number seen, or -1 if there is none.
        boolean bExit = false;
        int curRow = -1;

        while (!bExit && sheetReader.hasNext()) {

            // Reading stops right after the matching ROW_START event, so the caller's next event
            // belongs to that row.
            int eventType = sheetReader.next();
            switch (eventType) {

                case XLSXSheetReader.ROW_START: // row start
                    curRow = sheetReader.getRowNo();
                    if (curRow >= firstRow) {
                        
                        bExit = true;
                    }
                    break;
                default:

            }
        }
        return curRow;
    }

    public static TableHeader getTableHeader(String xlsxFile,
                                             Properties props,
                                             ExcelManager.TableInfo table) throws DASException { 

        // A new reader is opened on the file for each call. Titles come from row firstRow, and
        // types come from the cells of the first row present after row firstRow.
        TableHeader header = null;
        XLSXDataReader  xlsx = null;
        XLSXSheetReader sheetReader = null;

        try {
            //Initialize XLSXSheetReader
            xlsx = new XLSXDataReader(xlsxFile, props);
            sheetReader = xlsx.getSheet(table.mSheetName);

            Name     nameObj  = xlsx.getName(table.mTableName);
            CellRange range   = nameObj.getRange();

            //Initialize from CellRange
            int firstRow = range.getFirstRowNo();
            int firstCol = range.getFirstColNo();
            int lastCol  = range.getLastColNo();
            // Fields are added later at position curCol - firstCol, for the range's columns only.
            header = new TableHeaderImp(firstCol, lastCol);
            int curRow = -1;
            int curCol = -1;
            Hashtable<Integer, String> titles = new Hashtable<Integer, String>();
            
            //Get header titles
            curRow = readToFirstRow(sheetReader, firstRow);
            // If row firstRow is absent, no titles are read. For example, a range starting at row
            // 3 in a sheet with only rows 1 and 4 gives curRow 4, and the type loop then runs over
            // row 4 with every title null.
            boolean  bExit = (curRow != firstRow);

            while (!bExit && sheetReader.hasNext()) {

                int eventType = sheetReader.next();
                switch (eventType) {

                    case XLSXSheetReader.ROW_START: // row start
                        curRow = sheetReader.getRowNo();
                        if (curRow > firstRow) {
                            bExit = true;
                        }
                        break;

                    case XLSXSheetReader.CELL: // cell
                        curCol = sheetReader.getColNo();
                        // Cells past the range are skipped. Cells left of firstCol are still
                        // stored, but the type loop never looks them up.
                        if (curCol > lastCol) {
                            break;
                        }

                        int type = sheetReader.getDataType();
                        // A non-string title cell, even a number, gets the literal title "NULL".
                        if (type != XLSXSheetReader.STRING) {

                            titles.put(curCol, "NULL");

                        } else { 

                            titles.put(curCol, sheetReader.getStringValue());
                        }

                        break;

                    default:

                }
            }

            //Get header types
            final int typeRow = curRow;
            // The loop ends at the next ROW_START, because curRow then moves away from typeRow.
            // Only cells present in that row create fields, so a blank type cell leaves its column
            // out of the header even when the column has a title.
            while ((curRow > firstRow) && (curRow == typeRow) && sheetReader.hasNext()) {

                // Runs only while the first row present after firstRow is current. If there is no
                // such row, the header is returned with no fields.
                int eventType = sheetReader.next();
                switch (eventType) {

                    case XLSXSheetReader.ROW_START: // row start
                        curRow = sheetReader.getRowNo();
                        break;

                    case XLSXSheetReader.CELL: // cell
                        curCol = sheetReader.getColNo();
                        if (curCol < firstCol || curCol > lastCol) {
                            break;
                        }

                        String title = titles.get(curCol);
                        FieldInfo.FieldType type = getCellType(sheetReader);
                        // A column that has a type cell but no title cell gets a null title.
                        header.insertFieldHeader(title, type, (curCol - firstCol));
                        break;

                    default:

                }
            }

        } catch (IOException e) {

            String msg = "IOException when geting table header.";
            Logger.log(msg, 4);
            throw new DASException(msg, e);

        } catch (XMLStreamException e) {

            String msg = "XMLStreamException when get table header.";
            Logger.log(msg, 4);
            throw new DASException(msg, e);

        } finally {

            //Close XLSXSheetReader and XLSXDataReader
            if (sheetReader != null) {
                // Closing runs on success and on failure alike. An IOException thrown while
                // closing the workbook replaces any exception already in flight.
                sheetReader.close();
            }
            if (xlsx != null) {

                try {
                    xlsx.close();
                } catch (IOException e) {

                    String msg = "Get IOException on closing XLSXDataReader in getting table header detail .";
                    Logger.log(msg, 4);
                    throw new DASException(msg, e);
                }
            }

        }

        // Fields appear in the order their type cells were read, at positions set from their
        // columns.
        return header;
    }

    //Process the data of a Cell in current Row
    private static void getCellData(XLSXSheetReader sheetReader,
                                       TableHeader header,
                                       DASDateFormat dFormat,
                                       Map<Integer, String> curRowData,
                                       int firstCol,
                                       Properties props) { 

        // Stores the current cell's text in curRowData under its absolute column, even when that
        // column lies outside the table range. The row-end step later picks out the table's own
        // columns.
        int curCol = sheetReader.getColNo();
        String value;
        int type = sheetReader.getDataType();

        switch (type) {

            case XLSXSheetReader.NUMERIC: // numeric

                double dbValue = sheetReader.getNumericValue ();
                // This uses the same whole-number rule as the XLS reader: 7.0 gives "7" and 7.25
                // gives "7.25".
                if ((int) dbValue == dbValue) {

                    value = Integer.toString((int) dbValue);

                } else {

                    value  = Double.toString(dbValue);
                }

                break;

            case XLSXSheetReader.STRING: // string

                value  = sheetReader.getStringValue();
                break;

           case XLSXSheetReader.DATE: // date/time

                Date dValue = sheetReader.getDateValue();
                value  = dFormat.toCanonicalFormatTZ(dValue, props);
                break;

            default:

                // Any other type gives an empty string.
                value = "";
                break;
        }

        curRowData.put(curCol, value);
    }

    public static TableData getTableData(String xlsxFile,
                                         Properties props,
                                         ExcelManager.TableInfo table) throws DASException {

        ExcelTimeout timeout = new ExcelTimeout(props);

        // The header is read in a separate pass over the file. A null header gives an empty table
        // here, not the null the XLS reader returns.
        TableHeader header = getTableHeader(xlsxFile, props, table);
        TableData tData = new TableDataImp();
        tData.setTimeout(timeout.getTimeout());
        if (header == null) {

            return tData;
        }

        XLSXDataReader  xlsx = null;
        XLSXSheetReader sheetReader = null;
        DASDateFormat dFormat = new DASDateFormat();
        try {

            //Initialize XLSXSheetReader
            xlsx        = new XLSXDataReader(xlsxFile, props);
            sheetReader = xlsx.getSheet(table.mSheetName);
            Name     nameObj  = xlsx.getName(table.mTableName);
            CellRange range   = nameObj.getRange();

            //Initialize from header row and CellRange
            int firstRow = range.getFirstRowNo();
            // Skips to the first data row present; curRow is its number, or the last row or -1 if
            // there is none.
            int curRow = readToFirstRow(sheetReader, firstRow + 1);
            // lastRow is inclusive. The loop stops only after it reads the ROW_START of the first
            // row past the range, and that row is never stored.
            int lastRow = range.getLastRowNo();
            int firstCol = range.getFirstColNo();
            int lastCol  = range.getLastColNo();
            int colSize =  (lastCol - firstCol) + 1;

            String value = null;
            // This first RowData covers the row whose ROW_START readToFirstRow already consumed.
            // Each later row gets a new one at its own ROW_START.
            RowData rData = new RowDataImp(colSize, tData);

            // One map is reused for every row and cleared at each row end; lookups are by column
            // number.
            Map<Integer, String> curRowData = new LinkedHashMap<Integer, String>();

            // If the first row after the header already lies past lastRow, the loop never runs and
            // the table stays empty.
            while ((curRow <= lastRow) && sheetReader.hasNext()) {
                int eventType = sheetReader.next();
                switch (eventType) {

                    case XLSXSheetReader.ROW_START: // row start
                        curRow = sheetReader.getRowNo();
                        rData = new RowDataImp(colSize, tData);
                        break;

                    case XLSXSheetReader.ROW_END: // row end

                        //Fill null value to empty cells
                        for (int i = firstCol; i <= lastCol; i++) {

                            // Each table column missing from this row gets an empty string. For
                            // example, columns 1 to 3 with only column 2 present give "", the
                            // value, "".
                            value = curRowData.get(i);
                            if (value == null) {

                                curRowData.put(i, "");
                            }
                            timeout.checkTimeout();
                        }

                        //Populate TableData
                        FieldInfo[] fs =  header.getHeader();
                        int colPos = -1;
                        for (int i = 0; i < fs.length; i++) {

                            // Adding firstCol turns the field's mCol back into the absolute column
                            // used as the map key. Only columns that have a header field are
                            // emitted, so a column missing from the header's type row is dropped
                            // from every row.
                            colPos = fs[i].mCol + firstCol;
                            value = curRowData.get(colPos);
                            rData.insertCellData(fs[i].mTitle, value);
                            timeout.checkTimeout();
                        }
                        tData.insertRowData(rData);
                        // Clearing the map here keeps one row's cells from carrying into the next
                        // row.
                        curRowData.clear();
                        break;

                   case XLSXSheetReader.CELL: // cell
                        getCellData(sheetReader,
                                header,
                                dFormat,
                                curRowData,
                                firstCol,
                                props);
                        break;

                    default:

                }

                // The timeout is checked after every event, including events outside the table's
                // columns.
                timeout.checkTimeout();
            }

        } catch (IOException e) {

            String msg = "IOException when geting table data.";
            Logger.log(msg, 4);
            throw new DASException(msg, e);
        } catch (XMLStreamException e) {

            String msg = "XMLStreamException when get table data.";
            Logger.log(msg, 4);
            throw new DASException(msg, e);
        } finally {

            //Close XLSXSheetReader and XLSXDataReader
            if (sheetReader != null) {
               sheetReader.close();
            }

            if (xlsx != null) {

                try {
                    xlsx.close();
                } catch (IOException e) {

                    String msg = "Get IOException on closing XLSXDataReader in getting table header detail .";
                    Logger.log(msg, 4);
                    throw new DASException(msg, e);
                }
            }
        }

        // Rows keep stream order, and absent rows produce no RowData. The XLS reader, by contrast,
        // stops at the first absent row.
        return tData;
    }

}
