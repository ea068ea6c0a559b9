/*
 * Serves the administration page that lists users in a pageable table with a search box, a
 * rows-per-page choice, and links to edit each user, assign roles to them, or delete them. Each
 * request goes through doPost, which shows a delete warning, carries out a confirmed delete
 * through handleDelete, or builds the list with renderBody, and then hands the body to render for
 * output. renderBody gets its rows from searchUsers or getUsers, which both wrap the directory's
 * users in UserData and sort them in collation order. The search key, the rows-per-page value and
 * the name awaiting deletion are kept in the HTTP session between requests, so a confirmed delete
 * relies on its warning request having run earlier in the same session.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.security.XDOPrincipal;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

/**
 * Every table row is a UserData whose selectValue supplies the bound cell values, and the session
 * token is copied into each generated link so follow-up requests carry it.
 */
public class UserHomeServlet extends HttpServlet{

  /**
   * Rows per page when neither the request nor the session gives a parsable count.
   */
  private static final int TABLE_BLOCK_SIZE = 10;
  
  /**
   * Serves as the request parameter, the search box id and name, and the session attribute key, so
   * a search typed once is reused on later requests that omit it.
   */
  private static final String FIND_USER = "findUser";
  private static final String USERS_TABLE = "usersTable";
  /**
   * Likewise shared by the rows-per-page parameter, the choice bean and the session attribute.
   */
  private static final String NUM_OF_USER_ROW = "numOfUserRow";
  /**
   * Option labels and values offered in the rows-per-page choice; a stored count is matched
   * against these strings to pick the selected option.
   */
  private static final String NUM10 = "10";
  private static final String NUM25 = "25";
  private static final String NUM100 = "100";
  private static final String NUM1000 = "1000";
  private static final String NUM5000 = "5000";
  
  /**
   * Delegates so that plain links, such as the delete URL built in UserData, are handled the same
   * way as form posts.
   */
  public  void doGet(HttpServletRequest request, HttpServletResponse response) 
                                                throws ServletException, IOException {
    doPost(request, response);
  }
  
  public void doPost (HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    // Returns with no further output when the analytics cloud check is true, or when the access
    // and session check fails.
    if (AdminUtils.isAnalyticsCloud()) return;
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
        return;
      
    AdminUtils.setFromSessionId(request);

    HttpSession session = request.getSession();
    // The token returned here is embedded in every form and link the page builds.
    String sessionToken = AdminUtils.handleSetToken(request);
    BaseWebBean body = null;
    
    // The first delete step only shows a warning; the name is parked in the session so that the
    // later confirm request, which carries no user parameter, knows whom to delete.
    if ("Y".equals(request.getParameter("deleteUser")))
    {
      //set user name into session as attribute  
      String deleteName = request.getParameter("user");
      if (deleteName != null) {
          // Stored as Base64 of the XSS-cleaned UTF-8 bytes; handleDelete reverses exactly this
          // encoding, so the two must change together.
          deleteName = ESAPI.encoder().encodeForBase64(UIUtils.cleanXss(deleteName).getBytes("UTF-8"), false);
      }
      session.setAttribute("_xdo_security_delete_name", deleteName);
      
      //Use delete warning body
      try {
        // The warning shows the cleaned raw parameter, not the Base64 form kept in the session.
        body = AdminUtils.getDeleteWarning(request, "/servlet/adm/security/userhome", 
                        UIUtils.cleanXss(request.getParameter("user")), sessionToken); 
      } catch (XDOException ex) {
        Logger.log(ex.getMessage(), 5);
        response.sendRedirect(request.getContextPath() + "/deny.jsp");
        return;
      }
    }
    else if(request.getParameter("DeleteConfirmYes") != null)
    {
      // Deletes the user named in the session, then shows the list from its first row with
      // useCache false.
      handleDelete(request);
      body = renderBody(request, 1, false, sessionToken);
    }
    else
    {
      // Defaults are the first row, since positions are 1-based, and no cached user list.
      int tableStartValue = 1;
      boolean useCache = false;
      
      String eventName = request.getParameter("event");
      // A paging event supplies the 1-based start row in value and reuses the cached user list; a
      // non-numeric value makes parseInt throw NumberFormatException.
      if ( (eventName != null) && eventName.equals("goto"))
      {
        tableStartValue = Integer.parseInt(request.getParameter("value"));
        useCache = true;
      }
      body = renderBody(request, tableStartValue, useCache, sessionToken);  
    }

    render (request, response, body, sessionToken);
  }

