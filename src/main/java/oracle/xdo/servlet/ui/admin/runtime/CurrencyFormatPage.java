/*
 * Servlet that lists the currency formats of a configuration, chosen by the path parameter, in a
 * table and deletes them in two requests. A request with deleteCurrencyFormat=Y stores the
 * target's path, code and mask in the session and shows a delete confirmation. The next request,
 * carrying DeleteConfirmYes, reads those values back, deletes through XDOCfgHelper and clears
 * them. Other requests, and the confirm request after its delete, render the table built by
 * renderBody and getCurrencyFormatTable, whose rows are CurrencyFormatDO objects answering binding
 * keys. _xmode and _sTkn are carried through every generated link and the form.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.IOException;
import java.text.MessageFormat;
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
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.xdo.XDOException;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.CurrencyFormat;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.ui.ColumnFormat;
import oracle.xdo.servlet.ui.ColumnHeader;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * Currency format page
 */
public class CurrencyFormatPage extends HttpServlet
{
    /**
     * Request parameter names; CURRENCY_CODE and FORMAT_MASK are also the binding keys that
     * CurrencyFormatDO.selectValue answers.
     */
    private static final String PATH = "path";
    private static final String CURRENCY_CODE = "currencyCode";
    private static final String FORMAT_MASK = "formatMask";
    private static final String DELETE_CURRENCY_FORMAT = "deleteCurrencyFormat";
    
    // session attributes holding the currency format pending deletion
    private static final String DELETE_CURRENCY_PATH_ATTRIBUTE="_xdo_config_delete_currency_path";
    /**
     * These keys must match between the delete request that sets them and the confirm request that
     * reads and removes them.
     */
    private static final String DELETE_CURRENCY_CODE="_xdo_config_delete_currency_code";
    private static final String DELETE_FORMAT_MASK="_xdo_config_delete_format_mask";

    /**
     * Name and id of the generated form, and id of the table.
     */
    private static final String CURRENCY_FORMAT_HOME_FORM = "CurrencyFormatHomeForm";
    private static final String CURRENCY_FORMAT_TABLE = "CurrencyFormatTable";
    
    public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException,
                                                                                         IOException
    {
        // GET and POST are handled alike, so delete links followed with GET reach the same delete
        // logic.
        doPost( request, response );
    }

    

