/*
 * Turns rows of an XLS sheet into the table model: a header of field titles and types, and rows of
 * string values. A header always needs two rows: the title row and the row right after it, whose
 * cell types decide each field's type. getSheetTableHeader takes its columns from the title row's
 * own extent and getTableHeader takes them from a cell range; both then call getTableHeaderDetail.
 * getTableData walks the rows after the header row, turns each cell in the header's column span
 * into text stored under the field title, and checks the configured timeout as it goes.
 */
package oracle.xdo.das.excel.impl.XLS;

import java.util.Date;
import java.util.Properties;

import oracle.xdo.das.common.DASDateFormat;
import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.ExcelTimeout;
import oracle.xdo.das.excel.impl.RowDataImp;
import oracle.xdo.das.excel.impl.TableDataImp;
import oracle.xdo.das.excel.impl.TableHeaderImp;
import oracle.xdo.excel.user.Cell;
import oracle.xdo.excel.user.CellRange;
import oracle.xdo.excel.user.Row;
import oracle.xdo.excel.user.Sheet;

public class XLSExcelUtil
{

    /**
     * Builds one field for each column from firstCol to lastCol inclusive, at position iCol -
     * firstCol. For example, columns 2 to 4 give fields 0, 1 and 2, titled from hRow and typed
     * from dRow.
     */
    public static TableHeader getTableHeaderDetail(Row hRow      , 
                                                   Row dRow      , 
                                                   int firstCol  , 
                                                   int lastCol   )
    {
        TableHeader header = new TableHeaderImp(firstCol, lastCol);
        
        //Get Title and Type info
        //

        for (int iCol = firstCol; iCol <= lastCol; iCol++) {
           
            FieldInfo.FieldType  type;
            String               title;
            
            Cell hCell  = hRow.getCell(iCol);
            if (hCell == null) {
               // A missing title cell gets the literal title "NULL" instead of being skipped, so
               // field positions stay contiguous.
               title       = "NULL";
            } else {

                // Title cells are read as strings whatever their cell type.
                title = hCell.getStringValue();
            }

            Cell dCell  = dRow.getCell(iCol);
            if (dCell == null) {
                // An absent cell in the type row makes the field Text. So does any cell type other
                // than numeric or date.
                type = FieldInfo.FieldType.Text;
            } else {
                
                // 0: numeric, 6: date/time
                int cType = dCell.getType();
                if (cType == Cell.NUMERIC) {
                    type = FieldInfo.FieldType.Number;
                } else if (cType == Cell.DATE) {
                    type = FieldInfo.FieldType.DateTime;
                } else {
                    type = FieldInfo.FieldType.Text;
                }

            }

            header.insertFieldHeader(title, type, (iCol - firstCol));
        }

        return header;
    }

    public static TableHeader getSheetTableHeader(Sheet sheet, int headerRow) {

        TableHeader header = null;
        
        // -1 is the caller's "no header row" marker, and it yields a null header.
        if (headerRow == -1) {
            return header;
        }
        
        // Header Row
        Row hRow = sheet.getRow(headerRow);

        // Row used to determine the column types
        Row dRow = sheet.getRow(headerRow + 1);

        // Problem(may for one Row), Return any way.
        //
        if ((hRow == null) || (dRow == null)) {

            // A header needs a following row for its types, so a header row that is the sheet's
            // last row gives no header. getTableData then returns null for that sheet.
            return null;
        } 

        int firstCol = hRow.getFirstColumnNo();
        // The span comes from the title row itself, so cells outside the title row's first-to-last
        // columns never become fields.
        int lastCol  = hRow.getLastColumnNo();

        if ((firstCol == -1) ||
            (lastCol  == -1)) {

           return null; 
        }
      
        header = getTableHeaderDetail(hRow, dRow, firstCol, lastCol);
        
        return header;
    }

