/*
 * Answers the "catalog" action with the direct children of one catalog folder as an XML fragment.
 * execute writes the root wrapper and printTree fills it. printTree decodes the folder path, turns
 * the requested type names into resource types, and asks the catalog service for the children
 * sorted by absolute path. It may then swap in translated display names from the folder's XLIFF
 * for the request locale, and it writes one folder, dataModel or report element per child. The
 * shared root folder is held back and written last under a localized label.
 */
package oracle.xdo.servlet.resources.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.Privilege;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.owasp.esapi.ESAPI;

/**
 * Computes the children of a catalog folder and returns them as XML.
 * The action is requested using "catalog"; the folder path is passed in
 * the "f" parameter and the resource types to list in the "t" parameters.
 */
public class CatalogTreeAction extends Action {
  /**
   * The name set here is the key under which Action.init registers this instance, and the value
   * the "action" request parameter must carry to reach it.
   */
  public CatalogTreeAction() {
    m_actionName = "catalog";
  }
  
  /**
   * Returns and XML stream of all the children for the node requested.
   * @param request
   * @param response
   * @throws IOException
   * @see #printTree(java.io.PrintWriter, javax.servlet.http.HttpServletRequest)
   */
  @Override
  public void execute(HttpServletRequest request, HttpServletResponse response) throws IOException{
    // Content type and buffer size are set before getWriter is called, so they still apply to this
    // response.
    response.setContentType("text/xml;charset=UTF-8");
    response.setBufferSize(10000);
    PrintWriter out = response.getWriter();
    // The root element is opened before any lookup and closed after the try. Even when printTree
    // fails, the client gets a closed root element holding whatever children were written before
    // the failure.
    out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
    try {
      printTree(out, request);
    }
    catch (Exception e) {
      // Failures are only logged at level 4; no error element is sent back to the client.
      Logger.log(e, 4);
    }
    out.print("</root>");
    out.flush();
  }

  @Override
  public String getName() {
    return m_actionName;
  }
  
