// Stand-in for the cancellable XSL transformation (oracle.xdo.template.fo.util.FOUtilCancellable):
// the transformation of FOUtility, registered with a report request so it can be cancelled; a
// cancelled run writes nothing.
package oracle.xdo.template.fo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.template.Cancellable;
import oracle.xdo.template.FOProcessor;
import oracle.xdo.template.ProcessCancelledException;

public class FOUtilCancellable implements Cancellable
{
  private volatile boolean m_cancelled;

  /** The owner (the core processor) is not used by the stand-in. */
  public FOUtilCancellable(Object owner)
  {
  }

  public void cancelProcess()
  {
    m_cancelled = true;
  }

  public void process(InputStream xml, InputStream xsl, OutputStream out, Properties config) throws XDOException
  {
    byte[] result = FOProcessor.transform(xsl, xml, config == null ? null : FOProcessor.xsltParameters(config));
    if (m_cancelled)
      throw new ProcessCancelledException("XSL transformation was cancelled");
    try
    {
      out.write(result);
      out.flush();
    }
    catch (IOException e)
    {
      throw new XDOException(e);
    }
  }
}
