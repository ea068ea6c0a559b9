/*
 * Turns one worksheet, read event by event from an XLSXSheetReader, into a table header and a list
 * of string rows. The constructor reads the header first. It can skip ahead to the row set by
 * "start-row-number", takes that row's string cells as column titles, and takes each column's
 * field type from the row right after it. That first data row is stored as the table's first row.
 * retrieveTableData then reads the remaining rows, keeps only columns inside the header's span and
 * fills gaps with empty strings. Numbers and dates are turned into text as they are read.
 */
package oracle.xdo.das.excel.impl.XLSX;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.das.common.DASDateFormat;
import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.FieldInfo.FieldType;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.das.excel.impl.ExcelTimeout;
import oracle.xdo.das.excel.impl.RowDataImp;
import oracle.xdo.das.excel.impl.TableDataImp;
import oracle.xdo.das.excel.impl.TableHeaderImp;
import oracle.xdo.excel.xlsx.data.XLSXSheetReader;

public class XLSXSheetDataImp  implements SheetData
{
    private XLSXSheetReader mSheetReader;
    private TableHeader  mHeader;
    private TableData  mData;
    private DASDateFormat mDFormat;
    private int mColSize;    /* Column size */
    private int mFirstCol;    /* First found column */
    private int mLastCol;   /* Last found column */
    private Properties mProperties;

    /**
     * Holds one cell's text and field type while the first data row is read, so the type can later
     * be given to the header.
     */
    private class ColumnData {
        public String mValue;
        public FieldType mType;
    }

    public XLSXSheetDataImp(XLSXSheetReader sheetReader, Properties props)
    {
       mSheetReader = sheetReader;
       mProperties = props;
       mData = new TableDataImp();
       mDFormat = new DASDateFormat();
       mColSize = 0;
       // -1 marks that no header cell has been seen yet; retrieveTableHeader sets both bounds.
       mFirstCol = -1;
       mLastCol = -1;
       // The table gets a timeout from these properties, while the reading loop below checks its
       // own ExcelTimeout built from the same properties.
       mData.setTimeout(ExcelTimeout.getTimeout(props));
       // Order matters: reading the header consumes the reader's events up to the start of the row
       // after the first data row, and sets mFirstCol, mLastCol, mColSize and mHeader, which
       // retrieveTableData relies on.
       retrieveTableHeader();
       retrieveTableData();
    }

    /**
     * Must be called on a CELL event. Strings pass through, numbers become text, and dates are
     * formatted by DASDateFormat with mProperties. Any other type becomes an empty Text value.
     */
    private ColumnData getCellTypeAndData() {
        FieldInfo.FieldType rType = FieldInfo.FieldType.Text;
        int type = mSheetReader.getDataType();
        String value;

        switch(type) {
            case XLSXSheetReader.STRING: // string cell
                rType = FieldType.Text;
                value = mSheetReader.getStringValue();              
                break;
            case XLSXSheetReader.NUMERIC: // numeric cell
                rType = FieldType.Number;
                double dbValue = mSheetReader.getNumericValue();
                // Whole numbers that fit in an int drop the fraction: 3.0 gives "3" and 2.5 gives
                // "2.5". A value outside the int range fails this test because the cast saturates,
                // so 3e10 is written as "3.0E10".
                if( (int)dbValue == dbValue )
                {
                    value = Integer.toString 
                          ((int)dbValue);
                 }
                 else
                 {
                     value = Double.toString 
                          (dbValue);
                 }
                 break;
            case XLSXSheetReader.DATE: // date cell
                rType = FieldType.DateTime;
                Date dValue = mSheetReader.getDateValue();
                value = mDFormat.toCanonicalFormatTZ
                            (dValue, mProperties);
                break;
            default:
                rType = FieldType.Text;
                value = "";  
        }
        ColumnData colD = new ColumnData();
        colD.mType = rType;
        colD.mValue = value;
        return colD;
    }
  
