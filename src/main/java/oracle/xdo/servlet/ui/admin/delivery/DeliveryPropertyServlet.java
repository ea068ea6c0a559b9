/*
 * Serves the admin page for delivery settings: the SSL certificate file, a read-only system proxy
 * checkbox, sender addresses and notification subjects. GET and POST both go through doPost, which
 * checks access and then saves the form when the Apply button was pressed, or otherwise renders
 * it. A save writes the delivery properties through DeliveryConfigHandler. It then updates the
 * server configuration file while holding a file lock, leaves a result message in the session and
 * redirects back to the page. A render builds a form from UIX beans filled with the current values
 * and hands it to DeliveryAdminUtil.renderBody with the session token.
 */
package oracle.xdo.servlet.ui.admin.delivery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.message.MessageCheckBoxBean;
import oracle.cabo.ui.beans.message.MessageChoiceBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.xdo.servlet.ConfigHelper;
import oracle.xdo.servlet.CreateException;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ServerConfig;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.ConfigResourceMgr;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.NLSUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.AdminUtils;

public class DeliveryPropertyServlet extends HttpServlet {

  /**
   * Request parameter that picks a save over a render; the submit button built in renderBody posts
   * it with the value "Y".
   */
  private static final String APPLY_BUTTON = "ApplyButton";
  /**
   * Field name given to the certificate input by addSSLCertField; handleSubmit copies its value
   * into ds-ca-cert-file.
   */
  private static final String CERT_FILE_INPUT = "CertFileField";
  /**
   * Used as both name and ID of the proxy checkbox, so the label and the submitted parameter refer
   * to the same control.
   */
  private static final String USE_SYSTEM_PROXY_SETTINGS_INPUT =  "UseSystemProxySettingField";

  /**
   * Value the checkbox carries when checked; handleSubmit compares against it and renderBody sets
   * it when the setting is on.
   */
  private static final String CHECKBOX_SELECTED_VALUE = "on";

  /**
   * Server configuration keys edited on this page; each one is also the name of a text input, so
   * handleSubmit reads the parameter of the same name. A key listed here with no matching input is
   * removed from the configuration on every save.
   */
  final static String[] xmlpServerProperties =
    new String[]
    { "EMAIL_FROM_ADDRESS", "NOTIFICATION_FROM_ADDRESS",
      "NOTIFICATION_SUCCESS_SUBJECT", "NOTIFICATION_WARNING_SUBJECT", "NOTIFICATION_FAILURE_SUBJECT",
      "NOTIFICATION_SKIPPED_SUBJECT"
    };

