/*
 * Serves the admin "Manage Cache" page, which offers two actions: clearing the report repository's
 * object cache and clearing the BI subject area metadata cache. GET and POST both go through
 * doPost, which checks access and the session, reads the session token and, for a partial page
 * request, runs the clear action named in the "event" parameter before rendering. renderBody
 * builds a tree of UI beans: a form carrying the token as a hidden field, and a sub-tab bar
 * linking to sibling admin pages. It passes the tree to AdminUtils.renderAdminPage. Both clear
 * actions report their outcome through the "_xdo_admin_message" session attributes.
 */
package oracle.xdo.servlet.ui.admin;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.SubTabLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.semantic.DataModel;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;

public class ManageCachePage extends HttpServlet
{
  /**
   * Each tab constant serves as both the ID and the name of the matching sub-tab link built in
   * renderBody.
   */
  static final String SERVER_CONFIG_TAB    = "server_config_tab";
  static final String SCHEDULER_CONFIG_TAB = "scheduler_config_tab";
  static final String SCHEDULER_DIAGNOSTICS_TAB = "scheduler_diagnostics_tab";
  static final String REPORTVIEWER_CONFIG_TAB = "reportviewer_config_tab";
  static final String MANAGE_CACHE_TAB   = "manage_cache_tab";
  private static final String MANAGE_DIAG_LOG_TAB  = "manage_diag_log_tab";

  /**
   * One value used as the metadata button's name and ID and as the partial event it fires; doPost
   * compares the "event" parameter against it to choose doRefreshCache.
   */
  private static final String REFRESH_METADATA_CACHE_BUTTON = "RefreshButton";
  /**
   * One value used as the object-cache button's ID and name and as its partial event; doPost
   * matches it to choose doClearObjectCache.
   */
  private static final String CLEAR_OBJECT_CACHE = "ClearObjectCacheEvent";
  /**
   * Request parameter that holds the name of the partial page event fired by a button.
   */
  private static final String EVENT = "event";
  /**
   * Name and ID of the page's form; the metadata submit button refers to the form by this name
   * through setFormName.
   */
  private static final String MANAGE_CACHE_FORM = "clrCacheForm";

  /**
   * Request parameter that doRefreshCache reads and passes on, URL-encoded, in its redirect URL.
   */
  private static final String TYPE = "type";

  
  /**
   * No per-servlet setup is needed, because each request reads everything it uses from the
   * request, the session or static helpers.
   */
  @Override
  public void init() throws ServletException
  {
  }

  /**
   * GET is handled exactly like POST, so plain links and form posts pass the same access check and
   * render the same page.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
                                            throws ServletException, IOException
  {
	  doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
                                            throws ServletException, IOException
  {
    /** Before doing anything, be sure you're already in an established
     *     session.                                                             */
	request.getSession();
	// When the access or session check fails, the method returns at once; no action runs and
	// nothing is rendered here.
	if( !AdminUtils.checkAccessAndValidateSession(request, response) )
	{
	  return;
	}

	AdminUtils.setFromSessionId(request);
	// This token goes to the object-cache handler; renderBody and doRefreshCache each fetch the
	// token again from the request.
	String sessionToken = AdminUtils.handleSetToken(request);


