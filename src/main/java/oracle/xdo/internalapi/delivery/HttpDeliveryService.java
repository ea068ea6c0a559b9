/*
 * Converts an HTTP delivery-server DTO into a ServerData of type http, writing the URI, security
 * credentials and proxy settings into Properties under fixed keys. The security and proxy
 * passwords are both encrypted with one key formed from the type and the server name, and are
 * stored in plain form when encryption yields null. A proxy port of -1 is left out.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.HttpDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class HttpDeliveryService extends AbstractDeliveryService
{
    public HttpDeliveryService()
    {
        super(DeliveryServerTypesEnum.http);
    }
    
    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        // The cast requires an HttpDeliveryServerDto; any other DTO type fails with
        // ClassCastException before anything is built.
        HttpDeliveryServerDto httpServerDTO =
            ((HttpDeliveryServerDto)deliveryServerDto);

        Properties props = new Properties();
        String HTTPType = "http";

        ServerData server = new ServerData(httpServerDTO.getServerName(), HTTPType, false, props, null, null);

        // setting URI property
        props.setProperty("uri", httpServerDTO.getUri());

        // Setting Security username property
        props.setProperty("username", httpServerDTO.getSecurityUsername());

        // Setting Security username and encrypted password
        String passwordKey =
                "DELIVERY_" + HTTPType + "_" + httpServerDTO.getServerName();
        // Example: server Intranet gives the key DELIVERY_http_Intranet; a null or empty password
        // skips both password keys.
        if (httpServerDTO.getSecurityPassword() != null &&
            !httpServerDTO.getSecurityPassword().isEmpty())
        {
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey, httpServerDTO.getSecurityPassword());
            // Exactly one of encrypted-password or password is written, the plain one only when
            // encrypt returns null.
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", httpServerDTO.getSecurityPassword());
        }

        // Setting Athentication Type property
        props.setProperty("authType", httpServerDTO.getSecurityAuthtype());

        // Setting Encryption type property
        props.setProperty("encType", httpServerDTO.getSecurityEncryptionType());

        // Setting Proxy username property
        props.setProperty("proxyUsername", httpServerDTO.getProxyUsername());

        // Setting Proxy Password property
        if (httpServerDTO.getProxyPassword() != null &&
            !httpServerDTO.getProxyPassword().isEmpty())
        {        
            // Encrypted with the same passwordKey as the security password, with the same fallback
            // to proxyPassword on a null result.
            String encryptedProxy = 
                SecurityHandler.getHandler().encrypt(passwordKey, httpServerDTO.getProxyPassword());
            if (null != encryptedProxy)
                props.setProperty("encrypted-proxyPassword", encryptedProxy);
            else
                props.setProperty("proxyPassword", httpServerDTO.getProxyPassword());
        }

        // Setting Proxy host property
        props.setProperty("proxyHost", httpServerDTO.getProxyHost());

        // Setting Proxy port property
        if (httpServerDTO.getProxyPort() != -1)
        {
            // A proxy port of -1 leaves proxyPort unset; any other value, such as 3128, is stored
            // as its decimal string.
            props.setProperty("proxyPort",
                              Integer.toString(httpServerDTO.getProxyPort()));
        }
        // Setting Proxy Auth type property
        props.setProperty("proxyAuthType", httpServerDTO.getProxyAuthType());

        return server;

    }

}
