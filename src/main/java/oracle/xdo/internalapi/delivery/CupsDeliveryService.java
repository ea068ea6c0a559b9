/*
 * Delivery service for CUPS print servers that works through the CUPS configuration instead of the
 * shared delivery configuration file used by the base class. Create and delete go through the
 * CUPSConfig taken from the global config provider, and lookup reads the server array from
 * CUPSConfigHandler. createDeliveryServer is overridden here, so the base create path that calls
 * populateDeliveryServer is not taken for this type. No configuration-file lock is taken in any of
 * the three operations.
 */
package oracle.xdo.internalapi.delivery;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.internalapi.delivery.dto.CupsDeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.config.delivery.CUPSConfigHandler;
import oracle.xdo.servlet.config.delivery.CUPSServerData;
import oracle.xdo.servlet.resources.CUPSConfig;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

/**
 * Class implements the delivery service for CUPS delivery servers
 *
 */
public class CupsDeliveryService extends AbstractDeliveryService
{
    public CupsDeliveryService()
    {
        // Fixes deliveryType to cups, which names the type in the lookup error message.
        super(DeliveryServerTypesEnum.cups);
    }
    
    /**
     * This method Should not be called from Cups service. 
     * @param dto
     * @return
     */
    @Override
    public ServerData populateDeliveryServer(
                                                   DeliveryServerDto dto) {
        return null;
    }

    /**
     * This method is used to create Cups type of server configuration entry.
     *
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#createDeliveryServer(oracle.xdo.internalapi.delivery.dto.DeliveryServerDto)
     * @param deliveryServerDto
     * @return
     * @throws DeliveryServerException
     */
    @Override
    public boolean createDeliveryServer(DeliveryServerDto deliveryServerDto) throws DeliveryServerException
    {   CupsDeliveryServerDto CupsServerServerDTO=(CupsDeliveryServerDto)deliveryServerDto;
        boolean result = false;
        
        // The DTO cast above runs outside the try, so a DTO of another class escapes as
        // ClassCastException and does not produce a false result.
        CUPSServerData server = new CUPSServerData();
        String serverName =null; 
        try {
                serverName = CupsServerServerDTO.getServerName();
                
                // An invalid name throws AdminException inside the try, so it is caught below and
                // the method returns false; the base class throws DeliveryServerException in this
                // case.
                if (!UIUtils.validateCatalogPath(serverName)) {
                    String[] tokens = UIUtils.ILLEGAL_CHARACTERS;
                    throw new AdminException("INVALID_CHARACTERS", "Invalid characters ({0})", 0,
                                                                  tokens);
                }
                server.setNewName(serverName);
                // Host and port are copied from the DTO as given, with no check on the port value
                // before the server is added.
                CUPSConfig cfg = GlobalContext.getConfigProvider().getCUPSConfig();
                int port=CupsServerServerDTO.getPort();
                
                server.setHost(CupsServerServerDTO.getHost());
                server.setPort(port);
                 
                // The entry is added through the CUPS configuration object, and result becomes
                // true only once addServer returns normally.
                cfg.addServer(server);
                result=true;
          
        } catch (Exception e) {
            // Any exception, including a failed name check, leaves result false, and nothing is
            // rethrown.
            if (e instanceof AdminException) { //NOPMD

            }
        }
        return result;

    }

    /**
     * This method returns information about a given delivery server of Cups
     * type.
     *
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#getDeliveryServer(java.lang.String)
     * @param serverName
     * @return
     */
    @Override
    public DeliveryServerDto getDeliveryServer(
                                                String serverName)
    {
        DeliveryServerDto result = null;
        
        // A null array makes the method return null, while a non-null array that lacks the name
        // throws.
        CUPSServerData[] newServers = CUPSConfigHandler.getServers();
        CUPSServerData currentServer = null;
        if (newServers!=null)
        {
            for (int i = 0; i < newServers.length; i++) {
                CUPSServerData current = newServers[i];
    
                // Exact, case-sensitive match; the first matching entry wins.
                if (current.getName().equals(serverName)) {
                    currentServer = current;
                    break;
                }
            }
    
            if (currentServer == null) {
                throw new XDORuntimeException("Invalid server name [" + serverName + "] of type " + this.deliveryType.name());
            }
          // CUPS entries go through the CUPS-specific converter, not the generic convertToDTO used
          // by the base class.
          result = DeliveryServiceUtil.convertNativeCupsToDto(currentServer);
          
          return result;
        
        }else{
        return result;
        }
    }

    /**
     * This method deletes a delivery server of type Cups from server
     * configuration
     *
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#deleteDeliveryServer(java.lang.String)
     * @param serverName
     * @return
     */
    @Override
    public boolean deleteDeliveryServer(String serverName) throws DeliveryServerException
    {

        // The config object is fetched outside the try, so a failure while getting it propagates
        // unchanged.
        CUPSConfig cfg = GlobalContext.getConfigProvider().getCUPSConfig();
        
        try {
            cfg.deleteServer(serverName);
            return true;
        } catch (Exception e) {
            // Any failure from deleteServer is reported as a missing server through an unchecked
            // exception, not as the declared DeliveryServerException.
            throw new XDORuntimeException("delivery server '" + serverName + "' of type cups does not exist");
        }
    }
}
