/*
 * Serves an admin page that edits which catalog folders a role may access, by showing an
 * "available" tree and an "allowed" tree side by side. doGet and doPost share one path: after the
 * session check and token lookup, an Apply submit goes to handleSubmit, which writes the posted
 * allow list into the role's folder permission under a lock on the security file. Any other
 * request goes to render. A full render loads the allow list from the security policy. A
 * partial-page event (node selected, add folder, remove folder) instead reads the list from a
 * hidden form field, edits it and writes it back. That list is kept sorted throughout because both
 * tree builders and the remove step look entries up with binary search.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.TreeBean;
import oracle.cabo.ui.collection.Parameter;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.ResourceType;
import oracle.xdo.servlet.security.FolderPermission;
import oracle.xdo.servlet.security.PolicyHandler;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * Servlet whose only state is the request, the session and the security policy, so one instance
 * serves concurrent requests; the constants are the form, field, event and bean IDs that the
 * rendered page posts back.
 */
public class PermissionsServlet extends HttpServlet
{
  /**
   * Request parameter of the Apply submit button; doPost treats the value "Y" as a save request.
   */
  static final String APPLY_BUTTON = "ApplyButton";
  static final String ROLES_SHUTTLE = "RolesShuttle";
  /**
   * Hidden form field holding the working allow list as URL-encoded paths joined by ';', carried
   * between partial requests and the final submit.
   */
  static final String ALLOWED_FOLDERS = "AllowedFolders";
  /**
   * ID of the allowed tree; it is also used as the event source and as the partial render target.
   */
  static final String ALLOWED_TREE = "AllowedTree";
  /**
   * ID of the available tree, used in the same three ways as the allowed tree's ID.
   */
  static final String AVAIL_TREE = "AvailTree";
  /**
   * Hidden fields holding the absolute path last selected in each tree, so add and remove events
   * know which node to act on.
   */
  static final String SELECTED_AVAIL_NODE = "SelectedAvailNode";
  static final String SELECTED_ALLOW_NODE = "SelectedAllowNode";
  static final String FORM_NAME = "PermissionsForm";
  static final String ROLE_NAME = "RoleName";
  /**
   * Partial event names: NODE_SELECTED is fired by a tree node link, and the add and remove events
   * by the arrow images and their text links.
   */
  static final String NODE_SELECTED = "NodeSelected";
  static final String ADD_ALLOW_FOLDER = "AddAllowFolder";
  static final String REMOVE_ALLOW_FOLDER = "RemoveAllowFolder";
  static final String CANCEL_BUTTON = "cancelButton";



  public PermissionsServlet()
  {
  }

  /**
   * Delegates so that GET and POST requests go through the same access check and dispatch.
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
    // Check for access and a valid session.
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;

    /* set the page from session id */
    AdminUtils.setFromSessionId(request);

    // Get the _sTkn session token.
    String sessionToken = AdminUtils.handleSetToken(request);

