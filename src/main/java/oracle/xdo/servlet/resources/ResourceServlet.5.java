package oracle.xdo.servlet.resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.xdo.common.log.Logger;
import oracle.xdo.common.xliff.XDMXLIFFUtil;
import oracle.xdo.common.xliff.XPTXLIFFUtil;
import oracle.xdo.service.client.scan.Message;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants.Import;
import oracle.xdo.servlet.resources.catalog.Exists;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.resources.scan.ScanUtils;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.template.RTFProcessor;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;

public final class ResourceServlet extends HttpServlet {

  /**
   * Still used to read data model resources for XLIFF extraction.
   */
  @Deprecated
  private ResourceProvider provider = GlobalContext.getResourceProvider();
  private CatalogService service = GlobalContext.getCatalogService();


  /**
   * Handles a multipart catalog upload and always answers with a small HTML page holding a result
   * code and a list of error messages. A failure of any kind is reported in that page, never
   * thrown to the caller.
   */
  private void uploadCatalogObject(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resultCode = "100";

    //a list of message strings. Each string is an error message.
    List<String> errorMessages = new ArrayList<String>();

    if (FileUpload.isMultipartContent(request)) {
      try {
        DiskFileUpload upload = new DiskFileUpload();
        upload.setHeaderEncoding("UTF-8");  //change the encoding manually here.
        // Parts up to 1,000,000 bytes stay in memory and larger ones go to disk. A size max of -1
        // puts no limit on the request size.
        upload.setSizeThreshold(1000000);
        upload.setSizeMax(-1);
        List items = Collections.emptyList();
        try {
          items = upload.parseRequest(request);

        } catch (FileUploadException e) {
          throw new ServletException(e);
        }

        String overwrite = this.getValue(items, "overwrite");
        // Overwrite is on only for "y" in any case, with surrounding blanks ignored. Missing or
        // any other value means no overwrite.
        boolean allowOverwrite = overwrite != null && (overwrite = overwrite.trim()).equalsIgnoreCase("y");

        String folderPath = this.getValue(items, "f");
        if (folderPath == null || (folderPath = folderPath.trim()).length() == 0) {
          resultCode = "-1";
          errorMessages.add(NLSUtils.getString(request, "SELECT_A_FOLDER", "Please select a folder."));
        }

        folderPath = URLDecoder.decode(folderPath, "UTF-8");

        //if the target folder is read only, record an error.
        BipObject bipObject = this.service.get(folderPath, Load.Basic);
        if (bipObject != null && bipObject.getResourceType() == ResourceType.Folder && ((Folder)bipObject).isReadOnly()) {
          resultCode = "-1";
          String objectType = NLSUtils.getString(request, "EDITOR_LABEL_OBJECT", "Object");
          errorMessages.add(NLSUtils.getString(request, "READ_ONLY_CANNOT_CREATE", "This folder is read only. You cannot create a {0} here.",
              new Object[] {objectType}));

        }


        // The root folder becomes empty, so the built path is "/name" rather than "//name".
        if ("/".equals(folderPath))
          folderPath = "";

        // Any folder error found above skips every file part, so nothing is written to a read-only
        // or unnamed folder.
        if (errorMessages.size() == 0) {
          Iterator iter = items.iterator();
          while (iter.hasNext()) {
            FileItem item = (FileItem)iter.next();
            if (item.isFormField()) {
              continue;
            }

            String fieldName = item.getFieldName();
            // Only file parts named "xdoFileName" are imported. A part with an empty name comes
            // from an unused file input and is skipped.
            if (!"xdoFileName".equals(fieldName)) {
              continue;
            }

            String uploadFileName = item.getName();
            if (uploadFileName == null || uploadFileName.trim().length() <= 0) {
              continue;
            }

            uploadFileName = URLDecoder.decode(uploadFileName, "UTF-8"); //need to set encoding here
            uploadFileName = uploadFileName.trim();
            // Keeps only the base name, because some clients send the full client path with either
            // separator. "C:\dir\a" becomes "a", and a name with no separator stays unchanged.
            int index1 = uploadFileName.lastIndexOf("/");
            int index2 = uploadFileName.lastIndexOf("\\");
            if (index2 > index1)
              uploadFileName = uploadFileName.substring(index2 + 1);
            else if (index1 > index2)
              uploadFileName = uploadFileName.substring(index1 + 1);


            String lowerCaseFileName = uploadFileName.toLowerCase();

            String uploadExtension = ResourceServiceUtil.getExtension(lowerCaseFileName);
            ResourceType uploadResourceType = ResourceType.getType(uploadExtension);

            String extension = null;
            ResourceType fileResourceType = null;
            String fileName = null;

            // Names that do not end in one of the import extensions are rejected with the list of
            // accepted endings.
            if (ResourceType.ImportExport.isChildren(uploadResourceType)) {
              if (ResourceType.FolderZip == uploadResourceType) {
                extension = "";
                fileResourceType = ResourceType.Folder;
                // A folder archive drops its whole extension, so the folder takes the bare upload
                // name.
                fileName = uploadFileName.substring(0, uploadFileName.length() - ResourceType.FolderZip.getExtension().length());
              } else {
                // An importable extension is the object's own extension plus one trailing
                // character. Dropping that character gives the object extension, and dropping the
                // last character of the upload name gives the catalog name: a 10-character upload
                // name keeps its first 9.
                extension = uploadExtension.substring(0, uploadExtension.length() - 1);
                fileResourceType = ResourceType.getType(extension);
                fileName = uploadFileName.substring(0, uploadFileName.length() - 1);
              }

              if (ResourceType.ReportItem.isChildren(fileResourceType)) {
                String reportName = fileName.substring(0, fileName.length() - extension.length());

                InputStream in1 = null;
                InputStream in2 = null;
                OutputStream tempFileOut = null;
                ZipFile zip = null;
                File tempFile = null;
                MyZipInputStream zipInputStream = null;
                try {
                  String path = folderPath + "/" + fileName;

                  boolean exist = this.service.exists(path, Exists.Object);

                  // Throwing here ends the whole loop, so file parts after a rejected one are not
                  // processed.
                  if (!allowOverwrite && exist)
                    throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT",
                        "An object with the same name already exists") + ": " + reportName);


                  tempFile = TemporaryStorage.getFile();

                  if (tempFile != null) {
                    in1 = item.getInputStream();
                    tempFileOut = new FileOutputStream(tempFile);
                    try {
                      IOUtil.readWrite(in1, tempFileOut);
                    } finally {
                      IOUtil.closeOutputStream(tempFileOut);
                      IOUtil.closeInputStream(in1);
                    }

                    Message message = ScanUtils.scan(tempFile);
                    // Only code type 1 counts as a pass. Any other scan result aborts before the
                    // archive is opened.
                    if (message != null && message.getCodeType() != 1) {
                      Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);
                      throw new ServletException(message.getCode() + ": " + message.getMessage());
                    }

                    zip = new ZipFile(tempFile);

                    // With no keys, the first entry in archive order ending with the extension is
                    // taken as the object definition.
                    ZipEntry xdoFile = this.getZipEntry(zip, new String[0], extension);

                    if (xdoFile == null || xdoFile.isDirectory()) {
                      throw new ServletException(NLSUtils.getString(request, "ERROR_INVALID_OBJECT_DEFINITION",
                          "Invalid object definition") + ": " + reportName + extension + NLSUtils.getString(request,
                          "NAVIGATOR_ERROR_MISSING", "missing"));
                    } else {

                      //the object definition is in the zip. check if it is valid
                      String message1 = null;
                      if ((message1 = this.validateReport(zip.getInputStream(xdoFile), request)) != null) {
                        //write some messages into the log file.
                        if (message1.indexOf("SAXException") != -1) {
                          Logger.log("Exception '" + message1 + "' while parsing " + zip.getName(), 5);
                          message1 = "";
                        }
                        throw new ServletException(NLSUtils.getString(request, "ERROR_INVALID_OBJECT_DEFINITION",
                            "Invalid object definition") + ": " + message1);
                      }
                    }
                    zip.close();
                  }
                  CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, tempFile, Import.OverWriteNone);
                } finally {
                  IOUtil.closeInputStream(in1);
                  IOUtil.closeInputStream(in2);
                  IOUtil.closeOutputStream(tempFileOut);
                  if (zip != null)
                    zip.close();
                  TemporaryStorage.close(tempFile);
                  IOUtil.closeInputStream(zipInputStream);

                  if (zipInputStream != null) {
                    try {
                      zipInputStream.realClose();
                    } catch (IOException ioe) {
                      Logger.log(this, ioe, 4);
                    }
                  }
                  // Removes the upload's own temporary storage whether or not the import
                  // succeeded.
                  item.delete();
                }
              } else if (ResourceType.StyleTemplate == fileResourceType || ResourceType.SubTemplate == fileResourceType) {
                String absPath = folderPath + "/" + fileName;
                Layout layout = (Layout)this.service.get(absPath, Load.Basic);
                boolean exists = layout != null;

                if (!allowOverwrite && exists)
                  throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_DUPLICATE_OBJECT",
                      "An object with the same name already exists"));


                File tempFile = null;
                InputStream in1 = null;
                OutputStream tempFileOut = null;
                try {
                  tempFile = TemporaryStorage.getFile();

                  if (tempFile != null) {
                    in1 = item.getInputStream();
                    tempFileOut = new FileOutputStream(tempFile);
                    try {
                      IOUtil.readWrite(in1, tempFileOut);
                    } catch (Exception ex) {
                      Logger.log(this, ex, 5);
                    } finally {
                      IOUtil.closeOutputStream(tempFileOut);
                      IOUtil.closeInputStream(in1);
                    }

                    Message message = ScanUtils.scan(tempFile);
                    if (message != null && message.getCodeType() != 1) {
                      Logger.log(this, message.getCode() + ": " + message.getLogMessage(), 4);

                      throw new ServletException(message.getCode() + ": " + message.getMessage());
                    }

                    CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, tempFile, Import.OverWriteNone);
                  }
                } finally {
                  TemporaryStorage.close(tempFile);
                }
              } else if (ResourceType.Folder == fileResourceType) {
                // Folder archives pass the overwrite choice to the import itself. The other types
                // check for a duplicate before writing.
                Import importOption = allowOverwrite ? Import.OverWriteAll : Import.OverWriteNone;

                InputStream inStream = null;
                try {
                  inStream = item.getInputStream();
                  CatalogServiceUtil.writeZipToCatalog(uploadFileName, folderPath, inStream, importOption);
                } finally {
                  IOUtil.closeInputStream(inStream);
                }
              } else {
                String token =
                ResourceType.ReportZip.getExtension() + " / " + ResourceType.DataModelZip.getExtension() + " / " +
                ResourceType.StyleTemplateZip.getExtension() + " / " + ResourceType.SubTemplateZip.getExtension() +
                  " / " + ResourceType.FolderZip.getExtension() + " / " + ResourceType.MobileReportZip.getExtension();
                throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_ERROR_3B",
                    "File name must end with {0}, please retry.", new String[] { token }));
              }
            } else {
              String token =
              ResourceType.ReportZip.getExtension() + " / " + ResourceType.DataModelZip.getExtension() + " / " +
              ResourceType.StyleTemplateZip.getExtension() + " / " + ResourceType.SubTemplateZip.getExtension() +
                " / " + ResourceType.FolderZip.getExtension() + " / " + ResourceType.MobileReportZip.getExtension();
              throw new ServletException(NLSUtils.getString(request, "NAVIGATOR_ERROR_3B",
                  "File name must end with {0}, please retry.", new String[] { token }));
            }

          } //while
        } //if
      } catch (SecurityException e) {
        // A missing catalog permission surfaces as a privilege message rather than the raw
        // exception text.
        Logger.log(this, e, 4);
        resultCode = "-1";
        errorMessages.add(NLSUtils.getString(request, "EDITOR_INSUFFICIENT_PRIVILEGE", "Insufficient privilege"));
      } catch (ServletException e) {
        Logger.log(this, e, 4);
        resultCode = "-1";
        errorMessages.add(e.getMessage());
      } catch (Exception e) {
        Logger.log(this, e, 4);
        resultCode = "-1";
      }

    }
    //let's write response here.
    response.setContentType("text/html; charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<html><body>");
    // Clients read the second div as the outcome: "100" means every file was accepted, "-1" means
    // something failed. The first div is always "0".
    out.println("<div>0</div>");
    out.println("<div>" + resultCode + "</div>");
    out.println("<errors>");
    for (String message : errorMessages) {
      out.println("<error>");
      // messages may carry user supplied file names, so escape markup
      out.println(message == null ? null
          : message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
      out.println("</error>");
    }

    out.println("</errors>");
    out.println("</body></html>");

  }

  /**
   * True only when every key occurs somewhere in base. An empty key array is not allowed.
   */
  private boolean match(String base, String[] keys) {
    assert (base != null);
    assert (keys != null);
    assert (keys.length > 0);

    for (String key : keys) {
      if (!base.contains(key))
        return false;
    }
    return true;
  }

  /**
   * Returns the first entry in archive order whose name ends with extension and contains all keys,
   * or null if none matches.
   */
  private ZipEntry getZipEntry(ZipFile zip, String[] keys, String extension) {
    assert (zip != null);
    assert (extension != null);

    if (keys != null && keys.length > 0) {
      Enumeration<? extends ZipEntry> enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
        ZipEntry entry = enumeration.nextElement();
        String name = entry.getName();
        if (name.endsWith(extension) && match(name, keys))
          return entry;
      }
    } else {
      Enumeration<? extends ZipEntry> enumeration = zip.entries();
      while (enumeration.hasMoreElements()) {
        ZipEntry entry = enumeration.nextElement();
        String name = entry.getName();
        if (name.endsWith(extension)) {
          return entry;
        }
      }
    }

    return null;
  }


  private static class MyZipInputStream extends ZipInputStream {
    MyZipInputStream(InputStream in) {
      super(in);
    }

    /**
     * Closing is a no-op apart from logging, so code that closes this stream, such as a parser,
     * leaves the underlying input open. realClose performs the actual close.
     */
    @Override
    public void close() throws IOException {
      if (Logger.isEnabled(1)) {
        Logger.log(this, "close()", 1);
      }
    }

    public void realClose() throws IOException {
      super.close();
    }
  }

  /**
   * Streams the XLIFF for one template of a layout or of a report layout. Errors are only logged,
   * so the response may be empty or cut short.
   */
  private void extractXliffFromRTFTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resourcePath = request.getParameter("p");
    String layoutName = request.getParameter("name");
    String localeStr = request.getParameter("locale");

    if (resourcePath == null || resourcePath.trim().length() <= 0)
      return;

    layoutName = URLDecoder.decode(layoutName.trim(), "UTF-8");
    // The path is decoded first, then cleaned, then has its special characters restored, and this
    // order must be kept.
    String currentPath = UIUtils.restoreSpecialCharacters(UIUtils.cleanXss(URLDecoder.decode(resourcePath.trim(), "UTF-8")));

    InputStream is = null;
    try {
      Locale baseLocale = null;
      if (localeStr != null) {
        baseLocale = this.getLocale(localeStr);
      }

      Layout layout = null;
      CatalogObject catalogObject = this.service.get(currentPath, Load.Basic, Load.DefaultTemplate,
          Load.BaseTemplate, Load.Xliff);
      if (catalogObject != null) {
        ResourceType type = catalogObject.getResourceType();
        ResourceType subType = catalogObject.getResourceSubType();

        if (ResourceType.StyleTemplate == type || ResourceType.SubTemplate == type)
          layout = (Layout)catalogObject;
        else if (ResourceType.Report == subType || ResourceType.MobileReport == subType) {
          Report report = (Report) catalogObject;
          layout = report.getLayout(layoutName);
        }
      }
      if (layout != null) {
        Template defaultTemplate = layout.getDefaultTemplate();
        Template target = layout.getBaseTemplate();
        // A requested locale selects the default template if it matches that template, keeps the
        // base template if it matches that one, and otherwise asks for the localized template. A
        // null result falls back to the default.
        if (baseLocale != null) {
          if (baseLocale.equals(defaultTemplate.getLocale())) {
            target = defaultTemplate;
          } else if (baseLocale.equals(target.getLocale())) {
            // leave as is
          } else {
            target = layout.getLocalizedTemplate(baseLocale);
          }
        }
        if (target == null)
          target = defaultTemplate;

        response.setContentType("text/xml");
        response.setHeader("content-disposition", "attachment; filename=\"translation.xlf\"");
        OutputStream out = response.getOutputStream();

        is = target.getInputStream();
        // XPT and XMT layouts are XML and use the XPT extractor. Every other subtype is processed
        // as RTF.
        if (layout.getResourceSubType() == ResourceType.XPT ||
          layout.getResourceSubType() == ResourceType.XMT) {
          XPTXLIFFUtil xliffUtil = new XPTXLIFFUtil();
          XMLDocument xliff = xliffUtil.extractXLIFFFromInputStream(is);
          xliff.print(out);
        } else {

          RTFProcessor p = new RTFProcessor(is);
          p.setExtractXLIFF(true);
          p.setXLIFFOutput(out);
          p.process();
        }
        
        out.flush();
      }
    } catch (Exception e) {
      Logger.log(this, e, 4);
    } finally {
      IOUtil.closeInputStream(is);
    }
  }

  /**
   * Accepts "ll", "ll_CC" or "ll_CC_variant": "fr_CA" gives fr, CA and no variant, and
   * "en_US_POSIX" gives variant POSIX. Input shorter than two characters, or an underscore
   * followed by fewer than two country characters, throws StringIndexOutOfBoundsException.
   */
  private Locale getLocale(String localeStr) {
    localeStr = localeStr.trim();
    String language = localeStr.substring(0, 2);
    String country = "";
    String variant = "";

    int idx = localeStr.indexOf("_");
    // The country is read only when the underscore sits right after a two-letter language, and the
    // variant only when the second underscore follows a two-letter country.
    if (idx == 2) {
      country = localeStr.substring(3, 5);
      idx = localeStr.indexOf("_", 3);
      if (idx == 5) {
        variant = localeStr.substring(6);
      }
    }

    return new Locale(language, country, variant);
  }

  /**
   * Writes a data model's XLIFF as a download named after its display name. Parse or extraction
   * errors are logged by message only.
   */
  private void extractDataModelXLIFF(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String resourcePath = request.getParameter("f");

    if (resourcePath == null || resourcePath.trim().length() <= 0)
      return;

    String currentPath = URLDecoder.decode(resourcePath.trim(), "UTF-8");
    Resource resource = this.provider.getResource(currentPath);
    String name = resource.getDisplayName();
    OutputStream os = response.getOutputStream();

    // The file name is encoded for the request's client before it goes into the header.
    String fname = getEncodedFileName(request, name + ".xlf");

    response.setContentType("application/download");
    response.setHeader("Content-Disposition", "attachment; filename=\"" + fname + "\"");

    InputStream xdmFile = null;
    try {
      xdmFile = resource.getInputStream();
      DOMParser parser = new DOMParser();
      parser.parse(xdmFile);
      XMLDocument xdm = parser.getDocument();

      XDMXLIFFUtil xliffUtil = new XDMXLIFFUtil();
      // The XLIFF records the data model file name as its original.
      xliffUtil.setOriginal(name + ".xdm");
      XMLDocument xliff = xliffUtil.extractXLIFF(xdm);
      xliff.print(os);
    } catch (Exception ex) {
      Logger.log(this, ex.getMessage(), 4);
    } finally {
      IOUtil.closeInputStream(xdmFile);
      // Closes the response stream, so nothing can be written after this method.
      IOUtil.closeOutputStream(os);
    }
  }

}
