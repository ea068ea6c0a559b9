/*
 * Keeps a table's rows in a ScalableArrayList and answers sort and filter requests over them. Each
 * sort or filter first calls reset, which restarts the timeout window and resets the row list.
 * Both filters close the row list in a finally block. The ExcelTimeout set by setTimeout is
 * checked while filtering, so a long scan throws ExcelOperationTimeoutException. sort copies the
 * requested fields into mSortFields, and RowDataImp.compareTo reads them back through
 * getSortFields.
 */
package oracle.xdo.das.excel.impl;

import java.util.ArrayList;
import java.util.Collections;

import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.impl.collection.ScalableArrayList;

/**
 * should only be used in DASManagerImp This class is created to load the
 * necessary information for the table including FieldInfo[] and RowData[]
 */
public class TableDataImp implements TableData {
  /**
   * Copies of the fields last passed to sort; null until sort runs.
   */
  private FieldInfo[] mSortFields;
  private ScalableArrayList mRows;
  /**
   * Stays null until setTimeout is called.
   */
  private ExcelTimeout excelTimeout = null;

  public ExcelTimeout getExcelTimeout() {
    return excelTimeout;
  }

  public TableDataImp() {
    mRows=new ScalableArrayList(this);
  }

  @Override
  public void insertRowData(RowData row) {
    mRows.add(row);
  }

  @Override
  public ArrayList<RowData> getRowData() {
    return mRows;
  }

  
  /**
   * Copies each field, so later changes to the caller's FieldInfo objects do not change the sort
   * order. Null entries stay null.
   */
  private void setSortFields(FieldInfo[] sortFields) {
    mSortFields = new FieldInfo[sortFields.length];
    for (int i = 0; i < sortFields.length; ++i) {
      if (sortFields[i] == null) {
        mSortFields[i] = null;
      } else {
        mSortFields[i] = new FieldInfo(sortFields[i]);
      }
    }
  }

  @Override
  public FieldInfo[] getSortFields() {
    return mSortFields;
  }

  /**
   * reset runs first, then the sort fields are stored before Collections.sort, because each row
   * comparison reads them back from this table.
   */
  @Override
  public void sort(FieldInfo[] fields) {
    reset();
    setSortFields(fields);
    Collections.sort(mRows);
  }

  /**
   * @deprecated use filterMultipleValues
   */
  @Override
  @Deprecated
  public ArrayList<RowData> filter(FieldInfo[] fields, String[] values) {
    // Keeps a row only if every field matches the value at the same index. An empty cell matches
    // only an empty value, and an empty value matches only an empty cell. Text and DateTime need
    // equal strings, and Number compares parsed floats, so "1.0" matches the cell "1". A null
    // value ends the scan and returns the rows matched so far.
    try {
      reset();
      ScalableArrayList filterRows = new ScalableArrayList(
          this);
      for (int i = 0; i < mRows.size(); i++) {
        RowData curRow = mRows.get(i);
        RowData.RowElement[] curElems = curRow.getRowData();

        boolean bMeetCondition = true;

        for (int j = 0; j < fields.length; ++j) {
          // When user didn't specify values for all the searched fields
          if (values[j] == null) {
            return filterRows;
          }
          String curString = curElems[fields[j].mCol].mValue;

          if (curString.isEmpty()) {
            if (!values[j].isEmpty()) {
              bMeetCondition = false;
              break;
            }
          } else {
            if (values[j].isEmpty()) {
              if (!curString.isEmpty()) {
                bMeetCondition = false;
                break;
              }
            } else if (fields[j].mType == FieldInfo.FieldType.Text) {
              if (values[j].compareTo(curString) != 0) {
                bMeetCondition = false;
                break;
              }
            } else if (fields[j].mType == FieldInfo.FieldType.Number) {
              // A non-numeric cell or value throws NumberFormatException out of the filter.
              float curData = Float.valueOf(curString);
              float fieldData = Float.valueOf(values[j]);
              if (fieldData != curData) {
                bMeetCondition = false;
                break;
              }
            } else if (fields[j].mType == FieldInfo.FieldType.DateTime) {
              if (values[j].compareTo(curString) != 0) {
                bMeetCondition = false;
                break;
              }
            }
          }
          excelTimeout.checkTimeout();
        }

        if (bMeetCondition) {
          filterRows.add(curRow);
        }
        excelTimeout.checkTimeout();
      }

      return filterRows;
    } finally {
      // Runs whether the filter returns normally or throws, so the row list is closed after every
      // filter call.
      closeArrayList();
    }
  }

