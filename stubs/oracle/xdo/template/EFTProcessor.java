// Stand-in for the eText engine (oracle.xdo.template.EFTProcessor). The eText (RTF) template is
// compiled like an RTF template (see RTFProcessor) into an XSL stylesheet writing text. With data
// the stylesheet is applied and its text written to the output; without data the stylesheet itself
// is the output. An XSL file name set with setXSL also receives the stylesheet. This template
// language has no periodic sequences, so their tables are empty.
package oracle.xdo.template;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDOException;

public class EFTProcessor implements Cancellable
{
  private InputStream m_template;
  private InputStream m_data;
  private String m_xslFile;
  private Object m_output;
  private Properties m_config = new Properties();
  private volatile boolean m_cancelled;

  public void setTemplate(InputStream template)
  {
    m_template = template;
  }

  public void setData(InputStream data)
  {
    m_data = data;
  }

  public void setXSL(String fileName)
  {
    m_xslFile = fileName;
  }

  public void setOutput(OutputStream out)
  {
    m_output = out;
  }

  public void setOutput(String fileName)
  {
    m_output = fileName;
  }

  public void setConfig(Properties config)
  {
    if (config != null)
      m_config = config;
  }

  public void cancelProcess()
  {
    m_cancelled = true;
  }

  public void process() throws XDOException
  {
    try
    {
      byte[] xsl = RTFProcessor.toXSL(RTFProcessor.rtfText(m_template), null).getBytes(StandardCharsets.UTF_8);
      if (m_xslFile != null)
        try (OutputStream x = new FileOutputStream(m_xslFile))
        {
          x.write(xsl);
        }
      byte[] result = m_data == null ? xsl
        : FOProcessor.transform(new ByteArrayInputStream(xsl), m_data, FOProcessor.xsltParameters(m_config));
      if (m_cancelled)
        throw new ProcessCancelledException("eText processing was cancelled");
      OutputStream out = m_output instanceof String ? new FileOutputStream((String) m_output) : (OutputStream) m_output;
      try
      {
        out.write(result);
        out.flush();
      }
      finally
      {
        if (m_output instanceof String)
          out.close();
      }
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }

  public Vector getPeriodicSequenceNames()
  {
    return new Vector();
  }

  public Hashtable getPeriodicSequenceNumbers()
  {
    return new Hashtable();
  }
}
