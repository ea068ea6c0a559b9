/*
 * Declares the SOAP contract for a catalog of stored objects and folders. It covers creating,
 * uploading, downloading, reading, updating, renaming, copying, deleting and checking objects,
 * creating and listing folders, and moving XLIFF data per locale. Every operation comes in a pair:
 * one form takes userID and password, and the form ending in InSession takes a bipSessionToken in
 * their place, with the other arguments, return type and declared faults kept the same. JAX-WS
 * annotations bind each method to a request wrapper element and a response wrapper element, each
 * backed by a named JAXB class. Each call carries its own credentials or token, so the interface
 * holds no state between calls.
 */
package oracle.xdo.servlet.webservices.catalog;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name attribute sets the port type name, and targetNamespace sets the namespace of the
 * contract. Every result, wrapper and parameter annotation below states the same namespace
 * explicitly instead of inheriting it. A change of namespace therefore has to be repeated on every
 * annotation in the file, or the elements will be bound under the old one.
 */
@WebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2",  name = "CatalogService" )
public interface CatalogService {


    /**
     * Sends a path, an objectType string and a byte array under the element objectZippedData, and
     * returns the String found in uploadObjectReturn. The path element is named
     * reportObjectAbsolutePathURL, not the objectAbsolutePath used by most operations, so that
     * exact name must be kept for the request to bind. JAXB maps byte[] to xs:base64Binary by
     * default, so every 3 bytes travel as 4 characters: a 3,000-byte payload becomes 4,000
     * characters.
     */
    @WebMethod
    @WebResult(name = "uploadObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadObject")
    @ResponseWrapper(localName = "uploadObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadObjectResponse")
    public String uploadObject(
        @WebParam(name = "reportObjectAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportObjectAbsolutePathURL,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectType,
        @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectZippedData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Unlike uploadObject, the target here is split into folderAbsolutePathURL and objectName, and
     * an objectDescription is added. The data element is objectData rather than objectZippedData.
     * In wrapped style the runtime copies the seven arguments into the CreateObject bean named in
     * the request wrapper. Adding, removing or renaming a parameter therefore has to be matched by
     * a property of that class, or marshalling fails.
     */
    @WebMethod
    @WebResult(name = "createObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateObject")
    @ResponseWrapper(localName = "createObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateObjectResponse")
    public String createObject(
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePathURL,
        @WebParam(name = "objectName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectName,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectType,
        @WebParam(name = "objectDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectDescription,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Returns a CatalogContents instance read from the getFolderContentsInSessionReturn element.
     * It is the token form of getFolderContents: folderAbsolutePath keeps the same element name,
     * and only the credential pair is replaced. A caller can switch between the two forms by
     * changing only the trailing arguments.
     */
    @WebMethod
    @WebResult(name = "getFolderContentsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getFolderContentsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetFolderContentsInSession")
    @ResponseWrapper(localName = "getFolderContentsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetFolderContentsInSessionResponse")
    public CatalogContents getFolderContentsInSession(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Takes nothing but the bipSessionToken and returns a String; no path or other input is sent.
     * Only AccessDeniedException_Exception is declared. The compiler therefore makes callers
     * handle just that one checked fault, where most operations here declare three.
     */
    @WebMethod
    @WebResult(name = "getMobileAppStorePathInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppStorePathInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetMobileAppStorePathInSession")
    @ResponseWrapper(localName = "getMobileAppStorePathInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetMobileAppStorePathInSessionResponse")
    public String getMobileAppStorePathInSession(
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws AccessDeniedException_Exception
    ;

    /**
     * Has the same six leading inputs as createObject, in the same order. The userID and password
     * pair is replaced by a single bipSessionToken as the last argument. The result is again a
     * String read from its own return element, createObjectInSessionReturn, rather than a boolean.
     */
    @WebMethod
    @WebResult(name = "createObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateObjectInSession")
    @ResponseWrapper(localName = "createObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateObjectInSessionResponse")
    public String createObjectInSession(
        @WebParam(name = "folderAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePathURL,
        @WebParam(name = "objectName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectName,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectType,
        @WebParam(name = "objectDescription", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectDescription,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Returns the stored content of the object at objectAbsolutePath as a byte array, carried as
     * base64 in the response like the other binary results. downloadObject has the same shape but
     * sends its path under the element reportAbsolutePath and uses its own wrapper classes. The
     * two are not interchangeable at the wire level even though their Java signatures match.
     */
    @WebMethod
    @WebResult(name = "getObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObject")
    @ResponseWrapper(localName = "getObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectResponse")
    public byte[] getObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Sends new objectData for the object named by objectAbsolutePath, with no type or
     * description, and returns a boolean read from updateObjectInSessionReturn. Failures that the
     * service reports as faults reach the caller as one of the three declared checked exceptions,
     * not through the boolean result.
     */
    @WebMethod
    @WebResult(name = "updateObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UpdateObjectInSession")
    @ResponseWrapper(localName = "updateObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UpdateObjectInSessionResponse")
    public boolean updateObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * The locale travels as a plain String rather than a java.util.Locale. Nothing in this
     * contract checks or normalises its format before it is sent. Here the locale comes directly
     * after the path, whereas the upload forms place it after the data. Positional calls must
     * follow each signature as written.
     */
    @WebMethod
    @WebResult(name = "downloadXLIFFReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadXLIFF", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadXLIFF")
    @ResponseWrapper(localName = "downloadXLIFFResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadXLIFFResponse")
    public byte[] downloadXLIFF(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * The path element here is reportAbsolutePath, not objectAbsolutePath. Renaming the Java
     * parameter has no effect on the wire, but changing the WebParam name would change the element
     * the service receives. The result is a byte array read from downloadObjectReturn.
     */
    @WebMethod
    @WebResult(name = "downloadObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadObject")
    @ResponseWrapper(localName = "downloadObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadObjectResponse")
    public byte[] downloadObject(
        @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Token form of downloadObject. It keeps the reportAbsolutePath element name and the byte
     * array result, and only the credential pair is replaced by bipSessionToken.
     */
    @WebMethod
    @WebResult(name = "downloadObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadObjectInSession")
    @ResponseWrapper(localName = "downloadObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadObjectInSessionResponse")
    public byte[] downloadObjectInSession(
        @WebParam(name = "reportAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * The argument order is path, xliffData, locale, then token. The locale follows the data,
     * unlike downloadXLIFFInSession, where it follows the path. Swapping two adjacent String
     * arguments still compiles, so a misordered call is only caught by the service. The result is
     * a boolean.
     */
    @WebMethod
    @WebResult(name = "uploadXLIFFInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadXLIFFInSession")
    @ResponseWrapper(localName = "uploadXLIFFInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadXLIFFInSessionResponse")
    public boolean uploadXLIFFInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Returns a CatalogObjectInfo read from getObjectInfoInSessionReturn, rather than the raw
     * bytes that getObjectInSession returns for the same path and token. Callers needing both must
     * make two separate calls.
     */
    @WebMethod
    @WebResult(name = "getObjectInfoInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInfoInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInfoInSession")
    @ResponseWrapper(localName = "getObjectInfoInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInfoInSessionResponse")
    public CatalogObjectInfo getObjectInfoInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Token form of getObject. It sends objectAbsolutePath and bipSessionToken and receives the
     * object content as a byte array through the GetObjectInSessionResponse wrapper.
     */
    @WebMethod
    @WebResult(name = "getObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInSession")
    @ResponseWrapper(localName = "getObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInSessionResponse")
    public byte[] getObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * The new name is sent in its own newName element, separate from the current
     * objectAbsolutePath. It is a name rather than a second full path, matching the newName
     * element used by the copy operations. The outcome is reported as a boolean.
     */
    @WebMethod
    @WebResult(name = "renameObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "renameObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.RenameObject")
    @ResponseWrapper(localName = "renameObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.RenameObjectResponse")
    public boolean renameObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newName,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Takes only userID and password and returns a String from getMobileAppStorePathReturn. Like
     * its token form, it declares only AccessDeniedException_Exception. Callers compiled against
     * this interface therefore need no handler for the other two checked faults here.
     */
    @WebMethod
    @WebResult(name = "getMobileAppStorePathReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppStorePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetMobileAppStorePath")
    @ResponseWrapper(localName = "getMobileAppStorePathResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetMobileAppStorePathResponse")
    public String getMobileAppStorePath(
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws AccessDeniedException_Exception
    ;

    /**
     * Has five inputs: path, xliffData as base64, locale, userID and password. Apart from the
     * credentials it matches uploadXLIFFInSession, so that ordering rule applies here too. It
     * returns a boolean from uploadXLIFFReturn.
     */
    @WebMethod
    @WebResult(name = "uploadXLIFFReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFF", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadXLIFF")
    @ResponseWrapper(localName = "uploadXLIFFResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadXLIFFResponse")
    public boolean uploadXLIFF(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "xliffData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] xliffData,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Sends only the path and token, with no data, and returns a boolean from
     * deleteObjectInSessionReturn. Faults reported by the service arrive as the three declared
     * exceptions.
     */
    @WebMethod
    @WebResult(name = "deleteObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DeleteObjectInSession")
    @ResponseWrapper(localName = "deleteObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DeleteObjectInSessionResponse")
    public boolean deleteObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of updateObjectInSession, with the same path and objectData elements. The
     * last two arguments are userID and password rather than a token. The result is a boolean from
     * updateObjectReturn.
     */
    @WebMethod
    @WebResult(name = "updateObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UpdateObject")
    @ResponseWrapper(localName = "updateObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UpdateObjectResponse")
    public boolean updateObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "objectData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectData,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Takes the whole folder path as one element, not a parent folder plus a name as createObject
     * does, and returns a String rather than a boolean. The result is read from
     * createFolderInSessionReturn.
     */
    @WebMethod
    @WebResult(name = "createFolderInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createFolderInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateFolderInSession")
    @ResponseWrapper(localName = "createFolderInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateFolderInSessionResponse")
    public String createFolderInSession(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * The path is sent under reportObjectAbsolutePath, the same element name as the upload
     * operations without the URL suffix. The boolean result comes from objectExistReturn. Only
     * AccessDeniedException_Exception is declared, as for the mobile store path operations.
     */
    @WebMethod
    @WebResult(name = "objectExistReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "objectExist", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.ObjectExist")
    @ResponseWrapper(localName = "objectExistResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.ObjectExistResponse")
    public boolean objectExist(
        @WebParam(name = "reportObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportObjectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws AccessDeniedException_Exception
    ;

    /**
     * Token form of downloadXLIFF. The argument order is path, locale, token, and the XLIFF
     * content comes back as a byte array read from downloadXLIFFInSessionReturn.
     */
    @WebMethod
    @WebResult(name = "downloadXLIFFInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadXLIFFInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadXLIFFInSession")
    @ResponseWrapper(localName = "downloadXLIFFInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DownloadXLIFFInSessionResponse")
    public byte[] downloadXLIFFInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "locale", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String locale,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Token form of objectExist. It keeps the reportObjectAbsolutePath element name, returns a
     * boolean and declares only the access-denied fault.
     */
    @WebMethod
    @WebResult(name = "objectExistInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "objectExistInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.ObjectExistInSession")
    @ResponseWrapper(localName = "objectExistInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.ObjectExistInSessionResponse")
    public boolean objectExistInSession(
        @WebParam(name = "reportObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportObjectAbsolutePath,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws AccessDeniedException_Exception
    ;

    /**
     * The destination is given as a folder path plus a separate newName, not as one full target
     * path. A caller building the target therefore splits it into those two parts. All three path
     * and name inputs are plain Strings, so their order is checked only by position.
     */
    @WebMethod
    @WebResult(name = "copyObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "copyObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CopyObjectInSession")
    @ResponseWrapper(localName = "copyObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CopyObjectInSessionResponse")
    public boolean copyObjectInSession(
        @WebParam(name = "srcObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String srcObjectAbsolutePath,
        @WebParam(name = "destFolderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String destFolderAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newName,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Token form of renameObject. It sends objectAbsolutePath, newName and bipSessionToken in that
     * order and reads the boolean from renameObjectInSessionReturn.
     */
    @WebMethod
    @WebResult(name = "renameObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "renameObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.RenameObjectInSession")
    @ResponseWrapper(localName = "renameObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.RenameObjectInSessionResponse")
    public boolean renameObjectInSession(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newName,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of copyObjectInSession, with the same source, destination folder and newName
     * elements. It ends with userID and password and returns a boolean from copyObjectReturn.
     */
    @WebMethod
    @WebResult(name = "copyObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "copyObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CopyObject")
    @ResponseWrapper(localName = "copyObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CopyObjectResponse")
    public boolean copyObject(
        @WebParam(name = "srcObjectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String srcObjectAbsolutePath,
        @WebParam(name = "destFolderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String destFolderAbsolutePath,
        @WebParam(name = "newName", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String newName,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of createFolderInSession. It sends the full folderAbsolutePath with userID
     * and password and returns a String from createFolderReturn.
     */
    @WebMethod
    @WebResult(name = "createFolderReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createFolder", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateFolder")
    @ResponseWrapper(localName = "createFolderResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.CreateFolderResponse")
    public String createFolder(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Token form of uploadObject. It keeps the reportObjectAbsolutePathURL and objectZippedData
     * element names and the String result, and only the credentials are replaced by
     * bipSessionToken.
     */
    @WebMethod
    @WebResult(name = "uploadObjectInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadObjectInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadObjectInSession")
    @ResponseWrapper(localName = "uploadObjectInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.UploadObjectInSessionResponse")
    public String uploadObjectInSession(
        @WebParam(name = "reportObjectAbsolutePathURL", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String reportObjectAbsolutePathURL,
        @WebParam(name = "objectType", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectType,
        @WebParam(name = "objectZippedData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        byte[] objectZippedData,
        @WebParam(name = "bipSessionToken", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String bipSessionToken)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of getFolderContentsInSession. It returns a CatalogContents instance
     * unmarshalled from getFolderContentsReturn through the GetFolderContentsResponse wrapper
     * class.
     */
    @WebMethod
    @WebResult(name = "getFolderContentsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getFolderContents", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetFolderContents")
    @ResponseWrapper(localName = "getFolderContentsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetFolderContentsResponse")
    public CatalogContents getFolderContents(
        @WebParam(name = "folderAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String folderAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of deleteObjectInSession. It sends objectAbsolutePath with userID and
     * password and reads a boolean from deleteObjectReturn.
     */
    @WebMethod
    @WebResult(name = "deleteObjectReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "deleteObject", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DeleteObject")
    @ResponseWrapper(localName = "deleteObjectResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.DeleteObjectResponse")
    public boolean deleteObject(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;

    /**
     * Credential form of getObjectInfoInSession. It returns a CatalogObjectInfo for
     * objectAbsolutePath and declares the same three checked faults as the other path-based
     * operations.
     */
    @WebMethod
    @WebResult(name = "getObjectInfoReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getObjectInfo", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInfo")
    @ResponseWrapper(localName = "getObjectInfoResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.catalog.GetObjectInfoResponse")
    public CatalogObjectInfo getObjectInfo(
        @WebParam(name = "objectAbsolutePath", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String objectAbsolutePath,
        @WebParam(name = "userID", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String userID,
        @WebParam(name = "password", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
        String password)
        throws OperationFailedException_Exception, AccessDeniedException_Exception, InvalidParametersException_Exception
    ;
}
