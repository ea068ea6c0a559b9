/*
 * Serves the admin page that adds or edits a CUPS print server entry, on which a name, a host and
 * a port are entered. Every request first passes the admin session check and gets a session token.
 * If the Apply button value is present, handleSubmit validates the input and creates or updates
 * the server through the CUPS config, then redirects to the server list. If validation or saving
 * fails, it leaves an error message and the entered values in the session and redirects back to
 * this page. Otherwise render prefills the fields, from those session values or from the stored
 * server in update mode, and renderBody builds the form.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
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
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.resources.CUPSConfig;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.errors.EncodingException;

/**
 * The admin servlet for Create/Update Server page
 */
public class UpdateCUPSServlet extends HttpServlet
{
  /**
   * Request parameter that holds CREATE or UPDATE; it travels back and forth as a hidden form
   * value so that both rendering and submit know which branch to take.
   */
  private static final String MODE            = "mode";
  private static final String NAME            = "name";
  private static final String CREATE_MODE     = "CREATE"; 
  private static final String UPDATE_MODE     = "UPDATE"; 
    // form name
  private static final String SERVER_FORM     = "UpdateServerForm";  
  /**
   * Named parameter of the submit button; its value "Y" marks a post as a save rather than a page
   * display.
   */
  private static final String APPLY_BUTTON    = "ApplyButton";

  private static final String NAME_INPUT      = "NameField";
  private static final String HOST_INPUT      = "HostField";
  private static final String PORT_INPUT      = "PortField";

  /**
   * Hidden field with the server name as it was when the form was rendered, which update mode
   * needs to find the entry being renamed.
   */
  private static final String INIT_SERVER_NAME = "InitServerName";
  
  /**
   * Session key under which a failed submit leaves its input for the next render to show once.
   */
  private static final String EXISTING_VALUES_ATTRIBUTE = "_xdo_cups_existing_values";
  
  public void doGet( HttpServletRequest request, HttpServletResponse response ) 
    throws ServletException, IOException
  {
    // GET and POST share one path, so a plain link and a form post get the same access check and
    // dispatch.
    doPost(request, response);
  }

  public void doPost( HttpServletRequest  request,
                      HttpServletResponse response )
              throws ServletException, IOException
  {      
    // If the current session is not authenticated then redirect to the login page
    if ( ! AdminUtils.checkAccessAndValidateSession(request,response) )
    {
      return;
    }
     // check if fromSessionId is in coming
    AdminUtils.setFromSessionId(request);    

    // The token returned here is put into every redirect and link and into a hidden form field as
    // _sTkn.
    String sessionToken = AdminUtils.handleSetToken(request);    
    
    // Only the Apply button posts "Y" (set in renderBody), so any other request, including the
    // redirect after an error, just renders the page.
    if ("Y".equals(request.getParameter(APPLY_BUTTON)))
    {
      handleSubmit(request, response, sessionToken);
    } 
    else 
    {
      render(request, response, sessionToken);
    }

  }

