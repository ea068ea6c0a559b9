package oracle.xdo.servlet.resources;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.soap.SOAPFaultException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.BipObjectFactory;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.CatalogServiceUtil;
import oracle.xdo.servlet.resources.catalog.DataModel;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Layout;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Report;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Template;
import oracle.xdo.servlet.security.FolderPermissionUtil;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Servlet operations for moving, copying and renaming catalog resources. Each operation collects
 * user-facing messages into a list and always writes a response: an empty list means success, and
 * a non-empty one means failure.
 */
public final class ResourceServlet extends HttpServlet {
  /**
   * Fetched once when the servlet instance is created and shared by all requests it serves.
   */
  private CatalogService service = GlobalContext.getCatalogService();

  /**
   * Returns -1 when resType is missing, blank or not a short number, and adds one message to
   * errorMsgList. Callers must check the list rather than the returned value.
   */
  short getResourceType(HttpServletRequest req, List<String> errorMsgList) {
    short resourceType = -1;
    String str = req.getParameter("resType"); // NOI18N
    if(str != null)
      str = UIUtils.cleanXss(str);
    if(str == null || (str = str.trim()).length() == 0) {
      errorMsgList.add("Unknown resource type"); // NOI18N
    } else {
      try {
        resourceType = Short.parseShort(str);
      } catch (NumberFormatException nfe) {
        errorMsgList.add("Unknown resource type: " + str);
      }
    }   
    return resourceType;
  }

