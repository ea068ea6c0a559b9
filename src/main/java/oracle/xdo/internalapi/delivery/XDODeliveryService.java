/*
 * Declares the operations on named delivery servers: looking one up, turning a DTO into a
 * ServerData for its delivery type, deleting one and creating one. Only populateDeliveryServer
 * works from a DTO without a registered server. The other three act on servers held in the
 * delivery configuration, and deletion and creation may fail with DeliveryServerException.
 */
package oracle.xdo.internalapi.delivery;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public interface XDODeliveryService
{
  /**
   * Gets a registered delivery Server
   * @param serverName The server name.
   * @return A DeliveryServerDto describing the named server
   */
    DeliveryServerDto getDeliveryServer(String serverName);
    
    /**
    * Populates a ServerData object corresponding to
    * the DTO object.
    * @return A ServerData object of the type matching the DTO
    */
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDTO);
    
    /**
    * Deletes a registered delivery Server
    * @param serverName The server name.
    * @return true if the server was deleted
    * @throws DeliveryServerException If the server could not be deleted
    */
    boolean deleteDeliveryServer(String serverName) throws DeliveryServerException;
    
  /**
   * Creates a Delivery Server
   * @param deliveryServer The server description
   */
    boolean createDeliveryServer(DeliveryServerDto deliveryServer)
        throws DeliveryServerException;
}