  /**
   * Runs the confirmed delete: it decodes the name saved by doPost, removes the user from the
   * directory while holding the principals file lock, saves that file, then removes the user's
   * catalog folder. No exception escapes, because any failure, including a missing lock, becomes
   * the _xdo_admin_message session attribute, with AdminException giving a message localized for
   * the request.
   */
  private void handleDelete(HttpServletRequest request)
    throws IOException
  {
    HttpSession session = request.getSession();
    String userName = (String)session.getAttribute("_xdo_security_delete_name");
    try
    {
      // Decode the Base64-encoded user name stored in the session
      if (userName != null) {
          userName = new String(ESAPI.encoder().decodeFromBase64(userName), "UTF-8");
      }
      ConfigProvider config = GlobalContext.getConfigProvider();
      // Without a lock the ResourceNotFoundException below is caught by the outer handler like any
      // other failure, so nothing is deleted.
      FileLock lock = config.getLock("/Security/principals.xml");
      if(lock == null)
      {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }

      try
      {
        DirectoryManager validator = (DirectoryManager)SecurityAdminUtil.getDirectoryValidator(session);
        validator.deleteUser(new XdoSAUser(userName, ""));
        // The directory change is written to the principals file before the catalog step, so a
        // catalog failure does not undo it.
        SecurityAdminUtil.saveToPrincipalFile(validator);
      // Delete user from catalog
        try {
          CatalogService service = GlobalContext.getCatalogService();
          // The user's catalog folder is /~ followed by the name, e.g. /~user1 for user1; an
          // IOException here is only logged at level 4 and the directory deletion stands.
          CatalogObject obj = service.get("/~" + userName, Load.Entire);
          service.delete(obj);
        } catch (IOException ioe) {
          Logger.log(ioe, 4);
        }
      }
      finally
      {
        // Released on every path out of the inner block, including when deleteUser or
        // saveToPrincipalFile throws.
        lock.release();
      }
    }
    catch(Exception e)
    {
      if (e instanceof AdminException) {
        session.setAttribute("_xdo_admin_message",
                                          ((AdminException)e).getMessage(request));
      } else {
        session.setAttribute("_xdo_admin_message", e.getMessage());
      }
    }
  } 
  
  /**
   * Wraps the body in the shared admin page layout with a single Users breadcrumb and writes it as
   * UTF-8.
   */
  protected void render (HttpServletRequest req, HttpServletResponse res, BaseWebBean body, String sessionToken) 
    throws IOException {

    ServletRenderingContext context = new ServletRenderingContext( req, res, this.getServletConfig() );
    LocaleContext loc = new LocaleContext(NLSUtils.getCurrentLocale(req));
    context.setLocaleContext(loc);
    
    context.prepareResponse("UTF-8", true);

    String userHomeTitle = NLSUtils.getString(req, "USERS_SUBTAB", "Users");
    Vector breadcrumbs = new Vector();
    String[] userHomeBC = {userHomeTitle};
    breadcrumbs.addElement(userHomeBC);
    // The fourth argument is -1 while the delete warning is shown and 1 for the list view, decided
    // by the same deleteUser parameter doPost tested.
    if ("Y".equals(req.getParameter("deleteUser")))
      SecurityAdminUtil.renderBody(req, context, body, -1, breadcrumbs, sessionToken);
    else
      SecurityAdminUtil.renderBody(req, context, body, 1, breadcrumbs, sessionToken);

    // In the end, send all the payload over
    context.finishResponse();
  }
  
