package oracle.xdo.servlet.ui;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Gzip Servlet Filter that compresses the response with gzip when the client
 * accepts gzip encoding.<p>
 *
 * The compressed data is buffered in memory and written to the client when
 * the response is finished.
 * 
 * Intialization parameter:<p>
 * max: the initial buffer size in bytes (by default 300000)
 */

public class GzipFilter implements Filter 
{
  /**
   * Filter config to configuration information.
   */
  private FilterConfig config = null;

  /**
   * This is only the initial capacity of each response's in-memory buffer; the buffer grows as
   * more compressed data arrives.
   */
  private int m_maxByteSize = 300*1000;

  public void init(FilterConfig filterConfig) throws ServletException
  {
    config = filterConfig;
    String memLimit = filterConfig.getInitParameter("max");

    if(memLimit != null && memLimit.trim().length() > 0) {
        try { int size = Integer.parseInt(memLimit);
              // A non-numeric value falls back to the default. For example, max=5000 keeps 300000,
              // while max=500000 uses 500000.
              if(size > 10000) // values of 10000 or less are ignored
                   m_maxByteSize = size;
        } catch(NumberFormatException nfe) {
            // default 300*1000;
            m_maxByteSize = 300*1000;
        }
    }
  }  

  public void destroy()
  {
  }

  public void doFilter(ServletRequest servletRequest, 
                       ServletResponse servletResponse, 
                       FilterChain chain) throws IOException, 
                                                 ServletException
  {
    HttpServletResponse response;
    HttpServletRequest request;
     
    response = (HttpServletResponse) servletResponse;
    request = (HttpServletRequest) servletRequest;

    String enc = request.getHeader("accept-encoding");
    // Any header containing "gzip", in any letter case, selects compression; other requests pass
    // through unchanged.
    if (enc != null && enc.toLowerCase().indexOf("gzip") != -1)
    {
      GzipServletResponse zipResponse = null;
      try {
        zipResponse = new GzipServletResponse(response, m_maxByteSize);
        chain.doFilter(servletRequest, zipResponse);
        // The body reaches the client only here, after the chain returns normally; dispose in the
        // finally block frees the buffer in every case.
        zipResponse.finishResponse();
      } finally {
        if(zipResponse != null)
          zipResponse.dispose();
      }

    }
    else
    {
      chain.doFilter(servletRequest, servletResponse);
    }
  }
}
