/*
 * Reads rows from a spreadsheet file for the data set definition held in m_datasource. On the
 * first execute it creates an ExcelDataSet and resolves the file. The file is either the data
 * source connection object itself or a path under the connection folder, which is checked before
 * use. It then passes on timezone, start row, sheet, table and sample limit, and opens the data
 * set. Every execute pushes bind parameters, bind variables and sort columns to the data set,
 * mapping data element names to column sources. It then returns a RowSet (mode 1) or writes to
 * m_outputStream, and updateMetaData copies column index and type from result metadata onto
 * matching data elements.
 */
package oracle.xdo.dataengine.datasource;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.Iterator;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.datasource.plugin.excel.ExcelDataSet;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class ExcelStatement extends DataSetStatement
{
  /**
   * Created once by initDataSetIfNecessary and reused by every later execute and by close.
   */
  private ExcelDataSet m_excelDataSet;
  /**
   * Holds the row set from a mode-1 execute so close can release it.
   */
  private RowSet       rs = null;

  public ExcelStatement(DataSource ds)
  {
    super(ds);
  }

  public RowSet execute() throws DataAccessException
  {
    Object conn = null;
    try
    {
      // Only the first call resolves the file and configures and opens the data set; later calls
      // reuse it and only reapply parameters and sort order.
      if (initDataSetIfNecessary())
      {
        String dsRef = m_datasource.getDataSourceRef();
        // For these two references the connection object is handed over as is; every other
        // reference treats the connection as a folder path string.
        if ("xdo:local".equals(dsRef) || "xdo:dropbox".equals(dsRef) )
        {
          conn = m_datasource.getConnection();
        }
        else 
        {
          String dsPath =
            ((String)m_datasource.getConnection()).trim();
          String filePath =
            getPath(((String)m_datasource.getParameter("ExcelFile")).trim());

          // remove the tailing '/' to avoid the conflict
          if (dsPath.endsWith(File.separator) || dsPath.equals("/"))
            dsPath = dsPath.substring(0, dsPath.length() - 1);

          // E.g. folder "/data/" and file parameter "reports/a.xlsx" become "/data" +
          // "/reports/a.xlsx"; a folder of exactly "/" becomes empty, which isInsideFolder accepts
          // for any file.
          File f = new File(dsPath + filePath);
          // The file must resolve under the folder and be an existing, readable regular file,
          // otherwise XDO_FILE_STATUS_ERROR is raised before the data set sees it.
          if (!isInsideFolder(dsPath, f) ||
              !f.exists() || !f.canRead() || !f.isFile())
            throw (DataAccessException)
                    ExceptionHandler.createException(1, "XDO_FILE_STATUS_ERROR");
          conn = f;
        }
        m_excelDataSet.setConnection(conn);
        m_excelDataSet.setDataModelProps(m_dataModelProps);
        String timezone = (String)m_datasource.getParameter("timezone");
        String startRowNum = (String)m_datasource.getParameter("start_rownum");
        // A missing or empty timezone or start row leaves the data set's own setting untouched.
        if (null != timezone && !timezone.isEmpty())
          m_excelDataSet.setTimezone(timezone);
        if (null != startRowNum && !startRowNum.isEmpty())
          m_excelDataSet.setStartRownum(startRowNum);
        String sheetName = (String)m_datasource.getParameter("ExcelSheet");
        String tableName = (String)m_datasource.getParameter("ExcelTable");
        m_excelDataSet.setSheeName(sheetName);
        m_excelDataSet.setTableName(tableName);

        // Only a positive sample limit is passed on; zero or a negative value leaves the data
        // set's setting untouched.
        if ( m_dataModelProps.getMSampleDataMaxRows() > 0 )
        {
          m_excelDataSet.setM_maxSampleRows( m_dataModelProps.getMSampleDataMaxRows() );
        }

        m_excelDataSet.open();
      }

      int n = m_datasource.getBindParameters().size();
      for (int i = 0; i < n; ++i)
      {
        InParam p = (InParam)m_datasource.getBindParameters().get(i);
        // Parameter names that match a data element are translated to that element's column source
        // before being set.
        m_excelDataSet.setParameter( getExcelColumnName(p.getName()), p.getValue());
      }

      if (m_datasource.isOrderByFlag())
      {
        int n1 = m_datasource.getDsOrderBy().size();
        for (int i = 0; i < n1; ++i)
        {
          OrderBy col = (OrderBy)m_datasource.getDsOrderBy().get(i);
          m_excelDataSet.setSortOrder(col.getColumnName(), col.getSortType());
        }
      }

      Iterator bindIter = m_datasource.getBindVariableList( );
      while( bindIter.hasNext( ) )
      {
        BindAttribute ba = ( BindAttribute )bindIter.next( );
        m_excelDataSet.setParameter( getExcelColumnName( ( String )ba.getValueSource( ) ), ba.getValueAsString( ) );
      }
      // Mode 1 returns rows to the caller; any other mode streams into m_outputStream and returns
      // whatever rs already holds.
      if (m_mode == 1 )
        rs = m_excelDataSet.execute();
      else
        m_excelDataSet.execute(m_outputStream);
    }
    finally
    {
      // Runs on success and on failure alike, closing the data set whenever getXlsMgr is non-null.
      if(m_excelDataSet.getXlsMgr()!=null)
        m_excelDataSet.close();
    }
    return rs;
  }

  public void close()
  {
    // The data set is closed first, then the last row set; a row set close failure is logged at
    // level 4 and not rethrown.
    m_excelDataSet.close();
    if (rs != null)
    {
      try
      {
        rs.close();
      }
      catch (DataAccessException e)
      {
        Logger.log("Exception while closing the excel rowset",
                   4);
        Logger.log(e);
      }
    }
  }

  protected boolean initDataSetIfNecessary()
  {
    // Returns true exactly once, on the call that creates the data set; the final return is always
    // false because the flag is already set.
    if (!m_iscalledFirstTime)
    {
      m_excelDataSet = new ExcelDataSet();
      m_iscalledFirstTime = true;
      return m_iscalledFirstTime;
    }

    return !m_iscalledFirstTime;
  }

  public void updateMetaData(DataSource ds, MetaData metaData)
  {
    try
    {
      // Each metadata column i is compared case-insensitively with every element's column source,
      // so all matching elements get index i and its type; any exception is logged and ends the
      // update.
      for (int i = 0; i < metaData.getColumnCount(); i++)
      {
        String colName = metaData.getColumnName(i);
        Iterator it = ds.getColumnElementList();
        while (it.hasNext())
        {
          DataElement de = (DataElement)it.next();
          if (de.getColumnSource().equalsIgnoreCase(colName))
          {
              de.setColumnIndex(i);
              de.setDataType(metaData.getColumnType(i));
          }
        }
      }

    }
    catch (Exception e)
    {
      Logger.log(e);
    }
  }

  public void getDSFilterCondition(DataSource ds) {

    LinkUtil.getXlsFilterCondition(ds);
  }

  /**
   * Get the real path of file.
   *
   * @param path String
   * @return String
   */
  private String getPath(String path)
  {
    // Adds a leading separator when missing so the result can be appended to the folder, e.g.
    // "a.xlsx" becomes "/a.xlsx" where the separator is "/"; a null path is returned as null.
    String filePath =  path;
    if ((filePath != null) &&
        (!filePath.startsWith("/")) &&
        (!filePath.startsWith(File.separator)))
      filePath = File.separator + filePath;

    return filePath;
  }

  private static boolean isInsideFolder(String folder, File file)
  {
    // An empty folder accepts every file.
    if (folder.length() == 0)
      return true;
    try
    {
      // Both paths are made absolute and normalized, so ".." segments are resolved before
      // comparing; Path.startsWith compares whole name elements, so "/data2/x.xlsx" is not inside
      // "/data", and an unparsable path counts as outside.
      Path base = new File(folder).toPath().toAbsolutePath().normalize();
      Path target = file.toPath().toAbsolutePath().normalize();
      return target.startsWith(base);
    }
    catch (InvalidPathException e)
    {
      return false;
    }
  }

  protected String getExcelColumnName( String elname )
  {
    // Returns the column source of the first data element whose name equals elname exactly, e.g.
    // element "SALES" with source "Amount" maps "SALES" to "Amount"; any other name comes back
    // unchanged.
    String returnVal = elname;

    //if the name passed is Data element, get the name
    for( DataElement de : m_datasource.getColumnElements() )
    {
      if( de.getName().equals( elname ) )
      {
        returnVal = de.getColumnSource( );
        break;
      }
    }
    return returnVal;
  }
}
