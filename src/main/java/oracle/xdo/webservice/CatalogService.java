package oracle.xdo.webservice;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Oracle BIP Catalog Web service which provides all methods to
 * access catalog related operations.
 *
 */
public class CatalogService
{
  /**
   * Authentication, session checks and repository work all go through this one object. It is
   * created once per CatalogService and shared by every call on that instance.
   */
  private PublicReportServiceImpl impl = null;
  private WSUtil util = new WSUtil();
  
  /**
   * Default constructor
   */
  public CatalogService() 
  {
    this.impl = new PublicReportServiceImpl();
  }

  /**
   * Gets the contents of a report repository folder
   * @param folderAbsolutePath Specifies the absolute path of the folder whose 
   *        contents will be returned. ex: /reports/folder1/folder2
   * @param userID The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID
   * @return <code>CatalogContents</code> object that contains report repository 
   *         folder contents.
   * @throws AccessDeniedException
   * Access was denied to the requested object. Cause could be the path was pointing 
   * to a private object under a different user.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public CatalogContents getFolderContents(
                           String folderAbsolutePath, 
                           String userID, 
                           String password) 
                           throws AccessDeniedException,
                                  OperationFailedException,
                                  InvalidParametersException
  {
    // Every entry point logs a BEGIN line with its own name before it authenticates, so the log
    // records the call even when the credentials are rejected.
    Logger.log("CatalogService::getFolderContents Service BEGIN", 1);
    // Credential methods open a new session from userID and password on every call. The matching
    // InSession methods instead check a token from a prior login. Any exception from either step
    // propagates unchanged, and the repository call below is then never made.
    ServerSession sess = this.impl.initSession(userID,password);
    // Mind the argument order: generateListOfItems takes the session first, while
    // executeCreateReportFolder, executeDownloadReport, executeDeleteReport and uploadReportObject
    // take the session last.
    return this.impl.generateListOfItems(sess, folderAbsolutePath);
  }

  /**
   * Get the contents under a folder path after validate bipSessionToken which is got by a prior login operation.
   * @param folderAbsolutePath Valid folder path in report repository.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return <code>CatalogContents</code> object that contains contents of valid report
   *         repository folder.
   * @throws AccessDeniedException bipSessionToken is invalid or operation denied by scurity privilege.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public CatalogContents getFolderContentsInSession(
                           String folderAbsolutePath, 
                           String bipSessionToken) 
                           throws AccessDeniedException,
                                  OperationFailedException,
                                  InvalidParametersException
  {
    Logger.log("CatalogService::getFolderContentsInSession Service BEGIN", 1);
    // This listing is the same as in getFolderContents; only the way the session is obtained
    // differs. A change to how folders are listed therefore belongs in generateListOfItems, so
    // that both methods keep matching.
    ServerSession sess = this.impl.validateSession(bipSessionToken);  
    return this.impl.generateListOfItems(sess, folderAbsolutePath);
  }

  /**
   * Checks for the existence of an object in the repository.
   * @param reportObjectAbsolutePath Specifies the absolute path of the object 
   *        to check. ex: /reports/reportName
   * @param userID  The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID. 
   * @return <code>true</code> if the report exist; <code>false</code> if the 
   *         report does not exist.
   * @throws AccessDeniedException 
   * Access was denied to the requested object.
   */
  public boolean objectExist(
                  String reportObjectAbsolutePath, 
                  String userID, 
                  String password) 
                  throws AccessDeniedException
  {
    Logger.log("CatalogService::objectExist Service BEGIN", 1);
    ServerSession sess = null;
    // This method declares only AccessDeniedException, so initSession and exists may throw no
    // other checked exception. Adding one to either of them breaks this signature and the one in
    // objectExistInSession.
    sess = this.impl.initSession(userID, password);
    // The answer comes straight from the session rather than from PublicReportServiceImpl, unlike
    // the folder, upload, download and delete operations.
    return sess.exists(reportObjectAbsolutePath);
  }

  /**
   * Check the existence of an object after validate the bip session token which is got by a prior login operation.
   * @param reportObjectAbsolutePath Valid object absolute path.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *   login method.
   * @return <code>true</code> if the report exist; <code>false</code> if the 
   *             report does not exist.
   * @throws AccessDeniedException bipSessionToken is invalid or operation denied by scurity privilege.
   */
  public boolean objectExistInSession(
                  String reportObjectAbsolutePath, 
                  String bipSessionToken)
                  throws AccessDeniedException
  {
    Logger.log("CatalogService::objectExistInSession Service BEGIN", 1);
    ServerSession sess=null;
    // Same rule as objectExist: only AccessDeniedException may escape here as a checked exception.
    sess = this.impl.validateSession(bipSessionToken);
    return sess.exists(reportObjectAbsolutePath);
  }

