/*
 * Renders a list-of-values search page for one report parameter and the page of matches found for
 * the typed text. doPost checks access, builds the page skeleton through renderPage, then appends
 * a results table that renderResultsTable builds from the Hashtable constructLovQuery returns.
 * constructLovQuery turns the typed text into a prefix pattern, loads the report or data model
 * named by _xdo, and asks LovSearch for label/value pairs, stored under the keys metadata,
 * lableList, valueList and maxRows. renderResultsTable copies one page of at most ROWS_TO_DISPLAY
 * rows from that table and lays them out with radio buttons, quick-select icons, Apply/Cancel
 * buttons and a paging destination. Values carried between requests live in the HTTP session
 * (originalUrl, _xdo, paramName, paramValue, prompt, currentUrl) and in the rst field, which holds
 * the cache key of the result set.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.ProductBrandingBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.RadioButtonBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.PageLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableFooterBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.html.HTMLWebBean;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.HttpReportRequest;
import oracle.xdo.servlet.Report;
import oracle.xdo.servlet.ReportRepository;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.SelectParameterDefinitionV11;
import oracle.xdo.servlet.data.server.ValueSetImpl;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

/**
 * GUI Interface for LOV search/select
 * Rendering the results for the search
 */
public class LovSearchResults extends HttpServlet {