  private void cutPaste(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
    
    String src = req.getParameter("src"); // NOI18N
    String dst = req.getParameter("dst"); // NOI18N
    String rt = req.getParameter("resType"); // NOI18N
    String rpt = req.getParameter("rpType"); // NOI18N
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Cut Paste" + // NOI18N
                 " (source path: " + src + "; " + // NOI18N
                 "resource type: " + rt + "; " + // NOI18N
                 "dest path: " + dst + "; " + // NOI18N
                 "resource provider type: " + rpt, // NOI18N
                 1);
    }
    List<String> errorMsgList = new ArrayList<String>();

    if(src == null || (src = src.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
    }

    if(dst == null || (dst = dst.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_FOLDER", "Please select a folder."));
    }
    src = URLDecoder.decode(src, "UTF-8");
    dst = URLDecoder.decode(dst, "UTF-8");

    // Can not paste into the source itself or one of its subfolders
    if(dst.startsWith(src)) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_PASTE_ERROR",
                                      "Can not copy: The destination folder is the same as or a subfolder of the source folder."));
    }
    
    BipObjectFactory of = BipObjectFactory.getInstance();
    
    // Can not copy to a read only folder
    CatalogObject dcLoadFolder = service.get(dst, Load.Basic);
    // A destination that does not exist in the catalog (null) is not reported here.
    if(dcLoadFolder != null && dcLoadFolder.isReadOnly()) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_COPY_ERROR_READ_ONLY",
                                          "Can not copy: The destination folder is read only."));
    }
    
    short resourceType = getResourceType(req, errorMsgList);

    try {
      // Copy the resource
      if(errorMsgList.size() == 0) {
       String catalogServiceSrcPath = CatalogServiceUtil.toCatalogServicePath(src);
       
        // Cut is done as a copy followed by a delete of the source, so an error raised while
        // deleting leaves both the new copy and the original in place. A null new name keeps the
        // source's own name.
        service.copy(catalogServiceSrcPath, dst, null);
        
        // Delete the original resource
        if(2 == resourceType) {
          Report report = of.createReport(catalogServiceSrcPath);
          service.delete(report);
        } else if(7 == resourceType) {
          DataModel dm = of.createDataModel(catalogServiceSrcPath);
          service.delete(dm);
        } else if(ResourceTypes.isLayoutTemplate(resourceType)) {
          String ext = ResourceServiceUtil.getExtension(src);
          ResourceType type = ResourceType.getType(ext);
          Layout layout = null;
          // The layout kind comes from the source path's extension. If it is neither a style
          // template nor a sub template, no layout is built and nothing is deleted, without any
          // error being added.
          if(ResourceType.StyleTemplate == type) {
            Template tpl = of.createTemplate(
                              ResourceType.getType(
                                ResourceTypes.getExtension(resourceType)));
            layout = of.createStyleTemplate(src);
            layout.setDefaultTemplate(tpl);
          } else if(ResourceType.SubTemplate == type) {
            Template tpl = of.createTemplate(
                              ResourceType.getType(
                                ResourceTypes.getExtension(resourceType)));
            layout = of.createSubTemplate(src);
            layout.setDefaultTemplate(tpl);
          }
          if(layout != null) {
            service.delete(layout);
          }
        } else if(1 == resourceType) { 
          Folder folder = of.createFolder(src);
          service.delete(folder);
        } else {
          // This is reached only after the copy has succeeded. The generic Exception handler below
          // reports it as a server error.
          throw new IllegalArgumentException("Unknown resource type: " +
                                             ResourceTypes.getExtension(resourceType) + ", path: " + src);
        }
      }
    } catch (SecurityException se) {
      Logger.log(this, se, 4);
      // The specific handlers come ahead of the IOException and Exception handlers so that each
      // case gets its own localized message.
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                        "You do not have privilege to access this object"));
    } catch (ResourceNotExistException rnee) {
      Logger.log(this, rnee, 4);
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NOT_EXIST",
                                        "Object does not exists"));
    } catch (DuplicateResourceException dre) {
      Logger.log(this, dre, 4);
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                        "An object with the same name already exists"));
    } catch (IOException ie) {
      Logger.log(this, ie, 4);
      // A SOAP fault's own message is shown to the user in place of the generic IO text.
      // escapeMarkup is applied to it when the response is built.
      if(ie.getCause() instanceof SOAPFaultException) {
        errorMsgList.add(ie.getCause().getMessage());
      } else {
        errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                        "Failed - IO error."));
      }
    } catch (Exception e) {
      Logger.log(this, e, 4);
      errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                        "Failed - server error."));
    }

    resp.setContentType("text/html; charset=UTF-8"); // NOI18N
    
    String respMsg = getResponseXml(errorMsgList);
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Response: " + respMsg, 1);
    }

    PrintWriter out = resp.getWriter();
    out.println(respMsg);

  }
  
  private void copyPaste(HttpServletRequest req, HttpServletResponse resp)
    throws IOException {
    
    String src = req.getParameter("src"); // NOI18N
    String dst = req.getParameter("dst"); // NOI18N
    String rpt = req.getParameter("rpType"); // NOI18N
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Copy Paste" + // NOI18N
                 " (source path: " + src + "; " + // NOI18N
                 "dest path: " + dst + "; " + // NOI18N
                 "resource provider type: " + rpt, // NOI18N
                 1);
    }
    List<String> errorMsgList = new ArrayList<String>();

    if(src == null || (src = src.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
    }

    if(dst == null || (dst = dst.trim()).length() == 0) {
      errorMsgList.add(NLSUtils.getString(req, "SELECT_A_FOLDER", "Please select a folder."));
    }
    src = URLDecoder.decode(src, "UTF-8");
    dst = URLDecoder.decode(dst, "UTF-8");

    // Can not paste into the source itself or one of its subfolders
    if(dst.startsWith(src)) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_PASTE_ERROR",
                                      "Can not copy: The destination folder is the same as or a subfolder of the source folder."));
    }
    
    // Can not copy to a read only folder
    BipObject dstObj = service.get(dst, Load.Basic);
    if(dstObj != null &&
       dstObj instanceof CatalogObject &&
       ((CatalogObject)dstObj).isReadOnly()) {
      errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_COPY_ERROR_READ_ONLY",
                                          "Can not copy: The destination folder is read only."));
    }
    
    // As in cut, any validation message prevents the catalog copy.
    if(errorMsgList.size() == 0) {  
      String ext = ResourceServiceUtil.getExtension(src);
      short type = ResourceTypes.getType(ext);
      String srcFolder = null;
      String origName = null;
      // Report items and layout templates take their name from the path
      if(ResourceTypes.isReportItem(type) || ResourceTypes.isLayoutTemplate(type)) {
        origName = ResourceServiceUtil.getNameFromPath(src);
        srcFolder = ResourceServiceUtil.getParentPath(src);
        // Items at the root have an empty parent path, which is mapped to "/" so that a
        // destination of "/" is treated as the same folder.
        if(srcFolder.length() == 0) srcFolder = "/"; // NOI18N
      } else {
        origName = ResourceServiceUtil.getName(src, null);
        srcFolder = ResourceServiceUtil.getParentPath(src);
        if(srcFolder.length() == 0) srcFolder = "/"; // NOI18N
      }
      
      // If the copy is being made in the same folder then add the prefix
      String newName = null;
      // Copying into the item's own parent folder would collide with the original, so the copy
      // gets a "Copy of {0}" name. Any other destination keeps the name by passing null.
      if(srcFolder != null && 
         origName != null &&
         srcFolder.equals(dst)) {
        // Copy of xyz
        newName = NLSUtils.getString(req, "DUPLICATE_COPY_PREFIX", 
                                     "Copy of {0}", 
         new String[] { ResourceServiceUtil.getNameFromPath(origName) });         
      }
      
      try {
        String csSourcePath = CatalogServiceUtil.toCatalogServicePath(src);
        // Copy the resource
        service.copy(csSourcePath, dst, newName);
      } catch (SecurityException se) {
        Logger.log(this, se, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                          "You do not have privilege to access this object"));
      } catch (ResourceNotExistException rnee) {
        Logger.log(this, rnee, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NOT_EXIST",
                                          "Object does not exists"));
      } catch (DuplicateResourceException dre) {
        Logger.log(this, dre, 4);
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                          "An object with the same name already exists"));
      } catch (IOException ie) {
        Logger.log(this, ie, 4);
        if(ie.getCause() instanceof SOAPFaultException) {
          errorMsgList.add(ie.getCause().getMessage());
        } else {
          errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                          "Failed - IO error."));
        }
      } catch (Exception e) {
        Logger.log(this, e, 4);
        errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                          "Failed - server error."));
      }
    }

    resp.setContentType("text/html; charset=UTF-8"); // NOI18N

    String respMsg = getResponseXml(errorMsgList);
    
    if(Logger.isEnabled(1)) {
      Logger.log(this, "Response: " + respMsg, 1);
    }

    PrintWriter out = resp.getWriter();
    out.println(respMsg);

  }

  
  private void rename(HttpServletRequest req, HttpServletResponse resp)
    throws SecurityException, IOException {
      
      String resPath = req.getParameter("p"); // NOI18N
      String rt = req.getParameter("resType"); // NOI18N
      String newName = req.getParameter("newName"); // NOI18N
      String rpt = req.getParameter("rpType"); // NOI18N
      
      if(Logger.isEnabled(1)) {
        Logger.log(this, "Rename" + // NOI18N
                   " (resource path: " + resPath + "; " + // NOI18N
                   "resource type: " + rt + "; " + // NOI18N
                   "new name: " + newName + "; " + // NOI18N
                   "resource provider type: " + rpt, // NOI18N
                   1);
      }
      
      List<String> errorMsgList = new ArrayList<String>();
      
      if(resPath == null || (resPath = resPath.trim()).length() == 0) {
        errorMsgList.add(NLSUtils.getString(req, "SELECT_A_RESOURCE", "Please select a resource"));
      }
      
      if(newName == null || (newName = newName.trim()).length() == 0) {
        // Enter New Name
        errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_NEW_NAME", "Enter New Name"));
      } else {
        if(!UIUtils.validateCatalogPath(newName)) {
          errorMsgList.add(NLSUtils.getString(req, "INVALID_CHARACTERS", 
                                              "Invalid characters ({0})", 
                                              UIUtils.ILLEGAL_CHARACTERS));
        }
      }
      // An unknown type leaves resourceType at -1 and adds a message, so the branch below is
      // skipped.
      short resourceType = getResourceType(req, errorMsgList);
      ResourceType type = ResourceType.getType(
                            ResourceTypes.getExtension(resourceType));
      
      // Decoding and catalog calls happen only when validation and the resource type produced no
      // errors. Otherwise the response lists those errors alone.
      if(errorMsgList.size() == 0) {
        resPath = URLDecoder.decode(resPath, "UTF-8");
        newName = URLDecoder.decode(newName, "UTF-8");
        
        String originalName = ResourceServiceUtil.getName(resPath, null);
        String extension = "";
        
        // Build the catalog object to rename for the given resource type
        BipObjectFactory of = BipObjectFactory.getInstance();
        try {
          CatalogObject catalogObject = null;
          if(ResourceType.Folder == type) {
            catalogObject = of.createFolder(resPath);
          } else if(ResourceType.Report == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createReport(catalogServicePath);
            extension = ResourceType.Report.getExtension();
          } else if(ResourceType.MobileReport == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createMobileReport(catalogServicePath);
            extension = ResourceType.MobileReport.getExtension();
          } else if(ResourceType.DataModel == type) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            catalogObject = of.createDataModel(catalogServicePath);
            extension = ResourceType.DataModel.getExtension();
          } else if(ResourceTypes.isLayoutTemplate(resourceType)) {
            String catalogServicePath = CatalogServiceUtil.toCatalogServicePath(resPath);
            String ext = ResourceServiceUtil.getExtension(catalogServicePath);
            ResourceType parentType = ResourceType.getType(ext);
            // The template is built from the requested resource type. The wrapping layout is
            // chosen by the path's extension, and only that layout's extension is appended when
            // names are compared.
            Template tpl = of.createTemplate(type);
            Layout layout = null;
            if(ResourceType.StyleTemplate == parentType) {
              layout = of.createStyleTemplate(catalogServicePath);
              extension = ResourceType.StyleTemplate.getExtension();
            } else if(ResourceType.SubTemplate == parentType) {
              layout = of.createSubTemplate(catalogServicePath);
              extension = ResourceType.SubTemplate.getExtension();
            }
            if(layout != null) {
              layout.setDefaultTemplate(tpl);
              catalogObject = layout;
            }
          }
          // A new name that resolves to the current name is rejected as if no name had been
          // entered. For a report, newName "Sales" plus the report extension is compared with the
          // stored name. Folders keep the extension "", so their names are compared directly.
          if(originalName.equals(newName + extension)) {
            errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_NEW_NAME", "Enter New Name"));
          } else if(catalogObject != null) {
            
            String currentPath = catalogObject.getAbsolutePath();
            String currentName = catalogObject.getFilename();
            // This builds the path the object will have after the rename. It is used only to move
            // folder permissions, and the extension is appended so it matches the stored filename.
            String newPath = currentPath.replace(currentName, newName + extension);
            
            // The catalog rename runs before the permission move, so permissions are moved only
            // when the catalog rename did not throw.
            service.rename(catalogObject, newName);
            
            // Rename any folder permission for this object
            FolderPermissionUtil.renameFolderPermission(currentPath, newPath);
          }
        } catch(DuplicateResourceException dre) {
          Logger.log(this, dre, 4);
          errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_DUPLICATE_OBJECT",
                                              "An object with the same name already exists"));
        } catch(SecurityException se) {
          Logger.log(this, se, 4);
          errorMsgList.add(NLSUtils.getString(req, "NAVIGATOR_OBJECT_NO_PRIVILEGE",
                                              "You do not have privilege to access this object"));          
        } catch (IOException ie) {
          Logger.log(this, ie, 4);
          if(ie.getCause() instanceof SOAPFaultException) {
            errorMsgList.add(ie.getCause().getMessage());
          } else {
            errorMsgList.add(NLSUtils.getString(req, "FAILED_IO_ERROR",
                                                "Failed - IO error."));
          }
        } catch (Exception e) {
          Logger.log(this, e, 4);
          errorMsgList.add(NLSUtils.getString(req, "FAILED_SERVER_ERROR",
                                              "Failed - server error."));
        }
      }
      resp.setContentType("text/html; charset=UTF-8"); // NOI18N
      
      // Rename answers with the HTML form, while cut and copy answer with the XML form.
      String respMsg = getResponse(errorMsgList);
      
      if(Logger.isEnabled(1)) {
        Logger.log(this, "Response: " + respMsg, 1);
      }
      
      PrintWriter out = resp.getWriter();
      out.println(respMsg);
    }
  
  /**
   * Prepares an HTML response using the passed list of error messages.
   */
  public static String getResponse(List<String> errorMsgList) {
    final StringBuilder sb = new StringBuilder();
    sb.append("<html><body>"); // NOI18N
    
    sb.append("<div>0</div>"); // NOI18N
    
    if(errorMsgList.size() > 0) {
      sb.append("<div id='errors'>"); // NOI18N
      for(String err : errorMsgList) {
        sb.append("<div>"); // NOI18N
        sb.append(escapeMarkup(err));
        sb.append("</div>"); // NOI18N
      }
      sb.append("</div>"); // NOI18N
    
      sb.append("<div>-1</div>"); // NOI18N
    } else {
      sb.append("<div>100</div>"); // NOI18N
    }
    sb.append("</body></html>"); // NOI18N
    return sb.toString();
  }
  
  /**
   * Prepares an XML response using the passed list of error messages.
   */
  public static String getResponseXml(List<String> errorMsgList) {
    final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>"); // NOI18N
    sb.append("<root>"); // NOI18N
        
    if(errorMsgList.size() > 0) {
      sb.append("<errors>"); // NOI18N
      for(String err : errorMsgList) {
        sb.append("<error>"); // NOI18N
        sb.append(escapeMarkup(err));
        sb.append("</error>"); // NOI18N
      }
      sb.append("</errors>"); // NOI18N
    
      sb.append("<resultCode>-1</resultCode>"); // NOI18N
    } else {
      sb.append("<resultCode>100</resultCode>"); // NOI18N
    }
    sb.append("</root>"); // NOI18N
    return sb.toString();
  }

  /**
   * Escapes the five characters that could close or break an element or attribute, so that message
   * text, including SOAP fault text, stays character data. For example, "a<b & 'c'" becomes
   * "a&lt;b &amp; &#39;c&#39;". Null input returns null.
   */
  private static String escapeMarkup(String s) {
    if(s == null) return null;
    // The input length is only the starting capacity; escaped characters make the output longer.
    final StringBuilder sb = new StringBuilder(s.length());
    for(int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch(c) {
        case '&': sb.append("&amp;"); break; // NOI18N
        case '<': sb.append("&lt;"); break; // NOI18N
        case '>': sb.append("&gt;"); break; // NOI18N
        case '"': sb.append("&quot;"); break; // NOI18N
        case '\'': sb.append("&#39;"); break; // NOI18N
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
