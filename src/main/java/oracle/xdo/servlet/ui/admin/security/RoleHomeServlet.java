/*
 * Serves the admin page that lists security roles, with a page-size choice, a search box, a paged
 * table and, under XDO security, create and delete actions. doPost picks one of three paths from
 * the request parameters: a delete warning, a confirmed delete through handleDelete, or the role
 * list. Each path builds a bean tree that render wraps in the shared security admin layout. The
 * list path goes through renderBody, which gets sorted RoleData rows from getRoles or searchRoles
 * and cuts one page out of them. The HTTP session carries state between requests: the role picked
 * for deletion, the last search key and the chosen page size.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * GET and POST requests both run doPost. The servlet keeps no instance state, so everything that
 * must outlive a request goes into the HTTP session.
 */
public class RoleHomeServlet extends HttpServlet
{
  /**
   * Page size used when neither the request nor the session supplies numOfRoleRow, or when the
   * supplied value does not parse as an integer.
   */
  private static final int TABLE_BLOCK_SIZE = 10;
  /**
   * Serves as the request parameter name, the input field id and the session key, so a search
   * typed once is reused by paging links that do not resend it.
   */
  private static final String FIND_ROLE = "findRole";
  /**
   * Like FIND_ROLE, this is the parameter name, the choice id and the session key, so the page
   * size survives requests that do not send it.
   */
  private static final String NUM_OF_ROLE_ROW = "numOfRoleRow";
  /**
   * Page-size choices. Each string is both the option label and its submitted value, and
   * renderBody compares the incoming value against them to pick the selected option.
   */
  private static final String NUM10 = "10";
  private static final String NUM25 = "25";
  private static final String NUM100 = "100";
  private static final String NUM1000 = "1000";
  private static final String NUM5000 = "5000";


  public RoleHomeServlet()
  {
  }

  /**
   * Routes GET to doPost, so links such as paging and delete links are handled the same way as
   * form posts.
   */
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException,
    IOException
  {
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request,
                     HttpServletResponse response) throws ServletException,
    IOException
  {
    // In analytics cloud mode the method returns at once without rendering anything.
    if(AdminUtils.isAnalyticsCloud())
    {
      return;
    }
    // only allowed users can access the page
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;

    AdminUtils.setFromSessionId(request);
    
    // handle the set token
    String sessionToken = AdminUtils.handleSetToken(request);
    
    BaseWebBean body = null;
    HttpSession session = request.getSession();
    // First step of a delete: a row's delete link carries deleteRole=Y and role. The name is kept
    // in the session because the confirmation that follows sends only DeleteConfirmYes, and
    // handleDelete reads the name back from there.
    if ("Y".equals(request.getParameter("deleteRole")))
    {
      String deleteName = request.getParameter("role");
      session.setAttribute("_xdo_security_delete_role", deleteName);
      try
      {
        // The warning page posts back to this servlet. If it cannot be built, the user is
        // redirected to deny.jsp and nothing else is rendered.
        body = AdminUtils.getDeleteWarning(request, "/servlet/adm/security/rolehome", deleteName, sessionToken);
      }
      catch(XDOException e){
        Logger.log(e.getMessage(), 5);
        response.sendRedirect(request.getContextPath()+"/deny.jsp");
        return;
      }
    }
    else if (request.getParameter("DeleteConfirmYes") != null)
    {
      // After the delete, the list is rebuilt from the first row with useCache false.
      handleDelete(request);
      body = renderBody(request, 1, false, sessionToken);      
    }
    else
    {
      // Plain list request. Paging links send event=goto with value holding the 1-based first row,
      // for example value=21 for the third page of 10. A value that does not parse falls back to
      // row 1. Only paging requests set useCache to true, so a fresh load passes false.
      int tableStartValue = 1;
      // Check whether this page is called for paging (prev/next link)
      boolean useCache = false;
      String eventName = request.getParameter("event");
      if (eventName != null && eventName.equals("goto"))
      {
        String tableValue = request.getParameter("value");
        try
        {
          tableStartValue = Integer.parseInt(tableValue);
        }
        catch (NumberFormatException e)
        {
          Logger.log(this, e.getMessage(), 5);
          tableStartValue = 1;
        }
        useCache = true;
      }
      
      body = this.renderBody(request, tableStartValue, useCache, sessionToken);
    }

    // All three paths end here, so every response gets the same layout. render checks deleteRole
    // again to choose the layout mode for the warning.
    this.render(request, response, body, sessionToken);    
  }

