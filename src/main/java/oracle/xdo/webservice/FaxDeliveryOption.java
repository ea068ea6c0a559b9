/*
 * Pairs a fax number with a fax server name for one delivery; both are plain Strings that start
 * null and are stored without checks.
 */
package oracle.xdo.webservice;

public class FaxDeliveryOption
{
  private String m_faxNumber = null;
  private String m_faxServer = null;
  
  public FaxDeliveryOption()
  {
  }

  public void setFaxNumber(String faxNumber)
  {
    this.m_faxNumber = faxNumber;
  }

  public String getFaxNumber()
  {
    return m_faxNumber;
  }
  
  public void setFaxServer(String faxServer)
  {
    this.m_faxServer = faxServer;
  }
  
  public String getFaxServer()
  {
    return m_faxServer;
  }
}
