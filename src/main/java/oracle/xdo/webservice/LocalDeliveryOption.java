/*
 * Holds one destination string for local delivery, stored as given and null until setDestination
 * runs.
 */
package oracle.xdo.webservice;

public class LocalDeliveryOption
{
    private String m_destination = null;

    public LocalDeliveryOption()
    {
        super();
    }

    public void setDestination(String dest)
    {
      m_destination = dest;
    }

    public String getDestination()
    {
        return m_destination;
    }
}