  private void handleSubmit(HttpServletRequest request,
                            HttpServletResponse response,
                            String sessionToken)
    throws UnsupportedEncodingException, IOException
  {
    // get request parameters
    String mode = request.getParameter(MODE); // CREATE or UPDATE
    HttpSession session = request.getSession();    
    
    // check if the page is rendering in BIEE pop up 
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    
    // Holds the submitted values for the config call; it gets the session token too.
    CUPSServerData server = new CUPSServerData();
    server.setSetssionToken(sessionToken);
    String serverName = null;
    String serverNewName = null;
    try {
          // get the name of the server
          if (UPDATE_MODE.equals(mode))
          {
            // In update mode the old name (hidden field) and the typed name are both kept, so the
            // config can rename the entry.
            serverName = request.getParameter(INIT_SERVER_NAME);
            serverNewName = request.getParameter(NAME_INPUT);
            // A name with illegal characters is rejected before the config is touched; the
            // AdminException falls to the catch below like any other failure.
            if(!UIUtils.validateCatalogPath(serverNewName))
            {
              throw new AdminException(
                "INVALID_CHARACTERS", "Invalid characters ({0})", 0, UIUtils.ILLEGAL_CHARACTERS); 
            }
            // Only the current-name setter is called here; in create mode only setNewName is set.
            server.setName(serverName);
            server.setNewName(serverNewName);
          }
          else 
          {
            // 'CREATE' mode
            serverName =  request.getParameter(NAME_INPUT);
            if(!UIUtils.validateCatalogPath(serverName))
            {
              throw new AdminException(
                "INVALID_CHARACTERS", "Invalid characters ({0})", 0, UIUtils.ILLEGAL_CHARACTERS); 
            }
            server.setNewName(serverName);
          }

          // Get the configuration
          CUPSConfig cfg           = GlobalContext.getConfigProvider().getCUPSConfig();
          
          // get host and port
          int port;
          try
          {
            // A missing, non-numeric or out-of-range port (e.g. "abc" or "99999999999") makes
            // parseInt throw; the generic exception carries a localized message such as "Please
            // specify a valid value for Port".
            port = Integer.parseInt(request.getParameter(PORT_INPUT));
          } 
          catch (Exception e)
          {
            // use valid value msg
            throw new Exception(
              NLSUtils.getString(request, "VALID_VALUE_MSG", 
                "Please specify a valid value for {0}", 
                new String[] {
                  NLSUtils.getString(request, 
                    "DELIVERY_SERVER_PORT", "Port")}));
          }
          
          server.setHost(request.getParameter(HOST_INPUT));
          server.setPort(port);

          // Any mode other than UPDATE is saved as a new server, matching the create branch above.
          if (UPDATE_MODE.equals(mode))
          {
            cfg.updateServer(server);
          }
          else
          {
            cfg.addServer(server);
          }          
 
          // On success the user goes to the server list; "&_xmode=2" is added only when the page
          // runs in the BIEE popup, to keep that mode.
          response.sendRedirect(
            request.getContextPath() + 
            "/servlet/adm/delivery/cupsserverhome"+
            "?_sTkn=" + sessionToken+(isBIEE?"&_xmode=2":""));
    }
    catch (Exception e) 
    {

      // AdminException messages are localized against the request; other exceptions, such as the
      // port message built above, already contain final text.
      if (e instanceof AdminException)
      {
        session.setAttribute(
          "_xdo_admin_message", ((AdminException)e).getMessage(request));
      } 
      else 
      {
        session.setAttribute(
          "_xdo_admin_message", e.getMessage());
      }

      // store the input fields
      Hashtable existingValues = new Hashtable();
      // In update mode serverName is the value from the hidden field; host and port are kept as
      // the raw strings typed, so an invalid port is shown again as entered.
      existingValues.put(NAME_INPUT, serverName);
      String[] inputFields = new String[] {HOST_INPUT, PORT_INPUT};
      for(int i=0; i<inputFields.length; i++)
      {
        existingValues.put(inputFields[i], 
                           request.getParameter(inputFields[i]));
      }
      // render reads and then removes this attribute, so the values refill the form only on the
      // next display.
      session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);

      String currentPath = null;
      try {
          // recover from error: redirect to the same page
          if (CREATE_MODE.equals(mode))
          {
            // The redirect path keeps the mode so the page title and branch stay the same after an
            // error.
            currentPath = "/servlet/adm/delivery/updatecupsserver?mode="+CREATE_MODE;
          }
          else if (UPDATE_MODE.equals(mode))
          {
            // In update mode the name goes into the URL after CR/LF removal and URL encoding; an
            // encoding failure is logged and the redirect still happens.
            currentPath = "/servlet/adm/delivery/updatecupsserver?mode="+UPDATE_MODE+
                          "&"+NAME+"="+ESAPI.encoder().encodeForURL(UIUtils.removeCrLf(serverName));
          }
      } catch (EncodingException e1)
      {
          oracle.xdo.common.log.Logger.log(
            e1, 
            5);
      }

      // currentPath already has a "?" query, so the token is added with "&".
      response.sendRedirect(
        request.getContextPath() + currentPath +        
        "&_sTkn=" + sessionToken+(isBIEE?"&_xmode=2":""));
    }
  }
  
  /** 
   * Renders the current page given a request, 
   * pre filling the current values for the fields
   *
   * @param req HttpServletRequest for the request
   * @param res HttpServletResponse for the response
   */
  protected void render ( HttpServletRequest  req, 
	                        HttpServletResponse res, 
                          String sessionToken ) 
	  throws IOException
	{
    // get current session    
    HttpSession session = req.getSession();    
    
    // check the existence of old values for this ID
    Hashtable existingValues = (Hashtable)session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    // A null value means no failed submit is waiting; in update mode the fields then come from the
    // stored config, and in create mode they stay empty.
    if (existingValues == null)
    {
      // In case that the mode is 'UPDATE', 
      // retreive the server info from the config
      if (UPDATE_MODE.equals(req.getParameter(MODE)))
      {
        // get the current server name
        String name = req.getParameter(NAME);
  
        // get the server information from the config
        CUPSConfig cfg  = GlobalContext.getConfigProvider().getCUPSConfig();
        CUPSServerData currentData = 
                    cfg.getServer(name);
        // An unknown server name leaves existingValues null, so the form renders with empty fields
        // and no hidden original name.
        if (currentData != null)
        {
          existingValues = new Hashtable();
            
          existingValues.put(NAME_INPUT, currentData.getName());
          existingValues.put(HOST_INPUT, currentData.getHost());
          // The int port is turned into text for the input field.
          existingValues.put(PORT_INPUT, ""+currentData.getPort());
        }
      }
    }
    else 
    {
      // remove the parameter
      session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
    }
    
    // Set up the rendering context
	  ServletRenderingContext context = new ServletRenderingContext(
                                            req, res, getServletConfig());
    // Locale and UTF-8 output are set up before the body is rendered, and finishResponse must
    // follow it.
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true); 
 
    // Render the page body next
    renderBody(req, context, existingValues, sessionToken);
    
    // Make sure to finish the response
    context.finishResponse();
	}

  protected void renderBody (
      HttpServletRequest req, ServletRenderingContext ctx, 
      Hashtable existingValues, String sessionToken) 
    throws IOException
  {
     // get request parameters
    String mode = req.getParameter(MODE);   

    // check if the page is rendering in BIEE pop up
    boolean isBIEE = AdminUtils.isBIEEmode(req);

    // create form and fields
    ButtonBean cancel = new ButtonBean();
    // Cancel is a plain link back to the server list and carries the same token and BIEE flag as
    // the success redirect.
    cancel.setDestination(
      req.getContextPath() + "/servlet/adm/delivery/cupsserverhome"+
      "?_sTkn=" + sessionToken+(isBIEE?"&_xmode=2":""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    SpacerBean buttonSpace = new SpacerBean();
    // Five-unit gap placed between Apply and Cancel inside the right-aligned cell.
    buttonSpace.setWidth(5);

    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName(SERVER_FORM);
    apply.setName(APPLY_BUTTON);
    // This value is what doPost checks to tell a save from a display.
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
    
    LabeledFieldLayoutBean generalLayout = new LabeledFieldLayoutBean();
    generalLayout.setWidth("80%");
   
    MessageTextInputBean name = new MessageTextInputBean();
    name.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_NAME", "Server Name"));
    name.setColumns(20);
    name.setRequired("yes");    
    // Field names match the constants handleSubmit reads, so a rename here must be made there too.
    name.setName(NAME_INPUT);
    generalLayout.addIndexedChild(name);
    
    MessageTextInputBean host = new MessageTextInputBean();
    host.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_HOST", "Host"));
    host.setColumns(20);
    host.setRequired("yes");    
    host.setName(HOST_INPUT);
    generalLayout.addIndexedChild(host);    
    
    MessageTextInputBean port = new MessageTextInputBean();
    port.setPrompt(NLSUtils.getString(req, "DELIVERY_SERVER_PORT", "Port"));
    port.setColumns(20);
    port.setRequired("yes");    
    port.setName(PORT_INPUT);
    generalLayout.addIndexedChild(port);      
      
    // output the mode
    FormValueBean modeBean = 
        new FormValueBean(MODE, mode);
    // output the session token for validation on post
    FormValueBean sessionTokenFV = 
        new FormValueBean("_sTkn", sessionToken);
    
    // The form holds the buttons, the three fields and the hidden mode and token values; its name
    // must equal the submit button's form name.
    FormBean form = new FormBean();
    form.setName(SERVER_FORM);
    form.setID(SERVER_FORM);
    form.setMethod("POST");
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(generalLayout);
    form.addIndexedChild(modeBean);
    form.addIndexedChild(sessionTokenFV);
    
    if (isBIEE)
    {
      // The BIEE flag is stored in the session and also posted as a hidden field.
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");      
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");      
      form.addIndexedChild(isBIEEFV);
    }

    // prefill the inputs from existing values
    String serverName = null;
    // The original-name hidden field is added only when there are values to prefill; in update
    // mode that supplies the name handleSubmit passes to setName.
    if (existingValues != null)
    {
      serverName = (String)existingValues.get(NAME_INPUT);
      name.setText(serverName);
      host.setText((String)existingValues.get(HOST_INPUT));
      port.setText((String)existingValues.get(PORT_INPUT));

      // output the INIT NAME
      FormValueBean initNameBean = 
        new FormValueBean(INIT_SERVER_NAME, serverName);      
      form.addIndexedChild(initNameBean);          
    }

    HeaderBean header = new HeaderBean();
    String pageTitle = null;
    // The title depends on the mode; in update mode the server name from the prefilled values
    // fills {0}.
    if (CREATE_MODE.equals(mode))
    {
      pageTitle = NLSUtils.getString(req, "ADD_DELIVERY_SERVER", "Add Server");  
    }
    else if (UPDATE_MODE.equals(mode))
    {
      String[] token = new String[] {serverName};
      pageTitle = NLSUtils.getString(req, 
                      "UPDATE_DELIVERY_SERVER_PAGE_TITLE", "Update Server: {0}", 
                      token);  
    }
    // The same title is used again as the last breadcrumb.
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);

    // set up the breadcrumb bar
    String serverHomeTitle = NLSUtils.getString(req, "CUPS_SERVER", 
                                             "CUPS Server");

    // Each breadcrumb is a String array: the home entry has a title and a link, and the current
    // page has only its title.
    Vector breadcrumbs = new Vector();
    String[] serverHomeBC = 
    { 
      serverHomeTitle, 
      req.getContextPath() + 
          "/servlet/adm/delivery/cupsserverhome"
    };

    String[] currentPageBC = {pageTitle};                    
    breadcrumbs.addElement(serverHomeBC);
    breadcrumbs.addElement(currentPageBC);

    // render everything
    DeliveryAdminUtil.renderBody(req , ctx, header, null, breadcrumbs, sessionToken);  
  }
}
