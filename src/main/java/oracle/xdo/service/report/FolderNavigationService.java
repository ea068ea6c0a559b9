/*
 * Lets remote callers browse a report catalog and change report layouts. After checking a user
 * name and password, it lists folders and reports, returns a layout template's bytes, and stores
 * uploaded templates and other files next to a report's descriptor. Every public service method
 * first authenticates inside a block synchronized on sSecurityHandler and records the principal
 * with GlobalUser. It then takes the ResourceProvider from GlobalContext before touching the
 * repository. Listings are built as XML text by appendResourceXML and may be compressed with
 * XMLUtil.compressXML, while uploads arrive encoded and are decoded with
 * XMLUtil.uncompressXMLStream. Adding or removing a template also rewrites the templates element
 * of the report descriptor through a DOM, and call maps string method names onto these methods
 * with positional arguments.
 */
package oracle.xdo.service.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.server.ServerException;
import oracle.xdo.service.server.Callable;
import oracle.xdo.service.util.XMLUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.metadata.MetaDataStore;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The instance service methods are reached through call, but saveNewTemplateDataXML and
 * deleteTemplate are static and check no credentials. Their callers must authenticate first, as
 * uploadNewReportTemplateDataXML does.
 */
public class FolderNavigationService extends ServiceBase
        implements Callable
{
    /**
     * Fetched from GlobalContext on the first getReportTemplateXML call on this instance and
     * reused afterwards; it stays null until then.
     */
    protected CatalogService m_catalogService = null;

    public FolderNavigationService() throws Exception{
    }

    /**
     * Appends one resource element to navigationData, which must already hold the XML declaration
     * and the open resources tag. Name, absolutePath, title, description and owner pass through
     * XMLUtils.escapeXML, while type, created and lastModified are appended as given. A null or
     * empty optional value becomes a self-closing tag with no trailing newline, so the next tag
     * follows on the same line; the result is still well-formed XML.
     */
    public void appendResourceXML(StringBuffer navigationData, String objectType, String name,
        String absPath, String title, String description, String creationTime, String lastModifiedTime,
        String owner) {

        navigationData.append("  <resource>\n");
        navigationData.append("    <type>");
        navigationData.append(objectType);
        navigationData.append("</type>\n");
        navigationData.append("    <name>");
        navigationData.append(XMLUtils.escapeXML(name));
        navigationData.append("</name>\n");
        if (absPath != null && !absPath.equals("")) {
            navigationData.append("    <absolutePath>");
            navigationData.append(XMLUtils.escapeXML(absPath));
            navigationData.append("</absolutePath>\n");
        }
        else {
            navigationData.append("    <absolutePath/>");
        }

        if (title != null && !title.equals("")) {
            navigationData.append("    <title>");
            navigationData.append(XMLUtils.escapeXML(title));
            navigationData.append("</title>\n");
        }
        else {
            navigationData.append("    <title/>");
        }

        if (description != null && !description.equals("")) {
            navigationData.append("    <description>");
            navigationData.append(XMLUtils.escapeXML(description));
            navigationData.append("</description>\n");
        }
        else {
            navigationData.append("    <description/>");
        }

        if (creationTime != null && !creationTime.equals("")) {
            navigationData.append("    <created>");
            navigationData.append(creationTime);
            navigationData.append("</created>\n");
        }
        else {
            navigationData.append("    <created/>");
        }


        if (lastModifiedTime != null && !lastModifiedTime.equals("")) {
            navigationData.append("    <lastModified>");
            navigationData.append(lastModifiedTime);
            navigationData.append("</lastModified>\n");
        }
        else {
            navigationData.append("    <lastModified/>");
        }

        if (owner != null && !owner.equals("")) {
            navigationData.append("    <owner>");
            navigationData.append(XMLUtils.escapeXML(owner));
            navigationData.append("</owner>\n");
        }
        else {
            navigationData.append("    <owner/>");
        }
        navigationData.append("  </resource>\n");
    }

    /**
     * Returns the folders and reports directly under path as ReportResource beans instead of XML,
     * in the order resourceProvider.getChildren gives them. This variant is not dispatched by
     * call.
     */
    public ReportResource[] getFolderChildren(String path, String userName,
            String passwd) throws Exception
    {
        if (Logger.isEnabled(1)) {
            Logger.log("FolderNavigationService: getFolderChildren called...",
                    1);
        }

        ResourceProvider resourceProvider = null;

        // Because the block synchronizes on sSecurityHandler, setting GlobalUser and fetching the
        // provider never interleave with another method here holding the same lock. Any exception
        // from getXDOPrincipal becomes a RuntimeException with a fixed message after GlobalUser is
        // cleared, and the original exception is not attached as its cause.
        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }
            resourceProvider = GlobalContext.getResourceProvider();
        }

        Vector reportResources = new Vector();

        // folders and reports
        short[] types = new short[2];
        types[0] = 1;
        types[1] = 2;

        // The repository lookup runs outside the lock, after the user has been set.
        Resource[] children = resourceProvider.getChildren(path, types);

        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: children count is: " +
                    children.length, 1);
        }

        for (int i = 0; i < children.length; ++i) {
            Resource resource = children[i];
            String title = "";
            String description = "";


            ReportResource rr = new ReportResource();

            if (resource.isFolder()) {
                rr.setType("folder");
            }
            else {
                rr.setType("report");

                // get report metadata
                oracle.xdo.servlet.metadata.ReportMetaData rmd =
                    MetaDataStore.getReportMetaData(resource.getAbsolutePath());
                // A report with no stored metadata, or with a null title or description, keeps the
                // empty string, so these two fields are never null; folders always keep empty
                // strings.
                if (rmd != null && rmd.title != null) {
                    title = rmd.title;
                }
                if (rmd != null && rmd.description != null) {
                    description = rmd.description;
                }
            }
            rr.setDisplayName(resource.getDisplayName());
            rr.setTitle(title);
            rr.setDescription(description);
            // The numeric timestamps go to new Date(long), so they are read as milliseconds since
            // the epoch; the XML variant sends the same numbers as plain digits.
            rr.setCreationDate(new Date(resource.getCreationDate()));
            rr.setLastModifiedDate(new Date(resource.lastModified()));
            rr.setOwner(resource.getOwner());

            reportResources.addElement(rr);
        }

        // Copies the Vector into a typed array; an empty folder yields a zero-length array, not
        // null.
        ReportResource[] rrs = new ReportResource[reportResources.size()];
        for (int i = 0; i < rrs.length; ++i) {
            rrs[i] = (ReportResource)reportResources.elementAt(i);
        }

        return rrs;
    }

    /**
     * XML counterpart of getFolderChildren and the target of call's "getFolderChildren", whose
     * arguments are path, user name, password and compress flag in that order. It produces one
     * resource element per child inside a resources element.
     */
    public String getFolderChildrenXML(String path, String userName,
            String passwd, String compressXML) throws Exception
    {
        if (Logger.isEnabled(1)) {
            Logger.log("FolderNavigationService: getFolderChildren called...",
                    1);
        }

        ResourceProvider resourceProvider = null;

        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }
            resourceProvider = GlobalContext.getResourceProvider();
        }

        StringBuffer navigationData = new StringBuffer(
            "<?xml version='1.0' encoding='UTF-8'?>\n");

        // folders and reports
        short[] types = new short[2];
        types[0] = 1;
        types[1] = 2;

        Resource[] children = resourceProvider.getChildren(path, types);

        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: children count is: " +
                    children.length, 1);
        }

        navigationData.append("<resources>\n");
        for (int i = 0; i < children.length; ++i) {
            Resource resource = children[i];
            String title = "";
            String description = "";
            String objectType = "";

            if (resource.isFolder()) {
                objectType = "folder";
            }
            else {
                objectType = "report";

                // get report metadata
                oracle.xdo.servlet.metadata.ReportMetaData rmd =
                    MetaDataStore.getReportMetaData(resource.getAbsolutePath());
                if (rmd != null) {
                    if (rmd.title != null) {
                        title = rmd.title;
                    }
                    if (rmd.description != null) {
                        description = rmd.description;
                    }
                }
            }
            // Timestamps are written with String.valueOf. A creation date of 0 therefore gives
            // <created>0</created>, not an empty tag, because "0" is a non-empty string.
            appendResourceXML(navigationData, objectType, resource.
                getDisplayName(), resource.getAbsolutePath(), title,
                description, String.valueOf(resource.getCreationDate()),
                String.valueOf(resource.lastModified()), resource.getOwner());

        }
        navigationData.append("</resources>\n");
        // Only the exact lowercase string "true" turns compression on; "TRUE", "yes" or null
        // return the plain XML text.
        if (compressXML != null && compressXML.equals("true")) {
            String compressedData = XMLUtil.compressXML(navigationData); // zip and base64 encode it
            return compressedData;
        }
        else {
            String data = navigationData.toString();
            if (Logger.isEnabled(1))
            {
                Logger.log("Report Service: unencoded size = " +
                    data.length(), 1);
            }
            return data;
        }
    }

    /**
     * Returns the provider's folder paths as they come, with no XML around them; call does not
     * dispatch to this method.
     */
    public String[] getAllFolderPaths(String userName,
            String passwd) throws Exception
    {
        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: getAllFolders called...",
                    1);
        }

        ResourceProvider resourceProvider = null;

        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }
            resourceProvider = GlobalContext.getResourceProvider();
        }

        // get all folders
        String[] allFolders = resourceProvider.getAllFolderPathes();

        if (Logger.isEnabled(1)) {
            Logger.log("FolderNavigationService: allFolders count is: " +
                    allFolders.length, 1);
        }

        return allFolders;
    }

    /**
     * Overwrites an existing layout template of the report at reportPath. templateName is resolved
     * to a file name through the report context from ReportRepository, and that file name to a
     * repository path through getLayoutTemplate. The decoded upload is then written to that path
     * without changing the descriptor. The returned "true" or "false" is writeResource's result.
     */
    public String uploadReportTemplateDataXML(String userName, String passwd,
            String templateName, String reportPath, String encodedTemplateContents)
            throws Exception
    {
        if( Logger.isEnabled(1) )
        {
            Logger.log("FolderNavigationService: uploadReportTemplateDataXML called...",
                       1);
            Logger.log("report path: " + reportPath, 1);
            Logger.log("template name: " + templateName, 1);
        }

        ResourceProvider resourceProvider = null;
        Report report = null;

        synchronized (sSecurityHandler)
        {
          try
          {
              XDOPrincipal user = getXDOPrincipal(userName, passwd);
              GlobalUser.set(user);
          }
          catch(Exception e)
          {
              GlobalUser.set(null);
              throw new RuntimeException("Invalid User Name or Password!");
          }
            resourceProvider = GlobalContext.getResourceProvider();
            // The report is fetched inside the same locked block, immediately after GlobalUser is
            // set.
            report = ReportRepository.getReport(reportPath);
        }

        String templateFileName = report.getReportContext().getTemplate(templateName).getFileName();
        if( Logger.isEnabled(1) ) {
            Logger.log("template file name: " + templateFileName, 1);
        }

        // get layout template path
        Resource templateResource = resourceProvider.getLayoutTemplate(reportPath, templateFileName);
        String templatePath = templateResource.getAbsolutePath();

        InputStream templateStream =
            XMLUtil.uncompressXMLStream(encodedTemplateContents);

        if (Logger.isEnabled(1)) {
            Logger.log("layout template path is: " + templatePath, 1);
        }

        // write it back to the repository
        boolean result = resourceProvider.writeResource(templatePath,
                templateStream);

        templateStream.close();

        return String.valueOf(result);
    }

    /**
     * Adds a new layout template to a report. It authenticates, decodes the upload, and delegates
     * to saveNewTemplateDataXML with overwrite false, so a clashing file name gets a numeric
     * suffix instead of replacing the existing file. Its argument order is reportPath then
     * templateName, the reverse of uploadReportTemplateDataXML.
     */
    public String uploadNewReportTemplateDataXML(
            String userName,
            String passwd,
            String reportPath,
            String templateName,
            String templateFileName,
            String templateFormat,
            String templateOutputFormats,
            String encodedTemplateContents)
            throws Exception
    {
        if( Logger.isEnabled(1) )
        {
            Logger.log("FolderNavigationService: uploadNewReportTemplateDataXML called...",
                       1);
            Logger.log("report path: " + reportPath, 1);
            Logger.log("new template name: " + templateName, 1);
            Logger.log("template format: " + templateFormat, 1);
            Logger.log("template output format: " + templateOutputFormats, 1);
        }

        // No provider is fetched here, because saveNewTemplateDataXML takes its own from
        // GlobalContext once GlobalUser is set.
        synchronized (sSecurityHandler)
        {
          try
          {
              XDOPrincipal user = getXDOPrincipal(userName, passwd);
              GlobalUser.set(user);
          }
          catch(Exception e)
          {
              GlobalUser.set(null);
              throw new RuntimeException("Invalid User Name or Password!");
          }
        }

        InputStream templateStream =
            XMLUtil.uncompressXMLStream(encodedTemplateContents);

        String result = "false";
        // The finally block closes the decoded stream whether saving succeeds or fails, since
        // saveNewTemplateDataXML does not close the stream it receives; the catch only rethrows.
        try
        {
            result = saveNewTemplateDataXML(
                          reportPath,
                          templateName,
                          templateFileName,
                          templateFormat,
                          templateOutputFormats,
                          templateStream,
                          false);
        }
        catch( Exception e )
        {
            throw( e );
        }
        finally
        {
            templateStream.close();
        }

        return result;
    }

    /**
     * Add the template metadata to the report and create the template
     */
    public static String saveNewTemplateDataXML(
            String reportPath,
            String templateName,
            String templateFileName,
            String templateFormat,
            String templateOutputFormats,
            InputStream templateStream,
            boolean overwrite)
            throws
                XMLParseException,
                SAXException,
                java.io.IOException,
                oracle.xml.parser.v2.XSLException
    {
        // Passes visible as true, so templates added through this overload are marked
        // visible="true".
        return saveNewTemplateDataXML(
                                      reportPath,
                                      templateName,
                                      templateFileName,
                                      templateFormat,
                                      templateOutputFormats,
                                      templateStream,
                                      overwrite,
                                      true);
    }

    /**
     * Add the template metadata to the report and create the template
     */
    public static String saveNewTemplateDataXML(
            String reportPath,
            String templateName,
            String templateFileName,
            String templateFormat,
            String templateOutputFormats,
            InputStream templateStream,
            boolean overwrite,
            boolean visible)
            throws
                XMLParseException,
                SAXException,
                java.io.IOException,
                oracle.xml.parser.v2.XSLException
    {
        /**
         * Note: when overwrite is not set, (i.e. this is called from
         * uploadNewReportTemplateDataXML), we keep adding -1, -2, etc.
         * at the end of file name if the same name exists.
         */

        checkFileName(templateFileName);

        // The template file lives in the descriptor's folder: reportPath "/Sales/Q1/Q1.xdo" with
        // "layout.rtf" gives "/Sales/Q1/layout.rtf", and a reportPath without a slash leaves just
        // the file name. No credentials are checked here, and the caller keeps ownership of
        // templateStream.
        ResourceProvider resourceProvider = GlobalContext.getResourceProvider();
        int index = 1;

        // check if template file already exists
        String templatePath = (reportPath.substring(0, reportPath.lastIndexOf("/")+1) + templateFileName);
        Resource xdoTemplateResource = resourceProvider.getResource(templatePath);
        String newFileName = templateFileName;
        if( overwrite == false )
        {
            // Candidate names are tried until getResource returns null. Each candidate is built
            // from the original name rather than the previous candidate, with the suffix placed
            // before the first dot. For example, "layout.rtf" becomes "layout-1.rtf", then
            // "layout-2.rtf"; "a.b.rtf" becomes "a-1.b.rtf"; "notes" becomes "notes-1". With
            // overwrite true the loop is skipped and the existing file is written over.
            while( xdoTemplateResource != null )
            {
                int lastIndexOfDot = templateFileName.indexOf(".");
                if( lastIndexOfDot != -1 )
                {
                    newFileName = templateFileName.substring(0,lastIndexOfDot) + "-" + index +
                        templateFileName.substring(lastIndexOfDot);
                }
                else
                    newFileName = templateFileName + "-" + index;
                templatePath = (reportPath.substring(0, reportPath.lastIndexOf("/")+1) + newFileName);
                xdoTemplateResource = resourceProvider.getResource(templatePath);
                index++;
            }
        }
        // From here the chosen name feeds both the url attribute and templatePath, so the
        // descriptor entry and the stored file agree.
        templateFileName = newFileName;

        if( Logger.isEnabled(1) )
        {
            Logger.log("new template file name is: " + templateFileName, 1);
            Logger.log("new template path is: " + templatePath, 1);
        }

        // get xdo descriptor
        Resource xdoFileResource = resourceProvider.getResource(reportPath);
        InputStream xdoFileInStream = null;

        XMLDocument xdoDoc = null;
        NSResolver xdoNSResolver = null;
        try
        {
            // The descriptor is parsed fully into a DOM before finally closes the stream. A parse
            // failure propagates before anything is written, leaving both the descriptor and the
            // template file unchanged.
            xdoFileInStream = xdoFileResource.getInputStream();

            DOMParser domParser = new DOMParser();
            domParser.parse(xdoFileInStream);
            xdoDoc = domParser.getDocument();

            // create namespace resolver
            xdoNSResolver = XMLUtil.createNSResolver();
        }
        finally
        {
            IOUtil.closeInputStream(xdoFileInStream);
        }

        // add template metadata
        XMLElement templatesElement = (XMLElement)
            xdoDoc.selectSingleNode("/xdoreport:report/xdoreport:templates", xdoNSResolver);

        // add templates metadata node if it does not exist
        if (templatesElement == null) {

            if (Logger.isEnabled(1)) {
                Logger.log("Templates element does not exist, creating new one...",
                        1);
            }

            // A missing templates element is created in the xmlp namespace and appended as the
            // last child of the root report element, so later lookups by label find it.
            XMLElement reportElement = (XMLElement)
                xdoDoc.selectSingleNode("/xdoreport:report", xdoNSResolver);

            templatesElement = (XMLElement)xdoDoc.createElementNS(
                    "http://xmlns.oracle.com/oxp/xmlp", "templates");

            // add it to /report element
            reportElement.appendChild(templatesElement);
        }

        // url holds only the file name, relative to the descriptor's folder; label holds
        // templateName, which later lookups and deleteTemplate match against.
        XMLElement newTemplateElement = (XMLElement)xdoDoc.createElementNS(
            "http://xmlns.oracle.com/oxp/xmlp", "template");
        newTemplateElement.setAttribute("url", templateFileName);
        newTemplateElement.setAttribute("label", templateName);
        newTemplateElement.setAttribute("type", templateFormat);
        newTemplateElement.setAttribute("visible", Boolean.toString(visible) );

        // outputFormat is written only for a specific value; null, empty or "all" leave the
        // attribute out.
        if( templateOutputFormats != null &&
            !templateOutputFormats.equals("") && !templateOutputFormats.equals("all") )
        {
            newTemplateElement.setAttribute("outputFormat", templateOutputFormats);
        }

        // find an existing template with the same label
        XMLElement existingTemplateElement = null;
        NodeList templateNodes =
            templatesElement.selectNodes("./xdoreport:template", xdoNSResolver);
        // Labels act as the key. The first template with the same label is replaced in place and
        // keeps its position, so uploading again under an existing label never adds a second entry
        // with that label.
        for (int i = 0; i < templateNodes.getLength(); ++i) {
            XMLElement candidate = (XMLElement)templateNodes.item(i);
            if (candidate.getAttribute("label").equals(templateName)) {
                existingTemplateElement = candidate;
                break;
            }
        }

        if (existingTemplateElement != null) {
            templatesElement.replaceChild(newTemplateElement, existingTemplateElement);
        }
        else {
            templatesElement.appendChild(newTemplateElement);
        }

        // write the xdo model back to repository
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        // The whole updated document is serialized into memory and written over the descriptor
        // before the template file itself is stored.
        xdoDoc.print(baos);
            baos.flush();
            baos.close();

        java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(baos.toByteArray());

        boolean result = resourceProvider.writeResource(reportPath, bais);

        bais.close();

        // If the descriptor write reports false, the template file is not written and "false" is
        // returned.
        if (!result) {
            if (Logger.isEnabled(1)) {
                Logger.log("Result is false after writing new xdo file???",
                        1);
            }
            return String.valueOf(result);
        }

        // The descriptor is already rewritten at this point, so this result reflects only the
        // template file write. The method does not close templateStream itself.
        result = resourceProvider.writeResource(templatePath, templateStream);

        return String.valueOf(result);
    }

    /**
     * Delete the template with the given template name
     * from the xdo descriptor.
     */
    public static String deleteTemplate(String reportPath, String templateName, String templateFile)
        throws
            java.io.IOException,
            XMLParseException,
            SAXException,
            oracle.xml.parser.v2.XSLException
    {
        // Removes a template in two steps: first the file in the descriptor's folder is deleted,
        // then the template element whose label equals templateName is removed from the
        // descriptor.
        checkFileName(templateFile);

        // delete the templateFile
        StringBuffer path = new StringBuffer();
        // Keeps everything before the last '/' and adds one back, so "/Sales/Q1/Q1.xdo" with
        // "layout.rtf" gives "/Sales/Q1/layout.rtf". A reportPath without '/' makes substring(0,
        // -1) throw before anything is deleted.
        path.append(reportPath.substring(0, reportPath.lastIndexOf('/')));
        path.append("/");
        path.append(templateFile);
        String absPath = path.toString();

        ResourceProvider provider = GlobalContext.getResourceProvider();
        // The file is deleted before the descriptor is read, so a later parse or write failure
        // still leaves the file gone.
        provider.deleteResource(absPath);

        // delete the template metadata from the report descriptor
        // get xdo descriptor
        ResourceProvider resourceProvider = GlobalContext.getResourceProvider();
        Resource xdoFileResource = resourceProvider.getResource(reportPath);
        InputStream xdoFileInStream = xdoFileResource.getInputStream();

        try
        {
            DOMParser domParser = new DOMParser();
            domParser.parse(xdoFileInStream);
            XMLDocument xdoDoc = domParser.getDocument();
            // The stream is closed as soon as parsing ends; the finally block closes it again and
            // ignores any error from that second close.
            xdoFileInStream.close();

            NSResolver xdoNSResolver = XMLUtil.createNSResolver();

            // remove template metadata from xdo file
            XMLElement templatesElement = (XMLElement)
                xdoDoc.selectSingleNode("/xdoreport:report/xdoreport:templates", xdoNSResolver);

            // find the template with the given label
            XMLElement existingTemplateElement = null;
            NodeList templateNodes =
                templatesElement.selectNodes("./xdoreport:template", xdoNSResolver);
            for (int i = 0; i < templateNodes.getLength(); ++i) {
                XMLElement candidate = (XMLElement)templateNodes.item(i);
                if (candidate.getAttribute("label").equals(templateName)) {
                    existingTemplateElement = candidate;
                    break;
                }
            }

            // When no template has that label, the descriptor is still written back with unchanged
            // content.
            if (existingTemplateElement != null)
                existingTemplateElement.getParentNode().removeChild(existingTemplateElement);

            // write the xdo model back to repository
            java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
            xdoDoc.print(baos);
                baos.close();

            java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(baos.toByteArray());

            resourceProvider.writeResource(reportPath, bais);

            bais.close();
        }
        finally
        {
            try
            {
                xdoFileInStream.close();
            }
            catch (Exception e)
            {
                // ignore failure on close
            }
        }

        // Returned whenever no exception escapes, whatever writeResource reported.
        return "true";
    }

    /**
     * Stores an auxiliary file beside the report descriptor. The name must pass checkFileName, and
     * the path is the descriptor's folder plus the file name, e.g. "/Sales/Q1/" plus "logo.gif".
     * No check for an existing file is made before writing. The result is writeResource's boolean
     * as "true" or "false".
     */
    public String uploadNewResourceXML(String userName, String passwd,
            String reportPath, String resourceFileName, String encodedResourceContents)
            throws Exception
    {
        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: uploadNewResourceXML called...",
                    1);
            Logger.log("report path: " + reportPath, 1);
            Logger.log("resource file name: " + resourceFileName, 1);
        }

        ResourceProvider resourceProvider = null;

        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }
            resourceProvider = GlobalContext.getResourceProvider();
        }

        boolean result = false;

        checkFileName(resourceFileName);

        // compute resource path
        String resourcePath = (reportPath.substring(0, reportPath.lastIndexOf("/") + 1) +
                resourceFileName);
        if (Logger.isEnabled(1))
        {
            Logger.log("new resource path is: " + resourcePath, 1);
        }

        InputStream resourceStream =
            XMLUtil.uncompressXMLStream(encodedResourceContents);

        result = resourceProvider.writeResource(resourcePath, resourceStream);

        resourceStream.close();

        return String.valueOf(result);
    }

    /**
     * Returns the default template of the layout matching templateName's file name, as UTF-8 text,
     * or compressed when compressXML is "true". The file name comes from the report context in
     * ReportRepository, while the bytes come from the catalog service's report object; a missing
     * report throws ServerException.
     */
    public String getReportTemplateXML(String userName, String passwd,
            String templateName, String reportPath, String compressXML)
            throws Exception
    {
        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: getReportTemplateXML called...",
                    1);
            Logger.log("report path: " + reportPath, 1);
            Logger.log("template name: " + templateName, 1);
        }

        Report report = null;

        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }

            report = ReportRepository.getReport(reportPath);
        }

        if( m_catalogService == null )
            m_catalogService = GlobalContext.getCatalogService();

        // Make sure the report exists, and get its extended metadata.
        if (!m_catalogService.exists( reportPath, Exists.Object ) )
            throw new ServerException( "Report does not exist: " + reportPath );

        oracle.xdo.servlet.resources.catalog.Report r =
            (oracle.xdo.servlet.resources.catalog.Report)
            m_catalogService.get( reportPath,
                                  Load.Basic,
                                  Load.DefaultTemplate);

        String templateFileName = report.getReportContext().getTemplate(templateName).getFileName();
        if (Logger.isEnabled(1))
        {
            Logger.log("template file name: " + templateFileName, 1);
        }

        // Get the input stream.
        InputStream templateStream = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // If the catalog returns no report, or no layout matches the file name, templateStream
            // stays null and the output is empty: either an empty string or the compressed form of
            // zero bytes.
            if( r != null ) {
                Layout l = r.getLayout( templateFileName );
                if( l != null ) {
                    Template t = l.getDefaultTemplate();
                    templateStream = t.getInputStream();
                }
            }
            if (templateStream!=null) {
                // Copies the stream in 1024-byte chunks until read returns -1, so templates of any
                // size end up whole in baos.
                byte data[] = new byte[1024];
                int bytesRead = -1;
                bytesRead = templateStream.read(data);
                while(bytesRead!=-1) {
                    baos.write(data,0,bytesRead);
                    bytesRead = templateStream.read(data);
                }
                baos.flush();
            }
        } finally {
            IOUtil.closeInputStream( templateStream );
            // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read below.
            IOUtil.closeOutputStream( baos );
        }

        if( compressXML != null && compressXML.equals("true") )
        {
          String compressedData = XMLUtil.compressXML(baos.toByteArray()); // zip and base64 encode it
          return compressedData;
        }
        else
        {
            // The uncompressed path decodes the bytes as UTF-8, whereas the compressed path hands
            // the raw bytes to compressXML.
            String utf8Encoded = baos.toString("utf-8");
            if (Logger.isEnabled(1))
                Logger.log("Report Service: unencoded size = " + utf8Encoded.length(), 1);

            return utf8Encoded;
        }
    }

    /**
     * Lists every folder path in one flat resources document. Each folder string is used as both
     * name and title, absolutePath is left empty, and description, created, lastModified and owner
     * become empty tags.
     */
    public String getAllFoldersXML(String userName, String passwd,
            String compressXML) throws Exception
    {
        if (Logger.isEnabled(1))
        {
            Logger.log("FolderNavigationService: getAllFolders called...",
                    1);
        }

        ResourceProvider resourceProvider = null;

        synchronized (sSecurityHandler)
        {
            try
            {
                XDOPrincipal user = getXDOPrincipal(userName, passwd);
                GlobalUser.set(user);
            }
            catch(Exception e)
            {
                GlobalUser.set(null);
                throw new RuntimeException("Invalid User Name or Password!");
            }
            resourceProvider = GlobalContext.getResourceProvider();
        }

        StringBuffer navigationData = new StringBuffer(
            "<?xml version='1.0' encoding='UTF-8'?>\n");

        // get all folders
        String[] allFolders = resourceProvider.getAllFolderPathes();

        if (Logger.isEnabled(1)) {
            Logger.log("FolderNavigationService: allFolders count is: " +
                    allFolders.length, 1);
        }

        navigationData.append("<resources>\n");
        for (int i = 0; i < allFolders.length; ++i) {
            String folder = allFolders[i];

            appendResourceXML(navigationData, "folder", folder, null/*absPath*/, folder,
                              "", "", "", "");
        }
        navigationData.append("</resources>\n");

        // Same rule as getFolderChildrenXML: only the exact string "true" compresses the result.
        if (compressXML != null && compressXML.equals("true")) {
            String compressedData = XMLUtil.compressXML(navigationData); // zip and base64 encode it
            return compressedData;
        }
        else {
            String data = navigationData.toString();
            if (Logger.isEnabled(1))
            {
                Logger.log("Report Service: unencoded size = " +
                    data.length(), 1);
            }
            return data;
        }
    }

    /**
     * Make sure a file name placed in the report folder does not
     * refer to a parent folder.
     */
    private static void checkFileName(String fileName)
    {
        // A null name is accepted without any check.
        if (fileName == null)
            return;
        // Splits on both '/' and '\' and rejects any segment that is exactly "..". For example,
        // "../x.rtf" and "a\..\b" throw IllegalArgumentException, while "a..b.rtf" and "sub/x.rtf"
        // pass.
        String[] segments = fileName.split("[/\\\\]");
        for (int i = 0; i < segments.length; ++i) {
            if (segments[i].equals(".."))
                throw new IllegalArgumentException("Invalid file name: " + fileName);
        }
    }

    // Callable interface
    @Override
    public Object call(String method, String[] args, String contextID)
            throws Exception
    {
        // Dispatches on the exact method name with positional args, and the order differs by
        // method. getFolderChildren takes path first; getReportTemplate and
        // uploadReportTemplateData take templateName before reportPath;
        // uploadNewReportTemplateData takes reportPath before templateName. Too few args throw
        // ArrayIndexOutOfBoundsException.
        if (method.equals("getFolderChildren"))
            return getFolderChildrenXML(args[0], args[1], args[2], args[3]);
        else if (method.equals("getAllFolders"))
            return getAllFoldersXML(args[0], args[1], args[2]);
        else if (method.equals("getReportTemplate"))
            return getReportTemplateXML(args[0], args[1], args[2], args[3], args[4]);
        else if (method.equals("uploadReportTemplateData"))
            return uploadReportTemplateDataXML(args[0], args[1], args[2], args[3],
                                               args[4]);
        else if (method.equals("uploadNewReportTemplateData"))
            return uploadNewReportTemplateDataXML(
                args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
        else if (method.equals("uploadNewResource"))
            return uploadNewResourceXML(args[0], args[1], args[2], args[3], args[4]);

        // An unrecognized method name returns null instead of throwing.
        return null;
    }

}
