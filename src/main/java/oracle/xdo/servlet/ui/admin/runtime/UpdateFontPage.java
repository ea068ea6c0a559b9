/*
 * Serves the admin page that adds a new font mapping to the runtime configuration or edits the
 * target font of an existing one. Every request goes through doPost. A POSTed Apply with a
 * validated session goes to handleSubmit, which builds or loads a FontMapping, sets its target
 * font, writes it with XDOCfgHelper and redirects to the font mappings home page. On failure it
 * stores a message in the session and redirects back to this page. Any other request is rendered
 * by render and renderBody as a UIX bean tree, with the session token (_sTkn) and an _xmode of 2
 * carried on every link and redirect.
 */
package oracle.xdo.servlet.ui.admin.runtime;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.action.FirePartialAction;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.config.runtime.FontMapping;
import oracle.xdo.servlet.config.runtime.XDOCfgHelper;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * Add or edit a font mapping
 */

public class UpdateFontPage extends HttpServlet
{
    /**
     * Names of the hidden form values that echo the mode, the configuration path and the mapping
     * type. In UPDATE mode, BASE_FONT, STYLE and WEIGHT also echo the keys of the mapping being
     * edited.
     */
    final static String MODE       = "mode";
    final static String PATH       = "path";
    final static String TYPE       = "type";
    final static String BASE_FONT  = "baseFont";
    final static String STYLE      = "style";
    final static String WEIGHT     = "weight";
    /**
     * Values of MODE. handleSubmit treats any mode other than UPDATE as a creation, but after a
     * failure it rebuilds a return URL only for these two values.
     */
    final static String CREATE_MODE= "CREATE";
    final static String UPDATE_MODE= "UPDATE";
    /**
     * The FormBean and the Apply SubmitButtonBean both use this name, which ties the button to the
     * form.
     */
    final static String FONT_FORM  = "UpdateFontForm";
    
    /**
     * doPost checks the APPLY_BUTTON parameter for the value "Y" to tell a submit from a plain
     * render.
     */
    final static String APPLY_BUTTON = "ApplyButton";
    final static String CANCEL_BUTTON = "CancelButton";
    
    /**
     * These are used as both the request parameter names and the element IDs of the editable
     * fields. The target font and TTC number IDs also serve as partial page targets.
     */
    final static String BASE_FONT_INPUT        = "BaseFontField";
    final static String STYLE_INPUT            = "StyleField";
    final static String WEIGHT_INPUT           = "WeightField";
    final static String TARGET_FONT_TYPE_INPUT = "TargetFontTypeField";
    final static String TARGET_FONT_INPUT      = "TargetFontField";
    final static String TTCNO_INPUT            = "TtcnoField";
    final static String TARGET_LAYOUT          = "TargetLayout";
    final static String PAGE_HEADER            = "PageHeader";

    /**
     * Suffixes are lowercase because setTruetypeOptions lowercases each file name before
     * comparing, so "ARIAL.TTF" matches TTF.
     */
    final static String TTF = ".ttf";
    final static String TTC = ".ttc";
    final static String TTE = ".tte";
    
    /**
     * render reads this session attribute once and removes it right away, so a mapping stored here
     * shapes only the next render.
     */
    final static String EXISTING_VALUES_ATTRIBUTE = "_xdo_font_mapping_existing_values";
    final static String TARGET_FONT_TYPE_EVENT     = "TargetFontTypeEvent";

    public UpdateFontPage() {
        super();
    }
    
    /**
     * GET is routed through doPost so links and form posts share one path, but doPost still
     * refuses a submit that arrives by GET.
     */
    public void doGet(HttpServletRequest request,
                       HttpServletResponse response)
                        throws ServletException, IOException
    {
        doPost(request, response);
    }
    