	/**
	 * Method for calling Servlet using GET method.
	 *
	 * @param request servlet's request information
	 * @param response servlet's response information
	 * @exception javax.servlet.ServletException represents servlet errors
	 * @exception java.io.IOException represents I/O errors
	 */

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		//call doPost() method
		doPost(request, response);
	}

	/**
	 * Method for calling Servlet using POST method.
	 *
	 * @param request servlet's request information
	 * @param response servlet's response information
	 * @exception javax.servlet.ServletException represents servlet errors
	 * @exception java.io.IOException represents I/O errors
	 */

	public void doPost(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		// When the access check returns false, the method returns before any response preparation
		// or rendering takes place.
		if (!AdminUtils.checkAccessAndValidateSession(request, response))
		{
			return;
		}

		// set up the session id
		AdminUtils.setFromSessionId(request);

		// the search page, with the values found for the searched text in its body
		ServletRenderingContext context = new ServletRenderingContext(request, response, getServletConfig());
		// Response preparation and finishResponse bracket the render call, so all markup is
		// written between them with UTF-8 as the requested encoding.
		context.prepareResponse("UTF-8", true);
		// With useCache true, renderPage leaves out the empty result placeholder. Child 1 of the
		// html bean is the body (child 0 is the head), so the results table lands after the search
		// section and its trailing spacer.
		BaseMutableUINode page = (BaseMutableUINode)renderPage(request, true);
		((BaseMutableUINode)page.getIndexedChild(context, 1)).addIndexedChild(
			renderResultsTable(null, request, constructLovQuery(request), true));
		// The tree is complete only at this point, since the results table was added above, so
		// rendering must follow that append.
		page.render(context);
		context.finishResponse();
	}
	/**
	 * Page size for the results: renderResultsTable copies at most this many rows per request, and
	 * the table may show at most this many.
	 */
	private static final int ROWS_TO_DISPLAY = 10;
	/**
	 * Default Constructor
	 */
	public LovSearchResults()
	{
	}

	/**
	 * Only constructs the servlet and discards it; no request is handled.
	 */
	public static void main(String[] args) {
		//construct a Servlet
		new LovSearchResults();
	}

	/**
	 * Builds an html element with its namespace attributes, a head from createHeaderSection and a
	 * body of branding, spacer, search section and spacer. When useCache is false, an empty result
	 * placeholder follows. When it is true, the caller is left to append the results itself, as
	 * doPost does.
	 */
	public UINode renderPage(HttpServletRequest request, boolean useCache)
			throws IOException
	{
		HTMLWebBean html = new HTMLWebBean("html");
		html.setAttributeValue("xmlns", "http://www.w3.org/1999/xhtml");
		html.setAttributeValue("xmlns:ctrl",
			"http://xmlns.oracle.com/uix/controller");
		html.setAttributeValue("xmlns:ui", "http://xmlns.oracle.com/uix/ui");
		html.setAttributeValue("xmlns:html", "http://www.w3.org/TR/REC-html40");

		html.addIndexedChild(createHeaderSection(request));

		HTMLWebBean body = new HTMLWebBean("body");
		body.addIndexedChild(createProductBranding(request));
		body.addIndexedChild(createSpacer());
		try
		{
    		body.addIndexedChild(createSearchSection(request));
		}
		catch (IOException io)
		{
		        // Any failure in the search section, such as the report failing to load, reaches
		        // the caller as an IOException that carries only the original message.
		        throw new IOException(io.getMessage());
		}
		body.addIndexedChild(createSpacer());
		if (useCache == false)
		{
    		    body.addIndexedChild(createResultSection());
		}
		html.addIndexedChild(body);
		return html;
	}
	/**
	 * Placeholder for the results area. It uses the same resultTable div id and the same myData
	 * form with an empty rst field that renderResultsTable produces, so those elements exist on
	 * the page before any search has run.
	 */
	private UINode createResultSection()
	{
		HTMLWebBean div = new HTMLWebBean("div");
	    	div.setID("resultSection");
		div.setAttributeValue("class","resultSection");

		HTMLWebBean spacerDiv = new HTMLWebBean("div");
		spacerDiv.setID("spacer3");
                spacerDiv.addIndexedChild(createSpacer());

		div.addIndexedChild(spacerDiv);
	    	HTMLWebBean tableDiv = new HTMLWebBean("div");
	    	tableDiv.setID("resultTable");
		tableDiv.setAttributeValue("name","resultTable");
		tableDiv.setAttributeValue("class","resultTable");

		// create the hidden form bean
		FormBean fb = new FormBean();
		fb.setName("myData");
		fb.setID("myData");
		fb.setAttributeValue("action","#");

		FormValueBean rstInput = new FormValueBean();
		rstInput.setID("rst");
		rstInput.setAttributeValue("name","rst");
             	// A null value leaves the rst field empty, meaning no cached result set exists
             	// yet.
             	rstInput.setValue(null);
		fb.addIndexedChild(rstInput);

		tableDiv.addIndexedChild(fb);
        	div.addIndexedChild(tableDiv);

		return div;
	}
	/**
	 * Builds the top header as a full-width table laid over the page by absolute positioning. Row
	 * 1 holds the logo, a 10-pixel spacer and the localized product name. Row 2 holds no cells.
	 * Row 3 holds an empty page layout. Row 4 holds a 1-pixel-high line cell.
	 */
	public UINode createProductBranding(HttpServletRequest request)
        {
		String contextPath = request.getContextPath();
		StackLayoutBean sl = new StackLayoutBean();
                TableLayoutBean tlb = new TableLayoutBean();
                tlb.setBorderWidth(0);
                tlb.setCellPadding(0);
		tlb.setWidth("100%");

                // this sets the top header bar color
		tlb.setAttributeValue("style", "position: absolute; " +
			      "height: auto; " +
			      "top: 0px; " +
			      "left: 0px; " +
			      "bottom: 0px; " +
			      "right: 0px; " +
			      "width: 100%; " +
			      "background-color: rgb(198, 207, 222);");

		// Row 1 starts with the branding bar
                RowLayoutBean rlb = new RowLayoutBean();
                // Cell 1.1 - Branding Image Cell
                CellFormatBean cfb = new CellFormatBean();
                // the branding
                ImageBean img = new ImageBean();
		// The image path is resolved against the web application's context path through
		// Utils.getStaticContentPath, like the other static images in this class.
		img.setSource(Utils.getStaticContentPath(contextPath,"/xdo/images/oracle.gif"));
                img.setShortDesc("Corporate");
                cfb.addIndexedChild(img);

                // spacer between the image and the product name
                SpacerBean sb = new SpacerBean();
                sb.setWidth(10);
                cfb.addIndexedChild(sb);

                // the product text name
                CellFormatBean cfbName = new CellFormatBean();
                ProductBrandingBean pb = new ProductBrandingBean();
		StyledTextBean stb = new StyledTextBean();
		stb.setText(NLSUtils.getString(request, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise"));
		stb.setStyleClass("OraDarkHeaderSub");
                pb.setText(NLSUtils.getString(request, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise"));
		// The styled text is the only product name added to the output; it sits in the same cell
		// as the logo and spacer.
		cfb.addIndexedChild(stb);
                cfb.setHAlign("left");
                cfb.setVAlign("top");
		cfb.setWrappingDisabled(true);

                // add this row layout to the table layout
                rlb.addIndexedChild(cfb);
                // Row 1 receives only the one cell, which holds the image, the spacer and the name
                // text.
                tlb.addRowLayout(rlb);

                // Row 2 -- Page Title
                RowLayoutBean rlbTitle = new RowLayoutBean();
                CellFormatBean cfbTitle = new CellFormatBean();
                cfbTitle.setWidth("100%");
                // Row 2 is added with no cells.
                tlb.addRowLayout(rlbTitle);

               // Row 3 -- Page Message
               // the page Message
               RowLayoutBean rlbPage = new RowLayoutBean();
               CellFormatBean cfbPage = new CellFormatBean();
               cfbPage.setWidth("100%");
               PageLayoutBean pg = new PageLayoutBean();
               cfbPage.addIndexedChild(pg);
               rlbPage.addIndexedChild(cfbPage);
               tlb.addRowLayout(rlbPage);


               // Row 4 -- Line at the bottom of the header
               RowLayoutBean rlbLine = new RowLayoutBean();
               CellFormatBean cfbLine = new CellFormatBean();
               cfbLine.setWidth("100%");
               cfbLine.setHeight("1");
               rlbLine.addIndexedChild(cfbLine);
               tlb.addRowLayout(rlbLine);

		return tlb;
	}
	/**
	 * Builds the head element: a generator meta tag, a stylesheet link and the script tag for
	 * lovSearch.js. Only the context path affects the markup produced here.
	 */
	public UINode createHeaderSection(HttpServletRequest request)
    {
	String contextPath = request.getContextPath();
	NLSUtils.getString(request, "XDO_LOV_SEARCH", "Search");
	String buttonLabel = NLSUtils.getString(request, "XDO_LOV_SEARCH_LABEL", "Search");
	String prompt = request.getParameter("prompt");

	String paramId = request.getParameter("paramName");
	String paramName = request.getParameter("paramName");
	HttpSession sessionObj = request.getSession();

	String _xdo = request.getParameter("_xdo");
	String formName = request.getParameter("formName");
	String paramValue = request.getParameter("selectedValue");

	if (_xdo == null)
	{
		_xdo = (String)sessionObj.getAttribute("_xdo");
		paramId = (String)sessionObj.getAttribute("paramId");
		paramName = (String)sessionObj.getAttribute("paramName");
		paramValue  = (String)sessionObj.getAttribute("paramValue");
		prompt=(String)sessionObj.getAttribute("prompt");
	}


	HTMLWebBean head = new HTMLWebBean("head");
	HTMLWebBean meta = new HTMLWebBean("meta");
	meta.setAttributeValue("name","Generator");
	meta.setAttributeValue("content","Oracle BI Publisher 10.1.3.3.0 ");
	head.addIndexedChild(meta);

	HTMLWebBean link = new HTMLWebBean("link");
	// The stylesheet URL is the context path concatenated with a fixed path, while the script
	// below goes through getStaticContentPath.
	link.setAttributeValue("href",contextPath + "/cobo/styles/emblafp.xss");
	link.setAttributeValue("rel","stylesheet");
	link.setAttributeValue("type","text/css");
	head.addIndexedChild(link);

	HTMLWebBean scriptBean = new HTMLWebBean("script");
	scriptBean .setAttributeValue("language","JavaScript");
	scriptBean .setAttributeValue("type","text/javascript");
	// The onclick and onchange handlers built elsewhere in this class call lovSearch functions,
	// and this is the only script element placed on the page.
	scriptBean .setAttributeValue("src",Utils.getStaticContentPath(contextPath,"js/xdo/lovSearch.js"));
	head.addIndexedChild(scriptBean);

	return head;
    }
    /**
     * Each call returns a fresh div holding a borderless, full-width table with one 10-pixel-high
     * cell, used as vertical spacing.
     */
    private UINode createSpacer()
    {
	HTMLWebBean div = new HTMLWebBean("div");
    	div.setID("spacer1");

        HTMLWebBean tmpTable = new HTMLWebBean("table");
        tmpTable.setAttributeValue("border","0");
        tmpTable.setAttributeValue("cellSpacing","0");
        tmpTable.setAttributeValue("width","100%");

	RowLayoutBean tr = new RowLayoutBean();
	CellFormatBean cf = new CellFormatBean();
	cf.setHeight("10");
	tr.addIndexedChild(cf);
	tmpTable.addIndexedChild(tr);

	div.addIndexedChild(tmpTable);
	return div;
    }

    /**
     * Builds the search form: the prompt text, a text input named after the parameter and a Search
     * button. Hidden inputs carry _xdo, originalUrl, the context path and the prompt, and a
     * separator row closes the form. It also records in the session the query string of report
     * parameters that later paging requests reuse.
     */
    private UINode createSearchSection(HttpServletRequest request)
            throws IOException
	{
		String contextPath = request.getContextPath();
		String buttonLabel = NLSUtils.getString(request, "XDO_LOV_SEARCH_LABEL", "Search");
		String prompt = request.getParameter("prompt");
		String paramName = request.getParameter("paramName");

		String originalUrl = null;
		String qs = "";
		Report r = null;
		// Fixed fields come first, URI-component encoded, and a missing request parameter appears as
		// the text null, e.g. _xdo=%2Fr.xdo&formName=f&paramName=P&paramValue=null&prompt=Pick.
		qs = "_xdo=" + UIUtils.encodeURIComponent(request.getParameter("_xdo"), "UTF-8") +
			"&formName=" + UIUtils.encodeURIComponent(request.getParameter("formName"), "UTF-8") +
			"&paramName=" + UIUtils.encodeURIComponent(request.getParameter("paramName"), "UTF-8") +
			"&paramValue=" + UIUtils.encodeURIComponent(request.getParameter("paramValue"), "UTF-8") +
			"&prompt=" + UIUtils.encodeURIComponent(request.getParameter("prompt"), "UTF-8");

		// Walks every request parameter name, so a parameter is kept only when the report defines
		// it. When the request has no parameters at all, qs keeps only the fixed fields.
		Enumeration e = request.getParameterNames();
		while (e.hasMoreElements())
		{
			String pName = (String)e.nextElement();
			try
			{
		    		// The report is looked up again on each pass. A CreateException aborts the
		    		// whole page as an IOException.
		    		r = ReportRepository.getReport(request.getParameter("_xdo"));
			}
			catch (CreateException ex)
			{
		        	throw new IOException(ex.getMessage());
			}
		    String pNameValue = "";
		    // Only names the report defines as parameters are appended. Other request parameters,
		    // such as the fixed fields above, are not repeated here.
		    if (r.getReportContext().getParameterDefinition(pName) != null)
			{
				// qs already holds the fixed fields at this point, so a separator is always added.
				qs = qs + (qs == "" ? "" : "&");
				String[] values = request.getParameterValues(pName);
				// For a multi-valued parameter only the first value is kept; with no values, an
				// empty string is used.
				if (values != null)
					pNameValue = values[0];
				// The searched parameter is written with an empty value, for example P=, while
				// every other one carries its encoded first value, for example Q= followed by the
				// encoded text.
				if (pName.equals(request.getParameter("paramName")))
			    {
		    			qs = qs + pName + "=";
				}
				else
				{
			    		qs = qs + pName + "=" + UIUtils.encodeURIComponent(pNameValue, "UTF-8");
				}
			}
		}
		originalUrl = qs;
		// Stored in the session so that renderResultsTable can fall back on it when a later
		// request carries no originalUrl parameter.
		request.getSession().setAttribute("originalUrl", originalUrl);

		HttpSession sessionObj = request.getSession();

		String _xdo = request.getParameter("_xdo");
		String formName = request.getParameter("formName");
		String paramValue = request.getParameter("paramValue");

		// Without _xdo on the request, the report path, parameter name and value come from session
		// attributes instead.
		if (_xdo == null)
		{
			_xdo = (String)sessionObj.getAttribute("_xdo");
			paramName = (String)sessionObj.getAttribute("paramName");
			paramValue  = (String)sessionObj.getAttribute("paramValue");
		}

		HTMLWebBean div = new HTMLWebBean("div");
		div.setAttributeValue("class","searchLov");

		FormBean fb = new FormBean();
		fb.setID("result_form");
		fb.setName("result_form");
		fb.setAttributeValue("action","#");

		SpacerBean sb = new SpacerBean();
                sb.setHeight(1);
                sb.setWidth(3);

        	HTMLWebBean tmpTable = new HTMLWebBean("table");
        	tmpTable.setAttributeValue("border","0");
        	tmpTable.setAttributeValue("cellSpacing","0");
        	tmpTable.setAttributeValue("width","100%");

		RowLayoutBean tr = new RowLayoutBean();

		CellFormatBean cf = new CellFormatBean();
		cf.setWidth("50");
                StyledTextBean stb = new StyledTextBean();
                // The visible prompt always comes from the request parameter; there is no session
                // fallback for it in this method.
                stb.setText(prompt);
                stb.setStyleClass("OraPromptText");
		cf.addIndexedChild(stb);
		cf.setHAlign("middle");
		cf.setVAlign("end");
    		cf.setWrappingDisabled(true);

                CellFormatBean cfParam = new CellFormatBean();
                cfParam.setWidth("150");
                TextInputBean itb = new TextInputBean();
                itb.setID("paramId");
                // The input's name is the report parameter's name, and its id is always paramId.
                itb.setName(paramName);
                cfParam.addIndexedChild(itb);

		CellFormatBean cfButton = new CellFormatBean();
                cfButton.setWidth("150");
                cfButton.setHAlign("left");
                cfButton.setVAlign("top");
                ButtonBean button = new ButtonBean();
                button.setID("searchbutton");
                button.setName("searchbutton");
		// The context path is embedded as a quoted script argument. Returning false keeps the
		// browser from submitting the form on click.
		button.setOnClick("lovSearch.getSearchResults('"
			+ contextPath + "'); return false;");
                button.setText(buttonLabel);
                cfButton.addIndexedChild(button);

                tr.addIndexedChild(cf);
		tr.addIndexedChild(cfParam);
		tr.addIndexedChild(cfButton);

		tmpTable.addIndexedChild(tr);

                HTMLWebBean hidtr1 = new HTMLWebBean("tr");
                HTMLWebBean hidcf1 = new HTMLWebBean("td");

		// These hidden inputs carry an id but no name, so they are not sent in a form submission;
		// they can only be reached by id within the page.
		HTMLWebBean xdoInput = new HTMLWebBean("input");
		xdoInput.setAttributeValue("type","hidden");
		xdoInput.setAttributeValue("id","_xdo");
		xdoInput.setAttributeValue("value", _xdo);
		hidcf1.addIndexedChild(xdoInput);
                hidtr1.addIndexedChild(hidcf1);
                tmpTable.addIndexedChild(hidtr1);

                HTMLWebBean hidtr2 = new HTMLWebBean("tr");
                HTMLWebBean hidcf2 = new HTMLWebBean("td");

		HTMLWebBean originalUrlInput = new HTMLWebBean("input");
		originalUrlInput.setAttributeValue("type","hidden");
		originalUrlInput.setAttributeValue("id","originalUrl");
		// Holds the same query string stored in the session above.
		originalUrlInput.setAttributeValue("value", originalUrl);
		hidcf2.addIndexedChild(originalUrlInput);

                hidtr2.addIndexedChild(hidcf2);
                tmpTable.addIndexedChild(hidtr2);


		// HR line
                HTMLWebBean hidtr3 = new HTMLWebBean("tr");
                HTMLWebBean hidcf3 = new HTMLWebBean("td");
                hidcf3.setAttributeValue("width","100%");
                SpacerBean sbRow = new SpacerBean();
                sbRow.setHeight("2");
                sbRow.setWidth("100%");
                hidcf3.addIndexedChild(sbRow);
                hidtr3.addIndexedChild(hidcf3);
                tmpTable.addIndexedChild(hidtr3);


                HTMLWebBean hidtrpath = new HTMLWebBean("tr");
                HTMLWebBean hidcfpath = new HTMLWebBean("td");
		HTMLWebBean ibpath = new HTMLWebBean("input");
		ibpath.setAttributeValue("type","hidden");
		ibpath.setAttributeValue("id","xdoContextPath");
		ibpath.setAttributeValue("value", contextPath);
		hidcfpath.addIndexedChild(ibpath);
                hidtrpath.addIndexedChild(hidcfpath);
                tmpTable.addIndexedChild(hidtrpath);

		// hidden prompt, read by the results table
                HTMLWebBean hidtrprompt = new HTMLWebBean("tr");
                HTMLWebBean hidcfprompt = new HTMLWebBean("td");
                HTMLWebBean ibprompt = new HTMLWebBean("input");
                ibprompt.setAttributeValue("type","hidden");
                ibprompt.setAttributeValue("id","prompt");
                ibprompt.setAttributeValue("value", prompt);
                hidcfprompt.addIndexedChild(ibprompt);
                hidtrprompt.addIndexedChild(hidcfprompt);
                tmpTable.addIndexedChild(hidtrprompt);

		// make a separator
		HTMLWebBean separatorTable = new HTMLWebBean("table");
		separatorTable.setHTMLAttributeValue("border","0");
		separatorTable.setHTMLAttributeValue("cellSpacing","0");
		separatorTable.setHTMLAttributeValue("width","100%");
		separatorTable.setHTMLAttributeValue("background",Utils.getStaticContentPath(contextPath,"/xdo/images/separator.gif"));
		HTMLWebBean hidtr4 = new HTMLWebBean("tr");
		HTMLWebBean hidcf4 = new HTMLWebBean("td");
		hidcf4.setAttributeValue("width","100%");
		hidcf4.setAttributeValue("height","11");

		hidtr4.addIndexedChild(hidcf4);
		separatorTable.addIndexedChild(hidtr4);


                HTMLWebBean hidtr5 = new HTMLWebBean("tr");
		HTMLWebBean hidcf5 = new HTMLWebBean("td");
		hidcf5.setAttributeValue("width","100%");
		hidcf5.addIndexedChild(separatorTable);

		hidtr5.addIndexedChild(hidcf5);
		tmpTable.addIndexedChild(hidtr5);

        	fb.addIndexedChild(tmpTable);
        	div.addIndexedChild(fb);
		return div;
	}

	/**
	 * Returns a no-data message when rs is null or empty. Otherwise it slices one page of rows out
	 * of rs, starting at the row a goto event asks for, and builds the paged table with a select
	 * radio, label and optional value columns, a quick-select icon and Apply/Cancel footer. With
	 * useCache true, the result is wrapped in a resultTable div; otherwise the bare layout is
	 * returned.
	 */
	public UINode renderResultsTable(PageContext pageContext,
			HttpServletRequest request, Hashtable rs, boolean useCache)
			throws IOException {
		String noDataFoundError = NLSUtils.getString(request,
				"XDO_SQL_NO_DATA_FOUND", "No data found");
		HTMLWebBean div = new HTMLWebBean("div");
		div.setID("resultTable");
		div.setAttributeValue("name", "resultTable");
		div.setAttributeValue("class", "resultTable");

		// The empty case still emits the myData form with an empty rst field, so the result area
		// has the same structure as when rows exist.
		if (rs == null || rs.size() == 0) {
			// no results: render the empty form with a message
			StackLayoutBean noDtapage = new StackLayoutBean();
			FormBean noDtafb = new FormBean();
			noDtafb.setName("myData");
			noDtafb.setID("myData");
			noDtafb.setAttributeValue("action", "#");

			FormValueBean noDataib = new FormValueBean();
			noDataib.setID("rst");
			noDataib.setAttributeValue("name", "rst");
			noDataib.setValue(null);
			noDtafb.addIndexedChild(noDataib);

			StyledTextBean noDtaTxt = new StyledTextBean();
			noDtaTxt.setText(noDataFoundError);
			noDtaTxt.setStyleClass("OraHeaderSubSub");

			TableLayoutBean noDtatable = new TableLayoutBean();
			noDtatable.setWidth("100%");

			RowLayoutBean rlbnoDtaTxt = new RowLayoutBean();
			CellFormatBean cfbnoDtaTxt = new CellFormatBean();
			cfbnoDtaTxt.setWidth("100%");
			cfbnoDtaTxt.setHAlign("center");
			cfbnoDtaTxt.addIndexedChild(noDtaTxt);
			rlbnoDtaTxt.addIndexedChild(cfbnoDtaTxt);

			noDtatable.addRowLayout(rlbnoDtaTxt);
			noDtafb.addIndexedChild(noDtatable);
			noDtapage.addIndexedChild(noDtafb);
			// Both empty and non-empty results follow the same wrapping rule: a resultTable div
			// only when useCache is true.
			if (useCache) {
				div.addIndexedChild(noDtapage);
				return div;
			} else
				return noDtapage;
		}

		String select = NLSUtils.getString(request,
				"XDO_LOV_SEARCH_SELECT", "Select");
                String quickSelect = NLSUtils.getString(request,
                                "XDO_LOV_SEARCH_QSELECT", "Quick Select");
                String searchResults = NLSUtils.getString(request,
                                "XDO_LOV_SEARCH_RESULTS", "Search Results:");


		String contextPath = request.getContextPath();

		// get all the original URL variables from the session
		String originalUrl = request.getParameter("originalUrl");
		if (originalUrl == null) {
			originalUrl = (String) request.getSession().getAttribute(
					"originalUrl");
		}

		String paramName = request.getParameter("paramName");
		String lovKey = null;

		// Without the cache, rs is stored through LovResultSet.cacheLovRsSet, with rs's string
		// form as the first argument, and the returned key is used; paramName then comes from the
		// session. With the cache, the key comes back from the rst request parameter.
		if (useCache == false) {
			LovResultSet lvs = new LovResultSet();
			lovKey = lvs.cacheLovRsSet(rs + "", rs);
			paramName = (String) request.getSession()
					.getAttribute("paramName");
		} else {
			lovKey = request.getParameter("rst");
		}
		String qselect = "contextPath + \"/xdo/images/folder.gif\" ";
		String rowid[] = null;

		String event = request.getParameter("event");
		String source = request.getParameter("source");
		String pathInfo = request.getPathInfo();
		int maxRows = 0;
		String lableList[] = null;
		String valueList[] = null;
		String[] colmnNames;
		String[] rslabelList;
		String[] rsvalueList;
		if (rs == null) {
			colmnNames = null;
			rslabelList = null;
			rsvalueList = null;
			maxRows = 0;
		} else {
			// The keys match those constructLovQuery writes; maxRows is the total row count, not
			// the page size.
			colmnNames = (String[]) rs.get("metadata");
			rslabelList = (String[]) rs.get("lableList");
			rsvalueList = (String[]) rs.get("valueList");
			maxRows = ((Integer)rs.get("maxRows")).intValue();
		}
		int rownum = 1;
		// Only a goto event that also names a source moves away from row 1. The value parameter is
		// the 1-based first row of the requested page. A missing value fails on trim, and
		// non-numeric text throws NumberFormatException.
		if (event != null && source != null) {
			if (event.equals("goto")) {
				String value = request.getParameter("value");
				String sizeStr = request.getParameter("size");
				rownum = Integer.parseInt(value.trim());
			}
		}

		// The first page copies the first min(length, 10) rows; for example, 23 rows give 10 and 4
		// rows give 4.
		if (rownum == 1) {
			lableList = new String[Math.min(rsvalueList.length, ROWS_TO_DISPLAY)];
			valueList = new String[Math.min(rsvalueList.length, ROWS_TO_DISPLAY)];
			for (int i = 0; i < Math.min(rsvalueList.length, ROWS_TO_DISPLAY); i++) {
				lableList[i] = rslabelList[i];
				valueList[i] = rsvalueList[i];
			}
		} else if (rownum > 1) {
			// A later page copies at most ROWS_TO_DISPLAY rows from index rownum-1; with 23 rows and
			// rownum 11, indexes 10 to 19 (10 rows) are copied.
			int rowsToStore = Math.min(rsvalueList.length - rownum + 1, ROWS_TO_DISPLAY);
			lableList = new String[rowsToStore];
			valueList = new String[rowsToStore];
			int j = 0;
			// The loop is bounded by both maxRows and rowsToStore. With 23 rows and rownum 21,
			// rowsToStore is 3 and indexes 20 to 22 are copied. A rownum past the end, for example
			// 30 with 23 rows, gives -6 and the array allocation above throws.
			for (int i = rownum - 1; i < maxRows; i++) {
				if (j < rowsToStore) {
					lableList[j] = rslabelList[i];
					valueList[j] = rsvalueList[i];
					j++;
				}
				if (j >= rowsToStore)
					break;
			}
		}

		if (select == null) {
			select = "Select";
		}
                if (quickSelect == null) {
                        quickSelect = "Quick Select";
                }

		int page = Math.min(lableList.length, valueList.length);

		StackLayoutBean page1 = new StackLayoutBean();
		TableLayoutBean table = new TableLayoutBean();
		table.setBorderWidth(0);
		table.setCellPadding(0);
		table.setWidth("100%");

	        StyledTextBean searchresult = new StyledTextBean();
        	searchresult.setText(searchResults);
        	searchresult.setStyleClass("OraHeaderSubSub");

        	RowLayoutBean rlbRes = new RowLayoutBean();
        	CellFormatBean cfbRes = new CellFormatBean();
        	cfbRes.addIndexedChild(searchresult);
        	rlbRes.addIndexedChild(cfbRes);
		table.addRowLayout(rlbRes);

    		SpacerBean sb = new SpacerBean();
    		sb.setHeight(10);
        	RowLayoutBean rlbsb = new RowLayoutBean();
    		CellFormatBean cfbsb = new CellFormatBean();
    		cfbsb.setWidth("100%");
    		cfbsb.setHeight("10");
    		cfbsb.addIndexedChild(sb);
        	rlbsb.addIndexedChild(cfbsb);
        	table.addRowLayout(rlbsb);

		FormBean fb = new FormBean();
		fb.setName("myData");
		fb.setID("myData");
		fb.setAttributeValue("action","#");
		fb.setMethod("POST");

		// The results table: rownum and maxRows tell it where the shown block starts and how many
		// rows exist in all, for example 11 and 23. The block size of 10 matches ROWS_TO_DISPLAY.
		TableBean footerTable = new TableBean();
		footerTable.setName("tableResults");
		footerTable.setID("tableResults");
		footerTable.setWidth("100%");
		footerTable.setBlockSize(10);

		footerTable.setValue(rownum);
		footerTable.setMaxValue(maxRows);
		footerTable.setProxied(true);
		// The paging URL carries the cache key and the saved report parameters, e.g.
		// /ctx/lovSearchResults.jsp?rst=K&_xdo=%2Fr.xdo&...
		footerTable.setDestination(contextPath
					+ "/lovSearchResults.jsp?rst=" + lovKey + "&"
					+ originalUrl);
		// Row banding is turned on through the tableBanding key; every other format key yields
		// null.
		footerTable.setTableFormat(new DataObject() {
					public Object selectValue(
							RenderingContext renderingContext,
							Object key) {
						if ("tableBanding".equals(key))
							return "rowBanding";
						return null;
					}
			});
		// Column headers capitalise only the first letter of the query column names, so CITY_NAME
		// becomes City_name. An empty metadata array or an empty first name throws here.
		String icapLable = colmnNames[0].substring(0, 1)
			+ colmnNames[0].substring(1).toLowerCase();
		String icapvalue = null;
		// Only exactly two columns give the value column its own header; any other count reuses
		// the label header.
		if (colmnNames.length == 2)
			icapvalue = colmnNames[1].substring(0, 1)
				+ colmnNames[1].substring(1).toLowerCase();
		else
			icapvalue = icapLable;
		// With more than one metadata column there are four table columns (select, label, value,
		// quick select); otherwise there are three. The number of column formats and of stamps
		// added below follows the same test.
		if (colmnNames.length > 1) {
			footerTable
				.setColumnHeaderData(new ArrayDataSet(
					new ColumnHeader[] {
						new ColumnHeader(
							NLSUtils
							.getString(
							request,
							"SELECT",
							"Select")),
						new ColumnHeader(
							icapLable),
						new ColumnHeader(
							icapvalue),
						new ColumnHeader(
							NLSUtils
							.getString(
							request,
							"QSELECT",
							"Quick Select")) }));
			footerTable
				.setColumnFormats(new ArrayDataSet(
					new ColumnFormat[] {
						new ColumnFormat(
							"iconButtonFormat",
							"100"),
						new ColumnFormat(
							"textFormat",
							"150"),
						new ColumnFormat(
							"textFormat",
							"150"),

						new ColumnFormat(
							"iconButtonFormat",
							"150") }));
		} else {
			footerTable
				.setColumnHeaderData(new ArrayDataSet(
					new ColumnHeader[] {
						new ColumnHeader(
							NLSUtils
							.getString(
							request,
							"SELECT",
							"Select")),
						new ColumnHeader(
							icapLable),
						new ColumnHeader(
							NLSUtils
							.getString(
							request,
							"QSELECT",
							"Quick Select")) }));
			footerTable
				.setColumnFormats(new ArrayDataSet(
				new ColumnFormat[] {
					new ColumnFormat(
					"iconButtonFormat",
					"100"),
					new ColumnFormat(
					"textFormat",
					"150"),
					new ColumnFormat(
					"iconButtonFormat",
					"150") }));
		}

		// The header stamp reads col_header from each ColumnHeader in the header data set.
		StyledTextBean columnHeader = new StyledTextBean();
		columnHeader.setTextBinding("col_header");
		footerTable.setColumnHeaderStamp(columnHeader);
		// Rows are sorted by label inside getData, after the page was sliced, so ordering applies
		// only within the current page.
		UserData[] data = getData(request.getSession(), contextPath,
					lableList, valueList);
		if (data.length > ROWS_TO_DISPLAY) {
			footerTable.setBlockSize(ROWS_TO_DISPLAY);
			int displayLength = ROWS_TO_DISPLAY;
			Vector displayData = new Vector();
			for (int i = 0; i < displayLength; i++) {
				displayData.addElement(data[i]);
			}
			UserData[] dd = (UserData[]) displayData
					.toArray(new UserData[0]);
			footerTable.setTableData(new ArrayDataSet(dd));
		} else {
			footerTable.setTableData(new ArrayDataSet(data));
		}
		// The radio value is bound to the row's label through UserData.selectValue("name"). All
		// three handlers pass the element's name attribute to lovSearch.onchange and return false.
		RadioButtonBean cbb = new RadioButtonBean();
		cbb.setID("select");
		cbb.setName("select");
		cbb.setAttributeValue(UIConstants.VALUE_ATTR,
				new DataBoundValue("name"));
		cbb.setAttributeValue(UIConstants.H_ALIGN_ATTR, "center");

		cbb.setAttributeValue("onchange",
				"lovSearch.onchange(this.getAttribute('name')); return false;");
		cbb.setAttributeValue("onClick",
				"lovSearch.onchange(this.getAttribute('name')); return false;");
		cbb.setAttributeValue("onBlur",
				"lovSearch.onchange(this.getAttribute('name')); return false;");
		footerTable.addIndexedChild(cbb);
		// The label column is bound to "name"; the value column below is added only when there is
		// more than one metadata column, matching the headers.
		StyledTextBean userName = new StyledTextBean();
		userName.setTextBinding("name");
		userName.setID("labelname");
		userName.setStyleClass("OraLinkText");
		footerTable.addIndexedChild(userName);
		if (colmnNames.length > 1) {
			StyledTextBean valueName = new StyledTextBean();
			valueName.setTextBinding("value");
			valueName.setID("labelvalue");
			valueName.setStyleClass("OraLinkText");
			footerTable.addIndexedChild(valueName);
		}
		// The quick-select icon's value attribute is also bound to the label, and clicking it
		// passes that label to lovSearch.getQselectedValue.
		HTMLWebBean qselectIcon = new HTMLWebBean("img");
		qselectIcon.setID("qselect");

		qselectIcon
				.setHTMLAttributeValue(
						"src",
						Utils
								.getStaticContentPath(contextPath,
										"/xdo/images/quickselect_enabled.gif"));

		qselectIcon.setHTMLAttributeValue("value", new DataBoundValue(
				"name"));
		qselectIcon
				.setHTMLAttributeValue("onclick",
						"lovSearch.getQselectedValue(this.getAttribute('value')); return false;");
		footerTable.addIndexedChild(qselectIcon);
		// footer
		RowLayoutBean footerrow = new RowLayoutBean();
		CellFormatBean footerCell = new CellFormatBean();
		footerCell.setHAlign("end");
		footerCell.setHAlign("right");
		TableFooterBean footer = new TableFooterBean();
		ButtonBean ok = new ButtonBean();
		ok.setName("ok");
		ok.setID("ok");
		ok
				.setText(NLSUtils.getString(request, "APPLY_BUTTON",
						"Apply"));
		ok
				.setShortDesc(NLSUtils.getString(request,
						"APPLY_BUTTON", "Apply"));
		// Apply and Cancel call lovSearch functions and return false, so neither button submits
		// the form.
		ok.setOnClick("lovSearch.getCheckedValue(); return false;");
		ButtonBean cancel = new ButtonBean();
		cancel.setName("cancel");
		cancel.setID("cancel");
		cancel
				.setText(NLSUtils.getString(request,
						"CANCEL_BUTTON", "Cancel"));
		cancel.setShortDesc(NLSUtils.getString(request,
				"CANCEL_BUTTON", "Cancel"));
		cancel.setOnClick("lovSearch.clearSelection(); return false;");
		footer.addIndexedChild(ok);
		footer.addIndexedChild(cancel);
		footerTable.setFooter(footer);

		fb.addIndexedChild(footerTable);

		// Writes the cache key into the rst field so that a following request can read it back as
		// the rst parameter.
		FormValueBean ib1 = new FormValueBean();
		ib1.setID("rst");
		ib1.setAttributeValue("name","rst");
		ib1.setAttributeValue(UIConstants.VALUE_ATTR,lovKey);
		fb.addIndexedChild(ib1);

		footerCell.addIndexedChild(fb);
		footerrow.addIndexedChild(footerCell);
		table.addRowLayout(footerrow);

		page1.addIndexedChild(table);

        	if (useCache) {
        		div.addIndexedChild(page1);
        		return div;
        	}
        	else
        		return page1;
	}

    /**
     * Pairs list[i] with value[i] for each index of list, so value must be at least as long as
     * list. Each row also gets the context path and the session's currentUrl. The array is sorted
     * by label before it is returned.
     */
    private UserData[] getData(HttpSession session, String contextPath,
            String[] list, String[] value)
	{
		Vector userdata = new Vector();
		String currentUrl = (String)session.getAttribute("currentUrl");
		Vector ou = new Vector();
		for (int i=0; i < list.length; i++)
		{
			UserData data = new UserData(list[i], value[i],
						     contextPath, currentUrl);
			userdata.addElement(data);
		}
		UserData[] result = (UserData[]) userdata.toArray(new UserData[0]);
		// Sorting uses UserData.compareTo, so a null label makes the sort throw.
		Arrays.sort(result);
		return result;
	}

 /**
  * Method to construct LOV query and
  * retrieve the valueset
  *
  * @param request A <code>HttpServletRequest</code> object reference.
  * @return An instance of Hashtable that contains an array of the
  * metadata, label and value list
  * @exception IOException if an error occurs
  */

	public Hashtable constructLovQuery(HttpServletRequest request) throws IOException {

		NLSUtils.getString(request, "XDO_SQL_NO_DATA_FOUND", "No data found");
		// The parameter name serves both as the definition to look up in the report and as the
		// searched field's name.
		String paramName = request.getParameter("paramName");
		String paramId = paramName;
		String paramValue = request.getParameter("paramValue");
		String contextPath = request.getContextPath();

		String _xdo = request.getParameter("_xdo");
		Report r = null;
		SelectParameterDefinitionV11 p = null;
		ReportRequest rq = null;
		ValueSetImpl valueSets = null;

		// Everything from the last space onward is dropped, so "New York" becomes "New" and "abc "
		// becomes "abc"; with the wildcard below, O'Brien becomes O'Brien%. A null paramValue
		// throws here.
		if (paramValue.lastIndexOf(" ") >= 0) {
			paramValue = paramValue.substring(0,paramValue.lastIndexOf(" "));
		}

		// LIKE pattern, bound as a value by LovSearch
		paramValue = paramValue + "%";

		// Without _xdo, the method returns null. A path ending in .xdo loads a report and .xdm
		// loads a data model. Any other suffix leaves r null, and the definition lookup below
		// throws.
		if (_xdo != null) {
			try {
				if (_xdo.endsWith(".xdo")) {
					r = ReportRepository.getReport(_xdo);
				} else if (_xdo.endsWith(".xdm")) {
					r = ReportRepository.getReportModel(_xdo);
				}

			} catch (CreateException e) {
				throw new IOException(e.getMessage());
			}

			// The select parameter the viewer offers the search on; any other definition type
			// makes this cast throw ClassCastException.
			p = (SelectParameterDefinitionV11) r.getReportContext()
					.getParameterDefinition(paramName);
			// Wraps the servlet request so LovSearch can read the current parameter values from
			// it.
			rq = new HttpReportRequest(request);
		}

		// Without a select parameter definition for paramName, nothing is queried and null is
		// returned.
		if (p != null) {
			LovSearch lvs = new LovSearch();
			try {
				lvs.getLovDetails(p, rq, r.getReportContext());
				// modifyQuery receives the prefix pattern built above, for example New%; the
				// matching rows are then read from getValuesInTable.
				valueSets = lvs.modifyQuery(rq, r.getReportContext(), paramValue);
				String[] metadata = lvs.getQueryMetadata();

				Hashtable ht = lvs.getValuesInTable();
				if (ht.size() < 0)
					return null;

				String[] lableList = new String[ht.size()];
				String[] valueList = new String[ht.size()];
				// Rows are keyed R0, R1 and so on; keys R0, R1, R2 give arrays of length 3.
				// Without R0 the result is null, and a missing later key leaves a null entry at
				// that index.
				if (ht.containsKey("R0")) {
					for (int i = 0; i < ht.size(); i++) {
						if (ht.containsKey("R" + i)) {
							LovSearch.ValueSetForLov vsfl = (LovSearch.ValueSetForLov) ht
									.get("R" + i);
							lableList[i] = vsfl.getlabelName();
							valueList[i] = vsfl.getvalueName();
						}
					}
				} else {
					return null;
				}
				Hashtable rs = new Hashtable();
				//put the retrieved value in hashtable
				rs.put("metadata", metadata);
				rs.put("lableList", lableList);
				rs.put("valueList", valueList);
				// The count is autoboxed to an Integer, which is the type renderResultsTable casts
				// maxRows back to.
				rs.put("maxRows",ht.size());

				return rs;
			} catch (IOException e) {
				// A query failure reaches the caller as a new IOException carrying only the
				// message text.
				throw new IOException("" + e.getMessage());
			}
		}
		return null;
	}

    /**
     * One row of the LOV search results table.
     */
    private class UserData implements DataObject, Comparable
	{
		/**
		 * The label shown and sorted on; m_value is the value submitted for it.
		 */
		private String m_userName;
		private String m_value;
		/**
		 * Never assigned in the code, so the rowid key always yields null.
		 */
		private String m_rowid = null;
		private String m_contextPath;
		private String m_currentUrl;

		public UserData(String userName, String value, String contextPath,
				String currentUrl) {
			m_userName = userName;
			m_value = value;
			m_contextPath = contextPath;
			m_currentUrl = currentUrl;
		}
	// this lets us sort user data by displayName
	public int compareTo(Object o)
	{
		// Orders by label with String.compareTo, which is case-sensitive, so Zeta sorts before
		// alpha.
		if (this == o)
			return 0;
		else
			return m_userName.compareTo(((UserData)o).m_userName);
	}
	/**
	 * Supplies the values the table's bindings ask for: name for the radio, label column and icon,
	 * value for the value column, and rowid.
	 */
	public Object selectValue(RenderingContext renderingContext, Object key) {
		if ("name".equals(key))
			return m_userName;
		if ("value".equals(key))
			return m_value;
		if ("rowid".equals(key))
			return m_rowid;
		// Builds the quick-select URL by appending the raw value to the session's currentUrl, for
		// example currentUrl&selectedValue=10, with no encoding.
		if ("qselectIcon".equals(key)) {
			String targetURL = m_currentUrl + "&selectedValue="
					+ m_value;
			return targetURL;
		}
		// Any other key, including col_header, yields null for this row.
		return null;
	}
	}
}