  // Closes the row list
  private void closeArrayList() {
    if (mRows != null) {
      mRows.close();
    }
  }

  @Override
  public ArrayList<RowData> filterMultipleValues(FieldInfo[] fields,
                                                 MultipleValues[] params) {
    // Each params[j] holds the accepted values for fields[j], and a row is kept when every field's
    // cell matches at least one of them. An empty cell matches only if the set has an empty
    // string. A non-empty cell matches an equal non-empty string (Text, DateTime) or an equal
    // float (Number). For example, the cell "3" with values {"", "3.0"} matches under Number but
    // not under Text.
    try {
      reset();
      ScalableArrayList filterRows = new ScalableArrayList(
          this);
      for (int i = 0; i < mRows.size(); i++) {
        // The timeout is checked once per row and again per field, so a wide table cannot run long
        // between checks.
        excelTimeout.checkTimeout();
        RowData curRow = mRows.get(i);
        RowData.RowElement[] curElems = curRow.getRowData();

        boolean bMeetCondition = true;
        boolean bSFMeetCondition = false;

        for (int j = 0; j < fields.length; ++j) {
          excelTimeout.checkTimeout();
          // When user didn't specify any search value for searched fields
          if (params[j] == null) {
            // A null parameter set ends the scan and returns the rows matched so far.
            return filterRows;
          }
          // Get cell value based on column index defined in FieldInfo
          String curString = curElems[fields[j].mCol].mValue;
          if (curString.isEmpty()) {
            if (params[j] == null) {
              bMeetCondition = false;
              break;
            }
            String[] sValues = params[j].mValues;
            if (sValues == null) {
              bMeetCondition = false;
              break;
            }
            bSFMeetCondition = false;
            for (int k = 0; k < sValues.length; k++) {
              if (sValues[k].isEmpty()) {
                bSFMeetCondition = true;
                break;
              } 
            }
            if (!bSFMeetCondition) {
              bMeetCondition = false;
            }
          } else {
            String[] sValues = params[j].mValues;
            if (sValues == null) {
              bMeetCondition = false;
              break;
            }
            // A null entry anywhere in the set leaves bMeetCondition false, which rejects the row.
            for (int k = 0; k < sValues.length; k++) {
              if (null == sValues[k]) {
                bMeetCondition = false;
                break;
              }
            }
            
            if (bMeetCondition) { 
              if (fields[j].mType == FieldInfo.FieldType.Text || 
                  fields[j].mType == FieldInfo.FieldType.DateTime) {
                  
                bSFMeetCondition = false;
                for (int k = 0; k < sValues.length; k++) {
                  if (!sValues[k].isEmpty() && sValues[k].compareTo(curString) == 0) {
                    bSFMeetCondition = true;
                    break;
                  } 
                }
              } else if (fields[j].mType == FieldInfo.FieldType.Number) {
                bSFMeetCondition = false;
                // The cell is parsed once, outside the loop over accepted values; non-numeric text
                // throws NumberFormatException.
                float curData = Float.valueOf(curString);
                for (int k = 0; k < sValues.length; k++) {
                  if (!sValues[k].isEmpty()) {
                    float fieldData = Float.valueOf(sValues[k]);
                    if (fieldData == curData) {
                      bSFMeetCondition = true;
                      break;
                    }
                  } 
                }
              } // end for type
              
              if (!bSFMeetCondition) {
                bMeetCondition = false;
              }
            }
            
          } // end if curstring
        }// end for fields

        if (bMeetCondition) {
          filterRows.add(curRow);
        }
      }

      return filterRows;
    } finally {
      closeArrayList();
    }
  }
  
  /**
   * The null check lets sort and filter run without setTimeout. Each call restarts the window, so
   * every operation gets the full timeout.
   */
  private void reset(){
   if(excelTimeout!=null)
    excelTimeout.reset();
    mRows.reset();
  }
  
  @Override
  public void close() {
    closeArrayList();
  }

  /**
   * timeout is in milliseconds, since ExcelTimeout adds it to System.currentTimeMillis; -1 turns
   * the checks off.
   */
  @Override
  public void setTimeout(int timeout) {
    excelTimeout = new ExcelTimeout(timeout);

  }

}