    // Get Table header for Tables.
    //
    public static TableHeader getTableHeader(Sheet sheet, CellRange range) {
        
        TableHeader header = null;
        
        // Without a range there is no table, so the result is null.
        if (range == null) {
            return header;
        }
        
        int firstRow = range.getFirstRowNo();

        // Header Row
        Row hRow = sheet.getRow(firstRow);

        //  Type
        Row dRow = sheet.getRow(firstRow + 1);

        // Problem(may for one Row), Return any way.
        //
        if (hRow == null || dRow == null) {

            return null;
        } 

        // Here the span comes from the range rather than from the row, so blank title cells inside
        // the range still become "NULL" fields.
        int firstCol = range.getFirstColNo();
        int lastCol  = range.getLastColNo();

        if ((firstCol == -1) ||
            (lastCol  == -1)) {
           return null; 
        }
      
        header = getTableHeaderDetail(hRow, dRow, firstCol, lastCol);
        
        return header;

    }


    public static TableData getTableData(Sheet     sheet    ,     
                                         TableHeader tHeader,         
                                         int       firstRow ,     
                                         int       lastRow  ,  
                                         Properties props) 
    {
        // firstRow is the header row, so firstRow == lastRow means the range holds only the
        // header. That case, like a missing header, gives null rather than an empty table.
        if ((firstRow == -1) ||         
            (lastRow  == -1) ||
            (firstRow == lastRow) ||
            (tHeader  == null)) {         
           return null;         
        }
        
        TableData tData = new TableDataImp();

        ExcelTimeout timeout = new ExcelTimeout(props);
        // The limit is also stored on the table. checkTimeout below runs after every cell and
        // after every row.
        tData.setTimeout(timeout.getTimeout());

        // The columns come from the header so that row values line up with the field positions set
        // in getTableHeaderDetail.
        TableHeader.ColumnRange colRange = tHeader.getColumnRange();

        int     tblFirstCol = colRange.mFirstCol;
        int     tblLastCol  = colRange.mLastCol;

        // Get Row One by One

        int colSize =  (tblLastCol - tblFirstCol) + 1;
        
        // One formatter is shared by all date cells in this call.
        DASDateFormat dFormat = new DASDateFormat();

        for (int iRow = firstRow + 1; iRow <= lastRow; iRow++) {

            Row row = sheet.getRow(iRow);
            if (row == null) {
                // The first absent row ends the read. Rows after that gap are not read even if
                // lastRow lies further down, and the rows collected so far are returned.
                return tData;
            }
            
            // RowData 
        
            RowData rData = new RowDataImp(colSize, tData);

            for (int iCol = tblFirstCol; iCol <= tblLastCol; iCol++) {

                // The field index is the column offset. For example, column 5 in a table that
                // starts at column 3 uses field 2.
                String name = tHeader.getHeader(iCol - tblFirstCol).mTitle; 

                Cell cell = row.getCell(iCol);
                String value;
                if (cell == null) {
                    
                    // An absent cell gives an empty string, so every row carries one value per
                    // column.
                    value = "";

                }
                else {

                    int cellType = cell.getType();
                    switch (cellType) 
                    {
                        case Cell.NUMERIC: // numeric
                           {
                              // Whole numbers lose their decimal part: 42.0 becomes "42" and 42.5
                              // stays "42.5". A value outside int range, such as 3000000000.0,
                              // fails the cast test and becomes "3.0E9".
                              double dbValue = cell.getNumericValue ();
                             // check if the double is actually an int
                             if ((int)dbValue == dbValue)
                               value = Integer.toString((int)dbValue);
                             else
                               value  = Double.toString(dbValue);
                             break;
                           }
                        case Cell.STRING: // string
                           {
                             value  = cell.getStringValue ();
                             break;
                           }
                        case Cell.DATE: // date/time
                           {
                             Date dValue = cell.getDateValue();

                             // Date cells become text through DASDateFormat.toCanonicalFormatTZ,
                             // using the caller's properties.
                             value  = dFormat.toCanonicalFormatTZ(dValue, props);
                             break;
                           }

                        // Any other cell type gives an empty string.
                        default:  value = "";
                                  break;
                    }
                }
                timeout.checkTimeout();

                rData.insertCellData(name, value);
            }
            timeout.checkTimeout();
            
            // Add the RowData to TableData
            
            tData.insertRowData(rData);
        }

        return tData;
    }

}
