// Stand-in for the interactive engine's data holder (oracle.xdo.template.online.util.DataContainer):
// the data of a report, either its XML DOM or the engine's data services.
package oracle.xdo.template.online.util;

import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import oracle.xdo.template.online.dms.api.IDataServices;
import oracle.xdo.template.online.dms.mediation.ServiceMediator;
import oracle.xdo11g.parser.v2.XMLDocument;

public class DataContainer
{
  private Object m_data;

  public void setData(IDataServices data)
  {
    m_data = data;
  }

  public void setData(XMLDocument data)
  {
    m_data = data;
  }

  public Object getData()
  {
    return m_data;
  }

  /** The data as an XSLT source. */
  Source source()
  {
    if (m_data instanceof ServiceMediator.DataServices)
      return new StreamSource(((ServiceMediator.DataServices) m_data).getDataFile());
    return new DOMSource((org.w3c.dom.Node) m_data);
  }
}
