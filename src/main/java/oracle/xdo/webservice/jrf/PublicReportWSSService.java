/*
 * Exposes the public report operations as a SOAP 1.2 web service, and nearly every method follows
 * one pattern. It authenticates the caller through a PublicReportServiceImpl, passes the arguments
 * to one matching method on that object, then clears the returned ServerSession before handing the
 * result back. The impl instance is the only per-object state; it is shared by all operations of
 * the instance and supplies authentication, session cleanup and the report, catalog, scheduling
 * and delivery work. The two chunk-transfer methods read and write files under the shared
 * temporary directory themselves, with resolveTempFile keeping every name inside it, so a name
 * returned by an upload resolves to the same file on download. Security settings and runtime
 * properties are read from global configuration rather than through the impl.
 */
package oracle.xdo.webservice.jrf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;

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
import oracle.xdo.internalapi.config.RuntimePropertiesService;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.util.WSConstants;
import oracle.xdo.webservice.util.WSUtil;

/**
 * The annotations bind the class to the PublicReportService namespace and to the SOAP 1.2 over
 * HTTP binding URI. XmlSeeAlso makes ObjectFactory's types known to JAXB, so the request and
 * response wrapper classes named in each operation's annotations can be bound. Every operation
 * uses the same targetNamespace. Each Action URI is that namespace plus the port name and the
 * operation name, and each fault action appends Fault and the exception name.
 */
@PortableWebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", name = "PublicReportWSSService", portName = "PublicReportWSSService", serviceName = "PublicReportWSSServiceService")
@BindingType("http://www.w3.org/2003/05/soap/bindings/HTTP/")
@XmlSeeAlso({ ObjectFactory.class })
public class PublicReportWSSService { 
  
  // Delegate for authenticateUser, clearSession and every report operation. It is assigned in the
  // constructor, so it is non-null on any constructed instance. Methods call authenticateUser on
  // it first and, on the normal path, clearSession last, passing back the session it returned.
  private PublicReportServiceImpl impl = null;
  // Used only by uploadReportDataChunk, to scan each incoming chunk before anything is appended to
  // disk.
  private WSUtil util = new WSUtil();

  // Each service instance builds its own PublicReportServiceImpl. Nothing else is prepared here;
  // util is already set by its field initializer.
  public PublicReportWSSService() {
    impl = new PublicReportServiceImpl();
  }

  // Joins name onto baseDir and returns the canonical file, or throws IOException when the result
  // lies outside baseDir. Both paths are canonicalised before the prefix test, so '.' and '..'
  // segments and symbolic links are resolved first. Example with baseDir /tmp/bip: name data/a.xml
  // gives /tmp/bip/data/a.xml and passes. Name ../etc/x canonicalises to /etc/x, which does not
  // start with /tmp/bip/, so it is rejected.
  private static File resolveTempFile(String baseDir, String name) throws IOException {
    // java.io.File drops a trailing separator when it normalises a path, so the separator added
    // before canonicalising does not survive into basePath; the next step puts it back.
    String basePath = new File(baseDir + File.separator).getCanonicalPath();
    // The trailing separator makes the string prefix test match whole directory names only;
    // without it, /tmp/bipother/x would pass as being under /tmp/bip. A base that already ends in
    // a separator, such as a filesystem root, is left as it is, so no doubled separator appears.
    if (!basePath.endsWith(File.separator))
      basePath = basePath + File.separator;
    // Canonicalising the joined path resolves dots and links in the requested name. An empty name
    // yields baseDir itself, whose canonical path lacks the trailing separator, so the check below
    // rejects it.
    File target = new File(baseDir + File.separator + name).getCanonicalFile();
    // startsWith compares characters, not path elements, which is why basePath must end with a
    // separator. The exception message carries the requested name. Both chunk methods report this
    // IOException to the client as OperationFailedException_Exception.
    if (!target.getPath().startsWith(basePath))
      throw new IOException("File [" + name + "] is outside of the temporary directory");
    // The file is returned whether or not it exists. Upload opens it for append, which creates a
    // missing file, while download gets FileNotFoundException for a missing one.
    return target;
  }
  
  /**
   * Services Responsible for Security
   */

  @WebMethod
  @ResponseWrapper(localName = "getSecurityModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetSecurityModelResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getSecurityModelRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getSecurityModelResponse")
  @RequestWrapper(localName = "getSecurityModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetSecurityModel")
  @WebResult(name = "getSecurityModelReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public String getSecurityModel() { 
    // Returns the SECURITY_MODEL value from GlobalContext without authenticating the caller or
    // opening a session. Because both null and the empty string fall back to XDO, the result is
    // never null or empty.
    String m_securityModel = GlobalContext.getProperty("SECURITY_MODEL");
    //Default when no security model is configured
    if (m_securityModel == null || m_securityModel.equals(""))
      m_securityModel = "XDO";
    return m_securityModel;
  }

