// Stand-in for the Flash renderer (oracle.xdo.template.FlashProcessor). Flash movies are not
// produced: format 1 (Flash) is refused. Format 2 (PDF) is a PDF carrying the text of the data.
package oracle.xdo.template;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.XDOException;

public class FlashProcessor
{
  private InputStream m_data;
  private OutputStream m_output;
  private int m_format = 1;

  public void setOutput(OutputStream out)
  {
    m_output = out;
  }

  /** The Flash (MXML) template is not read by this stand-in. */
  public void setTemplate(InputStream template)
  {
  }

  public void setData(InputStream data)
  {
    m_data = data;
  }

  /**
   * The configuration is ignored in this stub, unlike the library's processor, which applies its
   * properties.
   */
  public void setConfig(Properties config)
  {
  }

  public void setOutputFormat(int format)
  {
    m_format = format;
  }

  public void process() throws XDOException
  {
    if (m_format != 2)
      throw new XDOException("Flash output is not available in this build");
    try
    {
      FOProcessor.writePDF(FOProcessor.textLines(m_data.readAllBytes()), m_output);
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }
}
