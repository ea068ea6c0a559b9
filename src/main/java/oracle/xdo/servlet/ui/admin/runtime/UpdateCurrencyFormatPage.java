/*
 * Servlet behind the add and update currency format form of the runtime configuration admin area.
 * doPost, also used for GET, checks access when no report path is given and gets the session
 * token. It then either renders the form or, when ApplyButton is Y on a POST with a valid session,
 * validates and saves the submission. handleSubmit writes the format through XDOCfgHelper and
 * redirects to the currency format list; on error it stores a message in the session and redirects
 * back to this form. render and renderBody load the form tree from a UIX file, fill it, and hand
 * it to RuntimeAdminUtil.renderBody without tabs.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.xdo.servlet.config.runtime.CurrencyFormat;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.UIXHelper;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;
import oracle.xdo.servlet.util.Utils;

public class UpdateCurrencyFormatPage extends HttpServlet {
    
    /**
     * Request parameter names, with mode being CREATE or UPDATE. CURRENCY_CODE and
     * CURRENCY_FORMAT_MASK are also the names of the form fields that setExistingValues fills and
     * looks up.
     */
    static final String MODE = "mode";
    static final String PATH = "path";
    static final String CURRENCY_CODE = "currencyCode";
    static final String CURRENCY_FORMAT_MASK = "formatMask";
    static final String CREATE_MODE = "CREATE";
    static final String UPDATE_MODE = "UPDATE";

    /**
     * CURRENCY_FORM, CANCEL_BUTTON and PAGE_HEADER name nodes found in the loaded UIX tree.
     * APPLY_BUTTON is read as a request parameter, and the value Y means submit.
     */
    static final String CURRENCY_FORM =
        "UpdateCurrencyForm";
    static final String APPLY_BUTTON = "ApplyButton";
    static final String CANCEL_BUTTON = "CancelButton";
    static final String TARGET_LAYOUT = "TargetLayout";
    static final String PAGE_HEADER = "PageHeader";

    /**
     * Session key for a CurrencyFormat that render shows once in place of the configured values,
     * then removes.
     */
    static final String EXISTING_VALUES_ATTRIBUTE =
        "_xdo_currency_format_existing_values";

    /**
     * Location of the UIX page definition, resolved to a file through the servlet context's real
     * path.
     */
    static final String UPDATE_CURRENCY_FORMAT =
        "/xdo/uix/adm/config/updatecurformat.uix";

    static final String TARGET_FONT_TYPE_EVENT = "TargetFontTypeEvent";

    /**
     * GET is handled exactly like POST. A save still needs a real POST, which doPost checks.
     */
    public void doGet(HttpServletRequest request,
                      HttpServletResponse response) throws ServletException,
                                                           IOException {
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException,
                                                            IOException {


        // With a report path, the access and session check is skipped. Without one, the request
        // must pass checkAccessAndValidateSession, and processing stops with no further output
        // here when that returns false.
        String path = request.getParameter(PATH);
        if ((null != path) && (0 != path.length())){
            // Nothing to do when a path parameter is given
        }else{
            // Validating session
            if (!AdminUtils.checkAccessAndValidateSession(request, response)){
                return;
            }
            // Setting from session id
            AdminUtils.setFromSessionId(request);
        }

        // The token obtained here is added as _sTkn to every link and redirect built later.
        String sessionToken = AdminUtils.handleSetToken(request);
        if ("Y".equals(request.getParameter(APPLY_BUTTON))) {
            // A save is accepted only as a POST with a validated session. Otherwise the request
            // ends without rendering or saving anything.
            if (!request.getMethod().equals("POST") ||
                !AdminUtils.validateSession(request)) {
                return;
            }
            // Submit the modified values
            handleSubmit(request, response, sessionToken);
        } else {
            render(request, response, sessionToken);
        }
    }

    /**
     * Validation failures are thrown as AdminException inside the try block, so they take the same
     * redirect-back path as failures from XDOCfgHelper.
     */
    private void handleSubmit(HttpServletRequest request, HttpServletResponse response, String sessionToken) throws UnsupportedEncodingException,
                                                         IOException {
        String mode = request.getParameter(MODE);
        String currencyCode = request.getParameter(CURRENCY_CODE);
        String currencyFormat = request.getParameter(CURRENCY_FORMAT_MASK);

        String path = request.getParameter("path");
        String pathSuffix = "";
        // The path has CR and LF removed through UIUtils.removeCrLf before encoding, because it is
        // placed into the redirect URLs built below.
        if ((path != null) && (path.length() > 0)) {
            pathSuffix =
                    "?" + RuntimeAdminUtil.encodePathParam(UIUtils.removeCrLf(path));
        }

        String paramMode = request.getParameter("_xmode");
        String addParam = "";
        // _xmode=2 is carried over to the redirect only when the request had exactly that value.
        if (paramMode != null && "2".equals(paramMode))
            addParam = "&_xmode=2";

        HttpSession session = request.getSession();

        // update config file directly
        try {
            CurrencyFormat format = null;
            // The format mask is limited to 35 characters
            if (UPDATE_MODE.equals(mode)) {
                format = XDOCfgHelper.getCurrencyFormat(path, currencyCode);
                if(currencyFormat.length() > 35) {
                    String tokens[] = {
                        NLSUtils.getString(request, "CURRENCY_FORMAT_MASK", "Format Mask"),
                        "35"
                    };
                    throw new AdminException("LENGTH_TOO_LONG_EXCEPTION",
                                         "{0} must be less than or equal to {1} characters.",0,
                                         tokens);
                }  
                format.setCurrencyFormat(currencyFormat);
            } else {
                // In create mode the checks run in order: duplicate code, then forbidden
                // characters in the code, then mask length. The first check that fails supplies
                // the message.
                CurrencyFormat checkFormat = XDOCfgHelper.getCurrencyFormat(path, currencyCode);
                if(checkFormat != null) {
                     //Currency code should not exist!
                    String tokens[] = {currencyCode};
                    throw new AdminException("DUPLICATE_CURRENCY_FORMAT_EXCEPTION",
                                         "A currency format with the name {0} already exists. Please enter another name.",0,
                                         tokens);
                }
                
                // find() rejects the code if any one listed character appears anywhere in it. For
                // example, "US$" fails on $, while "USD" passes.
                Pattern p = Pattern.compile("[$~*><&%+|\"'\\/^!@#?]");
                Matcher m = p.matcher(currencyCode);
                if(m.find()) {
                    currencyCode = "";
                    String tokens[] = {"/, \\, \", ', ~, *, >, <, &, %, +, |, $,^,!,@,#,?"};
                    throw new AdminException("INVALID_EMBEDDED_CHARACTER_CURRENCY_EXCEPTION",
                                         "A currency whose name contains any of the characters ({0}) is not allowed. Please enter another name.",0,
                                         tokens);
                    
                }
                
                if(currencyFormat.length() > 35) {
                    String tokens[] = {
                        NLSUtils.getString(request, "CURRENCY_FORMAT_MASK", "Format Mask"),
                        "35"
                    };
                    throw new AdminException("LENGTH_TOO_LONG_EXCEPTION",
                                         "{0} must be less than or equal to {1} characters.",0,
                                         tokens);
                }  
                format = new CurrencyFormat(currencyCode, currencyFormat);
            }
            // The same mode string is passed to the write. On success the browser returns to the
            // list page; for example, with path P and token T the URL is
            // currencyformat?path=<encoded P>&_sTkn=T, plus &_xmode=2 when requested.
            XDOCfgHelper.writeCurrencyFormat(path, format, mode);
            response.sendRedirect(request.getContextPath() +
                                  "/servlet/adm/config/currencyformat" +
                                  pathSuffix +
                                  (!pathSuffix.equals("") ? "&_sTkn=" : "?_sTkn="  )+
                                  sessionToken +
                                  addParam);
        } catch (Exception e) {
            // AdminException messages are resolved for the request through getMessage(request),
            // and other exceptions give their raw message. The message is stored in the session
            // under _xdo_admin_message for the next page.
            if (e instanceof AdminException)
                session.setAttribute("_xdo_admin_message",
                                     ((AdminException)e).getMessage(request));
            else
                session.setAttribute("_xdo_admin_message", e.getMessage());

            String currentPath = null;

            // The form URL already starts its query with ?mode=..., so the path suffix switches to
            // &. With suffix "?path=X", token T and _xmode 2, a create failure redirects to
            // /servlet/adm/config/updatecurrency?mode=CREATE&path=X&_xmode=2&_sTkn=T.
            pathSuffix = pathSuffix.replace('?','&');
            if (CREATE_MODE.equals(mode)) {
                currentPath = "/servlet/adm/config/updatecurrency?mode=CREATE" + pathSuffix; 
            } else if (UPDATE_MODE.equals(mode)) {
                // In update mode the currency code goes back into the URL, so the form reopens on
                // the same entry.
                Object tokens[] = { currencyCode };
                currentPath =
                        MessageFormat.format("/servlet/adm/config/updatecurrency?mode=UPDATE&currencyCode={0}",
                                             tokens) + pathSuffix;
            }

            String redirectURL = request.getContextPath() + currentPath + addParam + "&_sTkn=" + sessionToken;
            response.sendRedirect(redirectURL);
        }
    }

    /**
    * prepare the UINode tree to be rendered and
    * invoke the funcion to render the page
    */
    protected void render(HttpServletRequest req, HttpServletResponse res, String sessionToken)
        throws IOException {

        // Check if there are existing values
        HttpSession session = req.getSession();
        // Values left in the session take precedence over the configuration and are used up by
        // this request. Otherwise the entry is read from the config for the given path and code,
        // but only in UPDATE mode, so CREATE mode renders with null data.
        CurrencyFormat currentData = (CurrencyFormat)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);

        if (currentData == null){
            if (UPDATE_MODE.equals(req.getParameter(MODE))) {
                String currencyCode = req.getParameter(CURRENCY_CODE);
                String path = req.getParameter("path");
                
                currentData = XDOCfgHelper.getCurrencyFormat(path, currencyCode);
            }
        }
        else
            // only keep the current values one time use
            session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);

        // The response is prepared as UTF-8 in the request's locale before renderBody writes any
        // output. finishResponse must follow to complete the page.
        ServletRenderingContext renderingContext =
            new ServletRenderingContext(req, res, getServletConfig());
        LocaleContext localeCtx =
            new LocaleContext(NLSUtils.getCurrentLocale(req));
        renderingContext.setLocaleContext(localeCtx);

        String encoding = "UTF-8";

        renderingContext.prepareResponse(encoding, true);

        renderBody(req, renderingContext, currentData);

        renderingContext.finishResponse();
    }

    /**
    * method  renderBody
    *
    * @param req: HttpServlet Request
    * @param ctx: ServletRenderingContext
    * @param currentData: existing currency format read from config, or null
    * @throws IOException
    *
    * renderBody creates the Form from File and sets the variable data
    * It retrieves the Node tree prepared from config and setup "rendering"
    * specific variables like translated strings etc and finally render it asking the
    * ServletRenderingContext to do it's work.
    */
    protected void renderBody(HttpServletRequest req, ServletRenderingContext ctx, CurrencyFormat currentData)
        throws IOException {

        // Reads the session token, mode, code and path from the request again, separately from the
        // values doPost already worked out.
        String sessionToken = AdminUtils.handleSetToken(req);
        String mode = req.getParameter(MODE);
        String currencyCode = req.getParameter(CURRENCY_CODE);
        String path = req.getParameter(PATH);

        String paramMode = req.getParameter("_xmode");
        String addParam = "";
        if (paramMode != null && "2".equals(paramMode))
            addParam = "&_xmode=2";

        String pathSuffix = "";
        if ((path != null) && (path.length() > 0)) {
            pathSuffix =
                    "?" + RuntimeAdminUtil.encodePathParam(path);
        }

        BaseMutableUINode root =
            UIXHelper.getNodeTreeFromUIX(req, ctx,
                                         Utils.getRealPath(getServletContext(),
                                                           UPDATE_CURRENCY_FORMAT));

        // cancel button
        BaseMutableUINode cancelButton =
            UIXHelper.findIndexedChildRecursive(ctx, root, CANCEL_BUTTON);
        // Cancel returns to the currency format list with the same path, token and _xmode, without
        // submitting the form.
        cancelButton.setAttributeValue(UIConstants.DESTINATION_ATTR,
                                       req.getContextPath() + "/servlet/adm/config/currencyformat" + pathSuffix + (pathSuffix != "" ? "&_sTkn=" : "?_sTkn=" ) + sessionToken + addParam);

        // The form
        String pageTitle = null;
        BaseMutableUINode form =
            UIXHelper.findIndexedChildRecursive(ctx, root, CURRENCY_FORM);
        // These hidden values make a submit carry the mode, code, path, _xmode and token back into
        // doPost and handleSubmit.
        form.addIndexedChild(new FormValueBean(MODE, mode));
        form.addIndexedChild(new FormValueBean(CURRENCY_CODE, currencyCode));
        form.addIndexedChild(new FormValueBean(PATH, path));
        if (addParam != null)
            form.addIndexedChild(new FormValueBean("_xmode", paramMode));
        
        form.addIndexedChild(new FormValueBean("_sTkn", sessionToken));

        // In update mode the fields are prefilled from currentData and the code field is made
        // read-only. Create mode leaves the form empty and uses the Add title.
        if (UPDATE_MODE.equals(mode)) {
            setExistingValues(ctx, root, currentData);
            form.addIndexedChild(new FormValueBean(CURRENCY_CODE,
                                                   req.getParameter(CURRENCY_CODE)));

            form.addIndexedChild(new FormValueBean(CURRENCY_FORMAT_MASK,
                                                   req.getParameter(CURRENCY_FORMAT_MASK)));

            pageTitle =
                    NLSUtils.getString(req, "UPDATE_CURRENCY_FORMAT_PAGE_TITLE",
                                       "Update Currency Format");
        } else {

            pageTitle =
                    NLSUtils.getString(req, "ADD_CURRENCY_FORMAT_PAGE_TITLE",
                                       "Add Currency Format");
        }

        // Set up the page title
        BaseMutableUINode pageHeader =
            UIXHelper.findIndexedChildRecursive(ctx, root, PAGE_HEADER);
        pageHeader.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
        // bread crumbs
        Vector breadcrumbs = new Vector();
        // Breadcrumbs are the currency format list, linked with the path suffix but no token,
        // followed by the current page title with no link.
        String[] connectionHomeBC =
        { NLSUtils.getString(req, 
                "CURRENCY_FORMAT_HOME_TITLE", 
                "Currency Format"),
                    req.getContextPath() + 
                    "/servlet/adm/config/currencyformat" + pathSuffix};
        String[] currentPageBC = { pageTitle };
        breadcrumbs.addElement(connectionHomeBC);
        breadcrumbs.addElement(currentPageBC);
        // Index -1 renders the form without the sub-tab bar, and a non-null path picks the report
        // page layout.
        RuntimeAdminUtil.renderBody(req, ctx, root, -1, breadcrumbs,
                                req.getParameter(PATH),sessionToken);
    }

    /**
     * Does nothing when existingValues is null, for example an UPDATE for a code not found in the
     * config. Otherwise it fills the code and mask fields by node name and makes the code field
     * read-only, so the key of the entry being updated cannot be edited.
     */
    private void setExistingValues(ServletRenderingContext ctx,
                                   BaseMutableUINode root,
                                   CurrencyFormat existingValues) {
        

        if (existingValues != null) {
            Hashtable values = new Hashtable();

            values.put(CURRENCY_CODE, existingValues.getCurrencyCode());
            values.put(CURRENCY_FORMAT_MASK, existingValues.getCurrencyFormat());

            UIXHelper.setNodeValues(ctx, root, values);

            UIXHelper.findIndexedChildRecursive(ctx, root,
                                                CURRENCY_CODE).setAttributeValue(UIConstants.READ_ONLY_ATTR,
                                                                                 Boolean.TRUE);
        }
    }
}
