package oracle.xdo.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.resources.Resource;
import oracle.xdo.servlet.resources.ResourceProvider;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.Constants;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * This class is a servlet implemented to help to find a report in the XDO
 * repposity tree. It is similar to the repository browser, except it responds
 * to AJAX requests
 */
public class RepoTree extends HttpServlet
{
  /**
   * Main entry point for servlet
   *
   * @param request  the HTTP request object
   * @param response the HTTP response object
   * @throws ServletException If any processing errors occur
   * @throws IOException      If any IO errors occur
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // The buffer size is set before getWriter and before any output, as the servlet API requires.
    response.setContentType("text/xml;charset=UTF-8");
    response.setBufferSize(10000);
    PrintWriter out = response.getWriter();
    
    out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
    
    // Any failure is logged, and the document is still closed with </root>. The client therefore
    // always gets well-formed XML, possibly with an empty or partial list.
    try 
    {
        printTree(out, request);
    } 
    catch(Exception e)
    {
        Logger.log(e, 4);
    }
    
    out.print("</root>");
    out.flush();
  }

  /**
   * Main entry point for servlet
   *
   * @param request  the HTTP request object
   * @param response the HTTP response object
   * @throws ServletException If any processing errors occur
   * @throws IOException      If any IO errors occur
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // POST is handled exactly like GET.
    doGet(request, response);
  }
  
  /**
   * generate xml so ajax tree can read
   * 
   * @param out
   * @param request
   */
  private void printTree(PrintWriter out, HttpServletRequest request)
    throws UnsupportedEncodingException
  {
    // "f" is the folder path and "t" the requested search types. A missing or blank "f" means the
    // path "".
    String folderPath = request.getParameter("f");
    String[] types = request.getParameterValues("t");
    
    String currentPath = "";
    if (folderPath != null && folderPath.trim().length() > 0)
    {
      // The path arrives URL-encoded and is decoded again here as UTF-8.
      currentPath = URLDecoder.decode(folderPath.trim(), "UTF-8");
    }

    // Stays null when "t" is absent or none of its names is recognised. Unknown type names are
    // skipped.
    short[] resourceTypes = null;
    if (types != null && types.length > 0)
    {
      List<Short> list = new ArrayList<Short>();
      for (String type : types)
      {
        Constants.SearchType searchType = Constants.SearchType.getType(type);
        if (searchType != null)
        {
          for (short t : searchType.getResourceTypes())
          {
            list.add(t);
          }
        }
      }
      if (list.size() > 0)
      {
        resourceTypes = new short[list.size()];
        int i = 0;
        for (short t : list)
        {
          resourceTypes[i] = t;
          i++;
        }
      }
    }

    ResourceProvider provider = GlobalContext.getResourceProvider();
    
    //The path can be model (layout editor) or template, and this doe not make sense
    //to the resource provider, so here we will take them out
    if(currentPath.startsWith("model"))
    {
        // Drops "model" plus the two characters after it. For example, "model:/Sales" becomes
        // "Sales".
        currentPath = currentPath.substring("model".length() + 2);
    }
    else if(currentPath.startsWith("template:/"))
    {
        // For example, "template:/Sales" becomes "Sales".
        currentPath = currentPath.substring("template:/".length());
    }
    
    Resource[] resources = provider.getChildren(currentPath, resourceTypes);
    if(resources != null && resources.length > 0)
    {
        for(int j = 0; j < resources.length; j++)
        {
            // The shared root "/" and the user's own "/~name" folder are shown under localized
            // names. Other folders keep their display names.
            if(resources[j].isFolder())
            {
                XDOPrincipal user = (XDOPrincipal) GlobalUser.get();
                String homeFolder = "/~" + user.getName();
                String folderDisplayName = resources[j].getDisplayName();
                if("/".equals(resources[j].getAbsolutePath()))
                {
                    folderDisplayName = NLSUtils.getString(request, "SHARED_FOLDER", "Shared Folders");
                }
                else if(homeFolder.equals(resources[j].getAbsolutePath()))
                {
                    folderDisplayName = NLSUtils.getString(request, "MY_FOLDER_LINK", "My Folders");
                }
                // Output a "folder" element so that javascript can recognize it
                out.print("<folder path=\"");
                
                // The path and name are escaped because they go into an attribute and into element
                // text.
                out.print(escapeXml(resources[j].getAbsolutePath()) + "\">");
                out.print(escapeXml(folderDisplayName));
                out.print("</folder>");
            }
            else
            {
                out.print("<report path=\"");
                out.print(escapeXml(resources[j].getAbsolutePath()) + "\">");
                out.print(escapeXml(resources[j].getDisplayName()));
                out.print("</report>");
            }
        }
    }
  }

  /**
   * Null gives null. The apostrophe becomes &apos;, which XML defines.
   */
  private static String escapeXml(String s)
  {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
