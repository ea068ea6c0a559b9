/*
 * Renders and handles the admin page that lists CUPS print servers, with each server's printers
 * shown in an expandable detail table. GET is handled the same way as POST. doPost checks access
 * and then acts on at most one request action: asking to delete a server, confirming that delete,
 * refreshing all servers, or refreshing one server. It then renders either the delete warning or
 * the server table built by renderBody, framed by render. The name of the server to delete is kept
 * in the session between the warning request and the confirming request. Which rows are expanded
 * travels between requests as a string of 0/1 digits in a hidden form field.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableFooterBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.resources.CUPSConfig;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

public class CUPSServerHomeServlet extends HttpServlet {

  static final String EVENT = "event";
  static final String VALUE = "value";
  static final String REFRESH_ALL = "refreshAllServers";
  static final String REFRESH_SERVER = "refreshServer";
  static final String DELETE_SERVER = "deleteServer";
  static final String NAME = "name";
  /**
   * The name is stored Base64-encoded, after XSS cleaning, and is read back and decoded when the
   * delete is confirmed.
   */
  public static final String DELETE_SERVER_ATTRIBUTE =
    "_xdo_delivery_delete_server";  // for delete server confirmation
  public static final String SERVER_TYPE_ATTRIBUTE =
    "_xdo_delivery_server_type";
  private static final String SERVER_HOME_FORM = "ServerHomeForm";
  private static final String SERVERS_TABLE = "ServersTable";
  private static final String PRINTERS_TABLE = "PrintersTable";
  /**
   * Hidden form field that holds one digit per server row, 1 for expanded and 0 for collapsed, in
   * table order.
   */
  private static final String DISCLOSE_STATE = "DiscloseState";
  
  public void doGet(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException {
    // The refresh and create links below are plain GET URLs, while table actions post the form, so
    // both verbs must share one handler.
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException {

    // When the check fails the method stops here, and nothing is changed or rendered by this
    // servlet.
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
           return;
    
    AdminUtils.setFromSessionId(request);
    
    // The token returned here is put into every link and hidden field the page builds, so later
    // requests carry it back.
    String sessionToken = AdminUtils.handleSetToken(request);
    HttpSession session = request.getSession();
    BaseWebBean body = null;
    CUPSConfig cfg = null;
    cfg = GlobalContext.getConfigProvider ().getCUPSConfig();
    // The branches are exclusive and checked in this order, so a delete request wins over a
    // confirmation, and both win over a refresh.
    if ("Y".equals(request.getParameter(DELETE_SERVER))) {
      
      String deleteName = request.getParameter(NAME);      
      // The cleaned name is turned into UTF-8 bytes and Base64-encoded without line wrapping. A
      // missing name leaves null, and setting a session attribute to null removes it.
      if (deleteName!=null)
        deleteName = ESAPI.encoder().encodeForBase64(
                     UIUtils.cleanXss(deleteName).getBytes("UTF-8"), false);
      session.setAttribute(DELETE_SERVER_ATTRIBUTE, deleteName);
      try {
        // Building the warning here leaves body non-null, so renderBody is skipped below. The
        // warning posts back to this servlet's path and shows the cleaned name. If it fails, the
        // error is logged at level 5 and the user is sent to the home page instead.
        body= AdminUtils.getDeleteWarning(request,
                        "/servlet/adm/delivery/cupsserverhome",
                        UIUtils.cleanXss(request.getParameter(NAME)),
                        sessionToken);
      } catch (XDOException ex) {
        Logger.log(ex.getMessage(),5);
        response.sendRedirect(request.getContextPath()+"/servlet/home");
        return;
      }
    } else if (request.getParameter("DeleteConfirmYes") != null) {
      
      // This reverses the encoding from the request branch: Base64 to bytes, then bytes to a UTF-8
      // string. If no attribute is stored, null is passed on unchanged.
      String deleteName = (String)session.getAttribute(DELETE_SERVER_ATTRIBUTE);
      if (deleteName!=null)
        deleteName = 
          new String(ESAPI.encoder().decodeFromBase64(deleteName), "UTF-8");
      cfg.deleteServer(deleteName);
      // Clearing the attribute after the delete means a repeated confirmation finds no stored
      // name.
      session.removeAttribute(DELETE_SERVER_ATTRIBUTE);
      
    } else if (request.getParameter(REFRESH_ALL)!=null) {
      try{
           // Passes null, where the single-server branch passes a name. Any exception is only
           // printed, and the page still renders.
           cfg.refreshPrinterList(null);
       }catch(Exception e){
           e.printStackTrace ();
       }
    } else if (request.getParameter(REFRESH_SERVER)!=null) {     
       String name = request.getParameter(NAME);
       try{
        cfg.refreshPrinterList(name);
       }catch(Exception e){
        e.printStackTrace ();
       }
    }

    // Only the delete-request branch fills body. Every other path, including a failed refresh,
    // shows the server table.
    if (body == null) {
      body = renderBody(request,sessionToken);
    }

    // Render the page's body using the UI components. 
    render(request, response, body, sessionToken);
  }

  /**
   * Wraps the body in the page frame. It builds a locale-aware rendering context, prepares the
   * response as UTF-8, adds a single breadcrumb with the page title, and hands everything to
   * DeliveryAdminUtil. For the delete warning it passes null in place of "cupsserver". The context
   * is prepared before the body is rendered and finished after it.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res,BaseWebBean body, String sessionToken) throws IOException {
    // Prepare the UI component context to render the response.
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);

    String pageTitle = NLSUtils.getString(req,"CUPS_SERVER", "CUPS Server");

    // breadcrumbs
    Vector breadcrumbs = new Vector();
    String[] currentPageBC = { pageTitle };

    breadcrumbs.addElement(currentPageBC);
    if("Y".equals(req.getParameter(DELETE_SERVER))) {
       DeliveryAdminUtil.renderBody(req, context, body, null, breadcrumbs, sessionToken);
    } else {
       DeliveryAdminUtil.renderBody(req, context, body, "cupsserver", breadcrumbs, sessionToken);
    }
    
    // Finish up. 
    context.finishResponse();
  }

  /**
   * Builds the whole page as one POST form. The form holds the servers table with a printer table
   * as each row's detail, a footer with Create and Refresh All buttons, and hidden fields for the
   * disclosure state, the session token and, in BIEE mode, _xmode=2. Each CUPSServerData row
   * supplies the bound keys name, updateURL, host, port, refreshURL, deleteURL and printerData.
   */
  protected BaseWebBean renderBody(HttpServletRequest req, String sessionToken) throws IOException {
    String contextPath = req.getContextPath();
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    // setContextPath is static, so the value is shared by all CUPSServerData instances. It is set
    // before the server list is reloaded and read.
    CUPSServerData.setContextPath(req.getContextPath ());
    CUPSConfig cfg = GlobalContext.getConfigProvider ().getCUPSConfig();
    cfg.reloadServerList(sessionToken);
    CUPSServerData[] data = cfg.getServers();

    // spacer to provide left margin
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);

    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    TableBean table = new TableBean();
    table.setWidth("100%");
    table.setSummary("Delivery Server");
    table.setID(SERVERS_TABLE);
    
    // Headers, formats and the child stamps added later are matched by position. For example, the
    // fourth header, Refresh Printers, pairs with the fourth format, iconButtonFormat, and with
    // the fourth child, refreshIcon. Adding or moving a column means changing all three in the
    // same order.
    Vector<ColumnHeader> columnHeaders = new Vector<ColumnHeader>();
    Vector<ColumnFormat> columnFormats = new Vector<ColumnFormat>();
    
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"DELIVERY_SERVER_NAME","Server Name")));    
    columnFormats.addElement(new ColumnFormat("textFormat", "200"));
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"DELIVERY_SERVER_HOST","Host")));    
    columnFormats.addElement(new ColumnFormat("textFormat", "250"));
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"DELIVERY_SERVER_PORT","Port")));    
    columnFormats.addElement(new ColumnFormat("textFormat", "150"));
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"REFRESH_PRINTERS","Refresh Printers")));
    columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));
    columnHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"DELETE","Delete")));    
    columnFormats.addElement(new ColumnFormat("iconButtonFormat", "150"));
    
    table.setColumnHeaderData(new ArrayDataSet(columnHeaders.toArray(
                                 new ColumnHeader[0])));
    table.setColumnFormats(new ArrayDataSet(columnFormats.toArray(
                           new ColumnFormat[0])));
    StyledTextBean columnHeader = new StyledTextBean();
    columnHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp(columnHeader);
    table.setTableData(new ArrayDataSet(data));

    // The server name links to the row's updateURL, while host and port are plain text.
    LinkBean name = new LinkBean();
    name.setTextBinding("name");
    name.setDestinationBinding ("updateURL");	
    name.setStyleClass("OraLinkText");
    table.addIndexedChild(name);
   
    StyledTextBean host = new StyledTextBean();
    host.setTextBinding("host");
    host.setStyleClass("OraTableCellText");
    table.addIndexedChild(host);
    
    StyledTextBean port = new StyledTextBean();
    port.setTextBinding("port");
    port.setStyleClass("OraTableCellText");
    table.addIndexedChild(port);    

    // The icon's destination is read from each row's refreshURL, and the delete icon below uses
    // deleteURL in the same way.
    ImageBean refreshIcon = new ImageBean();
    refreshIcon.setSource(Utils.getStaticContentPath(contextPath,
        "/xdo/images/refresh_enabled.gif"));
    refreshIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
      new DataBoundValue("refreshURL"));
    refreshIcon.setShortDesc(NLSUtils.getString(req,"REFRESH_PRINTERS", "Refresh Printers"));
    table.addIndexedChild(refreshIcon);

    ImageBean deleteIcon = new ImageBean();
    deleteIcon.setSource(Utils.getStaticContentPath(contextPath,
        "/xdo/images/deleteicon_enabled.gif"));
    deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
      new DataBoundValue("deleteURL"));
    deleteIcon.setShortDesc(NLSUtils.getString(req,"DELETE", "Delete"));
    table.addIndexedChild(deleteIcon);

    table.setFormSubmitted(true);
    
    // detail table
    TableBean detail = new TableBean();
    detail.setWidth("95%");
    detail.setSummary("Delivery Server");
    detail.setID(PRINTERS_TABLE);
    
    Vector<ColumnHeader> detailHeaders = new Vector<ColumnHeader>();
    Vector<ColumnFormat> detailFormats = new Vector<ColumnFormat>();
    
    detailHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"PRINTER_NAME","Printer Name")));
    detailFormats.addElement(new ColumnFormat("textFormat", "150"));
    detailHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"URI","URI")));
    detailFormats.addElement(new ColumnFormat("textFormat", "275"));
    detailHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"PRINTER_MODEL","Model")));    
    detailFormats.addElement(new ColumnFormat("textFormat", "225"));
    detailHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"LOCATION","Location")));    
    detailFormats.addElement(new ColumnFormat("textFormat", "175"));
    detailHeaders.addElement(new ColumnHeader(NLSUtils.getString(req,"DESCRIPTION","Description")));
    detailFormats.addElement(new ColumnFormat("textFormat", "325"));
    
    detail.setColumnHeaderData(new ArrayDataSet(detailHeaders.toArray(
                                 new ColumnHeader[0])));
    detail.setColumnFormats(new ArrayDataSet(detailFormats.toArray(
                           new ColumnFormat[0])));
    StyledTextBean detailHeader = new StyledTextBean();
    detailHeader.setTextBinding("col_header");
    detail.setColumnHeaderStamp(detailHeader);
    
    StyledTextBean printername = new StyledTextBean();
    printername.setTextBinding("name");
    printername.setStyleClass("OraTableCellText");
    detail.addIndexedChild(printername);

    StyledTextBean uri = new StyledTextBean();
    uri.setTextBinding("uri");
    uri.setStyleClass("OraTableCellText");
    detail.addIndexedChild(uri);

    StyledTextBean model = new StyledTextBean();
    model.setTextBinding("model");
    model.setStyleClass("OraTableCellText");
    detail.addIndexedChild(model);
    
    StyledTextBean location = new StyledTextBean();
    location.setTextBinding("location");
    location.setStyleClass("OraTableCellText");
    detail.addIndexedChild(location);

    StyledTextBean information = new StyledTextBean();
    information.setTextBinding("information");
    information.setStyleClass("OraTableCellText");
    detail.addIndexedChild(information);
    
    detail.setTableDataBinding("printerData");
    
    // spacer to provide bottom margin for detail
    SpacerBean vSpace = new SpacerBean();
    vSpace.setHeight(30);

    CellFormatBean printerCell = new CellFormatBean();
    printerCell.setHAlign("end");
    printerCell.setWidth("95%");
    printerCell.addIndexedChild(detail);
    printerCell.addIndexedChild(vSpace);

    RowLayoutBean printerRow = new RowLayoutBean();
    printerRow.setHAlign("end");
    printerRow.addIndexedChild(printerCell);

    // The end-aligned row, with the printer table followed by a 30-pixel bottom spacer, becomes
    // the detail area under each server row.
    table.setDetail(printerRow);
    
    // One entry per server, where 1 means the detail is shown. All entries start at 0.
    int[] discloseState = new int[data.length];
    
    String prevState = req.getParameter(DISCLOSE_STATE);
      // disclose the previously expanded nodes
    if (prevState!=null) {
      // The loop stops at the shorter of the row count and the string length. For example, the
      // state "10" with three servers gives [1,0,0], and a longer string's extra digits are
      // ignored. Each character is parsed as an integer, so it must be a digit.
      for (int i=0;i<discloseState.length && i < prevState.length();i++) {
        discloseState[i] = Integer.parseInt(prevState.substring(i,i+1));
      }
    } else {
      // With no saved state, such as on first arrival, a server is expanded only when it has at
      // least one printer.
      for (int i=0;i<data.length;i++) {
        if (data[i].getPrinters() != null && data[i].getPrinters().length>0)
        discloseState[i]=1;
      }
    }

    // expand selected
    if (req.getParameter(EVENT) != null) {
      String event=req.getParameter(EVENT);
      
      int rownum = Integer.parseInt(req.getParameter(VALUE));
      if ("hide".equals(event))
        discloseState[rownum]=0;
      else
       discloseState[rownum]=1;
    }
    
    // Each entry becomes a DisclosureData and is also appended to the new state string. For
    // example, [1,0,1] gives "101", which the hidden field carries to the next request.
    DataObject[] disArray = new DataObject[data.length];
    StringBuffer newState = new StringBuffer();
    for (int i=0;i<disArray.length;i++) {
      Boolean st;
      st = discloseState[i]==1?Boolean.TRUE:Boolean.FALSE;
      disArray[i]= new DisclosureData(st);
      newState.append(Integer.toString(discloseState[i]));
    }

    table.setDetailDisclosure(new ArrayDataSet(disArray));

    // Create Server button
    ButtonBean createButton = new ButtonBean();
    createButton.setText(NLSUtils.getString(req,"ADD_DELIVERY_SERVER", "Add Server"));
    createButton.setShortDesc(NLSUtils.getString(req,"ADD_DELIVERY_SERVER", "Add Server"));
    // Opens the update servlet in CREATE mode, passing the session token and, in BIEE mode,
    // _xmode=2.
    createButton.setDestination(contextPath+"/servlet/adm/delivery/updatecupsserver?mode=CREATE"
                                          +"&_sTkn="+sessionToken+(isBIEE?"&_xmode=2":""));

    SpacerBean hSpacer = new SpacerBean();
    hSpacer.setWidth(10);
    

    // Refresh all button
    ButtonBean refreshAllButton = new ButtonBean();
    refreshAllButton.setText(NLSUtils.getString(req,"REFRESH_ALL_CUPS_SERVERS", "Refresh All Servers"));
    refreshAllButton.setShortDesc(NLSUtils.getString(req,"REFRESH_ALL_CUPS_SERVERS", "Refresh All Servers"));
    // Points back to this servlet with refreshAllServers=Y, which doPost handles through its
    // refresh-all branch.
    refreshAllButton.setDestination(contextPath+"/servlet/adm/delivery/cupsserverhome?"+
                                    REFRESH_ALL+"=Y"+ "&_sTkn="+sessionToken+(isBIEE?"&_xmode=2":""));

    // Add footer to table
    TableFooterBean footer = new TableFooterBean();
    footer.addIndexedChild(createButton);
    footer.addIndexedChild(hSpacer);
    footer.addIndexedChild(refreshAllButton);
    
    table.setFooter(footer);

    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(table);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);
    
    // Holds the state after this request's toggle, so the next post restores the same expanded
    // rows.
    FormValueBean discloseStateBean = new FormValueBean(DISCLOSE_STATE, newState.toString());
    
    FormValueBean sessionTokenFV = new FormValueBean("_sTkn", sessionToken);
    FormBean form = new FormBean();
    form.setName(SERVER_HOME_FORM);
    form.setID(SERVER_HOME_FORM);
    form.setMethod("POST");
    form.addIndexedChild(rowLayout);
    form.addIndexedChild(discloseStateBean);
    form.addIndexedChild(sessionTokenFV);
    // In BIEE mode, the form carries _xmode=2 just as the button URLs do.
    if(isBIEE) {
        FormValueBean isBIEEFV = new FormValueBean();
        isBIEEFV.setID("_xmode");
        isBIEEFV.setName("_xmode");
        isBIEEFV.setValue("2");
        form.addIndexedChild(isBIEEFV);
    }

    return form;
  }

   /*
   * Holds the disclosed state of a table row
   */
  private class DisclosureData implements DataObject {
    /**
     * Disclosure flag for one server row, supplied to the table through setDetailDisclosure.
     */
    private Boolean m_disclosure = Boolean.FALSE;

    DisclosureData(Boolean value) {
        m_disclosure = value;
    }

    /**
     * The table asks each row object for the "disclosed" key and gets the stored flag. Any other
     * key returns null.
     */
    public Object selectValue(RenderingContext renderingContext, Object key) {
        if ("disclosed".equals(key)) {
            return m_disclosure;  
        }
      return null;
    }
  }

}
