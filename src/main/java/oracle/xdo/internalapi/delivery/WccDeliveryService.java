/*
 * Maps a WCC delivery-server DTO onto a ServerData of type wcc holding the URI, user name,
 * password and custom-metadata flag as string properties. The password is encrypted under a key
 * built from the type and the server name, and is kept in plain form only when encryption returns
 * null.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.WccDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class WccDeliveryService extends AbstractDeliveryService
{
    public WccDeliveryService()
    {
        super(DeliveryServerTypesEnum.wcc);
    }
    
    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        // Requires a WccDeliveryServerDto; any other DTO type fails the cast with
        // ClassCastException.
        WccDeliveryServerDto wccServerDTO = ((WccDeliveryServerDto)deliveryServerDto);
        Properties props = new Properties();
        String WCCType = "wcc";
        ServerData server =
            new ServerData(wccServerDTO.getServerName(), WCCType, false, props, null, null);
        // setting URI property
        props.setProperty("uri", wccServerDTO.getURI());

        // Setting Security Password property
        String passwordKey =
                "DELIVERY_" + WCCType + "_" + wccServerDTO.getServerName();

        
        //   Setting User name 
        props.setProperty("username", wccServerDTO.getUserName());

        //   Setting Password    
        if (wccServerDTO.getPassword() != null &&
            !wccServerDTO.getPassword().isEmpty())
        {
            // Example: server Docs gives the key DELIVERY_wcc_Docs; a null or empty password
            // writes no password key at all.
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey, wccServerDTO.getPassword());
            // Only one of encrypted-password or password is stored. The metadata flag that follows
            // is always written, as true or false.
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", wccServerDTO.getPassword());
        }
        // enable custom metadata
        props.setProperty("metadata-enabled",
                          Boolean.toString(wccServerDTO.isEnableCustomMetadata()));
        
        return server;
    }
}
