/*
 * Builds and renders an HTML delivery form from the cabo UI beans, serving GET and POST the same
 * way. renderPage sets up the rendering context, then getPageTree assembles a body that holds a
 * page layout with branding, the form, three hide/show sections and a submit button. Which
 * sections are open is kept in the session: a request whose source parameter names a section
 * stores its event value in a session attribute, and addEmail, addFax and addWebDAV read that
 * attribute when they build their headers. addHiddenFields copies the incoming parameters into
 * hidden fields and into a query string that each section header uses as its destination.
 */
package oracle.xdo.servlet.delivery;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BodyBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyleSheetBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.FormBean;
import oracle.cabo.ui.beans.form.FormValueBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HideShowHeaderBean;
import oracle.cabo.ui.beans.layout.PageLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageTextInputBean;
import oracle.cabo.ui.partial.PartialPageContext;
import oracle.cabo.ui.partial.PartialPageUtils;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.ui.NLSUtils;

/**
 * Servlet that renders the delivery form. The form has collapsible Email, Fax and WebDAV sections
 * and a Deliver button that submits by POST to /servlet/deliverprocess. Every incoming parameter
 * except event and source is carried along as a hidden field, so those values reach the delivery
 * request.
 */
public class DeliveryServlet extends HttpServlet
{
  /**
   * These three values match the IDs given to the Email, Fax and WebDAV headers, so a request's
   * source parameter can be matched to the section that was toggled.
   */
  private static final String s_emailHeader =  "email";
  private static final String s_faxHeader =  "fax";
  private static final String s_webdavHeader =  "dav";

  /**
   * Handles the HTTP <code>GET</code> method.
   * @param request servlet request 
   * @param response servlet response 
   */
  public void doGet(HttpServletRequest request, 
                    HttpServletResponse response) throws ServletException, IOException        
  {
    renderPage(request, response, getServletConfig());
  }
  
  /**
   * Handles the HTTP <code>POST</code> method.
   * @param request servlet request        
   * @param response servlet response       
   */
  public void doPost(HttpServletRequest request, 
                     HttpServletResponse response) throws ServletException, IOException      
  {
    // POST takes the same rendering path, so either method produces the same page.
    doGet(request, response);
  }
  
  /**
   * Renders an HTML page for this view.<p>
   * 
   * @param req The request
   * @param res The response
   * @param config The servlet config
   * @exception IOException If an I/O error happens
   */
  public void renderPage(HttpServletRequest req, 
                         HttpServletResponse res, 
                         ServletConfig config) throws IOException    
  {
    ServletRenderingContext context = new ServletRenderingContext(req, res, config);
    // The partial page context comes from the request, so when the request is a section toggle,
    // renderPartialPage can limit its output to the targeted section instead of sending the full
    // page.
    PartialPageContext partialPageContext = PartialPageEventUtils.createPartialPageContext(req);
    // The response is prepared for UTF-8 output before anything is rendered, and finishResponse
    // closes it only after the whole tree is written.
    context.prepareResponse("UTF-8",  true);
    // Render style sheet to get global styles.
    StyleSheetBean.sharedInstance().render(context);
    UINode rootNode = getPageTree(req);
    PartialPageUtils.renderPartialPage(context, rootNode, partialPageContext);
    context.finishResponse();
  }