  /**
   * Builds the list page: a search form holding the session token, the rows-per-page choice and
   * the username box, followed by the users table and its create button. tableStartValue is the
   * 1-based first row to show, and useCache is passed on to the user lookup only when there is no
   * search key.
   */
  protected BaseWebBean renderBody(HttpServletRequest req, int tableStartValue, boolean useCache, String sessionToken)
  throws IOException 
  {
    req.getParameter("_xmode");
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    String contextPath  = req.getContextPath();
    String sessionId = req.getSession().getId();
    req.getSession().setAttribute("_fromsession", sessionId);
    
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth(10);
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

   	FormBean form = new FormBean();
   	form.setName("searchForm");
    form.setID("searchForm");
   	form.setMethod("POST");

    SpacerBean verticalSpace = new SpacerBean();
    verticalSpace.setHeight("4px");
    CellFormatBean verticalSpacerCell = new CellFormatBean();
    verticalSpacerCell.setVAlign("top");
    verticalSpacerCell.setHAlign("left");
    verticalSpacerCell.addIndexedChild(verticalSpace);
    
    // pass the session token through as form element
    FormValueBean sessionTokenFV = new FormValueBean();
    // The hidden _sTkn field sends the token back with every search or rows-per-page submit.
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);
    
    // Only a missing parameter falls back to the session copy; a submitted empty box stays empty,
    // and an empty key later lists every user.
    String searchKey = req.getParameter(FIND_USER);
    if(searchKey != null)
    {
      // encode the search key but keep the % and * wildcards
      searchKey = ESAPI.encoder().encodeForHTML(searchKey);
      // encodeForHTML turns % and * into the entities &#x25; and &#x2a;, which are put back so
      // searchUsers still sees wildcards; e.g. a%b stays a%b while a<b becomes a&lt;b.
      searchKey = searchKey.replaceAll("&#x25;", "%");
      searchKey = searchKey.replaceAll("&#x2a;", "*");
    }
    else
    {
      //search key need to be got from session.
      searchKey = (String)req.getSession().getAttribute(FIND_USER);
    }

    // The row count follows the same rule: the request value if present, else the last one stored
    // in the session.
    String numOfDisp = req.getParameter(NUM_OF_USER_ROW);
    int numberOfDisplay = TABLE_BLOCK_SIZE; //default #
    if(numOfDisp != null)
    {
      numOfDisp = ESAPI.encoder().encodeForHTML(numOfDisp);
    }
    else
    {
      //num of row need to be got from session
      numOfDisp = (String)req.getSession().getAttribute(NUM_OF_USER_ROW);
    }

    
    MessageChoiceBean numOfRow = new MessageChoiceBean();
    numOfRow.setID(NUM_OF_USER_ROW);
    numOfRow.setName(NUM_OF_USER_ROW);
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
    // An unlisted value such as 50 selects the 10 option but still parses to 50 rows per page; a
    // non-number is logged and leaves numberOfDisplay at 10. Either way the value is stored for
    // later requests.
    if( (numOfDisp != null) && (!"".equals(numOfDisp))) {
      //if selection not null, set it selected
      if(NUM10.equals(numOfDisp))
        row10.setSelected(true);
      else if(NUM25.equals(numOfDisp))
        row25.setSelected(true);
      else if(NUM100.equals(numOfDisp))
        row100.setSelected(true);
      else if(NUM1000.equals(numOfDisp))
        row1000.setSelected(true);
      else if(NUM5000.equals(numOfDisp))
        row5000.setSelected(true);
      else row10.setSelected(true); //default to 10

      req.getSession().setAttribute(NUM_OF_USER_ROW, numOfDisp);
      
      //set numberOfDisplay to numOfDisp
      try
      {
        numberOfDisplay = Integer.parseInt(numOfDisp);
      }
      catch(NumberFormatException ex)
      {
        Logger.log(this, ex.getMessage(), 5);
      }
    }
    
    RowLayoutBean numOfRowLayout = new RowLayoutBean();
    numOfRowLayout.setWidth("100%");
    numOfRowLayout.addIndexedChild(numOfRowCell);
    RowLayoutBean verticalSpacerLayout = new RowLayoutBean();
    verticalSpacerLayout.setWidth("100%");
    verticalSpacerLayout.addIndexedChild(verticalSpacerCell);

    //search box
    MessageTextInputBean userSearch = new MessageTextInputBean();
    userSearch.setID(FIND_USER);
    userSearch.setName(FIND_USER);
    // Only a non-null key is stored, so a previous search survives requests that neither submit
    // nor clear the box.
    if(searchKey != null)
    {
      userSearch.setText(searchKey);
      req.getSession().setAttribute(FIND_USER, searchKey);
    }
    userSearch.setPrompt(NLSUtils.getString(req, "USER_NAME", "Username"));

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

