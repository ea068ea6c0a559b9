/*
 * Wraps a JAX-RPC report service port behind the same interface, so callers get a concrete object
 * whose network stub is created lazily and whose endpoint address can be read or changed.
 * Construction asks the generated service locator for a port stub. It then either pushes a
 * caller-supplied address onto the stub or, if none was given, copies the stub's own default
 * address into _endpoint. Every interface method first re-runs that initialization while the stub
 * field is still null, then forwards its arguments in the same order to the stub and returns the
 * stub's result or lets its exception propagate. The forwarded operations come in pairs: one
 * variant authenticates with userID and password, the other with a bipSessionToken.
 */
package oracle.xdo.servlet.webservices.report;

/**
 * Implementing the port interface lets an instance stand wherever a ReportService_PortType is
 * expected, while the stub doing the remote work stays private behind it.
 */
public class ReportServiceProxy implements oracle.xdo.servlet.webservices.report.ReportService_PortType {
  /**
   * Address the stub should use. It is null until a caller supplies one or initialization reads
   * the stub's default. setEndpoint keeps it in step with the stub's property, and
   * _initReportServiceProxy writes it onto every new stub whenever it is non-null.
   */
  private String _endpoint = null;
  /**
   * Stub that performs the remote calls. It is null before a successful initialization. Each
   * forwarding method checks it for null and initializes before use, so a stub that was built once
   * is reused for all later calls.
   */
  private oracle.xdo.servlet.webservices.report.ReportService_PortType reportService_PortType = null;
  
  /**
   * Leaves _endpoint null, so initialization adopts whatever address the locator's stub already
   * carries, and getEndpoint then reports that address.
   */
  public ReportServiceProxy() {
    _initReportServiceProxy();
  }
  
  public ReportServiceProxy(String endpoint) {
    // The address must be stored before initializing, because _initReportServiceProxy only
    // overrides the stub's address when _endpoint is already non-null. Swapping these two lines
    // would leave the stub on its default address and then overwrite the caller's value with that
    // default.
    _endpoint = endpoint;
    _initReportServiceProxy();
  }
  
