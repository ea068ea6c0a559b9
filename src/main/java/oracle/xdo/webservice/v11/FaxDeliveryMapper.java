package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.FaxDeliveryOption;

/**
* This class converts a single FaxDeliveryOption object to an array of
* FaxDeliveryOption objects.
*/
public class FaxDeliveryMapper
{
    FaxDeliveryOption[] faxoption = null;
    
    /**
    * this method returns an array holding one copy of the given
    * Fax Delivery Option.
    * @param fax java object of v1.1 Fax Delivery Option.
    * @return array of Fax Delivery Option objects.
    */
    public FaxDeliveryOption[] getFaxoption(FaxDeliveryOption fax)
    {
        if(fax != null)
        {
            // The one option is wrapped in a new one-element array so it fits the array-based
            // channel.
            faxoption = new FaxDeliveryOption[1];
            // Only the fax number and the fax server are copied into the fresh object.
            faxoption[0] = new FaxDeliveryOption();
            faxoption[0].setFaxNumber(fax.getFaxNumber());
            faxoption[0].setFaxServer(fax.getFaxServer());
            
            return faxoption;
        }
        
        return faxoption;
    }

}