    // The form holds the controls in this order: row count, a spacer, the search row, then the
    // same spacer bean again.
    form.addIndexedChild(numOfRowLayout);
    form.addIndexedChild(verticalSpacerLayout);
    form.addIndexedChild(searchRowLayout);
    form.addIndexedChild(verticalSpacerLayout);
    
    // Main content
   	TableBean usersTable = new TableBean();
   	usersTable.setID(USERS_TABLE);
   	usersTable.setWidth("100%");
    String tabletSumm = "XDO Reports";
   	usersTable.setSummary(tabletSumm);

    // Only the tableBanding key is answered, giving row banding; other format keys get null.
    usersTable.setTableFormat(
      new DataObject()
      {
        public Object selectValue(RenderingContext context, Object key)
        {
          if ("tableBanding".equals(key))
             return "rowBanding";
          else
            return null;
        }
      });
    
      // Column Header Data
    usersTable.setColumnHeaderData(new ArrayDataSet(
      new ColumnHeader[]
      {
        new ColumnHeader(NLSUtils.getString(req, "USER_NAME", "Username")),
        new ColumnHeader(NLSUtils.getString(req, "ASSIGN_ROLES_COLUMN_HEADER", "Assign Roles")),
        new ColumnHeader(NLSUtils.getString(req, "DELETE", "Delete")),
      }));

    // One format per column, matching the three headers: name text, then the roles and delete
    // icons.
    usersTable.setColumnFormats(new ArrayDataSet(
      new ColumnFormat[]
      {
        new ColumnFormat("textFormat", "300"),
        new ColumnFormat("iconButtonFormat", "150"),
        new ColumnFormat("iconButtonFormat", "150")
      }));

      // Column Header Stamp
    StyledTextBean columnHeader = new StyledTextBean();
    columnHeader.setTextBinding("col_header");
    usersTable.setColumnHeaderStamp(columnHeader);
    
    
    UserData[] data = null;
    // A non-empty key always searches with useCache false, even on a paging event; otherwise the
    // full list honours useCache.
    if( (searchKey != null) && (!"".equals(searchKey)))
    {      
      data = this.searchUsers(req.getSession(), req.getContextPath(), sessionToken,  searchKey, false);
    }
    else
    {
      data = this.getUsers(req.getSession(), contextPath, sessionToken, useCache);
    }
    
    // Paging applies only when there are more rows than fit on a page. The slice starts at index
    // tableStartValue-1; e.g. 23 users, 10 per page and start 21 give displayLength 23-21+1 = 3,
    // copying indexes 20 to 22. A full page is copied when at least numberOfDisplay rows remain.
    if(data.length > numberOfDisplay)
    {
      usersTable.setBlockSize(numberOfDisplay);
      usersTable.setValue(tableStartValue);
      usersTable.setMaxValue(data.length);
  
      int displayLength = numberOfDisplay;
      if(data.length < tableStartValue+numberOfDisplay)
        displayLength = data.length - tableStartValue + 1; 

      Vector displayData = new Vector();
      for(int i=tableStartValue-1; i<tableStartValue+displayLength-1; i++)
        displayData.addElement(data[i]);
      
      UserData[] dd = (UserData[])displayData.toArray(new UserData[0]);
      usersTable.setTableData(new ArrayDataSet(dd));
    }
    else
    {
      // Everything fits on one page, so the table gets all rows and no block size.
      usersTable.setTableData(new ArrayDataSet(data)); 
    }


    // Action Panel, add the create button here
    ButtonBean createUserButton = new ButtonBean();
    createUserButton.setText(NLSUtils.getString(req, "CREATE_USER_BUTTON", "Create User"));
    createUserButton.setShortDesc(NLSUtils.getString(req, "CREATE_USER_BUTTON", "Create User"));
    // The create link carries the token and adds _xmode=2 only in BIEE mode.
    createUserButton.setDestination(contextPath+"/servlet/adm/security/updateuser?mode=CREATE" + "&_sTkn=" + sessionToken + ((isBIEE) ? "&_xmode=2" : "" ));
    usersTable.setTableActions(createUserButton);

