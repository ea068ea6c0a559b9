/*
 * Exposes report operations as public methods and hands each one to a single
 * PublicReportServiceImpl. The operations run reports and data models, read and change report,
 * template, XLIFF and mobile-app definitions, list subject areas, and move report data in chunks.
 * Each operation comes in two forms. One takes a user ID and password, opens a session with
 * initSession, does the work inside try, and calls clearSession in finally. The other takes a
 * session token, calls validateSession and never clears anything. The only state is the impl
 * field, which is set once in the constructor and used by every call.
 */
package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.webservice.ReportDataChunk;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;

public class ReportService
{
  /**
   * The one delegate for every operation in this class. It is assigned only in the constructor and
   * never reassigned, so all calls made on one ReportService, from any thread, go through the same
   * impl instance.
   */
  private PublicReportServiceImpl  impl = null;
  public ReportService()
  {
    // Built eagerly here, so the first service call does not pay for creating the delegate, and
    // impl is never null once construction has finished.
    impl = new PublicReportServiceImpl();
  }
    
  /**
   *  run report and return the report data embded in reportResponse.
   */ 
  public ReportResponse runReport(ReportRequest reportRequest,
                                              String userID, 
                                              String password)
                           throws OperationFailedException, AccessDeniedException, InvalidParametersException
  {
    Logger.log("ReportService::runReport Service BEGIN", 1);
    // initSession runs before the try. If it throws, no session exists, the finally block is never
    // entered and clearSession is not called. The exception goes straight to the caller as one of
    // the declared types.
    ServerSession    sess = impl.initSession(userID, password);
    // The null start value only satisfies definite assignment, because the real assignment is
    // inside try. The method either returns what generateReport produced or, if generateReport
    // throws, passes that exception on after the finally block has run.
    ReportResponse   resp = null;
    try{
      resp = impl.generateReport(sess, reportRequest);
    }finally{
      // Runs on both the normal and the exceptional path. So for every initSession that succeeds
      // in this method, clearSession is called exactly once before control leaves it.
      impl.clearSession(sess);
    }

    return resp;
  }

  /**
   *  run report and return the report data embded in reportResponse.
   */ 
  public ReportResponse runReportInSession(ReportRequest reportRequest,
                                              String      bipSessionToken)
                           throws OperationFailedException, AccessDeniedException, InvalidParametersException
  {
    Logger.log("ReportService::runReportInSession Service BEGIN", 1);
    // Token form of runReport. The session comes from validateSession, and there is no try/finally
    // or clearSession, so this method never ends the session it was handed.
    ServerSession   sess = impl.validateSession(bipSessionToken);
    // This is the same generateReport call as runReport. Only the way the session is obtained
    // differs, so behaviour for a given request is otherwise shared between the two entry points.
    ReportResponse  resp = impl.generateReport(sess, reportRequest);
    
    return resp;
  }
  
  /**
   *  get report data and return the data embded in reportResponse.
   */ 
  public ReportResponse runDataModel(ReportRequest reportRequest,
                                             String userID,
                                             String password)
                           throws OperationFailedException, AccessDeniedException, InvalidParametersException
  {
    // Only this method checks Logger.isEnabled(1) before logging. Every other method calls
    // Logger.log at level 1 directly, so removing the guard changes nothing but where the level
    // test happens.
    if(Logger.isEnabled(1))
     Logger.log("ReportService::runDataModel Service BEGIN", 1);
    ServerSession   sess = impl.initSession(userID, password);
    ReportResponse  resp = null;
    try{
      // Calls getReportXMLData instead of generateReport, so the caller gets the report's data
      // rather than a rendered report, in the same ReportResponse type that runReport returns.
      resp = impl.getReportXMLData(sess, reportRequest);
    }finally{
      // Ends the credential session even when getReportXMLData throws, following the same pattern
      // as runReport.
      impl.clearSession(sess);
    }
    
    return resp;
  }

  /**
   *  get report data and return the data embded in reportResponse.
   */ 
  public ReportResponse runDataModelInSession(ReportRequest reportRequest,
                                             String       bipSessionToken)
                           throws OperationFailedException, AccessDeniedException, InvalidParametersException
  {
    Logger.log("ReportService::runDataModel Service BEGIN", 1);
    // Token form of runDataModel. It logs the same BEGIN text as runDataModel, and it leaves the
    // session open because nothing here calls clearSession.
    ServerSession  sess = impl.validateSession(bipSessionToken);
    // Returns the impl result directly: with no session to clean up, there is no need to hold it
    // in a local before returning.
    ReportResponse resp = impl.getReportXMLData(sess, reportRequest);
    
    return resp;
  }

