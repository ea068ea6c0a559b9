/*
 * Holds one destination string for local delivery, null until setDestination is called.
 */
package oracle.xdo.webservice.scheduler;

public class LocalDeliveryOption   {

    private String m_destination = null;

    public LocalDeliveryOption() {
        super();
    }

    public void setDestination(String dest) {
        m_destination = dest;
    }

    public String getDestination() {
        return m_destination;
    }

   
}
