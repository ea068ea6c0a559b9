/*
 * Builds the administration home page from the static SECTIONS table, but only after an access
 * check. A denied request is redirected and never gets a token; an allowed one gets a fresh token
 * from AdminUtils.handleSetToken. Each section becomes a header holding a stack of links. Every
 * link destination is the context path, the page path, the token parameter and, in BIEE mode, the
 * BIEE flag. The bean tree is then rendered through AdminUtils.renderAdminPage, inside a UTF-8
 * rendering context set to the request's locale.
 */
package oracle.xdo.servlet.ui;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.xdo.servlet.ui.admin.AdminConstants;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * The administration home page (/servlet/admin): links to the administration pages, grouped by
 * section. It issues a new session token, which every link carries; the other admin pages send
 * the user here when their token does not match.
 */
public class AdminServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;

  /** Sections: { title key, default title }, then per link { key, default text, path }. */
  private static final String[][][] SECTIONS = {
    { { "DATA_SOURCES", "Data Sources" },
      { "JDBC_CONNECTION", "JDBC Connection", "/servlet/adm/datasource/connectionhome?type=jdbc" },
      { "JNDI_CONNECTION", "JNDI Connection", "/servlet/adm/datasource/connectionhome?type=jndi" },
      { "FILE", "File", "/servlet/adm/datasource/connectionhome?type=file" },
      { "LDAP_CONNECTION", "LDAP Connection", "/servlet/adm/datasource/connectionhome?type=ldap" },
      { "OLAP_CONNECTION", "OLAP Connection", "/servlet/adm/datasource/connectionhome?type=olap" },
      { "WEB_SERVICE_CONNECTION", "Web Service Connection", "/servlet/adm/datasource/connectionhome?type=wsdl" },
      { "HTTP_CONNECTION", "HTTP Connection", "/servlet/adm/datasource/connectionhome?type=http" } },
    { { "SECURITY_CENTER", "Security Center" },
      { "SECURITY_CONFIGURATION", "Security Configuration", AdminConstants.SECURITY_CONFIG_PATH },
      { "USERS", "Users", AdminConstants.USER_HOME_PATH },
      { "ROLES_AND_PERMISSIONS", "Roles and Permissions", "/servlet/adm/security/rolehome" },
      { "DIGITAL_SIGNATURE", "Digital Signature", "/servlet/adm/security/updatepkcs12" },
      { "FILE_DATA_ENCRYPTION", "File Data Encryption", "/servlet/adm/security/fileDataEncrypt" },
      { "PGP_KEYS", "PGP Keys", "/servlet/adm/security/managepgpkeys" } },
    { { "DELIVERY", "Delivery" },
      { "DELIVERY_CONFIGURATION", "Delivery Configuration", "/servlet/adm/delivery/config" },
      { "PRINTER", "Printer", "/servlet/adm/delivery/serverhome?type=ipp_printer" },
      { "FAX", "Fax", "/servlet/adm/delivery/serverhome?type=ipp_fax" },
      { "EMAIL", "Email", "/servlet/adm/delivery/serverhome?type=smtp_email" },
      { "WEBDAV", "WebDAV", "/servlet/adm/delivery/serverhome?type=webdav" },
      { "HTTP", "HTTP", "/servlet/adm/delivery/serverhome?type=http" },
      { "FTP", "FTP", "/servlet/adm/delivery/serverhome?type=ftp" },
      { "CUPS_SERVER", "CUPS Server", "/servlet/adm/delivery/cupsserverhome" } },
    { { "SYSTEM_MAINTENANCE", "System Maintenance" },
      { "SERVER_CONFIGURATION", "Server Configuration", "/servlet/adm/config/serverconfig" },
      { "SCHEDULER_CONFIGURATION", "Scheduler Configuration", "/servlet/adm/config/schedulerconfig11g" },
      { "SCHEDULER_DIAGNOSTICS", "Scheduler Diagnostics", "/servlet/adm/config/schedulerdiagnostics" },
      { "REPORT_VIEWER_CONFIGURATION", "Report Viewer Configuration", "/servlet/adm/config/reportviewer" },
      { "MANAGE_CACHE", "Manage Cache", "/servlet/adm/config/managecache" },
      { "MANAGE_JOB_DIAGNOSTICS_LOG", "Manage Job Diagnostics Log", "/servlet/adm/config/managejobdiagnosticslog" },
      { "UPLOAD_CENTER", "Upload Center", "/servlet/adm/config/manageconfigresources" } },
    { { "RUNTIME_CONFIGURATION", "Runtime Configuration" },
      { "PROPERTIES", "Properties", "/servlet/adm/config/xdocfg" },
      { "FONT_MAPPINGS", "Font Mappings", "/servlet/adm/config/fonthome" },
      { "CURRENCY_FORMATS", "Currency Formats", "/servlet/adm/config/currencyformat" } },
    { { "INTEGRATION", "Integration" },
      { "BI_PRESENTATION_SERVICES", "BI Presentation Services", "/servlet/adm/integration/updatews?type=saw" } } };

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // BIEE mode is read before the access check because the deny redirect also has to carry the
    // BIEE flag.
    boolean isBIEE = AdminUtils.isBIEEmode(req);
    if (!AdminUtils.checkAccess(req))
    {
      // The BIEE flag starts the deny URL's query here, so it takes the BIEE_MODE_FIRST form.
      // Links use the _SECOND form, after the token.
      res.sendRedirect(req.getContextPath() + "/deny.jsp" + (isBIEE ? AdminConstants.BIEE_MODE_FIRST : ""));
      return;
    }
    // This runs only once access has passed. The same token goes into every link and into
    // renderAdminPage, so every page opened from here carries it.
    String sessionToken = AdminUtils.handleSetToken(req);

    StackLayoutBean content = new StackLayoutBean();
    for (String[][] section : SECTIONS)
    {
      HeaderBean header = new HeaderBean();
      // Row 0 of a section is its title pair: a message key, and the text NLSUtils falls back to.
      header.setText(NLSUtils.getString(req, section[0][0], section[0][1]));
      StackLayoutBean links = new StackLayoutBean();
      // The loop starts at 1 because row 0 is the title. Each later row is key, default text,
      // path.
      for (int i = 1; i < section.length; i++)
      {
        String path = section[i][2];
        // like the config sub-tabs, the Upload Center only when a config resource manager exists
        if (path.endsWith("/manageconfigresources") && AdminUtils.getConfigResourceManager() == null)
          continue;
        LinkBean link = new LinkBean();
        link.setText(NLSUtils.getString(req, section[i][0], section[i][1]));
        link.setStyleClass("OraLinkText");
        // The constant put before the token depends on whether the path already has a query.
        // "/servlet/adm/delivery/config" has no '?', so it takes SESSION_TOKEN_PARAM_FIRST, while
        // ".../connectionhome?type=jdbc" takes SESSION_TOKEN_PARAM_SECOND. The BIEE flag always
        // comes after the token, so it always uses the _SECOND form.
        link.setDestination(req.getContextPath() + path +
                            (path.indexOf('?') < 0 ? AdminConstants.SESSION_TOKEN_PARAM_FIRST :
                             AdminConstants.SESSION_TOKEN_PARAM_SECOND) + sessionToken +
                            (isBIEE ? AdminConstants.BIEE_MODE_SECOND : ""));
        links.addIndexedChild(link);
      }
      header.addIndexedChild(links);
      content.addIndexedChild(header);
    }

    ServletRenderingContext ctx = new ServletRenderingContext(req, res, getServletConfig());
    // The locale context is set before the response is prepared, so everything rendered below uses
    // the request's locale.
    ctx.setLocaleContext(new LocaleContext(NLSUtils.getCurrentLocale(req)));
    // prepareResponse must run before rendering and finishResponse after it; the page is written
    // between the two calls.
    ctx.prepareResponse("UTF-8", true);
    AdminUtils.renderAdminPage(req, ctx, content, new Vector<String[]>(), sessionToken);
    ctx.finishResponse();
  }

  public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // POST shows the same page and goes through the same access check and token issue as GET.
    doGet(req, res);
  }
}