  /**
   *  return the report definition object associated with a kind of report.
   */ 
  public ReportDefinition getReportDefinition(String reportAbsolutePath,
                                       String userID,
                                       String password)
                        throws AccessDeniedException,
                               OperationFailedException,
                               InvalidParametersException
  {
    Logger.log("ReportService::getReportDefinition Service BEGIN", 1);
    // This credential session exists only for the length of this call; the finally block below
    // ends it whether the definition is built or not.
    ServerSession     sess = impl.initSession( userID, password);
    ReportDefinition  def  = null;
    
    try{
      // The path is passed through unchanged. This class does not check whether it is null or
      // names an existing report; any such check belongs to generateReportDefinition.
      def = impl.generateReportDefinition(sess, reportAbsolutePath);
    }finally{
      impl.clearSession(sess);
    }

    return def;
  }

  /**
   *  return the report definition object associated with a kind of report.
   */ 
  public ReportDefinition getReportDefinitionInSession(String reportAbsolutePath, String bipSessionToken)
                        throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getReportDefinitionInSession Service BEGIN", 1);
    // Token form of getReportDefinition. It reads the definition under the session behind the
    // token and does not clear that session afterwards.
    ServerSession     sess = impl.validateSession( bipSessionToken);
    ReportDefinition  def  = impl.generateReportDefinition(sess, reportAbsolutePath);

