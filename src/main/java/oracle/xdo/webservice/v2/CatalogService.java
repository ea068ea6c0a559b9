package oracle.xdo.webservice.v2;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerSession;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSUtil;

/**
 * The Oracle BI Publisher Report Catalog Service provides access to reports and folders, and creates
 * and modifies them. The operations or methods defined in this class are used to manage the reports and folders.
 * 
 */
public class CatalogService {
  /**
   * Set only in the constructor and shared by every call on this service.
   */
  private PublicReportServiceImpl impl = null;
  private WSUtil                  util = new WSUtil();

  /**
   * Each CatalogService builds its own PublicReportServiceImpl, and every operation below goes
   * through this one instance.
   */
  public CatalogService() {
    impl = new PublicReportServiceImpl();
  }


  /**
   * Returns the contents of the folders of a single repository object.
   * 
   * @param folderAbsolutePath
   * @param userID
   * @param password
   * @return CatalogContents
   */

  public CatalogContents getFolderContents(String folderAbsolutePath, String userID, String password)
    throws AccessDeniedException, OperationFailedException, InvalidParametersException {

    // Logs at level 1 on entry only. No matching end entry is logged.
    Logger.log("CatalogService::getFolderContents Service BEGIN", 1);
    // Credential variants all follow one order: open a session with initSession, do the work, call
    // clearSession, and only then return. The result is held in a local so the session is cleared
    // after the work has finished, not before. Any exception from initSession ends the method
    // before the catalog is read or changed.
    ServerSession sess = impl.initSession(userID, password);
    // generateListOfItems takes the session first and the path second. executeCreateReportFolder
    // and executeDeleteReport take them the other way round.
    CatalogContents contents = impl.generateListOfItems(sess, folderAbsolutePath);
    impl.clearSession(sess);
    return contents;
  }
  
  /**
   * Returns the contents of the folders of a single repository object.
   * 
   * @param folderAbsolutePath
   * @param bipSessionToken
   * @return CatalogContents
   */

  public CatalogContents getFolderContentsInSession(String folderAbsolutePath,
                                                    String bipSessionToken)
    throws AccessDeniedException, OperationFailedException, InvalidParametersException {

    Logger.log("CatalogService::getFolderContentsInSession Service BEGIN", 1);
    // Token variants reuse the session named by bipSessionToken and never call clearSession. The
    // session outlives this call, so the token can be used again.
    ServerSession sess = impl.validateSession(bipSessionToken);
    return impl.generateListOfItems(sess, folderAbsolutePath);
  }


  /**
   * Determines if the specified repository object exists
   * 
   * @param reportObjectAbsolutePath
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean objectExist(String reportObjectAbsolutePath, String userID,
                             String password) throws AccessDeniedException {

    Logger.log("CatalogService::objectExist Service BEGIN", 1);
    ServerSession sess = null;
    sess = impl.initSession(userID, password);
    // The check runs through sess rather than impl. The boolean is read before the session is
    // cleared.
    boolean bStatus = sess.exists(reportObjectAbsolutePath);
    impl.clearSession(sess);
    return bStatus;
  }
  
  /**
   * Determines if the specified repository object exists.
   * 
   * @param reportObjectAbsolutePath
   * @param bipSessionToken
   * @return boolean
   */

  public boolean objectExistInSession(String reportObjectAbsolutePath,
                                      String bipSessionToken) throws AccessDeniedException {

    Logger.log("CatalogService::objectExistInSession Service BEGIN", 1);
    ServerSession sess = null;
    sess = impl.validateSession(bipSessionToken);

    // Returns straight from the token's session, which stays open afterward.
    return sess.exists(reportObjectAbsolutePath);
  }


  /**
   * Creates a subfolder in the specified folder
   * 
   * @param folderAbsolutePath
   * @param userID
   * @param password
   * @return String
   */
  public String createFolder(String folderAbsolutePath, String userID,
                             String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::createFolder Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // The path string returned by impl is passed back unchanged.
    String folderPath = impl.executeCreateReportFolder(folderAbsolutePath, sess);
    impl.clearSession(sess);
    return folderPath;
  }
  
  /**
   * Creates a subfolder in the specified folder.
   * 
   * @param folderAbsolutePath
   * @param bipSessionToken
   * @return String
   */

