/*
 * Holds the fax number and fax server strings for fax delivery; both start null and are stored
 * unchecked.
 */
package oracle.xdo.webservice.v11;

public class FaxDeliveryOption
{
    private String m_faxNumber;
    private String m_faxServer;
    
    public FaxDeliveryOption() {
        this.m_faxNumber = null;
        this.m_faxServer = null;
    }
    
    /**
     * Stores the string as given, with no format check; null is accepted.
     */
    public void setFaxNumber(final String faxNum) {
        this.m_faxNumber = faxNum;
    }
    
    public String getFaxNumber() {
        return this.m_faxNumber;
    }
    
    public void setFaxServer(final String faxServer) {
        this.m_faxServer = faxServer;
    }
    
    public String getFaxServer() {
        return this.m_faxServer;
    }
}
