/*
 * Holds one table row as an array of name/value cells plus a map from name to position, filled in
 * order by insertCellData. compareTo orders rows by the parent table's current sort fields, so the
 * parent must have its sort fields set before rows are compared. toBuffer and
 * getRowDataImpFromString turn a row into a line of name=hex pairs and back, so rows can be
 * written out as text and rebuilt. toBuffer also drops the row's cells, so the object cannot be
 * read after that call.
 */
package oracle.xdo.das.excel.impl;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

import javax.xml.bind.DatatypeConverter;

import oracle.xdo.das.common.DASDateFormat;
import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.TableData;

public class RowDataImp implements RowData{
    private RowElement[] mRow;
    private HashMap<String, Integer> mNameRowMap;
    private int mCurPos;
    private TableData mParent;
    
    public TableData getParent(){
      return mParent;
    }

    private static DASDateFormat mDataFormat = new DASDateFormat();
    private StringBuilder buffer = new StringBuilder();
    
    /**
     * The row has room for exactly size cells; one more insertCellData call throws
     * ArrayIndexOutOfBoundsException.
     */
    public RowDataImp(int size, TableData parent) {
        mRow = new RowElement[size];
        mNameRowMap = new HashMap<String, Integer>();

        mCurPos = 0;
        mParent = parent;
    }
    
    /**
     * Cells fill positions 0, 1, 2 and so on in call order. A repeated name points the map at the
     * later position, while the earlier cell stays in the array.
     */
    public void insertCellData (String name, String value) {
        RowElement elem = new RowElement();
        elem.mName = name;
        elem.mValue = value;
        mRow[mCurPos] = elem;
        mNameRowMap.put(name, mCurPos);
        mCurPos++;
    }
    
    public RowElement[] getRowData() {
      return mRow;
    }
    /**
     * Walks the sort fields in order and returns the first non-zero result, so later fields only
     * break ties. Text compares strings lexicographically. Number parses floats and treats empty
     * or null as 0, so "" against "-2" compares 0 with -2.0 and returns 1. DateTime parses with
     * the shared format and puts empty values first. A non-numeric Number value throws
     * NumberFormatException.
     */
    public int compareTo(RowData row) {
        try {

            RowElement[] rd2 = row.getRowData();
            FieldInfo[] fields = mParent.getSortFields();

            for (int i = 0; i < fields.length; ++i) {
                FieldInfo f = fields[i];

                String s1, s2;
                // mCol indexes this row's cell array, so it must lie within 0 to size-1.
                s1 = this.mRow[f.mCol].mValue;
                s2 = rd2[f.mCol].mValue;

                if (f.mType == FieldInfo.FieldType.Text) {
                    int result =  s1.compareTo(s2);
                    if(result != 0) return result;
                } else if (f.mType == FieldInfo.FieldType.Number) {
                    float f1, f2;
                    
                    // empty values are treated as 0
                    if (s1 != null && s1.length() != 0) {
                        f1 = Float.valueOf(s1);
                    } else {
                        f1 = 0;
                    }
                    
                    if (s2 != null && s2.length() != 0) {
                        f2 = Float.valueOf(s2);
                    } else {
                        f2 = 0; 
                    }
                    
                    if (f1 < f2) {
                        return -1;
                    } else if (f1 > f2) {
                        return 1;
                    }
                } else if (f.mType == FieldInfo.FieldType.DateTime) {
                    // empty values sort before any date
                    Date d1 = s1.length() != 0 ? mDataFormat.getFormat().parse(s1) : new Date(Long.MIN_VALUE);
                    Date d2 = s2.length() != 0 ? mDataFormat.getFormat().parse(s2) : new Date(Long.MIN_VALUE);
                    
                    if (d1.before(d2)) {
                        return -1;
                    } else if (d1.after(d2)) {
                        return 1;
                    }
                }
            }

            return 0;
        } catch (ParseException e) {
            // a value that is not a date fails the sort, as a non-numeric value does for Number
            throw new IllegalArgumentException(e);
        }
    }
    
    /**
     * Unboxing the map result throws NullPointerException for a name that was never inserted.
     */
    public RowElement getCellData (String name) {
        int colPos = mNameRowMap.get(name);
        return mRow[colPos];
    }

    /**
     * Writes name=value pairs separated by commas and ends the line with a newline. Values are
     * UTF-8 hex-encoded, so commas and equals signs inside a value keep the format intact; for
     * example, name A with value "1,2" becomes A=312C32. Names are written as they are, so they
     * must not contain ',' or '='.
     */
    public StringBuilder toBuffer() throws UnsupportedEncodingException {

      // The builder is a field, so text left from an earlier call is cleared first.
      buffer.delete(0, buffer.length());
      
      String comma = "";
      for(int i=0; i < mRow.length; i++){
        buffer.append(comma + mRow[i].mName + "=" + DatatypeConverter.printHexBinary(mRow[i].mValue.getBytes("UTF-8")));
        comma = ",";
      }
      
      
      // Reset the obj's class variable and release some of the memory
      mNameRowMap.clear();
      mNameRowMap = null;
      mRow = null;
      
      buffer.append("\n");
      
      return buffer;
    }


    /**
     * Rebuilds a row from a line made by toBuffer; a null line gives null. An empty value is
     * written as "B=", which split("=") turns into just ["B"], so the else branch restores the
     * empty string.
     */
    public static RowData getRowDataImpFromString(String line, TableData parent) throws UnsupportedEncodingException{

      if(line == null){
        return null;
      }
      
      line = new String(line.getBytes("UTF-8"));
      
      // Creating one RowDataImp obj from a row of data in a text file
      String[] entries = line.split(",");
      String[] pair = null;
      // The row is sized to the entry count, so each entry fills exactly one cell.
      RowDataImp imp = new RowDataImp(entries.length, parent);
      
      for(String entry: entries){
        // Disassemble each row into cell
         pair = entry.split("=");
         
         if(pair.length > 1){
           imp.insertCellData(pair[0], 
                              new String(DatatypeConverter.parseHexBinary(pair[1]), "UTF-8"));
         }else{
           imp.insertCellData(pair[0], "");
         }
      }
      
      line = null;
      entries = null;
     
      return imp;
    }

}