    // Only the Apply button posts APPLY_BUTTON=Y; node selections, add/remove events and plain
    // page loads all fall through to rendering.
    if ("Y".equals(request.getParameter(APPLY_BUTTON)))
    {
      handleSubmit(request, response, sessionToken);
    }
    else
    {
      HttpSession session = request.getSession();
      // The role comes from the "role" request parameter, which renderBody also writes into the
      // form as a hidden field so later posts carry it.
      String currentRoleName = request.getParameter("role");

      XdoSARole currentRole = 
        SecurityAdminUtil.getCurrentRole(session, currentRoleName);

      render(request, response, currentRole, sessionToken);
    }
  }

  /**
   * Saves the posted allow list as the role's folder permission and redirects to the role home
   * page; on any exception it stores a message in the session and redirects back to this page for
   * the same role.
   */
  private void handleSubmit(HttpServletRequest request, 
                            HttpServletResponse response, 
                            String sessionToken) throws ServletException, 
                                                        IOException
  {
    String roleName = request.getParameter("role");
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    
    try
    {
      ConfigProvider config = GlobalContext.getConfigProvider();
      // The lock on the security file is taken before the policy is read and changed; without a
      // lock the save is abandoned by throwing, which the outer catch turns into an error
      // redirect.
      FileLock lock = config.getLock("/Security/security.xml");

      if (lock == null)
      {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }

      try
      {
        PolicyHandler handler = SecurityHandler.getPolicyHandler();
        FolderPermission permissions = 
          handler.getFolderPermission(roleName);

        // A role with no folder permission yet gets a new one, so the first save for a role
        // creates its entry.
        if (permissions == null)
        {
          permissions = new FolderPermission();
        }

        // The posted hidden field reflects every add and remove made on the page; copying into a
        // HashSet collapses duplicate paths before the set replaces the allow list.
        String[] folderArr = getFormValueAllowedFolders(request);
        HashSet allowFolders = new HashSet(folderArr.length);

        for (int i = 0; i < folderArr.length; i++)
        {
          allowFolders.add(folderArr[i]);
        }

        permissions.setAllowList(allowFolders);
        // The whole allow list is replaced, not merged, so folders removed on the page are dropped
        // from the policy.
        handler.setFolderPermission(roleName, permissions);
      }
      finally
      {
        // Released in finally so that a failing policy update still frees the lock.
        lock.release();
      }

      // On success the redirect keeps the session token and, in BIEE mode, appends _xmode=2 so the
      // role home page opens in the same mode.
      response.sendRedirect(new StringBuilder().append(request.getContextPath()).append("/servlet/adm/security/rolehome").append("?_sTkn=").append(sessionToken).append((isBIEE)?"&_xmode=2":"").toString());
    }
    catch (Exception e)
    {
      HttpSession session = request.getSession();
      
      // An AdminException supplies a request-localized message; other exceptions contribute their
      // raw message. The next page reads it from the session attribute.
      if (e instanceof AdminException)
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      else
        session.setAttribute("_xdo_admin_message", e.getMessage());

      try
      {
        // CR/LF are stripped from the role name and it is URL-encoded before it goes into the
        // redirect URL, so it cannot break out of the query string.
        response.sendRedirect(request.getContextPath() + 
                              "/servlet/adm/security/permissions?role=" + 
                              ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(roleName)) +
                              "&_sTkn=" + sessionToken +
                              ((isBIEE)?"&_xmode=2":""));
      }
      catch (EncodingException e1) {
        // If encoding fails, the error is only logged and no redirect is sent.
        Logger.log(e1, 5);
      }
    }
  }

  /**
   * Main rendering method.  This gets a context for the response and
   * tells it to render the body of the HTML response.
   *
   * @param req the HttpServletRequest.  The servlet's context is obtained
   *            from this.
   * @param res the HttpServletResponse.  This is necessary because the
   *            response's Writer must be used to write the HTML out.
   **/
  protected void render(HttpServletRequest req, 
                        HttpServletResponse res, XdoSARole role, 
                        String sessionToken) throws IOException
  {
    // The rendering context needs the locale before the response is prepared, and prepareResponse
    // must precede the body while finishResponse must follow it.
    ServletRenderingContext context = 
      new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));

    context.prepareResponse("UTF-8", true);
    renderBody(req, context, role, sessionToken);
    context.finishResponse();
  }

  /**
   * Render the body of the HTML page: the buttons, the available and
   * allowed folder trees and the hidden form values.
   *
   * @param ctx the ServletRenderingContext (to which to add beans)
   * @param req the HttpServletRequest (used to determine content items,
   *            as well as locale and such)
   **/
  protected void renderBody(HttpServletRequest req, 
                            ServletRenderingContext ctx, XdoSARole role, 
                            String sessionToken) throws IOException
  {
    //
    // Create Cancel button
    //   
    ButtonBean cancel = new ButtonBean();
    // In BIEE mode, each URL built on this page appends _xmode=2.
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    cancel.setID(CANCEL_BUTTON);
    cancel.setName(CANCEL_BUTTON);
    String ctxPath = req.getContextPath();
    // Cancel simply navigates to the role home page, so any unsaved adds or removes held in the
    // hidden field are discarded.
    cancel.setDestination(new StringBuilder().append(ctxPath).append("/servlet/adm/security/rolehome").append("?_sTkn=").append(sessionToken).append((isBIEE)?"&_xmode=2":"").toString());
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    // Button spacer
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);  

    //
    // Create the Apply button.
    //    
    SubmitButtonBean apply = new SubmitButtonBean();
    // Binding the button to PermissionsForm makes its name/value pair (ApplyButton=Y) part of that
    // form's post, which doPost checks.
    apply.setFormName(FORM_NAME);
    apply.setName(APPLY_BUTTON);
    apply.setValue("Y");    
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top");
    buttonsCell.setHAlign("end"); 
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);

    //
    // Session Token Form Value Bean
    //
    FormValueBean sessionTokenFV = new FormValueBean();
    // The token is posted back with every form and partial request so AdminUtils.handleSetToken
    // can pick it up on the next call.
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);

    //
    // Get PartialPageContext, if present
    //
    PartialPageContext partialPageContext = 
      PartialPageEventUtils.createPartialPageContext(req);

    String[] allowedFolders = null;
    // Selections start from the hidden fields so a selection survives later partial requests that
    // are not selection events.
    String selectedAvailNode = req.getParameter(SELECTED_AVAIL_NODE);
    String selectedAllowNode = req.getParameter(SELECTED_ALLOW_NODE);

    // A full render starts from the policy's stored list; partial renders use the hidden field,
    // which may already hold unsaved edits.
    if (partialPageContext == null)
    {
      // Full page rendering
      allowedFolders = getSecurityAllowedFolders(role);
    }
    else
    {
      // Partial rendering
      cancel.setDestination(new StringBuilder().append(ctxPath).append("/servlet/adm/security/rolehome").append("?_sTkn=").append(sessionToken).append((isBIEE)?"&_xmode=2":"").toString());
      // The cancel button and token field are re-rendered on each partial request, keeping them
      // current in the page.
      partialPageContext.addPartialTarget(CANCEL_BUTTON);

      sessionTokenFV.setID("_sTkn");
      sessionTokenFV.setName("_sTkn");
      sessionTokenFV.setValue(sessionToken); 
      partialPageContext.addPartialTarget("_sTkn");
  
      allowedFolders = getFormValueAllowedFolders(req);
      String event = req.getParameter("event");
      String source = req.getParameter("source");

      // A node link posts its ABS_PATH as "path"; the source decides which tree's selection
      // changes, and only that tree is re-rendered.
      if (NODE_SELECTED.equals(event))
      {
        if (AVAIL_TREE.equals(source))
        {
          selectedAvailNode = req.getParameter("path");          
          partialPageContext.addPartialTarget(AVAIL_TREE);
        }
        else
        {
          selectedAllowNode = req.getParameter("path");
          partialPageContext.addPartialTarget(ALLOWED_TREE);
        }
      }
      else if (ADD_ALLOW_FOLDER.equals(event))
      {
        // Adding does nothing without a selected available node. The root of the available tree is
        // rendered disabled, so it cannot be chosen.
        if (selectedAvailNode != null && 
            selectedAvailNode.length() > 0)
        {
          int len = allowedFolders.length;
          String[] newAllowedFolders = new String[len+1];

          System.arraycopy(allowedFolders, 0, newAllowedFolders, 0, len);
          newAllowedFolders[len] = selectedAvailNode;
          // Re-sorting after the append keeps the array ordered for the binary searches in the
          // tree builders and in removal; for example ["/A","/C"] plus "/B" becomes
          // ["/A","/B","/C"].
          Arrays.sort(newAllowedFolders);
          allowedFolders = newAllowedFolders;
          // The selection is cleared because the added folder and its whole subtree disappear from
          // the available tree.
          selectedAvailNode = null;

          partialPageContext.addPartialTarget(AVAIL_TREE);
          partialPageContext.addPartialTarget(ALLOWED_TREE);
        }
      }
      else if (REMOVE_ALLOW_FOLDER.equals(event))
      {
        // Only allowed folders are rendered enabled in the allowed tree (their ancestors are
        // disabled), so a selected allowed node is normally an entry of allowedFolders.
        if (selectedAllowNode != null && 
            selectedAllowNode.length() > 0)
        {
          int len = allowedFolders.length;
          // Binary search relies on the list being sorted, which both list sources and the add
          // step guarantee.
          int idx = Arrays.binarySearch(allowedFolders, selectedAllowNode);
          String[] newAllowedFolders = new String[len-1];

          // The entry at idx is dropped by copying the parts before and after it; for
          // ["/A","/B","/C"] removing "/B" gives idx=1, copies "/A", then len-idx-1=1 element from
          // index 2, giving ["/A","/C"].
          System.arraycopy(allowedFolders, 0, newAllowedFolders, 0, idx);
            
          System.arraycopy(allowedFolders,
                           idx+1,
                           newAllowedFolders,
                           idx,
                           len-idx-1);
            
          allowedFolders = newAllowedFolders;
          selectedAllowNode = null;
          // Both trees change, since the removed folder returns to the available tree and leaves
          // the allowed tree.
          partialPageContext.addPartialTarget(AVAIL_TREE);
          partialPageContext.addPartialTarget(ALLOWED_TREE);
        }
      }

      // Add the selected avail and allowed nodes
      partialPageContext.addPartialTarget(SELECTED_AVAIL_NODE);
      partialPageContext.addPartialTarget(SELECTED_ALLOW_NODE);
      // Attaching the context to the rendering context makes the renderer emit only the registered
      // targets.
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
    }

    // Both trees are built from the same list: the available tree omits each allowed folder with
    // its subtree, and the allowed tree shows only allowed folders and the disabled ancestors that
    // lead to them.
    TreeBean availTree = getAvailTree(allowedFolders, 
                                      selectedAvailNode,
                                      req.getContextPath());
    TreeBean allowedTree = getAllowedTree(allowedFolders,
                                          selectedAllowNode,
                                          req.getContextPath());

    //
    // Set the display name of the root folder in both trees
    //
    String rootDisplayName = NLSUtils.getString(req, "SHARED_FOLDER", "Shared Folders");
    ((SimpleTreeData)availTree.getNodes().getItem(0)).put("DISPLAY_NAME", 
                                                               rootDisplayName);
    ((SimpleTreeData)allowedTree.getNodes().getItem(0)).put("DISPLAY_NAME", 
                                                                 rootDisplayName); 

    //
    // Create arrows
    //
    String rightArrow = Utils.getStaticContentPath(ctxPath, "/xdo/images/csmv.gif");
    String leftArrow = Utils.getStaticContentPath(ctxPath, "/xdo/images/csrmv.gif");

    ImageBean addFolder = new ImageBean();
    addFolder.setShortDesc(NLSUtils.getString(req, "ADD_FOLDER", "Add Folder"));
    ImageBean removeFolder = new ImageBean();
    removeFolder.setShortDesc(NLSUtils.getString(req, "REMOVE_FOLDER", "Remove Folder"));

    LocaleContext localeContext = new LocaleContext(NLSUtils.getCurrentLocale(req));
    int direction = localeContext.getReadingDirection();
    // The arrow images swap according to the locale's reading direction, so "add" points toward
    // the allowed tree in either layout.
    if (direction == 1)
    {
      addFolder.setSource(rightArrow);
      removeFolder.setSource(leftArrow);
    }
    else
    {
      addFolder.setSource(leftArrow);
      removeFolder.setSource(rightArrow);
    }

    // Each image and its text link share one action, so either fires the same event. The server
    // then reads the selection from the hidden fields, not from the event.
    FirePartialAction af = new FirePartialAction();
    af.setEvent(ADD_ALLOW_FOLDER);
    addFolder.setPrimaryClientAction(af);

    LinkBean addFolderLink = new LinkBean();
    addFolderLink.setText(NLSUtils.getString(req, "ADD_FOLDER", "Add Folder"));
    addFolderLink.setPrimaryClientAction(af);

    FirePartialAction rf = new FirePartialAction();
    rf.setEvent(REMOVE_ALLOW_FOLDER);
    removeFolder.setPrimaryClientAction(rf);

    LinkBean removeFolderLink = new LinkBean();
    removeFolderLink.setText(NLSUtils.getString(req, "REMOVE_FOLDER", "Remove Folder"));
    removeFolderLink.setPrimaryClientAction(rf);

    SpacerBean vSpacer = new SpacerBean();
    vSpacer.setHeight(10);

    StackLayoutBean folderButtonStack = new StackLayoutBean();
    folderButtonStack.addIndexedChild(addFolder);
    folderButtonStack.addIndexedChild(addFolderLink);
    folderButtonStack.addIndexedChild(vSpacer);
    folderButtonStack.addIndexedChild(removeFolder);
    folderButtonStack.addIndexedChild(removeFolderLink);

    // Available
    CellFormatBean availCell = createTreeCell(availTree);
    availCell.setHAlign("end");

    // Add/Remove Folder Buttons
    CellFormatBean folderButtonCell = new CellFormatBean();
    folderButtonCell.setVAlign("top");
    folderButtonCell.setHAlign("center");
    folderButtonCell.addIndexedChild(folderButtonStack);    

    // Allowed
    CellFormatBean allowCell = createTreeCell(allowedTree);
    allowCell.setHAlign("start");

    SpacerBean hSpacer = new SpacerBean();
    hSpacer.setWidth(10);

    // Available / Add Folder Buttons / Allowed
    RowLayoutBean treeRowLayout = new RowLayoutBean();
    treeRowLayout.setWidth("100%");
    treeRowLayout.addIndexedChild(availCell);
    treeRowLayout.addIndexedChild(hSpacer);
    treeRowLayout.addIndexedChild(folderButtonCell);
    treeRowLayout.addIndexedChild(hSpacer);
    treeRowLayout.addIndexedChild(allowCell);
    
    // Available header
    StyledTextBean availableText = new StyledTextBean();
    availableText.setStyleClass("OraShuttleHeader");
    availableText.setText(NLSUtils.getString(req, "AVAILABLE_FOLDERS", "Available Folders"));

    CellFormatBean availTextCell = new CellFormatBean();
    availTextCell.addIndexedChild(availableText);

    //Allow header
    StyledTextBean allowedText = new StyledTextBean();
    allowedText.setStyleClass("OraShuttleHeader");
    allowedText.setText(NLSUtils.getString(req, "ALLOWED_FOLDERS", "Allowed Folders"));

    CellFormatBean allowTextCell = new CellFormatBean();
    allowTextCell.addIndexedChild(allowedText);

    CellFormatBean empty = new CellFormatBean();

    // The empty middle cell and spacers mirror the tree row's layout so each header sits above its
    // tree.
    RowLayoutBean headerRow = new RowLayoutBean();
    headerRow.addIndexedChild(availTextCell);
    headerRow.addIndexedChild(hSpacer);
    headerRow.addIndexedChild(empty);
    headerRow.addIndexedChild(hSpacer);    
    headerRow.addIndexedChild(allowTextCell);

    // Assign the form content
    TableLayoutBean  mainLayout = new TableLayoutBean();
    mainLayout.addIndexedChild(headerRow);   
    mainLayout.addIndexedChild(treeRowLayout);   

    CellFormatBean mainCell = new CellFormatBean();
    mainCell.addIndexedChild(mainLayout);
    RowLayoutBean mainRow = new RowLayoutBean();
    mainRow.setHAlign("center");
    mainRow.addIndexedChild(mainCell);

    FormBean form = new FormBean();
    form.setName(FORM_NAME);
    form.setID(FORM_NAME);
    form.setMethod("POST");
    
    // Add the buttons, the main content and the hidden values
    form.addIndexedChild(buttonRowLayout);   
    form.addIndexedChild(vSpacer);
    form.addIndexedChild(mainRow);
    form.addIndexedChild(sessionTokenFV);

    // BIEE mode is recorded in the session and as a hidden _xmode field so later posts from this
    // form stay in that mode.
    if (isBIEE)
    {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }

    // The role travels as a hidden field so partial requests and the Apply submit resolve the same
    // role.
    FormValueBean roleNameBean = new FormValueBean("role", role.getName());
    form.addIndexedChild(roleNameBean);

    // The current selections are written back (null after an add or remove) so the next request
    // starts from them.
    FormValueBean availSelectedBean = new FormValueBean(SELECTED_AVAIL_NODE,
                                                        selectedAvailNode);
    availSelectedBean.setID(SELECTED_AVAIL_NODE);
    form.addIndexedChild(availSelectedBean);

    FormValueBean allowedSelectedBean = new FormValueBean(SELECTED_ALLOW_NODE,
                                                          selectedAllowNode);
    allowedSelectedBean.setID(SELECTED_ALLOW_NODE);
    form.addIndexedChild(allowedSelectedBean);

    // The hidden allow list must be written on every render, because the next partial request or
    // submit rebuilds the list solely from it.
    createAllowFolderFormValues(form, allowedFolders, partialPageContext);

  
    // build the page title and header area
    String[] token = {role.getName()};
    // The role name fills placeholder {0} of the localized title, which also becomes the last
    // breadcrumb.
    String pageTitle = NLSUtils.getString(req, "ADD_FOLDERS_PAGE_TITLE",
                                          "Add Folders: {0}", token);
    String roleHomeTitle = NLSUtils.getString(req, "ROLES_SUBTAB",
                                                    "Roles and Permissions");

    HeaderBean header = new HeaderBean();
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);

    Vector breadcrumbs = new Vector();
    // Each breadcrumb is a title with an optional URL; the final entry has no URL because it is
    // the current page.
    String[] roleHomeBC = { roleHomeTitle,
                            req.getContextPath() + "/servlet/adm/security/rolehome" };
    String[] addFoldersBC = { pageTitle };
    breadcrumbs.addElement(roleHomeBC);
    breadcrumbs.addElement(addFoldersBC);

    SecurityAdminUtil.renderBody(req, ctx, header, -1, breadcrumbs, sessionToken);
  }

  /**
   * Returns the sorted list of folders allowed for the role by the
   * security policy.
   *
   * @param role the role
   */
  private String[] getSecurityAllowedFolders(XdoSARole role)
  {
    // Starts empty so a role with no folder permission shows nothing allowed.
    String[] allowedFolders = new String[0];
    FolderPermission allowedPermission = 
      SecurityHandler.getPolicyHandler().getFolderPermission(role.getName());

    if (allowedPermission != null)
    {
      allowedFolders = allowedPermission.getFoldersAllowed();
      // Sorted so the binary searches used by the tree builders and the remove step give correct
      // results.
      Arrays.sort(allowedFolders);
    }

    return allowedFolders;
  }

  /**
   * Returns the sorted list of allowed folders posted with the form.
   *
   * @param req servlet request
   */
  private String[] getFormValueAllowedFolders(HttpServletRequest req)
  {
    // Empty array used both as the result for no tokens and as the type template for toArray.
    String[] allowedFolders = new String[0];
    String raw = req.getParameter(ALLOWED_FOLDERS);
    // Splits on ';' and URL-decodes each token, reversing createAllowFolderFormValues; because ';'
    // inside a path was encoded as %3B, it cannot split a path. For example "%2FA;%2FB%3BC" yields
    // "/A" and "/B;C", and an empty value yields an empty array.
    StringTokenizer st = new StringTokenizer(raw, ";");
    Vector allowed = new Vector();
    while (st.hasMoreTokens())
    {
      allowed.addElement(URLDecoder.decode(st.nextToken()));
    }

    allowedFolders = (String[])allowed.toArray(allowedFolders);
    // Sorting here means the hidden field's order never matters to the callers that search the
    // list.
    Arrays.sort(allowedFolders);

    return allowedFolders;
  }

  /**
   * Writes the list into the AllowedFolders hidden field, URL-encoding each path and joining them
   * with ';', and registers that field for re-rendering on partial requests.
   */
  private void createAllowFolderFormValues(FormBean form,
                                           String[] allowedFolders,
                                           PartialPageContext partialPageContext)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < allowedFolders.length; i++)
    {
      if (i > 0)
        sb.append(";");

      sb.append(URLEncoder.encode(allowedFolders[i]));
    }

    FormValueBean folders = new FormValueBean(ALLOWED_FOLDERS, sb.toString());
    folders.setID(ALLOWED_FOLDERS);
    form.addIndexedChild(folders);

    if (partialPageContext != null)
      partialPageContext.addPartialTarget(ALLOWED_FOLDERS);
  }

  private TreeBean getAvailTree(String[] allowedFolders,
                                String selectedPath,
                                String contextPath)
  {
    // Builds the available tree: one root data node from the catalog root "/" and one node stamp
    // shared by all nodes.
    TreeBean tree = new TreeBean();
    tree.setID(AVAIL_TREE);
    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject sharedFolder = null;

    try
    {
      sharedFolder = service.get("/", Load.Basic);
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }

    DataObject data = getAvailTreeData(sharedFolder, 
                                       allowedFolders, 
                                       selectedPath, 
                                       contextPath);
    ListDataObjectList list = new ListDataObjectList();                                           
    list.addItem(data);      
    tree.setNodes(list);
     
    // The stamp is rendered once per node: its text binds to DISPLAY_NAME, its disabled state to
    // DISABLED, and its partial action posts NODE_SELECTED with the node's ABS_PATH as "path".
    LinkBean availFolderLink = new LinkBean();
    availFolderLink.setTextBinding("DISPLAY_NAME");
    availFolderLink.setAttributeValue(UIConstants.DISABLED_ATTR, new DataBoundValue("DISABLED"));
    CSSStyle linkStyle = new CSSStyle();
    linkStyle.setProperty("text-decoration", "none");
    availFolderLink.setInlineStyle(linkStyle);  
    FirePartialAction fa = new FirePartialAction(AVAIL_TREE);
    fa.setEvent(NODE_SELECTED);
    fa.setSource(AVAIL_TREE);
    Parameter path = new Parameter();
    path.setKey("path");
    DataBoundValue absPathBV = new DataBoundValue("ABS_PATH");
    path.setValueBinding(absPathBV); 
    fa.setParameters(new Parameter[]{ path });
    availFolderLink.setPrimaryClientAction(fa);
    tree.setNodeStamp(availFolderLink);    

    return tree;
  }

  /**
   * Recursively builds the available subtree under a folder, returning null for an allowed folder
   * so that folder and all its descendants are left out.
   */
  private DataObject getAvailTreeData(CatalogObject folder,
                                      String[] allowedFolders,
                                      String selectedPath,
                                      String contextPath)
  {
    String absPath = folder.getAbsolutePath();

    // Sorting in place makes the binary search valid for any caller; later recursive calls receive
    // the already sorted array.
    Arrays.sort(allowedFolders);
    
    if (Arrays.binarySearch(allowedFolders, absPath) >= 0)
    {
      // Remove from available list
      return null;
    }

    boolean selected = false;

    if (absPath.equals(selectedPath))
      selected = true;

    // Only the root is disabled here, so the whole shared root can never be added as one folder.
    SimpleTreeData data = 
      createNode(folder.getDisplayName(), absPath, selected, "/".equals(absPath), contextPath);

    CatalogService service = GlobalContext.getCatalogService();
    List<CatalogObject> childFolders = null;

    try
    {
      childFolders = service.getChildren(absPath,
                                         new ResourceType[] {ResourceType.Folder},
                                         new Load[] {Load.Basic},
                                         null);
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }

    if (childFolders != null && 
        childFolders.size() > 0)
    {
      // Each child folder is visited in catalog order, and null results (allowed subtrees) are
      // skipped.
      for (CatalogObject co : childFolders)
      {
        DataObject childNode = 
          getAvailTreeData(co, allowedFolders, selectedPath, contextPath);

        // Skip folders that are already allowed
        if (childNode != null)
          data.addChild(childNode);
      }

      // A node with children is shown expanded, so the full available hierarchy is visible at
      // once.
      if (data.getChildren() != null) 
        data.setExpandable("expanded");  
    }

    return data;
  }

  /**
   * Builds the allowed tree the same way as the available tree, with ALLOWED_TREE as its ID and
   * event source.
   */
  private TreeBean getAllowedTree(String[] allowedFolders,
                                  String selectedPath,
                                  String contextPath)
  {
    TreeBean tree = new TreeBean();
    tree.setID(ALLOWED_TREE);
    CatalogService service = GlobalContext.getCatalogService();
    CatalogObject root = null;

    try
    {
      root = service.get("/", Load.Basic);
    }
    catch (IOException e)
    {
      Logger.log(e, 4);
    }

    DataObject data = getAllowedTreeData(root,
                                         allowedFolders, 
                                         selectedPath,
                                         contextPath);
    ListDataObjectList list = new ListDataObjectList();                                           
    list.addItem(data);      
    tree.setNodes(list);
     
    LinkBean folderLink = new LinkBean();
    folderLink.setTextBinding("DISPLAY_NAME");
    folderLink.setAttributeValue(UIConstants.DISABLED_ATTR, new DataBoundValue("DISABLED"));
    CSSStyle linkStyle = new CSSStyle();
    linkStyle.setProperty("text-decoration", "none");     
    folderLink.setInlineStyle(linkStyle);  
    FirePartialAction fa = new FirePartialAction(ALLOWED_TREE);
    fa.setEvent(NODE_SELECTED);
    fa.setSource(ALLOWED_TREE);
    Parameter path = new Parameter();
    path.setKey("path");
    DataBoundValue absPathBV = new DataBoundValue("ABS_PATH");
    path.setValueBinding(absPathBV); 
    fa.setParameters(new Parameter[]{ path });
    folderLink.setPrimaryClientAction(fa);
    tree.setNodeStamp(folderLink);    

    return tree;
  }

  /**
   * Returns an enabled leaf for an allowed folder, a disabled node for a folder that has an
   * allowed descendant, and null otherwise. For allowed ["/A/B"], "/" and "/A" become disabled
   * ancestors and "/A/B" becomes the only enabled node.
   */
  private DataObject getAllowedTreeData(CatalogObject folder,
                                        String[] allowedFolders,
                                        String selectedPath,
                                        String contextPath)
  {
    SimpleTreeData data = null;
    String absPath = folder.getAbsolutePath();
    boolean selected = absPath.equals(selectedPath);
    boolean allowed = Arrays.binarySearch(allowedFolders, absPath) >= 0;

    // Children of an allowed folder are not walked, since allowing a folder covers what is beneath
    // it on this page.
    if (allowed)
    {
      data = createNode(folder.getDisplayName(), absPath, selected, false, contextPath);
    }
    else
    {
      CatalogService service = GlobalContext.getCatalogService();
      List<CatalogObject> childFolders = null;

      try
      {
        childFolders = service.getChildren(absPath,
                                           new ResourceType[] {
                                             ResourceType.Folder
                                           },
                                           new Load[] {
                                             Load.Basic
                                           },
                                           null);
      }
      catch (IOException e)
      {
        Logger.log(e, 4);
      }

      if (childFolders != null && 
          childFolders.size() > 0)
      {
        for (CatalogObject co : childFolders)
        {
          DataObject childNode = 
            getAllowedTreeData(co, allowedFolders, selectedPath, contextPath);

          // Only add disabled node if there are children
          if (childNode != null)
          {
            // The disabled ancestor is created lazily, on the first child that yields a node, so
            // branches with nothing allowed produce no node at all.
            if (data == null)
            {
              data = createNode(folder.getDisplayName(), absPath, selected, true, contextPath);
            }
 
            data.addChild(childNode);
          }
        }

        if (data != null)
          data.setExpandable("expanded"); 
      }
    }

    // When nothing under the root is allowed, a disabled, non-expandable root still gives the tree
    // item 0, which renderBody relabels.
    if (data == null && "/".equals(absPath))
    {
      // Always show the root, even when no folder is allowed.
      data = createNode(folder.getDisplayName(), absPath, false, true, contextPath);
      data.setExpandable("no");
    }
    
    return data;
  }
  
  /**
   * Fills the keys that the node stamps bind to (DISPLAY_NAME, ABS_PATH, DISABLED) and picks the
   * folder icon by whether the node is disabled.
   */
  private SimpleTreeData createNode(String displayName,
                                    String absPath,
                                    boolean selected,
                                    boolean disabled,
                                    String contextPath)
  {
    SimpleTreeData data = new SimpleTreeData();  
    data.put ("DISPLAY_NAME", displayName);
    data.put ("ABS_PATH", absPath);
    data.put ("DISABLED", disabled);
    if (disabled)
      data.setIcon(Utils.getStaticContentPath(contextPath, "/xdo/images/tfold.gif"));
    else      
      data.setIcon(Utils.getStaticContentPath(contextPath, "/xdo/images/smallfolder.gif"));
      
    data.setSelected(selected);
    
    return data;
  }

  /**
   * Wraps a tree in nested tables: a padded cell sits inside a bordered table with 20-pixel rows
   * above and below and 5-pixel side cells. The result is returned as a full-height cell so both
   * trees line up in the row.
   */
  private CellFormatBean createTreeCell(TreeBean tree)
  {
    CellFormatBean availTreeCell = new CellFormatBean();
    availTreeCell.setStyleClass("OraBody");
    availTreeCell.setVAlign("top");
    availTreeCell.setHAlign("start");
    availTreeCell.setHeight("100%");
    availTreeCell.setWidth("400");
    availTreeCell.addIndexedChild(tree);

    RowLayoutBean availTreeRow = new RowLayoutBean();
    availTreeRow.addIndexedChild(availTreeCell);

    TableLayoutBean treeTable = new TableLayoutBean();
    treeTable.setCellPadding(10);
    treeTable.setCellSpacing(0);
    treeTable.setAttributeValue(UIConstants.HEIGHT_ATTR, "100%");
    treeTable.addIndexedChild(availTreeRow);

    CellFormatBean outerCell = new CellFormatBean();
    outerCell.addIndexedChild(treeTable);
    outerCell.setHeight("100%");

    CellFormatBean availUpperCell = new CellFormatBean();
    availUpperCell.setHeight("20");

    CellFormatBean availLowerCell = new CellFormatBean();
    availLowerCell.setHeight("20");

    CellFormatBean leftCell = new CellFormatBean();
    leftCell.setWidth("5");

    CellFormatBean rightCell = new CellFormatBean();
    rightCell.setWidth("5");

    RowLayoutBean availUpperRow = new RowLayoutBean();
    availUpperRow.addIndexedChild(availUpperCell);

    RowLayoutBean outerRow = new RowLayoutBean();    
    outerRow.addIndexedChild(leftCell);
    outerRow.addIndexedChild(outerCell);
    outerRow.addIndexedChild(rightCell);

    RowLayoutBean availLowerRow = new RowLayoutBean();
    availLowerRow.addIndexedChild(availLowerCell);

    TableLayoutBean outerTable = new TableLayoutBean();
    outerTable.setBorderWidth(1);
    outerTable.addIndexedChild(availUpperRow);
    outerTable.addIndexedChild(outerRow);
    outerTable.addIndexedChild(availLowerRow);
    outerTable.setStyleClass("OraContentContainerBackgroundLight");
    outerTable.setAttributeValue(UIConstants.HEIGHT_ATTR, "100%");
    
    CellFormatBean encloseCell = new CellFormatBean();
    encloseCell.addIndexedChild(outerTable);
    encloseCell.setHeight("100%");

    return encloseCell;
  }
}
