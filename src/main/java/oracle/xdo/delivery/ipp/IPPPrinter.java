/*
 * Immutable description of one printer built by IPPUtil.getPrintersOnCUPS: name, URI, model,
 * location and information text, each null when the server's printer group lacked that attribute.
 */
package oracle.xdo.delivery.ipp;

/** A printer as a CUPS server lists it. */
public class IPPPrinter
{
  private final String m_name;
  private final String m_uri;
  private final String m_model;
  private final String m_location;
  private final String m_information;

  public IPPPrinter(String name, String uri, String model, String location, String information)
  {
    m_name = name;
    m_uri = uri;
    m_model = model;
    m_location = location;
    m_information = information;
  }

  public String getName()
  {
    return m_name;
  }

  public String getUri()
  {
    return m_uri;
  }

  public String getModel()
  {
    return m_model;
  }

  public String getLocation()
  {
    return m_location;
  }

  public String getInformation()
  {
    return m_information;
  }
}
