package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ReportHelper;
import oracle.xdo.servlet.ReportImpl;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.HTMLUtil;
import oracle.xdo.servlet.util.IOUtil;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public final class ResourceServlet extends HttpServlet {

    private CatalogService service = GlobalContext.getCatalogService();
    
    /**
     * Marks, per thread, that validateReport is running. The flag is set before reading and
     * removed in finally, so pooled threads never keep it. The map is static, so one map serves
     * every servlet instance.
     */
    private static ConcurrentHashMap<Thread, Boolean> xdoSave = new ConcurrentHashMap<Thread, Boolean>();

    private void saveTemplateFile(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        String resourcePath = UIUtils.restoreSpecialCharacters(UIUtils.getCleanParameter(request, "p"));
    	String templateLocale = request.getParameter("locale");
        String layoutName = request.getParameter("name");
        // "100" is returned both on success and when nothing is saved. Every failure sets "-1".
        String resultCode = "100";
        String resultMessage = "";
        ResourceType type = ResourceType.UNKNOWN;

        // The name is trimmed in place. A missing or blank name leaves type UNKNOWN.
        if (layoutName != null && (layoutName = layoutName.trim()).length() > 0) {
            type = ResourceType.getType(ResourceServiceUtil.getExtension(layoutName));
        }

        if (Logger.isEnabled(1)) {
            Logger.log(this, "ResourceServlet.saveTemplateFile resourcePath: " + resourcePath, 1);
            Logger.log(this, "ResourceServlet.saveTemplateFile layoutName: " + layoutName, 1);
            Logger.log(this, "ResourceServlet.saveTemplateFile templateLocale: " + templateLocale, 1);
        }

        InputStream is = null;
        try {
            List<FileItem> items = Collections.emptyList();
            try {
                // A parse failure becomes a ServletException, which the outer catch reports as -1
                // with its message.
                items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
            } catch (FileUploadException e) {
                throw new ServletException("Cannot parse multipart request." + e);
            }
            for (FileItem item : items) {
                if (item.isFormField() == false) {
                    String fieldName = item.getFieldName();
                    // Only file parts named "f", compared case-insensitively, are saved. Form
                    // fields are skipped, and each matching part is handled in turn.
                    if ("f".equalsIgnoreCase(fieldName)) {
                        is = item.getInputStream();
                        InputStream bais = null;
                        File tempFile = null;
                        InputStream tempInputStream = null;
                        ServletInputStreamAdaptor inputStreamAdaptor = null;
                        try {
                            // A null or blank p saves nothing and leaves the code at "100".
                            if (resourcePath != null && resourcePath.trim().length() > 0) {
                                String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
                                if (!currentPath.endsWith("/")) {
                                    currentPath = currentPath + "/";
                                }
                                // The upload is copied to a temporary file and scanned before any
                                // of its content is read. A result whose code type is not 1 aborts
                                // this part through ScanException, which is reported as -1 with
                                // its message. A null result lets the save go on.
                                tempFile = TemporaryStorage.getFile(is);
                                Message message = ScanUtils.scan(tempFile);
                                if (message != null) {
                                    if (message.getCodeType() != 1) {
                                        Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                                        throw new ScanException(message.getCode() + ": " + message.getMessage());
                                    }
                                }
                                tempInputStream = new FileInputStream(tempFile);
                                inputStreamAdaptor = new ServletInputStreamAdaptor(tempInputStream);                                
                                String contentType = request.getHeader("content-type");
                                // Each boundary line in the multipart body is "--" plus the text
                                // after "boundary=" in the content type. For example,
                                // "multipart/form-data; boundary=xyz" gives "--xyz". Everything
                                // after "boundary=" up to the end of the header is taken.
                                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=")
                                        + "boundary=".length());
                                String filename = item.getName();
                                StringBuilder sbuf = new StringBuilder();
                                byte[] buf = new byte[2048];
                                int size = 0;
                                String line = null;
                                byte bytes[];
                                // An empty upload file name saves nothing.
                                if (filename != null && filename.length() > 0) {
                                    filename = resolveFileName(filename);
                                    sbuf.delete(0, sbuf.capacity());
                                    // Collects lines from the scanned temp file until the first
                                    // line that starts with the boundary, which is not kept. A
                                    // read returning 0 or less also ends the loop.
                                    while ((size = inputStreamAdaptor.readLine(buf, 0, buf.length)) > 0) {
                                        // ISO-8859-1 maps every byte 0 to 255 to exactly one char,
                                        // so turning the collected text back into bytes gives the
                                        // uploaded bytes unchanged. A multibyte charset would
                                        // alter binary template content.
                                        line = new String(buf, 0, size, "iso-8859-1");
                                        if (line.startsWith(boundary) == false) {
                                            sbuf.append(line);
                                        } else {
                                            break;
                                        }
                                    }

                                    bytes = sbuf.toString().getBytes("iso-8859-1");
                                    bais = new ByteArrayInputStream(bytes);

                                    Locale locale = null;
                                    if (templateLocale != null && templateLocale.trim().length() > 0) {
                                    	templateLocale = templateLocale.trim();
                                        // Expects "ll", "ll_CC" or "ll_CC_variant". "en_US_POSIX"
                                        // gives language "en", country "US" and variant "POSIX".
                                        // "en-US" has no "_" at index 2, so only language "en" is
                                        // set. Blank input leaves locale null.
                                        String language = templateLocale.substring(0, 2);
                                        String country = "";
                                        String variant = "";
                                        int idx = templateLocale.indexOf("_");
                                        if (idx == 2) {
                                            country = templateLocale.substring(3, 5);
                                            idx = templateLocale.indexOf("_", 3);
                                            if (idx == 5) {
                                                variant = templateLocale.substring(6);
                                            }
                                        }
                                        locale = new Locale(language, country, variant);
                                    }
                                    if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type) {
                                        BipObjectFactory factory = BipObjectFactory.getInstance();                                            
                                        // while uploading a subtemplate or style template, the p is of the folder 
                                        currentPath = currentPath.substring(0, currentPath.length() - 1);
                                        String absPath = currentPath.endsWith(layoutName) ? currentPath : currentPath + "/" + layoutName;
                                            String ext = ResourceServiceUtil.getExtension(filename);
                                            ResourceType templateSubType = ResourceType.getType(ext);
                                        // The uploaded file's extension must be an allowed child
                                        // of the layout type. Otherwise the
                                        // IllegalArgumentException is reported as -1 with a
                                        // message naming that extension.
                                        if(type.isChildren(templateSubType)){
                                             if(service.exists(absPath, Exists.Object)){
                                                if (Logger.isEnabled(1)) {
                                                    Logger.log(this, "ResourceServlet.saveTemplateFile Layout object exists: " + absPath, 1);
                                                }
                                                Layout layout = (Layout) service.get(absPath, Load.Entire);
                                                Template template = layout.getLocalizedTemplate(locale);                                                    
                                                // Only a template whose locale equals the requested
                                                // one exactly is overwritten. Any other lookup
                                                // result leads to adding a new localized template
                                                // instead.
                                                if(template != null && locale.equals(template.getLocale())){
                                                    template.setInputStream(bais);
                                                    List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
                                                    UpdateRequest req = factory.createUpdateObject();
                                                    req.setUpdate(Update.UpdateObject);
                                                    req.setBipObjects(template);
                                                    requests.add(req);
                                                    service.update(layout, requests);
                                                }else{
                                                    Template t = factory.createTemplate(templateSubType);                                                            
                                                    t.setLocale(locale);
                                                    t.setInputStream(bais);
                                                    List<Template> tl = layout.getLocalizedTemplates();
                                                    // The new template goes into the layout's list and
                                                    // is also sent as an Add request.
                                                    tl.add(t);
                                                    List<UpdateRequest> requests = new ArrayList<UpdateRequest>();
                                                    UpdateRequest req = factory.createUpdateObject();
                                                    req.setUpdate(Update.Add);
                                                    req.setBipObjects(t);
                                                    requests.add(req);
                                                    service.update(layout, requests);
                                                }
                                            }else{
                                                // A path with no object gets a new sub or style
                                                // template layout, chosen by type, with the upload
                                                // as its default template.
                                                Layout layout = (ResourceType.SubTemplate == type ? 
                                                        factory.createSubTemplate(absPath) : factory.createStyleTemplate(absPath));                                                        
                                                layout.setUploadFilename(filename);
                                                Template t = factory.createTemplate(templateSubType);
                                                t.setLocale(locale);
                                                t.setInputStream(bais);
                                                layout.setDefaultTemplate(t);
                                                service.create(layout);
                                            }                                                    
                                        }else{
                                            throw new IllegalArgumentException("Invalid template type ("+templateSubType.getExtension()+") in "+ (type == ResourceType.StyleTemplate ? "Style template" : "Sub template"));
                                        }
                                    }else{
                                        // Only paths ending in the report or mobile report
                                        // extension are written to. Any other path saves nothing
                                        // and the code stays "100".
                                        if (resourcePath.endsWith(ResourceType.Report.getExtension())
                                                || resourcePath.endsWith(ResourceType.MobileReport.getExtension())) {
                                            if (Logger.isEnabled(1)) {
                                                Logger.log(this, "saveTemplateFile: writing template " + layoutName + " to report: "
                                                        + currentPath, 1);
                                            }

                                            BipObjectFactory factory = BipObjectFactory.getInstance();
                                            // Strips the trailing slash added above, except when
                                            // the path is just "/".
                                            currentPath = currentPath.length() > 1 && currentPath.endsWith("/")  ? currentPath.substring(0, currentPath.length() -1) : currentPath;
                                            // Loads the default and localized templates along with
                                            // the basic data, since the lookups below read them.
                                            CatalogObject catalogObject = service.get(currentPath, Load.Basic, Load.DefaultTemplate, Load.LocalizedTemplate);
                                            // A missing object, or one that is not a report or
                                            // mobile report, saves nothing and leaves the code
                                            // unchanged.
                                            if (catalogObject != null
                                                    && (ResourceType.Report == catalogObject.getResourceSubType() || ResourceType.MobileReport == catalogObject
                                                            .getResourceSubType())) {
                                                // resourcePath is actually the current selected Report
                                                Report report = (Report) catalogObject;
                                                Layout layout = report.getLayout(layoutName);
                                                if (layout != null) {
                                                    // With no locale, the default template is
                                                    // overwritten. A layout without a default template
                                                    // sets -1 and leaves the message empty.
                                                    if (locale == null) {
                                                        Template defaultTemplate = layout.getDefaultTemplate();
                                                        if (defaultTemplate != null) {
                                                            defaultTemplate.setInputStream(bais);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(defaultTemplate);
                                                            updateRequest.setUpdate(Update.UpdateObject);
                                                            service.update(report, updateRequest);
                                                        } else {                                                            
                                                            Logger.log(this, "Missing default template in layout: " + layoutName + " of report: " + currentPath, 5);
                                                            resultCode = "-1";
                                                        }
                                                    } else {

                                                        // Searches the default, then the base, then the
                                                        // localized template, and overwrites the first whose
                                                        // locale equals the requested one. With no match, a
                                                        // new localized template is added.
                                                        Template theTemplate = null;
                                                        Template defaultTemplate = layout.getDefaultTemplate();
                                                        if (defaultTemplate != null && locale.equals(defaultTemplate.getLocale())) {
                                                            theTemplate = defaultTemplate;
                                                        }else{
                                                            Template baseTemplate = layout.getBaseTemplate();
                                                            if(baseTemplate != null && locale.equals(baseTemplate.getLocale())){
                                                                theTemplate = baseTemplate;
                                                            }else{
                                                                Template localTemplate = layout.getLocalizedTemplate(locale);
                                                                if (localTemplate != null && locale.equals(localTemplate.getLocale())) {
                                                                    theTemplate = localTemplate;
                                                                }
                                                            }
                                                        }
                                                        if (theTemplate != null) {
                                                            theTemplate.setInputStream(bais);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(theTemplate);
                                                            updateRequest.setUpdate(Update.UpdateObject);
                                                            service.update(report, updateRequest);
                                                        } else {
                                                            // The new template's type comes from the extension
                                                            // of the layout name, not from the uploaded file
                                                            // name as in the style and sub template branch.
                                                            theTemplate = factory.createTemplate(type);
                                                            theTemplate.setInputStream(bais);
                                                            theTemplate.setLocale(locale);
                                                            layout.getLocalizedTemplates().add(theTemplate);
                                                            UpdateRequest updateRequest = factory.createUpdateObject();
                                                            updateRequest.setBipObjects(theTemplate);
                                                            updateRequest.setUpdate(Update.Add);
                                                            service.update(report, updateRequest);
                                                        }
                                                    }
                                                } else {
                                                    Template template = factory.createTemplate(type);
                                                    template.setInputStream(bais);
                                                    template.setLocale(locale);
                                                    layout = factory.createReportLayout();
                                                    layout.setDefaultTemplate(template);
                                                    layout.setFilename(layoutName);

                                                    UpdateRequest updateRequest = factory.createUpdateObject();
                                                    updateRequest.setBipObjects(layout);
                                                    updateRequest.setUpdate(Update.Add);

                                                    // The layout joins the report's list before the
                                                    // update call, so the report passed to update
                                                    // already contains it.
                                                    report.getLayouts().add(layout);
                                                    service.update(report, updateRequest);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.log(this, e, 4);
                            resultCode = "-1";
                            resultMessage = e.getMessage();
                        } finally {
                            // Streams over the temp file are closed before the file goes back to
                            // TemporaryStorage. Each of these steps runs even after a failure.
                            IOUtil.closeInputStream(tempInputStream);
                            IOUtil.closeInputStream(inputStreamAdaptor);
                            TemporaryStorage.close(tempFile);
                            try {
                                if(bais != null){
                                    bais.close();
                                }
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }
            }
        } catch (ServletException e) {
            Logger.log(this, e, 4);
            resultCode = "-1";
            resultMessage = e.getMessage();
        } catch (Exception e) {
            Logger.log(this, e, 4);
            resultCode = "-1";
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // NOOP
            }
        }
        // The response is always written and the status is left unchanged. It holds a "0" div, the
        // HTML-escaped message, then the code. Escaping matters because messages can echo request
        // text such as the file extension.
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body>");
        out.println("<div>0</div>");
        out.println("<div>" + HTMLUtil.escape(resultMessage) + "</div>");
        out.println("<div>" + resultCode + "</div>");
        out.println("</body></html>");
    }

    /**
     * Returns null when the report configures without error, or the exception's message otherwise.
     */
    private String validateReport(InputStream xdoInputStream, HttpServletRequest request) {
        String xdmStr = null;
        InputStream is = null;
        xdoSave.put(Thread.currentThread(), Boolean.TRUE);
        try {
            xdmStr = IOUtil.read(xdoInputStream);
            // Runs on the raw text before ReportHelper parses anything. A null read leaves is null
            // when it reaches configureReport.
            checkXMLForXEEAttack(request, xdmStr);
            if(xdmStr != null){
                is = new ByteArrayInputStream(xdmStr.getBytes());
            }
            oracle.xdo.servlet.Report r = new ReportImpl();
            // Check input stream
            ReportHelper.configureReport(r, is);
        } catch (Exception e) {
            return e.getMessage();
        } finally {
            xdoSave.remove(Thread.currentThread());
            IOUtil.closeInputStream(is);
        }
        return null;
    }

    /**
     * Returns the first form field whose name matches exactly, decoded as UTF-8. The match is
     * case-sensitive, unlike the "f" check above. File parts are skipped, and null items or no
     * match give null.
     */
    @SuppressWarnings("unchecked")
    private String getValue(List items, String targetFieldName)
            throws UnsupportedEncodingException {
        if (items != null) {
            FileItem item = null;
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                item = (FileItem) iterator.next();
                if (item.isFormField()) {
                    String fieldName = item.getFieldName();
                    if (targetFieldName.equals(fieldName)) {
                        return item.getString("UTF-8");
                    }
                }
            }
        }
        return null;
    }
}
