/*
 * Reads rows from one worksheet or one named table of an Excel workbook and returns them as a
 * filtered, optionally sorted row set. The setters store the connection object and reader
 * settings. open() then builds the reader configuration and loads the workbook into an
 * ExcelManager. execute() takes the header and data for the chosen sheet or table, applies the
 * named parameters as value filters and the queued sort columns, and wraps the result in an
 * ExcelRowSet. Each execute() call consumes the parameters and sort columns, so they must be set
 * again before the next call, and close() releases the loaded workbook.
 */
package oracle.xdo.dataengine.datasource.plugin.excel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.xdo.das.DASException;
import oracle.xdo.das.excel.ExcelHelper;
import oracle.xdo.das.excel.ExcelManager;
import oracle.xdo.das.excel.FieldInfo;
import oracle.xdo.das.excel.RowData;
import oracle.xdo.das.excel.SheetData;
import oracle.xdo.das.excel.TableData;
import oracle.xdo.das.excel.TableHeader;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.DataSet;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;
import oracle.xdo.dataengine.util.IOUtil;

public class ExcelDataSet implements DataSet {
  protected ExcelManager m_xlsMgr;
  protected String m_sheetName;
  protected String m_tableName;
  /**
   * Source workbook passed in through setConnection; open() accepts a File, an InputStream or a
   * String and rejects any other type.
   */
  protected Object m_xlsFile;
  /**
   * Filter values keyed by column name and filled by setParameter; a second call with the same
   * name replaces the earlier values.
   */
  private Map<String, TableData.MultipleValues> m_bindVariables = new HashMap<String, TableData.MultipleValues>();
  /**
   * Sort columns in the order setSortOrder(String, int) was called; the sort type itself is not
   * kept.
   */
  private List<String> m_sortFlds = new ArrayList<String>();
  private String m_timezone;
  /**
   * Kept as text; open() forwards it only when it parses to a positive integer.
   */
  private String m_start_rownum;
  /**
   * Row cap handed on to the row set; zero or below means no cap.
   */
  private int m_maxSampleRows = -1;

  protected DataModelProps mDataModelProps;

  /* excel sheet process timeout. 0 indicate no timeout (default) */
  protected int mProcessTimeout = 0;

  public ExcelDataSet() {
  }

  public void setSortOrder(int colIdxs, int sortType) {
  }

  public void setSortOrder(String columnName, int sortType) {
    m_sortFlds.add(columnName);
  }

  public RowSet execute() throws DataAccessException {
    try {
      TableHeader tblHeader = null;
      TableData tblData = null;
      RowSet resultRowSet = null;

      // Keys and values are read from the same unmodified map, so the filter field names and their
      // value lists line up by position.
      String[] fields =
          m_bindVariables.keySet().toArray(new String[] { });
      TableData.MultipleValues[] multipleValues =
          m_bindVariables.values().toArray(new TableData.MultipleValues[] { });
      String[] sFields = m_sortFlds.toArray(new String[] { });
      // Clearing here makes each call consume only the parameters and sort columns set since the
      // previous call.
      m_bindVariables.clear();
      m_sortFlds.clear();
      // A non-empty table name selects that named table on the sheet; a null or empty name reads
      // the whole sheet.
      if (m_tableName != null && m_tableName.length() > 0) {
        ExcelManager.TableInfo tblInfo = new ExcelManager.TableInfo();
        tblInfo.mSheetName = m_sheetName;
        tblInfo.mTableName = m_tableName;
        tblData = getXlsMgr().getTableData(tblInfo);
        tblHeader = getXlsMgr().getTableHeader(tblInfo);
      } else {
        SheetData sData = getXlsMgr().getSheetData(m_sheetName);
        tblData = sData.getTableData();
        tblHeader = sData.getTableHeader();
      }
      // Without a header no fields can be resolved; this error is caught below and wrapped like
      // any other failure.
      if (tblHeader == null) {
        throw ExceptionHandler.createException(1,
                                               "XDO_EXCEL_TBLHDR_ERROR");
      }
      FieldInfo[] f = tblHeader.getHeader();
      FieldInfo[] filterFlds = tblHeader.getHeader(fields);
      // Sorting happens before filtering, and only when at least one queued sort column resolves
      // to a header field.
      if (sFields != null && sFields.length > 0) {
        FieldInfo[] sortFlds = tblHeader.getHeader(sFields);
        if (sortFlds != null && sortFlds.length > 0) {
          tblData.sort(sortFlds);
        }
      }
      ArrayList<RowData> rowData =
      tblData.filterMultipleValues(filterFlds ,multipleValues);
      resultRowSet = new ExcelRowSet(rowData, f);
      if (m_maxSampleRows > 0) {
        ((ExcelRowSet)resultRowSet).setM_maxSampleRows(m_maxSampleRows);
      }
      return resultRowSet;
    } catch (Exception e) {
      Logger.log("ExcelDataSet.execute()..Exception:"+e.getMessage(), 4);
      Logger.log(e, 4);
      throw (DataAccessException)ExceptionHandler.createException(1, e);
    }
  }