    return def;
  }

  /**
   *   get mobile app definition of a report.
   */
  public MobileAppDefinition getMobileAppDefinition(String reportAbsolutePath, 
                                             String userID, 
                                             String password)
                     throws AccessDeniedException,
                            OperationFailedException,
                            InvalidParametersException
  {
    Logger.log("ReportService::getMobileAppDefinition Service BEGIN", 1);
    ServerSession        sess = impl.initSession(userID, password);
    MobileAppDefinition  def  = null;
    
    try{
       // As with getReportDefinition, only the report path is forwarded. The user ID and password
       // serve only to open the session the impl works under.
       def = impl.generateMobileAppDefinition(sess, reportAbsolutePath);
    }finally{
       // Runs even if generateMobileAppDefinition throws, so a failed lookup still ends the
       // session opened above.
       impl.clearSession(sess);
    }

    return def;
  }

  /**
   *   get mobile app definition of a report.
   */
  public MobileAppDefinition getMobileAppDefinitionInSession(String reportAbsolutePath, String bipSessionToken)
                     throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getMobileAppDefinitionInSession Service BEGIN", 1);
    ServerSession        sess = impl.validateSession(bipSessionToken);
    // Token form of getMobileAppDefinition. The result is held in def only so it can be returned;
    // there is no cleanup step.
    MobileAppDefinition  def  = impl.generateMobileAppDefinition(sess, reportAbsolutePath);

    return def;
  }

  /**
   *  return the sample data associated with a kind of report.
   */ 
  public byte[] getReportSampleData(String reportAbsolutePath, 
                                    String userID, 
                                    String password)
                      throws AccessDeniedException,
                             OperationFailedException,
                             InvalidParametersException
  {
    Logger.log("ReportService::getReportSampleData Service BEGIN", 1);
    ServerSession     sess = impl.initSession( userID,password);
    byte[]  bytes = null;
    try{
      // The byte array from the impl is handed back as it is. This class neither copies nor
      // inspects it, and an empty or null array reaches the caller unchanged.
      bytes = impl.generateReportSampleData(sess, reportAbsolutePath);
    }finally{
      impl.clearSession(sess);
    }

    return bytes;
  }
  
  /**
   *  return the sample data associated with a kind of report.
   */ 
  public byte[] getReportSampleDataInSession( String reportAbsolutePath, String bipSessionToken)
                      throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getReportSampleDataInSession Service BEGIN", 1);
    ServerSession     sess  =  impl.validateSession( bipSessionToken);
    // Returns directly, because the token-based session needs no finally block.
    return  impl.generateReportSampleData(sess, reportAbsolutePath);
  }
  
  /**
   *  return the xdo template XML definition object associated with a report.
   */ 
  public byte[] getXDOSchema(String reportAbsolutePath,
                          String locale,
                          String userID,
                          String password)
                        throws AccessDeniedException,
                               OperationFailedException,
                               InvalidParametersException 
  {
    Logger.log("ReportService::getXDOSchema Service BEGIN", 1);
    ServerSession     sess = impl.initSession( userID,password);
    byte[]  bytes = null;
    try{
      // The locale string is forwarded unchanged, including null or empty values. How it affects
      // the schema bytes is decided by generateXDOSchema alone.
      bytes = impl.generateXDOSchema(sess, reportAbsolutePath, locale);
    }finally{
      impl.clearSession(sess);
    }

    return bytes;
  }

  /**
   *  return the xdo template XML definition object associated with a report.
   */ 
  public byte[] getXDOSchemaInSession(String reportAbsolutePath,
                          String locale,
                          String bipSessionToken)
                        throws AccessDeniedException,
                               OperationFailedException,
                               InvalidParametersException 
  {
    Logger.log("ReportService::getXDOSchemaInSession Service BEGIN", 1);
    ServerSession     sess  =  impl.validateSession(bipSessionToken);
    // Token form of getXDOSchema. It takes the same path and locale arguments in the same order,
    // with the token replacing the user ID and password.
    return  impl.generateXDOSchema(sess, reportAbsolutePath, locale);
  }
  
  /**
   *  return the available languages and/or territories associate with the template.
   */ 
  public String[] getTemplateAvailableLocales(String reportAbsolutePath,
                                              String templateID,
                                              String userID,
                                              String password)
                      throws AccessDeniedException,
                             OperationFailedException,
                             InvalidParametersException
  {
    Logger.log("ReportService::getTemplateAvailableLocales Service BEGIN", 1);
    ServerSession     sess = impl.initSession( userID, password);
    String[]          strings = null;
    try{
      // templateID selects which of the report's templates the locales are listed for. Both
      // identifiers go to the impl as given, with no null or empty check here.
      strings = impl.generateTemplateAvailableLocales(sess, reportAbsolutePath, templateID);
    }finally{
      impl.clearSession(sess);
    }

    return strings;
  }

  /**
   * Token form of getTemplateAvailableLocales. It makes the same impl call under the session from
   * validateSession and leaves that session uncleared.
   */
  public String[] getTemplateAvailableLocalesInSession(String reportAbsolutePath,
                                              String templateID,
                                              String bipSessionToken)
                      throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getTemplateAvailableLocalesInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    return  impl.generateTemplateAvailableLocales(sess, reportAbsolutePath, templateID);
  }
 
  /**
   *  return the available XLIFF files associated with template.
   */ 
  public String[] getTemplateAvailableXLIFFs(String reportAbsolutePath,
                                      String templateID,
                                      String userID,
                                      String password)
                                      throws AccessDeniedException,
                                             OperationFailedException,
                                             InvalidParametersException
  {
    Logger.log("ReportService::getTemplateAvailableXLIFFs Service BEGIN", 1);
    ServerSession     sess = impl.initSession( userID,password);
    String[] strings = null;
    try{
      // Lists XLIFF files for one template of one report. The path and templateID pair is passed
      // exactly as received.
      strings = impl.generateTemplateAvailableXLIFFs(sess,  reportAbsolutePath, templateID);
    }finally{
      impl.clearSession(sess);
    }
    return strings;
  }

  /**
   *  return the available XLIFF files associated with template.
   */ 
  public String[] getTemplateAvailableXLIFFsInSession(String reportAbsolutePath,
                                      String templateID,
                                      String bipSessionToken)
                                      throws AccessDeniedException,
                                             OperationFailedException,
                                             InvalidParametersException
  {
    Logger.log("PublicReportWSSService::getTemplateAvailableXLIFFsInSession bipSessionToken Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of getTemplateAvailableXLIFFs. The result array goes back unchanged and no
    // session cleanup follows.
    return  impl.generateTemplateAvailableXLIFFs(sess,  reportAbsolutePath, templateID);
  }
    
  /**
   *  Return uploaded template content.
   */ 
  public byte[] getTemplate( String reportAbsolutePath,
                             String templateID,
                             String locale,
                             String userID,
                             String password)
                             throws AccessDeniedException,
                                    OperationFailedException,
                                    InvalidParametersException
  {
    Logger.log("PublicReportWSSService::getTemplate Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    byte[]  bytes = null;
    try{
      // The arguments are reordered relative to nothing: they go in the order path, templateID,
      // locale, matching this method's own parameters. This keeps the locale last for
      // generateTemplateData.
      bytes = impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
    }finally{
      impl.clearSession(sess);
    }
    
    return bytes;
  }

  /**
   *  Return uploaded template content.
   */ 
  public byte[] getTemplateInSession( String reportAbsolutePath,
                             String templateID,
                             String locale,
                             String bipSessionToken)
                             throws AccessDeniedException,
                                    OperationFailedException,
                                    InvalidParametersException
  {
    Logger.log("PublicReportWSSService::getTemplateInSession bipSessionToken Service BEGIN", 1);
    ServerSession     sess  =  impl.validateSession(bipSessionToken);
    // Token form of getTemplate. It returns the template bytes straight from the impl, with no
    // clearSession call.
    return  impl.generateTemplateData(sess, reportAbsolutePath, templateID, locale);
  }
  
  /**
   * return the available parameter definition object of a kind of report 
   * to the end users for edit.
   */ 
  public ParamNameValues getReportParameters(ReportRequest reportRequest,
                                             String        userID,
                                             String        password)
                         throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getReportParameters Service BEGIN", 1);  
      
    // The null check comes before initSession. A missing request therefore fails with
    // InvalidParametersException without ever opening a session, so there is nothing for
    // clearSession to end. The level 5 log and the exception carry the same message.
    if(reportRequest == null){
      Logger.log("ReportService::getReportParameters failed: due to EMPTY ReportRequest", 5);
      throw new InvalidParametersException("ReportService::getReportParameters failed: due to EMPTY ReportRequest");
    }
      
    ServerSession     sess = impl.initSession(userID,password);
    ParamNameValues   params = null;

    try{
      // The whole ReportRequest is passed on, not just a path, so parameter definitions can depend
      // on what the request carries.
      params = impl.generateReportParametersDefinition(sess, reportRequest);
    }finally{
      impl.clearSession(sess);
    }
    
    return params;
  }
  
  /**
   * Return the available parameter definition object of report.
   */ 
  public ParamNameValues getReportParametersInSession(ReportRequest reportRequest, String  bipSessionToken)
                         throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getReportParametersInSession Service BEGIN", 1);
    // Here the order is reversed compared with getReportParameters: the token is validated first
    // and the null check comes after. So validateSession runs even for a null request, and any
    // failure it raises surfaces before the null-request error.
    ServerSession     sess = impl.validateSession( bipSessionToken);
      
    if(reportRequest == null){
      Logger.log("ReportService::getReportParametersInSession failed: due to EMPTY ReportRequest", 5);
      throw new InvalidParametersException("ReportService::getReportParametersInSession failed: due to EMPTY ReportRequest");
    }
  
    // Reached only with a non-null request. It returns the impl's ParamNameValues directly and
    // leaves the token's session open.
    return  impl.generateReportParametersDefinition(sess, reportRequest);
  }
  
  /**
   * return the available query parameters associated with a specific template.
   */ 
  public ParamNameValue[] getTemplateParameters(String reportAbsolutePath, 
                                                String templateID,
                                                String userID,
                                                String password)
                          throws AccessDeniedException,
                                 OperationFailedException,
                                 InvalidParametersException
  {
    Logger.log("ReportService::getTemplateParameters Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID, password);
    ParamNameValue[]  params = null;
    
    try{
      // Returns an array of ParamNameValue for one template, unlike getReportParameters, which
      // returns a single ParamNameValues built from a full request.
      params = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);
    }finally{
      impl.clearSession(sess);
    }
    
    return params;
  }

  /**
   * return the available query parameters associated with a specific template.
   */ 
  public ParamNameValue[] getTemplateParametersInSession(String reportAbsolutePath,
                                                         String templateID,
                                                         String bipSessionToken)
                          throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportService::getTemplateParametersInSession Service BEGIN", 1);
    ServerSession     sess  =  impl.validateSession(bipSessionToken);
    // Token form of getTemplateParameters. The same path and templateID go to the same impl
    // method.
    return  impl.generateTemplateParametersDefinition(sess, reportAbsolutePath, templateID);
  }
  
  /**
   * Return list of Subject Area of BI server.
   */
  public String[] getListOfSubjectArea( String userID,
                                        String password,
                                        String connectionName)
                  throws AccessDeniedException,
                         OperationFailedException,
                         InvalidParametersException 
  {
    Logger.log("ReportService::getListOfSubjectArea Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    String[]          strings = null;
    
    try{
      // Only connectionName is forwarded. The user ID and password are used solely to open the
      // session that generateListOfSubjectArea runs under.
      strings =  impl.generateListOfSubjectArea(sess,connectionName);
    }finally{
      impl.clearSession(sess);
    }
    return strings;
  }

  /**
   * Return list of Subject Area of BI server.
   */
  public String[] getListOfSubjectAreaInSession(String bipSessionToken, String connectionName )
                  throws AccessDeniedException, OperationFailedException, InvalidParametersException 
  {
    Logger.log("ReportService::getListOfSubjectAreaInSession bipSessionToken Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of getListOfSubjectArea. Note that its parameter order puts the token first and
    // connectionName second, unlike most token methods, which take the token last.
    return impl.generateListOfSubjectArea(sess,connectionName);
  }
  
  /**
   * create a report based on datamodel or temmplate file,
   * and return the new report absolute path on bi server.
   */
  public String createReport(String reportName,
                             String folderAbsolutePathURL,
                             String dataModelURL,
                             String templateFileName,
                             byte[] templateData,
                             String XLIFFFileName,
                             byte[] XLIFFData,
                             boolean  updateFlag,
                             String userID,
                             String password)
                    throws AccessDeniedException,
                           InvalidParametersException,
                           OperationFailedException
  {
    Logger.log("ReportService::createReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    String            reportAbsPath = null;
    
    try{
      // if there is datamodel url, create report from data model,
      // otherwise create report from tempalte
      if(dataModelURL!=null && !dataModelURL.equals("")){
        // This branch is chosen only when dataModelURL is non-null and not exactly empty. A value
        // of " " still comes here because equals("") does not trim. A null or "" value goes to
        // executeCreateReport instead.
        reportAbsPath = impl.executeCreateReportWithDataModel(reportName, 
                                                              folderAbsolutePathURL,
                                                              dataModelURL, 
                                                              templateFileName, 
                                                              templateData,
                                                              XLIFFFileName,
                                                              XLIFFData,
                                                              updateFlag,
                                                              sess);
      }else{
        // The template-only path receives every argument except dataModelURL. updateFlag and the
        // optional XLIFF name and bytes are forwarded unchanged in both branches.
        reportAbsPath  = impl.executeCreateReport(reportName, 
                                                  folderAbsolutePathURL,
                                                  templateFileName,
                                                  templateData,
                                                  XLIFFFileName,
                                                  XLIFFData,
                                                  updateFlag,
                                                  sess);
      }
    }finally{
      // This single finally block covers whichever branch ran, so the session is ended after
      // either creation method returns or throws.
      impl.clearSession(sess);
    }      

    return reportAbsPath;
  }
  
  /**
   * create a report based on datamodel or temmplate file,
   * and return the new report absolute path on bi server.
   */
  public String createReportInSession(String reportName,
                                      String folderAbsolutePathURL,
                                      String dataModelURL,
                                      String templateFileName,
                                      byte[] templateData,
                                      String XLIFFFileName,
                                      byte[] XLIFFData,
                                      boolean  updateFlag,
                                      String   bipSessionToken)
                    throws AccessDeniedException,
                           InvalidParametersException,
                           OperationFailedException
  {
    Logger.log("ReportService::createReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    String            reportAbsPath = null;
 
    // if there is datamodel url, create report from data model,
    // otherwise create report from tempalte
    if(dataModelURL!=null && !dataModelURL.equals("")){
        // Uses the same branch rule as createReport, with a non-null, non-empty dataModelURL
        // choosing the data-model path. There is no try/finally because the session comes from the
        // token.
        reportAbsPath  = impl.executeCreateReportWithDataModel(reportName,
                                                               folderAbsolutePathURL,
                                                               dataModelURL,
                                                               templateFileName,
                                                               templateData,
                                                               XLIFFFileName,
                                                               XLIFFData,
                                                               updateFlag,
                                                               sess);
    }else{
        reportAbsPath  =  impl.executeCreateReport(reportName, 
                                                  folderAbsolutePathURL,
                                                  templateFileName,
                                                  templateData,
                                                  XLIFFFileName,
                                                  XLIFFData,
                                                  updateFlag,
                                                  sess);
    }

    return reportAbsPath;
  }
 
  /**
   * Update some properties of existing report.
   */
  public boolean updateReportDefinition(String reportAbsPath,
                                        ReportDefinition  newReportDefn,
                                        String userID,
                                        String password)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
     Logger.log("ReportService::updateReportDefinition Service BEGIN", 1);
     ServerSession     sess = impl.initSession(userID,password);
     boolean           bStatus = false;
     
     try{
       // bStatus starts at false but never reaches the return untouched. Either the impl's boolean
       // is assigned, or the impl's exception leaves the method after clearSession.
       bStatus = impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);
     }finally{
       impl.clearSession(sess);
     }
     
     return bStatus;
  }

  /**
   * Update existing report
   */
  public boolean updateReportDefinitionInSession(String reportAbsPath,
                                                 ReportDefinition newReportDefn,
                                                 String bipSessionToken)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
    Logger.log("ReportService::updateReportDefinitionInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of updateReportDefinition. The impl's status is returned directly, and the new
    // definition object is passed through without checks.
    return  impl.executeUpdateReportDefinition(reportAbsPath, newReportDefn, sess);
  }

  /**
   * Remove the object from BI server Cache,
   */
  public boolean removeObjectFromCache(String reportAbsPath,
                                               String userID,
                                               String password)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
     Logger.log("ReportService::removeObjectFromCache Service BEGIN", 1);
     ServerSession     sess = impl.initSession(userID,password);
     boolean           bStatus = false;
     
     try{
       // Only the report path and session are passed. The user ID and password do not reach the
       // cache call itself.
       bStatus = impl.executeRemoveObjectFromCache(reportAbsPath, sess);
     }finally{
       impl.clearSession(sess);
     }
     
     return bStatus;
  }

  /**
   * Remove the object from BI server Cache,
   */  
  public boolean removeObjectFromCacheInSession(String objectPath,
                                                       String bipSessionToken)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
    Logger.log("ReportService::removeObjectFromCacheInSession Service BEGIN", 1);
    ServerSession   sess = impl.validateSession( bipSessionToken);
    // The path parameter is named objectPath here, but it sits in the same argument position that
    // removeObjectFromCache uses for reportAbsPath.
    return  impl.executeRemoveObjectFromCache(objectPath, sess);
  }
   
  
  /**
   * Update the mobile app definition of an existing report.
   */
  public boolean updateMobileAppDefinition(String reportAbsPath,
                                        MobileAppDefinition  newMobileAppDefn,
                                        String userID,
                                        String password)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
     Logger.log("ReportService::updateMobileAppDefinition Service BEGIN", 1);
     ServerSession     sess = impl.initSession(userID,password);
     boolean           bStatus = false;
     
     try{
       // The new MobileAppDefinition is forwarded whole, with no null check in this class; the
       // impl decides how a null or partial definition is handled.
       bStatus = impl.executeUpdateMobileAppDefinition(reportAbsPath, newMobileAppDefn, sess);
     }finally{
       impl.clearSession(sess);
     }
     
     return bStatus;
  }

  /**
   * Update the mobile app definition of an existing report.
   */
  public boolean updateMobileAppDefinitionInSession(String reportAbsPath,
                                                        MobileAppDefinition newMobileAppDefn,
                                                        String bipSessionToken)
               throws AccessDeniedException,
                      InvalidParametersException,
                      OperationFailedException
  {
    Logger.log("ReportService::updateMobileAppDefinitionInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of updateMobileAppDefinition. It returns the impl's status and leaves the session
    // open.
    return impl.executeUpdateMobileAppDefinition(reportAbsPath, newMobileAppDefn, sess);
  }
  
  /**
   * Upload template for an existing report.
   */
  public boolean uploadTemplateForReport(String reportAbsolutePath,
                                         String templateName,
                                         String templateType,
                                         String locale, 
                                         byte[] templateData,
                                         String userID,
                                         String password)
                                         throws AccessDeniedException,
                                                InvalidParametersException,
                                                OperationFailedException
  {
    Logger.log("ReportService::uploadTemplateForReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID, password);
    boolean           bStatus = false;
    
    try{
      // Upload takes a templateType argument, while updateTemplateForReport below takes none. The
      // type is supplied only when a template is first added.
      bStatus = impl.executeUploadTemplateForReport(reportAbsolutePath,templateName,templateType,locale,templateData,sess);
    }finally{
      impl.clearSession(sess);
    }
    
    return bStatus;
  }
  
  /**
   * Upload template for an existing report.
   */
  public boolean uploadTemplateForReportInSession(String reportAbsolutePath,
                                        String templateName,
                                        String templateType,
                                        String locale,
                                        byte[] templateData,
                                        String bipSessionToken)
                                        throws AccessDeniedException,
                                               InvalidParametersException,
                                               OperationFailedException
  {
    Logger.log("ReportService::uploadTemplateForReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of uploadTemplateForReport. It forwards all six arguments in the same order as
    // the credential form.
    return impl.executeUploadTemplateForReport(reportAbsolutePath,templateName,templateType,locale,templateData,sess);
  }
  
  /**
   * Update template of an existing report.
   */
  public boolean updateTemplateForReport(String reportAbsolutePath,
                                         String templateName,
                                         String locale, 
                                         byte[] templateData,
                                         String userID,
                                         String password)
                                         throws AccessDeniedException,
                                                InvalidParametersException,
                                                OperationFailedException
  {
    Logger.log("ReportService::uploadTemplateForReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID, password);
    boolean           bStatus = false;
    
    try{
      // Unlike the upload call, no templateType is sent. Only the name, locale and new bytes
      // identify and replace the template.
      bStatus = impl.executeUpdateTemplateForReport(reportAbsolutePath,templateName,locale,templateData,sess);
    }finally{
      impl.clearSession(sess);
    }
    
    return bStatus;
  }
  
  /**
   * Update template of an existing report.
   */
  public boolean updateTemplateForReportInSession(String reportAbsolutePath,
                                        String templateName,
                                        String locale,
                                        byte[] templateData,
                                        String bipSessionToken)
                                        throws AccessDeniedException,
                                               InvalidParametersException,
                                               OperationFailedException
  {
    Logger.log("ReportService::uploadTemplateForReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of updateTemplateForReport. It makes the same executeUpdateTemplateForReport call
    // with the session from the token.
    return impl.executeUpdateTemplateForReport(reportAbsolutePath,templateName,locale,templateData,sess);
  }
  
  /**
   *  remove the selected templates for a specify report.
   */
  public boolean removeTemplateForReport(String reportAbsolutePath,
                                         String templateFileName,
                                         String userID,
                                         String password)
                                         throws AccessDeniedException,
                                                InvalidParametersException,
                                                OperationFailedException
  {
    Logger.log("ReportService::removeTemplateForReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID, password);
    boolean           bStatus = false;
    
    try{
      // Removes by template file name. The boolean from the impl is returned as the success
      // status.
      bStatus =  impl.executeRemoveTemplateForReport(reportAbsolutePath, templateFileName, sess);
    }finally{
      impl.clearSession(sess);
    }
    
    return bStatus;
  }

  /**
   * Token form of removeTemplateForReport. It uses the same impl call and does not clear the
   * session.
   */
  public boolean removeTemplateForReportInSession(String reportAbsolutePath,
                                                  String templateFileName,
                                                  String bipSessionToken)
                                                  throws AccessDeniedException,
                                                         InvalidParametersException,
                                                         OperationFailedException
  {
    Logger.log("ReportService::removeTemplateForReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    return impl.executeRemoveTemplateForReport(reportAbsolutePath, templateFileName, sess);
  }
  
  
  
  /**
   *  upload XLIFF file for an existing report.
   */
  public boolean uploadXLIFFForReport(String reportAbsolutePath,
                                      byte[] xliffData,
                                      String layoutFileName,
                                      String locale,
                                      String userID,
                                      String password)
                        throws AccessDeniedException,
                               InvalidParametersException,
                               OperationFailedException
  {
    Logger.log("ReportService::uploadXLIFFForReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    boolean           bStatus = false;
    
    try{
      // Argument order matters here: xliffData comes before layoutFileName and locale, in both
      // this method and the impl call.
      bStatus = impl.executeUploadXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
    }finally{
      impl.clearSession(sess);
    }
    
    return bStatus;
  }
  
  /**
   *  update XLIFF file for an existing report.
   */
  public boolean updateXLIFFForReportInSession(  String reportAbsolutePath,
                                                 byte[] xliffData,
                                                 String layoutFileName,
                                                 String locale,
                                                 String bipSessionToken)
                                                 throws AccessDeniedException,
                                                        InvalidParametersException,
                                                        OperationFailedException 
  {
    Logger.log("ReportService::updateXLIFFForReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // This is the update path; the upload path for a token is uploadXLIFFForReportInSession below.
    // Both forward the same argument list.
    return impl.executeUpdateXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
  }
    
  /**
   *  update XLIFF file for an existing report.
   */
  public boolean updateXLIFFForReport(  String reportAbsolutePath,
                                        byte[] xliffData,
                                        String layoutFileName,
                                        String locale,
                                        String userID,
                                        String password)
                       throws AccessDeniedException,
                              InvalidParametersException,
                              OperationFailedException
  {
    Logger.log("ReportService::updateXLIFFForReport Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    boolean           bStatus = false;
    
    try{
      // Same arguments and order as uploadXLIFFForReport, but calls executeUpdateXLIFFForReport,
      // so only the impl decides how replacing differs from adding.
      bStatus = impl.executeUpdateXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
    }finally{
      impl.clearSession(sess);
    }
    
    return bStatus;
  }
  
  /**
   *  upload XLIFF file for an existing report.
   */
  public boolean uploadXLIFFForReportInSession(  String reportAbsolutePath,
                                                 byte[] xliffData,
                                                 String layoutFileName,
                                                 String locale,
                                                 String bipSessionToken)
                                                 throws AccessDeniedException,
                                                        InvalidParametersException,
                                                        OperationFailedException 
  {
    Logger.log("ReportService::uploadXLIFFForReportInSession Service BEGIN", 1);
    ServerSession     sess = impl.validateSession( bipSessionToken);
    // Token form of uploadXLIFFForReport. It returns the impl's status without any session
    // cleanup.
    return impl.executeUploadXLIFFForReport(reportAbsolutePath, xliffData, layoutFileName, locale, sess);
  }



  /**
   * upload the report data chunks.
   */
  public String uploadReportDataChunk(String fileID, 
                                      byte[] reportDataChunk,
                                      String reportRawDataChunk,
                                      String userID, 
                                      String password)
                          throws AccessDeniedException,
                                 OperationFailedException
  {
    Logger.log("ReportService::uploadReportDataChunk Service BEGIN", 1);
    ServerSession     sess = impl.initSession(userID,password);
    String            retStr = null;
    
    try{
      // The session is not passed to executeUploadReportDataChunk. It is opened only so the upload
      // happens between a successful initSession and the clearSession below. Both the byte chunk
      // and the raw string chunk go through as given, together with fileID.
      retStr = impl.executeUploadReportDataChunk(fileID,reportDataChunk, reportRawDataChunk);
    }finally{
      impl.clearSession(sess);
    }
    
    return retStr;
  }

/**
 * upload the report data chunks.
 */
public String uploadReportDataChunkInSession(String fileID, 
                                  byte[] reportDataChunk,
                                  String reportRawDataChunk,
                                  String bipSessionToken)
                          throws AccessDeniedException, OperationFailedException
{
  Logger.log("ReportService::uploadReportDataChunkInSession Service BEGIN", 1);
   // The session returned by validateSession is discarded, because the upload call takes no
   // session. The call is kept for whatever validation it performs before the upload runs.
   impl.validateSession( bipSessionToken);
  return impl.executeUploadReportDataChunk(fileID,reportDataChunk, reportRawDataChunk);
}

  /**
   *  download the report data chunks.
   */
  public ReportDataChunk downloadReportDataChunk(String fileID, 
                                                 int beginIdx,
                                                 int size,
                                                 String userID,
                                                 String password)
                                                 throws AccessDeniedException,
                                                        OperationFailedException
  {
    Logger.log("ReportService::downloadReportDataChunk Service BEGIN", 1);
    ServerSession sess          = impl.initSession(userID,password);
    ReportDataChunk chunk = null;
    
    try{
      // beginIdx and size are passed unchanged. No range check happens here, so negative values,
      // zero or a size running past the end of the data reach the impl as given.
      chunk =  impl.executeDownloadReportDataChunk(fileID,beginIdx,size);
    }finally{
      impl.clearSession(sess);
    }
    
    return chunk;
  }

  /**
   *  download the report data chunks.
   */
  public ReportDataChunk downloadReportDataChunkInSession(String fileID, 
                                                 int beginIdx,
                                                 int size,
                                                 String bipSessionToken)
                                                 throws AccessDeniedException,
                                                        OperationFailedException
  {
    Logger.log("ReportService::downloadReportDataChunkInSession Service BEGIN", 1);
     // As with the chunk upload, the validated session is not used. The download call receives
     // only fileID, beginIdx and size.
     impl.validateSession( bipSessionToken);
    return  impl.executeDownloadReportDataChunk(fileID,beginIdx,size);
  }
}
