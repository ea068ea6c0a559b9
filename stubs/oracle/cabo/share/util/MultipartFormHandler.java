// Stand-in for the outside UI toolkit (oracle.cabo): reads a multipart form post part by part,
// handing on to commons-fileupload's streaming API.
package oracle.cabo.share.util;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class MultipartFormHandler
{
  private final HttpServletRequest m_request;
  private FileItemIterator m_parts;

  public MultipartFormHandler(HttpServletRequest request)
  {
    m_request = request;
  }

  /** The next part, or null after the last one. */
  public MultipartFormItem getNextPart() throws IOException
  {
    try
    {
      if (m_parts == null)
        m_parts = new ServletFileUpload().getItemIterator(m_request);
      if (!m_parts.hasNext())
        return null;
      String encoding = m_request.getCharacterEncoding();
      return new MultipartFormItem(m_parts.next(), (encoding == null) ? "UTF-8" : encoding);
    }
    catch (FileUploadException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }
}