  public String createFolderInSession(String folderAbsolutePath,
                                      String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::createFolderInSession Service BEGIN", 1);
    // The session comes from the token and stays open after the folder is created.
    ServerSession sess = impl.validateSession(bipSessionToken);
    return impl.executeCreateReportFolder(folderAbsolutePath, sess);
  }




  /**
   * Creates a folder or an object
   * 
   * @param folderAbsolutePathURL
   * @param objectName
   * @param objectType
   * @param objectDescription
   * @param objectData
   * @param userID
   * @param password
   * @return String
   */
  public String createObject(String folderAbsolutePathURL, String objectName,
                             String objectType, String objectDescription,
                             byte[] objectData, String userID,
                             String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::createObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // executeCreateObject receives no session. sess is kept only so it can be cleared once the
    // object is created.
    String objectPath =
      impl.executeCreateObject(folderAbsolutePathURL, objectName, objectType,
                               objectDescription, objectData);
    impl.clearSession(sess);
    return objectPath;
  }
  
  
  /**
   * Creates a folder or an object.
   * 
   * @param folderAbsolutePathURL
   * @param objectName
   * @param objectType
   * @param objectDescription
   * @param objectData
   * @param bipSessionToken
   * @return String
   */

  public String createObjectInSession(String folderAbsolutePathURL,
                                      String objectName, String objectType,
                                      String objectDescription,
                                     byte[] objectData, String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::createObjectInSession Service BEGIN", 1);
    // The returned session is not used, since executeCreateObject takes none. Any exception from
    // validateSession stops the create.
    impl.validateSession(bipSessionToken);
    return impl.executeCreateObject(folderAbsolutePathURL, objectName,
                                    objectType, objectDescription,
                                    objectData);
  }


  /**
   * Uploads a repository object
   * 
   * @param reportObjectAbsolutePathURL
   * @param objectType
   * @param objectZippedData
   * @param userID
   * @param password
   * @return String
   */
  public String uploadObject(String reportObjectAbsolutePathURL,
                             String objectType, byte[] objectZippedData,
                             String userID,
                             String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::uploadObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // Unlike executeCreateObject, uploadReportObject receives the session. objectZippedData is
    // passed on as is, and nothing here unpacks or checks it.
    String objectAbsPath =
      impl.uploadReportObject(reportObjectAbsolutePathURL, objectType,
                              objectZippedData, sess);
    impl.clearSession(sess);
    return objectAbsPath;
  }
  
  /**
   * Uploads a repository object.
   * 
   * @param reportObjectAbsolutePathURL
   * @param objectType
   * @param objectZippedData
   * @param bipSessionToken
   * @return String
   */

  public String uploadObjectInSession(String reportObjectAbsolutePathURL,
                                      String objectType,
                                      byte[] objectZippedData,
                                      String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::uploadObjectInSession Service BEGIN", 1);
    ServerSession sess = impl.validateSession(bipSessionToken);
    return impl.uploadReportObject(reportObjectAbsolutePathURL, objectType,
                                   objectZippedData, sess);
  }


  /**
   * Returns as a zip file the report and all related objects, for example,
   * layout templates and data models
   * 
   * @param reportAbsolutePath
   * @param userID
   * @param password
   * @return byte[]
   */
  public byte[] downloadObject(String reportAbsolutePath, String userID,
                               String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::downloadObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // The returned bytes are passed back unchanged and held in memory until returned.
    byte[] bytes = impl.executeDownloadReport(reportAbsolutePath, sess);
    impl.clearSession(sess);
    return bytes;
  }
  
  /**
   * Returns as a zip file the report and all related objects, for example,
   * layout templates and data models.
   * 
   * @param reportAbsolutePath
   * @param bipSessionToken
   * @return byte[]
   */

  public byte[] downloadObjectInSession(String reportAbsolutePath,
                                        String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::downloadObjectInSession Service BEGIN", 1);
    // The download runs in the token's session, which is left open for later calls.
    ServerSession sess = impl.validateSession(bipSessionToken);
    return impl.executeDownloadReport(reportAbsolutePath, sess);
  }


  /**
   * Returns the properties for a catalog object, including its absolute path,
   * name, description, available locales, and so on.
   * 
   * @param objectAbsolutePath
   * @param userID
   * @param password
   * @return CatalogObjectInfo
   */
  public CatalogObjectInfo
  getObjectInfo(String objectAbsolutePath, String userID,
                String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::getObjectInfo Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // generateObjectInfo takes only the path. The session opened above is not passed to it.
    CatalogObjectInfo obj = impl.generateObjectInfo(objectAbsolutePath);
    impl.clearSession(sess);
    return obj;
  }
  
  
  /**
   * Returns the properties for a catalog object, including its absolute path,
   * name, description, available locales, and so on.
   * 
   * @param objectAbsolutePath
   * @param bipSessionToken
   * @return CatalogObjectInfo
   */

