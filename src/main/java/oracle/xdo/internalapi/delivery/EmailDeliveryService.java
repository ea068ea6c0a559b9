/*
 * Delivery service for SMTP email servers; its one addition to the base class is turning an email
 * DTO into the ServerData that the base class writes to the delivery configuration.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.EmailDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

/**
 * Class implements the delivery service for EMAIL delivery servers
 */
public class EmailDeliveryService extends AbstractDeliveryService
{
    public EmailDeliveryService()
    {
        super(DeliveryServerTypesEnum.email);
    }
    
    @Override
    public ServerData populateDeliveryServer(
                                                DeliveryServerDto dto) {
        
        EmailDeliveryServerDto EmailServerDTO = (EmailDeliveryServerDto)dto;
        Properties props = new Properties();
        // Fixed native type for email entries; it also forms part of the password key below.
        String EmailType = "smtp_email";
        ServerData server = new ServerData(EmailServerDTO.getServerName(), EmailType, false, props,
                                           null, null);

        props.setProperty("host", EmailServerDTO.getHost());
        // A port of -1 means none was given, so no port property is written.
        if (EmailServerDTO.getPort() != -1)
            props.setProperty("port", Integer.toString(EmailServerDTO.getPort()));
        
        // The key is unique per server: a server named Mail1 yields DELIVERY_smtp_email_Mail1, and
        // that key is passed to encrypt along with the password.
        String passwordKey = "DELIVERY_" + EmailType + "_" + EmailServerDTO.getServerName();
        props.setProperty("username", EmailServerDTO.getUserName());
        // A null or empty password writes no password property at all.
        if (EmailServerDTO.getPassword() != null && !EmailServerDTO.getPassword().isEmpty()){
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey,
                                                     EmailServerDTO.getPassword());
            // When encryption returns null, the password is stored as given under the plain
            // password property.
            if (encrypted != null)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", EmailServerDTO.getPassword());
        }
        
        return server;
    }
}
