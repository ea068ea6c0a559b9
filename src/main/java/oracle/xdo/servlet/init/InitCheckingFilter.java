/*
 * Servlet filter that, for every request, copies the headers named by GlobalUser.LBACHeaders into
 * GlobalUser, makes sure the application context is initialized, and for the public report
 * web-service path also copies the GlobalUser.WSHeaders headers. LBAC header capture runs before
 * the init check, so it happens even for requests that are then rejected. When the context is not
 * initialized it asks the shared ReInitializeService to reinit; if that still leaves it
 * uninitialized, the chain is not called.
 */
package oracle.xdo.servlet.init;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;

public class InitCheckingFilter implements Filter {

    private final static String PUBLICWSS_URI = "/services/PublicReportWSSService";
    
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    @Override
    public void doFilter(ServletRequest request,
                         ServletResponse response,
                         FilterChain chain) throws IOException,
                                                   ServletException {

        if (request instanceof HttpServletRequest) {
            Map<GlobalUser.LBACHeaders, String> headers =
                new Hashtable<GlobalUser.LBACHeaders, String>();
            HttpServletRequest req = (HttpServletRequest)request;
            // Each enum constant's toString is the header name; only non-null values are stored
            // because Hashtable rejects null values.
            for (GlobalUser.LBACHeaders fieldName : GlobalUser.LBACHeaders.values()) {
                String fieldValue = req.getHeader(fieldName.toString());
                if (fieldValue != null) {
                    headers.put(fieldName, fieldValue);
                }
            }

            // Checking the level and emptiness first avoids building the map's string when nothing
            // would be logged.
            if (Logger.isEnabled(1) && !headers.isEmpty()) {
                Logger.log(this, "InitCheckingFilter : Populated headers " +
                           headers, 1);
            }

            // Called even with an empty map, so a request without these headers still sets an
            // empty map.
            GlobalUser.setLbacHeaders(headers);
        }

        if (!GlobalContext.isInitilized()) {
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Application not yet initialize",
                           2);
                Logger.log(this, "Re-initialization start", 2);
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            // reinit can return without doing anything if it cannot get its lock within 500 ms, so
            // the state is checked again afterwards.
            service.reinit();
            if (!GlobalContext.isInitilized()) {
                // HTTP clients get a 500 with the message; other response types get a
                // RuntimeException instead.
                if (!(response instanceof HttpServletResponse)) {
                    throw new RuntimeException("Server not initialized. Please make sure analytics services are running.");
                }
                else {
                    ((HttpServletResponse)response).sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                                              "Server not initialized. Please make sure analytics services are running.");
                    return;
                }
            }
            if (Logger.isEnabled(2)) {
                Logger.log(this, "Re-initialization completed",
                           2);
            }
        }
        
        if (request instanceof HttpServletRequest) {
            HttpServletRequest req = (HttpServletRequest)request;
            // getRequestURI excludes the query string, and endsWith lets any context path prefix
            // match, e.g. "/app/services/PublicReportWSSService".
            if (req.getRequestURI().endsWith(PUBLICWSS_URI)) {
                Map<GlobalUser.WSHeaders, String> headers =
                               new Hashtable<GlobalUser.WSHeaders, String>();
                for (GlobalUser.WSHeaders fieldName : GlobalUser.WSHeaders.values()) {
                    String fieldValue = req.getHeader(fieldName.toString());
                    if (fieldValue != null) {
                        headers.put(fieldName, fieldValue);
                    }
                }
    
                if (Logger.isEnabled(1) && !headers.isEmpty()) {
                    Logger.log(this, "InitCheckingFilter : Populated headers " +
                               headers, 1);
                }
    
                GlobalUser.setWSHeaders(headers);
            }
        }

        // Reached only when the context is initialized, either already or after the reinit above.
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
    }

}
