/*
 * Serves a paged HTML report file from the temporary directory to a viewer page and answers two
 * commands: "getpage" returns one page with JavaScript injected, and "getbookmarks" returns a
 * nested list of links. doGet first rejects file names outside the temp directory and then
 * dispatches to the handler for the command. Both handlers open a PagedHTMLReader on the file,
 * call PagedHTMLHelper.waitForFirstPage, read what they need and close the reader. Each bookmark
 * link points the parent's 'ifrm' iframe back at this servlet with cmd=getpage, so the two
 * commands work as a pair. doPost simply delegates to doGet.
 */
package oracle.xdo.servlet;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.ParseException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.flowgenerator.html.PagedHTMLBookmark;
import oracle.xdo.flowgenerator.html.PagedHTMLReader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;

/**
 * Main servlet class for paged html (Flow) reports. This servlet bridges the request for 
 * a given page from the client and returns the html content within an iframe on the UI. This servlet 
 * constructs the html with the pertinent Javascript functions and provides the bookmarks
 * in the left navigation panel for the paged html report. It uses the PagedHTMLReader to retrieve the
 * requested page.
 */

public class PagedHTMLServlet extends HttpServlet
{  

    /**
     * Format templates filled with the raw pagenum string through String.format; the filled text
     * is then the fallback for the NLS lookup of REPORTVIEWER_PAGEINVALID.
     */
    private static final String PAGE_NOT_FOUND = "Page# %s is invalid, Please pick a valid page!";
    private static final String PAGE_NOT_READY = "Page# %s Content is not ready.";
    private static final String BOOKMARKS_NOT_READY = "Bookmarks not ready.";


  /**
   * setup the servlet with the request / response
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException { 
      response.setContentType ("text/html; charset=UTF-8");
      // The buffer size is set before anything is written, because the servlet API only allows it
      // before content is committed.
      response.setBufferSize(50000);
      
      String pagedHTMLFileName =  UIUtils.cleanXss(request.getParameter("PagedHTMLFileName"));
      OutputStream out = response.getOutputStream();
      String tempDir = TemporaryStorage.getTempDirectory();
      //only PagedHTML files from the temp directory can be sent back
      if(!pagedHTMLFileName.startsWith(tempDir) || !isInsideDirectory(pagedHTMLFileName, tempDir))
      {
        out.write("Couldn't read the temporary file.".getBytes());
        return;
      }
      // Any other cmd value, including a missing one, produces an empty response body.
      String cmd = request.getParameter("cmd");
      if(cmd != null && cmd.equals("getpage"))
      {
        String pagenum = UIUtils.cleanXss(request.getParameter("pagenum"));
        String bkmkID = UIUtils.cleanXss(request.getParameter("bkmkID"));
        // Built here only as the fallback text for the invalid-page message written in the catch
        // below.
        String msg = String.format(PAGE_NOT_FOUND, pagenum);
        
        try{
          getPage(pagenum, bkmkID, request, out, pagedHTMLFileName);
        }catch(XDOException xdoe){
          //put up a message that the page is not available
          out.write(NLSUtils.getString(request, "REPORTVIEWER_PAGEINVALID", msg).getBytes());
        }
        catch(ParseException pe)
        {
          // A ParseException is only logged, and only in debug mode, so the response keeps
          // whatever getPage had already written.
          if(Logger.isDebugMode())
            Logger.log(pe, 1);
        }
     } 
     else if(cmd != null && cmd.equals("getbookmarks"))
     {
       try{
         getBookmarks(request, out, pagedHTMLFileName);
       }catch(XDOException e)
       {
         // Bookmark failures are likewise only logged, so the client receives whatever part of the
         // list was already written.
         if(Logger.isDebugMode())
          Logger.log(e, 1);
       }       
     }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
      doGet(request,response);
  }

  /**
   * checks that the resolved file lies within the given directory
   */
  private static boolean isInsideDirectory(String fileName, String dir)
  {
    // Canonical paths resolve "." and ".." segments and symbolic links, so the comparison is made
    // between real locations; for example "/tmp/xdo/../etc/f" becomes "/etc/f".
    try
    {
      String base = new File(dir).getCanonicalPath();
      String target = new File(fileName).getCanonicalPath();
      // The trailing separator stops a sibling from matching. With base "/tmp/xdo", the target
      // "/tmp/xdo2/f" would pass a bare prefix test but fails against "/tmp/xdo/". The directory
      // itself also fails; only entries beneath it pass.
      if(!base.endsWith(File.separator))
        base = base + File.separator;
      return target.startsWith(base);
    }
    catch(IOException e)
    {
      // If either path cannot be resolved, the file is treated as outside the directory.
      return false;
    }
  }


