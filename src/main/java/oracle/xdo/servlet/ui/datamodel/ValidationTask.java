/*
 * Runs a data model validation as a callable task for the given user and request. call binds the
 * user to the thread, opens the validator's data source connections, binds parameter values from
 * the HTTP request, asks for every validation check and returns the results. The connections and
 * the user binding are released in a finally block. cancel only sets the validator's cancel flag,
 * so stopping depends on the validator checking it.
 */
package oracle.xdo.servlet.ui.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.xdo.common.log.Logger;
import oracle.xdo.dataengine.ConnectionContext;
import oracle.xdo.dataengine.Parameter;
import oracle.xdo.dataengine.validation.DMValidator;
import oracle.xdo.dataengine.validation.Result;
import oracle.xdo.dataengine.validation.ValidationCode;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.dataengine.DEConnection;
import oracle.xdo.servlet.dataengine.ParameterUtil;
import oracle.xdo.servlet.resources.XDOCallable;
import oracle.xdo.servlet.security.XDOPrincipal;

public class ValidationTask implements XDOCallable<List<Result>> {
    
    /**
     * 60 * 60 gives 3600 seconds, one hour.
     */
    public static int PROCESS_TIMEOUT_SECONDS = 60 * 60;
    public static long WAIT_TIME_SECONDS = 10; 
    
    private DMValidator mDMValidator;
    private String moduleName;
    private String id;
    private String version;
    private String sqlMonitorReportGenerated;
    private String fileName;
    private String dmName;
    private XDOPrincipal user;
    private HttpServletRequest request;
    
    public ValidationTask(String id, DMValidator mDMValidator, String version,
			                String sqlMonitorReportGenerated, String fileName,
			                String dmName, String moduleName, XDOPrincipal user, HttpServletRequest request) {		
		super();
		this.id = id;
		this.mDMValidator = mDMValidator;
		this.moduleName = moduleName;
		this.version = version;
		this.sqlMonitorReportGenerated = sqlMonitorReportGenerated;
		this.fileName = fileName;
		this.dmName = dmName;
		this.user = user;
		this.request = request;
	}

	@Override
    public List<Result> call() throws Exception {
        // Level 1 logging is used for the start and end markers of the task.
        Logger.log(this, "Start Execution of ValidationTask", 1);
        
        // register the logged in user       
        GlobalUser.set(user);
        DEConnection conn = null;
        List<Result> vlr = Collections.emptyList();
        try {
     
        	// The same connection contexts go first to the DEConnection and then back to the
        	// validator, so both work on one set of connections.
        	ConnectionContext[] contx  = mDMValidator.getDataSourceConnections();
            conn = new DEConnection();
            conn.setDataSourceConfig(GlobalContext.getConfigProvider().getDataSourceConfig());
            conn.setModuleName(moduleName);
            conn.setConnectionRequestor("online-ValidateDatamodel");
            conn.initConnectionContext(contx);
            mDMValidator.setDistributedConnections(contx);
            
            // Parameter values are bound from the original request, wrapped as an
            // HttpReportRequest, onto the validator's declared parameters, and the bound list
            // replaces them.
            Report r = ParameterUtil.getReport(request);
	        List<Parameter> dParms = ParameterUtil.bindParameterValues(r, new HttpReportRequest(request), 
	                                                                  mDMValidator.getParameters(),
	                                                                  null);
            mDMValidator.setParameters(dParms);
            
            // A list with the single ALL code asks the validator for every check in one call.
            List<ValidationCode.Name> valCodes = new ArrayList<ValidationCode.Name>();
            valCodes.add(ValidationCode.Name.ALL);
            vlr =  mDMValidator.validate(valCodes);
            
            Logger.log(this, "Completed Execution of ValidationTask", 1);
        }finally {
           // conn stays null if getDataSourceConnections throws, so the guard skips closing in
           // that case; any exception still propagates after cleanup.
           if(conn != null) {
               conn.closeConnections();
           }
           //Remove User Context
           GlobalUser.set(null);
        }
        return vlr;
    }

	@Override
	public String getId() {
		return id;
	}

	public DMValidator getmDMValidator() {
		return mDMValidator;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getVersion() {
		return version;
	}

	public String getSqlMonitorReportGenerated() {
		return sqlMonitorReportGenerated;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDmName() {
		return dmName;
	}

	@Override
	public boolean cancel() {
		// Returns true as soon as the flag is set, without waiting for validation to stop.
		mDMValidator.setCancelProcessing(true);
		return true;
	}
	
	
}