    public void doPost( HttpServletRequest request, HttpServletResponse response ) throws ServletException,
                                                                                          IOException
    {
        String path = request.getParameter( PATH );
        
        // _xmode=2 must survive the round trip. The separator depends on whether the return URL
        // already has a query: with a path it is appended as &_xmode=2, without one it starts the
        // query as ?_xmode=2.
        String paramMode = request.getParameter("_xmode");
	String addParam = "";
	if( ( paramMode != null ) && "2".equals(paramMode) ){
	    if( path != null )
		addParam = "&_xmode=2";
	    else
		addParam = "?_xmode=2";
	}
        
        // The access check and setFromSessionId run only when no path is given; requests with a
        // path skip both here.
        if ((null == path) || (0 == path.length())) 
        {
            if(!AdminUtils.checkAccessAndValidateSession(request, response))
                return;
            AdminUtils.setFromSessionId(request);
        }
        
        // The token returned here is embedded in every link and in the hidden form field built
        // later.
        String sessionToken = AdminUtils.handleSetToken(request);
        
        HttpSession session = request.getSession();

        BaseWebBean body = null;

        // delete
        String delCurrencyFormat = request.getParameter( DELETE_CURRENCY_FORMAT );
        if( "Y".equals(delCurrencyFormat) )
        {
            String currencyCode = request.getParameter(CURRENCY_CODE);
            String formatMask=request.getParameter(FORMAT_MASK);
            String identifier = currencyCode; //used to generate warning message
            
            try
            {
                // The path is stored URL-encoded and decoded again on confirm. If encoding fails
                // it is logged at level 5, and none of the three attributes is set, since the
                // failing call comes first.
                session.setAttribute(DELETE_CURRENCY_PATH_ATTRIBUTE,ESAPI.encoder().encodeForURL(path));
                session.setAttribute(DELETE_CURRENCY_CODE,currencyCode);
                session.setAttribute(DELETE_FORMAT_MASK,formatMask);
            }
            catch (EncodingException e)
            {
                Logger.log(e, 5);
            }
            
            // Return target for the confirmation page. With a path and _xmode=2 it becomes
            // /servlet/adm/config/currencyformat?<encoded path param>&_xmode=2; with no path it
            // becomes /servlet/adm/config/currencyformat?_xmode=2.
            String returnPath = "/servlet/adm/config/currencyformat";
            if( path != null && path.length() > 0 )
                returnPath = returnPath + "?" + RuntimeAdminUtil.encodePathParam(path);
            returnPath = returnPath + addParam;
            
            try
            {
                // The warning page becomes the body, so the table is not built on this request; an
                // XDOException sends the user to deny.jsp instead.
                body = AdminUtils.getDeleteWarning(request, returnPath, identifier, sessionToken);
            }
            catch( XDOException ex )
            {
                Logger.log(ex.getMessage(), 5);
                response.sendRedirect(request.getContextPath()+"/deny.jsp");
                return;
            }
        }
        // confirm delete
        else if( null != request.getParameter( "DeleteConfirmYes" ) )
        {
            //decode the path of the currency format to delete
            try
            {
                // The path stored in the session replaces the request's path parameter, so the
                // delete targets what was confirmed; if decoding fails the request's own path
                // remains.
                path = ESAPI.encoder().decodeFromURL((String)session.getAttribute(DELETE_CURRENCY_PATH_ATTRIBUTE));
            }
            catch (EncodingException e)
            {
                Logger.log(e, 5);
            }
            
            // Only the path and the code select the format to delete; the stored mask is cleared
            // below but not used.
            String deleteCurrencyCode = (String)session.getAttribute(DELETE_CURRENCY_CODE);
            
            // now proceed, delete the currency code
            XDOCfgHelper.deleteCurrencyFormat(path, deleteCurrencyCode);
            
            // remove attributes
            session.removeAttribute(DELETE_CURRENCY_PATH_ATTRIBUTE);
            // Removing the attributes ends the pending delete, so a later confirm does not reuse
            // these values.
            session.removeAttribute(DELETE_CURRENCY_CODE);
            session.removeAttribute(DELETE_FORMAT_MASK);
        }

        // Reached with no body on normal views and after a confirmed delete, so the rebuilt table
        // already reflects the deletion.
        if( body == null )
            body = renderBody( request, path, sessionToken );
        
        render( request, response, body, path, sessionToken );

    }
    
    protected void render( HttpServletRequest req, 
                           HttpServletResponse res, 
                           BaseWebBean body, 
			   String path, 
                           String sessionToken) throws IOException
    {
        ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
        
        context.setLocaleContext( new LocaleContext( NLSUtils.getCurrentLocale( req ) ) );
        // The response is prepared as UTF-8 before any bean is rendered and finished only after
        // RuntimeAdminUtil.renderBody has written the page.
        context.prepareResponse("UTF-8", true);
        
        String pageTitle = NLSUtils.getString( req, "CURRENCY_FORMAT_HOME_TITLE", "Currency Format" );
        
        // The page gets a single breadcrumb holding the localized title.
        Vector breadcrumbs = new Vector();
        String[] currentPageBC = new String[]{pageTitle};
        breadcrumbs.addElement( currentPageBC );
        
        // The delete warning is rendered with -1 as the integer argument and the table page with
        // 2; this check reads the same parameter doPost used to choose the warning.
        if("Y".equals(req.getParameter(DELETE_CURRENCY_FORMAT)))
            RuntimeAdminUtil.renderBody(req, context, body, -1, breadcrumbs, path, sessionToken);
        else
            RuntimeAdminUtil.renderBody(req, context, body, 2, breadcrumbs, path, sessionToken);
        context.finishResponse();
    }
    
