/*
 * Serves the page for managing a user's favorites. It collects the favorite paths of five catalog
 * resource types for the user identified by the request cookie and merges them into one array. It
 * then passes that array to an included JSP, with drag sorting switched on.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.XDOCookie;
import oracle.xdo.servlet.resources.MyFavoriteService;
import oracle.xdo.servlet.resources.Resource;

public class ManageMyFavoriteServlet extends HttpServlet {

  private static final long serialVersionUID = 2655999746217128754L;

  public ManageMyFavoriteServlet() {
    super();
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    // POST is handled exactly like GET.
    doGet(request, response);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    String[] paths = loadMyFavorite(request, response);
    response.setContentType("text/html;charset=UTF-8");
    // The JSP reads the merged paths and the drag-sort flag from these request attributes, so they
    // must be set before the include.
    request.setAttribute(Constants.MyFavorite.PATH.getName(), paths);
    request.setAttribute(Constants.MyFavorite.IS_DRAG_SORT_ENABLE.getName(), true);
    request.getRequestDispatcher("/myFavorite/manageMyFavorite.jsp")
    .include(request, response);
  }

  /**
   * Form the parameters
   */
  private String formParameters(String[] paths) {
    // Prefixes each path with myFavoritePaths and follows it with &; {"/a","/b"} gives
    // myFavoritePaths/a&myFavoritePaths/b&, and a null array gives an empty string.
    StringBuilder builder = new StringBuilder();
    if (paths != null) {
      for (String path : paths) {
        builder.append("myFavoritePaths").append(path).append("&");
      }
    }
    return builder.toString();
  }

  /**
   * Load all myFavorites from persistence
   */
  private String[] loadMyFavorite(HttpServletRequest request,
                                  HttpServletResponse response) {

    XDOCookie cookie = XDOCookie.getXDOCookie(request,response);

    MyFavoriteService service = GlobalContext.getMyFavoriteService(cookie);

    String[] paths = service.getMyFavorites(Resource.REPORT);
    String[] mobilePaths = service.getMyFavorites(Resource.MOBILE_REPORT);
    String[] dataModelPaths = service.getMyFavorites(Resource.DATAMODEL);
    String[] subTemplatePaths = service.getMyFavorites(Resource.SUB_TEMPLATE);
    String[] styleTemplatePaths = service.getMyFavorites(Resource.STYLE_TEMPLATE);
    // Merged order is reports, mobile reports, data models, sub templates, then style templates.
    String[] mergeMobilePaths = join(paths,mobilePaths);
    String[] mergeDmPaths = join(mergeMobilePaths,dataModelPaths);
    String[] mergeSubtemplatePaths = join(mergeDmPaths,subTemplatePaths);
    String[] mergeStyletemplatePaths = join(mergeSubtemplatePaths,styleTemplatePaths);

    return mergeStyletemplatePaths;
  }

  /**
   * Merge the given arrays of String into a single array.
   *
   * @param parms comma delimited arrays of String to merge together.
   * @return a merged String array
   */
  public static String[] join(String[]... parms) {
    // calculate size of target array
    int size = 0;
    // Sizing the target in a first pass lets the second pass copy into a fixed-length array; e.g.
    // {"a"} and {"b","c"} give {"a","b","c"}. A null argument array throws NullPointerException
    // here, and calling with no arguments gives an empty array.
    for (String[] array : parms) {
      size += array.length;
    }

    String[] result = new String[size];

    int j = 0;
    for (String[] array : parms) {
      for (String s : array) {
        result[j++] = s;
      }
    }
    return result;
  }
}
