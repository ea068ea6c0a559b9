// Stand-in for the outside UI toolkit (oracle.cabo): one part of a multipart form post (a field
// or an uploaded file), read through commons-fileupload.
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.util.Streams;

public class MultipartFormItem
{
  private final FileItemStream m_item;
  private final String m_encoding;
  private String m_value;

  MultipartFormItem(FileItemStream item, String encoding)
  {
    m_item = item;
    m_encoding = encoding;
  }

  /** The form field name. */
  public String getName()
  {
    return m_item.getFieldName();
  }

  /** The uploaded file's name, or null for a plain field. */
  public String getFilename()
  {
    return m_item.getName();
  }

  /** The part's content; readable until the next part is requested. */
  public InputStream getInputStream() throws IOException
  {
    return m_item.openStream();
  }

  /** The part's content as text. */
  public String getValue() throws IOException
  {
    if (m_value == null)
      m_value = Streams.asString(m_item.openStream(), m_encoding);
    return m_value;
  }
}