  /**
   * Process the HTTP Get request
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
    // GET shares the access check and the save/render dispatch with POST.
    doPost(request, response);
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException {
    // check access
    if (!AdminUtils.checkAccessAndValidateSession(request, response))
      return;

    // set the sessionId as the current sessionId
    AdminUtils.setFromSessionId(request);

    try {
      // Only the exact value "Y" saves; a missing or other value renders the form.
      if ("Y".equals(request.getParameter(APPLY_BUTTON)))
        handleSubmit(request, response);
      else
        render(request, response);

    } catch (CreateException ce) {
      // render can throw CreateException, which the servlet signature cannot declare, so it is
      // wrapped.
      throw new ServletException(ce);
    }
  }

  /**
   * Ends in a redirect whether the save succeeds or fails; errors reach the user only through the
   * _xdo_admin_message session attribute.
   */
  private void handleSubmit(HttpServletRequest request, HttpServletResponse response)
  throws IOException {

    // get the session object
    HttpSession session = request.getSession();

    // Mode and token are read before the try so the redirect can use them even after a failure.
    boolean isBIEE = AdminUtils.isBIEEmode(request);
    String sessionToken = AdminUtils.handleSetToken(request);

    String message = null;
    try {

      Properties deliveryProps = new Properties();
      // The certificate entry is only included when the field was posted, so an absent field
      // leaves it out of the update.
      if(request.getParameter(CERT_FILE_INPUT) != null)
        deliveryProps.setProperty("ds-ca-cert-file", request.getParameter(CERT_FILE_INPUT));

      // Only ever adds "true", and only when the setting is currently off and the checkbox came
      // back as "on"; this code never writes "false".
      if (!DeliveryAdminUtil.isUseSystemProxySettingsEnabled() &&
          request.getParameter(USE_SYSTEM_PROXY_SETTINGS_INPUT) != null && 
          request.getParameter(USE_SYSTEM_PROXY_SETTINGS_INPUT).equals(CHECKBOX_SELECTED_VALUE))
        deliveryProps.setProperty("ds-use-system-proxy-settings", "true");

      // Delivery properties are saved before the lock is taken, so a later failure on the server
      // configuration does not undo them.
      DeliveryConfigHandler.updateProperties(deliveryProps);

      ConfigProvider config = GlobalContext.getConfigProvider();
      // The lock spans the read, edit and write of the server configuration file.
      final FileLock lock = config.getLock("/Configuration/xmlp-server-config.xml");
      // A missing lock is reported through the catch below like any other error, and the redirect
      // still happens.
      if (lock == null)
        throw new ResourceNotFoundException("Could not write to configuration file");
      try {
        // retrieve the current configuration
        ServerConfig current = AdminUtils.getCurrentServerConfig();

        // Edits are made on the properties of current, which is the object serialized after the
        // loop.
        Properties serverProps = current.getProperties();
        for (int i = 0; i < xmlpServerProperties.length; i++) {
          String propName = xmlpServerProperties[i];
          String value = request.getParameter(propName);
          // An empty or missing value deletes the key instead of storing an empty string; for
          // example, a blank success subject removes NOTIFICATION_SUCCESS_SUBJECT.
          if (value != null && value.length() > 0) {
            serverProps.setProperty(propName, value);
          } else {
            serverProps.remove(propName);
          }
        }

        // write the properties to the config file
        ByteArrayOutputStream propOS =  new ByteArrayOutputStream();
        // Serializes the configuration into memory so it can be handed to the config provider as
        // an input stream.
        ConfigHelper.writeProperties(current, propOS);
        propOS.close();

        ByteArrayInputStream is = new ByteArrayInputStream(propOS.toByteArray());
        GlobalContext.getConfigProvider().writeResource("/Configuration/xmlp-server-config.xml", is);
        is.close();

        message = NLSUtils.getString(request, "SERVER_CONFIG_SAVE_CONFIRM_CLOUD",
                                                          "Settings saved successfully.");
        // The message and its type are stored for the page reached by the redirect.
        session.setAttribute("_xdo_admin_message", message);
        session.setAttribute("_xdo_admin_message_type", "confirmation");  // $NON-NLS-1$
      } finally {
        // Released in finally so a failed write does not leave the file locked.
        lock.release();
      }
    } catch (Exception e) {
      // AdminException supplies a message localized for the request; other exceptions use their
      // raw message. No message type is set on this path.
      if (e instanceof AdminException)
        session.setAttribute("_xdo_admin_message", ((AdminException)e).getMessage(request));
      else
        session.setAttribute("_xdo_admin_message", e.getMessage());
    }

    // redirect back to the main delivery configuration page
    response.sendRedirect(request.getContextPath() +
                          "/servlet/adm/delivery/config" + "?_sTkn=" + sessionToken +
                          (isBIEE ? "&_xmode=2" : ""));
  }

  /**
   * The body must be rendered between prepareResponse and finishResponse; the context carries the
   * request locale and UTF-8 output.
   */
  protected void render(HttpServletRequest req, HttpServletResponse res)
  throws IOException, CreateException {
    ServletRenderingContext context = new ServletRenderingContext(req, res, getServletConfig());
    context.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    context.prepareResponse("UTF-8", true);

    renderBody(req, context);

    context.finishResponse();
  }

  protected void renderBody (HttpServletRequest req, ServletRenderingContext ctx)
  throws IOException, CreateException {
    // The same token is used for the Cancel link, the hidden form field and the final page render.
    String sessionToken = AdminUtils.handleSetToken(req);
    // retrieve the current delivery configuration properties
    Properties deliveryProps = DeliveryConfigHandler.getProperties();
    // retrieve the current server configuration
    Properties serverProps = AdminUtils.getCurrentServerConfig().getProperties();

    boolean isBIEE = AdminUtils.isBIEEmode(req);

    // create the button box
    ButtonBean cancel = new ButtonBean();
    // Cancel leads back to the admin home with the token and, in BIEE mode, _xmode=2.
    cancel.setDestination(req.getContextPath() +
                          "/servlet/admin" + "?_sTkn=" + sessionToken +
                          (isBIEE ? "&_xmode=2" : ""));
    cancel.setText(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));
    cancel.setShortDesc(NLSUtils.getString(req, "CANCEL_BUTTON", "Cancel"));

    SpacerBean buttonSpace = new SpacerBean();
    buttonSpace.setWidth(5);

