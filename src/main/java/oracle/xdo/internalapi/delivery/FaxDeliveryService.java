/*
 * Turns a fax delivery-server DTO into a ServerData record of type ipp_fax by copying its fields
 * into a Properties object under fixed keys. The URI, filter, security and proxy settings are
 * written independently of one another. Both secrets are encrypted with one key built from the
 * type and the server name. A secret is stored in plain form only when encryption returns null,
 * and a proxy port of -1 is left out.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.FaxDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class FaxDeliveryService extends AbstractDeliveryService
{
    public FaxDeliveryService()
    {
        super(DeliveryServerTypesEnum.fax);
    }
    
    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        // The cast throws ClassCastException for a DTO of any other delivery type, so only fax
        // DTOs may be passed here.
        FaxDeliveryServerDto faxServerDTO = ((FaxDeliveryServerDto)deliveryServerDto);
        Properties props = new Properties();
        String faxType = "ipp_fax";
        ServerData server = new ServerData(faxServerDTO.getServerName(), faxType, false, props, null, null);

        // setting URI property
        props.setProperty("uri", faxServerDTO.getUri());

        // Setting Filter Type
        String filterType = faxServerDTO.getFilter();
        // The filter type must be non-null, because Properties throws NullPointerException on a
        // null value and the checks below call equals on it; a label other than the three tested
        // records filterType but sets no filter key.
        props.setProperty("filterType", filterType);

        // Choosing Filter Type
        if (filterType.equals("Custom Filter"))
        {
            props.setProperty("filter", faxServerDTO.getFilterCmmand());
        }
        else if (filterType.equals("PDF to PostScript"))
        {
            props.setProperty("filter",
                              "oracle.xdo.delivery.filter.PDF2PSFilterImpl");
        }
        else if (filterType.equals("PDF to PCL"))
        {
            props.setProperty("filter",
                              "oracle.xdo.delivery.filter.PDF2PCLFilterImpl");
        }

        // Setting Security username property
        props.setProperty("username", faxServerDTO.getSecurityUsername());

        // Setting Security Password property
        String passwordKey =
                "DELIVERY_" + faxType + "_" + faxServerDTO.getServerName();

        // Example: server Fax1 gives the key DELIVERY_ipp_fax_Fax1; a null or empty password
        // writes neither password key.
        if (faxServerDTO.getSecurityPassword() != null &&
            !faxServerDTO.getSecurityPassword().isEmpty())
        {
            String encrypted =
                SecurityHandler.getHandler().encrypt(passwordKey, faxServerDTO.getSecurityPassword());
            // Exactly one key is written: encrypted-password when encrypt returns a value, or the
            // clear password under password when it returns null.
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", faxServerDTO.getSecurityPassword());
        }

        // Setting Athentication Type property
        props.setProperty("authType", faxServerDTO.getSecurityAuthtype());

        // Setting Encryption type property
        props.setProperty("encType", faxServerDTO.getSecurityEncryptionType());

        // Setting Proxy username property
        props.setProperty("proxyUsername", faxServerDTO.getProxyUsername());

        // Setting Proxy Password property
        if (faxServerDTO.getProxyPassword() != null &&
            !faxServerDTO.getProxyPassword().isEmpty())
        {
            // The proxy secret is encrypted with the same passwordKey as the security password
            // rather than a key of its own.
            String encryptedProxy = 
                SecurityHandler.getHandler().encrypt(passwordKey, faxServerDTO.getProxyPassword());
            if (null != encryptedProxy)
                props.setProperty("encrypted-proxyPassword", encryptedProxy);
            else
                props.setProperty("proxyPassword", faxServerDTO.getProxyPassword());
        }

        // Setting Proxy host property
        props.setProperty("proxyHost", faxServerDTO.getProxyHost());

        // Setting Proxy port property
        if (faxServerDTO.getProxyPort() != -1)
        {
            // Example: a proxy port of 8080 is stored as the string 8080, while -1 skips this step
            // and leaves proxyPort absent.
            props.setProperty("proxyPort", Integer.toString(faxServerDTO.getProxyPort()));
        }
        // Setting Proxy Auth type property
        props.setProperty("proxyAuthType", faxServerDTO.getProxyAuthType());
        
        return server;
    }
}
