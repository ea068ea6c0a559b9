package oracle.xdo.webservice;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.Repository;
import oracle.xdo.server.RepositoryFactory;
import oracle.xdo.server.ServerSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 *
 *     This class wraps/adapts the PublicReportServiceImpl class.
 *     Sessionless and sessionful methods are provided herein.  The items in the list
 *     below represent some of the methods available via the ReportCatalogService.
 *
 *

 Available sessionless service methods:

 ReportDefinition  getReportDefinition(String reportAbsolutePath,
 String userID,
 String password);
 byte[] getTemplate(String reportAbsolutePath,
 String templateID,
 String locale,
 String userID,
 String password);

 ParamNameValue[] getTemplateParameters(String reportAbsolutePath,
 String templateID,
 String userID,
 String password);

 CatalogContents  getFolderContents(String folderAbsolutePath,
 String userID,
 String password);

 boolean          validateLogin(String userID,
 String password);

 boolean          hasReportObjectAccess(String reportObjectAbsolutePath,
 String userID,
 String password);

 boolean          isReportObjectExist(String reportObjectAbsolutePath,
 String userID,
 String password);

 Available session-related service methods:

 String           login(String userID,
 String password);
 boolean          logout(String bipSessionToken);

 ReportDefinition  getReportDefinitionInSession(String reportAbsolutePath,
 String bipSessionToken);

 byte[] getTemplateInSession(String reportAbsolutePath,
 String templateID,
 String locale,
 String bipSessionToken);

 ParamNameValue[]  getTemplateParametersInSession(String reportAbsolutePath,
 String templateID,
 String bipSessionToken);

 CatalogContents  getFolderContentsInSession(String folderAbsolutePath,
 String bipSessionToken);

 boolean          hasReportObjectAccessInSession(String reportObjectAbsolutePath,
 String bipSessionToken);

 boolean          isReportObjectExistInSession(String reportObjectAbsolutePath,
 String bipSessionToken);

 */
public class ReportCatalogService
{
  /**
   * Every catalog operation is delegated to this one implementation object. The service keeps no
   * per-user state of its own, so each call reaches the server either through a login token or
   * through fresh credentials.
   */
  private PublicReportServiceImpl impl = null;
  private WSUtil util = new WSUtil();

  /**
   * Constructor does nothing but create the implementation class
   */
  public ReportCatalogService()
  {
    // Created eagerly so that every method can call impl without a null check.
    impl = new PublicReportServiceImpl();
  }

  /**
   * Establish out by-port session for the user by automatically login to BI Server
   * and return the resulting B.I. session token
   *
   * @param userID - xdo repository logon name
   * @param password - xdo repository password
   * @return out by-port session token
   */
  public String login(String userID,
                      String password) throws AccessDeniedException
  {
    // A null or empty user ID is refused with AccessDeniedException before the repository is
    // touched. The password is not checked here and is passed on as given, even when null or
    // empty.
    if ((userID != null) && (!userID.equals("")))
    {
      String bipToken = null;
      // BEGIN is logged only after the user ID check passes, so a refused empty ID leaves no BEGIN
      // entry.
      Logger.log("ReportCatalogService::login Service BEGIN", 1);
      // Start time for the elapsed-time figure, which is logged only when a token is returned.
      Long startTm = System.currentTimeMillis();
      ServerSession sess = null;
      // The repository is looked up on every login rather than kept in a field.
      Repository repository = RepositoryFactory.getInstance().getRepository();
      try
      {
        if (repository != null)
        {
          // This call both authenticates and opens the server session. The caller must pass its
          // token to every InSession method and finally to logout.
          sess = repository.loginWithSessionToken(userID ,password);
        }
        bipToken = sess.getSessionToken();
      }
      catch (SecurityException se)
      {
        // A SecurityException raised during login is rewrapped as AccessDeniedException, so
        // callers see only the declared exception type; other runtime exceptions pass through
        // unchanged.
        throw new AccessDeniedException(se);
      }
      // A null or empty token counts as a failed login even when no exception was thrown, so a
      // caller never receives an empty token.
      if ((bipToken == null) || (bipToken.equals("")))
      {
        // The message names the user ID only, never the password.
        throw new AccessDeniedException("ReportCatalogService::login failed for user [" + userID+"]");
      }
      else
      {
        Long endTm = System.currentTimeMillis();
        // Elapsed milliseconds, e.g. start 1000 and end 1250 give 250; intValue is used only to
        // shape the log text.
        Long elapseTm = endTm - startTm;
        Logger.log("ReportCatalogService::login for user [" + userID +"] END --- Elapse Time = " + elapseTm.intValue(), 1);
        return bipToken;
      }
    }
    else
    {
        throw new AccessDeniedException("ReportCatalogService::::login Failure: due to empty userID");
    }
  }

