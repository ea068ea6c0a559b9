/*
 * Serves the scheduler admin page: it lists the configured schedulers in a table sorted by name,
 * links each row to its edit page, runs a two-step delete, and lets the user choose a default when
 * there is more than one scheduler. doGet forwards to doPost. doPost checks access, gets a session
 * token, acts on the request parameters, then builds the table with renderBody unless a delete
 * warning has taken its place, and outputs the page through render. Between the delete warning and
 * its confirmation, the chosen name is kept in the session, and handleDelete reads it back.
 * getSchedulers wraps each scheduler source in a SchedulerData row sorted by name, so a posted
 * selection index points to the same row that was shown.
 */
package oracle.xdo.servlet.ui.admin.scheduler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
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
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableFooterBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;

public class SelectSchedulerServlet extends HttpServlet {

  /**
   * Session key for the scheduler name waiting for delete confirmation, stored as Base64 of its
   * UTF-8 bytes after XSS cleaning.
   */
  public static final String DELETE_SCHEDULER_ATTRIBUTE = "_xdo_scheduler_delete";
  public static final String SCHEDULER_HOME_FORM = "SchedulerHomeForm";
  public static final String SCHEDULER_TABLE = "SchedulerTable";
  public static final String SET_DEFAULT_BUTTON = "SetDefault";
  private static final int TABLE_BLOCK_SIZE = 10;


