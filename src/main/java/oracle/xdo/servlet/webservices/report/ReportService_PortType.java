/*
 * Declares the remote operations a client can call to read, create and change reports, their
 * templates, translation files, sample data and schemas, and to move report data in chunks.
 * Because the interface extends java.rmi.Remote, every method declares RemoteException, so callers
 * handle transport failure as well as the three service exceptions. Each operation appears in two
 * forms: one takes a user ID and password on every call, and an InSession form takes a session ID
 * in their place. Most pairs otherwise take the same arguments in the same order, though a few
 * differ in parameter names or count.
 */
package oracle.xdo.servlet.webservices.report;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ReportService_PortType extends Remote {
    /**
     * Template content comes back as a raw byte array, so any character encoding is left to the
     * caller; getTemplateInSession returns the same type with the session ID replacing the two
     * credential arguments.
     */
    public byte[] getTemplate(java.lang.String reportAbsolutePath, java.lang.String templateId, java.lang.String locale, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Ten positional arguments, several of them adjacent Strings and byte arrays, so a swapped
     * pair still compiles. The data model is given both as paths and as contents, and the template
     * as a local path plus contents. isOverwrite is a primitive boolean and must always be
     * supplied. The result is a String, not a boolean as in the update methods.
     */
    public String createReport(java.lang.String folderAbsolutePath, java.lang.String reportName, java.lang.String dataModelAbsolutePath, java.lang.String dataModelLocalPath, byte[] dataModelContents, java.lang.String templateLocalPath, byte[] templateContents, boolean isOverwrite, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Returns the same ReportDefinition type that updateReportDefinitionInSession accepts, so a
     * definition can be read, changed and sent back within one session.
     */
    public ReportDefinition getReportDefinitionInSession(java.lang.String reportAbsolutePath, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateReportDefinitionInSession(java.lang.String reportAbsolutePath, ReportDefinition reportDefinition, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateTemplateForReportInSession(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String locale, byte[] templateContents, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Takes the same ReportRequest type as runReport, so one request object can be used both to
     * fetch parameters and to run the report; the result is the ParamNameValues wrapper, not the
     * ParamNameValue array returned by getTemplateParameters.
     */
    public ParamNameValues getReportParameters(ReportRequest reportRequest, java.lang.String userName, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ReportResponse runReport(ReportRequest reportRequest, java.lang.String userName, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public java.lang.String[] getTemplateAvailableLocales(java.lang.String reportAbsolutePathTemplate, java.lang.String templateID, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ReportResponse runReportInSession(ReportRequest reportRequest, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Runs from a ReportRequest like runReport and returns the same ReportResponse type, so
     * response handling can be shared between the two.
     */
    public ReportResponse runDataModel(ReportRequest reportRequest, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ReportResponse runDataModelInSession(ReportRequest reportRequest, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ReportDefinition getReportDefinition(java.lang.String reportAbsolutePath, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Mobile app definitions follow the same get-then-update pattern as report definitions,
     * through updateMobileAppDefinition and its InSession form.
     */
    public MobileAppDefinition getMobileAppDefinition(java.lang.String mobileAppAbsolutePath, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public MobileAppDefinition getMobileAppDefinitionInSession(java.lang.String mobileAppAbsolutePath, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Sample data is returned as raw bytes; only the report path and the caller's identity are
     * sent.
     */
    public byte[] getReportSampleData(java.lang.String reportAbsolutePath, java.lang.String userName, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public byte[] getReportSampleDataInSession(java.lang.String reportAbsolutePath, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * subjectArea narrows the schema request; getListOfSubjectArea returns String names of the
     * same kind.
     */
    public byte[] getXDOSchema(java.lang.String dataModelAbsolutePath, java.lang.String subjectArea, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public byte[] getXDOSchemaInSession(java.lang.String dataModelAbsolutePath, java.lang.String subjectArea, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public java.lang.String[] getTemplateAvailableLocalesInSession(java.lang.String reportAbsolutePathTemplate, java.lang.String templateID, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Declared with the unqualified String, which is the same type as java.lang.String. The
     * InSession form names its second parameter localeType rather than templateID, but arguments
     * bind by position.
     */
    public String[] getTemplateAvailableXLIFFs(String template, String templateID, String userID, String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public String[] getTemplateAvailableXLIFFsInSession(String templatePath, String localeType, String sessionToken) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public byte[] getTemplateInSession(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String locale, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ParamNameValues getReportParametersInSession(ReportRequest reportRequest, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Returns a plain ParamNameValue array, unlike getReportParameters, which returns the
     * ParamNameValues wrapper.
     */
    public ParamNameValue[] getTemplateParameters(java.lang.String reportAbsolutePathTemplate, java.lang.String templateID, java.lang.String userName, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public ParamNameValue[] getTemplateParametersInSession(java.lang.String reportAbsolutePathTemplate, java.lang.String templateID, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public java.lang.String[] getListOfSubjectArea(java.lang.String reportAbsolutePath, java.lang.String userName, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public java.lang.String[] getListOfSubjectAreaInSession(java.lang.String reportAbsolutePath, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public java.lang.String createReportInSession(java.lang.String folderAbsolutePath, java.lang.String reportName, java.lang.String dataModelAbsolutePath, java.lang.String dataModelLocalPath, byte[] dataModelContents, java.lang.String templateLocalPath, byte[] templateContents, boolean isOverwrite, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateReportDefinition(java.lang.String reportAbsolutePath, ReportDefinition reportDefinition, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateMobileAppDefinition(java.lang.String mobileAppAbsolutePath, MobileAppDefinition mobileAppDefinition, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateMobileAppDefinitionInSession(java.lang.String mobileAppAbsolutePath, MobileAppDefinition mobileAppDefinition, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Takes a templatePath string before the contents, which updateTemplateForReport does not; the
     * two signatures differ in argument count, so a call cannot be moved from one to the other
     * without change.
     */
    public boolean uploadTemplateForReport(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String locale, java.lang.String templatePath, byte[] templateContents, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean uploadTemplateForReportInSession(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String locale, java.lang.String templateLocalPath, byte[] templateContents, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateTemplateForReport(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String locale, byte[] templateContents, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Removal needs only the report path and template ID, with no locale argument.
     */
    public boolean removeTemplateForReport(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean removeTemplateForReportInSession(java.lang.String reportAbsolutePath, java.lang.String templateID, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * The XLIFF bytes come before xliffPath and locale; the upload and update forms share this
     * order.
     */
    public boolean uploadXLIFFForReport(java.lang.String templatePath, byte[] xliff, java.lang.String xliffPath, java.lang.String locale, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateXLIFFForReportInSession(java.lang.String templatePath, byte[] xliff, java.lang.String xliffPath, java.lang.String locale, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean updateXLIFFForReport(java.lang.String templatePath, byte[] xliff, java.lang.String xliffPath, java.lang.String locale, java.lang.String userID, java.lang.String password) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    public boolean uploadXLIFFForReportInSession(java.lang.String templatePath, byte[] xliff, java.lang.String xliffPath, java.lang.String locale, java.lang.String bipSessionID) throws RemoteException, InvalidParametersException, AccessDeniedException, OperationFailedException;
    /**
     * Declares no InvalidParametersException, like the other chunk methods. It takes user ID,
     * password and a session ID together, and returns a String.
     */
    public java.lang.String uploadReportDataChunk(java.lang.String uploadID, byte[] dataChunk, java.lang.String userID, java.lang.String password, java.lang.String bipSessionID) throws RemoteException, AccessDeniedException, OperationFailedException;
    /**
     * The session form puts bipSessionID before a trailing reserved string, so the two
     * chunk-upload signatures do not line up position by position.
     */
    public java.lang.String uploadReportDataChunkInSession(java.lang.String uploadID, byte[] dataChunk, java.lang.String bipSessionID, java.lang.String reserved) throws RemoteException, AccessDeniedException, OperationFailedException;
    /**
     * version and chunkToBeDownloaded are primitive ints, so they cannot be left null; each call
     * returns a single ReportDataChunk.
     */
    public ReportDataChunk downloadReportDataChunk(java.lang.String downloadID, int version, int chunkToBeDownloaded, java.lang.String userID, java.lang.String password) throws RemoteException, AccessDeniedException, OperationFailedException;
    public ReportDataChunk downloadReportDataChunkInSession(java.lang.String downloadID, int version, int chunkToBeDownloaded, java.lang.String bipSessionID) throws RemoteException, AccessDeniedException, OperationFailedException;
}