  /**
   * Deletes the role whose name the warning step stored in the session. The principals file lock
   * is taken before the directory changes and is released in finally, even when deleting or saving
   * fails. Any Exception is caught and turned into _xdo_admin_message in the session, including
   * the ResourceNotFoundException thrown when no lock is obtained. The message is the localized
   * AdminException text, else the exception message, else a generic internal error text.
   */
  private void handleDelete(HttpServletRequest request) throws IOException
  { 
    HttpSession session = request.getSession();
    String roleName = (String)session.getAttribute("_xdo_security_delete_role");
    try
    {
      ConfigProvider cp = GlobalContext.getConfigProvider();
      FileLock lock = cp.getLock("/Security/principals.xml");
      // A null lock means the configuration file cannot be written. Throwing here skips the delete
      // and lands in the catch below, without any release call.
      if(lock == null)
        throw new ResourceNotFoundException("Could not write to configuration file");
      try {
        DirectoryManager v = (DirectoryManager)SecurityAdminUtil.getDirectoryValidator(session);
        // The role to delete is built from the stored name with an empty description and passed to
        // deleteRole. The changed directory is then written back to the principal file while the
        // lock is still held.
        XdoSARole del = new XdoSARole(roleName, "");
        v.deleteRole(del);
        SecurityAdminUtil.saveToPrincipalFile(v);      
      } finally {
        lock.release();
      }
    }
    catch(Exception e)
    {
      if (e instanceof AdminException)
    	  session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      else if (e.getMessage() != null)
  		  session.setAttribute("_xdo_admin_message", e.getMessage());
      else
        session.setAttribute("_xdo_admin_message", NLSUtils.getString(request, "ERROR_INTERNAL_ERROR", "Internal error."));      
    }
  }

