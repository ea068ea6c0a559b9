/*
 * Runs the XPT conversion once at servlet startup. It registers itself with the reinitialization
 * service. If the global context is ready, it signs in as an admin user, converts the catalog's
 * XPT templates and then clears the user and session. A conversion exception fails servlet init.
 */
package oracle.xdo.mobile.online.converter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.xdo.service.report.saw.SawUtil;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.security.XDOPrincipal;

public class DummyServletForXptConversion extends HttpServlet {
	private static final long serialVersionUID = -1L;

	public DummyServletForXptConversion() {
	}

	@Override
	public void init() throws ServletException {
		ReInitializeService reinitService = ReInitializeServiceFactory
				.getInstance().getService();
		if (reinitService != null) {
			reinitService.add(this);
		}
		if (GlobalContext.isInitilized()) {
			XDOPrincipal adminUser = null;
			try {
				adminUser = SecurityHandler.getHandler().createAdminUser();
				GlobalUser.set(adminUser);
				SawUtil.setSessionId(adminUser);
				XptConverter.convertAll();
			} catch (XptConversionException e) {
				throw new ServletException(e);
			} finally {
				// Cleared in finally, so the admin identity and its session id are not left set
				// after init, even when conversion fails.
				GlobalUser.set(null);
				if (adminUser != null) {
					SawUtil.clearSessionId(adminUser);
				}
			}
		}
	}
}
