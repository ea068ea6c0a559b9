package oracle.xdo.online.converter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * Registers itself for re-initialization. If the context is already up, it sets an admin session
 * id while the admin is the global user and converts the stored XPT templates. It then clears
 * the global user, and clears the session id again once an admin user was created.
 */
public class DummyServletForXptConversion extends HttpServlet
{
  private static final long serialVersionUID = -1L;

  @Override
  public void init() throws ServletException
  {
    ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
    if (reinitService != null)
    {
      reinitService.add(this);
    }
    
    if (GlobalContext.isInitilized())
    {
      XDOPrincipal adminUser = null;
      try
      {
        adminUser = SecurityHandler.getHandler().createAdminUser();
        GlobalUser.set(adminUser);
        
        SawUtil.setSessionId(adminUser);
        XptConverter.convertAll();
      }
      catch (XptConversionException e)
      {
        throw new ServletException(e);
      }
      finally
      {
        GlobalUser.set(null);
        if (adminUser != null)
        {
          SawUtil.clearSessionId(adminUser);
        }
      }
    }
  }
}
