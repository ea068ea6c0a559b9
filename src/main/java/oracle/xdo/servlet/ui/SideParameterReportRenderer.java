/*
 * Writes the complete HTML page of the report viewer, with parameters in a resizable left column
 * and the report documents in tabbed frames on the right. render builds the head, an optional page
 * header showing the report name (translated when the folder has an XLIFF translation), then the
 * split pane. The left column comes from renderToolBar, which adds an optional history form and
 * then the parameters through a SideParameterRenderer. The same renderer instance is later asked
 * for its accumulated JS init code. An inline initPage script sets up the split pane, the document
 * tabs, a folder cookie, auto-run and the menus, and is registered for window load after the
 * library scripts are written. addFooter writes the hidden _xt and _xf fields holding the selected
 * template and format.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.LayoutTemplate;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.SystemProperties;
import oracle.xdo.servlet.resources.CatalogXLIFFUtil;
import oracle.xdo.servlet.resources.ResourceServiceUtil;
import oracle.xdo.servlet.resources.catalog.BipObject;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Folder;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Xliff;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.util.IOUtil;
import oracle.xdo.servlet.util.ThemeUtils;
import oracle.xdo.servlet.util.Utils;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

public class SideParameterReportRenderer
  extends ReportRenderer
{
  public SideParameterReportRenderer()
  {
  }

  public void render(HttpServletRequest req, HttpServletResponse res,
                     HttpReportRequest request, ReportContext ctx,
                     ServletConfig config)
    throws IOException
  {
    
    // A new renderer is made for each request because it collects JS init code while parameters
    // render; this same instance must be passed to renderToolBar and read again when initPage is
    // written.
    ParameterRenderer pRenderer = new SideParameterRenderer();
    
    String republish = request.getParameter("_xrepub");
    // Any non-empty _xrepub value marks the request as a republish; an absent or empty value
    // clears the flag.
    m_republish = (republish != null) && (republish.length() > 0);
    
    HttpSession session = req.getSession();
    XDOPrincipal currentUser = (XDOPrincipal)GlobalUser.get();
    Properties prop = getRenderingProperties(req, session, ctx, currentUser);
    String mode = request.getParameter("_xmode");

    // Only when the resource type is exactly "saw" does the body get the embedded style class.
    boolean isBIEE = "saw".equals(GlobalContext.getResourceType());
    boolean isInnerTabMode = ReportRenderer.isInnerTab(request);

    // Localization
    Locale locale = NLSUtils.getCurrentLocale(req);
    LocaleContext localeCtx = new LocaleContext(locale);
    int readingDirection = localeCtx.getReadingDirection();
    // The locale becomes a language tag for the html lang attribute, e.g. en_US becomes "en-US".
    String uilang = locale.toString().replace("_","-");

    // RTL resources
    String textDirection = "ltr";
    String startAlign = "left";
    String direction = "";
    String lightDecoBoxTopClass = "lightDecoBoxTop";
    String lightDecoBoxSideClass = "lightDecoBoxSide";
    // Reading direction 2 switches the page to right-to-left: dir becomes rtl, the start side
    // becomes right, and the "_bidi" suffix picks the mirrored CSS classes.
    if (readingDirection == 2) {
      textDirection = "rtl";
      startAlign = "right";
      direction = "_bidi";
      lightDecoBoxTopClass = "lightDecoBoxTop_bidi";
      lightDecoBoxSideClass = "lightDecoBoxSide_bidi";
    }

    //
    // Begin Content
    //

    res.setContentType("text/html;charset=UTF-8");
    String context = prop.getProperty("CTX_PATH");
    PrintWriter out = res.getWriter();

    // XHTML 1.0 Transitional
    //
    out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
    out.print("<html lang=\""+uilang+"\" dir=\""+textDirection+"\"><head><title>"+SystemProperties.getProperty("PAGE_TITLE")+"</title>");

    // CSS Style
    //
    out.print("<link href=\""+ThemeUtils.getMasterCSSURL(req)+"\" type=\"text/css\" rel=\"stylesheet\">");
    out.print("<link href=\""+ThemeUtils.getCSSURL(context,"common.css")+"\" type=\"text/css\" rel=\"stylesheet\">");      
    out.print("<link href=\""+ThemeUtils.getCSSURL(context,"calendar.css")+"\" type=\"text/css\" rel=\"stylesheet\">");      

    String jslib = SystemProperties.getProperty("xdo-servlet-jslib-dir");
    // Common/Granular Scripts
    //
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+Utils.getStaticContentPath(context,jslib+"/utils.js")+"\"></script>"); 
    out.print("</head>");

    // Embedded Mode
    //
    if (isBIEE)
      out.print("<body class=\"embeddedBody\">");
    else
      out.print("<body>");

    if (m_header) {
      String reportAbsPath = ctx.getReportAbsPath();
      // The name is the text between the last '/' and the last '.', e.g. "/Sales/Q1.xdo" gives
      // "Q1"; this expects a '.' somewhere after the last '/'.
      String reportName = reportAbsPath.substring(reportAbsPath.lastIndexOf('/')+1,reportAbsPath.lastIndexOf('.'));

      // Use the translated report name if a translation exists.
      try {
        CatalogService catalogService = GlobalContext.getCatalogService();
        String folderPath = ResourceServiceUtil.getParentPath(reportAbsPath);
        // The parent folder is loaded with its translations so that getTranslation can return the
        // XLIFF for the current locale.
        Folder folder = (Folder) catalogService.get(folderPath, Load.Basic,
                                                    Load.Translation);
        CatalogObject so    = catalogService.get(reportAbsPath,
                                                 Load.Basic);
        // If either catalog lookup returns null, the file-based name is kept.
        if (folder != null && so != null)
        {

          Xliff xliff     = folder.getTranslation(locale);
          if(xliff != null) {
            List<BipObject> soToDisplay = new ArrayList<BipObject>();
            soToDisplay.add(so);

            InputStream in = null;
            try {
              DOMParser dparser     = new DOMParser();

              in = xliff.getInputStream();
              dparser.parse(in);

              XMLDocument xliffDoc  = dparser.getDocument();

              // The returned list is not read further; the name is taken from the so object
              // itself.
              soToDisplay = new CatalogXLIFFUtil().applyDisplayNamesAndDescriptions(soToDisplay, xliffDoc);

              reportName    = so.getDisplayName();

            } catch (Exception ex) {
              // Any failure while parsing or applying the translation is logged at level 4 and the
              // untranslated name stays in use.
              Logger.log(this,"Unable to apply translation", 4);
              Logger.log(this, ex, 4);
            } finally {
              // The stream is closed in finally, so it is released on both success and failure.
              IOUtil.closeInputStream(in);
            }
          }
        }
      } catch(IOException ex) {
        // A catalog IOException is logged and does not stop the page; the header is still written
        // with the file-based name.
        Logger.log(this, ex, 4);
      }
      // The page start is written only when m_header is set; renderPageEnd below is guarded by the
      // same flag so the two stay paired.
      RendererFactory.getL1Renderer().renderPageStart(out, reportName, readingDirection, req);
    }

    RendererFactory.getL1Renderer().renderLayer1Start(out, readingDirection, req);

    // The class is chosen by inner-tab mode plus the direction suffix, e.g. "innerBodyPane_bidi"
    // for an inner tab in a right-to-left locale.
    String bodyPaneClass = (isInnerTabMode)?"innerBodyPane"+direction:"bodyPane"+direction;
    
    // start body pane
    //
    out.print("<div class=\"" + bodyPaneClass + "\">");

    // start split x pane
    //
    out.print("<div id=\"splitpane\" class=\"splitXPane\">");

    // CONTENT   
    //
    //
    out.print("<div id=\"leftcol\" class=\"splitPaneHidden\">");
    // The left column holds the toolbar area, where history and parameters are rendered through
    // pRenderer.
    renderToolBar(req, out, request, ctx , currentUser, prop,
                  readingDirection, pRenderer);
    out.print("</div>");

    
    out.print("<div id=\"contentcol\" style=\"display:block;overflow:auto;margin:0;padding:0;width:auto;\">");
    // The tabs container is written empty; the FrameTabs object created in initPage draws the tabs
    // into it.
    out.print("<div id=\"tabs\">");       

    out.print("</div>"); 
    
    addDocTabsUiObjectContent(out, req, request, ctx, currentUser, prop);
    // Tab pane
    //
    // Tab frame
    out.print("<div id=\"pane\" style=\"margin:0;padding:0;background-color:#FFFFFF;position:absolute;width:auto;height:auto;top:35px;left:0;bottom:0;right:0;\">"); 
    out.print("<div class=\""+lightDecoBoxTopClass+"\" style=\"position:absolute;top:0;bottom:0;left:0;right:0;\">"); 
    // The 5px offset is mirrored by reading direction: right:5px for right-to-left, left:5px
    // otherwise.
    out.print("<div id=\"lightBoxSide\" class=\""+lightDecoBoxSideClass+"\" style=\"position:absolute;top:0;bottom:0;"+(readingDirection == 2? "left:0;right:5px;":"left:5px;right:0;")+"\">");
    // cpane is the frameContainerId given to FrameTabs, so the report frames are created inside
    // it.
    out.print("<div id=\"cpane\" class=\""+ (readingDirection == 2 ? "reportViewerSideCpane_bidi":"reportViewerSideCpane")+"\">");        
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");
    out.print("</div>");     
    
    out.print("</div>");
    // DONE CONTENT

    // End body pane

    out.print("</div>");
    out.print("</div>");
    // This closes the layer opened by renderLayer1Start before the body pane.
    RendererFactory.getL1Renderer().renderLayer1End(out);
    if (m_header) {
      RendererFactory.getL1Renderer().renderPageEnd(out);
    }
    

    // Everything up to the closing script tag is the body of initPage, which runs only when the
    // window load event fires.
    out.println("<script language='JavaScript' type='text/javascript'>");
    out.print("var floatMenu;");
    out.print("var tfn;");
    out.print("function initPage()");
    out.print("{");     
    out.print("var start = '"+startAlign+"';");           
    out.print("var rform = document.forms['xdoRptForm'];");
    // The split pane links the leftcol and contentcol elements written above, so those ids must
    // match.
    out.print("var splitpane = new SplitXPane(\"leftcol\", "
+"33.3, \"contentcol\", 33.33, 66.7, 207, {resizeObjects:['showheaderlink','hideheaderlink']});");
    out.print("SplitXPane.setAll();");
    out.print("");

    // docTabs
    String frameHeightStatement = "";
    // frameHeightStatement is empty, so no frame height option is passed to FrameTabs.
    out.print( "docTabs = new FrameTabs({containerId:\"tabs\", frameContainerId:\"cpane\", frameIdPrefix:\"xdo:docframe\", disableDelete: true, "+ frameHeightStatement +"tabClickFunction: onClickLayoutTab, frameOnLoadFunction: hideProcessMessage});");
    addDocTabsUiObject(out, ctx, "docTabs");
    // The start tab is named from the form's _xt field, which addFooter writes, and falls back to
    // 'Data' when that field is empty; its frame first loads blank.html.
    out.print( "var tabname=rform._xt.value; if (!tabname) tabname='Data';docTabs.addStartTab(tabname,'"+ context+"/blank.html');" )  ;
    String[] tnames = ctx.getTemplateNames();
    // Each template that is visible and marked for tab display gets a tab, except the one already
    // used as the start tab, so no name appears twice.
    if ( tnames != null && tnames.length > 0 )
    {
      for ( String tname : tnames )
      {
        LayoutTemplate t = ctx.getTemplate(tname);
        if ( t.isVisible() && t.isTabDisplay()  )
        {
          // escape single quotes for the script string
          String nameVal = tname.replaceAll("'","%27");
          out.print( "if (tabname != unescape('"+nameVal+"')) { docTabs.addTab('"+nameVal+"'); }" );
        }
      }
    }
    // Tab 0 is the start tab added before the template tabs.
    out.print("docTabs.selectTab(0);");
    out.print("docTabs.drawTabs();");

    // Cookie Setting
    //
    out.print("var reportPath = document.forms['xdoRptForm'] ? document.forms['xdoRptForm']._xdo.value : false;");
    // The cookie is written only when the report path has a '/' after position 0, e.g.
    // "/Sales/Q1.xdo" stores "/Sales" while "/Q1.xdo" stores nothing.
    out.print("if (reportPath && reportPath.length > 0 && reportPath.lastIndexOf('/') > 0) {");
    out.print("var fpath = reportPath.substring(0, reportPath.lastIndexOf('/'));");
    out.print("writeSessionCookie('ORA_XDO_CATALOG_lastopenfolder', fpath);");
    out.print("}");
    
    // This must come after renderToolBar, because the parameter renderer collects its init code
    // while the parameters render; it includes the script that shows the hidden parameter
    // container.
    String mcpInitScript = pRenderer.getJsInitFunctions();
    if (mcpInitScript !=null && mcpInitScript.length() > 0){
      out.print(mcpInitScript);
    }
    
    // Automatic Report Viewer Renderer
    //
    //
    boolean isAutoRun = "true".equals(prop.getProperty("AUTO_RUN"));
    boolean isReportComplete = "true".equals(prop.getProperty("REPORT_READY"));
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));
   
    // autoRunEnabled is set whenever AUTO_RUN is "true", but run(true) is called only when
    // REPORT_READY and ONLINE are also "true".
    if (isAutoRun) {
      out.print("autoRunEnabled = true;\n");
    }
    if (isAutoRun && isReportComplete  && isOnline) {
      out.print("run(true);\n");                       
    } 

    // Session Timer check
    //
    out.print("SessionTimer.check();");

    String floatMenuId = "reportViewMenu";
    String moreActionScript = getFloatMenuScript(request, req, ctx, 
                                                 currentUser, floatMenuId, prop);
    out.println(moreActionScript);

    // A null mode or one shorter than four characters keeps templates shown; e.g. "1110" hides
    // them and "1111" does not.
    boolean isShowTemplates = true;
    // a '0' at the fourth position of the mode hides the templates
    if (mode != null  && mode.length() > 3 && mode.charAt(3) == '0')
    {
      isShowTemplates = false;       
    }

    // The selected template and view format feed the template menu script, and addFooter writes
    // the same values into hidden fields.
    String selectedTemplateName = getSelectedTemplateName(request, ctx);
    String selectedViewFormat = getSelectedViewFormat(request, ctx, 
                                                      selectedTemplateName);

    // the template selection menu is only prepared for a complete report
    if (isReportComplete && isShowTemplates){
        out.print(getTemplateFormatScript(selectedTemplateName, 
                                          selectedViewFormat, ctx, req, prop));
    }


    // create tiny menus
    out.println("createFormatMenus();");
    out.println("createExportMenus();");     
    
    // initPage returns false once all setup statements have run.
    out.print("return false;");
    out.print("}");
    // initPage is registered for window load, and that event fires only after the script tags
    // written below have loaded.
    out.print("EventUtils.addListener(window, \"load\", initPage);");
    out.println("</script>");

    // Scripts loaded after the page init script
    //

    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+context + "/jsconstants.jsp\"></script>"); 
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+context + "/jstrans.jsp\"></script>"); 

    // One jsloader request lists every library through repeated js parameters, most of them under
    // the configured jslib directory.
    out.print("<script language=\"javascript\" type=\"text/javascript\" src=\""+context+"/jsloader.jsp?js="+jslib+"/ajax.js&js="+jslib+"/catalog.js&js="+jslib+"/cookies.js&js="+jslib+"/widget.js&js="+jslib+"/panes.js&js="+jslib+"/json2.js&js="+jslib+"/viewer.js&js="+jslib+"/chain.js&js="+jslib+"/dropmenu.js&js=/js/Base.js&js=/js/myFavorite.js&js=/js/AJAXFactory.js&js=/js/calendar.js\"></script>"); 
    out.print("</body>");
    out.print("</html>");
    out.print("");
    out.print("");
    // The writer is flushed so that the whole page is sent to the client.
    out.flush();
  }


  protected void renderToolBar(HttpServletRequest req, PrintWriter out,
                               HttpReportRequest request, ReportContext ctx,
                               XDOPrincipal currentUser, Properties prop,
                               int readingDirection, 
                               ParameterRenderer pRenderer)
    throws IOException
  {
    String context = prop.getProperty("CTX_PATH");

    // Toolbar Content
    // 
    out.print("<div style=\"overflow:auto;padding:0;width:auto;height:100%;\">");

    // Table Content      
    //
    out.print("<div style=\"width:100%;padding-top:0;padding-bottom:0;margin:0;white-space:nowrap;\">" );
    // The padding goes on the END side, e.g. padding-right for a left-to-right page, keeping the
    // content clear of the divider.
    out.print("<div style=\"padding-"+prop.getProperty("END")+":5px;padding-bottom:5px;\">" );              


    out.print("<table width=\"100%\" cellspacing=0 cellpadding=0 border=0 style=\"border-collapse:collapse\">");
    out.print("<tr valign=\"TOP\" align=\""+prop.getProperty("START")+"\">");

    // The first row holds a single empty cell padded on the START side.
    out.print("<td valign=\"TOP\" align=\""+prop.getProperty("START")+"\" style=\"padding-"+prop.getProperty("START")+":5px;\">");
    out.print("</td>");
    out.print("</tr>");

    out.print("<tr valign=\"TOP\" align=\""+prop.getProperty("START")+"\">");


    out.print("<td valign=\"TOP\" align=\""+prop.getProperty("START")+"\">");
    // A 5px spacer image indents the history and parameter content in the second row.
    out.print("<img src=\""+Utils.getStaticContentPath(context,"/cabo/images/swan/t.gif")+"\" alt=\"\" width=\"5px\" height=\"1\">");



    // The history area is written only when SHOW_CONTROL is exactly "true".
    boolean isControlCenter = "true".equals(prop.getProperty("SHOW_CONTROL"));

    // Control Center Option
    // 
    if (isControlCenter)       
    {           
        String jobName = NLSUtils.getString(req,"JOB_NAME","Job Name");
        String jobOutputId = NLSUtils.getString(req,"JOB_OUTPUT","Output");                
        
        // History
        //
        // Area pointed by the history button
        //
        out.print("<div id=\"xdo:reporthistory\" style=\"display:none;background-color:#FFFFFF\">");
        out.print("<div id=\"xdo:reporthistoryheader\" style=\"border-top:1px solid #979991;border-bottom-width:0;background-repeat:repeat-x;border-bottom:1px solid #D7D7C5;border-top-width:0;background-color:#FAFAF2;background-image:url('"+context+"/adf/images/subheader_blue_bg.png');\">");
        
        out.print("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" border=\"0\" summary=\"\">");
        out.print("<tr><td align=\""+prop.getProperty("START")+"\">History Data</td>");
        out.print("<td align=\""+prop.getProperty("END")+"\">");
        // The history area starts hidden, and this close link sets it back to display none.
        out.print("<a href=\"javascript:void(0);\" onclick=\"document.getElementById('xdo:reporthistory').style.display='none';return false;\">");

        out.print("<img src=\""+Utils.getStaticContentPath(context,"/resource/blafplus/toolbar/delete_ena.png")+"\" border=\"0\"></a>");
        out.print("</td>");
        out.print("</tr></table>");
        out.print("</div>");
                                     
        // The history form submits by GET to history.jsp and sends the report path in _xdo,
        // escaped through cleanXss.
        out.print("<form id=\"xdo:historyform\" name=\"xdo:historyform\" action=\""+context+"/viewer/history.jsp\" method=\"GET\">");
        out.print("<input name=\"_xdo\" value=\""+UIUtils.cleanXss(request.getReportAbsPath())+"\" type=\"hidden\"/>");
        out.print("<table class=\"fieldText\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\"><tr>");
        
        out.print("<td align=\""+prop.getProperty("END")+"\" valign=\"middle\" nowrap>");
        out.print("<label class=\"prompt\" for=\"xdo:jobid\"><span class=\"prompt\">"+jobName+"</span></label>");            
        out.print("</td>");
        out.print("<td align=\""+prop.getProperty("START")+"\" valign=\"middle\" nowrap>");
        // Both job selects are written with no options; changing the job calls updateOutput, and
        // the output select starts disabled.
        out.print("<select name=\"xdo:jobid\" id=\"xdo:jobid\" class=\"choiceBox\" onchange=\"updateOutput();return false;\"></select>");
        out.print("</td>");
        out.print("<td align=\""+prop.getProperty("END")+"\" valign=\"middle\" nowrap>");
        out.print("<label class=\"prompt\" for=\"xdo:joboutputid\"><span class=\"prompt\">"+jobOutputId+"</span></label>");
        out.print("</td>");        
        out.print("<td align=\""+prop.getProperty("START")+"\" valign=\"middle\" nowrap>");
        out.print("<select name=\"xdo:joboutputid\" id=\"xdo:joboutputid\" class=\"choiceBox\" disabled></select>");
        out.print("</td></tr>");
       
        out.print("</table>");
        out.print("</form>");
        out.print("</div>");
    }

    // Parameters are rendered in the same cell, after the optional history area, through the
    // shared pRenderer instance.
    renderParameters(pRenderer,out,request, req, ctx, currentUser, prop);     
                       
    out.print("</td>"); 
    
    out.print("</table>"); 
    // These close the three wrapper divs opened at the start of the toolbar.
    out.print("</div></div></div>");             
  }


  protected void addFooter(PrintWriter out,
                           HttpReportRequest request,
                           HttpServletRequest servletReq,
                           ReportContext ctx,
                           XDOPrincipal currentUser,
                           Properties prop
                           )
  {

    boolean isXmlDefined = "true".equals(prop.getProperty("DATA_READY"));    
    boolean isOnline = "true".equals(prop.getProperty("ONLINE"));    
    boolean bViewDisabled = !isOnline || !isXmlDefined;

    // The same helpers as in render are used, so the hidden fields hold the values the template
    // menu was built with.
    String selectedTemplateName = getSelectedTemplateName(request, ctx);
    String selectedViewFormat = getSelectedViewFormat(request, ctx, selectedTemplateName);
    //add hidden field to submit hidden field
    out.print("<table class=\"prompt\" width=\"100%\" summary=\"\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
    out.print("<tr align=\"" + prop.getProperty("START") +"\" valign=\"BOTTOM\">");
    out.print("<td></td>");
    
    out.print("<td align=\"" + prop.getProperty("START") + "\" valign=\"top\" nowrap>");

    // The template name and view format are escaped with cleanXss and sent as _xt and _xf;
    // initPage reads _xt from the form to name the start tab.
    out.print("<input type=\"hidden\" value=\"" + UIUtils.cleanXss(selectedTemplateName) + "\" name=\"" + "_xt" +  "\">");
    out.print("<input type=\"hidden\" value=\"" + UIUtils.cleanXss(selectedViewFormat) + "\" name=\"" + "_xf" +  "\">");

    out.print("</td>");
    
    out.print("</tr>");
    out.print("</table>");
  }
}