  private void printTree(PrintWriter out, HttpServletRequest request) throws IOException {
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String folderPath = request.getParameter("f");
    String types[] = request.getParameterValues("t");
    String currentPath = "";
    if (folderPath != null && folderPath.trim().length() > 0)
      currentPath = URLDecoder.decode(folderPath.trim(), "UTF-8");
    ResourceType resourceTypes[] = null;
    // Unknown type names are dropped. If "t" holds only unknown names, an empty array rather than
    // null reaches getChildren; with no "t" at all, null is passed.
    if (types != null && types.length > 0) {
      List<ResourceType> list = new ArrayList<ResourceType>(5);
      for (String type : types) {
        ResourceType t = ResourceType.getType(type);
        if (t != null)
          list.add(t);
      }        
      resourceTypes = list.toArray(new ResourceType[list.size()]);
    }
    CatalogService service = GlobalContext.getCatalogService();
    List<CatalogObject> children = service.getChildren(currentPath, resourceTypes, new Load[] { Load.Basic }, new Sort[] { Sort.AbsolutePath });
    // The children are copied into a list of the wider BipObject type so the XLIFF step can
    // replace it with the list it returns.
    List<BipObject> resources = new ArrayList<BipObject>(children);
    // For a user named "sales" the home folder is "/~sales" and its drafts folder is
    // "/~sales/Drafts"; both are matched against absolute paths below.
    String homeFolder = "/~" + user.getName();
    
    if (resources != null && resources.size() > 0) {
      Locale locale = NLSUtils.getCurrentLocale(request);
      if (locale != null) {
        // The current folder itself is loaded with its translations to find the XLIFF for the
        // request locale.
        Folder folder = (Folder)service.get(currentPath, Load.Basic, Load.Translation);
        if (folder != null) {
          Xliff xliff = folder.getTranslation(locale);
          if (xliff != null) {
            InputStream xliffIS = null;
            try {
              DOMParser parser = new DOMParser();
              xliffIS = xliff.getInputStream();
              parser.parse(xliffIS);
              XMLDocument xml = parser.getDocument();
              CatalogXLIFFUtil util = new CatalogXLIFFUtil();
              // If parsing or applying the XLIFF fails, the error is logged and the untranslated
              // names are kept; the stream is closed in finally either way.
              resources = util.applyDisplayNamesAndDescriptions(resources, xml);
            }
            catch (Exception e) {
              Logger.log(e, 4);
            }
            finally {
              IOUtil.closeInputStream(xliffIS);
            }
          }
        } 
      }
      String sharedFolders = null;
      for (BipObject resource : resources) {
        // Children whose display name fails the catalog path check are skipped and logged at level
        // 5 with both their file name and display name.
        if (!UIUtils.validateCatalogPath(resource.getDisplayName())) {
          StringBuilder message = new StringBuilder();
          message.append("Catalog skipping improperly named resource:\n");
          message.append(" File name: '");
          message.append(currentPath);
          message.append("/");
          message.append(resource.getFilename());
          message.append("'\n");
          message.append(" Display Name: '");
          message.append(resource.getDisplayName());
          message.append("'");
          Logger.log(this, message.toString(), 5);          
          continue;
        }
        if (resource.getResourceType() == ResourceType.Folder) {
          String folderDisplayName = resource.getDisplayName();
          String absPath = ((CatalogObject)resource).getAbsolutePath();
          CatalogObject co = (CatalogObject) resource;
          // Folders the user may traverse but not read are left out of the listing.
          if (co.hasAcessPermission(Privilege.TRAVERSE) &&
              !co.hasAcessPermission(Privilege.READ)) {
            continue;
          }

          /**
           * Don't render the shared folder at this level, but rather as a
           * group.
           */
          if ("/".equals(absPath)) {
            // The root folder "/" is remembered rather than written here, so it appears once,
            // after all other children.
            sharedFolders = absPath;
            continue;
          }

          // The user's home and Drafts folders get localized labels instead of their stored
          // display names.
          if (homeFolder.equals(absPath)) 
            folderDisplayName = NLSUtils.getString(request, "MY_FOLDER_LINK", "My Folders");
          else if ((homeFolder + "/Drafts").equals(absPath)) 
            folderDisplayName = NLSUtils.getString(request, "DRAFTS", "Drafts");          
          // The path goes through encodeObjectPath for the attribute, while the display text,
          // localized labels included, is XML-encoded with ESAPI.
          out.print("<folder path=\"" + encode(absPath) + "\">");
          out.print(ESAPI.encoder().encodeForXML(folderDisplayName));
          out.print("</folder>");
        }
        else if (resource.getResourceSubType() == ResourceType.DataModel) {
          out.print("<dataModel path=\"" + encode(((CatalogObject)resource).getAbsolutePath()) + "\">");
          out.print(ESAPI.encoder().encodeForXML(resource.getDisplayName()));
          out.print("</dataModel>");
        }
        else {
          // Every child that is neither a folder nor of subtype DataModel is written as a report
          // element.
          out.print("<report path=\"" + encode(((CatalogObject)resource).getAbsolutePath()) + "\">");
          out.print(ESAPI.encoder().encodeForXML(resource.getDisplayName()));
          out.print("</report>");
        }
      }

      // Written only when "/" was among the children, with the localized "Shared Folders" text as
      // its label.
      if (sharedFolders != null) {
        out.print("<folder path=\"" + encode(sharedFolders) + "\">");
        out.print(ESAPI.encoder().encodeForXML(NLSUtils.getString(request, "SHARED_FOLDER", "Shared Folders")));
        out.print("</folder>");
      }
    }
  }

  private String encode(String string) throws UnsupportedEncodingException {
    return UIUtils.encodeObjectPath(string);
  }    
}
