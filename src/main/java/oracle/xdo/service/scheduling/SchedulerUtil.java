/*
 * Builds the XML outline control files that drive book binding of scheduled report outputs, plus
 * two small helpers for scheduler URLs and report-set paths. getBookBindingCtrlfile walks a
 * bookBinder DOM node and emits an outline in document order, and appendChildrens recurses through
 * chapters, sections and subsections. Each content reference is resolved by getOutputFile to the
 * temporary output file of the job whose report URL matches. getDefaultBookBinderCtrlfile builds
 * an outline straight from a ReportSet instead. Its default title-page and TOC templates come from
 * getBookBinderDefaultTemplate, which copies them from the config provider into temporary storage
 * and keeps their paths in static fields shared by all callers.
 */
package oracle.xdo.service.scheduling;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.TemporaryStorage;
import oracle.xdo.servlet.reportset.MemberReport;
import oracle.xdo.servlet.reportset.ReportSet;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.scheduler.ProcessingException;
import oracle.xdo.servlet.scheduler.Util;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.XMLUtils;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SchedulerUtil
{
  /**
   * Tag names that the builders below compare with equalsIgnoreCase, so an element written as
   * Title or TITLE matches TITLE just as title does.
   */
  private static String REPORT_TAG = "report";
  private static String REPORTS_TAG = "reports";
  private static String REPORT_SET_TAG = "reportSet";
  private static String PARAMETER = "parameter";
  private static String PARAMETERS = "parameters";
  private static String REPORT_SET_PARAMETERS = "reportSetParameters";
  private static String BOOK_BINDER = "bookBinder";
  private static String CHAPTER = "chapter";
  private static String CHAPTERS = "chapters";
  private static String SECTION = "section";
  private static String SECTIONS = "sections";
  private static String SUB_SECTION = "subSection";
  private static String SUB_SECTIONS = "subSections";
  private static String MERGE_OUTPUTS = "outputMerge";
  private static String TRUE = "true";
  private static String RUN_AS = "runAs";
  private static String DESCRIPTION = "description";
  private static String TITLE = "title";
  private static String PATH = "path";
  private static String DISPLAY = "display";
  private static String MAPPING = "mapping";
  private static String DEFAULT_VALUE = "defaultValue";
  private static String ID = "id";
  private static String TITLE_PAGE = "titlePage";
  private static String TOC_TEMPLATE = "tocTemplate";
  private static String TOC_OVERLAY = "tocOverlay";
  private static String TOC_TITLE = "tocTitle";
  private static String MAIN_TEMPLATE = "mainTemplate";
  private static String TEMPLATE = "template";
  private static String CONTENT = "content";
  private static String OVERLAY = "overlay";
  private static String PAGE_NUMBER = "pageNumber";
  private static String COVER_PAGE = "coverPage";
  private static String HEADER = "header";
  private static String FOOTER = "footer";
  private static String CLOSING_PAGE = "closingPage";
  private static String POST_PROCESS = "postPorcess";

  /**
   * Paths of default templates after they are copied to temporary storage. Each is null until its
   * first successful copy and is then reused while that file exists and is non-empty.
   */
  private static String bookBinderTocFile = null;
  private static String bookBinderTitlePageFile = null;

  public SchedulerUtil()
  {
  }

  /**
   * Returns the outline built by getControlFile unchanged, and declares ProcessingException
   * because the helpers it calls declare it.
   */
  public static String getBookBindingCtrlfile(Vector jobs, Node bookbinder)
    throws ProcessingException
  {
    String bookBinderCtrlFile = null;

    bookBinderCtrlFile = getControlFile(jobs, bookbinder);
    return bookBinderCtrlFile;
  }

  /**
   * Only direct element children of bookbinder are read, and elements with unrecognised tags are
   * dropped. For each recognised element, the text of its first child node is spliced into the
   * output as is, and its type attribute, where used, is copied across. For example, <titlePage
   * type="rtf">/tmp/a.rtf</titlePage> becomes <title-page type="rtf">/tmp/a.rtf</title-page>.
   */
  private static String getControlFile(Vector jobs, Node bookbinder)
    throws ProcessingException
  {
    StringBuffer binder = new StringBuffer();

    // Every element appended later is unprefixed, so by XML namespace rules the whole outline
    // falls into the namespace declared on this root.
    binder.append("<outline xmlns=\"http://xmlns.oracle.com/oxp/book/\">\n");
    NodeList pList = bookbinder.getChildNodes();

    if (pList != null){
      for (int j = 0; j < pList.getLength(); j++) {
        // The cast requires the DOM to come from the Oracle XML parser; a node of another DOM
        // class would throw ClassCastException here.
        XMLNode bookNode = (XMLNode)pList.item(j);

        if (bookNode.getNodeType() == Node.ELEMENT_NODE){
          XMLElement xl = (XMLElement)bookNode;

          // An element with no child nodes, such as an empty <title/>, is skipped entirely, so no
          // empty tag reaches the outline.
          if (xl.getChildNodes().item(0) != null){
            if (TITLE.equalsIgnoreCase(xl.getTagName()))
              binder.append("<title>" + xl
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</title>\n");
            else if (TITLE_PAGE.equalsIgnoreCase(xl.getTagName())){
              // Under the DOM rules, getAttribute returns an empty string when type is absent,
              // which gives type="" in the output.
              binder.append("<title-page type=\"" + xl.getAttribute("type") +
                            "\">");
              binder.append(xl
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</title-page>\n");

            } else if (TOC_TEMPLATE.equalsIgnoreCase(((XMLElement)bookNode).getTagName())){
              binder.append("<toc-template type=\"" + ((XMLElement)bookNode).getAttribute("type") +
                            "\">");
              binder.append(xl
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</toc-template>\n");

            } else if (TOC_OVERLAY.equalsIgnoreCase(((XMLElement)bookNode).getTagName())){
              binder.append("<toc-overlay type=\"" + ((XMLElement)bookNode).getAttribute("type") +
                            "\">");
              binder.append(xl
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</toc-overlay>\n");

            } else if (TOC_TITLE.equalsIgnoreCase(((XMLElement)bookNode).getTagName()))
              binder.append("<toc-title>" + ((XMLElement)bookNode)
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</toc-title>\n");
            else if (MAIN_TEMPLATE.equalsIgnoreCase(((XMLElement)bookNode).getTagName())){
              binder.append("<main-template type=\"" + ((XMLElement)bookNode).getAttribute("type") +
                            "\">");
              binder.append(((XMLElement)bookNode)
                            .getChildNodes()
                            .item(0)
                            .getNodeValue() + "</main-template>\n");

            } else if (CHAPTERS.equalsIgnoreCase(((XMLElement)bookNode).getTagName()))
              binder.append(appendChildrens(bookNode, jobs));
          }
        }
      }
    }

    binder.append("</outline>\n");

    return binder.toString();
  }

  /**
   * Emits one item per chapter, section or subsection child of bookbinder and ignores the other
   * children. Inside such an item, the same first-child rule as in getControlFile applies.
   */
  private static String appendChildrens(Node bookbinder, Vector jobs)
    throws ProcessingException
  {
    StringBuffer chap = new StringBuffer();

    NodeList pList = bookbinder.getChildNodes();

    if (pList != null){
      for (int j = 0; j < pList.getLength(); j++) {
        XMLNode chapterNode = (XMLNode)pList.item(j);

        // All three tag names are accepted at every level, so a section placed directly under
        // chapters still becomes an item.
        if (chapterNode.getNodeType() == Node.ELEMENT_NODE &&
            (CHAPTER.equalsIgnoreCase(((XMLElement)chapterNode)
                                     .getTagName()) ||
             SECTION.equalsIgnoreCase(((XMLElement)chapterNode).getTagName()) ||
             SUB_SECTION.equalsIgnoreCase(((XMLElement)chapterNode).getTagName()))){
          chap.append("<item>\n");

          NodeList cList = chapterNode.getChildNodes();
          if (cList != null){
            for (int k = 0; k < cList.getLength(); k++) {
              XMLNode childNode = (XMLNode)cList.item(k);

              if (childNode.getNodeType() == Node.ELEMENT_NODE){
                XMLElement xl = (XMLElement)childNode;
                System.out.println(xl.getTagName());

                if (xl.getChildNodes().item(0) != null){
                  if (TITLE.equalsIgnoreCase(xl.getTagName()))
                    chap.append("<title>" + xl
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</title>\n");
                  else if (CONTENT.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    // The content text is a report URL; it is replaced by the matching job's
                    // temporary document path, which is what the binder reads.
                    String contentUrl = xl.getChildNodes().item(0).getNodeValue();
                    chap.append("<content>" + getOutputFile(jobs,
                                                            contentUrl)
                                + "</content>\n");

                  } else if (OVERLAY.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    // The overlay tag maps to a template element, and below, pageNumber maps to
                    // pagenum-template; the other tags keep hyphenated forms of their own names.
                    chap.append("<template type=\"" + ((XMLElement)childNode).getAttribute("type") +
                                "\">");
                    chap.append(((XMLElement)childNode)
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</template>\n");

                  } else if (PAGE_NUMBER.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    chap.append("<pagenum-template type=\"" + ((XMLElement)childNode)
                                .getAttribute("type") + "\">");
                    chap.append(((XMLElement)childNode)
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</pagenum-template>\n");

                  } else if (COVER_PAGE.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    chap.append("<cover-page type=\"" + ((XMLElement)childNode)
                                .getAttribute("type") + "\">");
                    chap.append(((XMLElement)childNode)
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</cover-page>\n");

                  } else if (HEADER.equalsIgnoreCase(((XMLElement)childNode).getTagName()))
                    chap.append("<header>" + xl
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</header>\n");
                  else if (FOOTER.equalsIgnoreCase(((XMLElement)childNode).getTagName()))
                    chap.append("<footer>" + xl
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</footer>\n");
                  else if (CLOSING_PAGE.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    chap.append("<closing-page type=\"" + ((XMLElement)childNode).getAttribute("type") +
                                "\">");
                    chap.append(((XMLElement)childNode)
                                .getChildNodes()
                                .item(0)
                                .getNodeValue() + "</closing-page>\n");

                  } else if (SECTIONS.equalsIgnoreCase(((XMLElement)childNode).getTagName()) ||
                             SUB_SECTIONS.equalsIgnoreCase(((XMLElement)childNode).getTagName())){
                    // Nested sections or subSections recurse with the same jobs, so the depth of
                    // childrens nesting in the outline follows the depth of the input.
                    chap.append("<childrens>");
                    chap.append(appendChildrens(childNode, jobs));
                    chap.append("</childrens>\n");

                  }
                }
              }
            }
          }

          chap.append("</item>\n");
        }
      }
    }

    return chap.toString();

  }

  /**
   * Scans jobs in Vector order and returns the temporary document file of the first job whose
   * output report URL equals contentUrl, ignoring case; it returns null when none matches. For
   * example, "/Sales/Q1.xdo" matches a job whose report URL is "/sales/q1.xdo". Each element must
   * be a JobImpl, or the cast throws.
   */
  private static String getOutputFile(Vector jobs, String contentUrl)
    throws ProcessingException
  {
    Enumeration e = jobs.elements();

    while (e.hasMoreElements()) {
      JobImpl job = (JobImpl)e.nextElement();
      if (job.getOutputInfo().getReportURL().equalsIgnoreCase(contentUrl))
        return job.getTempDocfile();
    }

    return null;
  }

  /**
   * Null or empty input is returned as is.
   */
  public static String updateXschurl(String xschurl)
  {
    if (xschurl == null || xschurl.length() == 0) {
      return xschurl;
    } else {
      // Reduce tokens starting with "_xt" or "_xf" to the bare prefix.
      StringTokenizer st =
        new StringTokenizer(xschurl, "=&", true);
      StringBuffer newUrl = new StringBuffer();
      
      while (st.hasMoreTokens()) {
        String token = st.nextToken();

        if (token.startsWith("_xt")) {
          newUrl.append("_xt");
          continue;
        }
        else if (token.startsWith("_xf")) {
          newUrl.append("_xf");
          continue;
        }

        newUrl.append(token);        
      }
      return newUrl.toString();
    }
  }

  /**
   * Unlike getControlFile, this escapes the set title and member titles with XMLUtils.escapeXML.
   * Items follow the order of reportSet.getReports(), and a member whose report path matches no
   * job's report URL gets no item at all.
   */
  public static String getDefaultBookBinderCtrlfile(Vector jobs,
                                                    ReportSet reportSet)
    throws ProcessingException
  {
    StringBuffer binder = new StringBuffer();

    // Both templates are fetched before output starts; either call may copy a file from the config
    // provider on first use or after its cached copy is gone.
    String tocTemplate = getBookBinderDefaultTemplate("/Scheduler/Bookbinder/toc-template.rtf");
    String titlePageTemplate =
      getBookBinderDefaultTemplate("/Scheduler/Bookbinder/title-page.rtf");
    binder.append("<outline xmlns=\"http://xmlns.oracle.com/oxp/book/\">\n");
    binder.append("<title>" + XMLUtils.escapeXML(reportSet.getReportSetTitle()) + "</title>\n");
    // The title-page and toc-template elements are added only when the copy succeeded, because
    // getBookBinderDefaultTemplate returns null on failure.
    if (titlePageTemplate != null && titlePageTemplate.length() > 0)
      binder.append("<title-page type=\"rtf\">" + titlePageTemplate +
                    "</title-page>\n");
    if (tocTemplate != null && tocTemplate.length() > 0)
      binder.append("<toc-template type=\"rtf\">" + tocTemplate +
                    "</toc-template>\n");
    binder.append("<toc-title>Table of Contents</toc-title>\n");
    Vector reports = reportSet.getReports();
    Enumeration e = reports.elements();

    while (e.hasMoreElements()) {
      MemberReport mreport = (MemberReport)e.nextElement();
      String contentUrl = getOutputFile(jobs, mreport.getReportPath());
      if (contentUrl != null && contentUrl.length() > 0) {
        binder.append("<item>\n");
        binder.append("<title>" + XMLUtils.escapeXML(mreport.getTitle()) + "</title>\n");
        binder.append("<content>" + contentUrl + "</content>\n");
        binder.append("</item>\n");
      }
    }

    binder.append("</outline>\n");

    return binder.toString();

  }

  /**
   * The cache field is chosen by an exact match on templateName. Any other name starts with no
   * cached path, so it is copied on every call and never stored.
   */
  private static String getBookBinderDefaultTemplate(String templateName)
  {
    String templateFile = null;
    InputStream in = null;
    if (templateName.equals("/Scheduler/Bookbinder/toc-template.rtf"))
      templateFile = bookBinderTocFile;
    else if (templateName.equals("/Scheduler/Bookbinder/title-page.rtf"))
      templateFile = bookBinderTitlePageFile;

    try {
      // File.length() returns 0 for a missing file, so a cached copy that was deleted or left
      // empty triggers a fresh copy.
      if (templateFile == null || new File(templateFile).length() == 0) {
        ConfigProvider provider = GlobalContext.getConfigProvider();
        File file = TemporaryStorage.getFile();
        in = provider.getConfigInputStream(templateName);
        // The cache fields are assigned only after the copy completes, so a copy that throws
        // leaves the previous value in place.
        Util.copyFile(in, file);
        templateFile = file.getAbsolutePath();
        in.close();
        in = null;
        if (templateName.equals("/Scheduler/Bookbinder/toc-template.rtf"))
          bookBinderTocFile = templateFile;
        else if (templateName.equals("/Scheduler/Bookbinder/title-page.rtf"))
          bookBinderTitlePageFile = templateFile;
        return templateFile;
      }
    } catch (Exception e) {
      Logger.log(e);
      return null;
    } finally {
      // On the failure path, this closes the stream that was opened before the exception.
      IOUtil.closeInputStream(in);
    }
    // Reached only when the cached path still points to a non-empty file.
    return templateFile;
  }
  
  /**
   * Tests only for a case-insensitive "set" suffix. For example, "/Finance/Monthly.xdoSET" gives
   * true, "/a/b.xdo" gives false, and null gives false.
   */
  public static boolean isReportSet(String reportAbsPath){
    if(reportAbsPath!= null && reportAbsPath.toLowerCase().endsWith("set"))
      return true;
    else
      return false;
  }
}
