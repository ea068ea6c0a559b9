/*
 * Builds a ServerData of type ipp_printer from a printer delivery-server DTO by copying its URI,
 * filter, security and proxy fields into Properties under fixed keys. The filter label decides
 * whether a custom command, a built-in filter class or no filter is recorded. Both secrets are
 * encrypted with one key made from the type and the server name, and fall back to plain storage
 * when encryption returns null.
 */
package oracle.xdo.internalapi.delivery;

import java.util.Properties;

import oracle.xdo.internalapi.delivery.dto.DeliveryServerDto;
import oracle.xdo.internalapi.delivery.dto.PrinterDeliveryServerDto;
import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;
import oracle.xdo.servlet.security.SecurityHandler;
import oracle.xdo.servlet.ui.admin.delivery.ServerData;

public class PrinterDeliveryService extends AbstractDeliveryService
{
    public PrinterDeliveryService()
    {
        super(DeliveryServerTypesEnum.printer);
    }

    @Override
    public ServerData populateDeliveryServer(DeliveryServerDto deliveryServerDto)
    {
        // Only a PrinterDeliveryServerDto is accepted; other DTO types fail the cast with
        // ClassCastException.
        PrinterDeliveryServerDto printerServerDTO =
            ((PrinterDeliveryServerDto)deliveryServerDto);
        Properties props = new Properties();
        String PrinterType = "ipp_printer";
        ServerData server = new ServerData(printerServerDTO.getServerName(), PrinterType, false, props, null, null);


        // setting URI property
        props.setProperty("uri", printerServerDTO.getUri());

        // Setting Filter Type
        String filterType = printerServerDTO.getFilter();
        // The filter type must be non-null, since Properties rejects null values and the
        // comparisons below dereference it; labels other than the three tested leave the filter
        // key unset.
        props.setProperty("filterType", filterType);

        // Choosing Filter Type
        if (filterType.equals("Custom Filter"))
        {
            // The custom choice stores the DTO's filter command as given, while the two built-in
            // choices store a fixed filter class name instead.
            props.setProperty("filter", printerServerDTO.getFilterCmmand());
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
        props.setProperty("username", printerServerDTO.getSecurityUsername());

        // Setting Security Password property
        String passwordKey =
                "DELIVERY_" + PrinterType + "_" + printerServerDTO.getServerName();

        // Example: server Floor2 gives the key DELIVERY_ipp_printer_Floor2; a null or empty
        // password writes no password key.
        if (printerServerDTO.getSecurityPassword() != null &&
            !printerServerDTO.getSecurityPassword().isEmpty())
        {      
            String encrypted = 
                SecurityHandler.getHandler().encrypt(passwordKey, printerServerDTO.getSecurityPassword());
            // A null result from encrypt stores the clear password under password, so only one of
            // the two keys ever appears.
            if (null != encrypted)
                props.setProperty("encrypted-password", encrypted);
            else
                props.setProperty("password", printerServerDTO.getSecurityPassword());
        }
        
        // Setting Athentication Type property
        props.setProperty("authType", printerServerDTO.getSecurityAuthtype());

        // Setting Encryption type property
        props.setProperty("encType", printerServerDTO.getSecurityEncryptionType());

        // Setting Proxy username property
        props.setProperty("proxyUsername", printerServerDTO.getProxyUsername());

        // Setting Proxy Password property
        if (printerServerDTO.getProxyPassword() != null &&
            !printerServerDTO.getProxyPassword().isEmpty())
        {
            // The proxy password uses the same passwordKey as the security password.
            String encryptedProxy =
                SecurityHandler.getHandler().encrypt(passwordKey, printerServerDTO.getProxyPassword());
            if (null != encryptedProxy)
                props.setProperty("encrypted-proxyPassword", encryptedProxy);
            else
                props.setProperty("proxyPassword", printerServerDTO.getProxyPassword());
        }

        // Setting Proxy host property
        props.setProperty("proxyHost", printerServerDTO.getProxyHost());

        // Setting Proxy port property
        if (printerServerDTO.getProxyPort() != -1)
        {
            // Skipped for -1, so an unset proxy port leaves proxyPort absent instead of storing
            // -1.
            props.setProperty("proxyPort",
                              Integer.toString(printerServerDTO.getProxyPort()));
        }

        // Setting Proxy Auth type property
        props.setProperty("proxyAuthType", printerServerDTO.getProxyAuthType());

        return server;

    }
}
