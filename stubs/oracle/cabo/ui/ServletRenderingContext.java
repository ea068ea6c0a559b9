// Stand-in for the outside UI toolkit (oracle.cabo): renders a page tree into a servlet response.
package oracle.cabo.ui;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.io.OutputMethod;

public class ServletRenderingContext extends RenderingContext
{
  private final HttpServletRequest m_request;
  private final HttpServletResponse m_response;
  private OutputMethod m_out;

  public ServletRenderingContext(HttpServletRequest request, HttpServletResponse response, ServletConfig config)
  {
    m_request = request;
    m_response = response;
  }

  public HttpServletRequest getServletRequest()
  {
    return m_request;
  }

  /** Sets the HTML content type in the given encoding; noCache also forbids caching of the page. */
  public void prepareResponse(String encoding, boolean noCache) throws IOException
  {
    m_response.setContentType("text/html; charset=" + encoding);
    m_response.setCharacterEncoding(encoding);
    if (noCache)
    {
      m_response.setHeader("Cache-Control", "no-cache, no-store");
      m_response.setHeader("Pragma", "no-cache");
    }
    m_out = new OutputMethod(writer());
  }

  // The page goes to the response's writer, or onto its byte stream where the caller already used that.
  private java.io.Writer writer() throws IOException
  {
    try
    {
      return m_response.getWriter();
    }
    catch (IllegalStateException e)
    {
      return new java.io.OutputStreamWriter(m_response.getOutputStream(), m_response.getCharacterEncoding());
    }
  }

  @Override
  public OutputMethod getOutputMethod()
  {
    if (m_out == null)
    {
      try
      {
        m_out = new OutputMethod(writer());
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
    }
    return m_out;
  }

  public void finishResponse() throws IOException
  {
    getOutputMethod().flush();
  }
}