  public CatalogObjectInfo getObjectInfoInSession(String objectAbsolutePath,
                                                  String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::getObjectInfoInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    return impl.generateObjectInfo(objectAbsolutePath);
  }


  /**
   * Returns the object xmdz data of the specified repository object.
   * 
   * @param objectAbsolutePath
   * @param userID
   * @param password
   * @return byte[]
   */
  public byte[] getObject(String objectAbsolutePath, String userID,
                          String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::getObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // generateObject takes only the path, as do copyObject, renameObject, updateObject,
    // uploadXLIFF and downloadXLIFF below. For these the session is only opened and cleared around
    // the call.
    byte[] bytes = impl.generateObject(objectAbsolutePath);
    impl.clearSession(sess);
    return bytes;
  }
  
  /**
   * Returns the object xmdz data of the specified repository object.
   * 
   * @param objectAbsolutePath
   * @param bipSessionToken
   * @return byte[]
   */

  public byte[] getObjectInSession(String objectAbsolutePath,
                                   String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::getObjectInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    // As in getObject, only the path goes to impl, and the result of validateSession is not used.
    return impl.generateObject(objectAbsolutePath);
  }


  /**
   * Copies a catalog object or folder from one folder to another folder.
   * 
   * @param srcObjectAbsolutePath
   * @param destFolderAbsolutePath
   * @param newName
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean copyObject(String srcObjectAbsolutePath,
                            String destFolderAbsolutePath, String newName,
                            String userID,
                            String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::copyObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // The status from impl.copyObject is returned unchanged. This method adds no check of its own.
    boolean bStatus =
      impl.copyObject(srcObjectAbsolutePath, destFolderAbsolutePath, newName);
    impl.clearSession(sess);
    return bStatus;
  }
  
  
  /**
   * Copies a catalog object or folder from one folder to another folder.
   * 
   * @param srcObjectAbsolutePath
   * @param destFolderAbsolutePath
   * @param newName
   * @param bipSessionToken
   * @return boolean
   */
  public boolean
  copyObjectInSession(String srcObjectAbsolutePath,
                      String destFolderAbsolutePath, String newName,
                      String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::copyObjectInSession Service BEGIN", 1);
    // Any exception from validateSession stops the copy before it starts.
    impl.validateSession(bipSessionToken);
    return impl.copyObject(srcObjectAbsolutePath, destFolderAbsolutePath,
                           newName);
  }


  /**
   * Renames a repository object.
   * 
   * @param objectAbsolutePath
   * @param newName
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean renameObject(String objectAbsolutePath, String newName,
                              String userID,
                              String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::renameObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    boolean bStatus = impl.renameObject(objectAbsolutePath, newName);
    impl.clearSession(sess);
    return bStatus;
  }
  
  /**
   * Renames a repository object.
   * 
   * @param objectAbsolutePath
   * @param newName
   * @param bipSessionToken
   * @return boolean
   */

  public boolean renameObjectInSession(String objectAbsolutePath,
                                       String newName,
                                       String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::renameObjectInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    return impl.renameObject(objectAbsolutePath, newName);
  }


  /**
   * Updates the definition of a repository object.
   * 
   * @param objectAbsolutePath
   * @param objectData
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean
  updateObject(String objectAbsolutePath, byte[] objectData, String userID,
               String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::updateObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // objectData is handed to impl unchanged. Nothing here checks it for null or size.
    boolean bStatus = impl.updateObject(objectAbsolutePath, objectData);
    impl.clearSession(sess);
    return bStatus;
  }
  
  /**
   * Updates the definition of a repository object.
   * 
   * @param objectAbsolutePath
   * @param objectData
   * @param bipSessionToken
   * @return boolean
   */