  /**
   * Builds a new stub from a new locator and reconciles the address in one direction or the other:
   * a known _endpoint is written into the stub's standard JAX-RPC endpoint property, while a null
   * _endpoint is filled from that same property. For example, setEndpoint("x") on a proxy whose
   * stub is null only stores "x"; the next forwarding call runs this method, finds _endpoint
   * non-null, and sets the new stub's address to "x".
   */
  private void _initReportServiceProxy() {
    // A ServiceException from the locator is caught below. In that case the assignment never
    // happens, and the stub field keeps its prior value, which is null on every path that calls
    // this method.
    try {
      reportService_PortType = (new oracle.xdo.servlet.webservices.report.ReportService_ServiceLocator()).getReportService();
      // When the locator yields no port, _endpoint is left exactly as it was, and no property is
      // read from or written to a null reference.
      if (reportService_PortType != null) {
        // The port is cast to javax.xml.rpc.Stub, because that interface carries the endpoint
        // address property. Reading and writing use the same property key, so the value read back
        // here is the address the stub will call.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)reportService_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)reportService_PortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  /**
   * Returns the address last supplied or read from the stub. It stays null when no address was
   * given and no stub could be built.
   */
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    // The value is stored first and pushed onto the stub only if one exists. When the stub is
    // still null, the stored address is applied by the next initialization, so the setting is not
    // lost.
    _endpoint = endpoint;
    if (reportService_PortType != null)
      ((javax.xml.rpc.Stub)reportService_PortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Gives direct access to the underlying stub, building it on demand. Changing the endpoint
   * property through this reference does not update _endpoint, so getEndpoint would then report
   * the earlier address.
   */
  public oracle.xdo.servlet.webservices.report.ReportService_PortType getReportService_PortType() {
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType;
  }
  
  /**
   * Forwards the report path, template ID, locale and credentials to the remote operation. The
   * byte array returned is the stub's result. InvalidParametersException, AccessDeniedException,
   * OperationFailedException and RemoteException from the stub reach the caller without wrapping.
   */
  public byte[] getTemplate(String reportAbsolutePath, String templateID, String locale, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    // The same guard appears in every forwarding method. Only a null field triggers
    // initialization, so once a stub exists, later calls go straight to it.
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplate(reportAbsolutePath, templateID, locale, userID, password);
  }
  
  /**
   * Sends the template and XLIFF payloads, each next to its file name, in a single call along with
   * updateFlag. The String result is whatever the remote operation returns. The proxy performs no
   * checks on empty or null arrays.
   */
  public java.lang.String createReport(String reportName, String folderAbsolutePathURL, String dataModelURL, String templateFileName, byte[] templateData, String XLIFFFileName, byte[] XLIFFData, boolean updateFlag, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.createReport(reportName, folderAbsolutePathURL, dataModelURL, templateFileName, templateData, XLIFFFileName, XLIFFData, updateFlag, userID, password);
  }
  
  /**
   * Session counterpart of getReportDefinition. No user ID or password is sent, only the report
   * path and bipSessionToken.
   */
  public oracle.xdo.servlet.webservices.report.ReportDefinition getReportDefinitionInSession(String reportAbsolutePath, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportDefinitionInSession(reportAbsolutePath, bipSessionToken);
  }
  
  /**
   * Hands the new ReportDefinition object to the stub for serialization. The boolean reply is
   * returned directly, so a false from the service reaches the caller as false, not as an
   * exception.
   */
  public boolean updateReportDefinitionInSession(String reportAbsPath, oracle.xdo.servlet.webservices.report.ReportDefinition newReportDefn, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateReportDefinitionInSession(reportAbsPath, newReportDefn, bipSessionToken);
  }
  
  /**
   * Unlike the upload variants, this takes no template type argument. It shares templateName,
   * locale and templateData with updateTemplateForReport and replaces that method's two
   * credentials with one token.
   */
  public boolean updateTemplateForReportInSession(String reportAbsolutePath, String templateName, String locale, byte[] templateData, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateTemplateForReportInSession(reportAbsolutePath, templateName, locale, templateData, bipSessionToken);
  }
  
  /**
   * Takes a whole ReportRequest rather than a report path, like runReport and runDataModel, and
   * returns the ParamNameValues object produced by the stub.
   */
  public oracle.xdo.servlet.webservices.report.ParamNameValues getReportParameters(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportParameters(reportRequest, userID, password);
  }
  
  /**
   * Forwards the request and credentials. The ReportResponse comes from the remote call, and
   * transport failures surface as RemoteException from the stub.
   */
  public oracle.xdo.servlet.webservices.report.ReportResponse runReport(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.runReport(reportRequest, userID, password);
  }
  
  /**
   * The String array of locales is returned exactly as the stub produced it. The proxy neither
   * inspects it nor replaces a null or empty result.
   */
  public String[] getTemplateAvailableLocales(String reportAbsolutePath, String templateID, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateAvailableLocales(reportAbsolutePath, templateID, userID, password);
  }
  
  /**
   * Uses the same ReportRequest as runReport but authenticates with bipSessionToken instead of
   * userID and password.
   */
  public oracle.xdo.servlet.webservices.report.ReportResponse runReportInSession(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.runReportInSession(reportRequest, bipSessionToken);
  }
  
  /**
   * Shares runReport's argument list and ReportResponse return type but calls the stub's
   * runDataModel operation. Keep the two methods distinct when editing, since they differ only in
   * the operation name.
   */
  public oracle.xdo.servlet.webservices.report.ReportResponse runDataModel(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.runDataModel(reportRequest, userID, password);
  }
  
  /**
   * Session variant of runDataModel, built the same way runReportInSession is built from
   * runReport.
   */
  public oracle.xdo.servlet.webservices.report.ReportResponse runDataModelInSession(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.runDataModelInSession(reportRequest, bipSessionToken);
  }
  
  /**
   * Path-plus-credentials lookup that returns the stub's ReportDefinition. The matching write is
   * updateReportDefinition.
   */
  public oracle.xdo.servlet.webservices.report.ReportDefinition getReportDefinition(String reportAbsolutePath, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportDefinition(reportAbsolutePath, userID, password);
  }
  
  /**
   * Returns a MobileAppDefinition rather than a ReportDefinition for the same kind of path
   * argument. The matching write is updateMobileAppDefinition.
   */
  public oracle.xdo.servlet.webservices.report.MobileAppDefinition getMobileAppDefinition(String reportAbsolutePath, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getMobileAppDefinition(reportAbsolutePath, userID, password);
  }
  
  /**
   * Session form of getMobileAppDefinition, taking only the path and bipSessionToken.
   */
  public oracle.xdo.servlet.webservices.report.MobileAppDefinition getMobileAppDefinitionInSession(String reportAbsolutePath, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getMobileAppDefinitionInSession(reportAbsolutePath, bipSessionToken);
  }
  
  /**
   * The sample data comes back as a raw byte array. Any decoding or character set handling is left
   * to the caller.
   */
  public byte[] getReportSampleData(String reportAbsolutePath, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportSampleData(reportAbsolutePath, userID, password);
  }
  
  /**
   * Session form of getReportSampleData. Its bytes are passed back in the same way.
   */
  public byte[] getReportSampleDataInSession(String reportAbsolutePath, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportSampleDataInSession(reportAbsolutePath, bipSessionToken);
  }
  
  /**
   * Here the locale sits between the path and the credentials. The interface fixes this order, and
   * the call below must keep it.
   */
  public byte[] getXDOSchema(String reportAbsolutePath, String locale, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getXDOSchema(reportAbsolutePath, locale, userID, password);
  }
  
  /**
   * Session form of getXDOSchema. The single token takes the place of the two credential strings,
   * and locale stays second.
   */
  public byte[] getXDOSchemaInSession(String reportAbsolutePath, String locale, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getXDOSchemaInSession(reportAbsolutePath, locale, bipSessionToken);
  }
  
  /**
   * Returns the stub's locale list for one template, authenticated by session token.
   */
  public String[] getTemplateAvailableLocalesInSession(String reportAbsolutePath, String templateID, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateAvailableLocalesInSession(reportAbsolutePath, templateID, bipSessionToken);
  }
  
  /**
   * Same arguments as getTemplateAvailableLocales, but it asks the stub for the template's XLIFF
   * list.
   */
  public String[] getTemplateAvailableXLIFFs(String reportAbsolutePath, String templateID, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateAvailableXLIFFs(reportAbsolutePath, templateID, userID, password);
  }
  
  /**
   * Session form of getTemplateAvailableXLIFFs. The result array is passed through untouched.
   */
  public String[] getTemplateAvailableXLIFFsInSession(String reportAbsolutePath, String templateID, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateAvailableXLIFFsInSession(reportAbsolutePath, templateID, bipSessionToken);
  }
  
  /**
   * The argument order mirrors getTemplate, with the two credentials replaced by one token.
   */
  public byte[] getTemplateInSession(String reportAbsolutePath, String templateID, String locale, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateInSession(reportAbsolutePath, templateID, locale, bipSessionToken);
  }
  
  /**
   * Session form of getReportParameters. The ReportRequest comes first, then the token.
   */
  public oracle.xdo.servlet.webservices.report.ParamNameValues getReportParametersInSession(oracle.xdo.servlet.webservices.report.ReportRequest reportRequest, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getReportParametersInSession(reportRequest, bipSessionToken);
  }
  
  /**
   * Returns an array of ParamNameValue objects, unlike getReportParameters, which returns a single
   * ParamNameValues.
   */
  public oracle.xdo.servlet.webservices.report.ParamNameValue[] getTemplateParameters(String reportAbsolutePath, String templateID, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateParameters(reportAbsolutePath, templateID, userID, password);
  }
  
  /**
   * Session form of getTemplateParameters. The array from the stub is returned directly.
   */
  public oracle.xdo.servlet.webservices.report.ParamNameValue[] getTemplateParametersInSession(String reportAbsolutePath, String templateID, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getTemplateParametersInSession(reportAbsolutePath, templateID, bipSessionToken);
  }
  
  /**
   * Credentials come first and connectionName last here, the reverse of the path-first order used
   * by the other methods. Keep that order when calling the stub.
   */
  public String[] getListOfSubjectArea(String userID, String password, String connectionName) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getListOfSubjectArea(userID, password, connectionName);
  }
  
  /**
   * The token comes first and connectionName second, matching the credential-first layout of
   * getListOfSubjectArea.
   */
  public String[] getListOfSubjectAreaInSession(String bipSessionToken, String connectionName) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.getListOfSubjectAreaInSession(bipSessionToken, connectionName);
  }
  
  /**
   * Same payload arguments as createReport. The final credentials are replaced by bipSessionToken,
   * and the created report's String result is returned as given.
   */
  public java.lang.String createReportInSession(String reportName, String folderAbsolutePathURL, String dataModelURL, String templateFileName, byte[] templateData, String XLIFFFileName, byte[] XLIFFData, boolean updateFlag, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.createReportInSession(reportName, folderAbsolutePathURL, dataModelURL, templateFileName, templateData, XLIFFFileName, XLIFFData, updateFlag, bipSessionToken);
  }
  
  /**
   * Credential form of updateReportDefinitionInSession. The boolean from the stub is the only
   * result.
   */
  public boolean updateReportDefinition(String reportAbsPath, oracle.xdo.servlet.webservices.report.ReportDefinition newReportDefn, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateReportDefinition(reportAbsPath, newReportDefn, userID, password);
  }
  
  /**
   * Sends a MobileAppDefinition under the given path and returns the stub's boolean.
   */
  public boolean updateMobileAppDefinition(String reportAbsPath, oracle.xdo.servlet.webservices.report.MobileAppDefinition newMobileAppDefn, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateMobileAppDefinition(reportAbsPath, newMobileAppDefn, userID, password);
  }
  
  /**
   * Session form of updateMobileAppDefinition.
   */
  public boolean updateMobileAppDefinitionInSession(String reportAbsPath, oracle.xdo.servlet.webservices.report.MobileAppDefinition newMobileAppDefn, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateMobileAppDefinitionInSession(reportAbsPath, newMobileAppDefn, bipSessionToken);
  }
  
  /**
   * The only template write that carries templateType, placed between templateName and locale.
   * Mixing up these adjacent String arguments would compile but send wrong values.
   */
  public boolean uploadTemplateForReport(String reportAbsolutePath, String templateName, String templateType, String locale, byte[] templateData, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadTemplateForReport(reportAbsolutePath, templateName, templateType, locale, templateData, userID, password);
  }
  
  /**
   * Session form of uploadTemplateForReport. It keeps templateType in the same position.
   */
  public boolean uploadTemplateForReportInSession(String reportAbsolutePath, String templateName, String templateType, String locale, byte[] templateData, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadTemplateForReportInSession(reportAbsolutePath, templateName, templateType, locale, templateData, bipSessionToken);
  }
  
  /**
   * Credential form of updateTemplateForReportInSession. It takes no templateType, so the argument
   * list is one String shorter than in the upload method.
   */
  public boolean updateTemplateForReport(String reportAbsolutePath, String templateName, String locale, byte[] templateData, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateTemplateForReport(reportAbsolutePath, templateName, locale, templateData, userID, password);
  }
  
  /**
   * Names the template by templateFileName rather than the templateName used by the upload and
   * update methods.
   */
  public boolean removeTemplateForReport(String reportAbsolutePath, String templateFileName, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.removeTemplateForReport(reportAbsolutePath, templateFileName, userID, password);
  }
  
  /**
   * Session form of removeTemplateForReport.
   */
  public boolean removeTemplateForReportInSession(String reportAbsolutePath, String templateFileName, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.removeTemplateForReportInSession(reportAbsolutePath, templateFileName, bipSessionToken);
  }
  
  /**
   * In the XLIFF methods the byte array comes second, before layoutFileName and locale. This
   * differs from the template methods, where the data follows the names.
   */
  public boolean uploadXLIFFForReport(String reportAbsolutePath, byte[] xliffData, String layoutFileName, String locale, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, userID, password);
  }
  
  /**
   * Session form of updateXLIFFForReport, with the same argument order as the XLIFF upload
   * methods.
   */
  public boolean updateXLIFFForReportInSession(String reportAbsolutePath, byte[] xliffData, String layoutFileName, String locale, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateXLIFFForReportInSession(reportAbsolutePath, xliffData, layoutFileName, locale, bipSessionToken);
  }
  
  /**
   * Credential form of the XLIFF update. Its argument list matches uploadXLIFFForReport, and only
   * the called operation differs.
   */
  public boolean updateXLIFFForReport(String reportAbsolutePath, byte[] xliffData, String layoutFileName, String locale, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.updateXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, userID, password);
  }
  
