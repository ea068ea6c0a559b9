package oracle.xdo.servlet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.data.FusionDataSource;
import oracle.xdo.servlet.security.CredentialStoreUtil;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Derives CC_FEATURE_ENABLED from the FA database and keeps it in xdo.cfg, where isPCIAuditEnabled
 * reads it.
 */
public class PCIAuditUtil {
  
  
  /**
   * Updates xdo.cfg file with newly added property.
   * @param properties properties to write
   * @return true if the file was updated
   */
  public static boolean updateXDOCfgFile(Properties properties ){        
    boolean success=false;    
       
     try {
       // Any exception is logged and reported as false.
       success= XDOCfgHelper.writeProperties(null, properties);       
       
    } catch (Exception ex) {
    	Logger.log("Exception occurred while updating xdo.cfg file", 5);
    	Logger.log(ex);
    }  
  	 
    return success;
  }
  
  /**
   * Reads a property from xdo.cfg.
   * @param property property name
   * @return the property value, or null if not found or on error
   */
  public static String getPropertyFromXDOCfgFile(String property){
	  String propertyValue = null;
	  try {
		   propertyValue = XDOCfgHelper.getServerProperties().getProperty(property);
	  } catch (Exception ex) {
		  Logger.log("Exception occurred while fetching the property :" + property, 5);
		  Logger.log(ex);
	  }
	  
	  return propertyValue;
  }
  
  /**
   * Returns true if 'CC_FEATURE_ENABLED' property is present 
   * in xdo.cfg and its value is set as Y.
   */
  public static boolean isPCIAuditEnabled(){
	  String ccFeatureEnabled = "N";
	  
	  ccFeatureEnabled = getPropertyFromXDOCfgFile("CC_FEATURE_ENABLED");
	  
	  // Case-insensitive "Y". A missing property or a read failure both mean disabled.
	  if(ccFeatureEnabled!=null && "Y".equalsIgnoreCase(ccFeatureEnabled)){
		  return true;
	  }
	  
	  return false;
  }
  
  /**
   * Executes SQL on FA database
   * It returns the result of SQL.
   * If query failed to execute, it returns null
   */
  public static String executeFAQuery(){
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String result = null;
    // DECODE gives 'Y' only when exactly one row matches. Zero or several rows give 'N'.
    String sqlString = "SELECT DECODE(COUNT(*), 1, 'Y', 'N') CC_FEATURE_ENABLED FROM IBY_SYS_SECURITY_OPTIONS WHERE CC_ENCRYPTION_MODE IN ('T', 'Z')";
    FusionDataSource fusionDataSource = null;
	XDOPrincipal user = null;
	  
	Object currUser = null;
    try {
		// Saved so the finally block can put the caller's user back after impersonation.
		currUser = GlobalUser.get();
		String[] credential = 
			CredentialStoreUtil.getCredential("oracle.bi.system", "system.user");
		// Without a credential holding at least a user name, no query runs and null is returned.
		if(credential!=null && credential.length>=2){
			user=SecurityHandler.getHandler().impersonate(credential[0]);
			
			// The impersonated system user is set for the thread before the connection is taken.
			GlobalUser.set(user);
			
			fusionDataSource = FusionDataSource.getInstance();
		    conn =fusionDataSource.getConnection(SystemProperties.FUSION_FSCM_DB);
      
		    ps = conn.prepareStatement(sqlString, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		    // JDBC timeout in seconds.
		    ps.setQueryTimeout(100);
		    rs = ps.executeQuery();
	      
		    if(rs.next()){
		    	result = rs.getString("CC_FEATURE_ENABLED");
		    	Logger.log("CC_FEATURE_ENABLED : " + result, 5);
		    }
		}else{
			Logger.log("User is not valid. " +
					"Aborting SQL execution.", 
					5);
		}      
    } catch (Exception ex) {
    	Logger.log("Exception occurred in PCIAuditUtil.executeFAQuery()", 5);
    	Logger.log(ex);
    } finally{
    	try{
	    	if (rs != null) {
	    		rs.close();
	          }
	          if (ps != null) {
	            ps.close();
	          }
	          // conn is non-null only after fusionDataSource was assigned, so the release call has
	          // its data source.
	          if (conn != null) {
	        	  fusionDataSource.releaseConnection(conn, SystemProperties.FUSION_FSCM_DB);
	          }
	          GlobalUser.set(currUser);
    	}catch(Exception e){
    		Logger.log("Exception occurred while executing finally block in PCIAuditUtil.executeFAQuery()", 5);
    		Logger.log(e);
    	}
    }    
    
    return result;
  }
  
  /**
   * Perform SQL execution. If result is successful, 
   * update the xdo.cfg file with new property
   * 
   */
  public static void execute(){
	  String sqlResult = executeFAQuery();
	  boolean isCfgFileUpdated = false;
	  
	  // Null (no credential, no row, or failure) leaves xdo.cfg untouched. 'N' is written like
	  // 'Y'.
	  if(sqlResult!=null){
		  Properties properties = new Properties();
		  properties.put("CC_FEATURE_ENABLED", sqlResult);
		  
		  isCfgFileUpdated=PCIAuditUtil.updateXDOCfgFile(properties);
		  
		  if(isCfgFileUpdated){
			  Logger.log("xdo.cfg file updated. " 
					  	  +"Property=CC_FEATURE_ENABLED, "
					  	  +"Value="+ sqlResult, 5);
		  }
	  }	  
  }

}
