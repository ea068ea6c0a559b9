/*
 * Holds one destination string for local delivery, null until set.
 */
package oracle.xdo.webservice.v11;

public class LocalDeliveryOption
{
    private String m_destination;
    
    public LocalDeliveryOption() {
        this.m_destination = null;
    }
    
    /**
     * Stores the value as given, without checking it.
     */
    public void setDestination(final String dest) {
        this.m_destination = dest;
    }
    
    public String getDestination() {
        return this.m_destination;
    }
}
