/*
 * Returns the parameter list of a named SAW report by opening a complex SawDataSet on the given
 * connection, reading its parameters and closing it again.
 */
package oracle.xdo.dataengine.util;

import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.saw.SawConnection;
import oracle.xdo.dataengine.datasource.plugin.saw.SawDataSet;

/**
 * Method related to SAW dataset and report discovery.
 */
public class SawDiscoUtil 
{
  
  public SawDiscoUtil()
  {
    
  }
    
  /**
   * Fetches the set of parameters used in a given SAW report.
   * @param in_SawConnection 
   * @param in_SawReportName
   * @return vector containing parameters used.
   * @throws XDOException
   */
  public static Vector getSawParameters(SawConnection in_SawConnection, String in_SawReportName) throws XDOException
  {
    // The data set gets its type, report name and connection before open(). It is closed in
    // finally even when opening or reading fails, and any failure is rethrown wrapped in
    // XDOException.
    Vector reportParams = new Vector();
    SawDataSet sds = new SawDataSet();
    
    try
    {
      sds.setDataSourceType("complex");
      sds.setReportName(in_SawReportName);
      sds.setConnection(in_SawConnection);
      sds.open();
      reportParams = sds.getSAWParameters();
    }
    catch(Exception e)
    {
      throw new XDOException(e);
    }
    finally
    {
      sds.close();
    }
    return reportParams;
  }
}