    public void doPost(HttpServletRequest request, HttpServletResponse response)
                        throws ServletException, IOException
    {
        String path = request.getParameter("path");
        
        // A non-empty path parameter skips both checkAccessAndValidateSession and
        // setFromSessionId. Those two calls run only when path is absent or empty.
        boolean isConnHomePage = (null != path && 0 != path.length());
    	if (!isConnHomePage) {
            // When the check returns false, this method ends without writing anything itself.
            if(!AdminUtils.checkAccessAndValidateSession(request,response))
                   return;
   
            AdminUtils.setFromSessionId(request);
        }

        // The Apply button posts the value "Y" under its own name, as set in renderBody.
        String formSubmitted = request.getParameter(APPLY_BUTTON);
        if ("Y".equals(formSubmitted))
        {
            // A submit is accepted only as a POST with a session that validateSession accepts.
            // Otherwise the request ends here with no redirect or page.
            if (!request.getMethod().equals("POST") || !AdminUtils.validateSession(request))
            {
                return;
            }
            handleSubmit(request, response);
        } 
        else
        {
            // complete response in render
            render(request, response);
        }
    }

    /**
     * Handle submit of the page
     * @param request
     * @param response
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    private void handleSubmit(HttpServletRequest request,
                              HttpServletResponse response) 
                             throws UnsupportedEncodingException, IOException
    {
        // mode, type and path come from the hidden fields that renderBody echoes into the form.
        String mode = request.getParameter(MODE);
        String type = request.getParameter(TYPE);
        String path = request.getParameter(PATH);
        String pathSuffix = "";
        if(path != null && path.length()>0)
        {
            try {
                // The path is URL-encoded and decoded back, passed through encodePathParam, and
                // stripped of CR/LF. The result starts with "?" so it can open the redirect's
                // query string. If an EncodingException occurs, it is logged at level 5 and the
                // suffix stays empty, so the redirect carries no path.
                String encodedPath = ESAPI.encoder().encodeForURL(path);
                pathSuffix = "?"+UIUtils.removeCrLf(RuntimeAdminUtil.encodePathParam(ESAPI.encoder().decodeFromURL(encodedPath)));
            } catch(EncodingException e) {
                Logger.log(e, 5);
            }
        }
        
        // _xmode is carried on only when it equals "2"; any other value is dropped from the
        // redirects.
        String paramMode = request.getParameter("_xmode");
        String addParam = "";
        if (paramMode!=null && "2".equals(paramMode)) 
        {
            addParam = "&_xmode=2";
        }
        
        HttpSession session = request.getSession();
        // The token is fetched once here and appended to both the success and the error redirect.
        String sessionToken = AdminUtils.handleSetToken(request);
        FontMapping mapping = null;
        
        try 
        {
            // Any mode other than UPDATE builds a fresh mapping from the editable base font, style
            // and weight fields.
            if (!UPDATE_MODE.equals(mode)) 
            {
                String baseFont = request.getParameter(BASE_FONT_INPUT);
                // validate font name
                if (!UIUtils.validateCatalogPath(baseFont)) 
                {   
                    // A base font that fails validateCatalogPath throws an AdminException that
                    // takes ILLEGAL_CHARACTERS as its message argument. The catch below turns it
                    // into the page message.
                    String[] tokens = UIUtils.ILLEGAL_CHARACTERS;
                    throw new AdminException("INVALID_CHARACTERS", "Invalid characters ({0})", 0, tokens);
                
                }
                // Only FOPDF mappings carry a style and weight. Every other type, PDFFORM
                // included, uses the constructor without them.
                if ("FOPDF".equals(type)) 
                {
                    mapping = new FontMapping(type, 
                                              baseFont, 
                                              request.getParameter(STYLE_INPUT), 
                                              request.getParameter(WEIGHT_INPUT),
                                              false);
                } 
                else 
                {
                    mapping = new FontMapping(type, baseFont, false);
                }
            } 
            else // update mode.  This is a read-only field.
            {
               // An update loads the existing mapping by path, type and the hidden original keys,
               // not the editable fields, because the base font is read-only in this mode.
               mapping = XDOCfgHelper.getFontMapping(path,
                                                     type, 
                                                     request.getParameter(BASE_FONT), 
                                                     request.getParameter(STYLE), 
                                                     request.getParameter(WEIGHT));
            }
            
            // set target font type and target font
            String targetType = request.getParameter(TARGET_FONT_TYPE_INPUT);
            // The target type and target font are set the same way for both create and update.
            mapping.setTargetFontType(targetType);
            
            // type1 fonts always have null ttc#
            if ("truetype".equals(targetType)) 
            {
                mapping.setTargetFont(request.getParameter(TARGET_FONT_INPUT));
                String ttcno = request.getParameter(TTCNO_INPUT);
                // An empty TTC number leaves the mapping's ttcno as it was. Text that is not a
                // number makes parseInt throw, and the catch below reports that message and
                // returns to the form.
                if (ttcno.length()>0) {
                    mapping.setTtcno(Integer.parseInt(ttcno));
                }   
            }
            else 
            {
                // For any type other than truetype, only the font name is set and no TTC number is
                // applied.
                mapping.setTargetFont(request.getParameter(TARGET_FONT_INPUT));
            }

            // commit the data
            XDOCfgHelper.writeFontMapping(path,mapping,mode);

            // redirect back to the configuration home ok
            response.sendRedirect(request.getContextPath() + "/servlet/adm/config/fonthome" + pathSuffix + 
                                    (pathSuffix.equals("")? "?": "&")+
                                   "_sTkn=" +
                                   sessionToken+addParam);
        }
        catch(Exception e)
        {
            // An AdminException supplies a message localized for the request; any other exception
            // supplies its raw message. Either one is stored under _xdo_admin_message for the page
            // reached by the redirect.
            if (e instanceof AdminException)
                session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
            else
                session.setAttribute("_xdo_admin_message", e.getMessage());
            
            String currentPath = null;
            
            // The path suffix now follows other query parameters, so its "?" becomes "&". replace
            // changes every "?" in the suffix, not only the first.
            pathSuffix = pathSuffix.replace('?','&');
            
            if (CREATE_MODE.equals(mode)) {
                // Example: type FOPDF with suffix "&path=p" gives
                // "/servlet/adm/config/updatefont?mode=CREATE&type=FOPDF&path=p".
                currentPath = "/servlet/adm/config/updatefont" + "?" + MODE + "="+CREATE_MODE+"&" +
                                                                       TYPE + "="+type +
                                                                       pathSuffix;                        
            } 
            else if (UPDATE_MODE.equals(mode)) 
            {
                // The keys are rebuilt from the mapping loaded earlier. Only the base font is
                // URL-encoded as UTF-8; style and weight are inserted as they are.
                Object[] tokens = {type, 
                                   URLEncoder.encode(mapping.getBaseFont(),"UTF-8"),
                                   mapping.getStyle(), 
                                   mapping.getWeight()};
                                   
                // The tokens are all strings, so MessageFormat only places them in order. For
                // example, {1} becomes the encoded base font, such as "My+Font".
                currentPath = MessageFormat.format("/servlet/adm/config/updatefont" + "?" + MODE +"="+UPDATE_MODE+"&" +
                                                                                     TYPE+"={0}&" +
                                                                                     BASE_FONT+"={1}&" +
                                                                                     STYLE+"={2}&" +
                                                                                     WEIGHT+"={3}", tokens);
                                         
                currentPath += pathSuffix;
            }

            // redirect back to the current page
            response.sendRedirect(request.getContextPath() + currentPath + 
                                   (currentPath.equals("")?"?":"&") +
                                   "_sTkn=" +
                                   sessionToken+addParam);
        }
    }

    /**
     * Render the edit font mapping page
     * @param req
     * @param res
     * @throws IOException
     */
    protected void render(HttpServletRequest req, 
                           HttpServletResponse res) 
                           throws IOException
    {
        // A mapping stored in the session takes priority and is removed after one use. Otherwise
        // UPDATE mode reloads the mapping from the configuration. In create mode currentData stays
        // null and the fields start empty.
        HttpSession session = req.getSession();
        FontMapping currentData = 
          (FontMapping)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
        if (currentData == null)
        {
            // get font data for display
            if (UPDATE_MODE.equals(req.getParameter(MODE))) 
            {
                // read only keys
                String type     = req.getParameter(TYPE);
                String baseFont = req.getParameter(BASE_FONT);
                String path   = req.getParameter(PATH);
                String style = null, weight = null;

                // Style and weight count as lookup keys only for FOPDF; other types are looked up
                // with both set to null.
                if ("FOPDF".equals(type)) 
                {
                    style = req.getParameter(STYLE);
                    weight = req.getParameter(WEIGHT);    
                }
                
                currentData = XDOCfgHelper.getFontMapping(path, type, 
                                                          baseFont, 
                                                          style, 
                                                          weight);
            }
        }
        else
        {
            session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
        }
        
        /* Construct the context */
        ServletRenderingContext context =
            new ServletRenderingContext(req, res, getServletConfig());
            
        // The locale and the UTF-8 response must be set up before renderBody writes the bean tree,
        // and finishResponse must come after it.
        context.setLocaleContext(
          new LocaleContext(NLSUtils.getCurrentLocale(req)));
        context.prepareResponse("UTF-8", true);
        renderBody(req, context,currentData);

        context.finishResponse();
    }

