/*
 * Declares the SOAP contract of a report web service through JAX-WS annotations: each abstract
 * method is one operation, and its annotations fix the XML element names, the shared target
 * namespace, and the request and response wrapper bean classes that carry its arguments and
 * result. Every operation comes in a pair. One form takes userID and password. The other has an
 * InSession suffix and takes bipSessionToken in their place, with otherwise matching path,
 * template, locale and data elements. Errors are declared as checked fault exceptions: the four
 * chunk upload and download operations declare two, and every other operation declares three.
 */
package oracle.xdo.servlet.webservices.report;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "ReportService")
public interface ReportService {

    /**
     * This is the token form of runDataModel. The RunDataModelInSession wrapper carries a
     * reportRequest element and a bipSessionToken element, and the answer comes back in
     * runDataModelInSessionReturn. Its ReportResponse type is the same one returned by runReport
     * and runReportInSession, so a change to that class alters the payload of all four run
     * operations. All three checked faults are declared, and a JAX-WS client must catch or
     * propagate each of them.
     */
    @WebResult(name = "runDataModelInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runDataModelInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunDataModelInSession")
    @WebMethod
    @ResponseWrapper(localName = "runDataModelInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunDataModelInSessionResponse")
    public ReportResponse runDataModelInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This takes the same ReportRequest as runReport, plus userID and password as separate body
     * elements, so credentials travel with each call rather than in a session. Its annotations are
     * listed in a different order from most methods, which changes nothing at runtime. JAX-WS
     * resolves the wrapper classes RunDataModel and RunDataModelResponse by the fully qualified
     * names in these strings, so moving or renaming those beans also means editing the strings.
     */
    @RequestWrapper(localName = "runDataModel", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunDataModel")
    @WebMethod
    @ResponseWrapper(localName = "runDataModelResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunDataModelResponse")
    @WebResult(name = "runDataModelReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    public ReportResponse runDataModel(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a byte[], which JAXB carries as base64 binary, keyed by reportAbsolutePath and
     * a locale string. Locale is a plain String here and everywhere in this contract, so its
     * accepted format is set by the implementation rather than by any type or enumeration shown.
     * The credential pair follows locale, matching the placement used by the other credential
     * operations that take a locale.
     */
    @WebResult(name = "getXDOSchemaReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getXDOSchema", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetXDOSchema")
    @WebMethod
    @ResponseWrapper(localName = "getXDOSchemaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetXDOSchemaResponse")
    public byte[] getXDOSchema(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This sends translation content as bytes in xliffData, together with layoutFileName and
     * locale, for the report at reportAbsolutePath. The boolean result and the three faults are
     * the only outcomes the contract declares, and it gives no meaning to false, so callers have
     * to handle both a false result and an exception. uploadXLIFFForReport has exactly the same
     * parameter list and differs only in operation name and wrapper beans.
     */
    @RequestWrapper(localName = "updateXLIFFForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateXLIFFForReport")
    @WebMethod
    @ResponseWrapper(localName = "updateXLIFFForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateXLIFFForReportResponse")
    @WebResult(name = "updateXLIFFForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    public boolean updateXLIFFForReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "xliffData")
        byte[] xliffData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "layoutFileName")
        String layoutFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * Unlike most lookups, which take only a path, this takes a whole ReportRequest, the same
     * input type used by runReport. The result is the ParamNameValues type, whereas
     * getTemplateParameters returns a bare List of ParamNameValue. Code that handles both kinds of
     * parameter lookup therefore works with two different shapes. The session twin
     * getReportParametersInSession returns the same ParamNameValues type.
     */
    @WebResult(name = "getReportParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportParameters")
    @WebMethod
    @ResponseWrapper(localName = "getReportParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportParametersResponse")
    public ParamNameValues getReportParameters(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This sends a template as templateData bytes, described by templateName, templateType and
     * locale, for the report at reportAbsolutePath. templateType is a free String with no
     * enumeration in this contract, so the set of accepted values is not fixed here.
     * uploadTemplateForReportInSession takes the same first five elements and replaces the
     * trailing userID and password with bipSessionToken.
     */
    @WebResult(name = "uploadTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadTemplateForReport")
    @WebMethod
    @ResponseWrapper(localName = "uploadTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadTemplateForReportResponse")
    public boolean uploadTemplateForReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateName")
        String templateName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateType")
        String templateType,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of chunked upload. Each call passes a fileID string and declares both
     * a byte[] reportDataChunk and a String reportRawDataChunk, so one request can carry content
     * in either or both forms; which one is read is decided by the implementation. It returns a
     * String whose meaning the contract does not state. It omits
     * InvalidParametersException_Exception, so a client cannot catch an invalid-parameters fault
     * from it as a checked exception.
     */
    @WebResult(name = "uploadReportDataChunkInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadReportDataChunkInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadReportDataChunkInSession")
    @WebMethod
    @ResponseWrapper(localName = "uploadReportDataChunkInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadReportDataChunkInSessionResponse")
    public String uploadReportDataChunkInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fileID")
        String fileID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportDataChunk")
        byte[] reportDataChunk,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRawDataChunk")
        String reportRawDataChunk,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a List of String for one template of a report, selected by templateID. Note
     * that the getters use a templateID element, the upload and update operations use
     * templateName, and the removal operations use templateFileName. These are distinct XML
     * elements, and the contract does not state that they hold the same kind of value.
     */
    @WebResult(name = "getTemplateAvailableXLIFFsReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableXLIFFs", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableXLIFFs")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateAvailableXLIFFsResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableXLIFFsResponse")
    public List<String> getTemplateAvailableXLIFFs(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a List of String for the connection named by connectionName. Here userID and
     * password come before connectionName, while getListOfSubjectAreaInSession puts
     * bipSessionToken first and connectionName second. So converting a call from one form to the
     * other means reordering arguments, not just swapping the credentials for a token.
     */
    @WebResult(name = "getListOfSubjectAreaReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getListOfSubjectArea", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetListOfSubjectArea")
    @WebMethod
    @ResponseWrapper(localName = "getListOfSubjectAreaResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetListOfSubjectAreaResponse")
    public List<String> getListOfSubjectArea(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "connectionName")
        String connectionName
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This identifies the template to remove by a templateFileName element, not the templateID
     * used by getTemplate or the templateName used by uploads. Clients that build requests by hand
     * must send exactly this element name, because XML element matching is by name. It returns a
     * boolean alongside the three declared faults.
     */
    @WebResult(name = "removeTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveTemplateForReport")
    @WebMethod
    @ResponseWrapper(localName = "removeTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveTemplateForReportResponse")
    public boolean removeTemplateForReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateFileName")
        String templateFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the credential form of chunked upload. It has the same fileID, byte[] and String
     * chunk elements as the session form, with userID and password appended. Because every chunk
     * call repeats the credentials, an upload spread over many calls sends them once per chunk.
     * Like the other chunk operations, it declares only the operation-failed and access-denied
     * faults.
     */
    @WebResult(name = "uploadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadReportDataChunk")
    @WebMethod
    @ResponseWrapper(localName = "uploadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadReportDataChunkResponse")
    public String uploadReportDataChunk(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fileID")
        String fileID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportDataChunk")
        byte[] reportDataChunk,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRawDataChunk")
        String reportRawDataChunk,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a byte[] selected by three keys: reportAbsolutePath, templateID and locale.
     * None of the keys is typed beyond String, so what happens when a locale has no matching
     * variant is not expressed in this contract. The credential pair comes last, after locale.
     */
    @WebResult(name = "getTemplateReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplate", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplate")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateResponse")
    public byte[] getTemplate(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getReportParameters. It takes the same ReportRequest element and
     * returns the same ParamNameValues result type, so response handling written for one works
     * unchanged for the other. Only the trailing credential elements differ, replaced here by a
     * single bipSessionToken element.
     */
    @WebResult(name = "getReportParametersInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportParametersInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportParametersInSession")
    @WebMethod
    @ResponseWrapper(localName = "getReportParametersInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportParametersInSessionResponse")
    public ParamNameValues getReportParametersInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This has the same six parameters as updateXLIFFForReport, but it is a separate operation
     * with its own wrapper beans, UploadXLIFFForReport and UploadXLIFFForReportResponse. A client
     * selects between the two purely by which operation it invokes. No parameter or return type
     * distinguishes them, so any difference in behavior lies in the implementation.
     */
    @WebResult(name = "uploadXLIFFForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadXLIFFForReport")
    @WebMethod
    @ResponseWrapper(localName = "uploadXLIFFForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadXLIFFForReportResponse")
    public boolean uploadXLIFFForReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "xliffData")
        byte[] xliffData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "layoutFileName")
        String layoutFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This fetches data for a fileID with beginIdx and size, both declared as plain int. The
     * contract therefore allows negative values and sets no upper bound on size; any range
     * checking happens outside this interface. The result is a ReportDataChunk object rather than
     * a bare byte[], so chunk content and any other fields of that type come back together. The
     * invalid-parameters fault is not declared.
     */
    @WebResult(name = "downloadReportDataChunkInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadReportDataChunkInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.DownloadReportDataChunkInSession")
    @WebMethod
    @ResponseWrapper(localName = "downloadReportDataChunkInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.DownloadReportDataChunkInSessionResponse")
    public ReportDataChunk downloadReportDataChunkInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fileID")
        String fileID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "beginIdx")
        int beginIdx,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "size")
        int size,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This takes an objectPath element rather than reportAbsolutePath. A caller passing the same
     * path string must still place it in an element with this different name. The result is a
     * boolean, and the usual three faults are declared. removeObjectFromCacheInSession is its
     * token form, with bipSessionToken in place of userID and password.
     */
    @WebResult(name = "removeObjectFromCacheReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeObjectFromCache", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveObjectFromCache")
    @WebMethod
    @ResponseWrapper(localName = "removeObjectFromCacheResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveObjectFromCacheResponse")
    public boolean removeObjectFromCache(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "objectPath")
        String objectPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This uses reportAbsPath as the element name, not reportAbsolutePath, and so do
     * updateReportDefinitionInSession and both mobile-app update operations. Hand-built requests
     * must use this shorter name. newReportDefn is the same ReportDefinition type that
     * getReportDefinition returns, so an object obtained from the getter can be modified and
     * passed straight back here.
     */
    @WebResult(name = "updateReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateReportDefinition")
    @WebMethod
    @ResponseWrapper(localName = "updateReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateReportDefinitionResponse")
    public boolean updateReportDefinition(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsPath")
        String reportAbsPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "newReportDefn")
        ReportDefinition newReportDefn,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of uploadTemplateForReport. reportAbsolutePath, templateName,
     * templateType, locale and templateData appear in the same order, followed by bipSessionToken.
     * templateType is present here as in the credential form, unlike the two update-template
     * operations, which have no type element at all.
     */
    @WebResult(name = "uploadTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadTemplateForReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "uploadTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadTemplateForReportInSessionResponse")
    public boolean uploadTemplateForReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateName")
        String templateName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateType")
        String templateType,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    @WebResult(name = "getTemplateAvailableLocalesInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableLocalesInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableLocalesInSession")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateAvailableLocalesInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableLocalesInSessionResponse")
    public List<String> getTemplateAvailableLocalesInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This sends templateName, locale and templateData, but unlike uploadTemplateForReport it has
     * no templateType element. An update through this contract therefore cannot carry a new type
     * value, only a name, a locale and bytes. It returns a boolean, and the three faults are
     * declared.
     */
    @WebResult(name = "updateTemplateForReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateTemplateForReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateTemplateForReport")
    @WebMethod
    @ResponseWrapper(localName = "updateTemplateForReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateTemplateForReportResponse")
    public boolean updateTemplateForReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateName")
        String templateName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of uploadXLIFFForReport, with reportAbsolutePath, xliffData,
     * layoutFileName and locale in the same order, followed by bipSessionToken. Its parameter list
     * is identical to updateXLIFFForReportInSession, so the operation name alone selects between
     * upload and update in session mode.
     */
    @WebResult(name = "uploadXLIFFForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "uploadXLIFFForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadXLIFFForReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "uploadXLIFFForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UploadXLIFFForReportInSessionResponse")
    public boolean uploadXLIFFForReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "xliffData")
        byte[] xliffData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "layoutFileName")
        String layoutFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a byte[] for reportAbsolutePath alone, with no template, locale or request
     * object to narrow the result. Compared with getXDOSchema, the only input difference is the
     * absence of locale. The credential pair follows the path.
     */
    @WebResult(name = "getReportSampleDataReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportSampleData", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportSampleData")
    @WebMethod
    @ResponseWrapper(localName = "getReportSampleDataResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportSampleDataResponse")
    public byte[] getReportSampleData(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    @WebResult(name = "getListOfSubjectAreaInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getListOfSubjectAreaInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetListOfSubjectAreaInSession")
    @WebMethod
    @ResponseWrapper(localName = "getListOfSubjectAreaInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetListOfSubjectAreaInSessionResponse")
    public List<String> getListOfSubjectAreaInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "connectionName")
        String connectionName
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getReportSampleData: a report path and bipSessionToken in, a
     * byte[] out. Like its credential twin, it has no parameter for locale or template.
     */
    @WebResult(name = "getReportSampleDataInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportSampleDataInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportSampleDataInSession")
    @WebMethod
    @ResponseWrapper(localName = "getReportSampleDataInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportSampleDataInSessionResponse")
    public byte[] getReportSampleDataInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getTemplate, keyed by reportAbsolutePath, templateID and locale,
     * and followed by bipSessionToken. It returns the template content as a byte[], which JAXB
     * carries as base64 binary in the getTemplateInSessionReturn element.
     */
    @WebResult(name = "getTemplateInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateInSession")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateInSessionResponse")
    public byte[] getTemplateInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a ReportDefinition for reportAbsolutePath using a session token. It is the same
     * type that updateReportDefinitionInSession accepts as newReportDefn, which allows a fetch,
     * edit and store sequence entirely in session mode. That sequence involves two separate calls,
     * and nothing in this contract ties them together beyond the path and token the caller sends.
     */
    @WebResult(name = "getReportDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportDefinitionInSession")
    @WebMethod
    @ResponseWrapper(localName = "getReportDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportDefinitionInSessionResponse")
    public ReportDefinition getReportDefinitionInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a MobileAppDefinition for reportAbsolutePath using bipSessionToken. The same
     * type is accepted by updateMobileAppDefinitionInSession as newMobileAppDefn, so both
     * directions of the exchange share one bean class. A change to that class therefore affects
     * the get and update operations in both credential and session forms.
     */
    @WebResult(name = "getMobileAppDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetMobileAppDefinitionInSession")
    @WebMethod
    @ResponseWrapper(localName = "getMobileAppDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetMobileAppDefinitionInSessionResponse")
    public MobileAppDefinition getMobileAppDefinitionInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This builds a report from reportName, folderAbsolutePathURL and dataModelURL, plus two
     * name-and-bytes pairs: one for a template and one for XLIFF content. The element names
     * XLIFFFileName and XLIFFData are capitalized, unlike xliffData elsewhere, and XML names are
     * case-sensitive. updateFlag is a primitive boolean, so a Java caller must always supply a
     * value. It returns a String.
     */
    @WebResult(name = "createReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.CreateReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "createReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.CreateReportInSessionResponse")
    public String createReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportName")
        String reportName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "folderAbsolutePathURL")
        String folderAbsolutePathURL,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "dataModelURL")
        String dataModelURL,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateFileName")
        String templateFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "XLIFFFileName")
        String XLIFFFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "XLIFFData")
        byte[] XLIFFData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "updateFlag")
        boolean updateFlag,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a List of String for a template chosen by reportAbsolutePath and templateID,
     * authenticated with userID and password. Its inputs are the same as
     * getTemplateAvailableXLIFFs, so the two list operations differ only in operation name and in
     * what the implementation returns.
     */
    @WebResult(name = "getTemplateAvailableLocalesReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableLocales", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableLocales")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateAvailableLocalesResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableLocalesResponse")
    public List<String> getTemplateAvailableLocales(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of runReport. It takes a ReportRequest and bipSessionToken and
     * returns a ReportResponse in runReportInSessionReturn. Because ReportRequest is also the
     * input of both getReportParameters operations, a request object built for parameter lookup
     * can be passed here unchanged.
     */
    @WebResult(name = "runReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "runReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunReportInSessionResponse")
    public ReportResponse runReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This uses the short reportAbsPath element name, like the report-definition update
     * operations, and takes a full MobileAppDefinition as newMobileAppDefn. The credential pair
     * follows the definition. It returns a boolean, and all three faults are declared.
     */
    @WebResult(name = "updateMobileAppDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateMobileAppDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateMobileAppDefinition")
    @WebMethod
    @ResponseWrapper(localName = "updateMobileAppDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateMobileAppDefinitionResponse")
    public boolean updateMobileAppDefinition(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsPath")
        String reportAbsPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "newMobileAppDefn")
        MobileAppDefinition newMobileAppDefn,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of updateReportDefinition. It uses reportAbsPath and newReportDefn,
     * with bipSessionToken as the third element. The wrapper UpdateReportDefinitionInSession must
     * expose fields under these exact element names, or JAX-WS cannot bind the request to this
     * method.
     */
    @WebResult(name = "updateReportDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateReportDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateReportDefinitionInSession")
    @WebMethod
    @ResponseWrapper(localName = "updateReportDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateReportDefinitionInSessionResponse")
    public boolean updateReportDefinitionInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsPath")
        String reportAbsPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "newReportDefn")
        ReportDefinition newReportDefn,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the credential form of report execution. ReportRequest goes in and ReportResponse
     * comes out, inside runReportReturn. ReportResponse is shared by this method,
     * runReportInSession and both runDataModel operations, so a change to that bean alters the
     * response of all four.
     */
    @WebResult(name = "runReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "runReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunReport")
    @WebMethod
    @ResponseWrapper(localName = "runReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RunReportResponse")
    public ReportResponse runReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportRequest")
        ReportRequest reportRequest,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of updateXLIFFForReport: reportAbsolutePath, xliffData,
     * layoutFileName and locale, then bipSessionToken. The element is spelled xliffData in lower
     * camel case here, which differs from the capitalized XLIFFData used by the create-report
     * operations.
     */
    @WebResult(name = "updateXLIFFForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateXLIFFForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateXLIFFForReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "updateXLIFFForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateXLIFFForReportInSessionResponse")
    public boolean updateXLIFFForReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "xliffData")
        byte[] xliffData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "layoutFileName")
        String layoutFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getXDOSchema. It takes reportAbsolutePath and locale, then
     * bipSessionToken, and returns a byte[]. As with the credential form, locale is an
     * unconstrained String in this contract.
     */
    @WebResult(name = "getXDOSchemaInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getXDOSchemaInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetXDOSchemaInSession")
    @WebMethod
    @ResponseWrapper(localName = "getXDOSchemaInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetXDOSchemaInSessionResponse")
    public byte[] getXDOSchemaInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    @RequestWrapper(localName = "removeTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveTemplateForReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "removeTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveTemplateForReportInSessionResponse")
    @WebResult(name = "removeTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    public boolean removeTemplateForReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateFileName")
        String templateFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a bare List of ParamNameValue for the template given by reportAbsolutePath and
     * templateID. That shape differs from getReportParameters, which wraps its result in
     * ParamNameValues, so callers handle the two results differently even though both hold
     * parameter name-value data.
     */
    @WebResult(name = "getTemplateParametersReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateParameters", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateParameters")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateParametersResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateParametersResponse")
    public List<ParamNameValue> getTemplateParameters(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getTemplateParameters. It has the same path and templateID
     * elements and the same List of ParamNameValue result, with bipSessionToken as the final
     * element in place of userID and password.
     */
    @WebResult(name = "getTemplateParametersInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateParametersInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateParametersInSession")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateParametersInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateParametersInSessionResponse")
    public List<ParamNameValue> getTemplateParametersInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of updateTemplateForReport: reportAbsolutePath, templateName, locale
     * and templateData, then bipSessionToken. Like its credential twin it has no templateType
     * element, while uploadTemplateForReportInSession does, so the two session template writes
     * take different element sets.
     */
    @WebResult(name = "updateTemplateForReportInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateTemplateForReportInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateTemplateForReportInSession")
    @WebMethod
    @ResponseWrapper(localName = "updateTemplateForReportInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateTemplateForReportInSessionResponse")
    public boolean updateTemplateForReportInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateName")
        String templateName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "locale")
        String locale,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns the ReportDefinition for reportAbsolutePath, authenticated by userID and
     * password. It pairs with updateReportDefinition, which takes the same type. Note that the
     * getter's path element is reportAbsolutePath while the updater's is reportAbsPath.
     */
    @WebResult(name = "getReportDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getReportDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportDefinition")
    @WebMethod
    @ResponseWrapper(localName = "getReportDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetReportDefinitionResponse")
    public ReportDefinition getReportDefinition(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of updateMobileAppDefinition. It takes reportAbsPath,
     * newMobileAppDefn and bipSessionToken, and returns a boolean with the three declared faults.
     * Its wrapper beans are named UpdateMobileAppDefinitionInSession and
     * UpdateMobileAppDefinitionInSessionResponse.
     */
    @WebResult(name = "updateMobileAppDefinitionInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "updateMobileAppDefinitionInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateMobileAppDefinitionInSession")
    @WebMethod
    @ResponseWrapper(localName = "updateMobileAppDefinitionInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.UpdateMobileAppDefinitionInSessionResponse")
    public boolean updateMobileAppDefinitionInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsPath")
        String reportAbsPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "newMobileAppDefn")
        MobileAppDefinition newMobileAppDefn,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the credential form of createReportInSession and has the longest parameter list in
     * the interface. Several neighbouring parameters share a type: templateFileName and
     * XLIFFFileName are both String, and templateData and XLIFFData are both byte[]. Passing them
     * in the wrong positions still compiles, so a Java caller should check argument order against
     * the element names. updateFlag is a primitive boolean.
     */
    @WebResult(name = "createReportReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "createReport", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.CreateReport")
    @WebMethod
    @ResponseWrapper(localName = "createReportResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.CreateReportResponse")
    public String createReport(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportName")
        String reportName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "folderAbsolutePathURL")
        String folderAbsolutePathURL,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "dataModelURL")
        String dataModelURL,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateFileName")
        String templateFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateData")
        byte[] templateData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "XLIFFFileName")
        String XLIFFFileName,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "XLIFFData")
        byte[] XLIFFData,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "updateFlag")
        boolean updateFlag,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of removeObjectFromCache. It takes an objectPath element, not
     * reportAbsolutePath, plus bipSessionToken, and returns a boolean. The three checked faults
     * are declared, as for its credential twin.
     */
    @WebResult(name = "removeObjectFromCacheInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "removeObjectFromCacheInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveObjectFromCacheInSession")
    @WebMethod
    @ResponseWrapper(localName = "removeObjectFromCacheInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.RemoveObjectFromCacheInSessionResponse")
    public boolean removeObjectFromCacheInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "objectPath")
        String objectPath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This returns a MobileAppDefinition for reportAbsolutePath using userID and password. The
     * returned object has the type that updateMobileAppDefinition expects as newMobileAppDefn, but
     * the update operation names its path element reportAbsPath.
     */
    @WebResult(name = "getMobileAppDefinitionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getMobileAppDefinition", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetMobileAppDefinition")
    @WebMethod
    @ResponseWrapper(localName = "getMobileAppDefinitionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetMobileAppDefinitionResponse")
    public MobileAppDefinition getMobileAppDefinition(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the token form of getTemplateAvailableXLIFFs. It takes reportAbsolutePath and
     * templateID, then bipSessionToken, and returns a List of String in
     * getTemplateAvailableXLIFFsInSessionReturn.
     */
    @WebResult(name = "getTemplateAvailableXLIFFsInSessionReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "getTemplateAvailableXLIFFsInSession", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableXLIFFsInSession")
    @WebMethod
    @ResponseWrapper(localName = "getTemplateAvailableXLIFFsInSessionResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.GetTemplateAvailableXLIFFsInSessionResponse")
    public List<String> getTemplateAvailableXLIFFsInSession(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "reportAbsolutePath")
        String reportAbsolutePath,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "templateID")
        String templateID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "bipSessionToken")
        String bipSessionToken
    ) throws InvalidParametersException_Exception, OperationFailedException_Exception, AccessDeniedException_Exception;

    /**
     * This is the credential form of chunked download. It takes fileID, int beginIdx, int size,
     * userID and password, and returns a ReportDataChunk. As with the session form, the signature
     * puts no bound on either int, and only the operation-failed and access-denied faults are
     * declared. Each call of a multi-part download resends the credentials.
     */
    @WebResult(name = "downloadReportDataChunkReturn", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2")
    @RequestWrapper(localName = "downloadReportDataChunk", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.DownloadReportDataChunk")
    @WebMethod
    @ResponseWrapper(localName = "downloadReportDataChunkResponse", targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", className = "oracle.xdo.servlet.webservices.report.DownloadReportDataChunkResponse")
    public ReportDataChunk downloadReportDataChunk(
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "fileID")
        String fileID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "beginIdx")
        int beginIdx,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "size")
        int size,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "userID")
        String userID,
        @WebParam(targetNamespace = "http://xmlns.oracle.com/oxp/service/v2", name = "password")
        String password
    ) throws OperationFailedException_Exception, AccessDeniedException_Exception;
}
