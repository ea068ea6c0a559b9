/*
 * Shared base for delivery-server configuration services; each instance is fixed to one
 * DeliveryServerTypesEnum, which it turns into the native type string for reads and deletes.
 * Create and delete lock the delivery configuration file before writing through
 * DeliveryConfigHandler, and release the lock in a finally block. Lookup reads without a lock.
 * Subclasses supply populateDeliveryServer, which createDeliveryServer calls to turn a DTO into
 * the ServerData that is written.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Vector;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.ui.UIUtils;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

/**
 * An abstract Base class other implementation to implement xdo delivery service
 * interface. This abstract class make sure the major Delivery servers includes
 * xdo delivery service implementations.
 */
public abstract class AbstractDeliveryService implements XDODeliveryService
{

    /**
     * Set once by the constructor; it selects the native server type for lookups and deletes and
     * names the type in error messages.
     */
    protected DeliveryServerTypesEnum deliveryType = null;

    public AbstractDeliveryService(DeliveryServerTypesEnum type)
    {
        this.deliveryType = type;
    }

    /**
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#createDeliveryServer(oracle.xdo.internalapi.delivery.dto.DeliveryServerDto)
     * @param deliveryServerDto
     * @return
     * @throws DeliveryServerException
     */
    @Override
    public boolean createDeliveryServer(
            DeliveryServerDto deliveryServerDto) throws DeliveryServerException
    {
        boolean result = false;
        FileLock lock = null;

        // The name is checked before any lock is taken, so a bad name fails early; this throw sits
        // outside the try, so it reaches the caller as this DeliveryServerException and is not
        // wrapped a second time.
        if (!UIUtils.validateCatalogPath(deliveryServerDto.getServerName())) {
            String[] tokens = UIUtils.ILLEGAL_CHARACTERS;
            throw new DeliveryServerException(new AdminException("INVALID_CHARACTERS", "Invalid characters ({0})", 0,
                                                                 tokens));
        }
        try {
            ConfigProvider provider = GlobalContext.getConfigProvider();

            // Create and delete both lock this same configuration path before they write.
            lock = provider.getLock("/Delivery/xdodelivery.cfg");
            // Without a lock nothing is written, and the method reports false instead of throwing.
            if (lock == null) {
                return result;
            }

            // The subclass hook builds the ServerData, which is then written in CREATE mode.
            ServerData server = this.populateDeliveryServer(deliveryServerDto);
            DeliveryConfigHandler.writeServer(server, "CREATE");

            result = true;
        } catch (Exception e) {
            // Any failure while converting or writing, including one from the subclass hook, is
            // wrapped so that callers see only DeliveryServerException.
            throw new DeliveryServerException(e);
        } finally {
            // Runs on success and on failure; the null check covers the early return taken when no
            // lock was granted.
            if (lock != null) {
                lock.release();
            }
        }

        return result;
    }

    /**
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#getDeliveryServer(java.lang.String)
     * @param serverName
     * @return
     */
    @Override
    public DeliveryServerDto getDeliveryServer(
            String serverName)
    {
        DeliveryServerDto result = null;
        ServerData currentServer = null;

        // Only servers of this service's native type are fetched, so a name that belongs to
        // another type is reported here as invalid.
        String deliveryServerType =
            DeliveryServiceUtil.getNativeDeliveryServerTypefromEnum(this.deliveryType);
        Vector<ServerData> allServers =
            DeliveryConfigHandler.getAllServers(null, deliveryServerType,
                                                null, false, null);

        // Linear scan with case-sensitive equals; if names repeat, the first match wins.
        for (ServerData server : allServers) {
            if (server.getName().equals(serverName)) {
                currentServer = server;
                break;
            }
        }

        // An unknown name raises an unchecked XDORuntimeException rather than returning null.
        if (currentServer == null) {
            throw new XDORuntimeException("Invalid server name [" + serverName + "] of type " +
                                          this.deliveryType.name());
        }
        result = DeliveryServiceUtil.convertToDTO(this.deliveryType, currentServer);
        return result;
    }

    /**
     * @see oracle.xdo.internalapi.delivery.XDODeliveryService#deleteDeliveryServer(java.lang.String)
     * @param serverName
     * @return
     * @throws DeliveryServerException
     */
    @Override
    public boolean deleteDeliveryServer(String serverName) throws DeliveryServerException
    {
        boolean result = false;

        try {

            ConfigProvider config = GlobalContext.getConfigProvider();

            FileLock lock = config.getLock("/Delivery/xdodelivery.cfg");

            // A missing lock is raised as ResourceNotFoundException, which the outer catch
            // absorbs, so the caller just gets false.
            if (lock == null) {
                throw new ResourceNotFoundException("Could not write to configuration file");
            }
            // The inner finally releases the lock even when deleteServer throws, before the outer
            // catch runs.
            try {
                String deliveryServerType =
                    DeliveryServiceUtil.getNativeDeliveryServerTypefromEnum(this.deliveryType);
                DeliveryConfigHandler.deleteServer(serverName,
                                                   deliveryServerType);
                result = true;
            } finally {
                lock.release();
            }
        } catch (Exception e) {
            // Every exception, AdminException or any other, ends here with result still false, and
            // nothing is rethrown.
            if (e instanceof AdminException) { //NOPMD
            }
        }

        return result;
    }
}
