/*
 * Builds and supports a paged HTML viewer. waitForFirstPage blocks until a PagedHTMLReader can
 * return page 1, or until a timeout passes. printHTML writes a frame page whose navigation form
 * posts cmd=getpage, the file name and a page number to /servlet/pagehtml, and loads the reply
 * into the iframe named ifrm. When bookmarks are on, a split layout with a second iframe for
 * cmd=getbookmarks is added. The static pool and waitingTime are shared by every caller in the
 * JVM.
 */
package oracle.xdo.servlet;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.xdo.XDOException;
import oracle.xdo.flowgenerator.html.PagedHTMLReader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.RendererUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;

public class PagedHTMLHelper
{
  /**
   * Stays null until the first getThreadPool call, which builds it; every later call gets that
   * same instance.
   */
  private static ExecutorService es_pool = null;
  /**
   * Read only when the pool is first built, so changing it afterwards has no effect; a fixed pool
   * queues any task beyond these 10 running threads.
   */
  private static int MAX_THREAD_POOL_SIZE = 10;
  /**
   * Timeout in milliseconds (60000 is one minute); public and mutable, and read again on each
   * waitForFirstPage call when the deadline is computed.
   */
  public static long waitingTime = 60000;


  /** Synchronized method to get the thread pool
   */
  public synchronized static ExecutorService getThreadPool()
  {
    // The lock on the class makes two first callers see one pool instead of each building its own.
    if(es_pool== null)
    {
      es_pool =  Executors.newFixedThreadPool(MAX_THREAD_POOL_SIZE);
    }
    return es_pool;
  }

  /**
   * Returns nothing either way, so a caller cannot tell a ready page 1 from a timeout; the only
   * effect is the time spent blocking.
   */
  public static void waitForFirstPage(PagedHTMLReader reader) throws IOException
  {
    byte[] firstPage = null;
    try
    {
      // One try before the loop, so a page that is already available costs no 100 ms sleep.
      firstPage = reader.getHTML(1);
    } catch (ParseException pe)
    {
      // Errors are printed and swallowed; firstPage stays null, so the loop below still polls.
      pe.printStackTrace();
    } catch (XDOException xdoe)
    {
      xdoe.printStackTrace();
    }
    // Polls every 100 ms until page 1 comes back as a non-null, non-empty array or waitingTime ms
    // have passed. Parse errors, XDO errors and interrupts are printed and the loop continues, so
    // the method returns once page 1 has content or the wait runs out.
    long deadline = System.currentTimeMillis() + waitingTime;
    while (((firstPage == null) || (firstPage.length == 0)) &&
           (System.currentTimeMillis() < deadline))
    {
      try
      {
        // With the default waitingTime of 60000 ms, 100 ms steps give about 600 polls at most.
        Thread.sleep(100);
        firstPage = reader.getHTML(1);
      } catch (InterruptedException e)
      {
        // An interrupt ends the sleep early and skips getHTML for that round; the loop condition
        // is checked again as usual.
        e.printStackTrace();
      } catch (ParseException pe)
      {
        pe.printStackTrace();
      } catch (XDOException xdoe)
      {
        xdoe.printStackTrace();
      }
    }

  }