  /**
   * Creates a new folder in the repository.
   * @param folderAbsolutePath The absolute path to be created.
   * @param userID  The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return The <code>String</code> contains the absolute path to the created 
   *         folder.
   * @throws AccessDeniedException
   * Access was denied to the requested object.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public String createFolder(
                    String folderAbsolutePath, 
                    String userID, 
                    String password) 
                    throws AccessDeniedException,
                           InvalidParametersException,
                           OperationFailedException
  {
    Logger.log("CatalogService::createFolder Service BEGIN", 1);
    ServerSession sess = this.impl.initSession(userID,password);
    // The path returned is whatever executeCreateReportFolder returns, passed through unchanged.
    return this.impl.executeCreateReportFolder(folderAbsolutePath,sess);
  }
  
  /**
   * Create folder after validate the bip session token which is got by a prior login operation.
   * @param folderAbsolutePath Valid folder absolute path.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return String contains folder absolute path.
   * @throws AccessDeniedException <code>bipSessionToken</code> is invalid or operation denied by scurity privilege.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public String createFolderInSession(
                    String folderAbsolutePath, 
                    String bipSessionToken)
                    throws AccessDeniedException,
                           InvalidParametersException,
                           OperationFailedException
  {
    Logger.log("CatalogService::createFolderInSession Service BEGIN", 1);
    // The token must come from an earlier login. The session it yields is the one the folder is
    // created under, exactly as with a credential-based session.
    ServerSession sess = this.impl.validateSession(bipSessionToken);
    return this.impl.executeCreateReportFolder(folderAbsolutePath,sess);
  }   

  /**
   * Authenticates the user; no object is created.
   * @param userID The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return always <code>null</code>.
   * @throws AccessDeniedException
   * Access was denied.
   */
  public String createObject(
                  String objectAbsolutePathURL, 
                  String objectName, 
                  String objectType,
                  String objectDescription, 
                  byte[] objectData,
                  String accessPermission, 
                  String userID, 
                  String password) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::createObject Service BEGIN", 1);
    this.impl.initSession(userID,password);
    return null;
  }

  /**
   * Validates bipSessionToken which is got by a prior login operation; no object is created.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>null</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */ 
  public String createObjectInSession(
                  String objectAbsolutePathURL, 
                  String objectName, 
                  String objectType,
                  String objectDescription, 
                  byte[] objectData,
                  String accessPermission, 
                  String bipSessionToken) 
                  throws AccessDeniedException,
                         InvalidParametersException, 
                         OperationFailedException
  {
    Logger.log("CatalogService::createObjectInSession Service BEGIN",1);
    this.impl.validateSession(bipSessionToken);
    return null;
  }

  /**
   * Uploads an object to the location specified. The object could be a Report 
   * or a Schedule Agent.
   * @param reportObjectAbsolutePathURL The absolute path URL where the object 
   *        will be located.
   * @param objectType The type of object being imported: Report(CATALOG), or 
   *        Agent(SCHEDULE).
   * @param objectZippedData Byte array of the zipped object definition file. 
   *        An object definition file is .XDOZ or .AGENTZ format.
   * @param userID  The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return The <code>String</code> contains the absolute path URL where object
   *         is imported.
   * @throws AccessDeniedException
   * Access was denied to the requested object. Cause could be the path was 
   * pointing to a private object under a different user.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   * 
   */
  public String uploadObject(
                  String reportObjectAbsolutePathURL, 
                  String objectType,
                  byte[] objectZippedData, 
                  String userID, 
                  String password) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::uploadObject Service BEGIN", 1);
    // This method does not inspect objectType or objectZippedData. Both go to uploadReportObject
    // exactly as received, along with the path URL.
    ServerSession sess = this.impl.initSession(userID,password);
    return this.impl.uploadReportObject(reportObjectAbsolutePathURL,objectType,objectZippedData,sess);
  }

  /**
   * Upload an object after validate bip session token which is got by a prior login operation.
   * @param reportObjectAbsolutePathURL Object absolute path URL.Valid constraint must be met.
   * @param objectType Type of the object.
   * @param objectZippedData Byte array of the zipped object definition file.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return <code>String</code> having the absolute path URL of the object which is uploaded.
   * @throws AccessDeniedException
   * Browsing this object is denied by the security system.
   * @throws InvalidParametersException
   * The parameter supplied does not match the expected range after validation against 
   * the underlying schema.
   * @throws OperationFailedException 
   * The requested operation was not successfully performed.
   */
  public String uploadObjectInSession(String reportObjectAbsolutePathURL,
                                      String objectType,
                                      byte[] objectZippedData, 
                                      String bipSessionToken) 
                                      throws AccessDeniedException,
                                             InvalidParametersException,
                                             OperationFailedException
  {
    Logger.log("CatalogService::uploadObjectInSession Service BEGIN", 1);
    // Token check first. If it throws, no upload is attempted.
    ServerSession sess = this.impl.validateSession(bipSessionToken);
    return this.impl.uploadReportObject(reportObjectAbsolutePathURL,objectType,objectZippedData,sess);
  }
  

  /**
   * Downloads an object from a specified location. The object could be a Report,
   * or a Schedule Agent.
   * @param reportAbsolutePath The absolute path URL to the location of object.
   * @param userID  The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return The <code>byte[]</code> byte array of the zipped version of the 
   *         object definition file. An object definition file is .XDOZ or 
   *         .AGENTZ format.
   * @throws AccessDeniedException
   * Access was denied to the requested object. Cause could be the path was 
   * pointing to a private object under a different user.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public byte[] downloadObject(
                  String reportAbsolutePath, 
                  String userID, 
                  String password) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::downloadObject Service BEGIN", 1);
    ServerSession sess = this.impl.initSession(userID,password);
    // The byte array from executeDownloadReport is returned as is, with no unzipping or copying
    // here.
    return this.impl.executeDownloadReport(reportAbsolutePath,sess);
  }

  /**
   * Downloads an object like downloadObject, but validates bipSessionToken from a prior login
   * instead of taking a user ID and password. It returns the zipped object definition bytes that
   * executeDownloadReport produces, and declares the same three exceptions as downloadObject.
   */
  public byte[] downloadObjectInSession(String reportAbsolutePath, 
                                        String bipSessionToken) 
                                        throws AccessDeniedException,
                                               InvalidParametersException,
                                               OperationFailedException
  {
    Logger.log("CatalogService::downloadObjectInSession Service BEGIN", 1);
    // Token check first. If it throws, nothing is read from the repository.
    ServerSession sess = this.impl.validateSession(bipSessionToken);
    return this.impl.executeDownloadReport(reportAbsolutePath,sess);
  }

  /**
   * Authenticates the user; no object information is looked up.
   * @param userID The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return always <code>null</code>.
   * @throws AccessDeniedException
   * Access was denied.
   */
  public CatalogObjectInfo getObjectInfo(
                  String reportObjectAbsolutePath, 
                  String userID, 
                  String password) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::getObjectInfo Service BEGIN", 1);
    this.impl.initSession(userID,password);
    return null;
  }

  /**
   * Validates bipSessionToken which is got by a prior login operation; no object information is looked up.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>null</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public CatalogObjectInfo getObjectInfoInSession(
                  String reportObjectAbsolutePath, 
                  String bipSessionToken) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::getObjectInfoInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return null;
  }

  /**
   * Authenticates the user; no object content is read.
   * @param userID  User Id.
   * @param password  Corresponding password
   * @return always <code>null</code>.
   * @throws AccessDeniedException
   * Access was denied.
   */
  public byte[] getObject(String reportObjectAbsolutePath, 
                          String locale, 
                          String userID, 
                          String password) 
                          throws AccessDeniedException,
                                 InvalidParametersException,
                                 OperationFailedException
  {
    Logger.log("CatalogService::getObject Service BEGIN", 1);
    this.impl.initSession(userID,password);
    return null;
  }

  /**
   * Validates bipSessionToken which is got by a prior login operation; no object content is read.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>null</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public byte[] getObjectInSession(
                  String reportObjectAbsolutePath, 
                  String locale,
                  String bipSessionToken) 
                  throws AccessDeniedException,
                         InvalidParametersException,
                         OperationFailedException
  {
    Logger.log("CatalogService::getObjectInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return null;
  }

  /**
   * Authenticates the user; no object is copied.
   * @param userID  user Id
   * @param password  password for the userId
   * @return always <code>true</code>.
   * @throws AccessDeniedException
   * Access was denied.
   */
  public boolean copyObject(
                String srcOjectAbsolutePath, 
                String destObjectAbsolutePath, 
                String newName, 
                String userID, 
                String password) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::copyObject Service BEGIN", 1);
    this.impl.initSession(userID,password);
    return true;
  }

   /**
   * Validates bipSessionToken which is got by a prior login operation; no object is copied.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>true</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public boolean copyObjectInSession(
                String srcOjectAbsolutePath, 
                String destObjectAbsolutePath, 
                String newName,
                String bipSessionToken) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::copyObjectInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return true;
  }

  /**
   * Authenticates the user; no object is renamed.
   * @param userID The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return always <code>true</code>.
   * @throws AccessDeniedException
   * Access was denied.
   */
  public boolean renameObject(
                String reportObjectAbsolutePath, 
                String newName, 
                String userID, 
                String password)
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::renameObject Service BEGIN", 1);
    this.impl.initSession(userID,password);
    return true;
  }

  /**
   * Validates bipSessionToken which is got by a prior login operation; no object is renamed.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>true</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public boolean renameObjectInSession(
                String reportObjectAbsolutePath, 
                String newName, 
                String bipSessionToken)
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::renameObjectInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return true;
  }

  /**
   * Does not update any object.
   * @return always <code>true</code>.
   */
  public boolean updateObject(
                String reportOjectAbsolutePath, 
                byte[] objectData, 
                String userID, 
                String password) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::updateObject Service BEGIN", 1);
    return true;
  }
  
  /**
   * Validates bipSessionToken which is got by a prior login operation; no object is updated.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>true</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public boolean updateObjectInSession(
                String reportOjectAbsolutePath, 
                byte[] objectData, 
                String bipSessionToken) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::updateObjectInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return true;
  }

  /**
   * Deletes an object from the repository.
   * @param reportObjectAbsolutePath Absolute path of the object being deleted.
   * @param userID The user ID used to connect to the Oracle BIP Web Service.
   * @param password The password for the user ID.
   * @return <code>true</code> if the object has been deleted successfully,
   *         else.
   * @throws AccessDeniedException
   * Access was denied to the requested object. Cause could be the path was 
   * pointing to a private object under a different user.
   * @throws OperationFailedException
   * Operation performed was unsuccessful.
   * @throws InvalidParametersException
   * One of the parameter passed is invalid. Provide correct parameter and retry 
   * the operation.
   */
  public boolean deleteObject(
                String reportObjectAbsolutePath, 
                String userID, 
                String password)
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::deleteObject Service BEGIN", 1);
    ServerSession sess = this.impl.initSession(userID,password);
    // The boolean is executeDeleteReport's own result. This method adds no check of its own before
    // or after the delete.
    return this.impl.executeDeleteReport(reportObjectAbsolutePath,sess);
  }
  
  /**
   * Delete an object after validate the bip session token, which is got by a prior login operation.
   * @param reportObjectAbsolutePath Absolute path of the object being deleted.Valid constraint must be met.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return True  Successfully deleted
   * @throws AccessDeniedException
   * Browsing this object is denied by the security system.
   * @throws InvalidParametersException
   * The parameter supplied does not match the expected range after validation against 
   * the underlying schema.
   * @throws OperationFailedException 
   * The requested operation was not successfully performed.
   */
  public boolean deleteObjectInSession(
                String reportObjectAbsolutePath, 
                String bipSessionToken) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::deleteObjectInSession Service BEGIN", 1);
    // Token check first. If it throws, nothing is deleted.
    ServerSession sess = this.impl.validateSession(bipSessionToken);
    return this.impl.executeDeleteReport(reportObjectAbsolutePath,sess);
  }

  /**
   * Does not import any xliff data.
   * @return always <code>true</code>.
   */
  public boolean uploadXLIFF(
                String objectAbsolutePath, 
                byte[] xliffData,
                String locale, 
                String userID, 
                String password) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::uploadXLIFF Service BEGIN", 1);
    return true;
  }

  /**
   * Validates bip session token which is got by a prior login operation; no xliff data is imported.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>true</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public boolean uploadXLIFFInSession(
                 String objectAbsolutePath, 
                 byte[] xliffData,
                 String locale, 
                 String bipSessionToken) 
                 throws AccessDeniedException,
                        InvalidParametersException,
                        OperationFailedException
  {
    Logger.log("CatalogService::uploadXLIFFInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return true;
  }

   /**
   * Does not export any xliff data.
   * @return always <code>null</code>.
   */
  public byte[] downloadXLIFF(
                String objectAbsolutePath, 
                String userID, 
                String password) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::downloadXLIFF Service BEGIN", 1);
    return null;
  }

  /**
   * Validates bip session token which is got by a prior login operation; no xliff data is exported.
   * @param bipSessionToken Oracle BIP Internal Authentication Token got from 
   *  login method.
   * @return always <code>null</code>.
   * @throws AccessDeniedException bipSessionToken is invalid.
   */
  public byte[] downloadXLIFFInSession(
                String objectAbsolutePath, 
                String bipSessionToken) 
                throws AccessDeniedException,
                       InvalidParametersException,
                       OperationFailedException
  {
    Logger.log("CatalogService::downloadXLIFFInSession Service BEGIN", 1);
    this.impl.validateSession(bipSessionToken);
    return null;
  }

}
