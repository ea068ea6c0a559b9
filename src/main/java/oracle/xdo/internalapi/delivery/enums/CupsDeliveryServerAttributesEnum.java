/*
 * Lists the attributes a CUPS delivery server takes, each flagged by isMandatory; all three are
 * mandatory here.
 */
package oracle.xdo.internalapi.delivery.enums;

public enum CupsDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    HOST(true), 
    PORT(true);
    
    private boolean mandatory = false;
    
    private CupsDeliveryServerAttributesEnum()
    {
    }
    
    private CupsDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    public boolean isMandatory()
    {
        return mandatory;
    }
}
