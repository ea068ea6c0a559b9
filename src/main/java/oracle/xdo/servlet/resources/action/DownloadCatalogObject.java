/*
 * Streams a catalog object to the browser as a file attachment, choosing how by the numeric type
 * parameter. Report items, layout templates and folders are loaded from the catalog service and
 * sent as a zip built in temporary storage, while any other type is read through the resource
 * provider and sent unchanged with a MIME type picked from its document type. Every branch decodes
 * and cleans its name, checks the resulting path with the security handler and returns with no
 * body if the check fails; a missing object raises an IOException with a localized message.
 */
package oracle.xdo.servlet.resources.action;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.EnumMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.resources.ResourceServlet;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.Constants;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;

/**
 * Download an object from the Catalog: report items, layout templates
 * and folders are sent zipped, other documents as they are.
 */
public class DownloadCatalogObject extends Action {

  public DownloadCatalogObject() {
    m_actionName = "dlcatalogobject";
  }

  public void execute(HttpServletRequest request,
                      HttpServletResponse response) throws IOException {
    String path = request.getParameter("f");
    if (path == null) {
      Logger.log("DownloadCatalogObject: path is null", 5);
      return;
    }
    // The root "/" becomes an empty string so that a later path + "/" + name yields "/name"
    // instead of "//name"; the root itself skips validatePath.
    if ("/".equals(path)) {
        path = "";
    } else {
        // Decoding comes before cleaning and validation, so the security handler checks the same
        // decoded text that the catalog lookups below build on.
        path = URLDecoder.decode(path.trim(), "UTF-8");
        path = UIUtils.cleanXss(path);
        SecurityHandler sm = SecurityHandler.getHandler();
        if (!sm.validatePath(path)) {
            return;
        }
    }
    OutputStream outStream = null;
    File zipFile = null;

    String objType = request.getParameter("type");
    if (objType != null)
     objType=UIUtils.cleanXss(objType);
    short type = Short.parseShort(objType);
    // Report items are looked up and checked as path/name+extension; absPath, which is
    // path/name/name+extension, appears only in the transfer log message.
    if (ResourceTypes.isReportItem(type)) {
      String reportItemName = request.getParameter("name");
      if (reportItemName == null)
        return;

            reportItemName = URLDecoder.decode(reportItemName, "UTF-8");
            reportItemName = reportItemName.trim();
            reportItemName = UIUtils.cleanXss(reportItemName);
            String extension = ResourceTypes.getExtension(type);
            String absPath =
        path + '/' + reportItemName + '/' +
        reportItemName + extension;
      if (!SecurityHandler.getHandler().validatePath(path + "/" + reportItemName + extension)) {
        return;
      }

      CatalogObject catalogObject = GlobalContext.getCatalogService().get(path + "/" +
      reportItemName + extension, Load.Basic);
               
      if (catalogObject == null) {
        // The message joins the localized report-missing text with the requested item name.
        throw new IOException(NLSUtils.getString(request,
                                                 "NAVIGATOR_ERROR_1",
                                                 "Report does not exist:") +
                              " " + reportItemName);
      }

      
      // Zip up the report
      response.setContentType("application/x-zip");
      // The download name is the encoded item name, then its extension, then a final "z", so the
      // extension in the header always ends in z.
      response.setHeader("content-disposition",
                         "attachment; filename=\"" +
                         ResourceServlet.getEncodedFileName(request,reportItemName) +
                         extension + "z\"");
      // These export properties ask createZip to include security settings; the folder branch does
      // the same, while the layout template branch passes none.
      Map<Constants.Export, String> properties = new EnumMap<Constants.Export, String>(Constants.Export.class);
      properties.put(Constants.Export.IncludeSecurity, "true");
      zipFile = CatalogServiceUtil.createZip(catalogObject, properties);
      // The finally block releases the temporary zip through TemporaryStorage even if writing to
      // the response throws.
      try {
        outStream = response.getOutputStream();
        // readWrite returns the number of bytes copied, which is logged only when level 1 is
        // enabled.
        int count = IOUtil.readWrite(new FileInputStream(zipFile),outStream,true,false);
        if (Logger.isEnabled(1))
          Logger.log(this,count+" bytes transferred for "+absPath, 1);
      } finally {
        TemporaryStorage.close(zipFile);
      }
    } else if (ResourceTypes.isLayoutTemplate(type)) {
      // For layout templates the decoded name is appended to the path as it is, with no extension
      // added, and the download name is that encoded name plus "z".
      String name = request.getParameter("name");
                
      if (name == null)
        return;

            name = URLDecoder.decode(name, "UTF-8");
            name = name.trim();
            name = UIUtils.cleanXss(name);
            String absPath =
        path + '/' +
        name;
      if (!SecurityHandler.getHandler().validatePath(absPath)) {
        return;
      }

      CatalogObject catalogObject = GlobalContext.getCatalogService().get(absPath, Load.Basic);
               
      if (catalogObject == null) {
        throw new IOException(NLSUtils.getString(request,
                                                 "NAVIGATOR_OBJECT_NOT_EXIST",
                                                 "Object does not exists")+
                              ": " + name);
      }

      response.setContentType("application/x-zip");
      response.setHeader("content-disposition",
                         "attachment; filename=\"" +
                         ResourceServlet.getEncodedFileName(request,name)+'z'+'\"');
      zipFile = CatalogServiceUtil.createZip(catalogObject);
      try {
        outStream = response.getOutputStream();
        int count = IOUtil.readWrite(new FileInputStream(zipFile),outStream,true,false);
        if (Logger.isEnabled(1))
          Logger.log(count+" bytes transferred for "+absPath, 1);
      } finally {
        TemporaryStorage.close(zipFile);
      }
    } else if (Resource.FOLDER == type) {
      String folderName = request.getParameter("name");
            // A missing folder name only logs at level 5 and leaves the response empty.
            if (folderName != null) {
                folderName = URLDecoder.decode(folderName.trim(), "UTF-8");
                folderName = UIUtils.cleanXss(folderName);
                String  absPath =
                    (path.endsWith("/") ? path : (path + "/")) + // avoid a double slash when path already ends with '/'
                    folderName;
                if (!SecurityHandler.getHandler().validatePath(absPath)) {
                    return;
                }
                CatalogObject catalogObject = GlobalContext.getCatalogService().get(absPath, Load.Basic);

                if (catalogObject == null) {
                    throw new IOException(NLSUtils.getString(request,
                                                             "NAVIGATOR_OBJECT_NOT_EXIST",
                                                             "Object does not exists")+
                                          ": " + folderName);
                }

                response.setContentType("application/x-zip");
                // Unlike the other branches, the folder name goes into the header without
                // getEncodedFileName, followed by the FolderZip extension.
                response.setHeader("content-disposition",
                                   "attachment; filename=\"" +
                                   folderName + ResourceType.FolderZip.getExtension() + '"');
                Map<Constants.Export, String> properties = new EnumMap<Constants.Export, String>(Constants.Export.class);
                properties.put(Constants.Export.IncludeSecurity,"true");
                zipFile = CatalogServiceUtil.createZip(catalogObject,properties);
                try {
                    outStream = response.getOutputStream();
                    int count = IOUtil.readWrite(new FileInputStream(zipFile), outStream, true, false);
                    // This log line names the parent path rather than the folder itself.
                    if (Logger.isEnabled(1))
                        Logger.log(this, count + " bytes transferred for " + path, 1);
                } finally {
                    TemporaryStorage.close(zipFile);
                }
            } else 
          Logger.log(this, "Folder name is null", 5);
           
    }
    else {
      // Some other resource
      String objName = request.getParameter("name");
                
      // Any other type is fetched through the resource provider rather than the catalog service,
      // and its suffix comes from parsing the same type parameter again.
      if (objName != null) {
        objName = URLDecoder.decode(objName, "UTF-8");
        objName = objName.trim();
                objName = UIUtils.cleanXss(objName);
                short docType = Short.parseShort(objType);
        String suffix = ResourceTypes.getExtension(docType);
        if (!SecurityHandler.getHandler().validatePath(path + "/" + objName + suffix)) {
          return;
        }
        ResourceProvider provider = GlobalContext.getResourceProvider();
        Resource doc = provider.getResource(path + "/" + objName + suffix);
        if (doc == null) {
          throw new IOException(NLSUtils.getString(request,
                                                   "NAVIGATOR_ERROR_1",
                                                   "Report does not exist:") +
                                " " + objName);
        }
        // Sending doc as is
        if (docType == Resource.DOCUMENT_PDF) {
          // Only PDF, DOC, RTF, XLS and PPT get a specific MIME type; DOC and RTF share the Word
          // type and every other document is sent as application/octet-stream.
          response.setContentType("application/pdf");
        } else if (docType == Resource.DOCUMENT_DOC ||
                   docType == Resource.DOCUMENT_RTF) {
          response.setContentType("application/msword");
        } else if (docType == Resource.DOCUMENT_XLS) {
          response.setContentType("application/vnd.ms-excel");
        } else if (docType == Resource.DOCUMENT_PPT) {
          response.setContentType("application/vnd.ms-powerpoint");
        } else {
          response.setContentType("application/octet-stream");
        }
        response.setHeader("content-disposition",
                           "attachment; filename=\"" +
                           ResourceServlet.getEncodedFileName(request,objName +
                                                              suffix) + '"');
                // The document stream is copied straight to the response with no temporary zip
                // file in between.
                outStream = response.getOutputStream();
                int count =
          IOUtil.readWrite(doc.getInputStream(), outStream, true, false);
                if (Logger.isEnabled(1))
          Logger.log(count + " bytes transferred for " + path + "/" + objName,
                     1);
      }
    }

  }


  /**
   * Returns the name of this action.
   */
  public String getName() {
    return m_actionName;
  }

}
