/*
 * Registers this servlet with the re-initialization service when one is available, sets up the
 * registration context from the servlet configuration at startup, and tears that context down on
 * destroy.
 */
package oracle.xdo.servlet.ui.registration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.registration.RegisterContext;

/** This servlet mainly for re-init method registration.
 */
public final class ServiceServlet extends HttpServlet
{
    private static final long serialVersionUID = 7241538979656460678L;

    @Override
    public void init() throws ServletException
    {
        ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();
        // The factory may return no service, in which case registration is skipped.
        if (reinitService != null)
           reinitService.add(this);

       // Context setup runs whether or not a service was found.
       RegisterContext.init(super.getServletConfig());
    }

    @Override
    public void destroy() {
        RegisterContext.destroy();
    }
}
