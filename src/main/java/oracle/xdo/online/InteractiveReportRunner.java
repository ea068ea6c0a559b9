/*
 * Renders a report's XML into a named temporary file and loads it into a data container for
 * interactive viewing. call installs a fresh connection map and the user, writes the XML through a
 * buffered stream, then builds a data-set context from that file with the type map, locale and
 * time zone, loads the data and stores it in the container. Failures are not thrown; they are set
 * on the returned response. run hands this runner to the report item service's
 * runInteractiveReport.
 */
package oracle.xdo.online;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.APIRequest;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportResponse;
import oracle.xdo.servlet.MemoryGuard;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.ReportResponse;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.data.ConnectionMap;
import oracle.xdo.servlet.data.DataSourceConnections;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.api.IDataSetContext;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo.template.online.util.DataContainer;

/**
 * Holds everything one run needs, so call can run apart from the request that built it.
 */
public class InteractiveReportRunner implements Callable {
	
    private Report report;
    private APIRequest repreq;
    private XDOPrincipal user;
    private String tempFileName;
    private Map dataTypeMap;
    private Locale locale;
    private String timezone;
    private String id;
    
	private DataContainer dataContainer = null;
           
    InteractiveReportRunner(String id, Report report, APIRequest repreq, XDOPrincipal user, String tempFileName, 
    		Map dataTypeMap, Locale locale, String timezone, DataContainer dataContainer) {
    	
        this.report = report;
        this.repreq = repreq;
        this.user = user;
        this.tempFileName = tempFileName;
        this.dataTypeMap = dataTypeMap;
        this.locale = locale;
        this.timezone = timezone;
        this.dataContainer = dataContainer;
        this.id = id;
    }

    public ReportResponse call() {
		
    	Logger.log("InteractiveReportRunner Id=" + this.id + " START", 3);
    	long processStartTime = System.currentTimeMillis();
    	
   		OutputStream cacheOs = null;
        File cacheFile = null;
        InputStream is = null;
        HttpReportResponse represponse = new HttpReportResponse();

        try {
            // The finally block resets the user to null so it is not left set after the call.
            DataSourceConnections.set(new ConnectionMap());
            GlobalUser.set(user);

            // cache file for the rendered report XML
            cacheFile = TemporaryStorage.getFile(this.tempFileName);
            // Buffered with 5242880 bytes before the report XML is written.
            cacheOs = new BufferedOutputStream(new FileOutputStream(cacheFile), 5242880);

            Logger.log("InteractiveReportRunner tempFileName:" + this.tempFileName, 1);
            // Render report for interactive
            report.renderReportXML(cacheOs, repreq);
            
            //----------pass data from xml to the program.
            IDataSetContext dataSetContext = ServiceMediator.instance().createDataSetContext(cacheFile, dataTypeMap, locale, timezone);
            IDataServices dataServices = ServiceMediator.instance().createDataServices(dataSetContext);
            dataServices.loadData();
            dataContainer.setData(dataServices);
            
    		long fileSize = cacheFile == null ? 0 : cacheFile
    				.length();
    		// Passes five times the file size, e.g. a 10 MB file asks for 50 MB; any exception it
    		// throws reaches the response through the catch below.
    		MemoryGuard.getMemoryGuard().canProcessOnline(5 * fileSize);

    		long processTime = System.currentTimeMillis() - processStartTime;
    		Logger.log("InteractiveReportRunner Id=" + this.id + "," + "Total time in ms=" + processTime + " END", 3);

        } catch(Exception e) {
            // The finally block still runs, closing the cache stream before this response is
            // returned.
            represponse.setException(e);
            return represponse;
        } finally {
            try {
                if (cacheOs != null) {
                    cacheOs.flush();
                    cacheOs.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // A failure while closing is recorded on the same response.
                represponse.setException(e);
            }

            GlobalUser.set(null);
            cacheOs = null;
            is = null;
        }
        
        return represponse;
    	
    }

	public void run() throws Exception {
		GlobalContext.getReportItemService().runInteractiveReport(this);
	}
		
	public String getId() {
		return id;
	}
	
	public ReportRequest getReportRequest() {
		return repreq;
	}
}
