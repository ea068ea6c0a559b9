/*
 * Shows an admin page where one user's roles are moved between two shuttle lists, and saves the
 * chosen roles back to the principals store. GET and POST both pass the shared access and session
 * check first. Without the apply button parameter, the page is rendered for the user named by the
 * "user" parameter. With it, the trailing shuttle list replaces that user's roles while the
 * principals file is locked. On success the request redirects to the user home page; on failure it
 * redirects back here, with the error message stored in the session.
 */
package oracle.xdo.servlet.ui.admin.security;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.ListBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.ShuttleBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.security.DirectoryManager;
import oracle.xdo.security.XdoSARole;
import oracle.xdo.security.XdoSAUser;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class AssignRolesServlet extends HttpServlet
{
    /**
     * Shuttle name used both when building the shuttle in renderBody and when parseShuttleList
     * reads the posted lists, so the two must stay equal.
     */
    private final static String RolesShuttleList = "RolesShuttle";
    /**
     * Hidden form field that carries the user name from the rendered page to handleSubmit.
     */
    private final static String UserNameVar = "UserNameValue";
    /**
     * The submit button's name, posted only when the form is sent with that button, so its
     * presence marks a save rather than a page view.
     */
    private final static String APPLY_BUTTON = "ApplyButton";

    @Override
	public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
        // GET is routed through doPost so that links and form posts share one dispatch.
        doPost( request, response );
    }

    @Override
	public void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
        // Nothing else is done for this request when the access or session check fails.
        if( !AdminUtils.checkAccessAndValidateSession( request, response ))
            return;
        AdminUtils.setFromSessionId( request );
        HttpSession session = request.getSession();

        if( request.getParameter( APPLY_BUTTON ) != null )
      	  handleSubmit( request, response );
        else
        {
       	 String currentUserName = request.getParameter("user");
       	 XdoSAUser currentUser = SecurityAdminUtil.getCurrentUser (session, currentUserName);
       	 render(request, response, currentUser);
      }

    }

    private void handleSubmit( HttpServletRequest request, HttpServletResponse response )throws IOException, ServletException
    {
        String userName = request.getParameter( UserNameVar );
        // The "trailing" side holds the assigned roles, and it becomes the user's complete role
        // set.
        String[] trailingOptions = AdminUtils.parseShuttleList( request, RolesShuttleList, "trailing" );
        HttpSession session =request.getSession();
        session.getId();
        boolean isBIEE = AdminUtils.isBIEEmode(request);
        try {
            ConfigProvider config = GlobalContext.getConfigProvider();
            // The lock guards the read, change and save of the principals file, and the finally
            // block releases it even when the update throws.
            FileLock lock = config.getLock( "/Security/principals.xml" );
            if( lock == null )
                throw new ResourceNotFoundException( "Could not write to configuration file" );
            try
            {
                DirectoryManager validator = (DirectoryManager)SecurityAdminUtil.getDirectoryValidator( session );
                Vector allUsers = validator.getAllUsers();
                XdoSAUser targetUser = new XdoSAUser( userName, "" );
                // Finds the stored user equal to a probe built from the posted name with an empty
                // password; when none matches, indexOf gives -1, elementAt throws, and the outer
                // catch redirects back with the message.
                XdoSAUser currUser = (XdoSAUser)allUsers.elementAt( allUsers.indexOf( targetUser ));
                // Roles are cleared before the trailing ones are added, so any role moved to the
                // leading list is dropped rather than kept.
                currUser.setRoles(new Vector());
                currUser.setPasswordEncrypted(true);
                for( int i = 0; i < trailingOptions.length; i++ )
                    currUser.addRole( trailingOptions[i] );
                validator.updateUser( currUser );
                // Writes the directory to the principals file while the lock is still held.
                SecurityAdminUtil.saveToPrincipalFile(validator);
            }
            finally
            {
                lock.release();
            }
            // A fresh session token is put on the redirect, and "_xmode=2" is added only in BIEE
            // mode.
            String token = AdminUtils.handleSetToken( request );
            response.sendRedirect( request.getContextPath()+"/servlet/adm/security/userhome"+"?_sTkn="+token+(isBIEE?"&_xmode=2":""));
        } catch (Exception e )
        {
            // An AdminException builds its message from the request, while other exceptions supply
            // their plain message.
            if( e instanceof AdminException )
                session.setAttribute( "_xdo_admin_message", (( AdminException )e ).getMessage( request ));
            else
                 session.setAttribute( "_xdo_admin_message", e.getMessage() );
            String token = AdminUtils.handleSetToken( request );
            // The user name is URL-encoded so that names with spaces or "&" survive the query
            // string, and the page reopens for the same user with the message left in the session.
            response.sendRedirect( request.getContextPath()+"/servlet/adm/security/assignroles"+"?user="+URLEncoder.encode(userName,"UTF-8")+"&_sTkn="+token+(isBIEE?"&_xmode=2":""));
        }
    }
    protected void render( HttpServletRequest req, HttpServletResponse res, XdoSAUser user )throws IOException
    {
        // The response is prepared as UTF-8 before the body renders and finished after it, so
        // renderBody must run between these two calls.
        ServletRenderingContext context = new ServletRenderingContext( req, res, getServletConfig());
        context.setLocaleContext( new LocaleContext( NLSUtils.getCurrentLocale( req )));
        context.prepareResponse( "UTF-8", true );
        renderBody( req, context, user );
        context.finishResponse();
    }

    protected void renderBody( HttpServletRequest req, ServletRenderingContext ctx, XdoSAUser user )throws IOException
    {
        // One token is made per render and reused in the cancel link, the hidden "_sTkn" field and
        // the page layout call.
        String sessionToken = AdminUtils.handleSetToken( req );
        boolean isBIEE = AdminUtils.isBIEEmode(req);

        // the cancel button
        ButtonBean cancel =new ButtonBean();
        cancel.setDestination(req.getContextPath ()+"/servlet/adm/security/userhome"+"?_sTkn=" + sessionToken+(isBIEE?"&_xmode=2":""));
        cancel.setText (NLSUtils.getString (req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(NLSUtils.getString (req, "CANCEL_BUTTON", "Cancel"));
        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);

        // the apply button
        SubmitButtonBean apply =new SubmitButtonBean();
        // This must match the form name set below, or the button would not submit the roles form.
        apply.setFormName("userRolesForm");
        apply.setName(APPLY_BUTTON);
        apply.setText (NLSUtils.getString (req, "APPLY_BUTTON", "Apply"));
        apply.setShortDesc(NLSUtils.getString (req, "APPLY_BUTTON", "Apply"));

        // the apply and cancel button cell
        CellFormatBean buttonsCell = new CellFormatBean();
        buttonsCell.setVAlign("top");
        buttonsCell.setHAlign("end");
        buttonsCell.addIndexedChild(apply);
        buttonsCell.addIndexedChild(buttonSpace);
        buttonsCell.addIndexedChild(cancel);

        // and the button row layout
        RowLayoutBean buttonRowLayout = new RowLayoutBean();
        buttonRowLayout.setWidth("100%");
        buttonRowLayout.addIndexedChild(buttonsCell);

        //the shuttle
        ShuttleBean shuttle = new ShuttleBean();
        shuttle.setLeadingHeader (NLSUtils.getString (req, "AVAILABLE_ROLES", "Available Roles"));
        shuttle.setName (RolesShuttleList);
        shuttle.setID(RolesShuttleList);
        shuttle.setTrailingHeader (NLSUtils.getString (req, "ASSIGNED_ROLES", "Assigned Roles"));

        // Fills the shuttle's leading and trailing lists before the shuttle is placed in its
        // layout cell.
        addShuttleLists( req, shuttle, user );

        SpacerBean shuttleSpace = new SpacerBean();
        shuttleSpace.setHeight(10);

        CellFormatBean shuttleCell = new CellFormatBean();
        shuttleCell.setVAlign("top");
        shuttleCell.setHAlign("center");
        shuttleCell.addIndexedChild(shuttleSpace);
        shuttleCell.addIndexedChild(shuttle);

        RowLayoutBean shuttleRowLayout = new RowLayoutBean();
        shuttleRowLayout.setWidth("90%");
        shuttleRowLayout.addIndexedChild(shuttleCell);

        // The hidden user name is read back in handleSubmit through UserNameVar.
        FormValueBean userNameBean = new FormValueBean( UserNameVar, user.getUsername());

        FormBean form = new FormBean();
        form.setName("userRolesForm");
        form.setID("userRolesForm");
        form.setMethod("POST");

        form.addIndexedChild(buttonRowLayout);
        form.addIndexedChild(shuttleRowLayout);
        form.addIndexedChild(userNameBean);
		// Session Token
		FormValueBean sessionTokenFV = new FormValueBean();
		sessionTokenFV.setID("_sTkn");
		sessionTokenFV.setName("_sTkn");
		sessionTokenFV.setValue(sessionToken);
		form.addIndexedChild(sessionTokenFV);

        if (isBIEE)
        {
  			// BIEE mode is stored in the session as well as posted in a hidden field.
  			req.getSession().setAttribute("_xmode", "2");  // same as ?_xmode=2
			FormValueBean isBIEEFV = new FormValueBean();
			isBIEEFV.setID("_xmode");
			isBIEEFV.setName("_xmode");
			isBIEEFV.setValue("2");
			form.addIndexedChild(isBIEEFV);
    	}

        String[] token = { user.getUsername() };
        // The user name replaces "{0}" in the localized title.
        String pageTitle = NLSUtils.getString( req, "ASSIGN_ROLES_PAGE_TITLE", "Assign Roles: {0}", token );
        String userHomeTitle = NLSUtils.getString( req, "USERS_SUBTAB", "Users");
        HeaderBean header = new HeaderBean();
        header.setAttributeValue( UIConstants.TEXT_ATTR, pageTitle);
        header.addIndexedChild( form );

        Vector breadcrumbs = new Vector();

        // Each breadcrumb is a label and link pair; the last entry has only a label, for the
        // current page.
        String [] userHomeBC = {userHomeTitle,
                     req.getContextPath()+"/servlet/adm/security/userhome"};
        String [] assignRolesBC = {pageTitle};
        breadcrumbs.addElement(userHomeBC);
        breadcrumbs.addElement(assignRolesBC);

        SecurityAdminUtil.renderBody( req, ctx, header, -1, breadcrumbs, sessionToken);

    }

    /**
     * Built-in roles get localized labels and share one option object between the two lists. The
     * two analyzer roles are kept out of both lists.
     */
    private void addShuttleLists( HttpServletRequest req, ShuttleBean shuttle, XdoSAUser user )
    {
        ListBean leading = new ListBean();
        ListBean trailing = new ListBean();

        SecurityHandler handler = SecurityHandler.getHandler();
        String[] allRolesArray = handler.getAllRolenames ();

        // Comparing collation keys from the default-locale Collator gives a language-aware order
        // instead of raw char order.
        class strComparator implements Comparator<String>
        {
        	private Collator m_collator = Collator.getInstance();
        	public int compare (String str1, String str2)
        	{
        		CollationKey key1 = m_collator.getCollationKey(str1);
        		CollationKey key2 = m_collator.getCollationKey(str2);
        		return key1.compareTo(key2);
        	}
        }

        Arrays.sort(allRolesArray, new strComparator());

        Vector userRolesVector = user.getRoles();

        // An empty array lets the loops below do nothing when the user has no role vector.
        XdoSARole[] userRolesArray = new XdoSARole[0];
        if (userRolesVector != null) {
          Vector rolenamesVector = new Vector ();
          Enumeration e = userRolesVector.elements ();
          while (e.hasMoreElements ()){
            XdoSARole role = (XdoSARole)e.nextElement ();
            rolenamesVector.addElement (role);
          }

          userRolesArray =
                (XdoSARole[])rolenamesVector.toArray(new XdoSARole[0]);

        // Sorts by XdoSARole's natural order; the names copied below keep this order, which the
        // binarySearch on userRolesArrayStr relies on.
        Arrays.sort(userRolesArray);
      }
        String[] builtInRoles = SecurityAdminUtil.BUILTIN_ROLES;
        // Sorts the shared BUILTIN_ROLES array in place, since binarySearch below needs sorted
        // input and builtInOptionBeans is indexed in this same order.
        Arrays.sort(builtInRoles);
        OptionBean[] builtInOptionBeans = new OptionBean[builtInRoles.length];
        boolean[] builtInOptionSelected = new boolean[builtInRoles.length];

        for (int i=0; i<builtInRoles.length; i++){
        	String builtInRole = builtInRoles[i];
        	OptionBean option = new OptionBean();
        	// The label stays null for a built-in name that none of the branches below matches.
        	String text = null;
        	if (builtInRole.equals("XMLP_ADMIN")){
        		text = NLSUtils.getString (req, "XMLP_ADMIN", "BI Publisher Administrator");
        	}
        	else if (builtInRole.equals("XMLP_DEVELOPER")){
        		text = NLSUtils.getString (req, "XMLP_DEVELOPER", "BI Publisher Developer");
        	}
        	else if (builtInRole.equals("XMLP_SCHEDULER")){
        		text = NLSUtils.getString (req, "XMLP_SCHEDULER", "BI Publisher Scheduler");
        	}
        	else if (builtInRole.equals("XMLP_ANALYZER_ONLINE")){
        		text = NLSUtils.getString (req, "XMLP_ANALYZER_ONLINE", "BI Publisher Online Analyzer");
        	}
        	else if (builtInRole.equals("XMLP_ANALYZER_EXCEL")){
        		text = NLSUtils.getString (req, "XMLP_ANALYZER_EXCEL", "BI Publisher Excel Analyzer");
        	}
        	else if (builtInRole.equals("XMLP_TEMPLATE_DESIGNER")){
        		text = NLSUtils.getString (req, "XMLP_TEMPLATE_DESIGNER", "BI Publisher Template Designer");
        	}


        	option.setText(text);
        	option.setValue(builtInRole);
        	builtInOptionBeans[i] = option;
        }

        // add the roles assigned to this user to the trailing list
        for (int i=0; i<userRolesArray.length; i++){
            String role = userRolesArray[i].getName();
        	if (role.contentEquals("XMLP_ANALYZER_ONLINE") ||
        			role.contentEquals("XMLP_ANALYZER_EXCEL")){
        		// ignore BIPANALYZER hidden roles
        		continue;
        	}

        	OptionBean option = null;
        	// A non-negative index points at the same slot in builtInOptionBeans, so the localized
        	// option is reused and marked selected. A negative index means a custom role, shown
        	// with its name as both label and value.
        	int index = Arrays.binarySearch(builtInRoles, role);
        	if (index >= 0){ // role is built-in
        		option = builtInOptionBeans[index];
        		builtInOptionSelected[index] = true;
        	}
        	else {  // role is not a built-in
        		option = new OptionBean(role, role);
        	}

        	trailing.addOption(option);

        }

        // add builtin roles not selected to the leading list
        for (int i=0; i<builtInOptionSelected.length; i++){
        	// Built-ins not marked selected go to the leading list as "available", apart from the
        	// hidden analyzer roles.
        	if (builtInOptionBeans[i].getValue().contentEquals("XMLP_ANALYZER_ONLINE") ||
        		builtInOptionBeans[i].getValue().contentEquals("XMLP_ANALYZER_EXCEL")){
        		// ignore bipublisher analyzer hidden roles
        		continue;
        	}

        	if (!builtInOptionSelected[i]){
        	  leading.addOption(builtInOptionBeans[i]);
        	}
        }
        String[] userRolesArrayStr = new String[userRolesArray.length];
        for (int i=0; i<userRolesArray.length; i++)
          userRolesArrayStr[i] = userRolesArray[i].getName();

        for( int i = 0; i < allRolesArray.length; i++)
        {
            String role = allRolesArray[i];
            if (role.contentEquals("XMLP_ANALYZER_ONLINE") ||
        			role.contentEquals("XMLP_ANALYZER_EXCEL")){
        		// ignore BIPANALYZER hidden roles
        		continue;
        	}

            // Any role name that is not assigned to the user is offered in the leading list,
            // keeping the collator order from the sort above.
            if (Arrays.binarySearch(userRolesArrayStr, role) < 0)
            	leading.addOption( role, role );
        }

        // Attaches both finished lists to the shuttle.
        AdminUtils.setupShuttle( shuttle, leading, trailing );
    }

}
