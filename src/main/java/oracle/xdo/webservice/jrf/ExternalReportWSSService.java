/*
 * Exposes report-generation and catalog operations as SOAP operations through JAX-WS annotations,
 * with each public method mapped to one operation and its request wrapper, response wrapper and
 * fault actions. Almost every operation follows the same sequence: it authenticates the caller
 * through the shared PublicReportServiceImpl, hands the arguments and the resulting ServerSession
 * to one impl method, then releases the session with clearSession before returning. The two chunk
 * operations work on files under the shared temp directory themselves. uploadReportDataChunk scans
 * and appends bytes and returns a file ID, and downloadReportDataChunk reads that same file back
 * by offset and deletes it after the last chunk. The security-model and session-interval
 * operations only read server settings and never create a session.
 */
package oracle.xdo.webservice.jrf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Properties;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.BindingType;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import oracle.webservices.annotations.PortableWebService;
import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.util.StorageManager;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/** <p>The <b>ExternalReportWSSService</b> is responsible for the Public SOAP Web Service.</p>
     <p>The Jax-WS:
     <ul>
       <li>annotates the functions with Services/Request/Response/WebMethod/WebResult/WebParam/FaultAction</li>
     </ul>
     </p>
     <p>The <b>Public SOAP Web Service</b> supports the following functions:
     <ul>
      <li>runReport - Run the report and return report data</li>
      <li>getReportDefinition - Get Report Definition</li>
      <li>getTemplate - Get Template</li>
      <li>getReportParameters - Get Report Parameters</li>
      <li>getTemplateParameters - Get Template Parameters</li>
      <li>createReport - Create a new Report</li>
      <li>updateReportDefinition - Update the Report Definition in the Server</li>
      <li>createReportFolder - Create a new Report Folder</li>
      <li>uploadTemplateForReport - Upload a Template File for selected Report</li>
      <li>updateTemplateForReport - Update a Template File for selected Report</li>
      <li>removeTemplateForReport - Remove a Template File from selected Report</li>
      <li>uploadReportDataChunk - Upload Report Data File between SOAP client and Server partitioned into Chunks</li>
      <li>downloadReportDataChunk - Download Report Data File between Server and SOAP client in Chunks</li>
      <li>deleteReport - Delete the report from catalog</li>
      <li>uploadReportObject - Upload zipped reports, folders and files zipped under a folder</li>
    </ul>
    </p>
*/    


@PortableWebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "ExternalReportWSSService", portName = "ExternalReportWSSService", serviceName = "ExternalReportWSSService")
@BindingType("http://www.w3.org/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({
    // ObjectFactory is listed so the JAXB context used for this endpoint also registers the
    // element factories behind the request and response wrapper classes named in the annotations
    // below.
    ObjectFactory.class
})

public class ExternalReportWSSService{

  // The single delegate for authentication, report work and session cleanup. It is assigned once
  // in the constructor and never replaced, so every operation served by an instance goes through
  // the same impl.
  private PublicReportServiceImpl impl = null;
  // Used only by uploadReportDataChunk, which runs every incoming chunk through util.scan before
  // any byte is appended to the data file.
  private WSUtil util = new WSUtil(); 

  // Unlike the other operations, this one creates no ServerSession and checks no credentials; it
  // only reports a value from the global server properties.
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getSecurityModelRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getSecurityModelResponse")
  @RequestWrapper(localName = "getSecurityModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetSecurityModel")
  /**
   * Get the type of security model used at the server
   *
   * @return security model
   */
  @WebMethod(operationName = "getSecurityModel")
  @ResponseWrapper(localName = "getSecurityModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetSecurityModelResponse")
  @WebResult(name = "getSecurityModelReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String getSecurityModel() {
    String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
    // A missing property and an empty string both fall back to "XDO", so the caller always
    // receives a non-empty value.
    if(( m_securityModel == null ) || ( m_securityModel.equals( "" ) ))
      m_securityModel = "XDO";
    return m_securityModel;
  }
  
  // JAX-WS creates the endpoint through this public no-argument constructor. Building impl here
  // means no web method can run while impl is still null.
  public ExternalReportWSSService() {
    impl = new PublicReportServiceImpl();
  }
  
