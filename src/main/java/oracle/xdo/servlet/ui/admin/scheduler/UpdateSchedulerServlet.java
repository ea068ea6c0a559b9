package oracle.xdo.servlet.ui.admin.scheduler;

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
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Displays the form for Creating and updating scheduler source.
 */
public class UpdateSchedulerServlet extends HttpServlet {
  // request parameter names
  private static final String MODE                          = "mode";
  private static final String TYPE                          = "type";
  private static final String NAME                          = "name";                   

  // values of the mode request parameter
  private static final String CREATE_MODE                   = "CREATE";
  private static final String UPDATE_MODE                   = "UPDATE";

  private static final String SCHEDULER_FORM                = "UpdateSchedulerSourceForm";
  // buttons
  private static final String APPLY_BUTTON                  = "ApplyButton";

  // fields
  private static final String SCHEDULER_NAME_INPUT          = "SchedulerNameField";
  private static final String INIT_SCHEDULER_NAME           = "SchedulerName";     
  private static final String IMPL_CLASS_NAME_INPUT         = "ImplNameField";
  private static final String DEFAULT_SCHEDULER_INPUT       = "DefaultSchedulerField";
  private static final String DESCRIPTION_INPUT             = "DescriptionField";


  // other
  private static final String EXISTING_VALUES_ATTRIBUTE     =
    "_xdo_scheduler_source_existing_values";