  /**
   * utility method to get the stack trace 
   */
  private String getStackTrace(Throwable t)
  {
    // A null throwable gives ""; otherwise the printed trace is returned with carriage returns
    // turned into spaces and line feeds kept.
    if(t != null)
    {
      CharArrayWriter caw = new CharArrayWriter();
      t.printStackTrace(new PrintWriter(caw, true));
      String error = caw.toString();
      error = error.replace('\r', ' ');
      return error;
    }
    return "";    
  }  
    
  /**
   * wait for the PagedHTMLReader to indicate that it is completed writing 
   */
  private void waitUntilCompleted(PagedHTMLReader reader) throws IOException
  {
      // Polls every 100 ms with no time limit. An interrupt is printed and the loop keeps waiting,
      // so the method returns only once isCompleted reports true.
      while(!reader.isCompleted())
      {
          try {
              Thread.sleep(100);
          } catch (InterruptedException e) {
              e.printStackTrace();
          }
      }
  }
        
  /**
   * get the html page (using the PagedHTMLReader utility class) for the requested page ( pagenum) for the given pagedHTMLFileName.
   * preform any manipulation on the html, e.g., inserting the total page count and bookmark positioning and then return this html to be displayed 
   * in the iframe.
   */
  private void getPage(String pagenum, String bkmkID, HttpServletRequest request, 
                       OutputStream out, String pagedHTMLFileName) throws XDOException, IOException, NumberFormatException, ParseException
  {
    Integer page_num = null;
    String msg = String.format(PAGE_NOT_FOUND, pagenum);
    
    try{
        // A non-numeric value such as "abc" goes to the catch below, which logs it, writes the
        // invalid-page message and returns without opening the file.
        page_num = new Integer(pagenum);
    }catch(NumberFormatException nfe){
        Logger.log("PagedHTMLServlet::getPage failure due to invalid page number ["+pagenum+"]", 4);
        out.write(NLSUtils.getString(request, "REPORTVIEWER_PAGEINVALID", msg).getBytes());
        return;
    }
    
    // Negative values such as "-2" parse but get the same message. Zero and upper bounds are left
    // to the reader, and any XDOException thrown while reading reaches doGet, which writes the
    // invalid-page message.
    if(page_num == null || page_num < 0)
    {
      if(Logger.isDebugMode())
         Logger.log("PagedHTMLServlet::getPage failure due to request invalid page ["+pagenum+"]", 1);
      out.write(NLSUtils.getString(request, "REPORTVIEWER_PAGEINVALID", msg).getBytes());
      return;            
    }
    // Past validation, a failure means the file cannot be read yet, so the message switches to the
    // not-ready text.
    msg = String.format(PAGE_NOT_READY, pagenum);
    PagedHTMLReader reader = new PagedHTMLReader();
    try {
        reader.open(pagedHTMLFileName);
    }catch(IOException e)
    {
        if(Logger.isDebugMode())
          Logger.log("PagedHTMLServlet::getPage failure due to request page ["+pagenum+"] content is not ready.", 1);
        out.write(NLSUtils.getString(request, "REPORTVIEWER_PAGEINVALID",msg).getBytes());
        return;
    }

        
    // The finally block closes the reader on every path after a successful open, including
    // exceptions thrown while waiting or reading.
    try {
    PagedHTMLHelper.waitForFirstPage(reader);
    byte[] firstPage = reader.getHTML(Integer.parseInt(pagenum));
    
    // The bytes are decoded as UTF-8 and re-encoded the same way before writing, so the
    // replacements below work on characters rather than bytes.
    String htmlPage = new String(firstPage, "UTF8");
    
    //get the page count from the reader; "-1" means the total is not known
    int totalPages = getPageCount(reader);
    
    // doSlide scrolls the parent's 'ifrm' iframe to the element whose id is the bookmark
    // destination. The && chain skips the scroll when the iframe, its window or the element is
    // missing.
    StringBuffer sb = new StringBuffer();

    sb.append("function doSlide(id){ \n");
    sb.append("\t\tobj = document.getElementById(id); \n");
    // The following line forces the iframe to scroll to the obj position
    sb.append("\t\tvar a = parent.document.getElementById('ifrm');\n");
    sb.append("\t\ta && a.contentWindow && obj && a.contentWindow.scrollTo(obj.offsetLeft,obj.offsetTop);\n");
    sb.append("} \n");    
    
    sb.append("\n");
    // the total page count is known, so put the javascript that displays it into the page
    if(totalPages != -1)
    {
      // Every "</head>" gets a script before it that defines setTotalPages and doSlide.
      // setTotalPages writes the count and the current page into the parent's "totalpages" and
      // "pagenum" elements; for example, totalPages 12 with pagenum "3" puts '12' and '3' there.
      htmlPage = htmlPage.replace("</head>", "<script type=\"text/javascript\">\n" +
            "function setTotalPages() {\n" +
            "\tparent.document.getElementById(\"totalpages\").firstChild.data='"+totalPages+"';\n" +
            "\tparent.document.getElementById(\"pagenum\").value='"+pagenum+"';\n"+
            "}\n"+ sb.toString() +"</script>\n" +
            "</head>");
            
      //if bkmkID has a value, then we need to insert the bookmark positioning onload method
      if(bkmkID!=null && !bkmkID.equals("")) 
      {
        // Only an exact "<body>" tag gets the handler, and a body tag with attributes is left
        // unchanged. With bkmkID "d7" the onload runs setTotalPages() and then doSlide('d7').
        htmlPage = htmlPage.replace("<body>", "<body onload=\"setTotalPages();doSlide('"+bkmkID+"');\">");
      }
      else 
      {    
        htmlPage = htmlPage.replace("<body>", "<body onload=\"setTotalPages();\">");
      }
      //replace the "???" with the derived # of pages
      htmlPage = htmlPage.replace("\">???</span>", "\">" + totalPages + "</span>");
    }
    else {
        // When the count is unknown, only the body onload is rewritten, and only when bkmkID is
        // not the empty string.
        if("".equals(bkmkID) == false) {
            htmlPage = htmlPage.replace("<body>", "<body onload=\"doSlide('"+bkmkID+"');\">");
        }
    }
    byte[] utf8Bytes = htmlPage.getBytes("UTF8");
    out.write(utf8Bytes);   
    
    } finally {
      reader.close();
    }
  }
    