    /**
     * Render the page body
     * @param req - Servlet request
     * @param path - path of configuration file in context root.
     * @return page body to be loaded into the view port 
     * @throws IOException exception was thrown
     */
    protected BaseWebBean renderBody( HttpServletRequest req, String path, String sessionToken ) throws IOException
    {   
        
        StackLayoutBean mainLayout = new StackLayoutBean(); 
        
        //left indent
        SpacerBean leftSpace = new SpacerBean();
        // A 10-pixel spacer in its own cell to the left of the table gives the indent.
        leftSpace.setWidth( 10 );
        CellFormatBean spacerCell = new CellFormatBean();
        spacerCell.setVAlign( "top" );
        spacerCell.setHAlign( "left" );
        spacerCell.addIndexedChild( leftSpace );

        //title
        StyledTextBean formatHeader = new StyledTextBean();
        formatHeader.setText( NLSUtils.getString( req, "CURRENCY_FORMAT_HEADER", "Currency Format" ) );
        formatHeader.setStyleClass("OraHeaderSub");
        
        StackLayoutBean formatStack = new StackLayoutBean();
        formatStack.addIndexedChild( formatHeader );
        formatStack.addIndexedChild( getCurrencyFormatTable(req, path, sessionToken) );
        
        //layout the table
        CellFormatBean formatTableCell = new CellFormatBean();
        formatTableCell.addIndexedChild( formatStack );
        
        RowLayoutBean forowLayout = new RowLayoutBean();        
        forowLayout.addIndexedChild( spacerCell );
        forowLayout.addIndexedChild( formatTableCell );
        
        mainLayout.addIndexedChild( forowLayout );
        
        //put the table in a form
        FormBean form = new FormBean();
        // The table and the hidden fields sit in one POST form, so every submission carries _sTkn
        // and _xmode.
        form.setName(CURRENCY_FORMAT_HOME_FORM);
        form.setID(CURRENCY_FORMAT_HOME_FORM);
        form.setMethod("POST");
        form.addIndexedChild(mainLayout);
        
        
        FormValueBean sessionTokenFV = new FormValueBean();
        sessionTokenFV.setName("_sTkn");
        sessionTokenFV.setID("_sTkn");
        sessionTokenFV.setValue(sessionToken);
        
        FormValueBean xmodeTokenFV = new FormValueBean();
        xmodeTokenFV.setName("_xmode");
        xmodeTokenFV.setID("_xmode");
        String paramMode = req.getParameter("_xmode");
        // _xmode is echoed as received and defaults to 1 when absent.
        xmodeTokenFV.setValue( ( paramMode != null ) ? paramMode : "1");
        
        form.addIndexedChild(sessionTokenFV);
        form.addIndexedChild(xmodeTokenFV);
        
        return form;
    }    
    
    
    /**
     * Display currency format definitions
     * @param req - servlet request
     * @param path - path of configuration file in context root.
     * @return table bean with currency format definitions
     */
    private TableBean getCurrencyFormatTable( HttpServletRequest req, String path, String sessionToken)
    {
        
        TableBean table = new TableBean();
        table.setWidth("90%");
        table.setID(CURRENCY_FORMAT_TABLE);
        table.setSummary( NLSUtils.getString(req, "CURRENCY_FORMAT_HEADER", "Currency Format" ) );

        //row banding
        table.setTableFormat( new DataObject(){
            // Answers only tableBanding, turning on row banding; returning null for other keys
            // leaves them to the table's defaults.
            public Object selectValue( RenderingContext rc, Object key )
            {
                if ( "tableBanding".equals( key ) )
                    return "rowBanding";
                return null;
            }
        } );
        
        // The suffix follows the mode query of the create URL, hence the leading &.
        String pathSuffix = "";
        if( path != null && path.length() > 0 )
            pathSuffix = "&" + RuntimeAdminUtil.encodePathParam(path);    
        
        String paramMode = req.getParameter("_xmode");
	String addParam = "";
	if( ( paramMode != null ) && "2".equals(paramMode) ){
	    addParam = "&_xmode=2";
	}
        
        // headers and formats are built in parallel, one entry per column. Their order must match
        // the child beans added below: code link, mask text, delete icon.
        Vector headers = new Vector();
        Vector formats = new Vector();
        //currency code
        headers.addElement( new ColumnHeader( NLSUtils.getString(req, "CURRENCY_CODE","Currency Code") ) ); 
        formats.addElement( new ColumnFormat( "textFormat", "200" ) );
        
        //format mask
        headers.addElement( new ColumnHeader( NLSUtils.getString(req, "CURRENCY_FORMAT_MASK","Format Mask") ) ); 
        formats.addElement( new ColumnFormat( "textFormat", "200") );        
     
        //header for delete
        headers.addElement( new ColumnHeader( NLSUtils.getString(req, "DELETE","Delete") ) ); 
        formats.addElement( new ColumnFormat( "iconButtonFormat", "150") );     
        
        table.setColumnHeaderData( new ArrayDataSet( (ColumnHeader[])headers.toArray( new ColumnHeader[0] ) ));
        table.setColumnFormats( new ArrayDataSet( (ColumnFormat[])formats.toArray( new ColumnFormat[0] ) ) );
        
        StyledTextBean tableHeader = new StyledTextBean();
        
        // Each header cell shows the col_header value of its header entry.
        tableHeader.setTextBinding( "col_header" );
        
        table.setColumnHeaderStamp( tableHeader ); 
        
        ButtonBean createButton = new ButtonBean();
        
        createButton.setText( NLSUtils.getString( req, "ADD_CURRENCY_FORMAT", "Add Currency Format" ) );
        // Example: context /app, no path, no _xmode=2 and token t give
        // /app/servlet/adm/config/updatecurrency?mode=CREATE&_sTkn=t.
        createButton.setDestination( req.getContextPath() + "/servlet/adm/config/updatecurrency?mode=CREATE" + pathSuffix + addParam + "&_sTkn=" + sessionToken );
        
        createButton.setShortDesc(NLSUtils.getString( req, "ADD_CURRENCY_FORMAT", "Add Currency Format" ));
    
        table.setTableActions( createButton );

        // Per-row stamps; their binding keys are resolved against each row's
        // CurrencyFormatDO.selectValue.
        LinkBean currencyCodeLink = new LinkBean();
        currencyCodeLink.setTextBinding( CURRENCY_CODE );   
        currencyCodeLink.setDestinationBinding( "updateURL" );
        currencyCodeLink.setStyleClass( "OraLinkText" );
        table.addIndexedChild( currencyCodeLink );
        
        StyledTextBean currencyFormatMask = new StyledTextBean();
        currencyFormatMask.setTextBinding( FORMAT_MASK );
        currencyFormatMask.setStyleClass( "OraTableCellText" );
        // Masks longer than 100 characters are cut in the display only.
        currencyFormatMask.setTruncateAt( 100 );
        table.addIndexedChild( currencyFormatMask );
        
        ImageBean deleteIcon = new ImageBean();
        deleteIcon.setSourceBinding( "deleteIcon" );
        // The icon's destination is bound to the deleteURL key, so clicking it issues the
        // deleteCurrencyFormat=Y request that doPost handles.
        deleteIcon.setAttributeValue( UIConstants.DESTINATION_ATTR, new DataBoundValue( "deleteURL" ) );
        deleteIcon.setShortDesc( NLSUtils.getString( req, "DELETE", "Delete" ) );
        table.addIndexedChild( deleteIcon );
        
        // Rows appear in the order getCurrencyFormats returns them.
        CurrencyFormatDO[] data = getCurrencyFormat( req, req.getContextPath(), path, sessionToken );
        table.setTableData( new ArrayDataSet( data ) );
        
        return table;
    }
    