    /**
     * Render the body of the page (used in both main and partial page mode)
     * @param req
     * @param ctx
     * @param currentData
     * @throws IOException
     */
    protected void renderBody(HttpServletRequest req, 
                              ServletRenderingContext ctx, 
                              FontMapping currentData) throws IOException
    {
        // These values are read from the request again because renderBody also runs for partial
        // page requests. The hidden fields below echo them so the submit carries them back.
        String mode = req.getParameter(MODE);
        String fontType = req.getParameter(TYPE);
        String path = req.getParameter(PATH);

        String sessionToken = AdminUtils.handleSetToken(req);
        String paramMode = req.getParameter("_xmode");
        String addParam = "";
        
        if (paramMode!=null && "2".equals(paramMode)) {
            addParam = "&_xmode=2";
        }
        
        // Get the baseurl and all else for links if it exist
        
        String pathSuffix = "";
        
        // Unlike in handleSubmit, this suffix comes straight from encodePathParam. It is used only
        // for the Cancel link and the first breadcrumb.
        if(path != null && path.length()>0)
          pathSuffix="?"+RuntimeAdminUtil.encodePathParam(path);

        // The base font section is a single-column layout holding the base font text input and the
        // style and weight choices.
        LabeledFieldLayoutBean basefontLayout = 
          new LabeledFieldLayoutBean();
        basefontLayout.setColumns(1);
        basefontLayout.setWidth("100%");
        MessageTextInputBean basefontInput = 
          new MessageTextInputBean();
        basefontInput.setPrompt(
          NLSUtils.getString(req, "BASE_FONT", "Base Font"));
        basefontInput.setColumns(25);
        basefontInput.setName(BASE_FONT_INPUT);
        basefontInput.setRequired("yes");
        basefontInput.setID(BASE_FONT_INPUT);
        basefontLayout.addIndexedChild(basefontInput);
        // The style and weight option values "normal", "italic" and "bold" are what handleSubmit
        // passes to the FontMapping constructor for FOPDF.
        MessageChoiceBean fontStyle = new MessageChoiceBean();
        fontStyle.setPrompt(
          NLSUtils.getString(req, "FONT_STYLE", "Style"));
        fontStyle.setName(STYLE_INPUT);
        fontStyle.setRequired("yes");
        fontStyle.setID(STYLE_INPUT);
        OptionBean normalValue = new OptionBean();
        normalValue.setValue("normal");
        normalValue.setText(NLSUtils.getString(req, "FONT_STYLE_NORMAL", "Normal"));
        OptionBean italicValue = new OptionBean();
        italicValue.setValue("italic");
        italicValue.setText(NLSUtils.getString(req, "FONT_STYLE_ITALIC", "Italic"));
        fontStyle.addOption(normalValue);
        fontStyle.addOption(italicValue);
        basefontLayout.addIndexedChild(fontStyle);
        MessageChoiceBean fontWeight = new MessageChoiceBean();
        fontWeight.setPrompt(
          NLSUtils.getString(req, "FONT_WEIGHT", "Weight"));
        fontWeight.setName(WEIGHT_INPUT);
        fontWeight.setRequired("yes");
        fontWeight.setID(WEIGHT_INPUT);
        OptionBean normalWeight = new OptionBean();
        normalWeight.setValue("normal");
        normalWeight.setText(
          NLSUtils.getString(req, "FONT_WEIGHT_NORMAL", "Normal"));
        OptionBean boldWeight = new OptionBean();
        boldWeight.setValue("bold");
        boldWeight.setText(
          NLSUtils.getString(req, "FONT_WEIGHT_BOLD", "Bold"));
        fontWeight.addOption(normalWeight);
        fontWeight.addOption(boldWeight);
        basefontLayout.addIndexedChild(fontWeight);
        HeaderBean basefont = new HeaderBean();
        basefont.setText(
          NLSUtils.getString(req, "BASE_FONT", "Base Font"));
        basefont.addIndexedChild(basefontLayout);
        // The target font section holds the target font type choice, the target font choice and
        // the TTC number.
        LabeledFieldLayoutBean targetfontLayout = 
          new LabeledFieldLayoutBean();
        targetfontLayout.setColumns(1);
        targetfontLayout.setWidth("100%");
        MessageChoiceBean fonttypefield = 
          new MessageChoiceBean();
        fonttypefield.setPrompt(
          NLSUtils.getString(req, "TARGET_FONT_TYPE", "Target Font Type"));
        fonttypefield.setName(TARGET_FONT_TYPE_INPUT);
        fonttypefield.setRequired("yes");
        fonttypefield.setID(TARGET_FONT_TYPE_INPUT);
        // Changing the target font type fires the SELECT_FONT_TYPE partial event, which the
        // partial page block near the end of this method handles.
        FirePartialAction selectFontTypeAction = new FirePartialAction();
        selectFontTypeAction.setEvent("SELECT_FONT_TYPE");
        fonttypefield.setPrimaryClientAction(selectFontTypeAction);
        OptionBean truetype = 
          new OptionBean();
        truetype.setValue("truetype");
        truetype.setText(
          NLSUtils.getString(req, "TRUETYPE_FONT", "Truetype"));
        // The option values "truetype" and "type1" are the strings handleSubmit and the partial
        // page handler compare against.
        fonttypefield.addIndexedChild(truetype);
        OptionBean type1 = 
          new OptionBean();
        type1.setValue("type1");
        type1.setText(
          NLSUtils.getString(req, "TYPE1_FONT", "Type 1"));
        fonttypefield.addIndexedChild(type1);
        targetfontLayout.addIndexedChild(fonttypefield);
        // The target font choice starts with no options; they are added below according to the
        // mode and the target type.
        MessageChoiceBean targetfontfield = new MessageChoiceBean();
        targetfontfield.setPrompt(
          NLSUtils.getString(req, "TARGET_FONT", "Target Font"));
        targetfontfield.setName(TARGET_FONT_INPUT);
        targetfontfield.setRequired("yes");
        targetfontfield.setID(TARGET_FONT_INPUT);
        targetfontLayout.addIndexedChild(targetfontfield);
        // The TTC number is not marked required, and an empty value is skipped on submit.
        MessageTextInputBean ttcnofield = new MessageTextInputBean();
        ttcnofield.setPrompt(
          NLSUtils.getString(req, "FONT_TTC_NUMBER", "TTC Number"));
        ttcnofield.setColumns(8);
        ttcnofield.setName(TTCNO_INPUT);
        ttcnofield.setID(TTCNO_INPUT);
        targetfontLayout.addIndexedChild(ttcnofield);
        HeaderBean targetfont = new HeaderBean();
        targetfont.setText(
          NLSUtils.getString(req, "TARGET_FONT", "Target Font"));
        targetfont.setID("TARGET_FONT");
        targetfont.addIndexedChild(targetfontLayout);
        // add a row layout for the buttons at the top of the page
        RowLayoutBean buttonRow = new RowLayoutBean();
        buttonRow.setWidth("100%");
        CellFormatBean buttonCell = new CellFormatBean();
        buttonCell.setHAlign("end");
        buttonCell.setVAlign("top");
        buttonRow.addIndexedChild(buttonCell);

        // Apply submits FONT_FORM with APPLY_BUTTON set to "Y", which is what routes the request
        // to handleSubmit.
        SubmitButtonBean apply = new SubmitButtonBean();
        apply.setFormName(FONT_FORM);
        apply.setName(APPLY_BUTTON);
        apply.setValue("Y");
        apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
        apply.setShortDesc(
          NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
        buttonCell.addIndexedChild(apply);
        SpacerBean buttonSpace = new SpacerBean();
        buttonSpace.setWidth(5);
        buttonCell.addIndexedChild(buttonSpace);
        // Cancel is a plain link back to the font mappings home page and submits nothing. It
        // carries the token and any _xmode of 2.
        ButtonBean cancel = new ButtonBean();
        cancel.setDestination(req.getContextPath()+"/servlet/adm/config/fonthome"+pathSuffix+("".equals(pathSuffix)?"?":"&")+
                              "_sTkn=" +
                              sessionToken+addParam);
        cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        cancel.setShortDesc(
          NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
        buttonCell.addIndexedChild(cancel);
        FormBean form = new FormBean();
        form.setName(FONT_FORM);
        form.setID(FONT_FORM);
        // The form must POST, because doPost rejects a submit sent by any other method.
        form.setMethod("POST");
        form.addIndexedChild(buttonRow);
        form.addIndexedChild(basefont);
        form.addIndexedChild(targetfont);
        HeaderBean header = new HeaderBean();
        // This text is replaced by pageTitle before the header is rendered.
        header.setText(NLSUtils.getString(req, "ADD_FONT_MAPPING_HEADER", "Add Font Mapping"));
        String pageTitle = null;

        // The hidden fields echo mode, type and path for handleSubmit. _xmode is echoed whatever
        // its value, but handleSubmit keeps it only when it equals "2".
        form.addIndexedChild(new FormValueBean(MODE, mode));
        form.addIndexedChild(new FormValueBean(TYPE, fontType));
        form.addIndexedChild(new FormValueBean(PATH, path));
        if(paramMode != null)
          form.addIndexedChild(new FormValueBean("_xmode", paramMode));
          
        // PDFFORM mappings have no style or weight, so those choices are not rendered.
        if ("PDFFORM".equals(fontType)) 
        {
           // remove style and weight fields
           fontStyle.setRendered(false);
           fontWeight.setRendered(false);
        }
        form.addIndexedChild(new FormValueBean("_sTkn", sessionToken));

        // if in UPDATE mode make the base font read-only and prepopulate the other fields
        if (UPDATE_MODE.equals(mode)) 
        {
            // If no mapping was found, the fields stay empty, but the hidden keys and the update
            // title are still added.
            if (currentData!=null) 
            {
                basefontInput.setText(currentData.getBaseFont());
                basefontInput.setReadOnly(true);
                // Style and weight are shown and locked only when the stored mapping is FOPDF.
                if ("FOPDF".equals(currentData.getType())) 
                {
                    fontStyle.setSelectedValue(currentData.getStyle());
                    fontStyle.setReadOnly(true);
                    fontWeight.setSelectedValue(currentData.getWeight());
                    fontWeight.setReadOnly(true);
                }
                String targetType = currentData.getTargetFontType();
                fonttypefield.setSelectedValue(targetType);
                if ("truetype".equals(targetType)) 
                {
                    try {
                        // If no font files are available, the AdminException message is stored in
                        // the session and the choice stays empty, but the current target font is
                        // still selected.
                        setTruetypeOptions(targetfontfield);
                    } catch (AdminException e) {
                        if (req.getSession()!=null)
                          req.getSession().setAttribute("_xdo_admin_message", e.getMessage(req));
                    }
                    targetfontfield.setSelectedValue(currentData.getTargetFont());
                    // A ttcno of -1 or lower means the mapping has no TTC number, so the field is
                    // left blank.
                    if (currentData.getTtcno()>-1) {
                        ttcnofield.setText(String.valueOf(currentData.getTtcno()));
                    }
                } 
                else 
                {
                    // Any target type other than truetype gets the fixed Type 1 list, and the TTC
                    // field is disabled.
                    setType1Options(req, targetfontfield);
                    targetfontfield.setSelectedValue(currentData.getTargetFont());
                    ttcnofield.setDisabled(true);
                }
            }
            // add hidden fields for base font, style and weight
            form.addIndexedChild(new FormValueBean(BASE_FONT,  req.getParameter(BASE_FONT)));
            form.addIndexedChild(new FormValueBean(STYLE,      req.getParameter(STYLE)));
            form.addIndexedChild(new FormValueBean(WEIGHT,     req.getParameter(WEIGHT)));
            
            pageTitle = NLSUtils.getString(req, "UPDATE_FONT_MAPPING_PAGE_TITLE", "Update Font Mapping");
        } 
        else 
        {
            try 
            {
                // Create mode always starts with the TrueType font files listed, matching truetype
                // as the first option of the type choice.
                setTruetypeOptions(targetfontfield);
            } 
            catch (AdminException e) 
            {
                if (req.getSession()!=null)
                  req.getSession().setAttribute("_xdo_admin_message", e.getMessage(req));
            }

            pageTitle = NLSUtils.getString(req, "ADD_FONT_MAPPING_PAGE_TITLE", "Add Font Mapping");
        }

        header.setText(pageTitle);

        header.addIndexedChild(form);
        StackLayoutBean mainLayout = new StackLayoutBean();
        mainLayout.addIndexedChild(header);
        CellFormatBean mainCell = new CellFormatBean();
        mainCell.addIndexedChild(mainLayout);
        RowLayoutBean root = new RowLayoutBean();
        root.setWidth("100%");
        root.addIndexedChild(mainCell);

        /* Set up the partial page (if needed) */
        
        PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
        // A partial page context exists only for partial page requests. On SELECT_FONT_TYPE, only
        // the target font choice and the TTC number field are re-rendered.
        if (partialPageContext!=null) 
        {
            if ("SELECT_FONT_TYPE".equals(req.getParameter("event"))) 
            {
                partialPageContext.addPartialTarget(TARGET_FONT_INPUT);
                partialPageContext.addPartialTarget(TTCNO_INPUT);
                
                PartialPageUtils.setPartialPageContext(ctx, partialPageContext);
                
                // A type other than type1 or truetype leaves the choice and the TTC field as they
                // were built above.
                String fonttype = req.getParameter(TARGET_FONT_TYPE_INPUT);
                if (fonttype.equals("type1")) 
                {
                    // clearIndexedChildren drops the options added earlier in this method before
                    // the list for the chosen type is added. Without it, the two lists would be
                    // merged.
                    targetfontfield.clearIndexedChildren();
                    setType1Options(req, targetfontfield);
                    ttcnofield.setDisabled(true);
                } 
                else if (fonttype.equals("truetype")) 
                {
                    targetfontfield.clearIndexedChildren();
                    
                    try 
                    {
                        setTruetypeOptions(targetfontfield);
                    } 
                    catch (AdminException e) 
                    {
                        if (req.getSession()!=null) 
                          req.getSession().setAttribute("_xdo_admin_message", e.getMessage(req));
                    }
                    ttcnofield.setDisabled(false);
                }
            }
        }

        /* Set up the breadcrumbs */
        
        Vector breadcrumbs = new Vector();
        // Each breadcrumb is a String array of its text and an optional link. The current page
        // entry has only its title, so it carries no link.
        String [] connectionHomeBC = 
          { NLSUtils.getString(req, "FONT_MAPPINGS_HOME_TITLE", "Font Mappings"), req.getContextPath() + "/servlet/adm/config/fonthome"+pathSuffix };
        String [] currentPageBC = 
          { pageTitle };
        breadcrumbs.addElement(connectionHomeBC);
        breadcrumbs.addElement(currentPageBC);

        // The layout built here is handed to the shared admin renderer together with the
        // breadcrumbs, the raw path parameter and the token.
        RuntimeAdminUtil.renderBody(req, ctx, root, -1, breadcrumbs, req.getParameter(PATH), sessionToken);
    }
    
    /**
     * Set up the truetype options
     * @param truetype
     */
    private void setTruetypeOptions(MessageChoiceBean truetype) throws AdminException {
        // Lists the installed font files and throws FONTS_NOT_INSTALLED when the list is null or
        // empty.
        String[] fontFiles = XDOCfgHelper.getAllFontFiles();
        if (fontFiles==null || fontFiles.length==0) {
            Logger.log("Fonts are not installed or directory is empty", 1);
            throw new AdminException("FONTS_NOT_INSTALLED", "Fonts are not available or not installed", 0);
        }

        // Only files ending in .ttf, .tte or .ttc (compared in lower case) become options, each
        // built from the original file name. If every file is skipped, no exception is thrown and
        // the choice stays empty.
        for (int i=0;i<fontFiles.length;i++) {
            String fontFile = fontFiles[i].toLowerCase();
            if (fontFile.endsWith(TTF) ||
                fontFile.endsWith(TTE) ||
                fontFile.endsWith(TTC)) {
                OptionBean option = new OptionBean(fontFiles[i]);
                truetype.addIndexedChild(option);
            }
        }
    }
    
    /**
     * Set up the type1 options
     * @param type1field
     */
    private void setType1Options(HttpServletRequest req, MessageChoiceBean type1field) {
        // Adds the same fixed list of fourteen Type 1 font names every time. Each option's value
        // is the font name, and its text is the localized label, falling back to that name.
        OptionBean courier = new OptionBean();
        courier.setValue("Courier");
        courier.setText(NLSUtils.getString(req, "FONT_COURIER", "Courier"));
        type1field.addIndexedChild(courier);
        OptionBean courierBold = new OptionBean();
        courierBold.setValue("Courier-Bold");
        courierBold.setText(NLSUtils.getString(req, "FONT_COURIER_BOLD", "Courier-Bold"));
        type1field.addIndexedChild(courierBold);
        OptionBean courierBoldOblique = new OptionBean();
        courierBoldOblique.setValue("Courier-BoldOblique");
        courierBoldOblique.setText(NLSUtils.getString(req, "FONT_COURIER_BOLDOBLIQUE", "Courier-BoldOblique"));
        type1field.addIndexedChild(courierBoldOblique);
        OptionBean courierOblique = new OptionBean();
        courierOblique.setValue("Courier-Oblique");
        courierOblique.setText(NLSUtils.getString(req, "FONT_COURIER_OBLIQUE", "Courier-Oblique"));
        type1field.addIndexedChild(courierOblique);
        OptionBean helvetica = new OptionBean();
        helvetica.setValue("Helvetica");
        helvetica.setText(NLSUtils.getString(req, "FONT_HELVETICA", "Helvetica"));
        type1field.addIndexedChild(helvetica);
        OptionBean helveticaBold = new OptionBean();
        helveticaBold.setValue("Helvetica-Bold");
        helveticaBold.setText(NLSUtils.getString(req, "FONT_HELVETICA_BOLD", "Helvetica-Bold"));
        type1field.addIndexedChild(helveticaBold);
        OptionBean helveticaBoldOblique = new OptionBean();
        helveticaBoldOblique.setValue("Helvetica-BoldOblique");
        helveticaBoldOblique.setText(NLSUtils.getString(req, "FONT_HELVETICA_BOLDOBLIQUE", "Helvetica-BoldOblique"));
        type1field.addIndexedChild(helveticaBoldOblique);
        OptionBean helveticaOblique = new OptionBean();
        helveticaOblique.setValue("Helvetica-Oblique");
        helveticaOblique.setText(NLSUtils.getString(req, "FONT_HELVETICA_OBLIQUE", "Helvetica-Oblique"));
        type1field.addIndexedChild(helveticaOblique);
        OptionBean times = new OptionBean();
        times.setValue("Times-Roman");
        times.setText(NLSUtils.getString(req, "FONT_TIMES_ROMAN", "Times-Roman"));
        type1field.addIndexedChild(times);
        OptionBean timesBold = new OptionBean();
        timesBold.setValue("Times-Bold");
        timesBold.setText(NLSUtils.getString(req, "FONT_TIMES_BOLD", "Times-Bold"));
        type1field.addIndexedChild(timesBold);
        OptionBean timesBoldItalic = new OptionBean();
        timesBoldItalic.setValue("Times-BoldItalic");
        timesBoldItalic.setText(NLSUtils.getString(req, "FONT_TIMES_BOLDITALIC", "Times-BoldItalic"));
        type1field.addIndexedChild(timesBoldItalic);
        OptionBean timesItalic = new OptionBean();
        timesItalic.setValue("Times-Italic");
        timesItalic.setText(NLSUtils.getString(req, "FONT_TIMES_ITALIC", "Times-Italic"));
        type1field.addIndexedChild(timesItalic);
        OptionBean symbol = new OptionBean();
        symbol.setValue("Symbol");
        symbol.setText(NLSUtils.getString(req, "FONT_SYMBOL", "Symbol"));
        type1field.addIndexedChild(symbol);
        OptionBean zapfDingbats = new OptionBean();
        zapfDingbats.setValue("ZapfDingbats");
        zapfDingbats.setText(NLSUtils.getString(req, "FONT_ZAPFDINGBATS", "ZapfDingbats"));
        type1field.addIndexedChild(zapfDingbats);
    }

}
