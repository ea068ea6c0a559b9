/*
 * Converts a WebDAV delivery-server DTO into a ServerData of type webdav, copying host, port,
 * security and proxy fields into Properties under fixed keys. Both the security and proxy
 * passwords are encrypted with one key made from the type and the server name, and are stored in
 * clear form only when encryption returns null. Ports equal to -1 are omitted rather than written.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.WebDavDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class WebDavDeliveryService extends AbstractDeliveryService
{ 
    public WebDavDeliveryService()
    {
        super(DeliveryServerTypesEnum.webdav);
    }
    
    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        // Only a WebDavDeliveryServerDto is accepted; other DTO types fail the cast with
        // ClassCastException.
        WebDavDeliveryServerDto webDavServerDTO =  ((WebDavDeliveryServerDto)deliveryServerDto);
        Properties props = new Properties();
        String WebDavType = "webdav";

        ServerData server =
            new ServerData(webDavServerDTO.getServerName(), WebDavType, false, props, null, null);

        //    Setting Host
        props.setProperty("host", webDavServerDTO.getHost());
        //    Setting Port
        if (webDavServerDTO.getPort() != -1)
        {
            // Reached only for ports other than -1, so an unset port leaves the port key absent.
            props.setProperty("port",
                              Integer.toString(webDavServerDTO.getPort()));
        }
        // Setting Security username property
        props.setProperty("username", webDavServerDTO.getSecurityUsername());


        // Setting Security username and encrypted password
        String passwordKey =
                "DELIVERY_" + WebDavType + "_" + webDavServerDTO.getServerName();
        // Example: server Share1 gives the key DELIVERY_webdav_Share1; a null or empty password
        // writes neither password key.
        if (webDavServerDTO.getSecurityPassword() != null &&
            !webDavServerDTO.getSecurityPassword().isEmpty())
        {
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey, webDavServerDTO.getSecurityPassword());
            // Exactly one of encrypted-password or password is written, the plain one only when
            // encrypt returns null.
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", webDavServerDTO.getSecurityPassword());
        }

        // Setting Athentication Type property
        props.setProperty("authType", webDavServerDTO.getSecurityAuthtype());

        // Setting Encryption type property
        props.setProperty("encType", webDavServerDTO.getSecurityEncryptionType());

        // Setting Proxy username property
        props.setProperty("proxyUsername", webDavServerDTO.getProxyUsername());

        // Setting Proxy Password property
        if (webDavServerDTO.getProxyPassword() != null &&
            !webDavServerDTO.getProxyPassword().isEmpty())
        {
            // The proxy password is encrypted under the same passwordKey as the security password.
            String encryptedProxy = 
                SecurityHandler.getHandler().encrypt(passwordKey, webDavServerDTO.getProxyPassword());
            if (null != encryptedProxy)
                props.setProperty("encrypted-proxyPassword", encryptedProxy);
            else
                props.setProperty("proxyPassword", webDavServerDTO.getProxyPassword());
        }

        // Setting Proxy host property
        props.setProperty("proxyHost", webDavServerDTO.getProxyHost());

        // Setting Proxy port property
        if (webDavServerDTO.getProxyPort() != -1)
        {
            // Example: a proxy port of 8080 is stored as 8080, and -1 leaves proxyPort out
            // entirely.
            props.setProperty("proxyPort",
                              Integer.toString(webDavServerDTO.getProxyPort()));
        }
        // Setting Proxy Auth type property
        props.setProperty("proxyAuthType", webDavServerDTO.getProxyAuthType());

        return server;
    }

}