    /**
     * Get currency format definitions
     * @param request - servlet request
     * @param contextPath servlet context path
     * @param reportPath relative path of the report in context root
     * @return array of DataObjects for currency format definitions
     */
    private CurrencyFormatDO[] getCurrencyFormat( HttpServletRequest request, String contextPath, String reportPath, String sessionToken )
    {
        // reportPath selects which configuration's formats are read; a null result leaves results
        // null.
        CurrencyFormat[] formats = XDOCfgHelper.getCurrencyFormats( reportPath );
        CurrencyFormatDO[] results = null;
        
        String paramMode = request.getParameter("_xmode");
	boolean isBIEE = false;
	// Mirrors the _xmode=2 test in doPost, so that each row's links keep that mode.
	if( ( paramMode != null ) && "2".equals(paramMode) ){
	    isBIEE = true;
	 }
        
        if ( null != formats )
        {
            results = new CurrencyFormatDO[formats.length];
            for ( int i = 0; i < formats.length; i++ )
            {
                results[i] = new CurrencyFormatDO( contextPath, formats[i], reportPath, isBIEE, sessionToken );
            }
        }
        
        return results;
    }
    
    /**
     * Row adapter that wraps one CurrencyFormat and answers the table's binding keys. It builds
     * its URLs from the context path, path suffix, mode flag and token captured at construction.
     */
    private class CurrencyFormatDO implements DataObject, Comparable
    {
        private CurrencyFormat m_format;
        private String m_contextPath;
        private String m_pathSuffix;
        private boolean m_isBIEE;
        private String m_sessionToken;
                  
