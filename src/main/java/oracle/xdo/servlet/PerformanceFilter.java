/*
 * Servlet filter that logs a heap snapshot at level 4 before every request and then passes the
 * request on unchanged.
 */
package oracle.xdo.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import oracle.xdo.common.log.Logger;

public class PerformanceFilter implements Filter {
    private FilterConfig m_filterConfig;

    public PerformanceFilter() {
        super();
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        m_filterConfig = filterConfig;
    }

    public void doFilter(ServletRequest servletRequest,
                         ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException,
                                                         ServletException {

        // These are in bytes.  Divide by 1024*1024 or 1048576 to get MB
        long heapSize = Runtime.getRuntime().totalMemory();
        long heapMaxSize = Runtime.getRuntime().maxMemory();
        long heapFreeSize = Runtime.getRuntime().freeMemory();

        // Used heap is total minus free; total can grow up to the max value as the JVM expands the
        // heap.
        Logger.log("Heap size: " + heapSize + " || Max Heap Size: " +
              heapMaxSize + " || Free Heap Size: " + heapFreeSize, 4);

        // The snapshot is taken before the rest of the chain runs, so it does not include memory
        // the current request allocates.
        filterChain.doFilter(servletRequest, servletResponse);
    }

    public void destroy() {
    }
}
