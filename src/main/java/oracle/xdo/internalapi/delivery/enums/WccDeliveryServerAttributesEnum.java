/*
 * Lists the attributes of a WCC delivery server; SERVER_NAME and URI are mandatory, the others are
 * optional, and no value lists are kept.
 */
package oracle.xdo.internalapi.delivery.enums;

public enum WccDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    URI(true),
    USERNAME,
    PASSWORD,
    ENABLE_CUSTOM_METADATA;
    
    private boolean mandatory = false;
    
    private WccDeliveryServerAttributesEnum()
    {
    }
    
    private WccDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    public boolean isMandatory()
    {
        return mandatory;
    }
}
