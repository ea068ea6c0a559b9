// Stand-in for the eText output generator (oracle.xdo.template.EFTGeneratorProcessor): applies
// the stylesheet compiled by EFTProcessor to the data with the JDK's XSLT, the context parameters
// passed as stylesheet parameters, and writes the text. It keeps no sequences.
package oracle.xdo.template;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.XDOException;

public class EFTGeneratorProcessor implements Cancellable
{
  private final Properties m_params = new Properties();
  private InputStream m_data;
  private String m_xslFile;
  private volatile boolean m_cancelled;

  public void setContextParam(String name, String value)
  {
    m_params.setProperty(name, value);
  }

  public void loadXML(InputStream data)
  {
    m_data = data;
  }

  public void loadXSL(String fileName)
  {
    m_xslFile = fileName;
  }

  public void cancelProcess()
  {
    m_cancelled = true;
  }

  public void process(OutputStream out) throws XDOException
  {
    try (InputStream xsl = new FileInputStream(m_xslFile))
    {
      byte[] result = FOProcessor.transform(xsl, m_data, m_params);
      if (m_cancelled)
        throw new ProcessCancelledException("eText generation was cancelled");
      out.write(result);
      out.flush();
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }

  /** No sequence is kept, so there is no number. */
  public String getSequenceNumber(String name)
  {
    return null;
  }
}
