/*
 * Converts a v1.1 delivery request into a v2 scheduler delivery request. One instance holds a
 * mapper per channel, built once in the constructor, and a slot per channel for the mapped result.
 * getDeliveryRequest clears the slots and fills each one whose v1.1 option is present by calling
 * that channel's mapper. It then wraps the filled slots in a DeliveryChannels object and copies
 * the content type, document data and dynamic data source across.
 */
package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.FTPDeliveryOption;
import oracle.xdo.webservice.FaxDeliveryOption;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.WebDAVDeliveryOption;
import oracle.xdo.webservice.v2.scheduler.DeliveryChannels;

/**                                                                          
* This class has methods that maps v1.1 DeliveryRequest object to v2.       
* DeliveryRequest object. 
*/
public class DeliveryRequestMapper
{
    private EmailDeliveryMapper emailmapper = null;
    private PrintDeliveryMapper printmapper = null;
    private FaxDeliveryMapper faxmapper = null;
    private FtpDeliveryMapper ftpmapper = null; 
    private LocalDeliveryMapper localmapper = null;
    private WebdavDeliveryMapper webdavmapper = null;
    private WCCDeliveryMapper wccmapper = null;
    
    /**
     * Per-call results, one per channel; each non-null value is a one-element array built from the
     * single v1.1 option. These fields are reused across calls on the same instance, so calls on
     * one instance must not overlap.
     */
    private oracle.xdo.webservice.v2.scheduler.EMailDeliveryOption[]  emailOption = null;
    private FaxDeliveryOption[] faxoption = null;
    private FTPDeliveryOption[] ftpoption = null;
    private LocalDeliveryOption[] localoption = null;
    private WebDAVDeliveryOption[] wevdavoption = null;
    private oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption[] wccOption = null;
    private oracle.xdo.webservice.v2.scheduler.PrintDeliveryOption[] printoption = null;
    
    /**
     * Creates the seven channel mappers once; every call to getDeliveryRequest reuses them.
     */
    public DeliveryRequestMapper()
    {
        emailmapper = new EmailDeliveryMapper();
        printmapper = new PrintDeliveryMapper();
        faxmapper = new FaxDeliveryMapper();
        ftpmapper = new FtpDeliveryMapper();
        localmapper = new LocalDeliveryMapper();
        webdavmapper = new WebdavDeliveryMapper();
        wccmapper = new WCCDeliveryMapper();
    }
    /**
    * this method returns a version 2 DeliveryRequest object given a version
    * 1.1 DeliveryRequest object.
    * <p>
    * @param deliveryReq Java object representing a version 1.1 DeliveryRequest.
    * @return Java object representing a version 2 DeliveryRequest.
    */
    public oracle.xdo.webservice.v2.scheduler.DeliveryRequest
                        getDeliveryRequest (DeliveryRequest deliveryReq)
    {
        oracle.xdo.webservice.v2.scheduler.DeliveryRequest delReq = new oracle.xdo.webservice.v2.scheduler.DeliveryRequest();
        // Clears every slot first; without this, a channel set by an earlier call would carry over
        // into a request that lacks it.
        emailOption = null; faxoption = null; ftpoption = null; localoption = null;
        wevdavoption = null; wccOption = null; printoption = null;
        // email
        EMailDeliveryOption email = deliveryReq.getEmailOption();
        if(email != null)
        {
             emailOption = emailmapper.getEmailoption(email);
        }
       
        // Fax
        FaxDeliveryOption fax = deliveryReq.getFaxOption();
        if(fax != null)
        {
             faxoption = faxmapper.getFaxoption(fax);
        }
        // FTP
       FTPDeliveryOption ftp = deliveryReq.getFtpOption();
       if(ftp != null)
       {
            ftpoption = ftpmapper.getFtpoption(ftp);
       }
        // Local
        LocalDeliveryOption local = deliveryReq.getLocalOption();
        if ( local != null )
        {
            localoption = localmapper.getLocaloption(local);
        }
        
        // Webdav
        WebDAVDeliveryOption webDav = deliveryReq.getWebDAVOption();
        if (webDav != null)
        {
            wevdavoption = webdavmapper.getWebdavoption (webDav);
        }
       
        // print
        PrintDeliveryOption print = deliveryReq.getPrintOption();
        if ( print != null )
        {
            printoption = printmapper.getPrintoption(print);
        }
        
        // The WCC option already has the v2 type, yet it still passes through its mapper like the
        // other channels.
        oracle.xdo.webservice.v2.scheduler.WCCDeliveryOption wcc = deliveryReq.getWccOption();
        if(wcc != null )
        {
            wccOption = wccmapper.getWCCoption(wcc);
        }
        
        DeliveryChannels deliveryChannels = null;
        
        // DeliveryChannels is built only when at least one channel is set. For example, a request
        // with only email and fax gets channels holding two one-element arrays and null for the
        // other five, while a request with no options gets null channels.
        if(emailOption !=null || faxoption != null || ftpoption != null || localoption != null || wevdavoption != null || printoption != null || wccOption != null)
        {
            deliveryChannels = new DeliveryChannels();
            deliveryChannels.setEmailOptions(emailOption);
            deliveryChannels.setFaxOptions(faxoption);
            deliveryChannels.setFtpOptions(ftpoption);
            deliveryChannels.setLocalOptions(localoption);
            deliveryChannels.setPrintOptions(printoption);
            deliveryChannels.setWebDAVOptions(wevdavoption);
            deliveryChannels.setWccOptions(wccOption);
         }
        
        // Set even when null, so the v2 request then carries no delivery channels; the three
        // fields below are copied unchanged.
        delReq.setDeliveryChannels(deliveryChannels);
        delReq.setContentType (deliveryReq.getContentType());
        delReq.setDocumentData(deliveryReq.getDocumentData());
        delReq.setDynamicDataSource (deliveryReq.getDynamicDataSource());
        
        return delReq;
    }

}
