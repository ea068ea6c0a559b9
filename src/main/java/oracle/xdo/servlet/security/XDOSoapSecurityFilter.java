/*
 * Servlet filter that answers every request with 403 Forbidden while DEKServiceUtil reports the
 * customer data key invalidated, and logs the denied URI at level 5. Otherwise it passes the
 * request down the chain unchanged. init and destroy keep no state.
 */
package oracle.xdo.servlet.security;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.common.log.Logger;
import oracle.xdo.security.DEKServiceUtil;

public class XDOSoapSecurityFilter implements Filter
{
    public XDOSoapSecurityFilter()
    {
    }

    public void init(FilterConfig filterConfig) throws ServletException
    {
       
    }

    public void doFilter(ServletRequest req, ServletResponse resp,
                         FilterChain chain) throws IOException, ServletException
    {
      if (DEKServiceUtil.isDEKKeyInValidated()){
        // These casts assume an HTTP container; a non-HTTP request would throw ClassCastException
        // here.
        HttpServletRequest request = (HttpServletRequest)req;
        HttpServletResponse response = (HttpServletResponse)resp;
        Logger.log("CustomerData is Invalidated, the URL denied the access is "+request.getRequestURI(), 5);
        // The chain is not called, so no later filter or servlet runs for a denied request.
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
      } else {
        chain.doFilter(req, resp);
      }
    }

    public void destroy()
    {
        
    }
}