  /**
   * build the bookmark html ( part of the left navigation panel).  Use our reader methods to retrieve the PagedHTMLBookmark instances, and build HTML.
   * the javascript applied to tags (<a>) will set the src of the iframe to the appropriate URL to the servlet itself for processing
   */
  private void getBookmarks(HttpServletRequest request, OutputStream out, String pagedHTMLFileName) throws XDOException, IOException
  {
    // The reader is opened, read and closed before any HTML is written; the bookmark objects taken
    // from it are used after the close.
    PagedHTMLReader reader = new PagedHTMLReader();
    String msg = String.format(BOOKMARKS_NOT_READY);
    
    try {
        reader.open(pagedHTMLFileName);
    }catch(IOException e)
    {
        if(Logger.isDebugMode())
            Logger.log("Bookmarks is not ready.", 1);
        // An unreadable file yields the plain "Bookmarks not ready." text instead of HTML.
        out.write(msg.getBytes());
        return;
    }
        
    PagedHTMLHelper.waitForFirstPage(reader);
    PagedHTMLBookmark rootBookmark = reader.getBookmark();
    // Only the root's children become top-level items; the root itself is never rendered.
    ArrayList<PagedHTMLBookmark> bookmarks = rootBookmark.getChildren();
    reader.close();    
    
    String contextPath = request.getContextPath();    
    StringBuffer sb = new StringBuffer();
    sb.append("<html>"); 
    sb.append(" <head>"); 
    sb.append(" </head>");
    sb.append(" <body><div class=\"masterAccordionContentAreaPanel splitPaneAuto\">Bookmarks</div>");
    sb.append("  <ul>");

    // Each item is written as soon as it is built and the buffer is then cleared. Its subtree
    // follows recursively, which gives a depth-first nested list.
    for(int i = 0; i < bookmarks.size(); i++)
    {
        PagedHTMLBookmark bookmark = bookmarks.get(i);
        // On click, this assigns the src of the 'ifrm' iframe to the appropriate servlet call
        sb.append("<li><a href=\"javascript:void(0);\" onclick=\"parent.document.getElementById('ifrm').src='");
        // The link carries the page number, the bookmark's internal destination as bkmkID and the
        // same file name, so the getpage call opens that page and scrolls to the destination.
        sb.append(contextPath + "/servlet/pagehtml?cmd=getpage&pagenum="+bookmark.getPagenum()+"&bkmkID="+bookmark.getInternalDest()+"&PagedHTMLFileName="+pagedHTMLFileName);
        sb.append("';");
        sb.append(";\">" + bookmark.getTitle()+"</a></li>");
        out.write(sb.toString().getBytes());
        sb.setLength(0);
        ArrayList children = bookmark.getChildren();
        retrieveBookmarkChildren(children, out, contextPath, pagedHTMLFileName);
    }
    out.write("  </ul>".getBytes());
    out.write(" </body>".getBytes());
    out.write("</html>".getBytes());    
  }
    