  /**
   * Writes the page. It prepares a UTF-8 response in the request's locale, builds a one-entry
   * breadcrumb holding the localized Roles title, and lets SecurityAdminUtil.renderBody lay out
   * the body. The delete warning passes -1 as the mode argument and every other page passes 2.
   * finishResponse comes after rendering to complete the output.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res, BaseWebBean body, String sessionToken) throws IOException
  {
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);
    String roleHomeTitle = NLSUtils.getString(req, "ROLES_SUBTAB", "Roles and Permissions");
    Vector breadcrumbs = new Vector();
    String[] roleHomeBC = {roleHomeTitle};
    breadcrumbs.addElement(roleHomeBC);
        
    if ("Y".equals(req.getParameter("deleteRole")))
      SecurityAdminUtil.renderBody(req, context, body, -1, breadcrumbs, sessionToken);
    else
      SecurityAdminUtil.renderBody(req, context, body, 2, breadcrumbs, sessionToken);      
    context.finishResponse();
  }

  /**
   * Builds the list page: a form holding the hidden token and mode fields, the page-size choice
   * and the search box, followed by the roles table. The columns and row actions depend on three
   * switches read at the start: XDO security, the saw resource type and BIEE mode. The returned
   * row puts a 10-pixel spacer cell to the left of the form and table.
   */
  protected BaseWebBean renderBody(HttpServletRequest req, int tableStartValue, boolean useCache, String sessionToken) throws IOException
  {
    String contextPath = req.getContextPath();
    String sessionId = req.getSession().getId();
    // Records the current session id in the session under _fromsession.
    req.getSession().setAttribute("_fromsession", sessionId);
    boolean useXDO = SecurityHandler.getHandler().isXDOSecurityEnabled();
    boolean useWebCatalog = GlobalContext.getResourceType().equals("saw");
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    
    SpacerBean spacer = new SpacerBean();
    spacer.setWidth(10);
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(spacer);

    FormBean form = new FormBean();
    form.setName("searchForm");
    form.setID("searchForm");
    form.setMethod("POST");
    
    SpacerBean vspacer = new SpacerBean();
    vspacer.setHeight("4px");
    CellFormatBean vspacerCell = new CellFormatBean();
    vspacerCell.setVAlign("top");
    vspacerCell.setHAlign("left");
    vspacerCell.addIndexedChild(vspacer);
    
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    
    FormValueBean bieeFV = new FormValueBean();
    bieeFV.setID("_xmode");
    bieeFV.setName("_xmode");
    // BIEE mode is carried forward as _xmode=2 so the next submit keeps it; outside BIEE mode the
    // field is empty.
    bieeFV.setValue(isBIEE ? "2": "");
    form.addIndexedChild(bieeFV);
    String searchKey = req.getParameter(FIND_ROLE);
    
    // see if user entered search key
    // if user entered a new searchKey, we need to set that key in session
    if (searchKey != null)
    {
      // A newly typed key is HTML-encoded, and then the encoded forms of % and * that these
      // replace calls look for are turned back, so both still work as wildcards. A key taken from
      // the session was stored after this step, so it is not encoded twice.
      searchKey = ESAPI.encoder().encodeForHTML(searchKey);
      searchKey = searchKey.replaceAll("&#x25;", "%");
      searchKey = searchKey.replaceAll("&#x2a;", "*");
    }
    else // check to see if we have stored the key in session (for link and paging)
    {
      searchKey = (String)req.getSession().getAttribute(FIND_ROLE);
    }
    
    // handle numOfRoleRow parameter
    String numOfDisp = req.getParameter(NUM_OF_ROLE_ROW);
    // The page size starts at the default and changes only if a value is found and parses.
    int numberOfDisplay = TABLE_BLOCK_SIZE;
    if (numOfDisp != null)
      numOfDisp = ESAPI.encoder().encodeForHTML(numOfDisp);
    else // check if we have it in session
      numOfDisp = (String)req.getSession().getAttribute(NUM_OF_ROLE_ROW);    

    MessageChoiceBean numOfRow = new MessageChoiceBean();
    numOfRow.setID(NUM_OF_ROLE_ROW);
    numOfRow.setName(NUM_OF_ROLE_ROW);
    numOfRow.setPrompt(NLSUtils.getString(req, "NUM_OF_ROWS_DISPLAY", "Number of rows displayed per page"));
    
    OptionBean row10 = new OptionBean(NUM10, NUM10);
    OptionBean row25 = new OptionBean(NUM25, NUM25);
    OptionBean row100 = new OptionBean(NUM100, NUM100);
    OptionBean row1000 = new OptionBean(NUM1000, NUM1000);
    OptionBean row5000 = new OptionBean(NUM5000, NUM5000);

    numOfRow.addIndexedChild(row10);
    numOfRow.addIndexedChild(row25);
    numOfRow.addIndexedChild(row100);
    numOfRow.addIndexedChild(row1000);
    numOfRow.addIndexedChild(row5000);

    CellFormatBean numOfRowCell = new CellFormatBean();
    numOfRowCell.setVAlign("top");
    numOfRowCell.setHAlign("start");
    numOfRowCell.setWidth("20%");
    numOfRowCell.addIndexedChild(numOfRow);

    // A value outside the five choices still shows 10 as selected. The value is kept in the
    // session so that paging links, which do not resend it, keep the same size. numberOfDisplay
    // comes from parsing that same string, so text that is not a number leaves it at 10.
    if (numOfDisp != null && !"".equals(numOfDisp))
    {
      if (NUM10.equals(numOfDisp))
        row10.setSelected(true);
      else if (NUM25.equals(numOfDisp))
        row25.setSelected(true);
      else if (NUM100.equals(numOfDisp))
        row100.setSelected(true);
      else if (NUM1000.equals(numOfDisp))
        row1000.setSelected(true);
      else if (NUM5000.equals(numOfDisp))
        row5000.setSelected(true);
      // default value if illegal value is passed
      else
        row10.setSelected(true);

      req.getSession().setAttribute(NUM_OF_ROLE_ROW, numOfDisp);
      try{ 
        numberOfDisplay = Integer.parseInt(numOfDisp);
      } catch(NumberFormatException e) {
        Logger.log(this, e.getMessage(), 5);      
      }
    }
    RowLayoutBean numOfRowLayout = new RowLayoutBean();
    numOfRowLayout.setWidth("100%");
    numOfRowLayout.addIndexedChild(numOfRowCell);
    RowLayoutBean vspacerLayout = new RowLayoutBean();
    vspacerLayout.setWidth("100%");
    vspacerLayout.addIndexedChild(vspacerCell);

    MessageTextInputBean userSearch = new MessageTextInputBean();
    userSearch.setID(FIND_ROLE);
    userSearch.setName(FIND_ROLE);
    // An empty box submitted from the form is not null, so it is stored as an empty key and later
    // treated as no search. This is how a search gets cleared.
    if (searchKey != null)
    {
      userSearch.setText(searchKey);
      // set the search key in session for next request
      req.getSession().setAttribute(FIND_ROLE, searchKey);
    }
    userSearch.setPrompt(NLSUtils.getString(req, "ROLE_NAME", "Role Name"));

    SubmitButtonBean searchButton = new SubmitButtonBean();
    searchButton.setFormName("searchForm");
    searchButton.setText(NLSUtils.getString(req, "NAVIGATOR_SEARCH_HEADER", "Search"));
    searchButton.setShortDesc(NLSUtils.getString(req, "NAVIGATOR_SEARCH_HEADER", "Search"));
    
    CellFormatBean searchCell = new CellFormatBean();
    searchCell.setVAlign("top");
    searchCell.setHAlign("start");   
    searchCell.setWidth("20%");
    searchCell.addIndexedChild(userSearch);
    CellFormatBean searchButtonCell = new CellFormatBean();
    searchButtonCell.setVAlign("top");
    searchButtonCell.setHAlign("start");   
    searchButtonCell.addIndexedChild(searchButton);

    RowLayoutBean searchRowLayout = new RowLayoutBean();
    searchRowLayout.setWidth("100%");
    searchRowLayout.addIndexedChild(searchCell);
    searchRowLayout.addIndexedChild(searchButtonCell);

    // vspacerLayout is added twice: once between the page-size row and the search row, and again
    // after the search row.
    form.addIndexedChild(numOfRowLayout);
    form.addIndexedChild(vspacerLayout);
    form.addIndexedChild(searchRowLayout);
    form.addIndexedChild(vspacerLayout);

    TableBean rolesTable = new TableBean();
    rolesTable.setWidth("100%");
    rolesTable.setSummary("Roles");
    // Table format lookup. Only the tableBanding key has a value, rowBanding, which requests row
    // banding; any other key yields null.
    rolesTable.setTableFormat(new DataObject()
    {
      public Object selectValue(RenderingContext renderingContext,
                                Object key)
      {
        if ("tableBanding".equals(key))
          return "rowBanding";
      
        return null;
      }
    });
    
    RoleData[] data = getRoles(req.getSession(), contextPath, useCache, sessionToken);

    // A non-empty key, whether new or taken from the session, filters the list. searchRoles is
    // always called with useCache false, while the unfiltered list uses the paging flag.
    if (searchKey != null && !"".equals(searchKey))
    {
      data = searchRoles(req.getSession(), req.getContextPath(), sessionToken, searchKey, false);
    }
    else {
      data = getRoles(req.getSession(), contextPath, useCache, sessionToken);
    }

    // Column headers and formats are set by position, and the child stamps added later fill the
    // columns in the same order. With the saw resource type, the table shows name and description,
    // plus an Add Data Sources column unless running as cloud BIP. Without XDO security the same
    // three columns appear. With XDO security outside saw, Add Roles and Delete columns follow.
    if (useWebCatalog)
    {
      if(AdminUtils.isCloudBIP()) {
      rolesTable.setColumnHeaderData(new ArrayDataSet( new ColumnHeader[]{
                                                        new ColumnHeader(NLSUtils.getString(req, "ROLE_NAME", "Role Name")),
                                                        new ColumnHeader(NLSUtils.getString(req, "DESCRIPTION", "Description")),
                                                        
                                                    }
                                                  ));
      
      rolesTable.setColumnFormats(new ArrayDataSet(new ColumnFormat[] {
                                                       new ColumnFormat("textFormat", "200"),
                                                       new ColumnFormat("textFormat", "400"),
                                                     }));
      } else {
      rolesTable.setColumnHeaderData(new ArrayDataSet( new ColumnHeader[]{
                                                        new ColumnHeader(NLSUtils.getString(req, "ROLE_NAME", "Role Name")),
                                                        new ColumnHeader(NLSUtils.getString(req, "DESCRIPTION", "Description")),
                                                        new ColumnHeader(NLSUtils.getString(req, "ADD_DATA_SOURCES_COLUMN_HEADER", "Add Data Sources"))
                                                    }
                                                  ));
      
      rolesTable.setColumnFormats(new ArrayDataSet(new ColumnFormat[] {
                                                       new ColumnFormat("textFormat", "200"),
                                                       new ColumnFormat("textFormat", "400"),
                                                       new ColumnFormat("iconButtonFormat", "150")
                                                     }));
      }
      
    }
    else if (!useXDO)
    {
      rolesTable.setColumnHeaderData(new ArrayDataSet( new ColumnHeader[]{
                                                        new ColumnHeader(NLSUtils.getString(req, "ROLE_NAME", "Role Name")),
                                                        new ColumnHeader(NLSUtils.getString(req, "DESCRIPTION", "Description")),
                                                        new ColumnHeader(NLSUtils.getString(req, "ADD_DATA_SOURCES_COLUMN_HEADER", "Add Data Sources"))
                                                    }
                                                  ));
      rolesTable.setColumnFormats(new ArrayDataSet(new ColumnFormat[] {
                                                       new ColumnFormat("textFormat", "200"),
                                                       new ColumnFormat("textFormat", "400"),
                                                       new ColumnFormat("iconButtonFormat", "150")
                                                     }));

    }
    else
    {
      rolesTable.setColumnHeaderData(new ArrayDataSet( new ColumnHeader[]{
                                                        new ColumnHeader(NLSUtils.getString(req, "ROLE_NAME", "Role Name")),
                                                        new ColumnHeader(NLSUtils.getString(req, "DESCRIPTION", "Description")),
                                                        new ColumnHeader(NLSUtils.getString(req, "ADD_DATA_SOURCES_COLUMN_HEADER", "Add Data Sources")),
                                                        new ColumnHeader(NLSUtils.getString(req, "ADD_ROLES_COLUMN_HEADER", "Add Roles")),
                                                        new ColumnHeader(NLSUtils.getString(req, "DELETE", "Delete"))
                                                    }
                                                  ));
      rolesTable.setColumnFormats(new ArrayDataSet(new ColumnFormat[] {
                                                       new ColumnFormat("textFormat", "200"),
                                                       new ColumnFormat("textFormat", "400"),
                                                       new ColumnFormat("iconButtonFormat", "150"),
                                                       new ColumnFormat("iconButtonFormat", "150"),
                                                       new ColumnFormat("iconButtonFormat", "150")
                                                     }));
    }
      // Each header cell is a styled text stamp that reads the col_header value of its
      // ColumnHeader entry.
      StyledTextBean sb = new StyledTextBean();
        sb.setTextBinding("col_header");

        rolesTable.setColumnHeaderStamp(sb);

    // Paging applies only when there are more rows than one page holds; otherwise all rows are
    // shown and tableStartValue is ignored. The start is clamped to 1 through data.length, and the
    // last page is shortened. With 23 roles, 10 per page and start 21, 23 < 31, so displayLength
    // is 23 - 21 + 1 = 3 and the loop copies indexes 20 to 22.
    if (data.length > numberOfDisplay)
    {
      if (tableStartValue < 1)
        tableStartValue = 1;
      else if (tableStartValue > data.length)
        tableStartValue = data.length;
      // Block size, current value and maximum let the table draw the previous and next links that
      // doPost reads back as event=goto.
      rolesTable.setBlockSize(numberOfDisplay);
      rolesTable.setValue(tableStartValue);
      rolesTable.setMaxValue(data.length);
      // get the data to show in current block
      int displayLength = numberOfDisplay;
      if (data.length < (tableStartValue + numberOfDisplay))
        displayLength = data.length - tableStartValue + 1;
 
      Vector displayData = new Vector();
      
      for (int i = tableStartValue-1; i < tableStartValue + displayLength - 1; i++)
      {
        displayData.addElement(data[i]);
      }
      
      RoleData[] dd = (RoleData[])displayData.toArray(new RoleData[0]);
      rolesTable.setTableData(new ArrayDataSet(dd));
      
    }
    else
    {
      rolesTable.setTableData(new ArrayDataSet(data));
    }

    // Creating a role is offered only under XDO security. The link carries the session token and,
    // in BIEE mode, _xmode=2.
    if (useXDO)
    {    
      ButtonBean createButton = new ButtonBean();
      createButton.setText(NLSUtils.getString(req, "CREATE_ROLE", "Create Role"));
      createButton.setShortDesc(NLSUtils.getString(req, "CREATE_ROLE", "Create Role"));
      createButton.setDestination(contextPath+"/servlet/adm/security/updaterole?mode=CREATE"+
                                  "&_sTkn=" + sessionToken+
                                  (isBIEE? "&_xmode=2": ""));
      rolesTable.setTableActions(createButton);
    }
    // Under XDO security each role name links to its updateURL; otherwise the name is plain cell
    // text.
    UINode name = null;
    if (useXDO)
    {
      name = new LinkBean();
      ((LinkBean)name).setTextBinding("name");
      ((LinkBean)name).setDestinationBinding("updateURL");      
      ((LinkBean)name).setStyleClass("OraLinkText");
    }
    else
    {
      name = new StyledTextBean();
      ((StyledTextBean)name).setTextBinding("name");      
      ((StyledTextBean)name).setStyleClass("OraTableCellText");
    }
    
    rolesTable.addIndexedChild(name);
    
    StyledTextBean description = new StyledTextBean();
    description.setTextBinding("description");
    description.setStyleClass("OraTableCellText");
    rolesTable.addIndexedChild(description);

   // Outside cloud BIP, each row gets a data source icon whose link and element id come from
   // RoleData's dataSourceURL and addDSIconId values.
   if(!AdminUtils.isCloudBIP()) {
    ImageBean dataSourceIcon = new ImageBean();
    dataSourceIcon.setSource(Utils.getStaticContentPath(contextPath, "/xdo/images/assignaccess_enabled.gif"));
    dataSourceIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                              new DataBoundValue("dataSourceURL"));
    dataSourceIcon.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("addDSIconId"));
    dataSourceIcon.setShortDesc(NLSUtils.getString(req, "ADD_DATA_SOURCES_COLUMN_HEADER", "Add Data Sources"));
    rolesTable.addIndexedChild(dataSourceIcon);
   }
    
    // Under XDO security each row also gets Add Roles and Delete icons. The delete icon's image
    // and link come from RoleData, which picks them through isAssignedToUser.
    if (useXDO)
    {

      ImageBean parentRolesIcon = new ImageBean();     
      parentRolesIcon.setSource(Utils.getStaticContentPath(contextPath, "/xdo/images/viewparents_enabled.gif"));
      parentRolesIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                new DataBoundValue("parentRolesURL"));
      parentRolesIcon.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("addRoleIconId"));
      parentRolesIcon.setShortDesc(NLSUtils.getString(req, "ADD_ROLES_COLUMN_HEADER", "Add Roles"));
      rolesTable.addIndexedChild(parentRolesIcon);
      
      ImageBean deleteIcon = new ImageBean();     
      deleteIcon.setSourceBinding("deleteIcon");
      deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                   new DataBoundValue("deleteURL"));
      deleteIcon.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("delIconId"));
      deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
      rolesTable.addIndexedChild(deleteIcon);
    }

    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(form);
    tableCell.addIndexedChild(rolesTable);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    return(rowLayout);
  }

  /**
   * Returns the roles matching key, sorted by display name. A key with no % or * is an exact
   * match: it binary-searches the sorted list from getRoles for a display name the collator treats
   * as equal, so it yields zero or one row. Otherwise * is treated like %, and the key becomes a
   * case-insensitive regular expression matched against each role's display name, or its name when
   * the display name is null.
   */
  private RoleData[] searchRoles(HttpSession session, String contextPath,
    String token, String key, boolean useCache)
  {
    Vector roledata = new Vector();
    // if key doesn't have wild cards, do exact search
    if (key.indexOf("%") == -1 && key.indexOf("*") == -1)
    {
      // binarySearch depends on data being sorted by the same compareTo it uses against the
      // target, and the target's display name is the key itself.
      RoleData[] data = getRoles(session, contextPath, useCache, token);
      RoleData target = new RoleData(key, key, "", contextPath, token);
      int idx = Arrays.binarySearch(data, target);
      if (idx > -1)
        roledata.add(data[idx]);
    }
    else
    {
      // wildcard search
      Vector allRoles = SecurityAdminUtil.getAllRoles(session, useCache);
      // make wildcard query to perl regex
      Pattern pattern = null;
      // Each % becomes .*, and the literal pieces are quoted so that regex characters in role
      // names match literally. The split keeps trailing empty pieces (limit -1), so a trailing %
      // still adds .*. For example, ab% gives the parts ab and an empty string, which becomes
      // \Qab\E.* and then gets ^ in front. %ab gives .*\Qab\E with $ at the end. A key with % at
      // both ends, or only inside such as a%b, stays unanchored, so find() accepts a match
      // anywhere in the name.
      key = key.replaceAll("\\*", "%");
      StringBuilder regex = new StringBuilder();
      String[] parts = key.split("%", -1);
      for (int p = 0; p < parts.length; p++)
      {
        if (p > 0)
          regex.append(".*");
        if (parts[p].length() > 0)
          regex.append(Pattern.quote(parts[p]));
      }
      // if key starts with % but doesn't end with %, treat it as "ends with"
      if (key.startsWith("%") && !key.endsWith("%"))
      {
        regex.append("$");
      }
      // if key ends with % but doesn't start with %, treat it as "starts with"      
      else if (key.endsWith("%") && !key.startsWith("%"))
      {
        regex.insert(0, "^");
      }
      // UNICODE_CASE extends case-insensitive matching beyond ASCII letters.
      pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CASE);
      for (int i = 0; i < allRoles.size(); i++)
      {
        String roleDispName = ((XdoSARole)allRoles.elementAt(i)).getDisplayName();
        String roleName = ((XdoSARole)allRoles.elementAt(i)).getName();
        String roleDesc = ((XdoSARole)allRoles.elementAt(i)).getDescription();
        // The display name falls back to the internal name, as RoleData does, so the text matched
        // is the text shown.
        if (roleDispName == null)
          roleDispName = roleName;
        if (pattern != null)
        {
          Matcher match = pattern.matcher(roleDispName);
          if (match.find())
          {
            RoleData data = new RoleData(roleName, roleDispName, roleDesc, contextPath, token);
            roledata.addElement(data);
          }
        }
      }
    }
    RoleData[] result = (RoleData[])roledata.toArray(new RoleData[0]);
    // Both search paths return rows in collator order.
    Arrays.sort(result);    
    return result;

  }

  /**
   * Wraps every role from SecurityAdminUtil.getAllRoles in a RoleData row and sorts the array by
   * display name, which the binary search in searchRoles relies on.
   */
  private RoleData[] getRoles(HttpSession session, String contextPath, boolean useCache, String sessionToken)
  {
    
    Vector roledata = new Vector();
    Vector allRoles = SecurityAdminUtil.getAllRoles(session, useCache);
    for(int i = 0; i < allRoles.size(); i++)
    {
      XdoSARole role = (XdoSARole)allRoles.elementAt(i);
      RoleData data = new RoleData(role.getName(), role.getDisplayName(), role.getDescription(), contextPath, sessionToken);
      roledata.addElement(data);
    }
    RoleData[] result = (RoleData[])roledata.toArray(new RoleData[0]);
    Arrays.sort(result);
    return result;
  }


  /**
   * One table row. The table's stamps read its values through selectValue by key, and Arrays.sort
   * and binarySearch order it by display name. Every URL it returns embeds the URL-encoded
   * internal role name and the session token.
   */
  private static class RoleData implements DataObject,
    Comparable<RoleData>
  {
    private String m_roleName;
    private String m_displayName;
    private String m_contextPath;
    private String m_sessionToken;
    private String m_description;
    /**
     * A Collator for the default locale, created for each row, so ordering follows locale rules
     * rather than raw character codes.
     */
    private Collator m_collator;

    public RoleData(String roleName, String displayName, String description, String contextPath, String sessionToken)
    {
      m_collator = Collator.getInstance();
      m_roleName = roleName;
      // A missing display name falls back to the role name, so sorting, searching and display have
      // text to work with.
      m_displayName = displayName != null ? displayName : roleName;
      m_description = description;
      m_contextPath = contextPath;
      m_sessionToken = sessionToken;
    }

    /**
     * Compares the collation keys of the two display names. Collator.getInstance uses TERTIARY
     * strength by default, so names that differ only in case or accents compare unequal, and the
     * exact search in searchRoles matches case as well.
     */
    public int compareTo(RoleData o)
    {
      CollationKey key1 = m_collator.getCollationKey(m_displayName);
      CollationKey key2 = m_collator.getCollationKey(o.m_displayName);
      return key1.compareTo(key2);
    }

    /**
     * Maps a binding key from the table stamps to a value; keys with no branch here return null.
     */
    public Object selectValue(RenderingContext renderingContext,
                              Object key)
    {
      if ("name".equals(key))
      {
        return m_displayName;
      }
      
      // URLs use the internal role name, not the display name, URL-encoded as UTF-8. Every Java
      // platform supports UTF-8, so the catch that leaves destination null is not expected to run.
      if ("updateURL".equals(key))
      {        
        String destination = null;
        try{
          destination = m_contextPath + "/servlet/adm/security/updaterole?mode=UPDATE"+
                          "&role=" + java.net.URLEncoder.encode(m_roleName, "UTF-8") +
                          "&_sTkn=" + m_sessionToken;
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return destination;
      }     

      if ("parentRolesURL".equals(key))
      {     
        String destination = null;
        try{
          destination = m_contextPath + "/servlet/adm/security/parentroles?"+
                        "role=" + java.net.URLEncoder.encode(m_roleName, "UTF-8") +
                        "&_sTkn=" + m_sessionToken;
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
          }
        return destination;
      }
      
             

      if ("folderPermissionsURL".equals(key))
      {     
        String destination = null;
        try{
          destination = m_contextPath + "/servlet/adm/security/folderPermissions?"+
                          "role=" + java.net.URLEncoder.encode(m_roleName, "UTF-8") +
                          "&_sTkn=" + m_sessionToken;
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return destination;
      }     

      if ("permissionsURL".equals(key))
      {     
        String destination = null;
        try{
          destination = m_contextPath + "/servlet/adm/security/permissions?"+
                          "role=" + java.net.URLEncoder.encode(m_roleName, "UTF-8") +
                          "&_sTkn=" + m_sessionToken;
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return destination;
      }     

      if ("dataSourceURL".equals(key))
      {            
        String destination = null;
        try{
          destination = m_contextPath + "/servlet/adm/security/datasource?"+
                          "role=" + java.net.URLEncoder.encode(m_roleName, "UTF-8") + 
                          "&_sTkn=" + m_sessionToken;
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return destination;
      }     
    
      if ("description".equals(key))
      {
        return m_description;
      }

      // isAssignedToUser returns false as written, so every row shows the enabled delete image.
      if ("deleteIcon".equals(key))
      {        
        if (this.isAssignedToUser())
          return Utils.getStaticContentPath(m_contextPath, "/xdo/images/deleteicon_disabled.gif");
        else
          return Utils.getStaticContentPath(m_contextPath, "/xdo/images/deleteicon_enabled.gif");
      }   

      // For an unassigned role the link points back to this servlet with deleteRole=Y, which
      // starts the warning step in doPost. An assigned role would get no link.
      if ("deleteURL".equals(key))
      {        
        if (this.isAssignedToUser())
          return null;
        else
          {
            String destination = null;
            try{
              // encode role
              destination = m_contextPath  + 
                            "/servlet/adm/security/rolehome?deleteRole=Y&role="+
                            java.net.URLEncoder.encode(m_roleName, "UTF-8") + 
                            "&_sTkn=" + m_sessionToken;
            } catch(java.io.UnsupportedEncodingException ue)
            { 
              Logger.log(ue, 4);
            }
            return destination;
          }
      }
      // Element ids join a fixed prefix to the encoded role name so each row's icon gets its own
      // id; for example, a role named Sales gives addDS_Sales for the data source icon.
      if ("addFolderIconId".equals(key))
      {     
        String iconId =  "";
        try{
          iconId = "addFolder_"+java.net.URLEncoder.encode(m_roleName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return iconId;
      }
      if ("addPermissionIconId".equals(key))
      {     
        String iconId =  "";
        try{
          iconId = "addPerm_"+java.net.URLEncoder.encode(m_roleName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return iconId;
      }
      if ("addDSIconId".equals(key))
      {     
        String iconId =  "";
        try{
          iconId = "addDS_"+java.net.URLEncoder.encode(m_roleName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return iconId;
      }

      if ("addRoleIconId".equals(key))
      {     
        String iconId =  "";
        try{
          iconId = "addRole_"+java.net.URLEncoder.encode(m_roleName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return iconId;
      }
      if ("delIconId".equals(key))
      {     
        String iconId =  "";
        try{
          iconId = "del_"+java.net.URLEncoder.encode(m_roleName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ue)
        {
          Logger.log(ue, 4);
        }
        return iconId;
      }
      return null;
    }
    private boolean isAssignedToUser()
    {
      // roles are always treated as not assigned
      return false;
    }
  }

}