  /**
   * The delete links are plain URLs and the form posts, so both request methods go through the
   * same handling.
   */
  public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
    doPost( request, response );
  }

  public void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException {
    // If the access and session check fails, nothing else runs.
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;
    
    AdminUtils.setFromSessionId(request);
    HttpSession session = request.getSession();
    // This token goes into every generated URL as _sTkn and is passed to the page renderer.
    String sessionToken = AdminUtils.handleSetToken(request);
    
    BaseWebBean body = null;
    // First delete step, reached from a row's deleteURL. The name is stored in the session so that
    // the confirmation does not read it from the request; a missing name stores null over any
    // earlier pending name.
    if ("Y".equals( request.getParameter("deleteConnection") )) {
      String deleteName = request.getParameter("name");
      if (deleteName != null)
		deleteName =  ESAPI.encoder().encodeForBase64(UIUtils.cleanXss(deleteName).getBytes("UTF-8"), false);
      session.setAttribute(DELETE_SCHEDULER_ATTRIBUTE, deleteName );
      try {
      	// The warning bean becomes the body, so renderBody is skipped for this request.
      	body = AdminUtils.getDeleteWarning(request,
                                         "/servlet/adm/scheduler/schedulerhome",
			                 UIUtils.cleanXss(request.getParameter("name")),
                                         sessionToken);
      } catch (XDOException ex) {
	  // The return keeps the page from rendering after the redirect to the deny page.
	  Logger.log( ex.getMessage(), 5 );
	  response.sendRedirect(request.getContextPath() + "/deny.jsp");
	  return;
      }
    } else if (request.getParameter("DeleteConfirmYes") != null) {
	// Second delete step; after it, the method falls through and renders the updated list.
	handleDelete( request );
    } else if (request.getParameter( SET_DEFAULT_BUTTON ) != null) {
      ServletRequestDataSet tableData = new ServletRequestDataSet( request, 
                                                                   SCHEDULER_TABLE );
      // Returns the selected row index from the posted table data; the check below treats -1 as no
      // selection.
      int selectedIndex = SelectionUtils.getSelectedIndex( tableData );
      if (selectedIndex > -1) {
        // The list is rebuilt and sorted the same way as when it was shown. For example, sources
        // stored as "B","A" are shown as A,B, so index 0 picks A.
        SchedulerData[] schedulers = getSchedulers( SchedulerConfigInfo.getSchedulers(), request.getContextPath(), request.getSession().getId() );
        SchedulerData newDefault = schedulers[selectedIndex];
        SchedulerConfigInfo.updateDefaultScheduler( newDefault.getName(), true );
        // Writes the changed default setting out after updating it in memory.
        SchedulerConfigInfo.saveSchedulerInfo();
      }
	}

    if (body == null)
      body = renderBody( request, sessionToken );
    render(request, response, body, sessionToken);
  }

  /**
   * Deletes the scheduler whose name the warning step put in the session, then clears the key. Any
   * exception from decoding or deleting is wrapped in a ServletException, and the key is then left
   * in place.
   */
  private void handleDelete(HttpServletRequest request) throws ServletException {
	  HttpSession session = request.getSession();

	  // the name is stored Base64-encoded in the session
	  String deleteName = (String) session.getAttribute(DELETE_SCHEDULER_ATTRIBUTE);
	  try {
		  if(deleteName != null)
			  deleteName = new String(ESAPI.encoder().decodeFromBase64(deleteName), "UTF-8");
		  SchedulerConfigInfo.deleteScheduler(deleteName);
	  } catch (Exception e) {
		  throw new ServletException(e);
	  }

	  session.removeAttribute(DELETE_SCHEDULER_ATTRIBUTE);
  }

  /**
   * Render the current page.
   *
   * @param req      Current request
   * @param res      Current response
   * @param body     Page body
   */
  protected void render( HttpServletRequest req,
                         HttpServletResponse res,
                         BaseWebBean body,
                         String sessionToken ) throws IOException {
    // Creates the rendering context with the request's locale and prepares a UTF-8 response before
    // the admin page frame is written.
    ServletRenderingContext context = new ServletRenderingContext(req, res,
                                                                  getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse( "UTF-8", true );
    String pageTitle = null;
    Vector breadcrumbs = new Vector();
    
    // The breadcrumb list holds a single entry whose title is null.
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);

    if ("Y".equals( req.getParameter("deleteConnection") )) {
      // pass the breadcrumbs data in so that the current page
      // breadcrum goes into the breadcrum table
      AdminUtils.renderAdminPage(req, context, body, breadcrumbs, sessionToken);
    } else {
      AdminUtils.renderAdminPage(req, context, body, breadcrumbs, sessionToken);
    }

    // Ends the output that renderAdminPage wrote.
    context.finishResponse();
  }

  /**
   * Get the body of the page.
   *
   * @param req  Current request
   */
  protected BaseWebBean renderBody( HttpServletRequest req, String sessionToken ) throws IOException {

    String contextPath = req.getContextPath();

    // A 10-pixel spacer cell, top-left aligned, forms the left column beside the table.
    SpacerBean leftSpace = new SpacerBean();
    leftSpace.setWidth( 10 );
    CellFormatBean spacerCell = new CellFormatBean();
    spacerCell.setVAlign("top");
    spacerCell.setHAlign("left");
    spacerCell.addIndexedChild(leftSpace);

    // Create table
    TableBean table = new TableBean();
    table.setWidth( "100%" );
    table.setSummary( "Schedulers" );
    table.setID( SCHEDULER_TABLE );
    // The table format object answers only the tableBanding key, with rowBanding; every other key
    // gets null.
    table.setTableFormat( new DataObject() {
      public Object selectValue( RenderingContext renderingContext, Object key ) {
        if ("tableBanding".equals(key))
          return "rowBanding";
        return null;
      }
    } );
    // Headers, formats and the indexed children added later are matched by position: name,
    // implementation class, the optional default icon, then delete. Adding or removing a column in
    // one place needs the same change in the others.
    Vector columnHeaders = new Vector();
    Vector columnFormats = new Vector();
    columnHeaders.addElement(new ColumnHeader( NLSUtils.getString( req, "SCHEDULER_SOURCE_NAME", "Scheduler Name" ) ));
    columnFormats.addElement(new ColumnFormat( "textFormat", "150" ));
    columnHeaders.addElement(new ColumnHeader( NLSUtils.getString( req, "SCHEDULER_IMPL_CLASS_NAME", "Implementation Class" ) ));
    columnFormats.addElement(new ColumnFormat( "textFormat", "300" ));
    // The Default column is shown under the same condition as the default-icon stamp below.
    if (SchedulerConfigInfo.getSchedulers().size() > 1) {
      columnHeaders.addElement(new ColumnHeader( NLSUtils.getString(req, "DEFAULT", "Default") ));
      columnFormats.addElement(new ColumnFormat( "textFormat", "100" ));
    }
    columnHeaders.addElement(new ColumnHeader( NLSUtils.getString(req, "DELETE","Delete") ));
	columnFormats.addElement(new ColumnFormat( "iconButtonFormat", "100" ));
    
    table.setColumnHeaderData( new ArrayDataSet( (ColumnHeader[])columnHeaders.toArray(new ColumnHeader[0])) );
    table.setColumnFormats( new ArrayDataSet((ColumnFormat[]) columnFormats.toArray(new ColumnFormat[0])) );

    // The header stamp shows each ColumnHeader's col_header value.
    StyledTextBean columnHeader = new StyledTextBean();
    columnHeader.setTextBinding("col_header");
    table.setColumnHeaderStamp( columnHeader );

    // Each row keeps the session token so that its edit and delete URLs carry it.
    SchedulerData[] data = getSchedulers( SchedulerConfigInfo.getSchedulers(), contextPath, sessionToken );

    // Default scheduler selection, only when there is more than one scheduler
    if (data != null && data.length > 1) {
      // The selection column and its Set as Default button appear only with two or more
      // schedulers. The button's name is what doPost checks, and its form name ties it to the form
      // built below.
      SubmitButtonBean setDefaultButton = new SubmitButtonBean();
      setDefaultButton.setText( NLSUtils.getString( req, "SET_DEFAULT_SERVER_BUTTON", "Set as Default" ) );
      setDefaultButton.setShortDesc( NLSUtils.getString( req, "SET_DEFAULT_SERVER_BUTTON", "Set as Default" ) );
      setDefaultButton.setName( SET_DEFAULT_BUTTON );
      setDefaultButton.setFormName( SCHEDULER_HOME_FORM );

      SingleSelectionBean selection = new SingleSelectionBean();
      selection.addIndexedChild( setDefaultButton );
      // SchedulerData has no disableSelection value and returns null for it.
      selection.setDisabledBinding("disableSelection");
      selection.setText( NLSUtils.getString( req, "DEFAULT_SCHEDULER_SELECTION_PREFIX", "Select Scheduler:" ) );
      table.setTableSelection( selection );
    }

    // Goto method and value.
    int tableStartValue = 1;
    String eventName = req.getParameter( "event" );
    // A goto event needs a numeric value parameter; a missing or non-numeric value makes parseInt
    // throw NumberFormatException.
    if ((eventName != null) && eventName.equals( "goto" )) {
      tableStartValue = Integer.parseInt( req.getParameter( "value" ) );
    }
    
    // Table Data
    table.setTableData(new ArrayDataSet(data));

    ButtonBean createButton = new ButtonBean();
    createButton.setText( NLSUtils.getString( req, "ADD_SCHEDULER", "Add Scheduler" ) );
    // Opens the editor in CREATE mode, with the token added to the URL.
    createButton.setDestination( contextPath + "/servlet/adm/scheduler/updatescheduler?mode=CREATE&_sTkn=" + sessionToken );
    createButton.setShortDesc( NLSUtils.getString( req, "ADD_SCHEDULER", "Add Scheduler" ) );

    // Each name links to its own updateURL, which opens the editor in UPDATE mode.
    LinkBean name = new LinkBean();
    name.setTextBinding( "name" );
    name.setDestinationBinding( "updateURL" );
    name.setStyleClass( "OraLinkText" );
    table.addIndexedChild(name);

    StyledTextBean impl = new StyledTextBean();
    impl.setTextBinding( "implClass" );
    impl.setStyleClass( "OraTableCellText" );
    // Implementation class names are cut off at 100 characters in the cell.
    impl.setTruncateAt( 100 );
    table.addIndexedChild(impl);

    if (data != null && data.length > 1) {
      ImageBean defaultIcon = new ImageBean();
      defaultIcon.setSourceBinding( "defaultIcon" );
      defaultIcon.setShortDesc( NLSUtils.getString( req, "DEFAULT", "Default" ));
      table.addIndexedChild( defaultIcon );
    }

    ImageBean deleteIcon = new ImageBean();
    deleteIcon.setSourceBinding( "deleteIcon" );
    // Binding the destination to deleteURL makes the icon a link back to this servlet that starts
    // the delete warning step.
    deleteIcon.setAttributeValue( UIConstants.DESTINATION_ATTR, new DataBoundValue("deleteURL") );
    deleteIcon.setShortDesc( NLSUtils.getString( req, "DELETE", "Delete" ) );
    table.addIndexedChild(deleteIcon);
    TableFooterBean footer = new TableFooterBean();

    footer.addIndexedChild( createButton );

    table.setFooter( footer );

    CellFormatBean tableCell = new CellFormatBean();
    tableCell.addIndexedChild(table);

    RowLayoutBean rowLayout = new RowLayoutBean();
    rowLayout.addIndexedChild(spacerCell);
    rowLayout.addIndexedChild(tableCell);

    // The form name must equal SCHEDULER_HOME_FORM, which the Set as Default button targets; the
    // form posts back here.
    FormBean form = new FormBean();
    form.setName( SCHEDULER_HOME_FORM );
    form.setID( SCHEDULER_HOME_FORM );
	form.setMethod("POST");
    form.addIndexedChild( rowLayout );

    // Keeps the sorted rows that were just shown in the session under SchedulerData.
    req.getSession().setAttribute( "SchedulerData", data );

    return form;
    }



    /**
     * Wraps every source in a row and sorts by name; an empty vector gives an empty array. Callers
     * pass either the session token or the session id as the last argument.
     */
    private SchedulerData[] getSchedulers( Vector schedulers, String contextPath, String sessionId ) {
        Vector scData = new Vector( 1 );

        for (int i = 0; i < schedulers.size(); i++) {
            SchedulerData data = new SchedulerData( (SchedulerSource)schedulers.get( i ), contextPath, sessionId );
            scData.addElement( data );
        }

        SchedulerData[] result = (SchedulerData[])scData.toArray( new SchedulerData[0] );
        Arrays.sort( result );
        return result;
    }

    // how scheduler data fits in the table
    private class SchedulerData implements DataObject, Comparable {
        /**
         * Values copied from the source when the row is built; the startup class and description
         * are never displayed in the table.
         */
        private String m_name;
        private String m_init_class;
        private String m_impl_class;
        private String m_description;
        private String m_contextPath;
        private String m_sessionToken;
        
        public SchedulerData(SchedulerSource source, String contextPath, String sessionToken) {
            m_name = source.getName();
            m_impl_class = source.getScheduleImpClass();
            m_init_class = source.getScheduleStartupClass();
            m_description = source.getDescription();
            m_contextPath = contextPath;
            m_sessionToken = sessionToken;
        }
        
        public String getName() {
            return m_name;
        }

        /**
         * Plain case-sensitive String ordering, so "Zeta" sorts before "alpha" because uppercase
         * letters come first; a null name throws NullPointerException.
         */
        public int compareTo( Object other ) {
            if (this == other)
                return 0;
            return m_name.compareTo( ((SchedulerData)other).m_name );
        } 

        /**
         * Returns the value for each table binding key; any unknown key returns null.
         */
        public Object selectValue( RenderingContext renderingContext, Object key ) {
            if ("name".equals( key ))
                return m_name;
            if ("updateURL".equals( key )) {
              String destination = null;
              try {
                String[] tokens = {URLEncoder.encode(m_name, "UTF-8")};
                // The name is URL-encoded, so "My Sched" becomes "My+Sched". UTF-8 is always
                // supported in Java, so the catch that leaves null is not reached in practice.
                destination = m_contextPath + "/servlet/adm/scheduler/updatescheduler?mode=UPDATE&name="
		  + URLEncoder.encode( m_name, "UTF-8" ) + "&_sTkn="+m_sessionToken;
              } catch (UnsupportedEncodingException ue) {
              }
                return destination;
            }
            if ("implClass".equals( key ))
                return m_impl_class;
			if ("defaultIcon".equals( key )) {
				// Only the row whose name equals the current default gets the status icon; every
				// other row returns null and gets no image source.
				if (SchedulerConfigInfo.getDefaultSchedulerSource().getName().equals(m_name))
					return Utils.getStaticContentPath(m_contextPath, "/xdo/images/okind_status.gif");
				else
					return null;
            }   
            if ("description".equals( key ))
                return m_description;
			if ("deleteIcon".equals( key ))
				return Utils.getStaticContentPath(m_contextPath, "/xdo/images/deleteicon_enabled.gif");
			if ("deleteURL".equals( key )) {
				String destination = null;

				try {
					// Points back to this servlet with deleteConnection=Y, which starts the
					// warning step in doPost.
					destination = m_contextPath + "/servlet/adm/scheduler/schedulerhome?deleteConnection=Y&name="
							+ URLEncoder.encode(m_name, "UTF-8") + "&_sTkn="+m_sessionToken;
				} catch (UnsupportedEncodingException ue) {
				}
				return destination;
			}
			return null;
        }
        
    }

}
