/*
 * Moves FTP and SFTP server entries between the delivery configuration and the FTP DTO. Lookup by
 * name searches ftp servers first and then sftp servers, and converts the match through
 * DeliveryServiceUtil. Deletion reuses that lookup while holding the configuration file lock,
 * which tells it which of the two types to remove. populateDeliveryServer goes the other way: it
 * picks the type from isSecureFTP and encrypts every secret under one key derived from that type
 * and the server name.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;
import java.util.Vector;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.FtpDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.resources.FileLock;
import oracle.xdo.servlet.resources.ResourceNotFoundException;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.AdminException;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class FtpDeliveryService extends AbstractDeliveryService
{
    public FtpDeliveryService()
    {
        super(DeliveryServerTypesEnum.ftp);
    }
    
    @Override
    public DeliveryServerDto getDeliveryServer(String serverName)
    {
        FtpDeliveryServerDto result = null;
        //lets search for ftp first
        Vector<ServerData> allServers = DeliveryConfigHandler.getAllServers(null, "ftp", null, false, null);
        ServerData currentServer = null;
        for (ServerData server : allServers)
        {
           if (server.getName().equals(serverName))
           {
               currentServer = server;
               break;
           }
        }
        if (currentServer == null)
        {
            //lets search for sftp
            allServers = DeliveryConfigHandler.getAllServers(null, "sftp", null, false, null);
            for (ServerData server : allServers)
            {
               if (server.getName().equals(serverName))
               {
                   currentServer = server;
                   break;
               }
            }
        }
        // Reached when neither list holds the name; the unchecked exception goes straight to the
        // caller here, while deleteDeliveryServer turns it into false.
        if (currentServer == null)
        {
            throw new XDORuntimeException("Invalid server name [" + serverName + "]");
        }
        
        result = DeliveryServiceUtil.convertNativeFtpToDto(currentServer);
        return result;
    }
    
    @Override
    public boolean deleteDeliveryServer(String serverName)
        throws DeliveryServerException
    {
        try
        {
            ConfigProvider config = GlobalContext.getConfigProvider();
            // The lock on the delivery configuration file is taken before the lookup and the
            // delete; a null lock is thrown as a failure that the outer catch reports as false.
            FileLock lock = config.getLock("/Delivery/xdodelivery.cfg");
            if (lock == null)
                throw new ResourceNotFoundException("Could not write to configuration file");
            try
            {
                FtpDeliveryServerDto ftpDTO = ((FtpDeliveryServerDto)getDeliveryServer(serverName));
                // Looking the server up again shows which list holds it, so the delete targets
                // sftp for secure servers and ftp otherwise.
                final String deliveryType =  ftpDTO.isSecureFTP() ? "sftp" : "ftp"; //NO_I18N
                DeliveryConfigHandler.deleteServer(serverName, deliveryType);
                return true;
            }
            finally
            {
                // The lock is released in finally, so it is freed even when the lookup rejects an
                // unknown name or the delete throws.
                lock.release();
            }
        }
        catch (Exception e)
        {
            if (e instanceof AdminException)
            {
                //TODO handle me
            }
            // Every failure, whether a missing lock, an unknown name or an error from the delete,
            // is reported as false rather than rethrown.
            return false;
        }
    }
    
    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        FtpDeliveryServerDto ftpServerDTO =
            ((FtpDeliveryServerDto)deliveryServerDto);

        Properties props = new Properties();
        final String  ftpType =  ftpServerDTO.isSecureFTP() ? "sftp" : "ftp"; //NO_I18N

        ServerData server = new ServerData(ftpServerDTO.getServerName(), ftpType, false, props, null, null);
        props.setProperty("host", ftpServerDTO.getHost());
        if (ftpServerDTO.getPort()!=-1)
        {
            props.setProperty("port", Integer.toString(ftpServerDTO.getPort()));
        }
        props.setProperty("addPartExtInTransfer", Boolean.toString(ftpServerDTO.isCreatePartExtensionFiles()));
        
        props.setProperty("authType", ftpServerDTO.getAuthenticationType());
        // Example: server Reports gives DELIVERY_sftp_Reports when isSecureFTP is true and
        // DELIVERY_ftp_Reports when it is false; a port of -1 above wrote no port key.
        String passwordKey = "DELIVERY_" + ftpType + "_" + ftpServerDTO.getServerName();

        
        //handle private key
        if (ftpServerDTO.getAuthenticationType().equals("1"))
        {
            // Only authentication type 1 records the private key file and its password; for any
            // other type those DTO fields are ignored.
            props.setProperty("privateKeyFile", ftpServerDTO.getPrivateKeyFile());
            if (ftpServerDTO.getPrivateKeyPassword() != null &&
                !ftpServerDTO.getPrivateKeyPassword().isEmpty())
            {
                String encrypted =
                    SecurityHandler.getHandler().encrypt(passwordKey, ftpServerDTO.getPrivateKeyPassword());
                if (null != encrypted)
                    props.setProperty("encrypted-privateKeyPasssword", encrypted);
                else
                    props.setProperty("privateKeyPassword", ftpServerDTO.getPrivateKeyPassword());
            }  
        }
        
        //handle user name and password
        props.setProperty("username", ftpServerDTO.getUserName());
        // The login password is handled separately from the private key, so with type 1 both
        // secrets can be stored, each encrypted under the same passwordKey and each falling back
        // to plain text when encrypt returns null.
        if (ftpServerDTO.getPassword() != null &&
            !ftpServerDTO.getPassword().isEmpty())
        {
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey, ftpServerDTO.getPassword());
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", ftpServerDTO.getPassword());
        }  
        
        return server;
    }
}