    private void retrieveTableHeader()
    {        
        boolean bFirstRow = true, bFirstCol = true;
        int firstRow = -1;
        int curRow = -1;
        int curCol = -1;

        // The header row number taken from the "start-row-number" property;
        // only values larger than 1 move the header row.
        int headerRow = -1;

        // A non-numeric value makes Integer.valueOf throw NumberFormatException. Zero or negative
        // leaves headerRow at -1, and 1 moves nothing because the skip loop only runs above 1.
        if (mProperties.getProperty("start-row-number")!=null) {
            int temp = Integer.valueOf(
               mProperties.getProperty("start-row-number").toString()).intValue();
           if (temp <= 0)
               headerRow = -1;
           else
               headerRow = temp;
       }

       // If headerRow is larger than 1, we will move to the rows before
       // the specified header row to get header.

       while (headerRow > 1 && ( curRow < headerRow - 1)) {
           // Advances one event at a time until the reader reports row headerRow - 1;
           // start-row-number 3 stops once getRowNo() reaches 2. Every event passed here, the
           // target row's own ROW_START included, is lost to the loops below.
           mSheetReader.next();
           // TODO,  to check if the excel has more rows than
           // the headerRow row number
           // What will occur? 
           curRow = mSheetReader.getRowNo();
       }

       // After a skip, firstRow equals the reached row, so the header loop starts at once.
       // Otherwise both stay -1 and the loop runs until the first ROW_START changes curRow.
       if (curRow > 0)
           firstRow = curRow;
       // Titles keyed by sheet column; insertion order decides the order in which fields are added
       // to the header below.
       Map<Integer, String> titles = new LinkedHashMap<Integer, String> ();
       
       // Reads the header row. The loop ends on the ROW_START of the next row, whose number no
       // longer equals firstRow, so that event is already consumed when the data-row loop starts.
       while ((curRow == firstRow) && mSheetReader.hasNext()) {
           int eventType = mSheetReader.next();

           switch(eventType) {
               case XLSXSheetReader.ROW_START: // row start
                   curRow = mSheetReader.getRowNo();
                   if (bFirstRow)
                   {
                       // After a skip, the header row's ROW_START was already consumed, so the
                       // first one seen here belongs to the following row. Resetting firstRow to
                       // headerRow - 1 then ends this loop and lets the next loop read that row as
                       // data.
                       firstRow = curRow;
                       bFirstRow = false;
                       // If applicable, sets the header row to 
                       // the specified header row value.  
                       if (headerRow > 1)
                           firstRow = headerRow - 1;
                   }
                   break;
               case XLSXSheetReader.CELL: // cell
                   curCol = mSheetReader.getColNo();
                   if (bFirstCol)
                   {
                       mFirstCol = curCol;
                       bFirstCol = false;
                   }
                   int type = mSheetReader.getDataType();
                   // Non-string header cells, such as numbers or dates, get the title "NULL".
                   if (type != XLSXSheetReader.STRING)
                       titles.put(curCol,  "NULL");
                   else 
                       titles.put(curCol, mSheetReader.getStringValue());
                   break;
               default:
                   break;
           }  
      }
      // curCol holds the column of the header row's last cell. With header cells in columns 2 to
      // 5, mColSize is 5 - 2 + 1 = 4.
      mLastCol = curCol;
      mColSize = mLastCol - mFirstCol + 1;

      // Columns missing inside the span get the title "NULL"; they are appended after the real
      // titles in the map.
      for (int i = mFirstCol; i <= mLastCol; i++)  {
            String titleValue = titles.get(i);
            if (titleValue == null)  {
                titleValue = "NULL";
                titles.put(i, titleValue);
            }  
        }

      Map<Integer, ColumnData> firstRowData = 
                              new LinkedHashMap<Integer, ColumnData> ();
      ColumnData colData = null;
      // Reads the row numbered firstRow + 1, whose cell types become the column types. If the next
      // row has another number, the loop does not run and firstRowData stays empty.
      while ((curRow == (firstRow + 1)) && mSheetReader.hasNext()) {
          int eventType = mSheetReader.next();
          switch(eventType) {
              case XLSXSheetReader.ROW_START: // row start
                  curRow = mSheetReader.getRowNo();
                  break;
               case XLSXSheetReader.CELL: // cell
                  curCol = mSheetReader.getColNo();  
                  colData = getCellTypeAndData();
                  firstRowData.put(curCol, colData);
                  break;
               case XLSXSheetReader.ROW_END: // row end: fill in missing cells
                        // Absent cells inside the header span become empty Text cells, so each
                        // column still gets a type.
                        for (int i = mFirstCol; i <= mLastCol; i++)  {
                            colData = firstRowData.get(i);
                            if (colData == null) {
                                colData = new ColumnData();
                                colData.mType = FieldType.Text;
                                colData.mValue = "";
                                firstRowData.put(i, colData);
                            }   
                        }
                   break;

               default:
                    break;
          }  
      }
      // A field is added only for a column with first-row data. Its position is the column minus
      // mFirstCol, so column 2 with mFirstCol 2 is field 0.
      mHeader = new TableHeaderImp(mFirstCol, mLastCol);
      RowData rData = new RowDataImp(mColSize, mData);
      for (Map.Entry<Integer, String> entry : titles.entrySet()) 
      {
         Integer key= entry.getKey();
         curCol = key;
         String title = titles.get(key);
         colData = firstRowData.get(key);
         if (colData != null) {
             FieldInfo.FieldType type = colData.mType;
             mHeader.insertFieldHeader(title, type, curCol - mFirstCol);
             // The first data row goes into the table here because its events were consumed while
             // reading the types.
             rData.insertCellData(title, colData.mValue);
         }
     }
     // TODO, what do we do if title row contains
     // valid value but the first data row is empty
     // completely?
     mData.insertRowData(rData);
    }

