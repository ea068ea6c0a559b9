/*
 * Stores the FieldInfo entries for a column range in insertion order and looks them up by position
 * or by title.
 */
package oracle.xdo.das.excel.impl;

import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.TableHeader;

public class TableHeaderImp implements TableHeader {
    private FieldInfo[] mHeader;
    private ColumnRange mColInfo;
    private int mCurPos;

    /**
     * One slot per column from firstCol to lastCol inclusive, so 2..5 gives 4 slots; slots that
     * are never filled stay null.
     */
    public TableHeaderImp(int firstCol, int lastCol) {
        mHeader = new FieldInfo[lastCol - firstCol + 1];
        mColInfo = new ColumnRange();
        mColInfo.mFirstCol = firstCol;
        mColInfo.mLastCol = lastCol;

        mCurPos = 0;
    }
    
    @Override
    public void insertFieldHeader(String title, FieldInfo.FieldType type, int col) {
        FieldInfo h = new FieldInfo(title, type, col);
        mHeader[mCurPos] = h;
        mCurPos++;
    }
    
    /**
     * iCol is a position in insertion order, not a sheet column number.
     */
    @Override
    public FieldInfo getHeader(int iCol) {
      return mHeader[iCol];
    }
    
    @Override
    public FieldInfo[] getHeader() {
        return mHeader;
    }
    
    /**
     * Returns copies in the order of the requested titles, and the first header with an equal
     * title wins. A null or unmatched title leaves null at that position.
     */
    @Override
    public FieldInfo[] getHeader(String[] fields) {
        FieldInfo[] flds = new FieldInfo[fields.length];
        for (int iSchFld = 0; iSchFld < fields.length; iSchFld++) {
            for (int iFld = 0; iFld < mHeader.length; iFld++) {
                if (fields[iSchFld] != null &&
                    mHeader[iFld].mTitle.compareTo(fields[iSchFld]) == 0) {
                    flds[iSchFld] = new FieldInfo(mHeader[iFld]);
                    break;
                }
            }
        }

        return flds;
    }

    public ColumnRange getColumnRange() {
        return mColInfo;
    }
}
