/*
 * Serves the scheduler diagnostics admin page, and GET is handled exactly like POST. After the
 * access check passes, a session token is obtained and threaded through every link the page
 * builds. render runs a fresh scheduler diagnosis on each request; if that throws, a one-item
 * failure list takes its place. renderBody wraps the content in a header holding a six-link
 * sub-tab bar. renderContent builds the refresh line, the overall result taken from the first
 * item, and an HTML table with one row per diagnosis item, using getHtmlResult to colour each
 * status.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.FormattedTextBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItem;
import oracle.xdo.enterpriseScheduler.admin.diagnosis.DiagnosisItemFlat;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * return HTML page for Scheduler diagnostics.
 *
 **/
public class SchedulerDiagnosticsPage extends HttpServlet
{
    /**
     * The servlet container creates the instance through this public no-argument constructor; the
     * class keeps no per-request state in fields.
     */
    public SchedulerDiagnosticsPage()
    {
    }


    /**
     * HttpServlet is Serializable, so a fixed serialVersionUID keeps the serialized form stable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IDs and names of the six sub-tab links; the links are added in declaration order, so the
     * diagnostics tab ends up at index 2, which is the index selected in renderBody.
     */
    private static final String SERVER_CONFIG_TAB         = "server_config_tab";
    private static final String SCHEDULER_CONFIG_TAB      = "scheduler_config_tab";
    private static final String SCHEDULER_DIAGNOSTICS_TAB = "scheduler_diagnostics_tab";
    private static final String REPORTVIEWER_CONFIG_TAB   = "reportviewer_config_tab";
    private static final String MANAGE_CACHE_TAB          = "manage_cache_tab";
    private static final String MANAGE_DIAG_LOG_TAB       = "manage_diag_log_tab";

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException
    {
        // The Diagnose button and the tab links are plain URLs fetched with GET, so routing GET to
        // doPost makes a click re-run the diagnosis the same way a form post would.
        doPost(req, res);
    }

    /**
    * POST request method for scheduler diagnostics page.
    * @param req HttpServletRequest
    * @param res HttpServletResponse
    * @throws ServletException
    * @throws IOException
    */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException
    {
        // When the check returns false this method writes nothing more, and whatever was already
        // sent to the response by that call stands as the reply.
        if( !AdminUtils.checkAccessAndValidateSession( req, res ) )
        {
          return;
        }

        // Runs after the access check and before the token is fetched, so it is only reached for
        // requests that passed the check.
        AdminUtils.setFromSessionId( req );

        // The token returned here is appended as the _sTkn query parameter to every link on the
        // page, so all navigation from this page carries it.
        String sessionToken = AdminUtils.handleSetToken(req);
        render( req, res, sessionToken );
    }


    private void render( HttpServletRequest req,
                         HttpServletResponse res,
                         String sessionToken )
        throws IOException
    {
        // Diagnosis is run on every request rather than cached, so each page load or Diagnose
        // click shows current results and pays the full cost of the check.
        SchedulerAdminWrapper w = SchedulerAdminWrapper.get();

        // get diagonosis information
        DiagnosisItemFlat[] diagInfo = null;

        // The result array must be non-empty, because renderContent reads element 0 as the overall
        // result without checking the length.
        try
        {
            diagInfo = w.diagnoseFlatResult();
        }
        catch (Exception e)
        {
            // Any exception, checked or not, is turned into a single failed item, so the page
            // still renders and shows the error text instead of failing the request.
            diagInfo = handleDiagnoseError(req, e);
        }

        // render page
        ServletRenderingContext ctx =
            new ServletRenderingContext (req, res, getServletConfig ());

        // The locale context must be set before prepareResponse and rendering so beans pick up the
        // user's locale and reading direction.
        ctx.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
        // prepareResponse sets UTF-8 output before any markup is produced, and finishResponse must
        // follow renderBody to complete the response; changing this order breaks the output.
        ctx.prepareResponse("UTF-8",true);
        renderBody(req, ctx, diagInfo, sessionToken);
        ctx.finishResponse();
    }


    private void renderBody(HttpServletRequest req,
                            ServletRenderingContext ctx,
                            DiagnosisItemFlat[] diagnosisInfo,
                            String sessionToken) throws IOException