    /**
     * Returns only the text of the current cell, formatted as in getCellTypeAndData. It returns
     * null for a cell right of mLastCol; such values are stored but never read, since rows are
     * built from the header's fields only.
     */
    private String getCellData()
    {
       int curCol = mSheetReader.getColNo();
       int type = mSheetReader.getDataType();
       String value = null;
 
       if (curCol > mLastCol)
           return null;
       switch(type) {
           case XLSXSheetReader.STRING: // string cell
               value = mSheetReader.getStringValue();              
               break;
           case XLSXSheetReader.NUMERIC: // numeric cell
               double dbValue = mSheetReader.getNumericValue();
               if( (int)dbValue == dbValue )
               {
                   value = Integer.toString 
                              ((int)dbValue);
              }
              else
              {
                 value = Double.toString 
                              (dbValue);
              }
              break;
            case XLSXSheetReader.DATE: // date cell
                Date dValue = mSheetReader.getDateValue();
                value = mDFormat.toCanonicalFormatTZ
                            (dValue, mProperties);
                break;
            default:
                value = "";
        }
        return value;
    }

    /**
     * Reads every remaining event. Cells are collected by column, and at ROW_END they are turned
     * into a RowData in header order.
     */
    private void retrieveTableData() {
        ExcelTimeout timeout = new ExcelTimeout (mProperties);
        // Created before the loop because the ROW_START of this first remaining row was already
        // consumed by retrieveTableHeader, so that row fills this initial object.
        RowData rData = new RowDataImp(mColSize, mData);
        int curCol = -1;
        String value = null;
        Map<Integer, String> curRowData =
                        new LinkedHashMap<Integer, String>();

        while (mSheetReader.hasNext()) {
            int eventType = mSheetReader.next();

            switch(eventType) {
                case XLSXSheetReader.ROW_START: // row start
                    rData = new RowDataImp(mColSize, mData);
                    break;

               case XLSXSheetReader.ROW_END: // row end
                    // Cells absent from the row inside the header span become empty strings.
                    for (int i = mFirstCol; i <= mLastCol; i++) {
                        value = curRowData.get(i);
                        if (value == null)
                            curRowData.put(i, "");
                        timeout.checkTimeout();    
                     }
                     FieldInfo[] fs = mHeader.getHeader();
                     int colPos = -1;
                     for (int i = 0; i < fs.length; i++)   {
                         // mCol is the field's position relative to mFirstCol, so adding mFirstCol
                         // gives back the sheet column used as the map key.
                         colPos = fs[i].mCol + mFirstCol;
                         value =curRowData.get(colPos);
                         rData.insertCellData(fs[i].mTitle, value);
                         timeout.checkTimeout();
                     }
                     mData.insertRowData(rData);
                     // Cleared so the next row does not inherit this row's values.
                     curRowData.clear();
                     break;
               case XLSXSheetReader.CELL: // cell
                    curCol = mSheetReader.getColNo();  
                    value = getCellData();
                    curRowData.put(curCol, value);
                    break;

               default:
                   break;
            }
            // Checked once per reader event, in addition to the checks inside the loops above.
            timeout.checkTimeout();
        }  // while
    }

     public TableHeader getTableHeader() {
        return mHeader;
     }
  
     public  TableData  getTableData() {
        return mData;
    }


}
