// Stand-in for the mobile engine's data set (oracle.xdo.template.mobile.dms.dataset.DataSetImpl):
// an XML data file read into a DOM, for the data queries. The engine's binary form is refused.
package oracle.xdo.template.mobile.dms.dataset;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xdo.template.mobile.dms.api.IDataSetContext;

import org.w3c.dom.Document;

public class DataSetImpl implements DataSet
{
  private Document m_doc;

  public DataSetImpl()
  {
  }

  /** The data is read as it is; the business view does not change it. */
  public DataSetImpl(BusinessView view)
  {
  }

  public void load(File file, IDataSetContext.INPUT_FORMAT format) throws IOException
  {
    if (format == IDataSetContext.INPUT_FORMAT.BINARY)
      throw new IOException("The binary data cache is not readable by this engine: " + file);
    try
    {
      m_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }
    catch (Exception e)
    {
      throw new IOException("Cannot read the data " + file + ": " + e.getMessage(), e);
    }
  }

  public Document getDocument()
  {
    return m_doc;
  }

  public void writeXML(OutputStream out) throws IOException
  {
    try
    {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(m_doc), new StreamResult(out));
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }
}