  /**
   * Serializes the result of execute() as a ROWSET element with one ROW per row and one child
   * element per column. The tag is made valid from the column name and the text is escaped. The
   * writer is flushed at the end.
   */
  public void execute(OutputStream os) throws DataAccessException {
    try {
      RowSet rs = execute();
      BufferedWriter bw = IOUtil.getBufferedWriter(os);
      bw.write("<ROWSET>");
      while (rs.next()) {
        bw.write("<ROW>");
        for (int i = 0; i < rs.getColumnCount(); i++) {
          String tag = DEUtil.getValidXmlTagName(rs.getColumnName(i));
          bw.write("<" + tag + ">" + DEUtil.escapeText(rs.getString(i)) + "</" + tag + ">");
        }
        bw.write("</ROW>");
      }
      bw.write("</ROWSET>");
      bw.flush();
    } catch (IOException e) {
      throw new DataAccessException(e);
    }
  }

  /**
   * Does nothing when there is no manager, as after a failed open(); a failure while closing is
   * only logged.
   */
  public void close() {
    try {
      if (getXlsMgr() != null) {
        getXlsMgr().closeExcel();
      }
    } catch (DASException e) {
      String msg =  "Closing Excel file failed ... ";
      Logger.log(msg, 4);
    }
  }

  /**
   * The settings are read only here, so timezone, start row and timeout must be set before this
   * call.
   */
  public void open() throws DataAccessException {
    Properties prop = null;
    try {
      this.m_xlsMgr = ExcelHelper.createExcelManager();
      prop = new Properties();
      prop.setProperty(ExcelProperty.EXCEL_TMP_DIR, DEUtil.getTempDirectory());

      // Pass TimeZone if it is set by user
      if ((m_timezone != null) && !m_timezone.isEmpty()) {
        prop.setProperty(ExcelProperty.EXCEL_TIMEZONE, m_timezone);
      }

      // Pass start row number if it is positive
      if (m_start_rownum != null) {
        // A start row of "5" is passed on, while "0" or a negative value is dropped, and a
        // non-numeric value such as "abc" is printed and ignored.
        try {
          if (Integer.parseInt(m_start_rownum) > 0) {
            prop.setProperty(ExcelProperty.EXCEL_START_ROWNUM,
                             m_start_rownum);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // pass timeout
      Logger.log("EXCEL Process Timeout:"+this.mProcessTimeout, 3);
      // Only a positive timeout is configured; zero or a negative value leaves the reader without
      // one.
      if (this.mProcessTimeout > 0) {
        prop.setProperty(ExcelProperty.EXCEL_PROCESS_TIMEOUT, String.valueOf(this.mProcessTimeout));
      }

      this.m_xlsMgr.setConfig(prop);

      // The connection's runtime type picks the load method: a File is loaded by its absolute
      // path.
      if (m_xlsFile instanceof File) {
        this.m_xlsMgr.loadExcel(((File)m_xlsFile).getAbsolutePath());
      } else if (m_xlsFile instanceof InputStream) {
        this.m_xlsMgr.loadExcel((InputStream)m_xlsFile);
      } else if (m_xlsFile instanceof String) {
        this.m_xlsMgr.loadExcel((String)m_xlsFile);
      } else {
        Logger.log("Excel File type is not supported ... ", 5);
        throw (DataAccessException)ExceptionHandler.createException(1,
                                             "XDO_UNKNOWN_FILETYPE_ERROR");
      }
    } catch (DASException e) {
      String msg =  "Excel File type is not supported ... ";
      Logger.log(msg, 4);
      this.m_xlsMgr = null;
      throw (DataAccessException)ExceptionHandler.createException(1,
                                             "XDO_UNKNOWN_FILETYPE_ERROR");
    }
  }

  public void setConnection(Object connection) {
    this.m_xlsFile = connection;
  }

  public void setFetchSize(int rows) {
  }

  public void setParameter(int parameterIndex, Object x) {
  }

  /**
   * Converts the value to strings. Any object array gives one string per element through
   * String.valueOf, so {1, "a"} becomes {"1", "a"}, and any other non-null value gives a
   * one-element array. A null value or an empty array leaves mValues as MultipleValues created it.
   */
  public void setParameter(String name, Object x) {
    TableData.MultipleValues mv = new TableData.MultipleValues();

    if (x != null && x instanceof String[] || x instanceof Object[]) {
      if (((Object[])x).length > 0) {
        mv.mValues = new String[((Object[])x).length];
        for (int i = 0; i < ((Object[])x).length; i++) {
          mv.mValues[i] = String.valueOf(((Object[])x)[i]) ;
        }
      }
    } else if (x != null) {
        mv.mValues = new String[] {String.valueOf(x)};
    }

    this.m_bindVariables.put(name, mv);
  }

  public void setSheeName(String name) {
    m_sheetName = name;
  }
  
  public void setTableName(String name) {
    m_tableName = name;
  }

  public String[] getSheetNames() {
    return getXlsMgr().getSheetNames();
  }
  /**
   * Returns one row per table, with the sheet name in column 0 and the table name in column 1.
   */
  public String[][] getTableNames() {
    ArrayList<ExcelManager.TableInfo> tbls = getXlsMgr().getTableInfo();
    String[][] table = new String[tbls.size()][2];
    for(int iTable = 0; iTable < tbls.size(); iTable++) {
      ExcelManager.TableInfo tbl = tbls.get(iTable);
      table[iTable][0] = tbl.mSheetName;
      table[iTable][1] = tbl.mTableName;
    }
    return table;
  }

  public ExcelManager getXlsMgr() {
    return m_xlsMgr;
  }

  public String getTimezone() {
    return m_timezone;
  }

  public void setTimezone(String m_timezone) {
    this.m_timezone = m_timezone;
  }

  public String getStartRownum() {
    return m_start_rownum;
  }

  public void setStartRownum(String m_start_rownum) {
    this.m_start_rownum = m_start_rownum;
  }

  public int getM_maxSampleRows() {
    return m_maxSampleRows;
  }

  public void setM_maxSampleRows(int m_maxSampleRows) {
    this.m_maxSampleRows = m_maxSampleRows;
  }

  public DataModelProps getDataModelProps() {
    return mDataModelProps;
  }

  /**
   * The data model's SQL query timeout overwrites any timeout set earlier, so setProcessTimeout
   * must be called afterwards to use a different value.
   */
  public void setDataModelProps(DataModelProps dataModelProps) {
    this.mDataModelProps = dataModelProps;

    // Process timeout follows the data model's SQL query timeout
    if (this.mDataModelProps != null) {
      this.setProcessTimeout(this.mDataModelProps.getSQLQueryTimeout());
    }
  }

  public int getProcessTimeout() {
    return mProcessTimeout;
  }

  public void setProcessTimeout(int processTimeout) {
    this.mProcessTimeout = processTimeout;
  }
}
