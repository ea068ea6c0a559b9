/*
 * Holds the fax number and fax server for one fax delivery, both plain strings that are null until
 * set and stored without validation.
 */
package oracle.xdo.webservice.scheduler;

public class FaxDeliveryOption  {
    private String m_faxNumber = null;
    private String m_faxServer = null;

    public FaxDeliveryOption() {
        super();
    }

    public void setFaxNumber(String faxNum) {
        m_faxNumber = faxNum;
    }

    public String getFaxNumber() {
        return m_faxNumber;
    }

    public void setFaxServer(String faxServer) {
        m_faxServer = faxServer;
    }

    public String getFaxServer() {
        return m_faxServer;
    }

  
}
