package oracle.xdo.internalapi.delivery;

import oracle.xdo.internalapi.delivery.enums.DeliveryServerTypesEnum;

/**
 * This class will generate class to implement business method to access
 * delivery server configuration based on the given delivery server type.
 *
 * This contains the private static instance to implement singleton style.
 */
public class DeliveryServiceFactory
{
    
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static DeliveryServiceFactory _instance = null;
    
    private DeliveryServiceFactory()
    {
        super();
    }
    
    /**
     * Get the only one instance of DeliveryServiceFactory
     *
     * @return
     */
    public static DeliveryServiceFactory getInstance()
    {
        if (_instance == null) {
            _instance = new DeliveryServiceFactory();
        }
        
        return _instance;
    }

    /**
     * This method will return the corresponding delivery server service if
     * found as part of one of the types PRINTER,FAX,EMAIL,WEBDAV,HTTP,FTP,WCC and
     * CUPS as specified in the DeliveryServerTypesEnum.java.
     *
     * @param configType
     * @return
     */
    public XDODeliveryService getDeliveryConfigService(DeliveryServerTypesEnum configType)
    {
        XDODeliveryService deliveryServer = null;
        
        // configType must not be null, because switching on a null enum throws
        // NullPointerException. Any type without a case falls to default and throws.
        switch (configType) {
            case printer:
                deliveryServer = this.getPrinterDeliveryConfigService();
                break;
            case fax:
                deliveryServer = this.getFaxDeliveryConfigService();
                break;
            case email:
                deliveryServer = this.getEmailDeliveryConfigService();
                break;
            case webdav:
                deliveryServer = this.getWebDavDeliveryConfigService();
                break;
            case http:
                deliveryServer = this.getHTTPDeliveryConfigService();
                break;
            case ftp:
                deliveryServer = this.getFTPDeliveryConfigService();
                break;
            case wcc:
                deliveryServer = this.getWCCDeliveryConfigService();
                break;
            case cups:
                deliveryServer = this.getCupsServerDeliveryConfigService();
                break;
            default:
                throw new RuntimeException("getDeliveryConfigService Service of type '" + configType.name() +
                                           "' not implemented");
        }

        return deliveryServer;
    }

    /**
     * This method returns the FTPDeliveryService object.
     *
     * @return
     */
    public FtpDeliveryService getFTPDeliveryConfigService()
    {
        // Each getter builds a new service on every call; nothing is cached.
        return new FtpDeliveryService();
    }

    /**
     * This method returns the EmailDeliveryService object
     *
     */
    public EmailDeliveryService getEmailDeliveryConfigService()
    {
        return new EmailDeliveryService();
    }

    /**
     * This method returns the PrinterDeliveryService
     *
     */
    public PrinterDeliveryService getPrinterDeliveryConfigService()
    {
        return new PrinterDeliveryService();
    }

    /**
     * This method returns the FaxDeliveryService object.
     *
     */
    public FaxDeliveryService getFaxDeliveryConfigService()
    {
        return new FaxDeliveryService();
    }
    /**
     * This method returns the WebDavDeliveryService object.
     *
     */
    public WebDavDeliveryService getWebDavDeliveryConfigService()
    {
        return new WebDavDeliveryService();
    }
    
    /**
     * This method returns the HttpDeliveryService object.
     *
     */
    public HttpDeliveryService getHTTPDeliveryConfigService()
    {
        return new HttpDeliveryService();
    }
    
    /**
     * This method returns the WccDeliveryService object.
     *
     */
    public WccDeliveryService getWCCDeliveryConfigService()
    {
        return new WccDeliveryService();
    }

    /**
     * This method returns the CupsDeliveryService object.
     *
     */
    public CupsDeliveryService getCupsServerDeliveryConfigService()
    {
        return new CupsDeliveryService();
    }


}