  public boolean updateObjectInSession(String objectAbsolutePath,
                                       byte[] objectData,
                                       String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::updateObjectInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    return impl.updateObject(objectAbsolutePath, objectData);

  }


  
  /**
   * Deletes a repository object or folder.
   * 
   * @param objectAbsolutePath
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean deleteObject(String objectAbsolutePath, String userID,
                              String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::deleteObject Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // executeDeleteReport receives the session, with the path before it.
    boolean bStatus = impl.executeDeleteReport(objectAbsolutePath, sess);
    impl.clearSession(sess);
    return bStatus;
  }
  
  
  /**
   * Deletes a repository object or folder.
   * 
   * @param objectAbsolutePath
   * @param bipSessionToken
   * @return boolean
   */

  public boolean deleteObjectInSession(String objectAbsolutePath,
                                       String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::deleteObjectInSession Service BEGIN", 1);
    ServerSession sess = impl.validateSession(bipSessionToken);
    // Deletes within the token's session. clearSession is not called.
    return impl.executeDeleteReport(objectAbsolutePath, sess);
  }


  /**
   * Uploads translation data (XLIFF) for a specified locale, to be used to translate the catalog object.
   * 
   * @param objectAbsolutePath
   * @param xliffData
   * @param locale
   * @param userID
   * @param password
   * @return boolean
   */
  public boolean uploadXLIFF(String objectAbsolutePath, byte[] xliffData,
                             String locale, String userID,
                             String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::uploadXLIFF Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    // locale is passed through as given. No default is chosen here when it is null or empty.
    boolean bStatus = impl.uploadXLIFF(objectAbsolutePath, xliffData, locale);
    impl.clearSession(sess);
    return bStatus;
  }
  
  
  /**
   * Uploads translation data (XLIFF) for a specified locale, to be used to translate the catalog object.
   * 
   * @param objectAbsolutePath
   * @param xliffData
   * @param locale
   * @param bipSessionToken
   * @return boolean
   */

  public boolean uploadXLIFFInSession(String objectAbsolutePath,
                                      byte[] xliffData, String locale,
                                      String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::uploadXLIFFInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    return impl.uploadXLIFF(objectAbsolutePath, xliffData, locale);

  }


  /**
   * Downloads translation data (XLIFF) for a specified locale
   * 
   * @param objectAbsolutePath
   * @param locale
   * @param userID
   * @param password
   * @return byte[]
   */
  public byte[] downloadXLIFF(String objectAbsolutePath, String locale,
                              String userID,
                              String password) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::downloadXLIFF Service BEGIN", 1);
    ServerSession sess = impl.initSession(userID, password);
    byte[] bytes = impl.downloadXLIFF(objectAbsolutePath, locale);
    impl.clearSession(sess);
    return bytes;
  }
  
  
  /**
   * Downloads translation data (XLIFF) for a specified locale
   * 
   * @param objectAbsolutePath
   * @param locale
   * @param bipSessionToken
   * @return byte[]
   */

  public byte[] downloadXLIFFInSession(String objectAbsolutePath,
                                       String locale,
                                       String bipSessionToken) throws AccessDeniedException,
    InvalidParametersException, OperationFailedException {

    Logger.log("CatalogService::downloadXLIFFInSession Service BEGIN", 1);
    impl.validateSession(bipSessionToken);
    return impl.downloadXLIFF(objectAbsolutePath, locale);
  }


/**
   * Returns the path to the shared folder containing the mobile applications that have been uploaded through the User Interface.
   * 
   * @param userID
   * @param password
   * @return String
   */
  public String getMobileAppStorePath(String userID, String password) throws 
  AccessDeniedException {
      Logger.log("CatalogService::getMobileAppStorePath Service Begin", 1);
      
      // The session from initSession is cleared once the path has been read. Any exception from it stops
      // the method before the path is read.
      ServerSession sess = impl.initSession(userID, password);
      
      // The path is read from a global property, not from the session. Every caller who gets past
      // the session step receives the same value.
      String path = GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
      impl.clearSession(sess);
      return path;
  }
  
  
/**
   * Returns the path to the shared folder containing the mobile applications that have been uploaded through the User Interface.
   * 
   * @param bipSessionToken
   * @return String
   */
  public String getMobileAppStorePathInSession(String bipSessionToken) throws AccessDeniedException {
      Logger.log("CatalogService::getMobileAppStorePathInSession Service Begin", 1);
      
      impl.validateSession(bipSessionToken);
      
      // Reads the same global property as getMobileAppStorePath. Only the way the caller is
      // checked differs.
      return GlobalContext.getProperty("APPS_LIBRARY_FOLDER_LOCAL");
  }
  
}