    {
        // In BIEE mode every link gets "&_xmode=2" appended, so the target pages stay in the same
        // mode.
        boolean isBIEE = AdminUtils.isBIEEmode(req);

        // create title bar
        String pageTitle = NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics");

        // breadcrumbs
        java.util.Vector<String[]>  breadcrumbs = new java.util.Vector<String[]>();
        // The breadcrumb trail has a single entry, the page title, passed to renderAdminPage as a
        // one-element String array.
        String[] currentPageBC = {pageTitle};
        breadcrumbs.addElement (currentPageBC);

        // page body
        // create tab bar
        SubTabLayoutBean subTabs = new SubTabLayoutBean();
        SubTabBarBean configTabs = new SubTabBarBean();

        LinkBean configTab = new LinkBean();
        configTab.setID(SERVER_CONFIG_TAB);
        configTab.setName(SERVER_CONFIG_TAB);
        configTab.setText(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
        configTab.setShortDesc(NLSUtils.getString(req, "SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
        configTab.setStyleClass("OraLinkText");
        // Example: context path "/ctx", token "abc" and BIEE mode give
        // "/ctx/servlet/adm/config/serverconfig?_sTkn=abc&_xmode=2"; outside BIEE the last part is
        // omitted.
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/serverconfig"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        configTab = new LinkBean();
        configTab.setID(SCHEDULER_CONFIG_TAB);
        configTab.setName(SCHEDULER_CONFIG_TAB);
        configTab.setText(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
        configTab.setShortDesc(NLSUtils.getString(req, "SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
        configTab.setStyleClass("OraLinkText");
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/schedulerconfig11g"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        configTab = new LinkBean();
        configTab.setID(SCHEDULER_DIAGNOSTICS_TAB);
        configTab.setName(SCHEDULER_DIAGNOSTICS_TAB);
        configTab.setText(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
        configTab.setShortDesc(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
        configTab.setStyleClass("OraLinkText");
        // This tab points back to this same servlet, so selecting it reloads the page and re-runs
        // the diagnosis.
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/schedulerdiagnostics"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        configTab = new LinkBean();
        configTab.setID(REPORTVIEWER_CONFIG_TAB);
        configTab.setName(REPORTVIEWER_CONFIG_TAB);
        configTab.setText(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
        configTab.setShortDesc(NLSUtils.getString(req, "REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
        configTab.setStyleClass("OraLinkText");
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/reportviewer"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        configTab = new LinkBean();
        configTab.setID(MANAGE_CACHE_TAB);
        configTab.setName(MANAGE_CACHE_TAB);
        configTab.setText(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
        configTab.setShortDesc(NLSUtils.getString(req, "MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
        configTab.setStyleClass("OraLinkText");
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/managecache"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        configTab = new LinkBean();
        configTab.setID(MANAGE_DIAG_LOG_TAB);
        configTab.setName(MANAGE_DIAG_LOG_TAB);
        configTab.setText(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
        configTab.setShortDesc(NLSUtils.getString(req, "MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
        configTab.setStyleClass("OraLinkText");
        configTab.setDestination(req.getContextPath()
                               + "/servlet/adm/config/managejobdiagnosticslog"
                               + "?_sTkn="
                               + sessionToken
                               + (isBIEE? "&_xmode=2" : ""));
        configTabs.addLink(configTab);

        // set scheduler diagnostics tab to selected
        configTabs.setSelectedIndex(2);

        // set up framework for subtab of manage config page.
        AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, req.getContextPath(), configTabs);

        // The bar is attached only after its selected index is set and the shared admin resources
        // have been given the bar, so both are in place when the layout renders.
        subTabs.setSubTabs(configTabs);

        // create content layout
        HTMLWebBean contentLayout = renderContent(req, ctx, diagnosisInfo, sessionToken);

        // format content with some spacers
        SpacerBean topSpace = new SpacerBean();
        // A 2-pixel spacer above and a 25-pixel spacer below surround the content inside a white
        // div.
        topSpace.setHeight(2);
        SpacerBean bottomSpace = new SpacerBean();
        bottomSpace.setHeight(25);
        HTMLWebBean contentDiv = new HTMLWebBean("div");
        // clear:left starts the content below any left-floated element before it, such as the tab
        // bar.
        contentDiv.setHTMLAttributeValue("style", "clear:left;background-color:#FFFFFF;padding:0;");
        contentDiv.addIndexedChild(topSpace);
        contentDiv.addIndexedChild(contentLayout);
        contentDiv.addIndexedChild(bottomSpace);

        subTabs.addIndexedChild(contentDiv);

        // create root container
        HeaderBean pageHeader = new HeaderBean();
        pageHeader.setText(NLSUtils.getString(req, "SYSTEM_MAINTENANCE", "System Maintenance"));
        // Final nesting is header, then sub-tab layout, then content div; renderAdminPage receives
        // the header as the page body.
        pageHeader.addIndexedChild(subTabs);

        // render
        AdminUtils.renderAdminPage(req, ctx, pageHeader, breadcrumbs, sessionToken );
    }


    /*
     *  content layout
     */
    private HTMLWebBean renderContent(HttpServletRequest req,
                                      ServletRenderingContext ctx,
                                      DiagnosisItemFlat[] diagnosisInfo,
                                      String sessionToken) throws IOException
    {
        boolean isBIEE = AdminUtils.isBIEEmode(req);
        // A single 5-pixel spacer instance is reused as the gap between several children in both
        // the refresh cell and the result cell.
        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);

        // last refresh timestamp
        FormattedTextBean lastRefreshTxt = new FormattedTextBean();
        // The label is looked up under the key "ED" with "Last Refreshed" as the fallback text.
        lastRefreshTxt.setText(NLSUtils.getString(req, "ED", "Last Refreshed"));

        // text alignment follows the reading direction of the user locale
        // (2 is right-to-left)
        Locale cloc = NLSUtils.getCurrentLocale(req);
        LocaleContext lc = new LocaleContext(cloc);
        int dir = lc.getReadingDirection();
        // strAlign is applied to the header row, each header cell and every data row of the result
        // table.
        String strAlign = (dir == 2) ? "right" : "left";

        // LONG date and LONG time styles in the user's locale; the value is the server time at
        // render, which is also when the diagnosis ran.
        DateFormat df =
          DateFormat.getDateTimeInstance(DateFormat.LONG,
                                         DateFormat.LONG,
                                         cloc);

        String formatDt = df.format(new Date());

        FormattedTextBean lastRefreshDT = new FormattedTextBean();
        lastRefreshDT.setText("<b>" + formatDt + "</b>");

        ButtonBean diagnoseBtn = new ButtonBean();
        diagnoseBtn.setText(NLSUtils.getString(req, "SCHE_DIAG_DIAGNOSE", "Diagnose"));
        diagnoseBtn.setShortDesc(NLSUtils.getString(req, "SCHE_DIAG_DIAGNOSE", "Diagnose"));
        // Same URL as the diagnostics tab, so pressing Diagnose simply reloads this page with the
        // same token and mode.
        diagnoseBtn.setDestination( req.getContextPath()
                                + "/servlet/adm/config/schedulerdiagnostics"
                                + "?_sTkn=" + sessionToken
                                + (isBIEE? "&_xmode=2" : ""));
        CellFormatBean buttonsCell = new CellFormatBean();
        buttonsCell.setVAlign("top");
        // "end" puts the refresh text and button on the trailing side, which follows the reading
        // direction rather than a fixed side.
        buttonsCell.setHAlign("end");

        buttonsCell.addIndexedChild(lastRefreshTxt);
        buttonsCell.addIndexedChild(buttonSpace);
        buttonsCell.addIndexedChild(lastRefreshDT);
        buttonsCell.addIndexedChild(buttonSpace);
        buttonsCell.addIndexedChild(diagnoseBtn);

        RowLayoutBean buttonsRow = new RowLayoutBean();
        buttonsRow.setWidth("100%");
        buttonsRow.addIndexedChild(buttonsCell);

        // overall results
        // get root item
        DiagnosisItemFlat rootItem = diagnosisInfo[0];

        // The first item is treated as the root: its result becomes the overall "Result:" value
        // and its detail text is shown under that row.
        RawTextBean resultTxt = new RawTextBean();
        resultTxt.setText("<b>" + NLSUtils.getString(req, "SCHE_DIAG_RESULT", "Result:") + "</b>");

        RawTextBean resultVal = new RawTextBean();

        resultVal.setText(getHtmlResult(req, rootItem));

        CellFormatBean resultCell = new CellFormatBean();
        resultCell.setVAlign("top");
        resultCell.setHAlign("begin");
        resultCell.addIndexedChild(resultTxt);
        resultCell.addIndexedChild(buttonSpace);
        resultCell.addIndexedChild(resultVal);

        RowLayoutBean resultRow = new RowLayoutBean();
        resultRow.addIndexedChild(resultCell);

        RawTextBean resultDetail = new RawTextBean();
        resultDetail.setText(rootItem.getResultDetail());

        // the following variables are used for diagnose result items
        String oneLevelGap = "--";
        // Items at levels 0, 1 and 2 are bold; level 3 and deeper are plain, and every level adds
        // one "--" of indentation.
        int topLevels = 3;

       // columns in diagnose result table
        String txtItem = NLSUtils.getString(req, "SCHE_DIAG_TABLECOL_ITEM", "Diagnostic Item");
        String txtValue = NLSUtils.getString(req, "SCHE_DIAG_TABLECOL_VALUE", "Value");
        String txtStatus = NLSUtils.getString(req, "SCHE_DIAG_TABLECOL_STATUS", "Status");
        String txtDetail = NLSUtils.getString(req, "SCHE_DIAG_TABLECOL_DETAILS", "Details");

        // detail status table layout
        RawTextBean resultTable = new RawTextBean();

        StringBuffer sbText = new StringBuffer();
        // Fixed table layout with column widths of 24, 40, 6 and 30 percent (total 100) keeps
        // columns steady while long text wraps inside cells.
        sbText.append("<table id='diagnosis_table' " +
                      "style='table-layout:fixed;width:100%;overflow:hidden;word-wrap:break-word;' " +
                      "class='ena'");
        sbText.append(" summary=\"")
              .append(NLSUtils.getString(req, "SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"))
              .append("\">");
        sbText.append("<thead style='100%;'>")
              .append("<tr align='").append(strAlign).append("'>")
              .append("<th scope='col' style='text-align:").append(strAlign).append(";width:24%;'>").append(txtItem).append("</th>")
              .append("<th scope='col' style='text-align:").append(strAlign).append(";width:40%;'>").append(txtValue).append("</th>")
              .append("<th scope='col' style='text-align:").append(strAlign).append(";width:6%;'>").append(txtStatus).append("</th>")
              .append("<th scope='col' style='text-align:").append(strAlign).append(";width:30%;'>").append(txtDetail).append("</th>")
              .append("</tr>")
              .append("</thead>");


        // add result items to the table.
        for (int i = 0; i < diagnosisInfo.length; i++)
        {
            // Example: a level-2 item named "Queue" becomes "<b>----Queue</b>", while a level-3
            // item becomes "------Queue" without bold.
            String fmtItem = "";

            int l = diagnosisInfo[i].getLevel();

            // items of the top levels are shown in bold, indented by level.
            fmtItem = (l < topLevels) ? "<b>" : "";

            // This loop counts l down and leaves it at -1, which is why the closing tag below
            // reads the level from the item again.
            while (l-- > 0)
                fmtItem += oneLevelGap;

            fmtItem += diagnosisInfo[i].getName();
            fmtItem += (diagnosisInfo[i].getLevel() < topLevels) ? "</b>" : "";

            l = diagnosisInfo[i].getLevel();

            // A null value becomes an empty cell; name, status and detail are inserted into the
            // markup as they are.
            String fmtValue =
                (diagnosisInfo[i].getValue() == null)? "" : diagnosisInfo[i].getValue();

            // Each row's status uses the same coloured markup as the overall result, so colours
            // are consistent across the page.
            String fmtStatus = getHtmlResult(req, diagnosisInfo[i]);

            String fmtDetail = diagnosisInfo[i].getResultDetail();

            sbText.append("<tr align='").append(strAlign).append("'>")
                  .append("<td>").append(fmtItem).append("</td>")
                  .append("<td>").append(fmtValue).append("</td>")
                  .append("<td>").append(fmtStatus).append("</td>")
                  .append("<td>").append(fmtDetail).append("</td>")
                  .append("</tr>");
        }

        sbText.append("</table>");

        resultTable.setText(sbText.toString());

        SpacerBean contentSpace = new SpacerBean();
        contentSpace.setHeight(2);
        SpacerBean contentSpace2 = new SpacerBean();
        contentSpace2.setHeight(10);

        // Content order is the refresh and button row, a 2-pixel gap, the overall result with its
        // detail, a 10-pixel gap, then the centred table.
        HTMLWebBean buttonDiv = new HTMLWebBean("div");
        buttonDiv.addIndexedChild(buttonsRow);

        HTMLWebBean resultDiv = new HTMLWebBean("div");
        resultDiv.addIndexedChild(resultRow);
        resultDiv.addIndexedChild(resultDetail);

        HTMLWebBean detailDiv = new HTMLWebBean("div");
        detailDiv.setHTMLAttributeValue("align", "center");
        detailDiv.addIndexedChild(resultTable);

        // for layout, group all into one div layer
        HTMLWebBean contentDiv = new HTMLWebBean("div");
        contentDiv.setHTMLAttributeValue("style", "width:99%");
        contentDiv.addIndexedChild(buttonDiv);
        contentDiv.addIndexedChild(contentSpace);
        contentDiv.addIndexedChild(resultDiv);
        contentDiv.addIndexedChild(contentSpace2);
        contentDiv.addIndexedChild(detailDiv);

        return contentDiv;
    }


    /**
     * Maps the item's result code to a coloured span around its result name: INFO black, PASS
     * green, WARNING orange, FAIL red, FAIL_STOP red and bold. Any other code falls through to
     * green.
     */
    private String getHtmlResult(HttpServletRequest req, DiagnosisItemFlat item)
    {
        String format1 = "";
        String format2 = "";

        if (item.getResult() == DiagnosisItem.RESULT_INFO)
        {
            format1 = "<span style='color:Black;'>";
            format2 = "</span>";
        }
        else if (item.getResult() == DiagnosisItem.RESULT_PASS)
        {
            format1 = "<span style='color:Green;'>";
            format2 = "</span>";
        }
        else if (item.getResult() == DiagnosisItem.RESULT_WARNING)
        {
            format1 = "<span style='color:Orange;'>";
            format2 = "</span>";
        }
        else if (item.getResult() == DiagnosisItem.RESULT_FAIL)
        {
            format1 = "<span style='color:Red;'>";
            format2 = "</span>";
        }
        else if (item.getResult() == DiagnosisItem.RESULT_FAIL_STOP)
        {
            // FAIL_STOP opens both span and b, so the closing string must close them in reverse
            // order.
            format1 = "<span style='color:Red;'><b>";
            format2 = "</b></span>";
        }
        else
        {
            // any other result is shown like an okay result.
            format1 = "<span style='color:Green;'>";
            format2 = "</span>";
        }

        // Example: a RESULT_FAIL item whose name is "Failed" yields "<span
        // style='color:Red;'>Failed</span>".
        String htmlResult = format1 + item.getResultName(req) + format2;

        return htmlResult;
    }

    /**
     * Builds a one-element result so the normal page path can render an error: the single item is
     * both the overall result and the only table row.
     */
    private DiagnosisItemFlat[] handleDiagnoseError(HttpServletRequest req, Exception e)
    {
        // an error occurs somewhere, we create an error object here
        // so that the error can be displayed in page.
        DiagnosisItemFlat[] diagnosisInfo = new DiagnosisItemFlat[1];

        DiagnosisItem item = new DiagnosisItem("Exception", "Exception");

        item.setResult(DiagnosisItem.RESULT_FAIL);
        // The detail is the localized error prefix followed by the exception's message; string
        // concatenation turns a null message into the text "null".
        item.setResultDetail( NLSUtils.getString(req, "SCHE_DIAG_ERROR", "An error occurred while diagnosing scheduler.  ") + e.getMessage());

        // Level 0 makes the row bold with no indentation, matching how a root item is shown.
        diagnosisInfo[0] = new DiagnosisItemFlat(item, 0);

        return diagnosisInfo;
    }
}