  // Reports the HTTP session interval held by the current SecurityHandler. No authenticateUser
  // call happens here, so unlike most operations there is no session to clear afterwards, and any
  // caller that reaches the endpoint gets the value.
  @WebMethod
  @ResponseWrapper(localName = "getBIPHTTPSessionIntervalResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetBIPHTTPSessionIntervalResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getBIPHTTPSessionIntervalRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getBIPHTTPSessionIntervalResponse")
  @RequestWrapper(localName = "getBIPHTTPSessionInterval", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetBIPHTTPSessionInterval")
  @WebResult(name = "getBIPHTTPSessionIntervalReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public int getBIPHTTPSessionInterval(){
    // Every operation in the class except downloadPayrollReportObject logs a BEGIN line at level 1
    // on entry, naming itself. Failure lines elsewhere use levels 4 and 5.
    Logger.log("PublicReportWSSService::getBIPHTTPSessionInterval Service BEGIN", 1);
    SecurityHandler handler = SecurityHandler.getHandler();
    // The handler's int value is returned unchanged as getBIPHTTPSessionIntervalReturn, with no
    // conversion of units in this method.
    return handler.getHTTPSessionInterval();
  }
  
  /**
   * Services Responsible for Report
   */
    
  @WebMethod
  @ResponseWrapper(localName = "runReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RunReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/runReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/runReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/runReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/runReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/runReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "runReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RunReport")
  @WebResult(name = "runReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportResponse runReport(
    @WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    ReportRequest reportRequest, 
    @WebParam(name = "appParams", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String appParams) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Runs a report and returns its ReportResponse in one call: authenticate, turn appParams into
    // Properties, generate, then clear the session. A non-empty appParams selects the
    // authenticateUser overload that takes it, so the application parameters take part in
    // authentication. Null or empty uses the plain overload. submitReport is the only other
    // operation that makes this choice.
    Logger.log("PublicReportWSSService::runReport Service BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    if (appParams != null && !appParams.equals(""))
      sess = impl.authenticateUser(appParams);
    else
      sess = impl.authenticateUser();
    // Both detail lines are logged at level 3. This one reads the path from reportRequest before
    // generateReport sees the request. The next line writes the raw appParams string to the log
    // exactly as received.
    Logger.log("PublicReportServiceImpl::runReport ReportAbsolutePath = " + reportRequest.getReportAbsolutePath(), 3); 
    Logger.log("PublicReportServiceImpl::runReport appParams = " + appParams, 3); 
    // translateAppParams is called even when appParams is null or empty. Its Properties result is
    // what reaches report generation; the raw string is not passed on.
    java.util.Properties props = impl.translateAppParams(appParams);

    // The authenticated session and the translated Properties go in with the request. As in the
    // other operations that clear the session after the call, clearSession below runs only when
    // generateReport returns, not when it throws one of the declared exceptions.
    ReportResponse resp = impl.generateReport(sess, reportRequest, props);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    // The ReportResponse is returned as built by the impl; this class adds nothing to it.
    return resp;
  }

  @WebMethod
  @ResponseWrapper(localName = "getReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportDefinitionResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportDefinitionResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportDefinition/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportDefinition/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportDefinition/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportDefinition")
  @WebResult(name = "getReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportDefinition getReportDefinition(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Looks up the definition of the report at reportAbsolutePath for the authenticated session.
    // From here on, every operation except submitReport authenticates through the no-argument
    // overload, so appParams play no part in them.
    Logger.log("PublicReportWSSService::getReportDefinition Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    
    // The path passes through unchecked; the session goes first, the pattern used by the read
    // operations.
    ReportDefinition reportDefn = impl.generateReportDefinition(sess, reportAbsolutePath);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return reportDefn;
  }

  @WebMethod
  @ResponseWrapper(localName = "getTemplateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplate/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplate/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplate/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getTemplate", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplate")
  @WebResult(name = "getTemplateReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getTemplate(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath, 
    @WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String templateID, 
    @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String locale) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns template content as raw bytes, which JAXB carries as a base64Binary element.
    // reportAbsolutePath, templateID and locale reach generateTemplateData unchanged; this class
    // checks none of them.
    Logger.log("PublicReportWSSService::getTemplate Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // The session comes first here, as in the other read operations, while the catalog write
    // operations further down take it as their last argument.
    byte[] retBytes= impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return retBytes;
  }

  @WebMethod
  @ResponseWrapper(localName = "getReportSampleDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportSampleDataResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportSampleDataRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportSampleDataResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportSampleData/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportSampleData/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportSampleData/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getReportSampleData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportSampleData")
  @WebResult(name = "getReportSampleDataReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getReportSampleData(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns the bytes from generateReportSampleData for the report path. Only the path and the
    // session are supplied, and the path is passed through unchecked.
    Logger.log("PublicReportWSSService::getReportSampleData Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    byte[] retBytes= impl.generateReportSampleData(sess, reportAbsolutePath);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return retBytes;
  }

  @WebMethod
  @ResponseWrapper(localName = "getXDOSchemaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetXDOSchemaResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getXDOSchemaRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getXDOSchemaResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getXDOSchema/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getXDOSchema/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getXDOSchema/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getXDOSchema", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetXDOSchema")
  @WebResult(name = "getXDOSchemaReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] getXDOSchema(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath,
    @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String locale) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns the bytes from generateXDOSchema for the report path and locale. Both arguments pass
    // through unchanged, together with the authenticated session.
    Logger.log("PublicReportWSSService::getXDOSchema Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    byte[] retBytes= impl.generateXDOSchema(sess, reportAbsolutePath, locale);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return retBytes;
  }

  @WebMethod
  @ResponseWrapper(localName = "getReportParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportParametersResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportParametersRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportParametersResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportParameters/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportParameters/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getReportParameters/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getReportParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetReportParameters")
  @WebResult(name = "getReportParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ParamNameValues getReportParameters(
    @WebParam(name = "reportRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    ReportRequest reportRequest) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns the parameter definitions for the report described by reportRequest, wrapped in a
    // ParamNameValues object rather than a plain list.
    Logger.log("PublicReportWSSService::getReportParameters Service BEGIN", 1);
    // Authentication happens before the null check. A caller who is denied therefore gets the
    // access fault even when reportRequest is also null.
    ServerSession sess = impl.authenticateUser();

    // This is the only method in the class that rejects a null argument itself. A null
    // reportRequest is logged at level 5, and the same text travels in an
    // InvalidParametersException_Exception, one of the declared faults.
    if (reportRequest == null) {
      Logger.log("PublicReportWSSService::getReportParameters failed: due to EMPTY ReportRequest", 5);
      throw new InvalidParametersException_Exception("PublicReportWSSService::getReportParameters failed: due to EMPTY ReportRequest");
    }

    // The whole ReportRequest, not only a path, reaches the impl together with the session.
    ParamNameValues paramNmVals = impl.generateReportParametersDefinition(sess, reportRequest);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return paramNmVals;
  }

	@WebMethod
	@ResponseWrapper(localName = "getTemplateParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateParametersResponse")
	@Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateParametersRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateParametersResponse", fault = {
			@FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateParameters/Fault/InvalidParametersException"),
			@FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateParameters/Fault/AccessDeniedException"),
			@FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getTemplateParameters/Fault/OperationFailedException") })
	@RequestWrapper(localName = "getTemplateParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetTemplateParameters")
	@WebResult(name = "getTemplateParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
	public List<ParamNameValue> getTemplateParameters(
			@WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") String reportAbsolutePath,
			@WebParam(name = "templateID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") String templateID)
			throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception {
		// Returns the parameters of one template of a report as a plain List. JAXB writes the list
		// as repeated getTemplateParametersReturn elements, rather than wrapping it in an object
		// as getReportParameters does.
		Logger.log("PublicReportWSSService::getTemplateParameters Service BEGIN", 1);
		ServerSession sess = impl.authenticateUser();

		// The report path and templateID go to generateTemplateParametersDefinition unchanged,
		// after the session.
		List<ParamNameValue> paramNmVals = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);
		//Clear Context
		if (sess != null)
			impl.clearSession(sess);
		return paramNmVals; 
	}

  @WebMethod
  @ResponseWrapper(localName = "getFolderContentsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetFolderContentsResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getFolderContentsRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getFolderContentsResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getFolderContents/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getFolderContents/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getFolderContents/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getFolderContents", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetFolderContents")
  @WebResult(name = "getFolderContentsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public CatalogContents getFolderContents(
    @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String folderAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Lists the items under folderAbsolutePath through generateListOfItems, using the caller's
    // session. The CatalogContents result is returned as produced.
    Logger.log("PublicReportWSSService::getFolderContents Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    CatalogContents cats = impl.generateListOfItems(sess, folderAbsolutePath);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return cats;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "getDeliveryServiceDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetDeliveryServiceDefinitionResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getDeliveryServiceDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getDeliveryServiceDefinitionResponse", fault = { 
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getDeliveryServiceDefinition/Fault/AccessDeniedException")
  })
  @RequestWrapper(localName = "getDeliveryServiceDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetDeliveryServiceDefinition")
  @WebResult(name = "getDeliveryServiceDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public DeliveryServiceDefinition getDeliveryServiceDefinition() throws AccessDeniedException_Exception
  {
    // Takes no arguments and declares only AccessDeniedException_Exception, so that is the only
    // fault type in its contract. The authenticated session is the impl's sole input.
    Logger.log("PublicReportWSSService::getDeliveryServiceDefinition Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    DeliveryServiceDefinition deliveryDefn = impl.generateDeliveryServiceDefinition(sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return deliveryDefn;
  }
  
    @WebMethod
  @ResponseWrapper(localName = "deliveryServiceResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeliveryServiceResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deliveryServiceRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deliveryServiceResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deliveryService/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deliveryService/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deliveryService/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deliveryService", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeliveryService")
  @WebResult(name = "deliveryServiceReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String deliveryService(
    @WebParam(name = "deliveryRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    DeliveryRequest deliveryRequest) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Hands the DeliveryRequest to deliveryDocument together with the session and returns the
    // String it produces unchanged.
    Logger.log("PublicReportWSSService::deliveryService BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    String retStr = impl.deliveryDocument(sess, deliveryRequest);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return retStr;
  }

	@WebMethod
	@ResponseWrapper(localName = "scheduleReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ScheduleReportResponse")
	@Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/scheduleReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/scheduleReportResponse", fault = {
			@FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/scheduleReport/Fault/InvalidParametersException"),
			@FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/scheduleReport/Fault/AccessDeniedException"),
			@FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/scheduleReport/Fault/OperationFailedException") })
	@RequestWrapper(localName = "scheduleReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ScheduleReport")
	@WebResult(name = "scheduleReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
	public java.lang.String scheduleReport(
			@WebParam(name = "scheduleRequest", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") ScheduleRequest scheduleRequest)
			throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception {
		// Always throws OperationFailedException_Exception, without authenticating and without
		// reading scheduleRequest. The operation stays declared, so callers receive this fault,
		// whose text names ScheduleReportWSSService.
		throw new OperationFailedException_Exception("PublicReportWSSService::scheduleReport has been deprecated, please check ScheduleReportWSSService");
	}

  @WebMethod
  @ResponseWrapper(localName = "validateLoginResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ValidateLoginResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/validateLoginRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/validateLoginResponse")
  @RequestWrapper(localName = "validateLogin", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ValidateLogin")
  @WebResult(name = "validateLoginReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean validateLogin() {
    // Tells the caller whether authentication succeeds. The result is true unless authenticateUser
    // throws AccessDeniedException_Exception. In that case the denial is logged at level 1 and
    // false is returned instead of a fault, which is why the method declares none.
    Logger.log("PublicReportWSSService::validateLogin Service BEGIN", 1);
    // The principal name is read before authentication so that it can appear in the log line when
    // authentication is denied.
    String username = impl.extractPrincipal();  
    ServerSession sess = null;  
    // Starts true; only the catch below turns it false.
    boolean bRet = true;

    try { 
        sess = impl.authenticateUser();
    }
    catch(AccessDeniedException_Exception ae) { 
      // The user name from extractPrincipal goes into the log; the exception itself is not
      // rethrown.
      Logger.log("PublicReportWSSService::validateLogin Returns: user[" + username + "] has no access due to " + ae.getStackTrace(), 1);
      bRet = false; 
    }
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    // A session is cleared only when authentication succeeded, since sess stays null on the denied
    // path.
    return bRet;    
  }

  @WebMethod
  @ResponseWrapper(localName = "hasReportAccessResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.HasReportAccessResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/hasReportAccessRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/hasReportAccessResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/hasReportAccess/Fault/InvalidParametersException")
  })
  @RequestWrapper(localName = "hasReportAccess", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.HasReportAccess")
  @WebResult(name = "hasReportAccessReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean hasReportAccess(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath) throws InvalidParametersException_Exception
  {
    // Returns the impl's access decision for reportAbsolutePath. An
    // AccessDeniedException_Exception from either authentication or the check itself becomes false
    // rather than a fault. The finally block clears any session on every path, including the early
    // return in the catch.
    Logger.log("PublicReportWSSService::hasReportAccess Service BEGIN", 1);
    String username = impl.extractPrincipal();  
    ServerSession sess = null;  
    // Stays false if the check never runs.
    boolean bReturn = false;

    try {
        sess = impl.authenticateUser();
        // The check uses the session just obtained. InvalidParametersException_Exception, the only
        // fault this method declares, is not caught, so it reaches the caller after the finally
        // block has run.
        bReturn = impl.hasReportAccess(sess, reportAbsolutePath);
    }
    catch(AccessDeniedException_Exception ae) { 
      // Logged at level 1 with the principal name read before authentication.
      Logger.log("PublicReportWSSService::hasReportAccess Failure: User [" + username + "] has no access due to " + ae.getStackTrace(), 1);
        return false;
    } finally {
      //Clear Context
      if (sess != null)
        impl.clearSession(sess);
    }
    return bReturn;
  }

  @WebMethod
  @ResponseWrapper(localName = "isReportExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsReportExistResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isReportExistRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isReportExistResponse", fault = { 
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isReportExist/Fault/AccessDeniedException")
  })
  @RequestWrapper(localName = "isReportExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsReportExist")
  @WebResult(name = "isReportExistReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean isReportExist(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String reportAbsolutePath) throws AccessDeniedException_Exception
  {
    // Answers by asking the authenticated ServerSession directly, without going through the impl.
    // isFolderExist below takes the same steps, and the two differ only in parameter name and log
    // text.
    Logger.log("PublicReportWSSService::isReportExist Service BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    // exists is called on the session returned by authenticateUser, before that session is
    // cleared.
    boolean bReturn = sess.exists(reportAbsolutePath);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bReturn;
  }

  @WebMethod
  @ResponseWrapper(localName = "isFolderExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsFolderExistResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isFolderExistRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isFolderExistResponse", fault = { 
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/isFolderExist/Fault/AccessDeniedException")
  })
  @RequestWrapper(localName = "isFolderExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.IsFolderExist")
  @WebResult(name = "isFolderExistReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean isFolderExist(
    @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String folderAbsolutePath) throws AccessDeniedException_Exception
  {
    // Same steps as isReportExist, with the path taken from folderAbsolutePath and checked through
    // the same sess.exists call.
    Logger.log("PublicReportWSSService::isFolderExist Service BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    // The folder path goes to the same exists method used for reports; nothing here tells the two
    // kinds of path apart.
    boolean bReturn = sess.exists(folderAbsolutePath);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bReturn;
  }
  
  /*
  * Services Responsible for Schedule Report
  */
  @WebMethod
  @ResponseWrapper(localName = "getScheduledReportStatusResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportStatusResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportStatusRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportStatusResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportStatus/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportStatus/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportStatus/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getScheduledReportStatus", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportStatus")
  @WebResult(name = "getScheduledReportStatusReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public JobStatus getScheduledReportStatus(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns one JobStatus. The caller is authenticated, but generateScheduledReportStatus
    // receives only the job ID, not the session or a user name. The session lasts only for the
    // call and is cleared after the status is built.
    Logger.log("PublicReportWSSService::getScheduledReportStatus BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    JobStatus jobStat = impl.generateScheduledReportStatus(scheduledJobID);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return jobStat;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "getListOfScheduledReportsStatusResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetListOfScheduledReportsStatusResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getListOfScheduledReportsStatusRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getListOfScheduledReportsStatusResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getListOfScheduledReportsStatus/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getListOfScheduledReportsStatus/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getListOfScheduledReportsStatus/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getListOfScheduledReportsStatus", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetListOfScheduledReportsStatus")
  @WebResult(name = "getListOfScheduledReportsStatusReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public JobStatusInfos getListOfScheduledReportsStatus(
    @WebParam(name = "scheduledJobIDs", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.util.List<String> scheduledJobIDs) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // The batch form of getScheduledReportStatus. The list of job IDs goes to the impl as
    // received, again without the session, and a single JobStatusInfos comes back.
    Logger.log("PublicReportWSSService::getListOfScheduledReportsStatus BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    JobStatusInfos jobStats = impl.generateListOfScheduledReportsStatus(scheduledJobIDs);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return jobStats;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "getScheduledReportInfoResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportInfoResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportInfoRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportInfoResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportInfo/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportInfo/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportInfo/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getScheduledReportInfo", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportInfo")
  @WebResult(name = "getScheduledReportInfoReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public JobInfos getScheduledReportInfo(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID, 
    @WebParam(name = "viewByFilter", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String viewByFilter) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns job information filtered by viewByFilter. The principal name is read before
    // authentication and passed with the job ID and the filter; the session itself is not passed.
    Logger.log("PublicReportWSSService::getScheduledReportInfo BEGIN", 1);
    // The user name comes from extractPrincipal rather than from the session, so it is the only
    // identity the impl receives for this request.
    String username = impl.extractPrincipal();
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    JobInfos jobs = impl.generateScheduledReportInfo(scheduledJobID, viewByFilter, username);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return jobs;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "getScheduledReportHistoryInfoResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportHistoryInfoResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportHistoryInfoRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportHistoryInfoResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportHistoryInfo/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportHistoryInfo/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getScheduledReportHistoryInfo/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "getScheduledReportHistoryInfo", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetScheduledReportHistoryInfo")
  @WebResult(name = "getScheduledReportHistoryInfoReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public JobHistoryInfos getScheduledReportHistoryInfo(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID, 
    @WebParam(name = "viewByFilter", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String viewByFilter,
    @WebParam(name = "bDownloadReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    boolean bDownloadReport) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Same shape as getScheduledReportInfo, adding bDownloadReport. The impl's argument order here
    // is job ID, user name, filter, flag. generateScheduledReportInfo takes job ID, filter, user
    // name, so the two calls are easy to mix up.
    Logger.log("PublicReportWSSService::getScheduledReportHistoryInfo BEGIN", 1);
    String username = impl.extractPrincipal();
    ServerSession sess = null;
    //Authenticate th Current Session
    sess = impl.authenticateUser();
    JobHistoryInfos jobHistoryInfos = impl.generateScheduledReportHistoryInfo(scheduledJobID, username, viewByFilter, bDownloadReport);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return jobHistoryInfos;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "suspendScheduledReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.SuspendScheduledReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/suspendScheduledReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/suspendScheduledReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/suspendScheduledReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/suspendScheduledReport/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/suspendScheduledReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "suspendScheduledReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.SuspendScheduledReport")
  @WebResult(name = "suspendScheduledReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean suspendScheduledReport(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Suspends a job in the name of the principal held by GlobalUser after authentication. When
    // either the session or GlobalUser is null, nothing is called and false is returned. A false
    // result can therefore mean either that the operation was not run or that the impl returned
    // false.
    Logger.log("PublicReportWSSService::suspendScheduledReport BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = false;
    // GlobalUser.get() is cast to XDOPrincipal to read its name, and that name, not the session,
    // is what the impl receives. clearSession sits inside this branch, so it runs only on the path
    // where the operation ran.
    if (sess != null && GlobalUser.get() != null) {
      bRet = impl.executeSuspendScheduledReport(scheduledJobID, ((XDOPrincipal)GlobalUser.get()).getName());
      //Clear Context
      impl.clearSession(sess);
    }
    return bRet; 
  }
  
  @WebMethod
  @ResponseWrapper(localName = "resumeScheduledReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ResumeScheduledReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/resumeScheduledReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/resumeScheduledReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/resumeScheduledReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/resumeScheduledReport/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/resumeScheduledReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "resumeScheduledReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.ResumeScheduledReport")
  @WebResult(name = "resumeScheduledReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean resumeScheduledReport(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Mirror of suspendScheduledReport, calling executeResumeScheduledReport. It has the same null
    // guard, takes the user name from the same GlobalUser source, and returns false when the guard
    // fails.
    Logger.log("PublicReportWSSService::resumeScheduledReport BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = false;
    if (sess != null && GlobalUser.get() != null) {
      // The job ID is passed unchecked; only the principal name accompanies it.
      bRet = impl.executeResumeScheduledReport(scheduledJobID, ((XDOPrincipal)GlobalUser.get()).getName());
      //Clear Context
      impl.clearSession(sess);
    }
    return bRet;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "deleteScheduledReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteScheduledReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReport/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deleteScheduledReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteScheduledReport")
  @WebResult(name = "deleteScheduledReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteScheduledReport(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Mirror of suspendScheduledReport, calling executeDeleteScheduledReport with the job ID and
    // the principal name under the same guard.
    Logger.log("PublicReportWSSService::deleteScheduledReport BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = false;
    if (sess != null && GlobalUser.get() != null) {
      // As in suspend and resume, the session is cleared only on this path.
      bRet = impl.executeDeleteScheduledReport(scheduledJobID, ((XDOPrincipal)GlobalUser.get()).getName());
      //Clear Context
      impl.clearSession(sess);
    }
    return bRet;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "deleteScheduledReportHistoryResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteScheduledReportHistoryResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportHistoryRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportHistoryResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportHistory/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportHistory/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteScheduledReportHistory/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deleteScheduledReportHistory", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteScheduledReportHistory")
  @WebResult(name = "deleteScheduledReportHistoryReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteScheduledReportHistory(
    @WebParam(name = "scheduledJobID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String scheduledJobID) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Unlike the three job operations above, passes only the job ID. There is no user name and no
    // GlobalUser check, and the session is cleared whenever it is non-null.
    Logger.log("PublicReportWSSService::deleteScheduledReportHistory BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // The false initialiser is always overwritten by the next line.
    boolean bRet = false;
    bRet = impl.executeDeleteScheduledReportHistory(scheduledJobID);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }


  /**
   * Services responsible for updating, creation of Report and Sub Folders, Uploading of template for the report
   */
   
  @WebMethod
  @ResponseWrapper(localName = "createReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "createReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReport")
  @WebResult(name = "createReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String createReport(
    @WebParam(name = "reportName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportName, 
    @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String folderAbsolutePathURL, 
    @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String templateFileName, 
    @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] templateData, 
    @WebParam(name = "XLIFFFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String xliffFileName, 
    @WebParam(name = "XLIFFData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] xliffData, 
    @WebParam(name = "updateFlag", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    boolean updateFlag) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Creates a report under folderAbsolutePathURL from the supplied template and XLIFF bytes. All
    // seven arguments go to executeCreateReport in declaration order, followed by the session. On
    // the wire the XLIFF parameters are named XLIFFFileName and XLIFFData, not the Java names.
    Logger.log("PublicReportWSSService::createReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // The session is the last argument here and in the other catalog write operations below,
    // whereas the read operations above take it first.
    String bRetStr = impl.executeCreateReport(reportName, folderAbsolutePathURL, templateFileName, templateData, xliffFileName, xliffData, updateFlag, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }

  @WebMethod
  @ResponseWrapper(localName = "updateReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateReportDefinitionResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateReportDefinitionRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateReportDefinitionResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateReportDefinition/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateReportDefinition/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateReportDefinition/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "updateReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateReportDefinition")
  @WebResult(name = "updateReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean updateReportDefinition(
    @WebParam(name = "reportAbsPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsPath, 
    @WebParam(name = "newReportDefn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    ReportDefinition newReportDefn) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes reportAbsPath and the replacement ReportDefinition to executeUpdateReportDefinition.
    // The wire name of the path is reportAbsPath, not reportAbsolutePath as in most operations.
    Logger.log("PublicReportWSSService::updateReportDefinition Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // The boolean from the impl is the whole response; this class adds no check of its own.
    boolean bRet = impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "createReportFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportFolderResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportFolderRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportFolderResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportFolder/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportFolder/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/createReportFolder/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "createReportFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CreateReportFolder")
  @WebResult(name = "createReportFolderReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String createReportFolder(
    @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String folderAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Creates the folder at folderAbsolutePath and returns the String produced by
    // executeCreateReportFolder.
    Logger.log("PublicReportWSSService::createReportFolder Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.executeCreateReportFolder(folderAbsolutePath, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "uploadTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadTemplateForReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadTemplateForReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadTemplateForReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadTemplateForReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadTemplateForReport")
  @WebResult(name = "uploadTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean uploadTemplateForReport(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsolutePath,
    @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String templateName,
    @WebParam(name = "templateType", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String templateType,
    @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String locale,
    @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] templateData) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes the template name, type, locale and bytes to executeUploadTemplateForReport for the
    // report at reportAbsolutePath, followed by the session. None of the values is checked here.
    Logger.log("PublicReportWSSService::uploadTemplateForReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeUploadTemplateForReport(reportAbsolutePath, templateName, templateType, locale, templateData, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "updateTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateTemplateForReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateTemplateForReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateTemplateForReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateTemplateForReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/updateTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "updateTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UpdateTemplateForReport")
  @WebResult(name = "updateTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean updateTemplateForReport(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsolutePath,
    @WebParam(name = "templateName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String templateName,
    @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String locale,
    @WebParam(name = "templateData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] templateData) throws AccessDeniedException_Exception, InvalidParametersException_Exception, OperationFailedException_Exception
  {
    // Same as uploadTemplateForReport without templateType. The declared exceptions are listed in
    // a different order here, which has no effect on the contract.
    Logger.log("PublicReportWSSService::updateTemplateForReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // The name, locale and bytes go through in that order, followed by the session.
    boolean bRet = impl.executeUpdateTemplateForReport(reportAbsolutePath, templateName, locale, templateData, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "removeTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RemoveTemplateForReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/removeTemplateForReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/removeTemplateForReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/removeTemplateForReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/removeTemplateForReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/removeTemplateForReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "removeTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.RemoveTemplateForReport")
  @WebResult(name = "removeTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean removeTemplateForReport(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsolutePath,
    @WebParam(name = "templateFileName", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String templateFileName) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes the report path and the template file name to executeRemoveTemplateForReport with the
    // session, and returns its boolean.
    Logger.log("PublicReportWSSService::removeTemplateForReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeRemoveTemplateForReport(reportAbsolutePath, templateFileName, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }
  /**
   * Services for the upload or download of Zipped Objects
   */
  @WebMethod
  @ResponseWrapper(localName = "uploadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportDataChunkResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportDataChunkRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportDataChunkResponse", fault = {
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportDataChunk/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportDataChunk")
  @WebResult(name = "uploadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String uploadReportDataChunk(
    @WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String fileID,
    @WebParam(name = "reportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] reportDataChunk,
    @WebParam(name = "reportRawDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportRawDataChunk)
  throws OperationFailedException_Exception
  {
    // Appends one chunk of report data to a file under the shared temporary directory and returns
    // the file's name, which the client passes back as fileID for the next chunk. The first call,
    // with no fileID, obtains a new file. Every call authenticates, scans the chunk unless the
    // principal is marked as a trusted source, then appends either the string form or the byte
    // form. Every failure reaches the client as OperationFailedException_Exception, the only fault
    // declared.
    Logger.log("PublicReportWSSService::uploadReportDataChunk Service BEGIN", 1);
    ServerSession session = null;
    // An access denial is rewrapped as OperationFailedException_Exception because this operation
    // declares no AccessDeniedException_Exception fault; it is logged at level 4 first.
    try {
      session = impl.authenticateUser();
    } catch (AccessDeniedException_Exception ade) {
      Logger.log("PublicReportWSSService::uploadReportDataChunk Failed: " + ade, 4);
      throw new OperationFailedException_Exception(ade);
    }

    File file = null;

    String fileName = null;

    // A non-empty fileID continues an upload and is used exactly as given. It is resolved under
    // the shared temp directory later, where resolveTempFile rejects any name that leaves it.
    // Example: fileID D/123.tmp appends to the file at sharedTemp/D/123.tmp.
    if (fileID != null && !fileID.equals("")) {
      fileName = fileID;
      Logger.log("PublicReportWSSService::uploadReportDataChunk countinuing uploading XML Report Data Chunk", 1); 
    }
    else {
      try {
        // First chunk: a new file is obtained from StorageManager for WS_SCHEDULE_DATA_DIR, and
        // only its name is kept. The ID becomes that directory plus a separator plus the name, a
        // relative form that both chunk methods resolve under the shared temp directory.
        file = StorageManager.getFile(WSConstants.WS_SCHEDULE_DATA_DIR, true);
        fileName = WSConstants.WS_SCHEDULE_DATA_DIR+File.separator+file.getName();
        Logger.log("PublicReportWSSService::uploadReportDataChunk the first chunk of XML Report Data", 1); 
      } catch (IOException ioe) {
        // Failure to obtain the file is logged at level 5 and rewrapped, before any scan or write
        // happens.
        Logger.log("PublicReportWSSService::uploadReportDataChunk Failed: " + ioe, 5);
        throw new OperationFailedException_Exception(ioe); 
      } 
    }  

    // Scanning is skipped only when the principal's FATrustedSource property is exactly the string
    // true. Any other value, including a missing one, means the chunk is scanned.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    if(!"true".equals(user.getProperty("FATrustedSource")))
    {
      // The label passed to the scanner and logged on rejection holds the file ID, not the data
      // itself.
      String path = "object abs path: " + fileName;
      try
      {
        // The scanner sees the same bytes that the write step below will choose: the raw string
        // encoded as UTF-8 when it is non-empty, otherwise the byte array. When neither form is
        // supplied the array passed here may be null or empty.
        byte[] scanData = (reportRawDataChunk != null && !reportRawDataChunk.equals("")) ? reportRawDataChunk.getBytes(StandardCharsets.UTF_8) : reportDataChunk;
        // The scan result decides whether the upload continues; nothing has been written to disk
        // yet at this point.
        Message message = util.scan(scanData, path);
        // A null Message counts as a pass. Any code type other than CODETYPE_GOOD stops the upload
        // before anything is written. The code and log message go to the log, and the code and the
        // user-facing message go into the fault.
        if(message != null && (message.getCodeType() != Message.CODETYPE_GOOD))
        {
          Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
          Logger.log(this, path, 4);
          throw new OperationFailedException_Exception(message.getCode() + ": " + message.getMessage());
        }
      } catch (oracle.xdo.webservice.exception.OperationFailedException e)
      {
        // The scanner's OperationFailedException, from the exception package, is a different class
        // from the declared fault type, so only its message is carried into a new
        // OperationFailedException_Exception.
        Logger.log(this, e.getMessage(), 4);
        throw new OperationFailedException_Exception(e.getMessage());
      }
    }
    
    if (Logger.isEnabled(1))
      Logger.log("Passed-in to zip reportDataChunk", 1); 

    // Read again on every call. Both chunk methods resolve names against this same directory, so
    // upload IDs and download IDs share one namespace.
    String s_tempDir = StorageManager.getSharedTempDirectory();
    //append all data chunks 
    FileOutputStream fout = null;

    try {
      // The true flag opens the file in append mode, so chunks land at the end in call order. A
      // fileID naming a file that does not exist yet creates it, starting a new upload under that
      // name. A missing parent directory or a name rejected by resolveTempFile surfaces as an
      // IOException and becomes the fault below.
      fout = new FileOutputStream(resolveTempFile(s_tempDir, fileName), true);

      if (fout != null) {
        // The string form wins when both are given. Example: reportRawDataChunk abc with a 10-byte
        // array appends only the 3 UTF-8 bytes. When both are empty nothing is written, yet the
        // name is still returned, so an empty first call still yields an open, empty file and its
        // ID.
        if (reportRawDataChunk != null && !reportRawDataChunk.equals("")) {
          fout.write(reportRawDataChunk.getBytes("UTF-8"));
        }
        else if (reportDataChunk != null && reportDataChunk.length > 0) {
           fout.write(reportDataChunk);
        }
        // Flushing and closing here makes write errors surface inside the try as IOException.
        // closeOutputStream in the finally block still runs on every path, as does clearing the
        // session.
        fout.flush();
        fout.close();
      }
    } catch (IOException ioe) {  
      // Logged at level 5 and rewrapped; the session is still cleared by the finally block.
      Logger.log("PublicReportWSSService::uploadReportDataChunk Failed: " + ioe, 5);
      throw new OperationFailedException_Exception(ioe); 
    } finally {
      //Close stream
      IOUtil.closeOutputStream(fout);
      //Clear Context
      if (session != null)
        impl.clearSession(session);
    }
    // Either the fileID received for a continuing call or the new relative name from the first
    // call.
    return fileName;
  } 
  
  @WebMethod
  @ResponseWrapper(localName = "downloadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportDataChunkResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportDataChunkRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportDataChunkResponse", fault = {
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportDataChunk/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "downloadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportDataChunk")
  @WebResult(name = "downloadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public ReportDataChunk downloadReportDataChunk(
    @WebParam(name = "fileID", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String fileID,
    @WebParam(name = "beginIdx", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    long beginIdx,
    @WebParam(name = "size", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    int size)
  throws OperationFailedException_Exception
  {
    // Reads up to size bytes of file fileID from the shared temp directory, starting at beginIdx.
    // The offset in the result is where the next read should start, or -1 at the end. A read that
    // returns fewer than size bytes deletes the file, so reading to the end consumes it. Example,
    // 2500-byte file, size 1000: beginIdx 0 gives 1000 bytes and offset 1000. beginIdx 1000 gives
    // offset 2000. beginIdx 2000 gives 500 bytes, offset -1, and deletes the file.
    Logger.log("PublicReportWSSService::downloadReportDataChunk Service BEGIN", 1);
    ServerSession session = null;
    // As in the upload, an access denial is rewrapped because OperationFailedException_Exception
    // is the only fault this operation declares.
    try {
      session = impl.authenticateUser();
    } catch (AccessDeniedException_Exception ade) {
      Logger.log("PublicReportWSSService::downloadReportDataChunk Failed: " + ade, 4);
      throw new OperationFailedException_Exception(ade);
    }

    String s_tempDir = StorageManager.getSharedTempDirectory();
    ReportDataChunk dataChunk = new ReportDataChunk();
    // The file ID is echoed back in every response, including the empty-file response and the
    // final chunk.
    dataChunk.setReportDataFileID(fileID);

    FileInputStream fin = null;

    try {
      // resolveTempFile keeps the read inside the shared temp directory. A missing file throws
      // FileNotFoundException, which the first catch reports with the file ID.
      fin = new FileInputStream(resolveTempFile(s_tempDir, fileID));

      // A file with no bytes at all gets a null chunk and offset -1 immediately. It is not
      // deleted, because deletion happens only on the short-read branch below. The early return
      // still passes through the finally block, so the stream is closed and the session cleared.
      if (fin.available() == 0) {
        dataChunk.setReportDataChunk(null);
        dataChunk.setReportDataOffset(-1L);
        return dataChunk; 
      }
      // After skipping beginIdx bytes, available() reports what is left to read; a beginIdx
      // exactly at the end leaves zero.
      fin.skip(beginIdx);
      // The buffer is the smaller of the remaining bytes and size, so the last chunk is not
      // padded: 500 remaining with size 1000 gives a 500-byte array. When nothing remains the
      // array is empty, read returns 0, and the short-read branch ends the transfer with an empty
      // chunk.
      byte[] fbuffer = new byte[(fin.available() < size)?fin.available():size];
  
      // A single read call fills the buffer, and the whole buffer is placed in the response
      // whatever count turns out to be.
      int count = fin.read(fbuffer);
      dataChunk.setReportDataChunk(fbuffer);
     
      fin.close();
      // A count of -1 ends the transfer without deleting. A count below size covers both the
      // natural last chunk and a zero-length read at the end, and there the file is deleted. A
      // full read advances the offset by exactly size. With size 0 the buffer is empty, count 0 is
      // not below size, and the returned offset equals beginIdx.
      if (count == -1) 
        dataChunk.setReportDataOffset(-1L);
      else if (count < size) {
        dataChunk.setReportDataOffset(-1L);
        // The path for deletion is rebuilt from the temp directory and the raw fileID rather than
        // from the resolved file; the guard skips it for a null or empty ID.
        if (fileID != null && !fileID.equals(""))
          StorageManager.deleteFile(s_tempDir + File.separator + fileID);
      } else
        dataChunk.setReportDataOffset(beginIdx + size);
    } catch (FileNotFoundException fne) {
      // Both catches print the stack trace and wrap the cause. A missing file gets a message
      // naming fileID. A path rejected by resolveTempFile and any read error arrive through the
      // second catch with a generic message.
      fne.printStackTrace();
      throw new OperationFailedException_Exception("PublicReportWSSService::downloadReportDataChunk Failed: due to File [" + fileID + "] Not Found - ", fne);  
    } catch (IOException ioe) {
      ioe.printStackTrace();
      throw new OperationFailedException_Exception("PublicReportWSSService::downloadReportDataChunk Failed: due to ", ioe);
    } finally { 
      //Close stream
      IOUtil.closeInputStream(fin);
      //Clear Context
      if (session != null)
        impl.clearSession(session);
    }
    // Reached only after a successful read; the empty-file case has already returned above.
    return dataChunk;
  }
  
  @WebMethod
  @ResponseWrapper(localName = "uploadReportObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportObjectResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportObjectRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportObjectResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportObject/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportObject/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/uploadReportObject/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "uploadReportObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.UploadReportObject")
  @WebResult(name = "uploadReportObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String uploadReportObject(
    @WebParam(name = "reportObjectAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String objectPathURL, 
    @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String objectType,
    @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] objectZippedData) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Stores zipped object data at objectPathURL, whose wire name is reportObjectAbsolutePathURL.
    // objectType and the zip bytes go to the impl with the session last, and the String result is
    // returned as produced.
    Logger.log("PublicReportWSSService::uploadReportObject Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.uploadReportObject(objectPathURL, objectType, objectZippedData, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }

  @WebMethod
  @ResponseWrapper(localName = "deleteReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "deleteReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteReport")
  @WebResult(name = "deleteReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteReport(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Deletes the report at reportAbsolutePath through executeDeleteReport and returns its
    // boolean; the path is not checked here.
    Logger.log("PublicReportWSSService::deleteReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeDeleteReport(reportAbsolutePath, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }

  @WebMethod
  @ResponseWrapper(localName = "deleteFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteFolderResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteFolderRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteFolderResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteFolder/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteFolder/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/deleteFolder/Fault/OperationFailedException")})
  @RequestWrapper(localName = "deleteFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DeleteFolder")
  @WebResult(name = "deleteFolderReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean deleteFolder(
    @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String folderAbsolutePath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Deletes the folder at folderAbsolutePath through executeDeleteFolder; the impl decides what
    // a non-empty folder means.
    Logger.log("PublicReportWSSService::deleteFolder Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRet = impl.executeDeleteFolder(folderAbsolutePath, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRet;
  }

  @WebMethod
  @ResponseWrapper(localName = "downloadReportObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportObjectResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportObjectRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportObjectResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportObject/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportObject/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadReportObject/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "downloadReportObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadReportObject")
  @WebResult(name = "downloadReportObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public byte[] downloadReportObject(
    @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    java.lang.String reportAbsolutePath,
    @WebParam(name = "lastModifiedDate", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    Long lastModifiedDate) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Returns the report object bytes from executeDownloadReport. lastModifiedDate is a nullable
    // Long passed through as is. downloadPayrollReportObject, by contrast, maps null to -1 before
    // calling the impl.
    Logger.log("PublicReportWSSService::downloadReportObject Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    byte[] bRetBytes = impl.executeDownloadReport(reportAbsolutePath, lastModifiedDate, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetBytes;
  }

  @WebMethod
  @ResponseWrapper(localName = "submitReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.SubmitReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/submitReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/submitReportResponse", fault = { 
    @FaultAction(className = SchedulingException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/submitReport/Fault/SchedulingException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/submitReport/Fault/AccessDeniedException")
  })
  @RequestWrapper(localName = "submitReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.SubmitReport")
  @WebResult(name = "submitReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String submitReport(
    @WebParam(name = "submitReportData", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    byte[] submitReportData,
    @WebParam(name = "appParams", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String appParams) throws SchedulingException_Exception, AccessDeniedException_Exception
  {
    // Authenticates the same way runReport does: a non-empty appParams uses the overload that
    // takes it. The translated Properties go with the raw submitReportData bytes to
    // executiveSubmitReport, and the session itself is not passed. The declared faults are
    // SchedulingException_Exception and access denial only.
    Logger.log("PublicReportWSSService::submitReport Service BEGIN", 1);
    ServerSession sess = null;
    //Authenticate th Current Session
    if (appParams != null && !appParams.equals(""))
      sess = impl.authenticateUser(appParams);
    else
      sess = impl.authenticateUser();
    // As in runReport, translation runs even when appParams is null or empty.
    java.util.Properties props = impl.translateAppParams(appParams);
    String bRetStr = impl.executiveSubmitReport(submitReportData, props);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }

  @WebMethod
  @ResponseWrapper(localName = "customizeReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CustomizeReportResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizeReportRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizeReportResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizeReport/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizeReport/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizeReport/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "customizeReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CustomizeReport")
  @WebResult(name = "customizeReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public java.lang.String customizeReport(
    @WebParam(name = "originalReportPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String originalReportPath,
    @WebParam(name = "overrideExists", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    boolean overrideExists) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes the original report path and the overrideExists flag, with the session, to
    // executeCustomizeReport and returns its String unchanged.
    Logger.log("PublicReportWSSService::customizeReport Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    String bRetStr = impl.executeCustomizeReport(originalReportPath, overrideExists, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }

  @WebMethod
  @ResponseWrapper(localName = "customizedReportExistsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CustomizedReportExistsResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizedReportExistsRequest", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizedReportExistsResponse", fault = { 
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizedReportExists/Fault/InvalidParametersException"),
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizedReportExists/Fault/AccessDeniedException"), 
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/customizedReportExists/Fault/OperationFailedException")
  })
  @RequestWrapper(localName = "customizedReportExists", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.CustomizedReportExists")
  @WebResult(name = "customizedReportExistsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public boolean customizedReportExists(
    @WebParam(name = "originalReportPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String originalReportPath) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes the original report path with the session to executeCustomizedReportExists and
    // returns the boolean it yields.
    Logger.log("PublicReportWSSService::customizedReportExists Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    boolean bRetStr = impl.executeCustomizedReportExists(originalReportPath, sess);
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return bRetStr;
  }
  
  /**
   * Services for getting payroll report objects
   */
  @WebMethod
  @ResponseWrapper(localName = "downloadPayrollReportObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadPayrollReportObjectResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadPayrollReportObject", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadPayrollReportObjectResponse", fault = {
    @FaultAction(className = AccessDeniedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadPayrollReportObject/Fault/AccessDeniedException"),
    @FaultAction(className = OperationFailedException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadPayrollReportObject/Fault/OperationFailedException"),
    @FaultAction(className = InvalidParametersException_Exception.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/downloadPayrollReportObject/Fault/InvalidParametersException") 
  })
  @RequestWrapper(localName = "downloadPayrollReportObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.DownloadPayrollReportObject")
  @WebResult(name = "downloadPayrollReportObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public PayrollReportResponse downloadPayrollReportObject(
    @WebParam(name = "reportPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") 
    String reportPath, 
    @WebParam(name = "templateId", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    String templateId,
    @WebParam(name = "tempFolderPath", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") 
    String tempFolderPath, 
    @WebParam(name = "targetLocale", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService") 
    String targetLocale, 
    @WebParam(name = "lastModifiedDate", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
    Long lastModifiedDate 
  ) throws InvalidParametersException_Exception, AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Passes the payroll report request to the impl after authenticating. Unlike every other
    // operation it writes no BEGIN log line on entry.
    ServerSession sess = impl.authenticateUser();
    // A missing lastModifiedDate becomes -1L, so the impl always receives a non-null Long. What -1
    // means there is decided by the impl.
    if (lastModifiedDate == null)
      lastModifiedDate = -1L;
    // reportPath, templateId, tempFolderPath and targetLocale pass through unchecked, with the
    // session as the last argument.
    PayrollReportResponse payrollReportResponse = 
                impl.downloadPayrollReportObject(reportPath,
                                                 templateId,
                                                 tempFolderPath,
                                                 targetLocale,
                                                 lastModifiedDate, 
                                                 sess);  
    //Clear Context
    if (sess != null)
      impl.clearSession(sess);
    return payrollReportResponse;
  }                         
  
  @WebMethod
  @RequestWrapper(localName = "getRuntimeProperties", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetRuntimeProperties")
  @ResponseWrapper(localName = "getRuntimePropertiesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService", className = "oracle.xdo.webservice.jrf.GetRuntimePropertiesResponse")
  @Action(input = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getRuntimeProperties", output = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/GetRuntimePropertiesResponse", fault = {
    @FaultAction(className = oracle.xdo.webservice.exception.AccessDeniedException.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getRuntimeProperties/Fault/AccessDeniedException"), 
    @FaultAction(className = oracle.xdo.webservice.exception.OperationFailedException.class, value = "http://xmlns.oracle.com/oxp/service/PublicReportService/PublicReportWSSService/getRuntimeProperties/Fault/OperationFailedException")
  })
  @WebResult(name = "getRuntimePropertiesReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/PublicReportService")
  public Properties getRuntimeProperties()
      throws AccessDeniedException_Exception, OperationFailedException_Exception
  {
    // Copies every runtime property into the service's own Properties type, one Property
    // name/value pair per entry. The unqualified Properties here is that wire type, not
    // java.util.Properties, which is why the source map is written with its full name below.
    Logger.log("PublicReportWSSService::getRuntimePropertiesReturn Service BEGIN", 1);
    ServerSession sess = impl.authenticateUser();
    // A new RuntimePropertiesService object is created on each call.
    RuntimePropertiesService runtimePropertiesService = new RuntimePropertiesService();
    // The response object exists before the try, so it is built up entry by entry and returned
    // only if the copy finishes.
    Properties runtimeProps = new Properties();       
    try {
       java.util.Properties prop = runtimePropertiesService.getRuntimeProperties(); 
       // Names are enumerated and each value is read with get and cast to String. Output order
       // follows the enumeration, which java.util.Properties does not define.
       Enumeration propEnum = prop.propertyNames();
       while (propEnum.hasMoreElements()) { 
         String key = (String)propEnum.nextElement();
         Property runtimeProp = new Property();
         runtimeProp.setName(key);
         runtimeProp.setValue((String)prop.get(key));
         // Each pair is added to the list that getProperty() returns on the response object.
         runtimeProps.getProperty().add(runtimeProp);
       }
    }
    catch (Exception e) {
      // Any exception while reading or copying, including a value that is not a String, becomes
      // OperationFailedException_Exception carrying the original exception's text. The finally
      // block clears the session on both the normal and the failing path.
      throw new OperationFailedException_Exception("PublicReportWSSService::getRuntimeProperties: failed: due to " + e);
    } finally {
      if (sess != null)
        impl.clearSession(sess);
    }
    // Returned only after every property has been copied and the session has been cleared.
    return runtimeProps;
  };
}