  private UINode getPageTree(HttpServletRequest req) 
  {
    PageLayoutBean page = new PageLayoutBean();
    page.setChromeType("expanded");
    page.setQuickLinksShown(false);
    
    // Set product branding information
    TableLayoutBean productBranding = new TableLayoutBean();
    
    RowLayoutBean row = new RowLayoutBean();
    CellFormatBean cell1 = new CellFormatBean();
    CellFormatBean cell2 = new CellFormatBean();
    
    ImageBean i = new ImageBean();
    i.setSource(req.getContextPath()+"/xdo/images/oracle.gif");
    cell1.addIndexedChild(i);
    // This same 8-by-1 spacer instance is added to the form again later as the gap after the Fax
    // and WebDAV sections.
    SpacerBean space8 = new SpacerBean();
    space8.setWidth(8);
    space8.setHeight(1);
    cell1.addIndexedChild(space8);
    StyledTextBean t = new StyledTextBean();
    t.setStyleClass("OraHeaderSub");
    t.setText(NLSUtils.getString(req, "XML_PUBLISHER_PRODUCT_NAME", "BI Publisher Enterprise"));

    cell2.addIndexedChild(t);
    cell2.setWrappingDisabled(true);
    
    row.addIndexedChild(cell1);
    row.addIndexedChild(cell2);
    productBranding.addRowLayout(row);
    productBranding.setBorderWidth(0);
    productBranding.setCellPadding(0);
    page.setProductBranding(productBranding);
    
    // The session is created if it is absent, because each section's open or closed state is kept
    // there across requests.
    HttpSession session = req.getSession(true);

    String event = req.getParameter("event");
    String source = req.getParameter("source");
    
    // Only a source equal to one of the three header IDs updates state. For example, source=fax
    // with event=show stores show under _xdo_delivery_fax_header, and addFax then opens that
    // section. Any other source, or none, leaves the session unchanged.
    if (s_emailHeader.equals(source))
      session.setAttribute("_xdo_delivery_email_header", event);  
    else if (s_faxHeader.equals(source))
      session.setAttribute("_xdo_delivery_fax_header", event);  
    else if (s_webdavHeader.equals(source))
      session.setAttribute("_xdo_delivery_dav_header", event);  
    
    // Build form
    FormBean form = new FormBean();
    form.setMethod("POST");
    form.setName("xdoDeliverForm");
    form.setID("xdoDeliverForm");
    // The deliverprocess servlet under the same context path receives the typed inputs together
    // with the hidden fields.
    form.setDestination(req.getContextPath()+"/servlet/deliverprocess");

    // This call has to come before the sections are added: it puts the hidden fields first in the
    // form and returns the query string that each section header needs for its destination.
    String qString = addHiddenFields(form, req);

    // Sections in order: email, fax, WebDAV, then the submit button
    addEmail(form, req, qString);
    // The gap after Email is 8 pixels high, while the later gaps reuse the 8-by-1 spacer.
    SpacerBean space88 = new SpacerBean();

    space88.setWidth(8);
    space88.setHeight(8);
    form.addIndexedChild(space88);
    
    addFax(form, req, qString);
    form.addIndexedChild(space8);

    addWebDAV(form, req, qString);
    form.addIndexedChild(space8);

    //build submit button
    TableLayoutBean submitTable = new TableLayoutBean();
    RowLayoutBean r = new RowLayoutBean();
    r.setHAlign("right");
    CellFormatBean c = new CellFormatBean();
    c.setHAlign("right");
    SubmitButtonBean submit = new SubmitButtonBean();
    // This name has to match the one given to the form above, so the button submits
    // xdoDeliverForm.
    submit.setFormName("xdoDeliverForm");
    submit.setText(NLSUtils.getString(req, "DELIVER_BUTTON", "Deliver"));
    c.addIndexedChild(submit);
    r.addIndexedChild(c);
    submitTable.addIndexedChild(r);
    submitTable.setBorderWidth(0);
    submitTable.setWidth("100%");
    submitTable.setHAlign("right");
    form.addIndexedChild(submitTable);
    
    page.addIndexedChild(form);
    BodyBean root = new BodyBean();
    root.addIndexedChild(page);
    return root;
  }

  private void addEmail(FormBean form, HttpServletRequest req, String qString)
  {
    HttpSession session = req.getSession(true);
    
    HideShowHeaderBean hs1 = new HideShowHeaderBean();
    // With form submission off, toggling the header follows its destination: this page's URL plus
    // the carried-over parameters, so those values survive the round trip. Self render mode keeps
    // the refresh limited to this header.
    hs1.setFormSubmitted(false);
    hs1.setID("email");
    hs1.setPartialRenderMode("self");
    hs1.setDestination(req.getRequestURL().toString()+"?"+qString);
    // Email starts open and closes only when the session holds hide for it, whereas Fax and WebDAV
    // start closed and open only on show.
    if ("hide".equals(session.getAttribute("_xdo_delivery_email_header")))
      hs1.setDisclosed(false);
    else
      hs1.setDisclosed(true);
    
    hs1.setText(NLSUtils.getString(req, "SMTP_EMAIL", "Email"));
    
    TableLayoutBean table = new TableLayoutBean();
    
    MessageTextInputBean m1 = new MessageTextInputBean();
    m1.setPrompt("From:");
    m1.setRequired("yes");
    // The names given to these inputs become the request parameters that the form sends to
    // deliverprocess.
    m1.setName("_xdo_from");
    table.addIndexedChild(m1);

    MessageTextInputBean m2 = new MessageTextInputBean();
    m2.setPrompt("To:");
    m2.setRequired("yes");
    m2.setName("_xdo_to");
    m2.setMessage("Separate email addresses with semicolon");
    table.addIndexedChild(m2);

    MessageTextInputBean m3 = new MessageTextInputBean();
    m3.setPrompt("Subject:");
    m3.setRequired("yes");
    m3.setName("_xdo_subject");
    table.addIndexedChild(m3);

    hs1.addIndexedChild(table);

    form.addIndexedChild(hs1);
  }

