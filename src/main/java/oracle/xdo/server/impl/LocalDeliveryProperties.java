/*
 * Collects settings for delivery to a local destination. The constructor fixes d_method to d_local
 * and setDestination records d_locald_to. getProperties returns the live Properties only once a
 * destination is set, and throws ServerException otherwise.
 */
package oracle.xdo.server.impl;

import java.util.Properties;

import oracle.xdo.server.DeliveryProperties;
import oracle.xdo.server.ServerException;

/**
 * Delivery properties for LocalDelivery
 *
 */
public class LocalDeliveryProperties implements DeliveryProperties
{

    protected Properties m_prop = new Properties();

    public LocalDeliveryProperties()
    {
        m_prop.setProperty("d_method", "d_local");
    }

    /* (non-Javadoc)
     * @see oracle.xdo.server.DeliveryProperties#getProperties()
     */
    public Properties getProperties() throws ServerException
    {
        if (m_prop.getProperty("d_locald_to")==null)
        {
            throw new ServerException("Local delivery location is not specified.");
        }
        return m_prop;
    }

    /**
     * Sets the destination for local output
     * @param dest
     */
    public void setDestination(String dest)
    {
        // A null destination is ignored and any earlier value stays.
        if (dest!=null)
        {
            m_prop.setProperty("d_locald_to", dest);
        }
    }
}