    // The form name matches the FormBean below, and name and value together post ApplyButton=Y,
    // which doPost checks.
    SubmitButtonBean apply = new SubmitButtonBean();
    apply.setFormName("updatePropertiesForm");
    apply.setName(APPLY_BUTTON);
    apply.setValue("Y");
    apply.setText(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));
    apply.setShortDesc(NLSUtils.getString(req, "APPLY_BUTTON", "Apply"));

    CellFormatBean buttonsCell = new CellFormatBean();
    buttonsCell.setVAlign("top"); // $NON-NLS-1$
    buttonsCell.setHAlign("end"); // $NON-NLS-1$
    buttonsCell.addIndexedChild(apply);
    buttonsCell.addIndexedChild(buttonSpace);
    buttonsCell.addIndexedChild(cancel);

    RowLayoutBean buttonRowLayout = new RowLayoutBean();
    buttonRowLayout.setWidth("100%");
    buttonRowLayout.addIndexedChild(buttonsCell);




    OptionBean trueValue = new OptionBean();
    trueValue.setValue("true"); // $NON-NLS-1$
    trueValue.setText(NLSUtils.getString(req, "TRUE_VALUE", "True"));

    OptionBean falseValue = new OptionBean();
    falseValue.setValue("false"); // $NON-NLS-1$
    falseValue.setText(NLSUtils.getString(req, "FALSE_VALUE", "False"));




    SpacerBean space2 = new SpacerBean();
    space2.setHeight(5);



    //-------------------SSL Certification File--------------------------------------------------------
    FormElementBean certFile = addSSLCertField(req, deliveryProps.getProperty("ds-ca-cert-file"));

    //-------------------Email Notification From Address--------------------------------------------------------------
    MessageTextInputBean emailFrom = new MessageTextInputBean();
    emailFrom.setPrompt(NLSUtils.getString(req, "EMAIL_FROM_ADDRESS", "Email From Address"));
    emailFrom.setColumns(40);
    emailFrom.setName("EMAIL_FROM_ADDRESS");
    // Null when the key is unset, which leaves the field empty.
    String emailFromValue = serverProps.getProperty("EMAIL_FROM_ADDRESS");
    emailFrom.setText(emailFromValue);
    // Adds a hint with an example address next to the field.
    AdminUtils.addDefaultTip(req, emailFrom, "report-sender@mail.example");
    
    // Taller spacer that separates the email sender from the notification fields.
    SpacerBean spacer = new SpacerBean();
    spacer.setHeight(20);

    //-------------------Task Notification From Address--------------------------------------------------------------
    MessageTextInputBean notificationFrom = new MessageTextInputBean();
    notificationFrom.setPrompt(NLSUtils.getString(req, "DELIVERY_NOTIFICATION_FROM_ADDRESS", "Delivery Notification Email From Address"));
    notificationFrom.setColumns(40);
    notificationFrom.setName("NOTIFICATION_FROM_ADDRESS");
    String notificationFromValue = serverProps.getProperty("NOTIFICATION_FROM_ADDRESS");
    notificationFrom.setText(notificationFromValue);
    AdminUtils.addDefaultTip(req, notificationFrom, "notify-sender@mail.example");
    
    //-------------------Notification Success Subject--------------------------------------------------------------
    MessageTextInputBean successSubject = new MessageTextInputBean();
    successSubject.setPrompt(NLSUtils.getString(req, "DELIVERY_NOTIFICATION_SUCCESS_SUBJECT", "Success Notification Subject"));
    successSubject.setColumns(60);
    successSubject.setName("NOTIFICATION_SUCCESS_SUBJECT");
    successSubject.setText(serverProps.getProperty("NOTIFICATION_SUCCESS_SUBJECT"));

    //-------------------Notification Warning Subject--------------------------------------------------------------
    MessageTextInputBean warnSubject = new MessageTextInputBean();
    warnSubject.setPrompt(NLSUtils.getString(req, "DELIVERY_NOTIFICATION_WARNING_SUBJECT", "Warning Notification Subject"));
    warnSubject.setColumns(60);
    warnSubject.setName("NOTIFICATION_WARNING_SUBJECT");
    warnSubject.setText(serverProps.getProperty("NOTIFICATION_WARNING_SUBJECT"));

    //-------------------Notification Failure Subject--------------------------------------------------------------
    MessageTextInputBean failSubject = new MessageTextInputBean();
    failSubject.setPrompt(NLSUtils.getString(req, "DELIVERY_NOTIFICATION_FAILURE_SUBJECT", "Failure Notification Subject"));
    failSubject.setColumns(60);
    failSubject.setName("NOTIFICATION_FAILURE_SUBJECT");
    failSubject.setText(serverProps.getProperty("NOTIFICATION_FAILURE_SUBJECT"));

    //-------------------Notification Skipped Subject--------------------------------------------------------------
    MessageTextInputBean skippedSubject = new MessageTextInputBean();
    skippedSubject.setPrompt(NLSUtils.getString(req, "DELIVERY_NOTIFICATION_SKIPPED_SUBJECT", "Skipped Notification Subject"));
    skippedSubject.setColumns(60);
    skippedSubject.setName("NOTIFICATION_SKIPPED_SUBJECT");
    skippedSubject.setText(serverProps.getProperty("NOTIFICATION_SKIPPED_SUBJECT"));

    //-------------------Use System proxy Setting CheckBox--------------------------------------------------------------
    MessageCheckBoxBean useSysProxySettingCB = new MessageCheckBoxBean();
    useSysProxySettingCB.setName(USE_SYSTEM_PROXY_SETTINGS_INPUT);
    useSysProxySettingCB.setID(USE_SYSTEM_PROXY_SETTINGS_INPUT);
    // The checkbox only shows the current setting; it is disabled in every case, so it cannot be
    // changed here.
    if (DeliveryAdminUtil.isUseSystemProxySettingsEnabled()) {
        useSysProxySettingCB.setValue(CHECKBOX_SELECTED_VALUE);
        useSysProxySettingCB.setChecked(true);
    }
    useSysProxySettingCB.setDisabled(true);
    useSysProxySettingCB.setPrompt(NLSUtils.getString(req, "USE_SYSTEM_PROXY_SETTINGS", "Use System Proxy Settings"));
    useSysProxySettingCB.setLabeledNodeID(USE_SYSTEM_PROXY_SETTINGS_INPUT);

    // Children are added in the order they are laid out on the page.
    LabeledFieldLayoutBean labeledField = new LabeledFieldLayoutBean();
    labeledField.addIndexedChild(certFile);
    labeledField.addIndexedChild(emailFrom);
    labeledField.addIndexedChild(spacer);
    labeledField.addIndexedChild(notificationFrom);
    labeledField.addIndexedChild(successSubject);
    labeledField.addIndexedChild(warnSubject);
    labeledField.addIndexedChild(failSubject);
    labeledField.addIndexedChild(skippedSubject);
    labeledField.addIndexedChild(useSysProxySettingCB);
    labeledField.setWidth("80%");

    // create a form to hold the layout
    FormBean form = new FormBean();
    form.setName("updatePropertiesForm");
    form.setID("updatePropertiesForm");
    form.setMethod("POST");

    // The button row comes before the labeled fields in the form.
    form.addIndexedChild(buttonRowLayout);
    form.addIndexedChild(labeledField);

    // Posts the session token back with the form.
    FormValueBean sessionTokenFV = new FormValueBean();
    sessionTokenFV.setID("_sTkn");
    sessionTokenFV.setName("_sTkn");
    sessionTokenFV.setValue(sessionToken);
    form.addIndexedChild(sessionTokenFV);

    // BIEE mode is stored in the session and also posted as a hidden _xmode=2, so the mode stays
    // in effect on submit.
    if (isBIEE) {
      req.getSession().setAttribute("_xmode", "2");
      FormValueBean isBIEEFV = new FormValueBean();
      isBIEEFV.setID("_xmode");
      isBIEEFV.setName("_xmode");
      isBIEEFV.setValue("2");
      form.addIndexedChild(isBIEEFV);
    }

    String pageTitle = NLSUtils.getString(req,
                                          "DELIVERY_CONFIGURATION_SUBTAB",
                                          "Delivery Configuration");
    
    // Breadcrumb list with a single entry: an array that holds only the page title.
    Vector breadcrumbs = new Vector();
    String[] currentPageBC = { pageTitle };
    breadcrumbs.addElement(currentPageBC);

    // render the form
    DeliveryAdminUtil.renderBody(req, ctx, form, "configuration", breadcrumbs, sessionToken);
  }
  
  
  /**
   * Without a resource manager the certificate is a free-text path of 60 columns; with one it is a
   * choice list whose first option is empty, so no certificate can be selected. In both cases
   * AdminUtils adds the prompt, the CERT_FILE_INPUT name and the current file.
   */
  private FormElementBean addSSLCertField(HttpServletRequest req, String currentFile) {
    FormElementBean formElement = null;
    
    if (AdminUtils.getConfigResourceManager() == null) {
      MessageTextInputBean path = new MessageTextInputBean();
      path.setColumns(60);
      formElement = path;
    } else {
      MessageChoiceBean passwordChoiceBean = new MessageChoiceBean();
      OptionBean optionBean = new OptionBean();
      optionBean.setText("");
      optionBean.setValue("");
      passwordChoiceBean.addIndexedChild(optionBean);
      formElement = passwordChoiceBean;
    }
    
    AdminUtils.addFilePathsFromResourceRepository(ConfigResourceMgr.FileType.SSLCertificate, 
                                                formElement, 
                                                NLSUtils.getString(req, "SSL_CERTIFICATE_FILE", "SSL Certificate File"),
                                                CERT_FILE_INPUT,
                                                currentFile);
    
    return formElement;
  }
}