  private void addFax(FormBean form, HttpServletRequest req, String qString)
  {
    HttpSession session = req.getSession(true);
    
    HideShowHeaderBean hs2 = new HideShowHeaderBean();
    hs2.setFormSubmitted(false);
    hs2.setPartialRenderMode("self");
    hs2.setDestination(req.getRequestURL().toString()+"?"+
                       qString);
    hs2.setID("fax");
    // Fax stays closed until a request has stored show for it, so a null attribute or hide both
    // keep it closed.
    if ("show".equals(session.getAttribute("_xdo_delivery_fax_header")))
      hs2.setDisclosed(true);
    else
      hs2.setDisclosed(false);

    hs2.setText(NLSUtils.getString(req, "IPP_FAX", "Fax"));
    
    TableLayoutBean table = new TableLayoutBean();
        
    MessageTextInputBean m1 = new MessageTextInputBean();
    m1.setPrompt("Fax Number:");
    m1.setRequired("yes");
    m1.setName("_xdo_faxno");
    table.addIndexedChild(m1);

    hs2.addIndexedChild(table);

    form.addIndexedChild(hs2);
  }

  private void addWebDAV(FormBean form, HttpServletRequest req, String qString)
  {
    HttpSession session = req.getSession(true);

    HideShowHeaderBean hs2 = new HideShowHeaderBean();
    hs2.setFormSubmitted(false);
    hs2.setPartialRenderMode("self");
    hs2.setDestination(req.getRequestURL().toString()+"?"+
                       qString);
    hs2.setID("dav");
    // WebDAV follows the same rule as Fax: only a stored show opens it.
    if ("show".equals(session.getAttribute("_xdo_delivery_dav_header")))
      hs2.setDisclosed(true);
    else
      hs2.setDisclosed(false);

    hs2.setText(NLSUtils.getString(req, "WEBDAV", "WebDAV"));

    TableLayoutBean table = new TableLayoutBean();

    MessageTextInputBean m0 = new MessageTextInputBean();
    m0.setPrompt("Server:");
    m0.setRequired("yes");
    m0.setName("_xdo_webdav");
    // The server field is prefilled as host:port from the global WEBDAV_HOST and WEBDAV_PORT
    // properties, for example a host h and port 8080 give h:8080.
    m0.setText(GlobalContext.getProperty("WEBDAV_HOST")+":"+
               GlobalContext.getProperty("WEBDAV_PORT"));
    table.addIndexedChild(m0);

    MessageTextInputBean m1 = new MessageTextInputBean();
    m1.setPrompt("Username:");
    m1.setRequired("yes");
    m1.setName("_xdo_username");
    table.addIndexedChild(m1);

    MessageTextInputBean m2 = new MessageTextInputBean();
    m2.setPrompt("Password:");
    m2.setRequired("yes");
    m2.setName("_xdo_password");
    // Secret mode masks the typed password.
    m2.setSecret(true);
    table.addIndexedChild(m2);

    MessageTextInputBean m3 = new MessageTextInputBean();
    m3.setPrompt("Remote Directory:");
    m3.setRequired("yes");
    m3.setName("_xdo_directory");
    m3.setMessage("Full path must be specified, e.g. /content/Private/ for Oracle Files");
    table.addIndexedChild(m3);

    hs2.addIndexedChild(table);

    form.addIndexedChild(hs2);
  }

  private String addHiddenFields(FormBean form, HttpServletRequest request)
  {
    StringBuffer sb = new StringBuffer();
    // Every parameter and every one of its values is copied, so a multi-valued parameter yields
    // one hidden field and one query pair per value.
    Enumeration e = request.getParameterNames() ;
    while (e.hasMoreElements())
    {
      String pName = (String)e.nextElement();
      // event and source are left out of both the hidden fields and the query string, so a
      // toggle's parameters are not carried into later destinations or into the delivery
      // submission.
      if ("event".equals(pName) || "source".equals(pName))
        continue;
      String[] values = request.getParameterValues(pName);
      if (values != null)
      {
        for (int i=0; i<values.length; i++)
        {
          FormValueBean hidden =  new FormValueBean(pName, values[i]);
          form.addIndexedChild(hidden);
          // Names and values are URL-encoded only for the query string, while the hidden fields
          // keep the raw values. For example, a=1 and b=x y append a=1&b=x+y&.
          sb.append(encode(pName)).append("=").append(encode(values[i])).append("&");
        }
      }
    }
    // This removes the trailing separator. With no carried parameters the result is empty, and the
    // destinations then end in a bare question mark.
    if (sb.length()>0 && sb.charAt(sb.length()-1)=='&')
      sb.deleteCharAt(sb.length()-1);
    return sb.toString();
  }

  // URL-encodes a query string component; returns the input unchanged if it cannot be encoded
  private static String encode(String s)
  {
    // A null input comes back as null rather than being encoded.
    if (s == null)
      return s;
    try
    {
      return URLEncoder.encode(s, "UTF-8");
    }
    catch (UnsupportedEncodingException ex)
    {
      // UTF-8 is a charset every Java platform must support, so this fallback is not expected to
      // be reached.
      return s;
    }
  }
}