        public CurrencyFormatDO( String contextPath, CurrencyFormat format, String path, boolean isBIEE, String sessionToken )
        {
            m_pathSuffix = "";
            m_format = format;
            m_contextPath = contextPath;
            // The suffix is computed once per row: empty with no path, otherwise &-joined because
            // it follows other query parameters.
            if( path != null && path.length() > 0 )
                m_pathSuffix = "&" + RuntimeAdminUtil.encodePathParam(path);
            m_isBIEE = isBIEE;
            m_sessionToken = sessionToken;
        }
        
        /**
         * Orders rows by currency code in natural String order; an argument that is not a
         * CurrencyFormatDO makes the cast throw.
         */
        public int compareTo( Object obj )
        {                
            if(this == obj)
                return 0;
            
            return m_format.getCurrencyCode().compareTo(((CurrencyFormatDO)obj).m_format.getCurrencyCode());
        } 
                
        public Object selectValue( RenderingContext context, Object key )
        {
            // Keys not matched below fall through to null.
            if ( CURRENCY_CODE.equals( key ) )
                return m_format.getCurrencyCode();
            
            if ( FORMAT_MASK.equals( key ) )
                return m_format.getCurrencyFormat();
                      
            if ( "updateURL".equals( key ) )
            {
                String destination = null;
                Object[] tokens = { m_format.getCurrencyCode() };
                // Example: code USD, context /app, no path, not _xmode=2 and token t give
                // /app/servlet/adm/config/updatecurrency?mode=UPDATE&currencyCode=USD&_sTkn=t.
                destination = m_contextPath + MessageFormat.format( "/servlet/adm/config/updatecurrency?mode=UPDATE&currencyCode={0}", tokens ) + m_pathSuffix + (m_isBIEE ? "&_xmode=2":"") +"&_sTkn=" + m_sessionToken;
                return destination;
            }
            if ( "deleteIcon".equals( key ) )
            {
                // The icon location is resolved from the context path by
                // Utils.getStaticContentPath.
                return Utils.getStaticContentPath( m_contextPath ,"/xdo/images/deleteicon_enabled.gif" ) ;
            }

            if ( "deleteURL".equals( key ) ) 
            {
                String destination = null;
                Object[] tokens = { m_format.getCurrencyCode() };
                // Same pattern aimed at this servlet, e.g.
                // /app/servlet/adm/config/currencyformat?deleteCurrencyFormat=Y&currencyCode=USD&_sTkn=t,
                // which starts the two-step delete in doPost.
                destination = m_contextPath + MessageFormat.format( "/servlet/adm/config/currencyformat?deleteCurrencyFormat=Y&currencyCode={0}", tokens ) + m_pathSuffix + (m_isBIEE ? "&_xmode=2":"") + "&_sTkn=" + m_sessionToken;
                return destination;
            }
            
            return null;
        }
        
    }
    


    
}
