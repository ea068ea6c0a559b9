/*
 * Runs FlattenXML over the given input in XML output mode with its default settings, writing
 * ROWSET/ROW elements to the caller's stream.
 */
package oracle.xdo.common.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.common.xml.flatten.FlattenXML;

/**
 * Writes XML data flattened to one ROWSET of ROW elements (UTF-8), the rows FlattenXML makes.
 */
public class XMLFlattener
{
  private final InputStream m_in;

  public XMLFlattener(InputStream in)
  {
    m_in = in;
  }

  public void outputFlatXML(OutputStream out) throws IOException
  {
    FlattenXML flatten = new FlattenXML();
    flatten.setData(m_in);
    flatten.setOutput(out);
    flatten.setOutputType(FlattenXML.OUTPUT_XML);
    try
    {
      flatten.process();
    }
    catch (XDOException e)
    {
      // process reports failures as XDOException; the message and cause are carried into an
      // IOException to match this method's signature.
      throw new IOException("Cannot flatten the XML data: " + e.getMessage(), e);
    }
  }
}