    //Add Link to edit user
    LinkBean userName = new LinkBean();
    // Each indexed child is one column stamp, in the same order as the headers; its bindings name
    // keys that UserData.selectValue answers.
    userName.setTextBinding("name");
    userName.setDestinationBinding("updateURL");
    userName.setStyleClass("OraLinkText");
    usersTable.addIndexedChild(userName);


    ImageBean rolesIcon = new ImageBean();
    String rolesIconPath = Utils.getStaticContentPath(req.getContextPath(), 
                                              "/xdo/images/multiplerespassig_status.gif");
    rolesIcon.setSource(rolesIconPath);
    // Destination and id are bound per row, so each row's icon links to that user's role page and
    // gets a distinct id.
    rolesIcon.setAttributeValue(UIConstants.DESTINATION_ATTR, 
                                new DataBoundValue("rolesURL"));
    rolesIcon.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("assingRoleIconId"));
    rolesIcon.setShortDesc(NLSUtils.getString(req, "ASSIGN_ROLES_COLUMN_HEADER", "Assign Roles"));
    usersTable.addIndexedChild(rolesIcon);

    ImageBean deleteIcon = new ImageBean();
    // The image source is bound too, so the current user's row shows the disabled icon and, with a
    // null deleteURL, has no link.
    deleteIcon.setSourceBinding("deleteIcon");
    deleteIcon.setAttributeValue(UIConstants.DESTINATION_ATTR, 
                                 new DataBoundValue("deleteURL"));
    deleteIcon.setAttributeValue(UIConstants.ID_ATTR, new DataBoundValue("deleteUserIconId"));
    deleteIcon.setShortDesc(NLSUtils.getString(req, "DELETE", "Delete"));
    usersTable.addIndexedChild(deleteIcon);

    // Page layout: a width-10 spacer cell beside a cell holding the form above the table.
    CellFormatBean tableCell =  new CellFormatBean();
    tableCell.addIndexedChild(form);
    tableCell.addIndexedChild(usersTable);
    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    return (rowLayout);
  }
  
  /**
   * One row of the users table. It holds the name plus the context path and token needed for its
   * links, answers the table's bindings through selectValue, and orders rows with a default-locale
   * Collator, so names sort by collation rules rather than raw char codes.
   */
  private class UserData implements DataObject, Comparable<UserData>
  {
    private String m_userName;
    private String m_contextPath;
    private String m_token;
    /**
     * Each row gets its own Collator instance for the default locale.
     */
    private Collator m_collator = Collator.getInstance();

    public UserData (String userName, String contextPath, String token)
    {
      m_userName = userName;
      m_contextPath = contextPath;
      m_token = token;
    }

    /**
     * Collation keys are built on every comparison.
     */
    public int compareTo (UserData o)
    {
      CollationKey key1 = m_collator.getCollationKey(m_userName);
      CollationKey key2 = m_collator.getCollationKey(o.m_userName);
      return key1.compareTo(key2);
    }

    public Object selectValue (RenderingContext renderingContext, Object o)
    {
      // Each known key maps to a cell value and unknown keys return null. The name is URL-encoded
      // in every link and id, so e.g. a b becomes a+b; if encoding fails the failure is logged,
      // the links come back null and the ids empty.
      if ("name".equals(o))
          return m_userName;
        else if ("updateURL".equals(o))
        {
          String destination = null;
          try {
            destination = m_contextPath+"/servlet/adm/security/updateuser?mode=UPDATE&user="+
                            URLEncoder.encode(m_userName, "UTF-8")+ "&_sTkn=" + m_token;
   
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
          }
          return destination;
        }
        else if ("rolesURL".equals(o))
        {
          String destination = null;
          try {
            destination = m_contextPath +
                          "/servlet/adm/security/assignroles?user="+
                          URLEncoder.encode(m_userName, "UTF-8") + "&_sTkn=" + m_token;
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
          }
          return destination;
        }
        else if("deleteIcon".equals(o))
        {
          // The current user cannot delete themself: the row shows the disabled icon and, below,
          // gets no delete link.
          if (isCurrentUser())
            return Utils.getStaticContentPath(m_contextPath,
                                              "/xdo/images/deleteicon_disabled.gif");
          else
            return Utils.getStaticContentPath(m_contextPath,
                                              "/xdo/images/deleteicon_enabled.gif");
        }
        else if ("deleteURL".equals(o))
        {
          // don't provide deleteURL for the currently logged
          // on user.
          if (isCurrentUser())
            return null;

          String destination = null;
          try {
            // This link starts the two-step delete handled by the deleteUser branch of doPost.
            destination = m_contextPath +
                          "/servlet/adm/security/userhome?deleteUser=Y&user="+
                          URLEncoder.encode(m_userName, "UTF-8") + "&_sTkn=" + m_token;
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
          }
          return destination;
        }
        else if("assingRoleIconId".equals(o)) {
          try {
            // Prefixing the encoded name keeps ids distinct per user, e.g. user a b gives
            // assingRole_a+b.
            return "assingRole"+"_"+URLEncoder.encode(m_userName, "UTF-8");
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
            return "";
          }
        }
        else if("deleteUserIconId".equals(o)) {
          try {
            return "delUser"+"_"+URLEncoder.encode(m_userName, "UTF-8");
          } catch (UnsupportedEncodingException ue) {
            Logger.log(ue, 4);
            return "";
          }
        }
        else
            return null;
    }
    
    // true if this row is the currently logged on user
    private boolean isCurrentUser()
    {
      // The comparison is exact and case-sensitive, against the name of the XDOPrincipal from
      // GlobalUser.get().
      if (m_userName != null && m_userName.equals(((XDOPrincipal)GlobalUser.get()).getName()))
        return true;
      else
        return false;
    }
  }
  
  /**
   * Without % or *, this is an exact lookup that ignores case. With either one, it is a
   * case-insensitive pattern match over all users. The result is always sorted.
   */
  private UserData[] searchUsers(HttpSession session, String contextPath, String token, String key, boolean useCache)
  {
    Vector userdata = new Vector();

    if (key.indexOf("%") == -1 && key.indexOf("*") == -1)
    {
      // The key matches a user name ignoring case, as the pattern search below does.
      UserData[] data = getUsers(session, contextPath, token, useCache);
      for (int i = 0; i < data.length; i++)
      {
        if (data[i].m_userName.equalsIgnoreCase(key))
          userdata.add(data[i]);
      }
    }
    else
    {
      Vector allUsers = SecurityAdminUtil.getAllUsers(session, useCache);
      Pattern pattern = null;
      Matcher match =  null;
      // Both * and % mean any run of characters. A key that starts with a wildcard but does not
      // end with one is anchored at the end, and the reverse is anchored at the start; e.g. %son
      // becomes .*son$ and ad* becomes ^ad.*. With wildcards at both ends or only inside, as in
      // a%b, no anchor is added and find() accepts a match anywhere, so xa1by matches a%b.
      key = key.replaceAll("\\*", "%");
      
      if (key.startsWith("%") && !key.endsWith("%"))
        key = key + "$";

      if (key.endsWith("%") && !key.startsWith("%"))
        key = "^" + key;

      pattern = Pattern.compile(key.replaceAll("%",".*"), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

      for (int i=0; i< allUsers.size(); i++)
      {
          String userName = ((XdoSAUser)allUsers.elementAt(i)).getUsername();
          if(pattern!= null)
          {
            match = pattern.matcher(userName);
            if(match.find())
            {
              UserData data = new UserData(userName, contextPath, token);
              userdata.addElement(data);
            }
          }
      }
    }
     
    UserData[] result = (UserData[])(userdata.toArray(new UserData[0]));
    // Sorting uses UserData.compareTo, so results follow collation order whichever branch ran.
    Arrays.sort(result);
    return result;
  }
  
  /**
   * Wraps every user from SecurityAdminUtil.getAllUsers in a UserData row and sorts them; useCache
   * is passed through to that lookup.
   */
  private UserData[] getUsers(HttpSession session, String contextPath, String token, boolean useCache)   
  {
      Vector userdata = new Vector();
      Vector allUsers = SecurityAdminUtil.getAllUsers(session, useCache);
      for (int i=0; i< allUsers.size(); i++)
      {
          String userName = ((XdoSAUser)allUsers.elementAt(i)).getUsername();
          UserData data = new UserData(userName, contextPath, token);
          userdata.addElement(data);
      }
      UserData[] result = (UserData[])(userdata.toArray(new UserData[0]));
      Arrays.sort(result);
      return result;
  }
}