  /**
   * Session form of uploadXLIFFForReport.
   */
  public boolean uploadXLIFFForReportInSession(String reportAbsolutePath, byte[] xliffData, String layoutFileName, String locale, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.InvalidParametersException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadXLIFFForReportInSession(reportAbsolutePath, xliffData, layoutFileName, locale, bipSessionToken);
  }
  
  /**
   * The chunk methods declare no InvalidParametersException, so callers only need handlers for
   * AccessDeniedException, OperationFailedException and RemoteException. Both the byte array and
   * the String chunk are forwarded together with fileID, and the String returned by the stub is
   * handed back.
   */
  public java.lang.String uploadReportDataChunk(String fileID, byte[] reportDataChunk, String reportRawDataChunk, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadReportDataChunk(fileID, reportDataChunk, reportRawDataChunk, userID, password);
  }
  
  /**
   * Session form of uploadReportDataChunk, with the same narrower set of exceptions.
   */
  public java.lang.String uploadReportDataChunkInSession(String fileID, byte[] reportDataChunk, String reportRawDataChunk, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.uploadReportDataChunkInSession(fileID, reportDataChunk, reportRawDataChunk, bipSessionToken);
  }
  
  /**
   * The proxy does not check beginIdx and size. Zero, negative or oversized values reach the
   * service as given, and the ReportDataChunk it returns is handed back directly.
   */
  public oracle.xdo.servlet.webservices.report.ReportDataChunk downloadReportDataChunk(String fileID, int beginIdx, int size, String userID, String password) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.downloadReportDataChunk(fileID, beginIdx, size, userID, password);
  }
  
  /**
   * Session form of downloadReportDataChunk. The two int arguments are passed through in the same
   * way without any range check.
   */
  public oracle.xdo.servlet.webservices.report.ReportDataChunk downloadReportDataChunkInSession(String fileID, int beginIdx, int size, String bipSessionToken) throws java.rmi.RemoteException, oracle.xdo.servlet.webservices.report.AccessDeniedException, oracle.xdo.servlet.webservices.report.OperationFailedException{
    if (reportService_PortType == null)
      _initReportServiceProxy();
    return reportService_PortType.downloadReportDataChunkInSession(fileID, beginIdx, size, bipSessionToken);
  }
  
  
}