    try
    {
      // The context is non-null only for partial page requests, so a plain page load skips both
      // actions and just renders.
      PartialPageContext partialPageContext =
        PartialPageEventUtils.createPartialPageContext(request);

	  if (partialPageContext != null)
	  {
	    // Calling equals on the constant means a missing "event" parameter (null) simply fails the
	    // test and throws no exception.
	    if (CLEAR_OBJECT_CACHE.equals(request.getParameter(EVENT)))
		{
	        doClearObjectCache(request, response, sessionToken);
	    } else if (REFRESH_METADATA_CACHE_BUTTON.equals(request.getParameter(EVENT)))
		{
	        // doRefreshCache ends by sending a redirect back to this page's URL.
	        doRefreshCache(request, response);
	    }
      }

      // render runs for every request that passes the access check, whether or not an action ran.
      render(request, response);

	}
	catch (ResourceNotFoundException re)
	{
	   // ResourceNotFoundException comes from rendering; it is wrapped so that doPost keeps the
	   // servlet's declared exceptions.
	   throw new ServletException(re);
	}

  }

  /**
   * Clears the object cache by destroying the whole ReportRepository, then stores a confirmation
   * message in the session. The asserts are checked only when the JVM runs with assertions
   * enabled.
   */
  private void doClearObjectCache(HttpServletRequest request, HttpServletResponse response, String sessionToken)
  {
	assert request != null;
	assert response != null;
	assert sessionToken != null;

	HttpSession session = request.getSession();

	Logger.log("Clearing Report Repository cache ... ", 1);
    ReportRepository.destroy();

	// The message comes from AdminException.getMessage(request) with key CACHE_CLEAR_SUCCESS and
	// fallback text "Object Cache Cleared.", so it is localized for the request.
	session.setAttribute("_xdo_admin_message_type", "confirmation");
	session.setAttribute("_xdo_admin_message", (new AdminException("CACHE_CLEAR_SUCCESS", "Object Cache Cleared.", 1, null)).getMessage(request));
  }

  /**
   * The locale is set before the response is prepared and the body rendered, so localized output
   * uses the request's locale; finishResponse must come last to complete the UTF-8 response.
   */
  protected void render( HttpServletRequest req, HttpServletResponse res )
					   throws IOException, ResourceNotFoundException
  {
    ServletRenderingContext context =
	  new ServletRenderingContext( req, res, getServletConfig() );
	  context.setLocaleContext( new LocaleContext( NLSUtils.getCurrentLocale( req ) ) );
	  context.prepareResponse( "UTF-8", true );
	  renderBody( req, context );    // THE MAIN PART of this page.
	  context.finishResponse();
  }

  protected void renderBody( HttpServletRequest req,
                             ServletRenderingContext ctx )
             throws ResourceNotFoundException, IOException
  {
	// The token is embedded in every URL built below and in the hidden _sTkn form field, so each
	// follow-up request carries it.
	String sessionToken = AdminUtils.handleSetToken(req);
	req.getParameter( "_xmode" );
	// In BIEE mode every URL built here gets "&_xmode=2". For example, context "/ctx" and token
	// "abc" give "/ctx/servlet/admin?_sTkn=abc&_xmode=2".
	boolean isBIEE = AdminUtils.isBIEEmode(req);

	ButtonBean ret = new ButtonBean();
            ret.setDestination(req.getContextPath() +
			                  "/servlet/admin"
							  + "?_sTkn=" + sessionToken
							  + (isBIEE?"&_xmode=2":""));
            ret.setText(NLSUtils.getString( req,"RETURN_BUTTON","Return"));
            ret.setShortDesc(NLSUtils.getString(req,"RETURN_BUTTON","Return"));

    // a little space in front of the action buttons
    SpacerBean buttonSpace = new SpacerBean();
	       // This one spacer instance is added twice, to the action row and to the metadata cache
	       // layout.
	       buttonSpace.setWidth( 5 );

            CellFormatBean buttonsCell = new CellFormatBean();
			   buttonsCell.setVAlign( "top" );
			   // Aligning the cell to "end" puts the Return button at the trailing edge of the
			   // full-width row.
			   buttonsCell.setHAlign( "end" );
			   buttonsCell.addIndexedChild(ret);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
			      buttonRowLayout.setWidth( "100%" );
			      buttonRowLayout.addIndexedChild( buttonsCell );

    HeaderBean clearCacheHeader = new HeaderBean();
      	   clearCacheHeader.setText(NLSUtils.getString(req,"CLEAR_OBJECT_CACHE", "Clear Object Cache"));

    RawTextBean clrCacheText = new RawTextBean();
    		clrCacheText.setText(NLSUtils.getString(req,"OBJ_CACHE_TEXT","Clear report object and data model object cache"));

	clearCacheHeader.addIndexedChild(clrCacheText);

    ButtonBean clearObjectCache = new ButtonBean();
		clearObjectCache.setID(CLEAR_OBJECT_CACHE);
		clearObjectCache.setName(CLEAR_OBJECT_CACHE);
		clearObjectCache.setText(NLSUtils.getString(req,"CLEAR_OBJECT_CACHE", "Clear Object Cache"));
		clearObjectCache.setShortDesc(NLSUtils.getString(req,"CLEAR_OBJECT_CACHE", "Clear Object Cache"));
		// The button fires a partial page event instead of doing a full submit; because ID, name
		// and event share one constant, doPost recognises the click.
		FirePartialAction ccaf = new FirePartialAction();
		 ccaf.setEvent(CLEAR_OBJECT_CACHE);
		clearObjectCache.setPrimaryClientAction(ccaf);

    CellFormatBean actionsCell = new CellFormatBean();
			   actionsCell.setVAlign( "top" );
			   actionsCell.setHAlign( "start" );
			   actionsCell.addIndexedChild( clearObjectCache );

    RowLayoutBean actionRowLayout = new RowLayoutBean();
			      actionRowLayout.addIndexedChild( buttonSpace );
			      actionRowLayout.addIndexedChild( actionsCell );

	  // Stacked top to bottom: the Return row, then the object cache header with its text, then
	  // the clear button row.
	  StackLayoutBean mainLayout = new StackLayoutBean();
	  mainLayout.addIndexedChild( buttonRowLayout );
	  mainLayout.addIndexedChild( clearCacheHeader );
	  mainLayout.addIndexedChild( actionRowLayout );

	  FormBean form = new FormBean();
	  form.setName(MANAGE_CACHE_FORM);
	  form.setID(MANAGE_CACHE_FORM);
	  form.setMethod("POST");
	  form.addIndexedChild(mainLayout);

	  // The hidden field sends the session token back whenever the form is posted.
	  FormValueBean sessionTokenFV = new FormValueBean();
	  sessionTokenFV.setID("_sTkn");
	  sessionTokenFV.setName("_sTkn");
	  sessionTokenFV.setValue(sessionToken);

	  form.addIndexedChild(sessionTokenFV);

	  ///
	  /// Clear Metadata Cache section
	  ///

	  StackLayoutBean cacheLayout = new StackLayoutBean();

	  RawTextBean cacheLabel = new RawTextBean();
	         cacheLabel.setText(NLSUtils.getString(req,"SAW_REFRESH_METADATA_CACHE_DESC",
	         	    "BI Subject Area Metadata such as Dimension and Measure names are cached at the server to improve the performance of opening Designer. You can clear this cache manually by clicking the button below when there is an update made in BI Subject Area through RPD."
	         	 ));
	  cacheLayout.addIndexedChild(cacheLabel);

	  // This submit button is tied to the form by name, and its primary action fires the partial
	  // event REFRESH_METADATA_CACHE_BUTTON, which doPost sends to doRefreshCache.
	  SubmitButtonBean clearCacheBtn = new SubmitButtonBean();
	  clearCacheBtn.setFormName(MANAGE_CACHE_FORM);
               clearCacheBtn.setName(REFRESH_METADATA_CACHE_BUTTON);
	  	   clearCacheBtn.setID(REFRESH_METADATA_CACHE_BUTTON);
	  	   clearCacheBtn.setText(NLSUtils.getString(req,"CLEAR_METADATA_CACHE", "Clear Metadata Cache"));
	  	   clearCacheBtn.setShortDesc(NLSUtils.getString(req,"SAW_CLEAR_METADATA_CACHE",
	  	                                                       "Clear BI Subject Area metadata cache"));

       cacheLayout.addIndexedChild(buttonSpace);
       cacheLayout.addIndexedChild(clearCacheBtn);

     // and specify the Partial Page Event to use
       FirePartialAction cmcaf = new FirePartialAction();
         cmcaf.setEvent(REFRESH_METADATA_CACHE_BUTTON);
        clearCacheBtn.setPrimaryClientAction(cmcaf);

    HeaderBean clearMetadataCacheHeader = new HeaderBean();
         clearMetadataCacheHeader.setText(NLSUtils.getString(req,"SAW_METADATA_CACHE", "BI Subject Area Metadata Cache"));

         clearMetadataCacheHeader.addIndexedChild(cacheLayout);

	form.addIndexedChild(clearMetadataCacheHeader);

	// The partial page context is recreated and attached to the rendering context, so the renderer
	// knows when it is serving a partial page request.
	PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);

	if ( partialPageContext != null )
	{
      PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
    }

    String pageTitle = NLSUtils.getString(req,"MANAGE_CACHE", "Manage Cache");
    // The breadcrumb list holds a single entry, the current page's title.
    Vector<String[]> breadcrumbs = new Vector<String[]>();
	String[] currentPageBC = { pageTitle };
	breadcrumbs.addElement( currentPageBC );

	String contextPath = req.getContextPath();

	BaseMutableUINode pageContent = null;


	SubTabLayoutBean subTabLayout = new SubTabLayoutBean();
	SubTabBarBean subTabBar = new SubTabBarBean();


	// Each sub-tab link targets a sibling admin servlet with the same "?_sTkn=…" query and
	// optional "&_xmode=2" suffix.
	LinkBean serverLink = new LinkBean();
                serverLink.setID(SERVER_CONFIG_TAB);
                serverLink.setName(SERVER_CONFIG_TAB);
                serverLink.setText(NLSUtils.getString(req,"SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
                serverLink.setShortDesc(NLSUtils.getString(req,"SERVER_CONFIG_PAGE_TITLE", "Server Configuration"));
                serverLink.setStyleClass("OraLinkText");
                serverLink.setDestination(  contextPath + "/servlet/adm/config/serverconfig" +
                		"?_sTkn=" + sessionToken +
                		 (isBIEE?"&_xmode=2":""));

    subTabBar.addLink(serverLink);

    LinkBean schedulerLink = new LinkBean();
                schedulerLink.setID(SCHEDULER_CONFIG_TAB);
                schedulerLink.setName(SCHEDULER_CONFIG_TAB);
                schedulerLink.setText(NLSUtils.getString(req,"SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
                schedulerLink.setShortDesc(NLSUtils.getString(req,"SCHEDULER_CONFIG_PAGE_TITLE", "Scheduler Configuration"));
                schedulerLink.setStyleClass("OraLinkText");
                schedulerLink.setDestination(  contextPath + "/servlet/adm/config/schedulerconfig11g" +
                		"?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));

    subTabBar.addLink(schedulerLink);

    LinkBean diagnosticsLink = new LinkBean();
                diagnosticsLink.setID(SCHEDULER_DIAGNOSTICS_TAB);
                diagnosticsLink.setName(SCHEDULER_DIAGNOSTICS_TAB);
                diagnosticsLink.setText(NLSUtils.getString(req,"SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
                diagnosticsLink.setShortDesc(NLSUtils.getString(req,"SCHEDULER_DIAGNOSIS_PAGE_TITLE", "Scheduler Diagnostics"));
                diagnosticsLink.setStyleClass("OraLinkText");
                diagnosticsLink.setDestination(  contextPath + "/servlet/adm/config/schedulerdiagnostics" +
                		"?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));

    subTabBar.addLink(diagnosticsLink);

    LinkBean reportViewerLink = new LinkBean();
                reportViewerLink.setID(REPORTVIEWER_CONFIG_TAB);
                reportViewerLink.setName(REPORTVIEWER_CONFIG_TAB);
                reportViewerLink.setText(NLSUtils.getString(req,"REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
                reportViewerLink.setShortDesc(NLSUtils.getString(req,"REPORTVIEWER_CONFIG_PAGE_TITLE", "Report Viewer Configuration"));
                reportViewerLink.setStyleClass("OraLinkText");
                reportViewerLink.setDestination(  contextPath + "/servlet/adm/config/reportviewer" +
                		"?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));

    subTabBar.addLink(reportViewerLink);

    LinkBean clearObjectCacheLink = new LinkBean();
                clearObjectCacheLink.setID(MANAGE_CACHE_TAB);
                clearObjectCacheLink.setName(MANAGE_CACHE_TAB);
                clearObjectCacheLink.setText(NLSUtils.getString(req,"MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
                clearObjectCacheLink.setShortDesc(NLSUtils.getString(req,"MANAGE_CACHE_PAGE_TITLE", "Manage Cache"));
                clearObjectCacheLink.setStyleClass("OraLinkText");
                clearObjectCacheLink.setDestination(  contextPath + "/servlet/adm/config/managecache" +
                "?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));

    subTabBar.addLink(clearObjectCacheLink);

	LinkBean manageDiagDataLink= new LinkBean();
		manageDiagDataLink.setID(MANAGE_DIAG_LOG_TAB);
		manageDiagDataLink.setName(MANAGE_DIAG_LOG_TAB);
		manageDiagDataLink.setText(NLSUtils.getString(req,"MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
		manageDiagDataLink.setShortDesc(NLSUtils.getString(req,"MANAGE_DIAG_LOG_PAGE_TITLE", "Manage Job Diagnostics Log"));
		manageDiagDataLink.setStyleClass("OraLinkText");
		manageDiagDataLink.setDestination(  contextPath + "/servlet/adm/config/managejobdiagnosticslog" +
				"?_sTkn=" + sessionToken + (isBIEE?"&_xmode=2":""));
	
	subTabBar.addLink(manageDiagDataLink);
	// Index 4 selects the fifth link added: server 0, scheduler 1, diagnostics 2, report viewer 3,
	// manage cache 4. The index must change if links are inserted or reordered before it.
	subTabBar.setSelectedIndex(4);
	
	// Called after the selected index is set, so whatever this helper adds to the bar does not
	// shift the selection computed above.
	AdminUtils.addManageConfigResources(req, sessionToken, isBIEE, contextPath, subTabBar);
    subTabLayout.setSubTabs(subTabBar);
    SpacerBean topSpace = new SpacerBean();
        topSpace.setHeight(5);
    SpacerBean bottomSpace = new SpacerBean();
        bottomSpace.setHeight(25);
	// The bottomSpace instance is added both inside the sub-tab layout and again under the page
	// header.
	subTabLayout.addIndexedChild(topSpace);
	subTabLayout.addIndexedChild(form);
	subTabLayout.addIndexedChild(bottomSpace);

	HeaderBean pageHeader = new HeaderBean();
    pageHeader.setText(NLSUtils.getString(req,"SYSTEM_MAINTENANCE", "System Maintenance"));
    pageHeader.addIndexedChild(subTabLayout);
    pageHeader.addIndexedChild(bottomSpace);

	pageContent = pageHeader;




	// Hands the assembled content, breadcrumbs and token to the shared admin page renderer, which
	// writes the page chrome around them.
	AdminUtils.renderAdminPage(req, ctx, pageContent,
                                     breadcrumbs, sessionToken);

  }

 /**
  * Clears the metadata cache with DataModel.cleanupMetadataCache and records the outcome in the
  * session. Only the success path sets "_xdo_admin_message_type". On failure, an AdminException is
  * localized through the request, and any other exception supplies its raw message.
  */
 private void doRefreshCache(HttpServletRequest request,
         HttpServletResponse response) throws ServletException,
		 IOException
{
	String sessionToken = AdminUtils.handleSetToken(request);
	boolean isBIEE = AdminUtils.isBIEEmode(request);

    // Read before the cache is cleared so the value can be carried back in the redirect URL.
    String type = request.getParameter(TYPE);

     try {
         DataModel.cleanupMetadataCache();
         HttpSession session = request.getSession();
         session.setAttribute("_xdo_admin_message", NLSUtils.getString(request,"REFRESH_METADATA_CACHE_CONFIRM", "BI Subject Area metadata cache have been cleared successfully."));
         session.setAttribute("_xdo_admin_message_type", "confirmation");
     }
     catch (Exception e)
     {
    	 HttpSession session = request.getSession();
    	 if (e instanceof AdminException) {
    		 session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
    	 }
    	 else {
    		 session.setAttribute("_xdo_admin_message", e.getMessage());
    	 }
     }
     // The redirect URL keeps the token, the "type" value (URL-encoded, so "a b" becomes
     // "type=a+b") and BIEE mode.
     response.sendRedirect(request.getContextPath() + "/servlet/adm/config/managecache" + "?_sTkn=" + sessionToken +
     		(type != null ? "&" + TYPE + "=" + URLEncoder.encode(type, "UTF-8") : "") +
     		(isBIEE?"&_xmode=2":""));
  }

}