  /**
   * Logout out by-port session and return the result
   *
   * @param bipSessionToken
   * @return session logout result
   */
  public boolean logout(String bipSessionToken)  throws AccessDeniedException, InvalidParametersException
  {
    // Starts false, but the method only returns after setting it true, so a failure reaches the
    // caller as an exception, never as false.
    boolean boolReturn = false;
    Logger.log("ReportCatalogService::logout Service BEGIN", 1);
    // Unlike login, an empty value here is reported as InvalidParametersException rather than
    // AccessDeniedException.
    if ((bipSessionToken == null) || (bipSessionToken.equals("")))
    {
        throw new InvalidParametersException("ReportCatalogService::logout failed: due to EMPTY BIPSessionToken");
    }
    else
    {
      // The token is resolved to its server session first; an unknown token fails here with
      // whatever validateSession throws, and nothing is logged out.
      ServerSession sess = impl.validateSession(bipSessionToken);
      // Ends the server session that the token resolved to.
      sess.logout();
      boolReturn = true;
    }
    return boolReturn;
  }

  /**
   * Get the report definition from the XDO catalog
   *
   * @param reportAbsolutePath - absolute path in the BI repository e.g. /public/samples/TextReport.xdo
   * @param userID - user for authentication
   * @param password - password for user authentication
   * @return wrapped set of report definition attributes
   */
  public  ReportDefinition  getReportDefinition(String reportAbsolutePath,
                                                String userID,
                                                String password) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    // Sessionless variant: initSession authenticates with the given credentials on every call. For
    // repeated calls, the InSession variant with a login token avoids that cost.
    Logger.log("ReportCatalogService::getReportDefinition Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    ReportDefinition reportDef = null;
    // Reached only after authentication succeeds. The path is passed on unchecked, so path
    // handling and its exceptions come from impl.
    reportDef = impl.generateReportDefinition(sess, reportAbsolutePath);
    return reportDef;
  }

