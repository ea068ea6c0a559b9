/*
 * Handles POST requests that add, remove or replace a user's favorite resources and answers each
 * one with a small XML document. doPost checks the session and dispatches on the "op" parameter to
 * one of three handlers. Each handler derives resource types from path extensions, gets the
 * per-user favorite service from the request cookie, calls it, localizes the returned code into a
 * message and writes the XML built by formReturnXml. Successful removes and add-and-reload
 * requests also return every favorite path, merged across four resource kinds; doGet writes
 * nothing.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.resources.MyFavoriteService;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.ResourceTypes;
import oracle.xdo.servlet.resources.ReturnCode;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class MyFavoriteServlet extends HttpServlet {
  private static final String PARAM_PATH = "path";
  private static final String PARAM_PATHS = "paths";
  private static final String PARAM_RESOURCE_TYPE = "resourceType";
  private static final String PARAM_OPERATION = "op";

  /**
   * Values of the "op" parameter; doPost compares them case-sensitively, and both add variants
   * share addToMyFavorite, differing only in whether the path list is sent back.
   */
  public static final String OPERATION_ADD = "add";
  public static final String OPERATION_ADD_AND_RELOAD = "addAndReload";
  public static final String OPERATION_REMOVE = "remove";
  public static final String OPERATION_SAVE = "save";

  /**
   * Written into the response's type element; a "data" response may also carry a paths element,
   * while a "message" response carries only the message.
   */
  public static final String TYPE_MESSAGE = "message";
  public static final String TYPE_DATA = "data";

  private static final long serialVersionUID = 2655999746217128754L;

  public void doGet (HttpServletRequest req,
                     HttpServletResponse resp) throws ServletException, IOException {
  }

  public void doPost (HttpServletRequest req,
                      HttpServletResponse resp) throws ServletException, IOException {
    String operation = req.getParameter(PARAM_OPERATION);
    if(Logger.isEnabled(1)){
      Logger.log("My favorite servlet, operation: " + operation, 1);
    }

    // When validation fails the method returns without dispatching, and nothing in this class
    // writes a response body in that case.
    if (!AdminUtils.validateSession(req)){
      return;
    }
    
    if(OPERATION_ADD.equals(operation)){
      addToMyFavorite(req, resp, false);
    }else if(OPERATION_REMOVE.equals(operation)){
      removeFromMyFavorite(req, resp);
    }else if(OPERATION_ADD_AND_RELOAD.equals(operation)){
      addToMyFavorite(req, resp, true);
    }else if(OPERATION_SAVE.equals(operation)){
      save(req, resp);
    }else{
      // A missing or unrecognized operation is only logged at level 4, so the client receives no
      // XML.
      Logger.log("Unknown operation: " + operation, 4);
    }
  }

  private void save(HttpServletRequest req,
                    HttpServletResponse resp) throws IOException {
    String paths[] = req.getParameterValues(PARAM_PATHS);
    // A request with no "paths" values becomes zero-length arrays, so setMyFavorites is still
    // called rather than skipped.
    if(paths == null){
      paths = new String[0];
    }

    // the value is only validated; each path's type is derived from its extension
    Short.parseShort(req.getParameter(PARAM_RESOURCE_TYPE));

    // Parallel to paths: resourceTypes[i] is the type derived from paths[i]'s extension.
    short[] resourceTypes = new short[paths.length];
    for(int i=0; i<paths.length; i++){
      resourceTypes[i] = this.getResourceType(paths[i]);
    }
    
    if(Logger.isEnabled(1)){
      StringBuilder builder = new StringBuilder();
      for(int i=0; i<paths.length; i++){
        builder.append(paths[i]).append("[" + resourceTypes[i] + "], ");
      }
      Logger.log("Paths: " + builder, 1);
    }

    // The service is looked up per cookie, so every operation acts on the favorites of the user
    // that the cookie identifies.
    XDOCookie cookie = XDOCookie.getXDOCookie(req, resp);
    MyFavoriteService myFavoriteService = GlobalContext.getMyFavoriteService(cookie);

    ReturnCode returnCode = myFavoriteService.setMyFavorites(resourceTypes, paths);

    // The user-visible text comes from the return code's translation key, with the code's own
    // message passed alongside it.
    String message = NLSUtils.getString(req, returnCode.getTranslationKey(), returnCode.getMessage());

    String responseText = formReturnXml(TYPE_MESSAGE, message, null);

    // The content type, including charset, is set before getWriter so the writer encodes the XML
    // as UTF-8, matching the XML declaration.
    resp.setContentType("text/xml; charset=UTF-8");

    PrintWriter writer = resp.getWriter();
    writer.print(responseText);
  }

  private void removeFromMyFavorite (HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException {
    req.setCharacterEncoding("UTF-8");
    String path = req.getParameter(PARAM_PATH);
    // The parameter is decoded a second time, so a client-encoded value such as
    // "%2FShared%2Fa.xdo" becomes "/Shared/a.xdo" before its extension is read.
    path = URLDecoder.decode(path, "UTF-8");

    if(Logger.isEnabled(1)){
    	Logger.log("My favorite servlet, remove " + path + " from my favorite", 1);
    }

    short resourceType = this.getResourceType(path);

    XDOCookie cookie = XDOCookie.getXDOCookie(req, resp);
    MyFavoriteService myFavoriteService = GlobalContext.getMyFavoriteService(cookie);

    ReturnCode returnCode = myFavoriteService.remove(resourceType, path);

    String message = NLSUtils.getString(req, returnCode.getTranslationKey(), returnCode.getMessage());

    String responseText = null;
    // ReturnCode values are compared by identity, so only the exact REMOVE_SUCCESS constant leads
    // to the path list being returned.
    if(ReturnCode.REMOVE_SUCCESS == returnCode){
      String[] fliePaths = myFavoriteService.getMyFavorites(Resource.REPORT);
      String[] dataModelPaths= myFavoriteService.getMyFavorites(Resource.DATAMODEL);
      String[] subTemplatePaths = myFavoriteService.getMyFavorites(Resource.SUB_TEMPLATE);
      String[] styleTemplatePaths = myFavoriteService.getMyFavorites(Resource.STYLE_TEMPLATE);
      // Merge order is reports, then data models, sub templates and style templates, and that is
      // the order of the path elements in the response.
      String[] mergeDmPaths = MyFavoriteServlet.join(fliePaths, dataModelPaths);
      String[] mergeSubtemplatePaths = MyFavoriteServlet.join(mergeDmPaths, subTemplatePaths);
      String[] mergeStyletemplatePaths = MyFavoriteServlet.join(mergeSubtemplatePaths, styleTemplatePaths);
      
      responseText = formReturnXml(TYPE_DATA, message, mergeStyletemplatePaths);
    }else{
      responseText = formReturnXml(TYPE_MESSAGE, message, null);
    }

    resp.setContentType("text/xml; charset=UTF-8");

    PrintWriter writer = resp.getWriter();
    writer.print(responseText);
  }

  private void addToMyFavorite(HttpServletRequest req, HttpServletResponse resp, boolean needReturnData) throws IOException{
    req.setCharacterEncoding("UTF-8");
    String path = req.getParameter(PARAM_PATH);
    // A missing or blank path ends the request with no response body; trimming happens before URL
    // decoding, so encoded spaces survive.
    if(path == null || (path = path.trim()).length() == 0){
      return;
    }
    path = URLDecoder.decode(path, "UTF-8");
    if(Logger.isEnabled(1)){
    	Logger.log("My favorite servlet, add " + path + " to my favorite", 1);
    }

    short resourceType = this.getResourceType(path);

    XDOCookie cookie = XDOCookie.getXDOCookie(req, resp);
    MyFavoriteService myFavoriteService = GlobalContext.getMyFavoriteService(cookie);

    ReturnCode returnCode = myFavoriteService.add(resourceType, path);

    String message = NLSUtils.getString(req, returnCode.getTranslationKey(), returnCode.getMessage());

    String responseText = null;
    // Only addAndReload with ADD_SUCCESS returns the full list; a plain add, or any failed add,
    // gets just the message.
    if(needReturnData && (ReturnCode.ADD_SUCCESS == returnCode)){
      String[] fliePaths = myFavoriteService.getMyFavorites(Resource.REPORT);
      String[] dataModelPaths= myFavoriteService.getMyFavorites(Resource.DATAMODEL);
      String[] subTemplatePaths = myFavoriteService.getMyFavorites(Resource.SUB_TEMPLATE);
      String[] styleTemplatePaths = myFavoriteService.getMyFavorites(Resource.STYLE_TEMPLATE);
      String[] mergeDmPaths = MyFavoriteServlet.join(fliePaths, dataModelPaths);
      String[] mergeSubtemplatePaths = MyFavoriteServlet.join(mergeDmPaths, subTemplatePaths);
      String[] mergeStyletemplatePaths = MyFavoriteServlet.join(mergeSubtemplatePaths, styleTemplatePaths);
      
      responseText = formReturnXml(TYPE_DATA, message, mergeStyletemplatePaths);
    }else{
      responseText = formReturnXml(TYPE_MESSAGE, message, null);
    }

    resp.setContentType("text/xml; charset=UTF-8");

    PrintWriter writer = resp.getWriter();
    writer.print(responseText);
  }

  /**
   * Null or empty paths map to type 0; otherwise the type comes from the path's extension through
   * ResourceTypes.
   */
  private short getResourceType(String path){
    if(path == null || path.length() == 0){
      return 0;
    }else{
      String ext = ResourceServiceUtil.getExtension(path, null);
      return ResourceTypes.getType(ext);
    }
  }

  /**
   * The asserts check callers only when assertions are enabled. The type is written as is, while
   * the message and each path are escaped. The paths element is left out when the array is null or
   * empty, so a data response for a user with no favorites has no paths element at all. For
   * example, {"/a&b.xdo"} yields <path>/a&amp;b.xdo</path>.
   */
  private String formReturnXml(String type, String message, String[] paths){
    assert type != null;
    assert message != null;
    assert !TYPE_DATA.equals(type) || (paths != null);

    StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><root>\n");
    builder.append("<type>").append(type).append("</type>\n");
    builder.append("<message>").append(escapeXml(message)).append("</message>\n");
    if(paths != null && paths.length > 0){
      builder.append("<paths>\n");
      for(String path : paths){
        builder.append("<path>").append(escapeXml(path)).append("</path>\n");
      }
      builder.append("</paths>\n");
    }
    builder.append("</root>\n");

    String xml = builder.toString();
    if(Logger.isEnabled(1)){
      Logger.log("xml: " + xml, 1);
    }
    return xml;
  }

  // escapes markup characters so that text content cannot break the XML
  private static String escapeXml(String text){
    // A null input gives null back, which StringBuilder.append then writes as the text "null".
    if(text == null){
      return null;
    }
    StringBuilder escaped = new StringBuilder(text.length());
    for(int i=0; i<text.length(); i++){
      char c = text.charAt(i);
      switch(c){
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&apos;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Concatenates the arrays in argument order in two passes, first summing lengths to size the
   * result, then copying; join({"a"}, {"b","c"}) gives {"a","b","c"}. A null array argument throws
   * NullPointerException in the first loop.
   */
  public static String[] join(String[]...parms ){
    int size = 0;
    for(String[] array : parms){
      size += array.length;
    }
    String[] result = new String[size];
    int j=0;
    for(String[] array : parms){
      for(String s : array){
          result[j++] = s;
      }
    }
    return result;
  }
}