  /*
   * Writes HTML Pagination Heading and relays to the servlet to get the pages
   * 
   */
  public static void printHTML(OutputStream out, String contextPath,
                               Locale locale, String pagedHTMLFileName,
                               int count, boolean bBookmark) throws IOException
  {

    // Each label is looked up by key with an English fallback and passed through escapeJSString,
    // because it ends up inside single-quoted alt and title attributes.
    String strFirstPage =
      RendererUtil.escapeJSString(NLSUtils.getString(locale,
                                                     "FIRST_PAGE",
                                                     "First Page"));
    String strPrevPage =
      RendererUtil.escapeJSString(NLSUtils.getString(locale,
                                                     "PREV_PAGE",
                                                     "Previous Page"));
    String strNextPage =
      RendererUtil.escapeJSString(NLSUtils.getString(locale,
                                                     "NEXT_PAGE",
                                                     "Next Page"));
    String strLastPage =
      RendererUtil.escapeJSString(NLSUtils.getString(locale,
                                                     "LAST_PAGE",
                                                     "Last Page"));
    // Escaped once and reused in three places: the hidden form field and the query strings of the
    // bookmark and content iframes.
    String fileNameAttr = escapeHtmlAttribute(pagedHTMLFileName);

    // Every write encodes with String.getBytes(), which uses the platform default charset.
    out.write(("<html>\n").getBytes());


    out.write(("<head>\n").getBytes());

    // The master stylesheet URL depends on the locale; common.css and the two script paths do not.
    out.write((
              "<link href=\"" + ThemeUtils.getMasterCSSURL(contextPath, locale) + "\" type=\"text/css\" rel=\"stylesheet\"/>\n").getBytes());
    out.write((
              "<link href=\"" + ThemeUtils.getCSSURL(contextPath, "common.css") + "\" type=\"text/css\" rel=\"stylesheet\"/>\n").getBytes());
    out.write((
              "<script type=\"text/javascript\" language=\"javascript\" src=\"" + Utils.getStaticContentPath(contextPath,
                                                                                                             "/xdo/jslib/utils.js") + "\"></script>\n").getBytes());
    out.write((
              "<script type=\"text/javascript\" language=\"javascript\" src=\"" + Utils.getStaticContentPath(contextPath,
                                                                                                             "/xdo/jslib/panes.js") + "\"></script>\n").getBytes());

    // for bookmark panel
    if (bBookmark)
    {
      //resource bundle for i18n
      out.write((
                "<script type=\"text/javascript\" language=\"javascript\" src=\"" + contextPath +
                "/translatedjs.jsp\"></script>\n").getBytes());
      // These two scripts and translatedjs.jsp load only in bookmark mode, next to the split-pane
      // code from panes.js.
      out.write((
                "<script type=\"text/javascript\" language=\"javascript\" src=\"" + contextPath +
                "/jsconstants.jsp\"></script>\n").getBytes());
      out.write((
                "<script type=\"text/javascript\" language=\"javascript\" src=\"" + contextPath +
                "/jstrans.jsp\"></script>\n").getBytes());
    }
    // The navigation functions defined in this script all submit myform, whose target is the ifrm
    // iframe, so only the content frame reloads.
    out.write(("<script type=\"text/javaScript\" language=\"javascript\">\n").getBytes());
    //Render Document in an IFrame
    out.write(("function init() {\n").getBytes());
    // In bookmark mode, init first builds a SplitXPane over the bookmark and contentcol panes,
    // then shows the body.
    if (bBookmark)
    {
      //add a panel to show bookmarks
      out.write(("\tvar sp1 = new SplitXPane(\"bookmark\", 33.3, \"contentcol\", 33.33, 66.7, 200, false);\n").getBytes());
      out.write(("\tSplitXPane.setAll();\n").getBytes());
    }
    // The body is shown, then the form is submitted, so the content frame loads whatever pagenum
    // holds, which is 1 at first.
    out.write(("\tdocument.body.style.visibility = 'visible';\n").getBytes());
    out.write(("\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("}\n").getBytes());

    //On click we have to check current page and total pages to prevent exceeding
    out.write(("function loadservlet_onclick() {\n").getBytes());

    //Get the values from the textbox and the total pages span
    out.write(("var currentPage = document.getElementById('pagenum').value;\n").getBytes());
    // The total comes from the span's text, which printHTML fills with count or with a single
    // space when count is -1.
    out.write(("var totalPages = document.getElementById('totalpages').innerHTML;\n").getBytes());

    // A page number of 0 or below, for example -3, gets an alert and no request.
    out.write(("if (currentPage <= 0) {\n").getBytes());
    out.write(("alert('Invalid Page Number' + currentPage);\n" + "return false;").getBytes());
    out.write(("}\n").getBytes());
    out.write(("else if (totalPages != -1 && currentPage > totalPages) {\n").getBytes());
    out.write(("alert(currentPage + ' has Exceeded Maximum Number of Pages ' + totalPages);\n" +
               "return false;").getBytes());
    out.write(("}\n").getBytes());

    out.write(("else {\n").getBytes());
    out.write(("\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("return true;}\n").getBytes());

    out.write(("return true;\n}\n").getBytes());

    out.write(("function setTotalPages() {\n").getBytes());

    out.write(("\tdocument.getElementById('totalpages').firstChild.data='10';\n").getBytes());
    out.write(("\talert(document.getElementById('totalpages').innerHTML);\n").getBytes());
    out.write(("}\n").getBytes());

    //On hitting Enter

    StringBuffer sb = new StringBuffer();
    // Pressing Enter (keyCode 13) repeats the range check on parseInt values and checks the upper
    // bound only when the total is positive; a blank span gives NaN, so only the lower bound
    // applies, while total 20 and page 25 gives an alert.
    sb = sb.append("document.onkeypress = function(e) {\n");
    sb = sb.append("  if (e.keyCode == 13) {\n");

    sb = sb.append("\t\tvar totalPages = document.getElementById('totalpages').innerHTML;\n");
    sb = sb.append("\t\tvar totalPagesInt = parseInt(totalPages);\n");
    sb = sb.append("\t\tvar currentPage = document.getElementById('pagenum').value;\n");
    sb = sb.append("\t\tvar currentPageInt = parseInt(currentPage);\n");
    sb = sb.append("\t\tif (currentPage <= 0) {\n");

    sb =
        sb.append("\t\t    alert('Invalid Page Number' + currentPage);\n");
    sb = sb.append("         return false;\n");

    sb = sb.append("     } else if (totalPagesInt > 0 && currentPageInt > totalPagesInt) {\n");

    sb =
        sb.append("\t\t\talert(currentPage + ' has Exceeded Maximum Number of Pages ' + totalPages);\n");

    sb = sb.append("\t\t\treturn false;\n");
    sb = sb.append("     }\n");
    sb = sb.append("\t\telse {\n");

    sb = sb.append("\t\t\tdocument.forms['myform'].submit();\n");
    sb = sb.append("\t\t\treturn true;\n");
    sb = sb.append("\t\t}\n");
    sb = sb.append("   }\n");
    sb = sb.append("}\n");

    out.write(sb.toString().getBytes());
    // Empties the buffer after its text is written.
    sb.delete(0, sb.length());

    // First page sets the box to 1 and submits; there is no range check because 1 is always valid.
    out.write(("function gotoFirstPage() {\n").getBytes());
    out.write(("\tdocument.getElementById('pagenum').value='1';\n").getBytes());
    out.write(("\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("}\n").getBytes());

    out.write(("function gotoNextPage() {\n").getBytes());
    // Next advances only when the total is unknown (a single space) or when total minus current is
    // positive; for example total 5 and page 5 gives 0, so nothing is submitted.
    out.write(("\tif(document.getElementById(\"totalpages\").innerHTML==\" \" || document.getElementById(\"totalpages\").innerHTML - document.getElementById('pagenum').value > 0) {\n").getBytes());
    out.write(("\tdocument.getElementById('pagenum').value++;\n").getBytes());
    out.write(("\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("\t}\n").getBytes());
    out.write(("}\n").getBytes());

    out.write(("function gotoPrevPage() {\n").getBytes());
    // Previous steps back only while page minus 1 is above 0, so on page 1 nothing happens.
    out.write(("\tif(document.getElementById('pagenum').value - 1 > 0) {\n").getBytes());
    out.write(("\t\tdocument.getElementById('pagenum').value--;\n").getBytes());
    out.write(("\t\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("\t}\n").getBytes());
    out.write(("}\n").getBytes());

    out.write(("function gotoLastPage() {\n").getBytes());
    // Last copies the span text into the box as it is, so with an unknown total the box receives
    // the single space.
    out.write(("\tdocument.getElementById(\"pagenum\").value=document.getElementById(\"totalpages\").innerHTML;").getBytes());
    out.write(("\tdocument.forms['myform'].submit();\n").getBytes());
    out.write(("}\n").getBytes());

    out.write(("</script>\n").getBytes());

    out.write(("</head>\n").getBytes());

    out.write(("<body>\n").getBytes());

    // The plain layout opens two divs; the bookmark layout opens topDiv, pane1 and a bookmark pane
    // holding its own iframe, then contentcol and paginationContent for the toolbar.
    if (!bBookmark)
    {
      out.write(("\t<div id=\"topDiv\" class=\"paginationDiv\">\n").getBytes());
      out.write(("\t<div class=\"pagination\">").getBytes());
    } else
    {
      out.write(("\t<div id=\"topDiv\" class=\"paginationBookmarkDiv\">\n").getBytes());
      out.write(("\t<div id=\"pane1\" class=\"splitXPane\">\n").getBytes());
      out.write(("\t<div id=\"bookmark\" class=\"masterAccordionContentAreaPanel splitPaneAuto\">\n").getBytes());
      // This iframe is named menu and asks the same servlet for cmd=getbookmarks for the same file
      // name.
      out.write(new StringBuffer(("\t<iframe name=\"menu\" id=\"menu\" src=\"" + contextPath +
                                  "/servlet/pagehtml?PagedHTMLFileName=" +
                                  fileNameAttr + "&" +
                                  "cmd=getbookmarks" +
                                  "\" frameborder=\"0\" style=\"margin:0;padding:0;float:left;border:0px solid #FFEEEE;height:99%;width:99%;\" ></iframe>\n")).toString().getBytes());
      out.write(("\t</div>\n").getBytes());


      out.write(("\t<div id=\"contentcol\" class=\"masterAccordionContentAreaPanel splitPaneAuto\" style=\"margin-top: -1px;\">\n").getBytes());
      out.write(("\t<div class=\"paginationContent\">\n").getBytes());
    }

    // The form posts cmd, PagedHTMLFileName and pagenum to the servlet and targets ifrm, so
    // replies load in the content frame instead of replacing this page.
    out.write(new StringBuffer(("\t<form name=\"myform\" id=\"myform\" target=\"ifrm\"  action=\"" +
                                contextPath + "/servlet/pagehtml\"  method=\"POST\" style=\"margin:0;border:0px;\">\n")).toString().getBytes());
    out.write(("\t<input type=\"hidden\" name=\"cmd\" value=\"getpage\"/>\n").getBytes());

    out.write(new StringBuffer(("\t<input type=\"hidden\" name=\"PagedHTMLFileName\" value=\"" +
                                fileNameAttr + "\"/>\n")).toString().getBytes());

    //render buttons etc.
    out.write(("\t<span style=\"margin: 0pt;\">\n").getBytes());

    out.write(new StringBuffer(("\t<A HREF = \"javascript:gotoFirstPage()\" alt='" +
                                strFirstPage + "' title='" + strFirstPage + "'>" +
                                "<img src = \"" +
                                Utils.getStaticContentPath(contextPath,
                                                           "/resource/blafplus/toolbar/shuttlereordertop_first.png") +
                                "\" alt='" + strFirstPage + "' title='" +
                                strFirstPage +
                                "' style=\"vertical-align:text-bottom;border:0;\">" +
                                "</A>" + "\n")).toString().getBytes());
    out.write(new StringBuffer(("\t<A HREF = \"javascript:gotoPrevPage()\" alt='" +
                                strPrevPage + "' title='" + strPrevPage +
                                "' >" + "<img src = \"" +
                                Utils.getStaticContentPath(contextPath,
                                                           "/resource/blafplus/toolbar/shuttlereordertop_prev.png") +
                                "\" style=\"vertical-align:text-bottom;border:0;\">" +
                                "</A>" + "\n")).toString().getBytes());
    // Starts at 1, which matches the pagenum=1 in the initial iframe URL below.
    out.write(("\t<input TYPE=\"text\" name=\"pagenum\" id=\"pagenum\" value=\"1\" class=\"paginationPageNumber\"/>\n").getBytes());
    out.write(("\tof\n").getBytes());
    out.write(("\t<span name=\"totalpages\" id=\"totalpages\" style=\"color: #000000;\n").getBytes());
    out.write(("\tfont-family: Tahoma,sans-serif;\n").getBytes());
    out.write(("\tfont-size: 11px;\n").getBytes());
    out.write(("\tfont-weight: bold;\n").getBytes());
    out.write(("\ttext-decoration: none;\n").getBytes());

    // count -1 means the total is unknown, and the span gets a single space that gotoNextPage
    // tests for; count 12 writes 12.
    if (count == -1)
      out.write(("\twhite-space: nowrap;\" > </span>\n").getBytes());
    else
      out.write(new StringBuffer(("\twhite-space: nowrap;\" >" +
                                  count + "</span>\n")).toString().getBytes());


    out.write(new StringBuffer(("\t<A HREF = \"javascript:gotoNextPage()\">" +
                                "<img src = \"" +
                                Utils.getStaticContentPath(contextPath,
                                                           "/resource/blafplus/toolbar/shuttlereordertop_next.png") +
                                "\" alt='" + strNextPage + "' title='" +
                                strNextPage +
                                "' style=\"vertical-align:text-bottom;border:0;\">" +
                                "</A>" + "\n")).toString().getBytes());
    out.write(new StringBuffer(("\t<A HREF = \"javascript:gotoLastPage()\">" +
                                "<img src = \"" +
                                Utils.getStaticContentPath(contextPath,
                                                           "/resource/blafplus/toolbar/shuttlereordertop_last.png") +
                                "\" alt='" + strLastPage + "' title='" +
                                strLastPage +
                                "' style=\"vertical-align:text-bottom;border:0;\">" +
                                "</A>" + "\n")).toString().getBytes());
    out.write(("\t</span>\n").getBytes());
    out.write(("\t</form>\n").getBytes());
    out.write(("\t</div>\n").getBytes());

    //the pagination content
    if (bBookmark)
      out.write(("\t<div class=\"paginationBookmarkContainer\">\n").getBytes());
    else
      out.write(("\t<div class=\"paginationContainer\">\n").getBytes());
    // Both branches request page 1 directly by GET; only the CSS class differs between them.
    if (bBookmark)
      out.write(new StringBuffer(("\t<iframe name=\"ifrm\" id=\"ifrm\" src=\"" +
                                  contextPath + "/servlet/pagehtml?PagedHTMLFileName=" +
                                  fileNameAttr + "&" +
                                  "cmd=getpage&pagenum=1" +
                                  "\" class=\"paginationBookmarkFrame\" ></iframe>\n")).toString().getBytes());
    else
      out.write(new StringBuffer(("\t<iframe name=\"ifrm\" id=\"ifrm\" src=\"" +
                                  contextPath + "/servlet/pagehtml?PagedHTMLFileName=" +
                                  fileNameAttr + "&" +
                                  "cmd=getpage&pagenum=1" +
                                  "\" class=\"paginationFrame\" ></iframe>\n")).toString().getBytes());
    out.write(("\t</div>\n").getBytes());

    // Closes topDiv in the plain layout, or contentcol in the bookmark layout.
    out.write(("\t</div>\n").getBytes());

    //for bookmark
    if (bBookmark)
    {
      // Closes pane1 and then topDiv, which only the bookmark layout opens.
      out.write(("\t</div>\n").getBytes());
      out.write(("\t</div>\n").getBytes());
    }

    out.write(("<script type=\"text/javascript\" language=\"javascript\">\n").getBytes());
    // init() is called right here at the end of the body, so myform and the panes it uses are
    // already parsed.
    out.write(("window.onload = init();\n").getBytes());

    out.write(("</script>\n").getBytes());
    out.write(("</body>\n").getBytes());
    out.write(("</html>\n").getBytes());

  }

  /**
   * Replaces the five characters that can end or break a quoted attribute, covering both quote
   * styles. For example a"b&c becomes a&quot;b&amp;c. A null input returns null, which string
   * concatenation then writes as "null".
   */
  private static String escapeHtmlAttribute(String value)
  {
    // Returns null for null input rather than an empty string; printHTML concatenates the result,
    // which then shows as "null".
    if (value == null)
      return null;
    // Sized to the input length; each escape adds characters, and the builder grows as needed.
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
