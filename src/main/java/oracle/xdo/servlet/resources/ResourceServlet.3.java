package oracle.xdo.servlet.resources;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.service.client.scan.ScanException;
import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.service.util.ServletInputStreamAdaptor;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.catalog.Update;
import oracle.xdo.servlet.resources.catalog.UpdateRequest;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public final class ResourceServlet extends HttpServlet {
    private CatalogService service = GlobalContext.getCatalogService();

    /**
     * Upload an xliff file
     */
    private void addTranslation(HttpServletRequest request,
                                HttpServletResponse response)
                                                                                                        throws IOException {
        String resourcePath =
            UIUtils.restoreSpecialCharacters(UIUtils.getCleanParameter(request,
                                                                       "p"));
        String localeStr = request.getParameter("locale");
        String baseLocaleStr = request.getParameter("translocale");
        String name = request.getParameter("name");

        if (Logger.isEnabled(1)) {
            Logger.log(this,
                       "Add XLIFF file (resource path: " + resourcePath +
                       "; locale: " + localeStr +
                       "; translation template locale: " + baseLocaleStr +
                       ")", 1);
        }

        List<String> errorMessages = new java.util.ArrayList<String>();
        if (resourcePath == null ||
            (resourcePath = resourcePath.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_RESOURCE",
                                                 "Please select a resource"));
        }

        if (baseLocaleStr == null ||
            (baseLocaleStr = baseLocaleStr.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "SELECT_A_TRANSLATION_TEMPLATE",
                                                 "Please select a translation template"));
        }
        if (localeStr == null ||
            (localeStr = localeStr.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_LOCALE",
                                                 "Please select a locale"));

        }

        try {
            if (errorMessages.size() == 0) {
                InputStream is = null;
                ByteArrayInputStream bais = null;
                File tempFile = null;
                InputStream tempInputStream = null;
                ServletInputStreamAdaptor inputStreamAdaptor = null;
                try {
                    List<FileItem> items = Collections.emptyList();
                    try {
                        items =
                                new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
                    } catch (FileUploadException e) {
                        throw new ServletException("Cannot parse multipart request." +
                                                   e);
                    }
                    for (FileItem item : items) {
                        if (!item.isFormField()) {
                            String fieldName = item.getFieldName();
                            // Only the file field "f" is processed
                            if (!"f".equalsIgnoreCase(fieldName))
                                continue;
                            is = item.getInputStream();
                            {
                                tempFile = TemporaryStorage.getFile(is);
                                Message message = ScanUtils.scan(tempFile);
                                if (message != null &&
                                    message.getCodeType() != 1) {
                                    Logger.log(this,
                                               message.getCode() + ": " +
                                               message.getLogMessage(),
                                               4);
                                    throw new ScanException(message.getCode() +
                                                            ": " +
                                                            message.getMessage());
                                }
                            }
                            tempInputStream = new FileInputStream(tempFile);
                            inputStreamAdaptor =
                                    new ServletInputStreamAdaptor(tempInputStream);
                            
                            // this code assume that:
                            // - this form has only one file form item
                            // - multipart body element does not contain any header except Content-Length/Type
                            // - element filed is in single line
                            String contentType =
                                request.getHeader("content-type");
                            String boundary =
                                "--" + contentType.substring(contentType.indexOf("boundary=") +
                                                             "boundary=".length());
                            String filename = item.getName();
                            StringBuilder sbuf = new StringBuilder();
                            byte[] buf = new byte[2048];
                            int size = 0;
                            if (filename != null && filename.length() > 0 &&
                                UIUtils.validateCatalogPath(filename)) {
                                filename = resolveFileName(filename);
                                if (!filename.endsWith(ResourceTypes.getExtension((short)4))) {
                                    errorMessages.add(NLSUtils.getString(request,
                                                                         "FILE_NOT_TRANSLATION",
                                                                         "Invalid content type or extension for the translation file uploaded."));
                                    break;
                                }
                                sbuf.delete(0, sbuf.capacity());

                                // read the part body line by line up to the next boundary
                                while ((size =
                                                inputStreamAdaptor.readLine(buf,
                                                                            0,
                                                                            buf.length)) >
                                       0) {
                                    String line =
                                        new String(buf, 0, size,
                                                   "iso-8859-1");
                                    if (line.startsWith(boundary)) {
                                        break;
                                    }
                                    sbuf.append(line);
                                }
                                String data = sbuf.toString();
                                byte[] bytes =
                                    data.getBytes("iso-8859-1");

                                Locale locale = getLocale(localeStr);
                                if (locale != null) {
                                    bais =
                                            new ByteArrayInputStream(bytes);
                                    String cType =
                                        URLConnection.guessContentTypeFromStream(bais);
                                    if (cType == null &&
                                        !data.startsWith("<?xml")) {
                                        errorMessages.add(NLSUtils.getString(request,
                                                                             "FILE_NOT_TRANSLATION",
                                                                             "Invalid content type or extension for the translation file uploaded."));
                                        break;
                                    }
                                    try {
                                        String extension =
                                            ResourceServiceUtil.getExtension(resourcePath);
                                        if (extension == null ||
                                            extension.length() == 0) {
                                            resourcePath +=
                                                    (resourcePath.endsWith("/")
                                                     ? name
                                                     : ('/' + name));
                                        }
                                        CatalogObject catalogObject =
                                            service.get(resourcePath,
                                                        Load.Basic,
                                                        Load.DefaultTemplate,
                                                        Load.BaseTemplate,
                                                        Load.Xliff);
                                        if (catalogObject != null) {
                                            ResourceType type =
                                                catalogObject.getResourceType();
                                            ResourceType subType =
                                                catalogObject.getResourceSubType();
                                            BipObjectFactory factory =
                                                BipObjectFactory.getInstance();
                                            if (ResourceType.StyleTemplate ==
                                                    type ||
                                                    ResourceType.SubTemplate ==
                                                    type) {
                                                Layout layout =
                                                    (Layout)catalogObject;
                                                List<UpdateRequest> requests =
                                                    new ArrayList<UpdateRequest>();
                                                Xliff xliff =
                                                    factory.createXliff();
                                                xliff.setInputStream(bais);
                                                xliff.setLocale(locale);
                                                Template base =
                                                    layout.getBaseTemplate();
                                                Locale baseLocale =
                                                    getLocale(baseLocaleStr);
                                                if (base == null ||
                                                    !baseLocale.equals(base.getLocale())) {
                                                    Template dt =
                                                        layout.getDefaultTemplate();
                                                    if (dt != null &&
                                                        baseLocale.equals(dt.getLocale())) {
                                                        layout.setBaseTemplate(dt);
                                                        base = dt;
                                                    } else {
                                                        List<Template> ts =
                                                            layout.getLocalizedTemplates();
                                                        if (ts != null &&
                                                            ts.size() >
                                                            0) {
                                                            for (Template t :
                                                                 ts) {
                                                                if (baseLocale.equals(t.getLocale())) {
                                                                    layout.setBaseTemplate(t);
                                                                    base =
                                                                            t;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    UpdateRequest req2 =
                                                        BipObjectFactory.getInstance().createUpdateObject();
                                                    req2.setUpdate(Update.UpdateProperties);
                                                    req2.setBipObjects(layout);
                                                    requests.add(req2);
                                                }
                                                if (base != null) {
                                                    List<Xliff> xliffs =
                                                        base.getXliffs();
                                                    xliffs.add(xliff);
                                                    UpdateRequest req =
                                                        factory.createUpdateObject();
                                                    req.setUpdate(Update.Add);
                                                    req.setBipObjects(xliff);
                                                    requests.add(req);
                                                    service.update(layout,
                                                                   requests);
                                                } else {
                                                    errorMessages.add("Translation template locale not found: " +
                                                                      baseLocale +
                                                                      "(" +
                                                                      resourcePath +
                                                                      ")");
                                                }
                                            } else if (ResourceType.Report ==
                                                       subType ||
                                                       ResourceType.MobileReport ==
                                                       subType) {
                                                Report report =
                                                    (Report)catalogObject;
                                                Layout layout =
                                                    report.getLayout(name);
                                                if (layout != null) {
                                                    Template baseTemplate =
                                                        layout.getBaseTemplate();
                                                    if (baseTemplate !=
                                                        null) {
                                                        Xliff xliff =
                                                            baseTemplate.getXliff(locale);
                                                        Update update =
                                                            Update.UpdateObject;
                                                        if (xliff ==
                                                            null || !locale.equals(xliff.getLocale())) {
                                                            xliff =
                                                                    factory.createXliff();
                                                            xliff.setLocale(locale);
                                                            update =
                                                                    Update.Add;
                                                            baseTemplate.getXliffs().add(xliff);
                                                        }
                                                        xliff.setInputStream(bais);
                                                        UpdateRequest updateRequest =
                                                            factory.createUpdateObject();
                                                        updateRequest.setBipObjects(xliff);
                                                        updateRequest.setUpdate(update);
                                                        service.update(report,
                                                                       updateRequest);
                                                    } else {
                                                        String message =
                                                            "Base template is not found in layout: " +
                                                            name +
                                                            " of report: " +
                                                            resourcePath;
                                                        Logger.log(this,
                                                                   message,
                                                                   4);
                                                        throw new RuntimeException(message);
                                                    }
                                                } else {
                                                    errorMessages.add("Layout: " +
                                                                      name +
                                                                      " not found in report: " +
                                                                      resourcePath);
                                                }
                                            } else {
                                                errorMessages.add("Unknown type: " +
                                                                  resourcePath);
                                            }
                                        } else {
                                            errorMessages.add("Object not found: " +
                                                              resourcePath);
                                        }

                                    } catch (Exception e) {
                                        Logger.log(this, e, 4);
                                        errorMessages.add(e.getMessage());
                                    }

                                } else {
                                    errorMessages.add("Target locale not found: " +
                                                      locale);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    Logger.log(this, e, 4);
                    errorMessages.add(e.getMessage());
                } finally {
                    IOUtil.closeInputStream(tempInputStream);
                    IOUtil.closeInputStream(inputStreamAdaptor);
                    TemporaryStorage.close(tempFile);
                    try {
                        if (bais != null) {
                            bais.close();
                        }
                    } catch (IOException ex) {

                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException ex) {

                    }
                }
            }
        } catch (Exception e) {
            Logger.log(this, e, 4);
            errorMessages.add(e.getMessage());
        }

            String responseMessage = getResponse(errorMessages);
            if (Logger.isEnabled(1)) {
                Logger.log(this, "Response: " + responseMessage, 1);
            }
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println(responseMessage);
    }

    /**
     * Get target locale in xliff
     * @param data xliff string
     * @return target locale if found, null if not found
     */
    Locale getTargetLocale(String data) throws IllegalArgumentException {
        Locale locale = null;
        String targetLanguage = "target-language=\"";
        int index = data.indexOf(targetLanguage);
        if (index > 0) {
            String targetLocale =
                data.substring(index + targetLanguage.length());
            targetLocale =
                    targetLocale.substring(0, targetLocale.indexOf("\""));
            StringTokenizer tokenizer = new StringTokenizer(targetLocale, "_");
            List<String> tokens = new java.util.ArrayList<String>();
            while (tokenizer.hasMoreTokens()) {
                tokens.add(tokenizer.nextToken());
            }
            switch (tokens.size()) {
            case 0:
                throw new IllegalArgumentException("Target locale is not found");
            case 1:
                locale = new Locale(tokens.get(0));
                break;
            case 2:
                locale = new Locale(tokens.get(0), tokens.get(1));
                break;
            case 3:
                locale = new Locale(tokens.get(0), tokens.get(1), tokens.get(2));
                break;
            default:
                locale = new Locale(tokens.get(0), tokens.get(1), tokens.get(2));
            }
        }
        return locale;
    }

    private void createFolder(HttpServletRequest request,
                              HttpServletResponse response) throws SecurityException,
                              IOException {
        String resourcePath = request.getParameter("p");
        String newFolder = request.getParameter("newFolder");
        String folderDesc = request.getParameter("folderDesc");
        folderDesc = ((folderDesc == null) ? "" : folderDesc.trim());

        List<String> errorMessages = new java.util.ArrayList<String>();
        if (resourcePath == null ||
            (resourcePath = resourcePath.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request, "SELECT_A_FOLDER",
                                                 "Please select a folder."));
        }
        if (newFolder == null || (newFolder = newFolder.trim()).length() == 0) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "NAVIGATOR_ENTER_FOLDER_NAME",
                                                 "Enter Folder Name"));
        } else if (!UIUtils.validateCatalogPath(newFolder)) {
            errorMessages.add(NLSUtils.getString(request, "INVALID_CHARACTERS",
                                                 "Invalid characters ({0})",
                                                 UIUtils.ILLEGAL_CHARACTERS));
        }

        String root = URLDecoder.decode(resourcePath, "UTF-8");
        String catalogServicePath =
            CatalogServiceUtil.toCatalogServicePath(root);

        Folder rootFolder =
            (Folder)service.get(catalogServicePath, Load.Basic);
        if (rootFolder != null && rootFolder.isReadOnly()) {
            errorMessages.add(NLSUtils.getString(request,
                                                 "NAVIGATOR_CREATE_FOLDER_ERROR_READ_ONLY",
                                                 "Can not create new folder in read only folder."));
        }

        if (errorMessages.size() == 0) {
            /* create folder */
            String absPath =
                root.endsWith("/") ? (root + URLDecoder.decode(newFolder,
                                                               "UTF-8")) :
                (root + "/" + URLDecoder.decode(newFolder, "UTF-8"));
            String newFolderName = ResourceServiceUtil.getName(absPath, null);
            if (UIUtils.validateCatalogPath(newFolderName)) {
                try {
                    Folder folder =
                        BipObjectFactory.getInstance().createFolder(absPath);
                    // the description arrives as a sequence of 4-digit hex character codes
                    String folderDescription = "";
                    for (int nIndex = 0; nIndex < folderDesc.length();
                         nIndex += 4) {
                        char cc =
                            (char)Integer.parseInt(folderDesc.substring(nIndex,
                                                                        nIndex +
                                                                        4),
                                                   16);
                        folderDescription += cc;
                    }
                    folder.setDescription(folderDescription);
                    service.create(folder);
                } catch (SecurityException e) {
                    /* insufficient privilege */
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "EDITOR_INSUFFICIENT_PRIVILEGE",
                                                         "Insufficient privilege"));
                } catch (DuplicateResourceException e) {
                    /* an object with the same name already exists */
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "NAVIGATOR_DUPLICATE_OBJECT",
                                                         "An object with the same name already exists"));
                } catch (IOException e) {
                    Logger.log(this, e, 4);
                    if (e.getMessage().contains("<sawsoape:Message>")) {
                        errorMessages.add(SawUtil.getSawSoapMessage(e.getMessage()));
                    } else {
                        errorMessages.add(NLSUtils.getString(request,
                                                             "FAILED_IO_ERROR",
                                                             "Failed - IO error."));
                    }
                } catch (Exception e) {
                    Logger.log(this, e, 4);
                    errorMessages.add(NLSUtils.getString(request,
                                                         "FAILED_SERVER_ERROR",
                                                         "Failed - server error."));
                }
            }
        }

        response.setContentType("text/xml; charset=UTF-8");
        String responseMessage = getResponseXml(errorMessages);
        if (Logger.isEnabled(1)) {
            Logger.log(this, "Response: " + responseMessage, 1);
        }
        PrintWriter out = response.getWriter();
        out.println(responseMessage);
    }
}
