/*
 * Exposes a data file found by data model path and file name as an input stream.
 */
package oracle.xdo.servlet.data;

import java.io.InputStream;

public class CSVDataSource extends FileDataSource
{
  private String m_xdmPath;
  private String m_csvFileName;
  
  public CSVDataSource()
  {
    super();
  }

  public InputStream getLocalConnection()
  {    
    // Returns null until both the data model path and the name from setExcelFileName are set.
    if ( m_xdmPath != null && m_csvFileName != null)
    {
      return getLocalDataFileInputStream(m_xdmPath, m_csvFileName);
    }
    return null;
  }

  public void setDataModelPath(String dataModelPath)
  {
    m_xdmPath = dataModelPath;
  }

  public void setExcelFileName(String excelFileName)
  {
    m_csvFileName = excelFileName;
  }
}