  public void doGet(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
   {
     // GET and POST are handled the same way, so a GET carrying ApplyButton=Y also saves.
     doPost(request, response);
   }

   public void doPost(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
   {
     // check that user is allowed to access admin pages and validate session
     if (!AdminUtils.checkAccessAndValidateSession(request, response)) {
       return;
     }
     AdminUtils.setFromSessionId(request);
     // determine user action by parameters in request
     if ("Y".equals(request.getParameter(APPLY_BUTTON))) {
       handleSubmit(request, response);
     }
     else {
       // by default or if no actions taken, render the current page
       render(request, response);
     }
   }

   /**
     * This method is called when the form is submitted.
     * It will try and commit the data.
     * If successful, then it will redirect to the scheduler home page;
     * otherwise errors are logged and the form is shown again.
     *
     * @param request
     * @param response
     */
  private void handleSubmit( HttpServletRequest request, HttpServletResponse response) 
    throws UnsupportedEncodingException, IOException {
    request.getParameterNames();

    // hashtable of submitted values
    Hashtable existingValues = new Hashtable();
    // determine mode 
    String mode = request.getParameter(MODE);
    // get session
    HttpSession session = request.getSession();
    // get and set session token and put it in the redirect URL
    String sessionToken = AdminUtils.handleSetToken(request);
    
    // The name input comes first; when it is not in the request, the hidden field written by
    // renderBody supplies the name the page was rendered with.
    String schedulerName = request.getParameter(SCHEDULER_NAME_INPUT);
    if (schedulerName == null) {
      schedulerName = request.getParameter(INIT_SCHEDULER_NAME);
    }
    if (schedulerName != null) {
      schedulerName = schedulerName.trim();
      existingValues.put(SCHEDULER_NAME_INPUT, schedulerName);
    }
    
    String className = request.getParameter(IMPL_CLASS_NAME_INPUT);
    if (className != null) {
      className = className.trim();
      existingValues.put(IMPL_CLASS_NAME_INPUT, className);
    }
    String desc = request.getParameter(DESCRIPTION_INPUT);
    if (desc != null) {
      desc = desc.trim();
      existingValues.put(DESCRIPTION_INPUT, desc);

    }
    try {
      ConfigProvider provider = GlobalContext.getConfigProvider();
      // The save only happens while a lock on the schedulers file is held. When no lock is
      // returned, nothing is saved and the form is shown again with the submitted values.
      FileLock lock = provider.getLock("/Scheduler/schedulers.xml");
      SchedulerSource sc = null;
      if (lock != null) {  
        try {
          // save
          if (UPDATE_MODE.equals(mode)) {
        // In update mode only the class and description change, because the name is the key used
        // to find the entry. When no scheduler has that name, sc stays null and that null is still
        // passed on below.
        sc = SchedulerConfigInfo.getScheduler(schedulerName);
        if (sc != null) {
          sc.setScheduleImpClass(className);
          sc.setDescription(desc);
        }
          } else {
        sc = new SchedulerSource();
        if (sc != null) {
          sc.setName(schedulerName);
          sc.setScheduleImpClass(className);
          sc.setDescription(desc);
        }
          }
          SchedulerConfigInfo.addUpdateScheduler(sc);
          // redirect to scheduler home page
          response.sendRedirect(request.getContextPath() + 
          "/servlet/adm/scheduler/schedulerhome" + "?_sTkn=" +
          sessionToken);
        } finally {
          lock.release();
        }
      } // lock != null
      else {
        throw new ResourceNotFoundException("Could not write to configuration file");
      }

    } catch (Exception e) {
      // A failed save is logged and the form is shown again with the submitted values.
      Logger.log(e);
      session.setAttribute("_xdo_admin_message", e.getMessage());
      session.setAttribute(EXISTING_VALUES_ATTRIBUTE, existingValues);
      render(request, response);
    }
  }
  
  /**
   * This method is called to produce the UI for the page
   *
   * @param req
   * @param res
   */
  protected void render(HttpServletRequest req, HttpServletResponse res) 
    throws IOException {
    HttpSession session = req.getSession();
    Hashtable existingValues = (Hashtable) 
    session.getAttribute(EXISTING_VALUES_ATTRIBUTE);
    // Values left in the session take precedence. Only when there are none, and the mode is
    // UPDATE, are the stored settings for the named scheduler loaded.
    if (existingValues == null) {
      if (UPDATE_MODE.equals(req.getParameter(MODE))) {
        // get scheduler config info for supplied scheduler name
        String name = req.getParameter(NAME);
        SchedulerSource sc = SchedulerConfigInfo.getScheduler(name);
        if (sc != null) {
          existingValues = new Hashtable();
          existingValues.put(SCHEDULER_NAME_INPUT, name);
          if (sc.getScheduleImpClass() != null) {
            existingValues.put(IMPL_CLASS_NAME_INPUT, sc.getScheduleImpClass());
          }
          if (sc.getScheduleStartupClass() != null) {
            // The default flag is recorded only when a startup class is configured.
            existingValues.put(DEFAULT_SCHEDULER_INPUT, sc.isDefaultScheduler());
          }
          
          if (sc.getDescription() != null) {
            existingValues.put(DESCRIPTION_INPUT, sc.getDescription());
          }
        }
      }
    }
    else {
      // values from the session are used only once
      session.removeAttribute(EXISTING_VALUES_ATTRIBUTE);
    }
    
    // create rendering context
    ServletRenderingContext context = 
        new ServletRenderingContext(req, res, getServletConfig());
    // set locale
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    // prepare response
    context.prepareResponse("UTF-8", true);
    renderBody(req, context, existingValues);
    // finish response
    context.finishResponse();
  }

  /**
   * This method is called to render the page while enclosed
   * in the <html> and <body> tags
   *
   * @param req
   * @param ctx
   * @param existingValues
   */
  protected void renderBody(HttpServletRequest req, 
                            ServletRenderingContext ctx,
                            Hashtable existingValues) throws IOException {
    // get the mode
    String mode = req.getParameter(MODE);
    // get values from existing values hash table, if present
    String schedulerName = null;
    String implClassName = null;
    String defaultschedulerName = null;
    String desc = null;
    // Returns the session token that renderAdminPage receives at the end of this method.
    String sessionToken = AdminUtils.handleSetToken(req);

    // CANCEL button
    ButtonBean cancel = new ButtonBean();
    cancel.setDestination(req.getContextPath() + 
                  "/servlet/adm/scheduler/schedulerhome?_sTkn=" + sessionToken);
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
	
    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);
	
    // APPLY button
    SubmitButtonBean apply = new SubmitButtonBean();
    // Must equal the form's name set below so the button submits this form.
    apply.setFormName(SCHEDULER_FORM);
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

    // Layout bean containing components for scheduler info
    LabeledFieldLayoutBean generalLayout = new LabeledFieldLayoutBean();
    // set width to 80%
    generalLayout.setWidth("80%");
	

    // Details
    // scheduler Name input
	MessageTextInputBean name = new MessageTextInputBean();
	name.setPrompt(NLSUtils.getString(req, "SCHEDULER_NAME", "Name"));
	name.setColumns(50);
	// Marks the field as required in the page only. handleSubmit itself accepts missing or empty
	// values.
	name.setRequired("yes");
	name.setName(SCHEDULER_NAME_INPUT);
	generalLayout.addIndexedChild(name);
	    
    
    // Scheduler Class input
    MessageTextInputBean class_name = new MessageTextInputBean();
	class_name.setPrompt(NLSUtils.getString(req, "IMPL_CLASS_NAME", "Scheduler Class"));
	class_name.setColumns(50);
	class_name.setRequired("yes");
    class_name.setName(IMPL_CLASS_NAME_INPUT);
	generalLayout.addIndexedChild(class_name);
    
    // Description input
	MessageTextInputBean description = new MessageTextInputBean();
	description.setPrompt(NLSUtils.getString(req, "SCHEDULER_DESCRIPTION", "Description"));
	description.setColumns(50);
    description.setName(DESCRIPTION_INPUT);
	generalLayout.addIndexedChild(description);
		

    // contained within class implementation section header
    HeaderBean generalHeader = new HeaderBean();
	generalHeader.setText(NLSUtils.getString(req, "SCHEDULER_IMPLEMENTATION", "Scheduler Implementation"));
	generalHeader.addIndexedChild(generalLayout);
	
	// layout for components in page
	StackLayoutBean formLayout = new StackLayoutBean();
	formLayout.addIndexedChild(buttonRowLayout);
	formLayout.addIndexedChild(generalHeader);
      
    
    // form bean to contain the scheduler info layout
    FormBean form = new FormBean();
	form.setName(SCHEDULER_FORM);
	form.setID(SCHEDULER_FORM);
    form.setMethod("POST");
	// in either mode, we will be posting to ourselves, with the mode and session token as hidden fields
	form.addIndexedChild(formLayout);
    form.addIndexedChild(new FormValueBean(MODE, mode));
    form.addIndexedChild(new FormValueBean("_sTkn", sessionToken));
    
    // populate fields with existing values, if present
    if (existingValues != null) {
      
      // get values from existing values hash table
      schedulerName = (String) existingValues.get(SCHEDULER_NAME_INPUT);

      // A missing entry sets null, which leaves the field empty.
      name.setText(schedulerName);
      
      implClassName = (String) existingValues.get(IMPL_CLASS_NAME_INPUT);
      class_name.setText(implClassName);

      desc = (String) existingValues.get(DESCRIPTION_INPUT);
      description.setText(desc);

      
    }
    

    // pass the initial scheduler name as a hidden field so we know (on post)
    // what the initial name is
    FormValueBean initNameBean = new FormValueBean(INIT_SCHEDULER_NAME, 
      schedulerName);
    form.addIndexedChild(initNameBean);
    
    // header for entire bean
	HeaderBean header = new HeaderBean();
	 
    // text and page title setup depend on page mode    
    String pageTitle = null;
    if (CREATE_MODE.equals(mode)) {
      pageTitle = NLSUtils.getString(req, "ADD_SCHEDULER", "Add Scheduler");
    }
    else if (UPDATE_MODE.equals(mode)) {
      // make name field read-only since this is the unique key which cannot be changed
      name.setReadOnly(true);
      String[] token = { schedulerName };
      pageTitle = NLSUtils.getString(req, 
      "UPDATE_SCHEDULER_SOURCE_PAGE_TITLE", "Update Scheduler: {0}", token);
    }
    // pageTitle stays null when the mode is neither CREATE nor UPDATE.
    header.setAttributeValue(UIConstants.TEXT_ATTR, pageTitle);
    header.addIndexedChild(form);
    
    // breadcrumbs
    String connectionHomeTitle = null;	
    Vector breadcrumbs = new Vector();
    // Each breadcrumb is a String array of title then URL. The current page entry has a title
    // only, so it is not a link.
    String[] connectionHomeBC = 
    { connectionHomeTitle, req.getContextPath() + "/servlet/adm/scheduler/schedulerhome" };
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(connectionHomeBC);
    breadcrumbs.addElement(currentPageBC);
	  
    // main page layout
    StackLayoutBean mainLayout = new StackLayoutBean();
    mainLayout.addIndexedChild(header);
    CellFormatBean mainCell = new CellFormatBean();
    mainCell.addIndexedChild(mainLayout);
    RowLayoutBean mainRow = new RowLayoutBean();
    mainRow.setWidth("100%");
    mainRow.addIndexedChild(mainCell);
    
    // render
    AdminUtils.renderAdminPage(req, ctx, mainRow, breadcrumbs, 
                               sessionToken);
  }  

}