  /**
   * Recurses once per nesting level. The <ul> wrapper is written only for a non-empty list, so
   * leaves get no empty lists, and a null list writes nothing.
   */
  private void retrieveBookmarkChildren(ArrayList children, OutputStream out, String contextPath, String pagedHTMLFileName) throws IOException
  {
      if(children!=null && children.size() > 0 ) { out.write("<ul>".getBytes()); } 
      StringBuffer sb = new StringBuffer();
      for(int j = 0; children != null && j < children.size(); j++)
      {
          PagedHTMLBookmark bm = (PagedHTMLBookmark)children.get(j);
          // A null entry ends this level's loop and skips any later siblings, but the closing
          // </ul> is still written.
          if(bm == null) break;
          sb.setLength(0);          
          sb.append("<li><a href=\"javascript:void(0);\" onclick=\"parent.document.getElementById('ifrm').src='");
          sb.append(contextPath + "/servlet/pagehtml?cmd=getpage&pagenum="+bm.getPagenum()+"&bkmkID="+bm.getInternalDest()+"&PagedHTMLFileName="+pagedHTMLFileName+"';");
          sb.append(";\">" + bm.getTitle()+"</a></li>");
          out.write(sb.toString().getBytes());
          ArrayList bm_children = bm.getChildren();
          retrieveBookmarkChildren(bm_children, out, contextPath, pagedHTMLFileName);
      }
      if(children!=null && children.size() > 0 ) {out.write("</ul>".getBytes());}       
  }
  
  /**
   * have the reader return the # of pages in the report
   */
  private int getPageCount(PagedHTMLReader reader) throws IOException, XDOException
  {
      // -1 is the value getPage checks to decide whether to inject the count script, and a null
      // reader yields it.
      if(reader!=null)
      {
          return reader.getPageCount();
      }
      return -1;
  }
}