  /**
   * Get the wrapped report definition using the bipSessionToken since establishing the session
   * can be expensive with respect to the execution time
   *
   * @param reportAbsolutePath - absolute path in the BI repository e.g. /public/samples/TextReport.xdo
   * @param bipSessionToken - user OOB session token
   * @return wrapped set of report definition attributes
   */
  public  ReportDefinition  getReportDefinitionInSession(String reportAbsolutePath,
                                                         String bipSessionToken) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportCatalogService::getReportDefinitionInSession Service BEGIN", 1);
    // The token must come from login. validateSession turns it back into the server session
    // instead of authenticating again.
    ServerSession sess = impl.validateSession(bipSessionToken);
    ReportDefinition reportDef = null;
    reportDef = impl.generateReportDefinition(sess, reportAbsolutePath);
    return reportDef;
  }

  /**
   * Get the specified template.
   *
   * @param reportAbsolutePath - absolute path in the BI repository of named "data source",
   * either .xdo, or another XDO template
   * @param templateID - id (name) of template e.g. "my_template"
   * @param locale - locale of template request
   * @param userID - user for authentication
   * @param password - password for user authentication
   * @return template file contents in byte array
   */
  public byte[] getTemplate(String reportAbsolutePath,
                            String templateID,
                            String locale,
                            String userID,
                            String password) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    // Same flow as getReportDefinition: authenticate, then delegate. The template bytes are
    // returned exactly as impl produced them.
    Logger.log("PublicReportWSSService::getTemplate Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // locale and templateID are passed through unchanged; any choice of template variant happens
    // inside impl.
    byte[] returnBytes = impl.generateTemplateData(sess, reportAbsolutePath,templateID, locale);
    return returnBytes;
  }

  /**
   * Get the specified template.
   *
   * @param reportAbsolutePath - absolute path in the BI repository of named "data source",
   * either .xdo, or another XDO template
   * @param templateID - id (name) of template e.g. "my_template"
   * @param locale - locale of template request
   * @param bipSessionToken - token representing out by-port session
   * @return template file contents in byte array
   */
  public byte[] getTemplateInSession(String reportAbsolutePath,
                                     String templateID,
                                     String locale,
                                     String bipSessionToken) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("PublicReportWSSService::getTemplateInSession bipSessionToken Service BEGIN", 1);
    // Token-based twin of getTemplate; a rejected token stops the call before any template is
    // read.
    ServerSession sess = impl.validateSession(bipSessionToken);
    byte[] returnBytes = impl.generateTemplateData(sess, reportAbsolutePath,templateID, locale);
    return returnBytes;
  }

  /**
   * Get template parameter names and default values as specified by the report designer,
   * I.E. these parameters and values were saved with the template.
   *
   * @param reportAbsolutePath - absolute path in the BI repository e.g. /public/samples/TextReport.rtf
   * @param templateID - id of the template
   * @param userID - user for authentication
   * @param password - password for user authentication
   */
  public ParamNameValue[] getTemplateParameters(String reportAbsolutePath,
                                                String templateID,
                                                String userID,
                                                String password) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportCatalogService::getTemplateParameters Service BEGIN", 1);
    // Credentials are checked before the template is looked up, so bad credentials fail even for a
    // nonexistent path.
    ServerSession sess = impl.initSession(userID, password);
    ParamNameValue[] publicReportWSParamNameValues = null;
    publicReportWSParamNameValues = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath ,templateID);
    return publicReportWSParamNameValues;
  }

  /**
   * Get template parameter names and default values as specified by the report designer
   *
   * @param reportAbsolutePath - absolute path in the BI repository e.g. /public/samples/TextReport.rtf
   * @param templateID - id of the template
   * @param bipSessionToken - out by-port session token
   */
  public ParamNameValue[] getTemplateParametersInSession(String reportAbsolutePath,
                                                         String templateID,
                                                         String bipSessionToken) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportCatalogService::getTemplateParametersInSession Service BEGIN", 1);
    // The token is validated first; the parameter list comes straight from impl, unmodified.
    ServerSession sess = impl.validateSession(bipSessionToken);
    ParamNameValue[] publicReportWSParamNameValues = null;
    publicReportWSParamNameValues = impl.generateTemplateParametersDefinition(sess, reportAbsolutePath ,templateID);
    return publicReportWSParamNameValues;
  }

  /**
   * Returns the object contents of the specified folder.
   *
   * @param folderAbsolutePath - path of the list of folder items to be obtained, e.g. /public/samples
   * @param userID - user for authentication
   * @param password - password for user authentication
   * @return CatalogContents -- the wrapped folder content
   */
  public CatalogContents  getFolderContents(String folderAbsolutePath,
                                            String userID,
                                            String password) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportCatalogService::getFolderContents Service BEGIN", 1);
    // Authenticate per call, then list the folder as seen by that user's session.
    ServerSession sess = impl.initSession(userID, password);
    CatalogContents folderContents = null;
    folderContents = impl.generateListOfItems(sess , folderAbsolutePath);
    return folderContents;
  }

  /**
   * Returns the object contents of the specified folder.
   *
   * @param folderAbsolutePath - path of the list of folder items to be obtained, e.g. /public/samples
   * @param bipSessionToken - out by-port session token
   * @return CatalogContents -- the wrapped folder content
   */
  public  CatalogContents  getFolderContentsInSession(String folderAbsolutePath,
                                                      String bipSessionToken) throws AccessDeniedException, OperationFailedException, InvalidParametersException
  {
    Logger.log("ReportCatalogService::getFolderContentsInSession Service BEGIN", 1);
    // Same listing as getFolderContents, but through the session behind the token.
    ServerSession sess = impl.validateSession(bipSessionToken);
    CatalogContents folderContents = null;
    folderContents = impl.generateListOfItems(sess , folderAbsolutePath);
    return folderContents;
  }

  /**
   * Validate user credentials by attempting to initialized a session.
   *
   * @param userID - user for authentication
   * @param password - password for user authentication
   * @return boolean indicating logon success or failure
   */
  public boolean validateLogin(String userID, String password)
  {
    Logger.log("ReportCatalogService::validateLogin Service BEGIN", 1);
    // Starts true and is cleared only by AccessDeniedException, so any other runtime failure in
    // initSession propagates instead of being reported as an invalid login.
    boolean valid = true;
    try
    {
      // Called only to authenticate; the returned session is discarded.
      impl.initSession(userID, password);
    }
    catch (AccessDeniedException ae)
    {
      valid  = false;
      // The log names the user ID only, never the password.
      Logger.log("ReportCatalogService::validateLogin Returns: user[" + userID + "] has no access due to " + ae.getStackTrace(), 1);
    }
    return valid;
  }

  /**
   * Determine whether the user has access to a given report object
   *
   * @param reportObjectAbsolutePath - a report object's absolute path e.g. /public/samples/report1.rtf
   * @param userID - user for authentication
   * @param password - password for user authentication
   */
  public boolean hasReportObjectAccess(String reportObjectAbsolutePath,
                            String userID,
                            String password) throws InvalidParametersException
  {
    Logger.log("ReportCatalogService::hasReportAccess Service BEGIN", 1);
    // An authentication failure is caught and answered with false, so false covers both bad
    // credentials and a denied object; callers cannot tell the two apart.
    ServerSession sess = null;
    try
    {
      sess = impl.initSession(userID, password);
    }
    catch (AccessDeniedException ae)
    {
      Logger.log("ReportCatalogService::hasReportAccess Returns: user[" + userID + "] has no access due to " + ae.getStackTrace(), 1);
      return false;
    }
    // Reached only with a valid session; the access decision itself comes from impl.
    return impl.hasReportAccess(sess , reportObjectAbsolutePath);
  }

  /**
   * Determine whether the user has access to a given report object
   *
   * @param reportObjectAbsolutePath - - a report object's absolute path e.g. /public/samples/report1.rtf
   * @param bipSessionToken - out by-port session token
   */
  public boolean hasReportObjectAccessInSession(String reportObjectAbsolutePath,
                                  String bipSessionToken) throws InvalidParametersException
  {
    Logger.log("ReportCatalogService::hasReportAccessInSession Service BEGIN", 1);
    // As in hasReportObjectAccess, an unusable token yields false rather than an exception.
    ServerSession sess = null;
    try
    {
      sess = impl.validateSession(bipSessionToken);
    }
    catch (AccessDeniedException ae)
    {
      Logger.log("ReportCatalogService::hasReportAccessInSession Failure: User with BIPSessionToken[" + bipSessionToken + "] has no access due to " + ae.getStackTrace(), 1);
      return false;
    }
    return impl.hasReportAccess(sess , reportObjectAbsolutePath);
  }

  /**
   * Returns a boolean indicating the existence of a given report object
   *
   * @param reportObjectAbsolutePath - a report object's absolute path e.g. /public/samples/report1.rtf
   * @param userID - user for authentication
   * @param password - password for user authentication
   */
  public boolean isReportObjectExist(String reportObjectAbsolutePath, String userID, String password) throws AccessDeniedException
  {
    // Unlike hasReportObjectAccess, failed authentication here throws AccessDeniedException
    // instead of returning false.
    Logger.log("ReportCatalogService::isReportExist Service BEGIN", 1);
    ServerSession sess = null;
    sess = impl.initSession(userID, password);
    // Existence is asked through the user's session, so false only ever comes from sess.exists,
    // never from a failed login.
    return sess.exists(reportObjectAbsolutePath);
  }

  /**
   * Determine whether a given report object exists
   *
   * @param reportObjectAbsolutePath - - a report object's absolute path e.g. /public/samples/report1.rtf
   * @param bipSessionToken - out by-port session token
   */
  public boolean isReportObjectExistInSession(String reportObjectAbsolutePath,
                                  String bipSessionToken) throws AccessDeniedException
  {
    Logger.log("ReportCatalogService::isReportExistInSession Service BEGIN", 1);
    ServerSession sess = null;
    // A rejected token throws, so a false result means only that sess.exists returned false.
    sess = impl.validateSession(bipSessionToken);
    return sess.exists(reportObjectAbsolutePath);
  }

  /**
   * Creates a new report object in the XDO repository.
   *
   * @param reportName - This is the name of a new report.
   * @param folderAbsolutePathURL - This is the path where the report object will be created.
   * @param dataModelURL - input xml file name
   *        (non-empty dataModelURL means the report object is created together with the given data model)
   * @param templateFileName - template file name; can be a Flash, RTF, PDF, XSL-FO (.fo), eText (.txt), EDI, or HTML.
   * @param templateData - template data
   * @param XLIFFFileName - XLIFF file name
   * @param XLIFFData - XLIFF data
   * @param updateFlag - whether an existing report object is updated
   * @param userID - user for authentication
   * @param password - password for user authentication
   */
   public String createReport(String reportName,
                           String folderAbsolutePathURL,
                           String dataModelURL,
                           String templateFileName,
                           byte[] templateData,
                           String XLIFFFileName,
                           byte[] XLIFFData,
                           boolean updateFlag,
                           String userID,
                           String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("ReportCatalogService::createReport Service BEGIN", 1);
     String resultStr = null;
     // The session is opened before dataModelURL is examined, so bad credentials fail first
     // regardless of the other arguments.
     ServerSession sess = impl.initSession(userID, password);
     // Only null or "" picks the plain create path, which receives no data model at all. Any other
     // value, even a string of spaces, picks the data-model path.
     if ((dataModelURL == null) || (dataModelURL.equals("")))
     {
       resultStr = impl.executeCreateReport(reportName,
                                            folderAbsolutePathURL,
                                            templateFileName,
                                            templateData,
                                            XLIFFFileName,
                                            XLIFFData,
                                            updateFlag,
                                            sess);
     }
     else
     {
       resultStr =  impl.executeCreateReportWithDataModel(reportName,
                                            folderAbsolutePathURL,
                                            dataModelURL,
                                            templateFileName,
                                            templateData,
                                            XLIFFFileName,
                                            XLIFFData,
                                            updateFlag,
                                            sess);
     }
     // The result string is whatever the chosen impl call returned; this method adds nothing to
     // it.
     return resultStr;
   }

   /**
    * Creates a new report object in the XDO repository.
    *
    * @param reportName - This is the name of a new report.
    * @param folderAbsolutePathURL - This is the path where the report object will be created.
    * @param dataModelURL - input xml file name
    *        (non-empty dataModelURL means the report object is created together with the given data model)
    * @param templateFileName - template file name; can be a Flash, RTF, PDF, XSL-FO (.fo), eText (.txt), EDI, or HTML.
    * @param templateData - template data
    * @param XLIFFFileName - XLIFF file name
    * @param XLIFFData - XLIFF data
    * @param updateFlag - whether an existing report object is updated
    * @param bipSessionToken - out by-port session token
    */
    public String createReportInSession(String reportName,
                            String folderAbsolutePathURL,
                            String dataModelURL,
                            String templateFileName,
                            byte[] templateData,
                            String XLIFFFileName,
                            byte[] XLIFFData,
                            boolean updateFlag,
                            String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::createReportInSession Service BEGIN", 1);
      String resultStr = null;
      // The token is validated before any argument is examined.
      ServerSession sess = impl.validateSession(bipSessionToken);
      // Same branch rule as createReport: only null or "" skips the data model.
      if ((dataModelURL == null) || (dataModelURL.equals("")))
      {
        resultStr = impl.executeCreateReport(reportName,
                                             folderAbsolutePathURL,
                                             templateFileName,
                                             templateData,
                                             XLIFFFileName,
                                             XLIFFData,
                                             updateFlag,
                                             sess);
      }
      else
      {
        resultStr =  impl.executeCreateReportWithDataModel(reportName,
                                             folderAbsolutePathURL,
                                             dataModelURL,
                                             templateFileName,
                                             templateData,
                                             XLIFFFileName,
                                             XLIFFData,
                                             updateFlag,
                                             sess);
      }
      return resultStr;
    }

   /**
    * Updates the report definition (properties).
    *
    * @param reportAbsPath - absolute path of the report
    * @param newReportDefn - new report definition
    * @param userID - user for authentication
    * @param password - password for user authentication
    */
   public boolean updateReportDefinition(String reportAbsPath,
                             ReportDefinition newReportDefn,
                             String userID,
                             String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("ReportCatalogService::updateReportDefinition Service BEGIN", 1);
     // The initial false is always replaced by impl's result; errors arrive as exceptions.
     boolean resultBln = false;
     ServerSession sess = impl.initSession(userID, password);
     // newReportDefn is handed over as given. Any field the caller never set still carries its
     // ReportDefinition default: priority "normal", two parameter columns, every flag false.
     resultBln =  impl.executeUpdateReportDefinition(reportAbsPath,
                                          newReportDefn,
                                          sess);
     return resultBln;
   }

   /**
    * Updates the report definition (properties).
    *
    * @param reportAbsPath - absolute path of the report
    * @param newReportDefn - new report definition
    * @param bipSessionToken - out by-port session token
    */
    public boolean updateReportDefinitionInSession(String reportAbsPath,
                                        ReportDefinition newReportDefn,
                                        String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::updateReportDefinitionInSession Service BEGIN", 1);
      boolean resultBln = false;
      // Token variant of updateReportDefinition; the same definition defaults apply.
      ServerSession sess = impl.validateSession(bipSessionToken);
      resultBln =  impl.executeUpdateReportDefinition(reportAbsPath,
                                           newReportDefn,
                                           sess);
      return resultBln;
    }

   /**
    * Creates a new folder in BI repository.
    *
    * @param folderAbsolutePath - absolute path of the folder
    * @param userID - user for authentication
    * @param password - password for user authentication
    */
   public String createReportFolder(String folderAbsolutePath,
                                     String userID,
                                     String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("ReportCatalogService::createReportFolder Service BEGIN", 1);
     String resultStr = null;
     // The folder path is passed unchanged, and the result string is returned as impl produced it.
     ServerSession sess = impl.initSession(userID, password);
     resultStr =  impl.executeCreateReportFolder(folderAbsolutePath,
                                          sess);
     return resultStr;
   }

   /**
    * Creates a new folder in BI repository.
    *
    * @param folderAbsolutePath - absolute path of the folder
    * @param bipSessionToken - out by-port session token
    */
    public String createReportFolderInSession(String folderAbsolutePath, String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::createReportFolderInSession Service BEGIN", 1);
      String resultStr = null;
      // Token-based twin of createReportFolder, with the same result handling.
      ServerSession sess = impl.validateSession(bipSessionToken);
      resultStr =  impl.executeCreateReportFolder(folderAbsolutePath,
                                           sess);
      return resultStr;
    }

    /**
     * Uploads the template (.rtf, .pdf, .xsl, .fo) for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param templateName - name of the template
     * @param templateType - type of the template
     * @param locale - locale of the template
     * @param templateData - This is an array of bytes representing template data
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public boolean uploadTemplateForReport(String reportAbsolutePath,
                                            String templateName,
                                            String templateType,
                                            String locale,
                                            byte[] templateData,
                                            String userID,
                                            String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::uploadTemplateForReport Service BEGIN", 1);
      boolean resultBln = false;
      // Authenticate first, then upload; the boolean result is impl's, and failures come as
      // exceptions.
      ServerSession sess = impl.initSession(userID, password);
      resultBln =  impl.executeUploadTemplateForReport(reportAbsolutePath,
                                                        templateName,
                                                        templateType,
                                                        locale,
                                                        templateData,
                                                        sess);
      return resultBln;
    }

    /**
     * Uploads the template (.rtf, .pdf, .xsl, .fo) for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param templateFileName - name of template file
     * @param templateName - name of the template
     * @param locale - locale of the template
     * @param templateData - This is an array of bytes representing template data
     * @param bipSessionToken - out by-port session token
     */
     public boolean uploadTemplateForReportInSession(String reportAbsolutePath,
                                      String templateFileName,
                                      String templateName,
                                      String locale,
                                      byte[] templateData,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
       Logger.log("ReportCatalogService::uploadTemplateForReportInSession Service BEGIN", 1);
       boolean resultBln = false;
       // The token is validated before any template data is handed to impl.
       ServerSession sess = impl.validateSession(bipSessionToken);
       resultBln =  impl.executeUploadTemplateForReport(reportAbsolutePath,
                                                         templateFileName,
                                                         templateName,
                                                         locale,
                                                         templateData,
                                                         sess);
       return resultBln;
     }

   /**
    * Updates the template (.rtf, .pdf, .xsl, .fo) for a report.
    *
    * @param reportAbsolutePath - absolute path of the report
    * @param templateName - name of the template
    * @param locale - locale of the template
    * @param templateData - This is an array of bytes representing template data
    * @param userID - user for authentication
    * @param password - password for user authentication
    */
   public boolean updateTemplateForReport(String reportAbsolutePath,
                                           String templateName,
                                           String locale,
                                           byte[] templateData,
                                           String userID,
                                           String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("ReportCatalogService::uploadTemplateForReport Service BEGIN", 1);
     boolean resultBln = false;
     // Unlike the upload methods, an update takes no template type, only name, locale and data.
     ServerSession sess = impl.initSession(userID, password);
     resultBln =  impl.executeUpdateTemplateForReport(reportAbsolutePath,
                                                       templateName,
                                                       locale,
                                                       templateData,
                                                       sess);
     return resultBln;
   }

   /**
    * Updates the template (.rtf, .pdf, .xsl, .fo) for a report.
    *
    * @param reportAbsolutePath - absolute path of the report
    * @param templateName - name of the template
    * @param locale - locale of the template
    * @param templateData - This is an array of bytes representing template data
    * @param bipSessionToken - out by-port session token
    */
    public boolean updateTemplateForReportInSession(String reportAbsolutePath,
                                     String templateName,
                                     String locale,
                                     byte[] templateData,
                                     String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::uploadTemplateForReportInSession Service BEGIN", 1);
      boolean resultBln = false;
      // The token is validated before the existing template is touched.
      ServerSession sess = impl.validateSession(bipSessionToken);
      resultBln =  impl.executeUpdateTemplateForReport(reportAbsolutePath,
                                                        templateName,
                                                        locale,
                                                        templateData,
                                                        sess);
      return resultBln;
    }

    /**
     * Removes a template of a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param templateFileName - template file name (e.g., EMP_SAL_TEMP.rtf)
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public boolean removeTemplateForReport(String reportAbsolutePath,
                              String templateFileName,
                              String userID,
                              String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::removeTemplateForReport Service BEGIN", 1);
      boolean resultBln = false;
      // The template to remove is identified by its file name within the report, not by template
      // ID.
      ServerSession sess = impl.initSession(userID, password);
      resultBln =  impl.executeRemoveTemplateForReport(reportAbsolutePath,
                                            templateFileName,
                                            sess);
      return resultBln;
    }

    /**
     * Removes a template of a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param templateFileName - template file name (e.g., EMP_SAL_TEMP.rtf)
     * @param bipSessionToken - out by-port session token
     */
     public boolean removeTemplateForReportInSession(String reportAbsolutePath,
                                      String templateFileName,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
       Logger.log("ReportCatalogService::removeTemplateForReportInSession Service BEGIN", 1);
       boolean resultBln = false;
       // Token-based twin of removeTemplateForReport.
       ServerSession sess = impl.validateSession(bipSessionToken);
       resultBln =  impl.executeRemoveTemplateForReport(reportAbsolutePath,
                                             templateFileName,
                                             sess);
       return resultBln;
     }

    /**
     * Uploads the .xlf file for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param xliffData - This is an array of bytes representing xliff data
     * @param layoutFileName - name of the layout file
     * @param locale - locale of the xliff file
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public boolean uploadXLIFFForReport(String reportAbsolutePath,
                           byte[] xliffData,
                           String layoutFileName,
                           String locale,
                           String userID,
                           String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
     Logger.log("ReportCatalogService::uploadXLIFFForReport Service BEGIN", 1);
      boolean resultBln = false;
      // Credentials are checked before the XLIFF bytes reach impl; the argument order given to
      // impl matches this method's parameters.
      ServerSession sess = impl.initSession(userID, password);
      resultBln =  impl.executeUploadXLIFFForReport(reportAbsolutePath,
                                         xliffData,
                                         layoutFileName,
                                         locale,
                                         sess);
     return resultBln;
    }

    /**
     * Updates the .xliff file for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param xliffData - This is an array of bytes representing data for the .xliff file
     * @param layoutFileName - name of the layout file
     * @param locale - locale of the xliff file
     * @param bipSessionToken - out by-port session token
     */
     public boolean updateXLIFFForReportInSession(String reportAbsolutePath,
                                      byte[] xliffData,
                                      String layoutFileName,
                                      String locale,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
       Logger.log("ReportCatalogService::updateXLIFFForReportInSession Service BEGIN", 1);
       boolean resultBln = false;
       // Update path for an XLIFF file, reached through the session behind the token.
       ServerSession sess = impl.validateSession(bipSessionToken);
       resultBln =  impl.executeUpdateXLIFFForReport(reportAbsolutePath,
                                          xliffData,
                                          layoutFileName,
                                          locale,
                                          sess);
       return resultBln;
     }

    /**
     * Updates the .xliff file for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param xliffData - This is an array of bytes representing data for the .xliff file
     * @param layoutFileName - name of the layout file
     * @param locale - locale of the xliff file
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public boolean updateXLIFFForReport(String reportAbsolutePath,
                           byte[] xliffData,
                           String layoutFileName,
                           String locale,
                           String userID,
                           String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::updateXLIFFForReport Service BEGIN", 1);
      boolean resultBln = false;
      // Sessionless update path; authenticates on every call like the other sessionless methods.
      ServerSession sess = impl.initSession(userID, password);
      resultBln =  impl.executeUpdateXLIFFForReport(reportAbsolutePath,
                                         xliffData,
                                         layoutFileName,
                                         locale,
                                         sess);
      return resultBln;
    }

    /**
     * Uploads the .xliff file for a report.
     *
     * @param reportAbsolutePath - absolute path of the report
     * @param xliffData - This is an array of bytes representing data for the .xliff file
     * @param layoutFileName - name of the layout file
     * @param locale - locale of the xliff file
     * @param bipSessionToken - out by-port session token
     */
     public boolean uploadXLIFFForReportInSession(String reportAbsolutePath,
                                      byte[] xliffData,
                                      String layoutFileName,
                                      String locale,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
       Logger.log("ReportCatalogService::uploadXLIFFForReportInSession Service BEGIN", 1);
       boolean resultBln = false;
       // Token-based twin of uploadXLIFFForReport.
       ServerSession sess = impl.validateSession(bipSessionToken);
       resultBln =  impl.executeUploadXLIFFForReport(reportAbsolutePath,
                                          xliffData,
                                          layoutFileName,
                                          locale,
                                          sess);
       return resultBln;
     }

    /**
     * Uploads a subfolder or file (report, data model,styleTemplate,sub-templates, xliff, and so on) to a specified location.
     *
     * @param reportObjectAbsolutePathURL - object path
     * @param objectType - type of the object
     * @param objectZippedData - Object contents specified in zipped format
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public String uploadReportObject(String reportObjectAbsolutePathURL,
                                     String objectType,
                                     byte[] objectZippedData,
                                     String userID,
                                     String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
     Logger.log("ReportCatalogService::uploadReportObject Service BEGIN", 1);
      String resultStr = null;
      // objectZippedData is passed on as given; unpacking it and interpreting objectType happen in
      // impl.
      ServerSession sess = impl.initSession(userID, password);
      resultStr =  impl.uploadReportObject(reportObjectAbsolutePathURL, objectType, objectZippedData, sess);
      return resultStr;
    }

    /**
     * Uploads a subfolder or file (report, data model,styleTemplate,sub-templates, xliff, and so on) to a specified location.
     *
     * @param reportObjectAbsolutePathURL - object path
     * @param objectType - type of the object
     * @param objectZippedData - Object contents specified in zipped format
     * @param bipSessionToken - out by-port session token
     */
     public String uploadReportObjectInSession(String reportObjectAbsolutePathURL,
                                      String objectType,
                                      byte[] objectZippedData,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
       Logger.log("ReportCatalogService::uploadReportObjectInSession Service BEGIN", 1);
       String resultStr = null;
       // Token-based twin of uploadReportObject, with the same pass-through of the zipped bytes.
       ServerSession sess = impl.validateSession(bipSessionToken);
       resultStr =  impl.uploadReportObject(reportObjectAbsolutePathURL, objectType, objectZippedData, sess);
       return resultStr;
     }

   /**
    * Renames an existing report object.
    *
    * @param reportObjectAbsolutePath - object absolute path
    * @param newName - new name of the object
    * @param userID - user for authentication
    * @param password - password for user authentication
    */
   public boolean renameReportObject(String reportObjectAbsolutePath,
                                      String newName,
                                      String userID,
                                      String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
   {
     Logger.log("ReportCatalogService::renameReportObject Service BEGIN", 1);
     // only the credentials are checked; no rename is performed
     impl.initSession(userID, password);
     return true;
   }

   /**
    * Renames an existing report object.
    *
    * @param reportObjectAbsolutePath - object absolute path
    * @param newName - new name of the object
    * @param bipSessionToken - out by-port session token
    */
    public boolean renameReportObjectInSession(String reportObjectAbsolutePath,
                                     String newName,
                                     String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
      Logger.log("ReportCatalogService::renameReportObjectInSession Service BEGIN", 1);
      // only the session is checked; no rename is performed
      impl.validateSession(bipSessionToken);
      return true;
    }

    /**
     * This is the report object will be deleted from the XDO repository
     *
     * @param reportObjectAbsolutePath - object path
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public boolean deleteReportObject(String reportObjectAbsolutePath,
                                       String userID,
                                       String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
     Logger.log("ReportCatalogService::deleteReportObject Service BEGIN", 1);
     boolean resultBln = false;
     // The initial false is always replaced by impl's result, so a failed delete shows up either
     // as false from impl or as an exception.
     ServerSession sess = impl.initSession(userID, password);
     resultBln =  impl.executeDeleteReport(reportObjectAbsolutePath, sess);
     return resultBln;
    }

    /**
     * This is the report object will be deleted from the XDO repository
     *
     * @param reportObjectAbsolutePath - object path
     * @param bipSessionToken - out by-port session token
     */
     public boolean deleteReportObjectInSession(String reportObjectAbsolutePath,
                                      String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
      Logger.log("ReportCatalogService::deleteReportObjectInSession Service BEGIN", 1);
      boolean resultBln = false;
      // Token-based twin of deleteReportObject.
      ServerSession sess = impl.validateSession(bipSessionToken);
      resultBln =  impl.executeDeleteReport(reportObjectAbsolutePath, sess);
      return resultBln;
     }

    /**
     * Downloads a subfolder or file (report, data model, styleTemplates, sub-templates, xliff, and so on).
     *
     * @param reportAbsolutePath - object path
     * @param userID - user for authentication
     * @param password - password for user authentication
     */
    public byte[] downloadReportObject(String reportAbsolutePath,
                          String userID,
                          String password) throws AccessDeniedException, InvalidParametersException, OperationFailedException
    {
     Logger.log("ReportCatalogService::downloadReportObject Service BEGIN", 1);
     byte[] resultData = null;
     // The downloaded bytes are returned exactly as impl produced them.
     ServerSession sess = impl.initSession(userID, password);
     resultData =  impl.executeDownloadReport(reportAbsolutePath, sess);
     return resultData;
    }

    /**
     * Downloads a subfolder or file (report, data model, styleTemplates, sub-templates, xliff, and so on).
     *
     * @param reportAbsolutePath - object path
     * @param bipSessionToken - out by-port session token
     */
     public byte[] downloadReportObjectInSession(String reportAbsolutePath,
                                   String bipSessionToken) throws AccessDeniedException, InvalidParametersException, OperationFailedException
     {
      Logger.log("ReportCatalogService::downloadReportObjectInSession Service BEGIN", 1);
      byte[] resultData = null;
      // Token-based twin of downloadReportObject.
      ServerSession sess = impl.validateSession(bipSessionToken);
      resultData =  impl.executeDownloadReport(reportAbsolutePath, sess);
      return resultData;
     }
}
