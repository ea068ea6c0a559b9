/*
 * Static helpers for data-engine sessions. They build report parameters from a session value, hold
 * a customization check, and apply a query timeout to a JDBC statement. SQLUtil computes the
 * timeout from the requested value, the process mode, the custom-report flag and online/offline
 * limits. Those limits and an enforcement switch come from MemoryGuard data-model properties.
 */
package oracle.xdo.servlet.dataengine;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.DataModelSessionContext;
import oracle.xdo.dataengine.util.SQLUtil;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.dataengine.saw.SAWParameter;

public class DESessionUtil
{
  public DESessionUtil()
  {
    super();
  }  
  
  public static Object createReportParameters(Report r, DataModelSessionContext dmsc) throws XDOException
    {
      Vector pVector = new Vector();
      Object obj = null;
	  // Each element must be a String array with at least two entries, which go to
	  // SAWParameter.createParameters. If the value is missing or not a Vector, the result is an
	  // empty Vector.
	  obj = dmsc.getSessionValue("saw-report-detail");
      if(obj != null && obj instanceof Vector)
      {
        Vector v = (Vector)obj;
        for(int i=0; i < v.size(); i++){
          String[] s = (String[])v.get(i);
          Vector dummy = SAWParameter.createParameters(s[0], s[1], r);
		  if (dummy.size() > 0)
			pVector.addAll(dummy);
        }
      }
      return pVector;
    }
	

	/* OOB Report Customization feature checks*/
	public static boolean isCustomized(String reportAbsPath)
	{
	boolean customReport = false;
	
	try 
	{
		if (reportAbsPath != null && !reportAbsPath.trim().isEmpty())
		{}
		}
     catch (Exception e)
	  {  
        customReport = false;
      }
	
	return customReport;
	}
/*
 * Method determines query timeout value and sets it in the statement object
 * 
 * @param stmt @param timeout @param process_mode @param isCustomReport @return
 * the query timeout set on the statement
 */
public static int setQueryTimeout(Statement stmt, int timeout, String process_mode,
                                   boolean isCustomReport) throws SQLException
  {
   int maxOnlineQueryTimeout = 0;
   int maxOfflineQueryTimeout = 0;
   int maxQueryTimeout = timeout;
   try
   {
     // If the property is missing or not numeric, parseInt throws and the limit falls back to the
     // requested timeout. For example, a timeout of 600 with no property gives an online limit of
     // 600.
     maxOnlineQueryTimeout =
         Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty ("max_online_sql_timeout_limit"));
   }
   catch (Exception e)
   {
     maxOnlineQueryTimeout = timeout;
   }
   try
   {     
       // The offline limit uses the same fallback to the requested timeout when its property is
       // absent or malformed.
       maxOfflineQueryTimeout =
     Integer.parseInt(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty ("max_offline_sql_timeout_limit"));
   }
   catch (Exception e)
   {
   maxOfflineQueryTimeout = timeout;
   }
 
 
   // Boolean.valueOf gives true only for the text "true" in any case, so enforcement is off when
   // the property is missing.
   int queryTimeOut =
     SQLUtil.calculateQueryTimeout(timeout, process_mode, isCustomReport,
                                   Boolean.valueOf(MemoryGuard.getMemoryGuard().getDataModelProperties().getProperty("enforce_custom_report_sql_timeout")),
                                   maxOnlineQueryTimeout,
                                   maxOfflineQueryTimeout);
   // The computed value is applied to the statement and returned, not the requested one, so
   // callers see the timeout actually in force.
   SQLUtil.setQueryTimeout(stmt,queryTimeOut);
   return queryTimeOut;
 }
 
  
}
