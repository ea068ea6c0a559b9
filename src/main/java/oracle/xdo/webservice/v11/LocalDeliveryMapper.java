package oracle.xdo.webservice.v11;

import oracle.xdo.webservice.LocalDeliveryOption;

/**
* This class converts a single LocalDeliveryOption object to an array of
* LocalDeliveryOption objects.
*/
public class LocalDeliveryMapper
{
    private LocalDeliveryOption[] localoption = null;

    /** 
    * This method returns an array of LocalDeliveryOption objects.
    * It creates one LocalDeliveryOption object
    * for a v1.1 LocalDeliveryOption Object.
    * @param local java object representing a v1.1 LocalDeliveryOption obj.
    * @return array of LocalDeliveryOption objects.
    */
    public LocalDeliveryOption[] getLocaloption (LocalDeliveryOption local)
    {
        if(local != null)
        {
            // The one option is wrapped in a new one-element array.
            localoption = new LocalDeliveryOption[1];
            localoption[0] = new LocalDeliveryOption();
            // The destination is the only field copied into the fresh object.
            localoption[0].setDestination (local.getDestination());
            return localoption;
        }
        return localoption;
    }
    
}
