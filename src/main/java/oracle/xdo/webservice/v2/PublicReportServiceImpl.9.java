package oracle.xdo.webservice.v2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;
import oracle.xdo.common.log.Logger;
import oracle.xdo.server.LayoutManager;
import oracle.xdo.server.Report;
import oracle.xdo.server.ReportException;
import oracle.xdo.server.ServerException;
import oracle.xdo.server.ServerSession;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.webservice.exception.AccessDeniedException;
import oracle.xdo.webservice.exception.InvalidParametersException;
import oracle.xdo.webservice.exception.OperationFailedException;
import oracle.xdo.webservice.util.WSCommon;
import oracle.xdo.webservice.util.WSUtil;

/**
 * Web-service operations that create report folders and add, replace or remove report templates
 * and their XLIFF translations. Each operation checks its inputs before touching the server.
 * Uploads and updates also pass their bytes through the scanner before anything is stored.
 */
public class PublicReportServiceImpl
{
    /**
     * Holds the name and template-type checks, the content scan and the type-to-suffix mapping
     * used below.
     */
    private WSUtil util = new WSUtil();


    /**
     * Create report folder
     * @param  folderAbsolutePath - Absolute path to create the new folder
     * @return new folder absolute path
     * @throws InvalidParametersException - if the path is empty or a folder name is too long or contains special characters
     * @throws OperationFailedException - if the folder could not be created
     */
    public String executeCreateReportFolder(String folderAbsolutePath, ServerSession sess)
            throws InvalidParametersException, OperationFailedException
    {

        // A null or empty path is rejected here. A path of only blanks or slashes gets past this
        // check and is reduced by the segment loop below.
        if (folderAbsolutePath == null || folderAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                "Failure: due to empty Report's Absolute Folder Path");
        }
        else if (!folderAbsolutePath.startsWith("/"))
        {
            // we have to make sure this is a absolute path
            folderAbsolutePath = "/" + folderAbsolutePath;
        }
        String new_folderAbsolutePath = "";
        // The leading slash added above makes the first element always empty, and split drops
        // trailing empty strings, so "/a//b/" yields ["", "a", "", "b"]. Empty and blank segments
        // are skipped, which collapses repeated slashes.
        String[] folderNms = folderAbsolutePath.split("/");
        String newFolderNm = null;
        for (int i = 0; i < folderNms.length; i++)
        {
            // The limit applies to the trimmed name, so a name of exactly 50 characters passes and
            // surrounding blanks do not count.
            if (folderNms[i].trim().length() > 50)
            {
                throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                        "Failure: due to Folder Name exceeds maximum length of 50 chars for folder [" +
                                folderNms[i]);
            }
            else if (!folderNms[i].trim().equals(""))
            {
                    // Only the first kept segment may begin with "~". The tilde is dropped just
                    // for the name check, so "/~home/x" is validated as "home" and "x", but the
                    // path built below still contains "~home".
                    if ( new_folderAbsolutePath.equals("") && folderNms[i].startsWith("~")){
                        newFolderNm = folderNms[i].substring(1);
                    }else{
                        newFolderNm = folderNms[i];
                    }
                    
                    if(!util.validateReportName(newFolderNm.trim()))
                    {
                        throw new InvalidParametersException("PublicReportService::executeCreateReportFolder " +
                                "Failure: due to Folder Name contains special characters for folder ["+ folderNms[i]);
                    }
                    
                    // Segments are stored trimmed, so "/ a / b " is created as "/a/b".
                    new_folderAbsolutePath += "/" +  folderNms[i].trim();
            }
        }

        try
        {
            // If every segment was skipped, the path passed here is the empty string.
            sess.createFolder(new_folderAbsolutePath);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeCreateReportFolder " +
                "Failure: Unable to create new Folder ["+ new_folderAbsolutePath + "] Due to " + se);
        }

        // The returned path is the normalized one that was created. It can differ from the
        // argument: a leading slash may be added, empty segments dropped and names trimmed.
        return new_folderAbsolutePath;
    }



    /**
     * To upload a template for a report.
     * @param reportAbsolutePath report Absolute path to upload template to
     * @param templateName template name
     * @param templateType template type
     * @param locale locale or null for default        
     * @param templateData bytes of template file to upload to the server 
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user has no access to the report
     */    
    public boolean executeUploadTemplateForReport(String reportAbsolutePath, 
                                                  String templateName, 
                                                  String templateType,
                                                  String locale, 
                                                  byte[] templateData, 
                                                  ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }

        // The assignment inside the test keeps the trimmed name. The stored file name and the
        // report definition both use the name without surrounding blanks.
        if ( templateName == null || (templateName=templateName.trim()).equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Template Name");
        }

        // Blank input is rejected first, so validateTemplateType only sees a non-blank type.
        if (templateType == null || templateType.trim().equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to empty Template Type");
        }
        else if (!util.validateTemplateType(templateType))
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to Template Type [" + templateType + "]");
        }
        
        String templateSuffix = util.convertTemplateTypeToSuffix(templateType);
        // The stored file name is the trimmed template name plus the suffix mapped from its type.
        String templateFileName = templateName + templateSuffix;

        if ( templateData == null || templateData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: due to nothing to upload template");
        }

        String path = "report abs path: " + reportAbsolutePath + ", template filename: " + templateFileName;
        // The bytes are scanned before the access check and before anything is written. Any result
        // whose code type is not 1 aborts the upload, and a null result lets it continue. The path
        // string only labels the scan and the log lines.
        Message message = util.scan(templateData, path);
        if (message != null && message.getCodeType() != 1) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        try
        {
            // The report is fetched only as an access probe and its value is discarded. Any
            // exception from it, of whatever kind, is reported as AccessDeniedException.
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUploadTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + re.getStackTrace());
        }
        catch (Exception ge)
        {
            Logger.log("PublicReportService::executeUploadTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();
        // Unlike the update methods, the locale text is converted here even when it is null or
        // empty.
        Locale loc = ResourceServiceUtil.toLocale(locale);
        Logger.log("locale [" + locale + "] is loc = " + loc, 
                   1);

        ByteArrayInputStream bais = null;
        try
        {
            // The stream is closed in the finally block whether the commit succeeds or throws.
            bais = new ByteArrayInputStream(templateData);
            
            mgr.commitReportTemplate(reportAbsolutePath, templateFileName, loc, bais);

        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUploadTemplateForReport " +
                "Failure: Unable to create new template for Report [" +
                        reportAbsolutePath + "] Due to " + se);
        }
        finally
        {
            IOUtil.closeInputStream(bais);
        }

        // Reached only after the file commit succeeded. A failed commit throws above and leaves
        // the report definition untouched.
        WSCommon.updateReportDefinitionForUploadTemplate(reportAbsolutePath, 
                                                         templateFileName, 
                                                         templateName, 
                                                         templateType, 
                                                         loc, sess);

        return true ;
    }




    /**
     * To update a report template.
     * @param reportAbsolutePath report absolute path
     * @param templateName name of the template to be updated
     * @param locale locale of template or null for default
     * @param templateData byte[] of template file to upload to the server
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUpdateTemplateForReport(String reportAbsolutePath, 
                                                  String templateName, 
                                                  String locale,
                                                  byte[] templateData, 
                                                  ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        // Replaces the file of a template that must already exist in the report; this method never
        // creates a template. Unlike upload, the template name is used as given, without trimming.
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( templateName == null || templateName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to empty Template Name");
        }

        if ( templateData == null || templateData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: due to nothing to update template ["+ templateName + "]");
        }

        // Same scan rule as for upload. Here the label also carries the locale.
        String path = "report abs path: " + reportAbsolutePath + ", template filename: " + templateName + ", locale: " + locale;
        Message message = util.scan(templateData, path);
        if (message != null && message.getCodeType() != 1) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        try
        {
            // Access probe as in upload: any failure here becomes AccessDeniedException.
            sess.getReport(reportAbsolutePath);
        }
        catch (ReportException re)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + re.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + re.getStackTrace());
        }
        catch (Exception ge)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport " +
                       "Returns: user has no access to run report[" + reportAbsolutePath +
                       "] due to " + ge.getStackTrace(), 5);
            throw new AccessDeniedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: user has no access to report[" + reportAbsolutePath + "] due to " + ge.getStackTrace());
        }

        LayoutManager mgr = sess.getLayoutManager();

        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }             
 
          
        Report report = null;
        try
        {
            // A failure of this lookup is reported as OperationFailedException, not as an access
            // failure.
            report = sess.getReport(reportAbsolutePath);
        } catch (ReportException re) {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure", re);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: " +
                "Due to " + re);
        }

        oracle.xdo.servlet.Report servletReport = null;
        try
        {
            // The template is resolved through the servlet-side report context, keyed by template
            // name, to get its stored file URL and default locale.
            servletReport = ReportRepository.getReport(reportAbsolutePath);
        }
        catch (CreateException ce)
        {
            Logger.log("PublicReportService::executeUpdateTemplateForReport Failure",  ce);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport Failure: " +
                "Due to " + ce);
        }

        ReportContext ctx = servletReport.getReportContext();
        sess.getLayoutManager();
        LayoutTemplate layout_template = ctx.getTemplate(templateName);
        String templateURL = null;
        String default_locale = null;
        if (layout_template != null)
        {
            Logger.log("This is existing template ["+ templateName +"]------ TemplateURL = [" + layout_template.getURL() +
                    "], default locale = " + layout_template.getLocale(), 1);
            templateURL = layout_template.getURL();
            default_locale = layout_template.getLocale();
        }

        // Covers both an unknown template name and a template that has no URL.
        if (templateURL == null)
        {
            throw new OperationFailedException("PublicReportServiceImpl::executeUpdateTemplateForReport Failure: " +
                    "Due to unable to find template File for template [" + templateName + "]");
        }

        ByteArrayInputStream bais = null;
        try
        {
            bais = new ByteArrayInputStream(templateData);

            // the default locale's template is committed without a locale
            if (default_locale != null && !default_locale.equals("") && default_locale.equals(locale)){
                 Logger.log("loc [" + loc + "] is the default locale", 
                                 1);
                // The match is an exact string comparison of the raw locale argument with the
                // template's stored locale. A differently spelled tag for the same locale
                // therefore takes the branch below.
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, null, bais);
            }else{
                // loc is null here when no locale was given.
                mgr.commitReportTemplate(reportAbsolutePath, templateURL, loc, bais);
            }


        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeUpdateTemplateForReport " +
                "Failure: Unable to create new template for Report [" +
                        reportAbsolutePath + "] Due to " + se);
        }
        finally
        {
            IOUtil.closeInputStream(bais);
        }

        return true;
    }



    /**
     * Remove a template for report.
     * @param reportAbsolutePath report Absolute path to remove the template from
     * @param templateFileName template file name
     * @param sess server session
     * @return true on success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     */
    public boolean executeRemoveTemplateForReport(String reportAbsolutePath, 
                                                  String templateFileName,
                                                  ServerSession sess)
        throws InvalidParametersException, OperationFailedException
    {

        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( templateFileName == null || templateFileName.equals("") )
        {
            throw new InvalidParametersException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: due to empty Template Filename");
        }

        LayoutManager mgr = sess.getLayoutManager();

        // strip a locale suffix such as _en or _en_US from the file name
        String extension = ResourceServiceUtil.getExtension(templateFileName);
        // Strips an underscore locale part right before the extension, such as "_en", "__US" or
        // "_en_US", plus an optional further "_word". When getExtension returns ".rtf",
        // "Invoice_en_US.rtf" becomes "Invoice.rtf". "Sales_report.rtf" is left unchanged. Any
        // name ending in an underscore and two lowercase letters is also stripped, so "My_fr.rtf"
        // becomes "My.rtf".
        String layoutName = templateFileName.replaceFirst("[_](([a-z]{2})|([_][A-Z]{2})|([a-z]{2}[_][A-Z]{2}))([_][a-zA-Z0-9]+)?" + extension + "$", extension);

        try
        {
            // The stripped base name, not the given file name, is passed to removal and to the
            // definition update.
            mgr.removeReportTemplate(reportAbsolutePath, layoutName);
        }
        catch (ServerException se)
        {
            Logger.log(se, 5);
            throw new OperationFailedException("PublicReportService::executeRemoveTemplateForReport " +
                "Failure: Unable to remove template [" + templateFileName + "] for Report [" + 
                        reportAbsolutePath + "] Due to " + se);
        }
        
        // Reached only after the removal succeeded.
        WSCommon.updateReportDefinitionForRemoveTemplate(reportAbsolutePath, 
                                                         layoutName, sess);

        return true;
    }




    /**
     * To upload a XLIFF for report template
     * @param reportAbsolutePath report absolute path
     * @param xliffData byte[] of xliff data for templates
     * @param layoutFileName layout file name for the requested template
     * @param locale locale for requested template or empty
     * @param sess server session
     * @return true if success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUploadXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData, 
                                               String layoutFileName,
                                               String locale, 
                                               ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( xliffData == null || xliffData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +
                "Failure: due to empty XLIFF File");
        }

        // Same scan rule as for template upload.
        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if (message != null && message.getCodeType() != 1) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        // The same loc, null or converted, is used for the duplicate check and is stored on the
        // new XLIFF.
        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }        
        
        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        try {
                // Requests the report together with its default and base templates and their XLIFF
                // entries. The checks below read the base template and its translations.
                report =
                    (oracle.xdo.servlet.resources.catalog.Report)catalogService.get(reportAbsolutePath, Load.Basic, 
                                    Load.DefaultTemplate, Load.BaseTemplate, Load.Xliff);

        } catch(IOException ioe) {
                throw(new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                                   "Failed due to unable get report from CatalogService " +ioe, ioe) );
        }
        Template baseTemplate = null;
        if (report != null) {
                Layout layout = report.getLayout(layoutFileName);
                baseTemplate = (layout != null ? layout.getBaseTemplate() : null);
        }  

        // A missing report, an unknown layout name and a layout without a base template all end
        // here as InvalidParametersException.
        if (baseTemplate == null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                    "Failed due to unable to find BaseTemplate for layout [" +layoutFileName+ "]");

        // An XLIFF already present for this locale is never overwritten by this method. Replacing
        // one goes through executeUpdateXLIFFForReport.
        if (baseTemplate.getXliff(loc) != null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUploadXLIFFForReport " +  
                                    "Failed due to existing of XLIFF for BaseTemplate of locale [" +locale+ "]");

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream (xliffData);
        
        Xliff xliff = BipObjectFactory.getInstance().createXliff();
        xliff.setInputStream(bais_xliff);
        xliff.setLocale(loc);
        // The new entry is attached to the in-memory base template before the update request is
        // sent.
        baseTemplate.getXliffs().add(xliff);
        
        UpdateRequest  request=
                    BipObjectFactory.getInstance().createUpdateObject();
        request.setUpdate(Update.Add);
        request.setBipObjects(xliff);
        
        try{
            // The stream stays open until the update returns. It is closed in finally whether the
            // update succeeds or fails.
            catalogService.update(report, request);
        } catch (IOException e) {
                throw new OperationFailedException("PublicReportServiceImpl::executeUploadXLIFFForReport Failed due to unable add XLIFF to report " + e, e);
        }finally{
            IOUtil.closeInputStream(bais_xliff);
        }
        
        return true;
    }



    /**
     * To update a XLIFF for report template
     * @param reportAbsolutePath report absolute path
     * @param xliffData byte[] for the xliff data
     * @param layoutFileName layout file name for the requested template
     * @param locale locale for requested template or empty
     * @param sess server session
     * @return true if success
     * @throws InvalidParametersException if the any parameter is invalid
     * @throws OperationFailedException throws when operation failed due to unexpected error
     * @throws AccessDeniedException throws if the user do not have access to modify the report
     */
    public boolean executeUpdateXLIFFForReport(String reportAbsolutePath,
                                               byte[] xliffData, 
                                               String layoutFileName,
                                               String locale, 
                                               ServerSession sess)
        throws AccessDeniedException, InvalidParametersException,
               OperationFailedException
    {
        if (reportAbsolutePath == null || reportAbsolutePath.equals(""))
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +
                "Failure: due to empty Report's Absolute Path");
        }
        
        if ( xliffData == null || xliffData.length == 0 )
        {
            throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +
                "Failure: due to empty XLIFF File");
        }

        // Same scan rule as for template upload.
        String path = "report abs path: " + reportAbsolutePath + ", layout filename: " + layoutFileName + ", locale: " + locale;
        Message message = util.scan(xliffData, path);
        if (message != null && message.getCodeType() != 1) {
            Logger.log(this, message.getCode() + ": " + message.getLogMessage(),
                       4);
            Logger.log(this, path, 4);
            throw new OperationFailedException(message.getCode() + ": " +
                                               message.getMessage());
        }

        Locale loc = null;
        if (locale != null && !locale.equals("") ) {
           // loc stays null if locale parameter is empty
           loc = ResourceServiceUtil.toLocale(locale);
        }
        

        oracle.xdo.servlet.resources.catalog.CatalogService catalogService = GlobalContext.getCatalogService();
        oracle.xdo.servlet.resources.catalog.Report report = null;
        try {
                report =
                    (oracle.xdo.servlet.resources.catalog.Report)catalogService.get(reportAbsolutePath, Load.Basic, 
                                    Load.DefaultTemplate, Load.BaseTemplate, Load.Xliff);

        } catch(IOException ioe) {
                throw(new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +  
                                                   "Failed due to unable get report from CatalogService " +ioe, ioe) );
        }
        Template baseTemplate = null;
        if (report != null) {
                Layout layout = report.getLayout(layoutFileName);
                baseTemplate = (layout != null ? layout.getBaseTemplate() : null);
        }  

        // A missing report, an unknown layout name and a layout without a base template all end
        // here as InvalidParametersException.
        if (baseTemplate == null)
              throw new InvalidParametersException("PublicReportServiceImpl::executeUpdateXLIFFForReport " +  
                                    "Failed due to unable to find BaseTemplate for layout [" +layoutFileName+ "]");

        ByteArrayInputStream bais_xliff = new ByteArrayInputStream (xliffData);
    
        // Unlike upload, an XLIFF that already exists for this locale is accepted and given the
        // new data. Otherwise a new entry is created for the locale and attached to the base
        // template.
        Xliff xliff = baseTemplate.getXliff(loc);
        
        try{
            
            UpdateRequest  request = BipObjectFactory.getInstance().createUpdateObject();
            if (xliff == null) {
               xliff = BipObjectFactory.getInstance().createXliff();
               xliff.setInputStream(bais_xliff);
               xliff.setLocale(loc);
                baseTemplate.getXliffs().add(xliff);
                request.setUpdate(Update.UpdateObject);
            } else {
                xliff.setInputStream(bais_xliff);
                request.setUpdate(Update.Add);
            }
        
            // Both branches send the same XLIFF object; only the update kind set above differs.
            request.setBipObjects(xliff);
            catalogService.update(report, request);
            
        } catch (IOException e) {
                throw new OperationFailedException("PublicReportServiceImpl::executeUpdateXLIFFForReport Failed due to unable add XLIFF to report " + e, e);
        }finally{
            IOUtil.closeInputStream(bais_xliff);
        }
        return true;
    }



}