  // Another operation that skips impl.authenticateUser: the value comes from the SecurityHandler
  // that getHandler returns, and no session is created or cleared.
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getBIPHTTPSessionIntervalRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getBIPHTTPSessionIntervalResponse")
  @RequestWrapper(localName = "getBIPHTTPSessionInterval", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetBIPHTTPSessionInterval")
  /**
   * Get the BIP HTTP session timeout interval configured for the application.
   *
   * @return session interval
   */
  @WebMethod(operationName = "getBIPHTTPSessionInterval")
  @ResponseWrapper(localName = "getBIPHTTPSessionIntervalResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetBIPHTTPSessionIntervalResponse")
  @WebResult(name = "getBIPHTTPSessionIntervalReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public int getBIPHTTPSessionInterval() {
    Logger.log( "ExternalReportWSSService::getBIPHTTPSessionInterval Service BEGIN", Logger.STATEMENT);    
    SecurityHandler handler = SecurityHandler.getHandler();
	  // The interval is passed through unchanged; its unit and range are whatever the handler's
	  // getHTTPSessionInterval defines.
	  return handler.getHTTPSessionInterval();
  }
  
  /**
   * Execute the user specified report and return report data based on specified report format.
   * <p>Parameters :
   * <ul>
   *  <li>runReport.reportRequest : Specified by user. Specify "reportAbsolutePath" or "reportID". The report server supports the specified report's name/relative-path/absolute-path/ID to locate a report</li>
   *  <li>runReport.appParams :  Application level user parameters passed as Name-Value pairs just like URL parameters. (e.g. "param1=value1&param2=value2")
   * </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>runReportReturn.reportBytes : User specified report data in base64binary decoded type</li>
   *        <li>runReportReturn.reportContentType : User specified return report content type</li>
   *        <li>runReportReturn.reportFileID : The generated file ID for uploading and downloading report data chunks through SOAP</li>
   *      </ul>
   *  </p>
   *
   * @param reportRequest
   * @param appParams
   * @return reportBytes, content-type, fileID
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/runReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/runReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/runReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/runReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/runReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "runReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RunReport")
  @WebMethod(operationName = "runReport")
  @ResponseWrapper(localName = "runReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RunReportResponse")
  @WebResult(name = "runReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportResponse runReport(
    @WebParam(name = "reportRequest",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService" )  ReportRequest reportRequest,
    @WebParam(name = "appParams", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService" )  String appParams)
  throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Follows the shared pattern used below: authenticate, delegate to impl, then clearSession on
    // the normal return path. The difference here is that appParams takes part in both the
    // authentication and the report run.
    Logger.log( "ExternalReportWSSService::runReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = null;
    // A non-empty appParams string selects the authenticateUser overload that receives it, so
    // authentication can see the same name-value text. A null or empty string uses the plain
    // overload instead.
    if( (appParams != null) && !appParams.equals("") ){
      sess = impl.authenticateUser(appParams);
    }else{
      sess = impl.authenticateUser();
    }
    // The isEnabled guard keeps both string concatenations, including the call to
    // getReportAbsolutePath, out of the request path when statement logging is off.
    if( Logger.isEnabled( Logger.STATEMENT ) ){
      Logger.log( "PublicReportServiceImpl::runReport ReportAbsolutePath = " + reportRequest.getReportAbsolutePath(), Logger.STATEMENT );
      Logger.log( "PublicReportServiceImpl::runReport appParams = " + appParams, Logger.STATEMENT );
    }
    // The same appParams string is used a second time here. It is translated into Properties that
    // generateReport receives together with the request and the session. For null or empty
    // appParams, translateAppParams alone decides which Properties come back.
    Properties props = impl.translateAppParams( appParams );    
    ReportResponse resp = impl.generateReport(sess, reportRequest, props);      
    // The session lives only for this call and is released once generateReport has returned. The
    // null guard covers an authenticateUser that returns no session without throwing.
    if( sess != null ){
      impl.clearSession( sess );
    }
    return resp;
  }

  /**
   * Get the catalog metada for report object. Applications may call this service to show the report parameter UI based on the definition .
   * <p>Parameters :
   *      <ul>
   *        <li>getReportDefinition.reportAbsolutePath : Specify a "report absolute path" as report path. The path should be absolute in UNIX style, e.g. /home/Reports/My Report.xdo. It's strongly recommended.
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getReportDefinitionReturn.reportAbsolutePath : Read-only. The updated absolute path of report returned from the server as report's unique ID</li>
   *        <li>getReportDefinitionReturn.templates : Read-only. Subnode of "templates/template". The templates can be specified by user for report data formatting.</li>
   *        <li>getReportDefinitionReturn.parameters : Read-only. Subnode of "parameters/name" : The parameters defined in the report for user input</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return reportDefinition
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportDefinitionResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportDefinition/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportDefinition/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportDefinition/Fault/OperationFailedException")
      
  })
  @RequestWrapper(localName = "getReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportDefinition")
  @WebMethod(operationName = "getReportDefinition")
  @ResponseWrapper(localName = "getReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportDefinitionResponse")
  @WebResult(name = "getReportDefinitionReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportDefinition getReportDefinition(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Straight delegation: the path goes to generateReportDefinition untouched. Nothing in this
    // method inspects it, so any resolution or validation of the path happens inside impl.
    Logger.log( "ExternalReportWSSService::getReportDefinition Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    // The session from authenticateUser is the first argument, so the definition lookup runs under
    // the caller's session. An exception thrown here propagates as one of the declared faults,
    // since this method catches nothing.
    ReportDefinition reportDefn = impl.generateReportDefinition(sess, reportAbsolutePath);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return reportDefn;   
  }
  
  /**
   * Download the user specified template of the report.
   * <p>Parameters :
   *      <ul>
   *        <li>getTemplate.reportAbsolutePath : Specify a "report absolute path" as report path. The path should be absolute in UNIX style, e.g. /home/Reports/My Report.xdo. It's strongly recommended. The server supports relative path now, e.g. Reports/My Report, if the report is in the "Shared Folders" and folders under it.</li>
   *        <li>getTemplate.templateID : User specified Template ID as template file name to download</li>
   *        <li>getTemplate.locale : User specified locale of the template</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getTemplateReturn : Template bytes in decoded base64binary format</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param templateID
   * @param locale 
   * @return templateBytes
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplate/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplate/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplate/Fault/OperationFailedException")
   })
  @RequestWrapper(localName = "getTemplate", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplate")
  @WebMethod(operationName = "getTemplate")
  @ResponseWrapper(localName = "getTemplateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateResponse")
  @WebResult(name = "getTemplateReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getTemplate(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,
      @WebParam(name = "templateID",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateID,
      @WebParam(name = "locale",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String locale)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // templateID and locale are forwarded exactly as received. Nothing here checks them for null
    // or empty, so generateTemplateData decides those cases.
    Logger.log( "ExternalReportWSSService::getTemplate Service BEGIN", Logger.STATEMENT );
    // If authenticateUser throws AccessDeniedException_Exception, the method leaves before any
    // template is read, and there is no session to clear on that path.
    ServerSession sess = impl.authenticateUser();
    byte[] retBytes = impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    // The raw template bytes are returned. JAXB maps a byte[] result to base64Binary in the SOAP
    // body, so a large template produces a proportionally larger message.
    return retBytes;   
  }
  
  /**
   * Download the sample data of selected Report back to client in one call.
   * <p>Parameters :
   *      <ul>
   *        <li>getReportSampleData.reportAbsolutePath : Specify a "report absolute path" as report path. The path should be absolute in UNIX style, e.g. /home/Reports/My Report.xdo. It's strongly recommended. The server supports relative path now, e.g. Reports/My Report, if the report is in the "Shared Folders" and folders under it.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getReportSampleDataReturn : Report sample XML data in the XML document as byte[]</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return reportSampleData
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportSampleDataRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportSampleDataResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportSampleData/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportSampleData/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportSampleData/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getReportSampleData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportSampleData")
  @WebMethod(operationName = "getReportSampleData")
  @ResponseWrapper(localName = "getReportSampleDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportSampleDataResponse")
  @WebResult(name = "getReportSampleDataReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getReportSampleData(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Same authenticate, delegate and clear sequence as getTemplate. Here generateReportSampleData
    // builds the whole sample document as one byte array held in memory.
    Logger.log( "ExternalReportWSSService::getReportSampleData Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    byte[] retBytes = impl.generateReportSampleData(sess, reportAbsolutePath);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return retBytes;   
  }
  
  /**
   * Download the XDO Schema of selected Report back to client in one call.
   * <p>Parameters :
   *      <ul>
   *        <li>getXDOSchema.reportAbsolutePath : Specify a "report absolute path" as report path. The path should be absolute in UNIX style, e.g. /home/Reports/My Report.xdo. It's strongly recommended. The server supports relative path now, e.g. Reports/My Report, if the report is in the "Shared Folders" and folders under it.</li>
   *        <li>getXDOSchema.locale : User specified locale for the schema</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getXDOSchemaReturn : Report XDO Schema XML document as byte[]</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param locale 
   * @return reportXDOSchema
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getXDOSchemaRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getXDOSchemaResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getXDOSchema/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getXDOSchema/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getXDOSchema/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getXDOSchema", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetXDOSchema")
  @WebMethod(operationName = "getXDOSchema")
  @ResponseWrapper(localName = "getXDOSchemaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetXDOSchemaResponse")
  @WebResult(name = "getXDOSchemaReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getXDOSchema(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,
      @WebParam(name = "locale",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String locale)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // locale is forwarded to generateXDOSchema unchanged, so impl decides which language the
    // schema uses and how a null locale is handled.
    Logger.log( "ExternalReportWSSService::getXDOSchema Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    byte[] retBytes = impl.generateXDOSchema(sess, reportAbsolutePath, locale);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return retBytes;   
  }

  /**
   * Run user specified parameter-names and return report parameters of specified Report.
   * <p>Parameters :
   *      <ul>
   *        <li>getReportParameters.reportRequest : Specified by user. Specify "reportAbsolutePath" or "reportID". The report server supports the specified report's name/relative-path/absolute-path/ID to locate a report</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getReportParametersReturn : The definition of parameters defined in the report including the parameter names and current values passed from the client.</li>
   *      </ul>
   * </p>
   * @param reportRequest
   * @return
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportParametersRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportParametersResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportParameters/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportParameters/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getReportParameters/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getReportParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportParameters")
  @WebMethod(operationName = "getReportParameters")
  @ResponseWrapper(localName = "getReportParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportParametersResponse")
  @WebResult(name = "getReportParametersReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ParamNameValues getReportParameters(
      @WebParam(name = "reportRequest",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  ReportRequest reportRequest)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Authentication runs before the null check, so an unauthenticated caller gets
    // AccessDeniedException_Exception even when reportRequest is missing.
    Logger.log( "ExternalReportWSSService::getReportParameters Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    // A null request is rejected here with InvalidParametersException_Exception before
    // generateReportParametersDefinition is reached. The same text is logged at ERROR level and
    // sent back as the fault message.
    if( reportRequest == null ){
        String sMsg = "ExternalReportWSSService::getReportParameters failed: due to EMPTY ReportRequest";
        Logger.log( sMsg, Logger.ERROR );
        throw new InvalidParametersException_Exception(sMsg);
    }     
    // The ParamNameValues result comes straight from impl and is built from the report that the
    // request identifies.
    ParamNameValues  paramNmVals = impl.generateReportParametersDefinition(sess, reportRequest);    
    if( sess != null ){
      impl.clearSession( sess );
    }
    return paramNmVals;   
  }

  /**
   * Run user specified parameter-names and return templates and related parameters of specified Report.
   * <p>Parameters :
   *      <ul>
   *        <li>getTemplateParameters.reportAbsolutePath : Specify a "report absolute path" as report path. The path should be absolute in UNIX style, e.g. /home/Reports/My Report.xdo. It's strongly recommended. The server supports relative path now, e.g. Reports/My Report, if the report is in the "Shared Folders" and folders under it.</li>
   *        <li>getTemplateParameters.templateID : User specified Template ID as template file name</li>
   *      </ul>
   * </p>
   * <p>Returns
   *      <ul>
   *        <li>getTemplateParametersReturn : List of parameters related to the template</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param templateID
   * @return
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateParametersRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateParametersResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateParameters/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateParameters/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getTemplateParameters/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getTemplateParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateParameters")
  @WebMethod(operationName = "getTemplateParameters")
  @ResponseWrapper(localName = "getTemplateParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateParametersResponse")
  @WebResult(name = "getTemplateParametersReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public List<ParamNameValue>  getTemplateParameters(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,
      @WebParam(name = "templateID",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateID)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Returns the list exactly as generateTemplateParametersDefinition builds it. Whether an
    // unknown templateID yields an empty list or a fault is decided there, not here.
    Logger.log( "ExternalReportWSSService::getTemplateParameters Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    List<ParamNameValue> paramNmVals = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);    
    if( sess != null ){
      impl.clearSession( sess );
    }
    return paramNmVals;   
  }

  /**
   * Return the list of items in the folder of repository.
   * <p>Parameters :
   *      <ul>
   *        <li>getFolderContents.folderAbsolutePath : Specify a "folder absolute path" as folder path. The path should be absolute in UNIX style.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getFolderContentsReturn : It contains items in the folder.</li>
   *      </ul>
   * </p>
   * @param folderAbsolutePath
   * @return
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getFolderContentsRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getFolderContentsResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getFolderContents/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getFolderContents/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getFolderContents/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getFolderContents", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetFolderContents")
  @WebMethod(operationName = "getFolderContents")
  @ResponseWrapper(localName = "getFolderContentsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetFolderContentsResponse")
  @WebResult(name = "getFolderContentsReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public CatalogContents getFolderContents(
      @WebParam(name = "folderAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String folderAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The folder path is passed through unchanged, and the listing is built by generateListOfItems
    // under the session of the authenticated caller.
    Logger.log( "ExternalReportWSSService::getFolderContents Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    CatalogContents cats = impl.generateListOfItems(sess, folderAbsolutePath);
    if( sess != null ){
      impl.clearSession( sess );
    }
    return cats;   
  }

  /**
   * Get the file delivery service definition from the server.
   * <p>Parameters :
   *      <ul>
   *        <li>None</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>getDeliveryServiceDefinitionReturn : The delivery service supported in the Report Server</li>
   *      </ul>
   * </p>
   * @return
   * @throws AccessDeniedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getDeliveryServiceDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getDeliveryServiceDefinitionResponse", fault = {
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/getDeliveryServiceDefinition/Fault/AccessDeniedException")
  })
  @RequestWrapper(localName = "getDeliveryServiceDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetDeliveryServiceDefinition")
  @WebMethod(operationName = "getDeliveryServiceDefinition")
  @ResponseWrapper(localName = "getDeliveryServiceDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetDeliveryServiceDefinitionResponse")
  @WebResult(name = "getDeliveryServiceDefinitionReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public DeliveryServiceDefinition getDeliveryServiceDefinition()
    throws AccessDeniedException_Exception { 
    // Only AccessDeniedException_Exception is declared, so authentication is the only checked
    // fault this operation can report. The definition needs no input other than the session.
    Logger.log( "ExternalReportWSSService::getDeliveryServiceDefinition Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    DeliveryServiceDefinition deliveryDefn = impl.generateDeliveryServiceDefinition(sess);    
    if( sess != null ){
      impl.clearSession( sess );
    }
    return deliveryDefn;   
  }

  /**
   * Execute the user specified file delivery service with delivery parameters.
   * <p>Parameters :
   *      <ul>
   *        <li>deliveryService.deliveryRequest : User specified delivery request.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>deliveryServiceReturn : Result of the delivery</li>
   *      </ul>
   * </p>
   * @param deliveryRequest
   * @return
   * @throws InvalidParametersException_Exception
   * @throws AccessDeniedException_Exception
   * @throws OperationFailedException_Exception
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deliveryServiceRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deliveryServiceResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deliveryService/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deliveryService/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deliveryService/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deliveryService", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeliveryService")
  @WebMethod(operationName = "deliveryService")
  @ResponseWrapper(localName = "deliveryServiceResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeliveryServiceResponse")
  @WebResult(name = "deliveryServiceReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String deliveryService(
      @WebParam(name = "deliveryRequest",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  DeliveryRequest deliveryRequest)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The delivery request is forwarded whole to deliveryDocument, and whatever status string impl
    // returns reaches the client unchanged.
    Logger.log( "ExternalReportWSSService::deliveryService BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    String retStr = impl.deliveryDocument(sess, deliveryRequest);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return retStr;   
  }
  
  /**
   * Validate user login into the Server.
   * <p>Parameters :
   *      <ul>
   *        <li>None</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>validateLoginReturn= true|false</li>
   *      </ul>
   * </p>
   * @return
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/validateLoginRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/validateLoginResponse")
  @RequestWrapper(localName = "validateLogin", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ValidateLogin")
  @WebMethod(operationName = "validateLogin")
  @ResponseWrapper(localName = "validateLoginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ValidateLoginResponse")
  @WebResult(name = "validateLoginReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean validateLogin(){ 
    // The principal is read before authenticating so the log line below can name the user even
    // when authentication is refused.
    Logger.log( "ExternalReportWSSService::validateLogin Service BEGIN", Logger.STATEMENT );
    String username = impl.extractPrincipal();
    ServerSession sess = null;
    boolean bRet = true;
    // A refused login becomes a false result instead of a SOAP fault. Any other exception from
    // authenticateUser is not caught and still propagates to the caller.
    try{
      sess = impl.authenticateUser();
    }catch( AccessDeniedException_Exception ae ){
      Logger.log( "ExternalReportWSSService::validateLogin Returns: user["+username+"] has no access due to "+ae.getStackTrace(), Logger.STATEMENT );
      bRet = false;
    }
    // sess stays null after a refused login, so cleanup runs only when authentication actually
    // produced a session.
    if( sess != null ){
      impl.clearSession( sess );
    }
    // true means authenticateUser completed without throwing AccessDeniedException_Exception;
    // nothing else is checked.
    return bRet;   
  }

  /**
   * Check whether client user has access to the Report.
   * <p>Parameters :
   *      <ul>
   *        <li>hasReportAccess.reportAbsolutePath : Report Absolute Path of the Report</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>hasReportAccessReturn : true|false; false if the user cannot be authenticated</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return
   * @throws InvalidParametersException_Exception
   */
    @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/hasReportAccessRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/hasReportAccessResponse", fault = {
        @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/hasReportAccess/Fault/InvalidParametersException")
  })  
  @RequestWrapper(localName = "hasReportAccess", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.HasReportAccess")
  @WebMethod(operationName = "hasReportAccess")
  @ResponseWrapper(localName = "hasReportAccessResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.HasReportAccessResponse")
  @WebResult(name = "hasReportAccessReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean hasReportAccess(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath) 
    throws InvalidParametersException_Exception { 
    // As in validateLogin, a refused authentication is reported as false rather than as a fault.
    // Only InvalidParametersException_Exception from the access check itself reaches the client as
    // a fault.
    Logger.log( "ExternalReportWSSService::hasReportAccess Service BEGIN", Logger.STATEMENT );
    String username = impl.extractPrincipal();
    ServerSession sess = null;
    try{
      sess = impl.authenticateUser();
    }catch( AccessDeniedException_Exception ae ){
      Logger.log( "ExternalReportWSSService::hasReportAccess Failure: User ["+username+"] has no access due to "+ae.getStackTrace(), Logger.STATEMENT );
      return false;
    }
    // The session just created is handed to impl.hasReportAccess, which decides the result for the
    // given path.
    return impl.hasReportAccess(sess, reportAbsolutePath);   
  }
  
  
  
    /**
   * Check whether report exists in the repositoy.
   * <p>Parameters :
   *      <ul>
   *        <li>isReportExist.reportAbsolutePath : The report path of report object. The path should be absolute in UNIX style, e.g. /home/xdosoap/My Report.xdo. Please don't use relative path.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>isReportExistReturn : true|false</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isReportExistRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isReportExistResponse", fault = {
       @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isReportExist/Fault/AccessDeniedException")
   })  
  @RequestWrapper(localName = "isReportExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsReportExist")
  @WebMethod(operationName = "isReportExist")
  @ResponseWrapper(localName = "isReportExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsReportExistResponse")
  @WebResult(name = "isReportExistReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean isReportExist(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath) 
    throws AccessDeniedException_Exception { 
    // The existence test calls ServerSession.exists directly instead of going through impl, so the
    // path reaches exists exactly as the client sent it.
    Logger.log( "ExternalReportWSSService::isReportExist Service BEGIN", Logger.STATEMENT );
    ServerSession sess = null;
    sess = impl.authenticateUser();
    boolean bReturn = sess.exists(reportAbsolutePath);
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bReturn;   
  }

 /**
   * Check whether folder exists in the repositoy.
   * <p>Parameters :
   *      <ul>
   *        <li>isFolderExist.folderAbsolutePath : The folder path of report object. The path should be absolute in UNIX style, e.g. /home/xdosoap/ . Please don't use relative path.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>isFolderExistReturn : true|false</li>
   *      </ul>
   * </p>
   * @param folderAbsolutePath
   * @return
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isFolderExistRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isFolderExistResponse", fault = {
       @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/isFolderExist/Fault/AccessDeniedException")
   })  
  @RequestWrapper(localName = "isFolderExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsFolderExist")
  @WebMethod(operationName = "isFolderExist")
  @ResponseWrapper(localName = "isFolderExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsFolderExistResponse")
  @WebResult(name = "isFolderExistReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean isFolderExist(
      @WebParam(name = "folderAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String folderAbsolutePath)
    throws AccessDeniedException_Exception { 
    // Uses the same exists call as isReportExist. Nothing in this method tells a folder path from
    // a report path; the answer is whatever exists returns for the string given.
    Logger.log( "ExternalReportWSSService::isFolderExist Service BEGIN", Logger.STATEMENT );
    ServerSession sess = null;
    sess = impl.authenticateUser();
    boolean bReturn = sess.exists(folderAbsolutePath);
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bReturn;   
  }

  /** 
   * Create a report object from the binary data of Report Template File with the specified file name.
   *   Note: The File content is in one parameter in bytes as the template byte[] to save thus the file size can not be big for one call in SOAP
   * <p>Parameters :
   *      <ul>
   *        <li>createReport.reportName : User specified report name for destination</li>
   *        <li>createReport.folderAbsolutePathURL : User specified absolute folder path URL where the report object should be saved</li>
   *        <li>createReport.templateFileName : User specified Template File's file name to save as report</li>
   *        <li>createReport.templateData : User provided template binary data in base64binary encoding format as template</li>
   *        <li>createReport.XLIFFFileName : User specified XLIFF File's file name to save</li>
   *        <li>createReport.XLIFFData : User specified zipped XLIFF binary data in base64binary encoding format as for template translation</li>
   *        <li>createReport.updateFlag : User specified flag to update an existing report</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>createReportReturn : the absolute path of new reportObject in XDO Repository</li>
   *      </ul>
   * </p>
   * @return
   * The absolute path of new reportObject in XDO Repository
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "createReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReport")
  @WebMethod(operationName = "createReport")
  @ResponseWrapper(localName = "createReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportResponse")
  @WebResult(name = "createReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String createReport(
    @WebParam(name = "reportName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportName,
    @WebParam(name = "folderAbsolutePathURL",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String folderAbsolutePathURL, 
    @WebParam(name = "templateFileName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateFileName,
    @WebParam(name = "templateData",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  byte[] templateData,
    @WebParam(name = "XLIFFFileName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String xliffFileName,
    @WebParam(name = "XLIFFData",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  byte[] xliffData,
    @WebParam(name = "updateFlag", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService" )  boolean updateFlag)
  throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // All seven arguments go to executeCreateReport in declaration order, with the session last.
    // updateFlag is passed through, so how an existing report at the destination is treated is
    // decided there.
    Logger.log( "ExternalReportWSSService::createReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.executeCreateReport(reportName, folderAbsolutePathURL, templateFileName, templateData, xliffFileName, xliffData, updateFlag, sess);
    if( sess != null ){
      impl.clearSession( sess );
    }
    // The string returned is the path that executeCreateReport reports for the saved report
    // object.
    return bRetStr;    
  }

  /** 
   * Update the definition the report object.
   * <p>Parameters :
   *      <ul>
   *        <li>updateReportDefinition.reportAbsPath : User specified report report absolute path of report object as the report's unique id</li>
   *        <li>updateReportDefinition.newReportDefn : User specified Report Definition</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>updateReportDefinitionReturn: Boolean : return true if report definition can be updated successfully and return false if fails</li>
   *      </ul>
   * </p>
   * @param reportAbsPath
   * @param newReportDefn
   * @return 
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateReportDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateReportDefinitionResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateReportDefinition/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateReportDefinition/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateReportDefinition/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "updateReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateReportDefinition")
  @WebMethod(operationName = "updateReportDefinition")
  @ResponseWrapper(localName = "updateReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateReportDefinitionResponse")
  @WebResult(name = "updateReportDefinitionReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean updateReportDefinition(
      @WebParam(name = "reportAbsPath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsPath,
      @WebParam(name = "newReportDefn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  ReportDefinition newReportDefn)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The new definition is applied through executeUpdateReportDefinition. A false return and a
    // thrown fault are both possible outcomes, and this method passes either one on unchanged.
    Logger.log( "ExternalReportWSSService::updateReportDefinition Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);  
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;
  }

  /** 
   * Create the report folder with selected folder absolute path of the repository.
   * <p>Parameters :
   *      <ul>
   *        <li>createReportFolder.folderAbsolutePath : User specified folder absolute path to create the folder. E.g. /company/User Folders/ABC/DEF</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>createReportFolderReturn : new folder absolute path created on success</li>
   *      </ul>
   * </p>
   * @param folderAbsolutePath
   * @return 
   * @throws InvalidParametersException_Exception  
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportFolderRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportFolderResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportFolder/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportFolder/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/createReportFolder/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "createReportFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportFolder")
  @WebMethod(operationName = "createReportFolder")
  @ResponseWrapper(localName = "createReportFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportFolderResponse")
  @WebResult(name = "createReportFolderReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String createReportFolder(
      @WebParam(name = "folderAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String folderAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The folder path goes straight to executeCreateReportFolder, and the returned string is the
    // created folder's path as impl reports it.
    Logger.log( "ExternalReportWSSService::createReportFolder Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.executeCreateReportFolder(folderAbsolutePath, sess);  
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRetStr;
  }

  /** 
   * Upload the user specified template data file for the report.
   *   Note: The File content is in one parameter in bytes as the template byte[] to save thus the file size can not be big for one call in SOAP
   * <p>Parameters :
   *      <ul>
   *        <li>uploadTemplateForReport.reportAbsolutePath : User specified absolute path of the report</li>
   *        <li>uploadTemplateForReport.templateName : User specified name of the template</li>
   *        <li>uploadTemplateForReport.templateType : User specified type of the template</li>
   *        <li>uploadTemplateForReport.locale : User specified locale for new uploading template for the report</li>
   *        <li>uploadTemplateForReport.templateData : User provided the template data blob</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>uploadTemplateForReportReturn : Return true upon SUCCESS of uploaded template</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param templateName
   * @param templateType 
   * @param locale
   * @return
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
  */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadTemplateForReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadTemplateForReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadTemplateForReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadTemplateForReport")
  @WebMethod(operationName = "uploadTemplateForReport")
  @ResponseWrapper(localName = "uploadTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadTemplateForReportResponse")
  @WebResult(name = "uploadTemplateForReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean uploadTemplateForReport(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,         
      @WebParam(name = "templateName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateName, 
      @WebParam(name = "templateType",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateType, 
      @WebParam(name = "locale",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String locale,
      @WebParam(name="templateData",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService" ) byte[] templateData)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // templateType and locale are forwarded without validation. The template bytes arrive in one
    // SOAP message, so the whole template is held in memory for the length of this call.
    Logger.log( "ExternalReportWSSService::uploadTemplateForReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeUploadTemplateForReport(reportAbsolutePath, templateName, templateType, locale, templateData, sess);
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;
  }

  /** 
   * Update an existing template for the report.
   *   Note: The File content is in one parameter in bytes as the template byte[] to save thus the file size can not be big for one call in SOAP
   * <p>Parameters :
   *      <ul>
   *        <li>updateTemplateForReport.reportAbsolutePath : User specified absolute path of the report as the report's unique ID</li>
   *        <li>updateTemplateForReport.templateName : User specified template name of the template stored in Catalog for updating</li>
   *        <li>updateTemplateForReport.locale : User specified template locale to update the existing template</li>
   *        <li>updateTemplateForReport.templateData : User provided the template data blob as the new template data for updating</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>updateTemplateForReportReturn : Boolean : return true upon SUCCESS of updated template or FALSE upon failure</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param templateName
   * @param locale
   * @return
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateTemplateForReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateTemplateForReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateTemplateForReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/updateTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "updateTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateTemplateForReport")
  @WebMethod(operationName = "updateTemplateForReport")
  @ResponseWrapper(localName = "updateTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateTemplateForReportResponse")
  @WebResult(name = "updateTemplateForReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean updateTemplateForReport(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,         
      @WebParam(name = "templateName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateName, 
      @WebParam(name = "locale",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String locale,
      @WebParam(name="templateData",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService" ) byte[] newTemplateData)
    throws  AccessDeniedException_Exception, InvalidParametersException_Exception,
      OperationFailedException_Exception{
    // executeUpdateTemplateForReport receives the report path, template name, locale and new
    // bytes. Unlike uploadTemplateForReport, no template type is passed here.
    Logger.log( "ExternalReportWSSService::updateTemplateForReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeUpdateTemplateForReport( reportAbsolutePath, templateName, locale, newTemplateData, sess );
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;
  }

  /** 
   * Remove an existing template for the report.
   * <p>Parameters :
   *      <ul>
   *        <li>removeTemplateForReport.reportAbsolutePath : User specified absolute path of the report as the report's unique ID</li>
   *        <li>removeTemplateForReport.templateFileName : User specified template file name of the template stored in Catalog for removing</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>removeTemplateForReportReturn : return true upon SUCCESS of removed template or FALSE upon failure</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @param templateName
   * @return
   * @throws InvalidParametersException_Exception 
   * @throws OperationFailedException_Exception 
   * @throws AccessDeniedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/removeTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/removeTemplateForReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/removeTemplateForReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/removeTemplateForReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/removeTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "removeTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RemoveTemplateForReport")
  @WebMethod(operationName = "removeTemplateForReport")
  @ResponseWrapper(localName = "removeTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RemoveTemplateForReportResponse")
  @WebResult(name = "removeTemplateForReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean removeTemplateForReport(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath,         
      @WebParam(name = "templateFileName",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String templateName)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The SOAP parameter is named templateFileName while the Java parameter is templateName. The
    // same string goes to executeRemoveTemplateForReport as it was received.
    Logger.log( "ExternalReportWSSService::removeTemplateForReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeRemoveTemplateForReport(reportAbsolutePath, templateName, sess);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;
  }

  /** 
   * Upload the report data chunck to the server one by one.
   * <p>Parameters :
   *      <ul>
   *        <li>uploadReportDataChunk.fileID : Optional parameter. The first call must be EMPTY. The server will return the FileID where report data is saved</li>
   *        <li>uploadReportDataChunk.reportDataChunk : XML report data chunck to save as the report data in binary byte[] encoded in base64Binary during soap calls</li>
   *        <li>uploadReportDataChunk.reportRawDataChunk : XML report data chunck to save as the report data in plain string format. If it is not empty, it is used instead of reportDataChunk</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>uploadReportDataChunkReturn : The file id returned from server if report data chunk is saved successfully</li>
   *      </ul>
   * </p>
   * @param fileID 
   * @param reportDataChunk
   * @param reportRawDataChunk
   * @return The file id if report data chunk is saved successfully
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportDataChunkRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportDataChunkResponse", fault = {
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportDataChunk/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportDataChunk")
  @WebMethod(operationName = "uploadReportDataChunk")
  @ResponseWrapper(localName = "uploadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportDataChunkResponse")
  @WebResult(name = "uploadReportDataChunkReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String uploadReportDataChunk(
      @WebParam(name = "fileID",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") String fileID,         
      @WebParam(name = "reportDataChunk",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  byte[] reportDataChunk,
      @WebParam(name = "reportRawDataChunk",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportRawDataChunk)
    throws OperationFailedException_Exception {     
    // Unlike the catalog operations, the returned session is not kept: authentication only gates
    // the call, and this method writes the chunk to disk itself.
    Logger.log( "ExternalReportWSSService::uploadReportDataChunk Service BEGIN", Logger.STATEMENT );
    try {
      impl.authenticateUser();
    } catch (AccessDeniedException_Exception ade) {
        // The operation declares only OperationFailedException_Exception, so an access denial is
        // rewrapped into that fault. The client cannot tell a denial apart from other failures by
        // fault type alone.
        Logger.log( "ExternalReportWSSService::uploadReportDataChunk Failed: "+ade, Logger.EXCEPTION );  
	throw new OperationFailedException_Exception( ade );
    }
    // the file ID is appended to the temp directory, so it must not leave it
    if( (fileID != null) && (fileID.indexOf("..") >= 0) ){
      // The ".." rejection happens before any file is created or opened. A null or empty ID passes
      // this check and starts a new upload below.
      Logger.log( "ExternalReportWSSService::uploadReportDataChunk Failed: invalid fileID", Logger.EXCEPTION );
      throw new OperationFailedException_Exception( "ExternalReportWSSService::uploadReportDataChunk Failed: invalid fileID" );
    }
    File file = null;
    String fileName = null;
    // A non-empty ID is reused verbatim as the relative file name, so every later chunk must send
    // back exactly the string the first call returned.
    if( (fileID != null) && !fileID.equals("") ){
      fileName = fileID;
      Logger.log( "ExternalReportWSSService::uploadReportDataChunk countinuing uploading XML Report Data Chunk", Logger.STATEMENT );
    }else{
      try{
        // For the first chunk, StorageManager.getFile allocates a new file in
        // WS_SCHEDULE_DATA_DIR. An IOException here aborts the upload before any data is scanned
        // or written.
        file = StorageManager.getFile( WSConstants.WS_SCHEDULE_DATA_DIR, true );
        // The ID handed back is relative to the shared temp directory. For a new file named F it
        // is WS_SCHEDULE_DATA_DIR, a separator, then F, and the write below targets the shared
        // temp directory, a separator, then that ID.
        fileName = WSConstants.WS_SCHEDULE_DATA_DIR + File.separator + file.getName();
        Logger.log( "ExternalReportWSSService::uploadReportDataChunk the first chunk of XML Report Data", Logger.STATEMENT );
      }catch(IOException ioe ){
        Logger.log( "ExternalReportWSSService::uploadReportDataChunk Failed: "+ioe, Logger.ERROR );
	throw new OperationFailedException_Exception(ioe);
      }
    }
    // This label only identifies the data in scan results and log lines; it is not a catalog path.
    String path = "object abs path: "+fileName;
    try{
        // The scanned bytes must match the bytes written later, so the write below uses the same
        // precedence. A non-empty reportRawDataChunk wins and is encoded as UTF-8; otherwise
        // reportDataChunk is scanned as sent.
        byte[] scanData = ( (reportRawDataChunk != null) && !reportRawDataChunk.equals("") ) ? reportRawDataChunk.getBytes( Charset.forName( "UTF-8" ) ) : reportDataChunk;
        Message message = util.scan(scanData, path);
        // A null message or one with CODETYPE_GOOD lets the chunk through. Any other code type
        // throws before the file is opened, so a rejected chunk never reaches the data file. The
        // client receives the code and the user-facing message, while the log keeps the log
        // message and the path label.
        if (message!=null && message.getCodeType()!=Message.CODETYPE_GOOD) {
          Logger.log( this, message.getCode()+": " + message.getLogMessage(),
                      Logger.EXCEPTION );
          Logger.log( this, path, Logger.EXCEPTION );
	  throw new OperationFailedException_Exception(message.getCode()+": " + message.getMessage());
        }
    }catch( oracle.xdo.webservice.exception.OperationFailedException e){
          // Failures raised by the scan itself arrive as the internal OperationFailedException.
          // They are converted to the declared fault, keeping only the message text.
          Logger.log( this, e.getMessage(),Logger.EXCEPTION );
          throw new OperationFailedException_Exception(e.getMessage());
    }    
    if( Logger.isEnabled( Logger.STATEMENT ) ){
      Logger.log( "Passed-in to zip reportDataChunk", Logger.STATEMENT );     
    }
    // The shared temp directory is read on every call. It is the same base that
    // downloadReportDataChunk resolves against, which lets an ID returned here be downloaded
    // later.
    String s_tempDir = StorageManager.getSharedTempDirectory();
    FileOutputStream fout = null;
    try{
      // Append mode makes each call extend the file rather than replace it, so chunks must arrive
      // in order and one at a time. For example, a first chunk of 100 bytes and a second of 50
      // leave a 150-byte file. Sending the same chunk twice appends it twice.
      fout = new FileOutputStream(s_tempDir + File.separator + fileName, true);
      if( fout != null ) {
          // Same precedence as the scan above. When neither chunk has content, nothing is written
          // and the ID is still returned.
          if( (reportRawDataChunk != null) && !reportRawDataChunk.equals("") ){
            fout.write(reportRawDataChunk.getBytes( "UTF-8" ));
          }else if( (reportDataChunk != null) && (reportDataChunk.length > 0) ){
            fout.write(reportDataChunk);
          }
          fout.flush();
          // The stream is closed inside the try on success. The finally block covers the paths
          // where write or flush throws.
          fout.close();
      }
    }catch (IOException ioe) {
      Logger.log( "ExternalReportWSSService::uploadReportDataChunk Failed: "+ioe, Logger.ERROR );
      throw new OperationFailedException_Exception( ioe );
    }finally{
      IOUtil.closeOutputStream(fout);
    }
    // The client sends this ID as fileID with the next chunk, and later to
    // downloadReportDataChunk.
    return fileName;
    
  }

  /** 
   * Download the report data chunck from the server one by one. Return the fileID as well as the offset to the downloaded chuncks
   * <p>Parameters :
   *      <ul>
   *        <li>downloadReportDataChunk.fileID : The file ID to download chuncks</li>
   *        <li>downloadReportDataChunk.beginIdx : The offset of the report data chunk to download</li>
   *        <li>downloadReportDataChunk.size : The maximum size of the download report data chunk</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>downloadReportDataChunkReturn : ReportDataChunk</li>
   *      </ul>
   * </p>
   * @param fileID
   * @param beginIdx
   * @param size
   * @return The downladed ReportDataChunk
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportDataChunkRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportDataChunkResponse", fault = {
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportDataChunk/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "downloadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportDataChunk")
  @WebMethod(operationName = "downloadReportDataChunk")
  @ResponseWrapper(localName = "downloadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportDataChunkResponse")
  @WebResult(name = "downloadReportDataChunkReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportDataChunk downloadReportDataChunk(
      @WebParam(name = "fileID",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String fileID, 
      @WebParam(name = "beginIdx",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  long beginIdx,         
      @WebParam(name = "size",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  int size)
    throws OperationFailedException_Exception { 
    // Authentication is only a gate here. As in uploadReportDataChunk, a denial is reported
    // through the one declared fault, OperationFailedException_Exception.
    Logger.log( "ExternalReportWSSService::downloadReportDataChunk Service BEGIN", Logger.STATEMENT );
    try {
      impl.authenticateUser();
    } catch (AccessDeniedException_Exception ade) {
        Logger.log( "ExternalReportWSSService::downloadReportDataChunk Failed: "+ade, Logger.EXCEPTION );  
	throw new OperationFailedException_Exception( ade );
    }
    // the file ID is appended to the temp directory, so it must not leave it
    if( (fileID != null) && (fileID.indexOf("..") >= 0) ){
      Logger.log( "ExternalReportWSSService::downloadReportDataChunk Failed: invalid fileID", Logger.EXCEPTION );
      // As in the upload, an ID containing ".." is refused before any file is opened.
      throw new OperationFailedException_Exception( "ExternalReportWSSService::downloadReportDataChunk Failed: invalid fileID" );
    }
    // The file is resolved against the same shared temp directory that uploadReportDataChunk
    // writes to, so an ID returned by an upload addresses the same file.
    String s_tempDir = StorageManager.getSharedTempDirectory();
    ReportDataChunk dataChunk = new ReportDataChunk();
    // The ID is echoed in every returned chunk, so the client can keep passing back the value it
    // receives.
    dataChunk.setReportDataFileID( fileID );
    FileInputStream fin = null;
    try{
      fin = new FileInputStream(s_tempDir + File.separator + fileID);
      // An empty file yields a null chunk with offset -1 and is left on disk. This test runs
      // before the skip, so it looks at the whole file rather than at what remains after beginIdx.
      if( fin.available() == 0 ){
          dataChunk.setReportDataChunk(null);
          dataChunk.setReportDataOffset( -1L );
          return dataChunk;
      }
      // Moves to the requested offset. The count that skip returns is not checked, so the buffer
      // size below depends on available() measured after the skip.
      fin.skip(beginIdx);
      // The buffer holds at most size bytes and no more than what remains. With a 250-byte file
      // and size 100, beginIdx 0 gives 100 bytes, beginIdx 100 gives the next 100, and beginIdx
      // 200 gives a 50-byte buffer.
      byte[] fbuffer = new byte[fin.available() < size ? fin.available() : size];
      int count = fin.read(fbuffer);
      dataChunk.setReportDataChunk(fbuffer);
      fin.close();
      // Offset -1 tells the client the data is finished; otherwise the next offset is beginIdx
      // plus size. Continuing the 250-byte example, the offsets returned are 100, 200 and then -1.
      // Only the short-read branch deletes the file.
      if (count == -1)
        dataChunk.setReportDataOffset( -1L );
      else if( count < size ){
        // A short read marks the last chunk and deletes the file, so a later request for the same
        // ID fails as file not found. For a 200-byte file with size 100, the third call at
        // beginIdx 200 gets a zero-length buffer and count 0. That call returns offset -1 and
        // triggers the deletion.
        dataChunk.setReportDataOffset( -1L ); 
        if( (fileID != null) && !fileID.equals("") )
          StorageManager.deleteFile( s_tempDir + File.separator + fileID );
      }else
        dataChunk.setReportDataOffset( beginIdx+size ); 
    }catch (FileNotFoundException fne) {
      fne.printStackTrace();
      // A missing file, including one already deleted after its last chunk, becomes an
      // OperationFailedException_Exception whose message names the ID.
      throw new OperationFailedException_Exception( "ExternalReportWSSService::downloadReportDataChunk Failed: due to File ["+fileID+"] Not Found - ", fne );
    }catch (IOException ioe) {
      ioe.printStackTrace();
      // Any other read failure is wrapped as OperationFailedException_Exception with the
      // IOException attached as its cause.
      throw new OperationFailedException_Exception( "ExternalReportWSSService::downloadReportDataChunk Failed: due to ", ioe );
    }finally{
      // The finally block closes the stream on every exit, including the early return for an empty
      // file and the normal path, where close already ran.
      IOUtil.closeInputStream(fin);
    }
    return dataChunk;   
  }

  /** 
   * Upload the report object of folder, report definition and template, individual template or zipped folder and files to the server in objectType. The uploading is saved into object's absolute path as the new or updated object's path in Catalog 
   *   Note: The File content is in one parameter in bytes as the template byte[] to save thus the file size can not be big for one call in SOAP
   * <p>Parameters :
   *      <ul>
   *        <li>uploadReportObject.reportObjectAbsolutePathURL : The Path and URL of object for the destination in repository.</li>
   *        <li>uploadReportObject.objectType : The type of the object</li>
   *        <li>uploadReportObject.objectZippedData :  User provided the object data</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>uploadReportObjectReturn : The path of the uploaded object</li>
   *      </ul>
   * </p>
   * @param objectPathURL
   * @param objectType
   * @param objectZippedData
   * @return The path of the uploaded object
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportObjectRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportObjectResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportObject/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportObject/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/uploadReportObject/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadReportObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportObject")
  @WebMethod(operationName = "uploadReportObject")
  @ResponseWrapper(localName = "uploadReportObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportObjectResponse")
  @WebResult(name = "uploadReportObjectReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String uploadReportObject(
      @WebParam(name = "reportObjectAbsolutePathURL",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String objectPathURL,
      @WebParam(name = "objectType",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String objectType,
      @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  byte[] objectZippedData)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // objectType and the zipped bytes are handed together to impl.uploadReportObject, which
    // interprets them for the given destination. This method adds only authentication and session
    // cleanup around that call.
    Logger.log( "ExternalReportWSSService::uploadReportObject Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.uploadReportObject(objectPathURL, objectType, objectZippedData, sess);      
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRetStr;   
  }

 /**
   * Delete the report object from catalog.
   * <p>Parameters :
   *      <ul>
   *        <li>deleteReport.reportAbsolutePath : The absolute path of the report object to delete from catalog.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>deleteReportReturn : true|false</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return true if deleted, false if failed
   * @throws InvalidParametersException_Exception  
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteReportResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteReport/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteReport/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deleteReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteReport")
  @WebMethod(operationName = "deleteReport")
  @ResponseWrapper(localName = "deleteReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteReportResponse")
  @WebResult(name = "deleteReportReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteReport(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Delegates to executeDeleteReport. A false return and a thrown fault are both possible, and
    // this method passes both through without handling either.
    Logger.log( "ExternalReportWSSService::deleteReport Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeDeleteReport( reportAbsolutePath, sess );
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;   
  }

 /**
   * Delete the folder from catalog.
   * <p>Parameters :
   *      <ul>
   *        <li>deleteFolder.folderAbsolutePath : The folder path of report object. The path should be absolute in UNIX style, e.g. /home/xdosoap/ . Please don't use relative path.</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>deleteFolderReturn : true|false</li>
   *      </ul>
   * </p>
   * @param folderAbsolutePath
   * @return true if deleted, false if failed
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteFolderRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteFolderResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteFolder/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteFolder/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/deleteFolder/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deleteFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteFolder")
  @WebMethod(operationName = "deleteFolder")
  @ResponseWrapper(localName = "deleteFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteFolderResponse")
  @WebResult(name = "deleteFolderReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteFolder(
      @WebParam(name = "folderAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String folderAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // Same pattern as deleteReport: executeDeleteFolder receives the path exactly as sent, and its
    // boolean result or fault reaches the client unchanged.
    Logger.log( "ExternalReportWSSService::deleteFolder Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeDeleteFolder( folderAbsolutePath, sess );
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRet;   
  }

  /** 
   * Download the report object from the server in one call.
   *   Note: The File content is returned in bytes thus the file size can not be big for one call in SOAP
   * <p>Parameters :
   *      <ul>
   *        <li>downloadReportObject.reportAbsolutePath : User specified report absolute path of report object as the report's unique ID</li>
   *      </ul>
   * </p>
   * <p>Returns :
   *      <ul>
   *        <li>downloadReportObjectReturn : Downloaded report object data</li>
   *      </ul>
   * </p>
   * @param reportAbsolutePath
   * @return
   * @throws InvalidParametersException_Exception 
   * @throws AccessDeniedException_Exception 
   * @throws OperationFailedException_Exception 
   */
  @Action(input="http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportObjectRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportObjectResponse", fault = {
      @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportObject/Fault/InvalidParametersException"),
      @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportObject/Fault/AccessDeniedException"),
      @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/ExternalReportWSSService/downloadReportObject/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "downloadReportObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportObject")
  @WebMethod(operationName = "downloadReportObject")
  @ResponseWrapper(localName = "downloadReportObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportObjectResponse")
  @WebResult(name = "downloadReportObjectReturn",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] downloadReportObject(
      @WebParam(name = "reportAbsolutePath",targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")  String reportAbsolutePath)
    throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception { 
    // The whole report object comes back as one byte array in a single SOAP response, so its size
    // is limited by what one message can carry.
    Logger.log( "ExternalReportWSSService::downloadReportObject Service BEGIN", Logger.STATEMENT );
    ServerSession sess = impl.authenticateUser();
    byte[] bRetBytes = impl.executeDownloadReport( reportAbsolutePath, sess );    
    if( sess != null ){
      impl.clearSession( sess );
    }
    return bRetBytes;   
  }

}
