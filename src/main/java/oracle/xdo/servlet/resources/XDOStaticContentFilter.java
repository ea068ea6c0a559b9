/*
 * Serves versioned static URLs by stripping a segment such as "/v12/" or "/v1.2/" from the servlet
 * path and forwarding the request to the remaining path with a public Cache-Control header. Paths
 * without such a segment pass down the filter chain unchanged.
 */
package oracle.xdo.servlet.resources;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.xdo.servlet.security.XDOServiceInstanceFilter;

public class XDOStaticContentFilter implements Filter {
    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response,
                         FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpReq = (HttpServletRequest)request;
        String servletPath = httpReq.getServletPath();
        
        // pattern: peel out the version path and serve it
        Pattern pattern = Pattern.compile("/v\\d+\\.\\d+/"+"|/v\\d+/");
        Matcher matcher = pattern.matcher(servletPath);
        // See if this request contains a version segment:
        if (matcher.find()) { 
            // peel off version string:
            String patStr = matcher.group();
            // Example: "/v12.3/js/app.js" matches "/v12.3/" at index 0, and the substring from 0 +
            // 7 - 1 keeps "/js/app.js"; only the first match is removed.
            int loc = servletPath.indexOf(patStr);
            // remove the version segment, keeping its trailing slash
            String actualPath = servletPath.substring(loc + patStr.length() - 1);
            // The upper-case comparison makes the check case-insensitive, so any stripped path
            // containing WEB-INF or META-INF gets 404 instead of being forwarded.
            String upperPath = actualPath.toUpperCase(Locale.ENGLISH);
            if (upperPath.contains("/WEB-INF") || upperPath.contains("/META-INF")) {
                ((HttpServletResponse)response).sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            // serve it up:
            if (actualPath != null && actualPath.endsWith("widget.css")) {
                // Only widget.css requests have the service instance information set on the
                // request before the forward.
                XDOServiceInstanceFilter.setServiceInstanceInfo(httpReq);    
            }
            ((HttpServletResponse)response).setHeader("Cache-Control", "public, max-age=3153600");
            httpReq.getRequestDispatcher(actualPath).forward(request, response);
        } else {
            // pass on to the rest of the chain:
            chain.doFilter(request, response);
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
