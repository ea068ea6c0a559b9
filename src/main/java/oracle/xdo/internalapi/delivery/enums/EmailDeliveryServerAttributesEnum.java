/*
 * Names the attributes of an email delivery server and gives SECURE_CONNECTION a fixed list of
 * allowed values, mapping each display key to a native string. getLov returns the keys,
 * getNativeValue maps a key to its native value, and getValue maps a native value back to its key.
 * Attributes without a list return null from the first two, and getValue returns their input
 * unchanged.
 */
package oracle.xdo.internalapi.delivery.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public enum EmailDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    HOST(true),
    PORT,
    SECURE_CONNECTION("NONE/none", "SSL/ssl", "TLS/tls", "TLS_REQUIRED/tls_required"),
    USERNAME,
    PASSWORD;
    
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;
    
    private EmailDeliveryServerAttributesEnum()
    {
    }
    
    private EmailDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    /**
     * Any constant built from key/value strings is forced mandatory, so SECURE_CONNECTION is
     * mandatory even though no flag is passed.
     */
    private EmailDeliveryServerAttributesEnum(String... lovStr)
    {
        String[] keyValue = null;
        
        mandatory = true;
        lovMap = new LinkedHashMap<>();
        for(String value : lovStr)
        {
            // value = key/value
            keyValue = value.split("/");
            // "TLS/tls" stores key TLS with value tls. An entry without a slash would make
            // keyValue[1] throw while the enum initializes.
            lovMap.put(keyValue[0], keyValue[1]);
        }
    }

    public Vector<String> getLov()
    {
        Vector<String> result = null;
        
        if(lovMap != null)
        {
            result = new Vector<>(lovMap.keySet());
        }

        return result;
    }
    
    public String getNativeValue(String attributeValue)
    {
        String result = null;
        
        if(lovMap != null)
        {
            result = lovMap.get(attributeValue);
        }
        
        return result;
    }

    /**
     * Reverse lookup by a linear scan in insertion order; unknown input, or input on a constant
     * without a list, comes back unchanged.
     */
    public String getValue(String nativeValue)
    {
        String result = nativeValue;
        
        if(lovMap != null)
        {
            for(Map.Entry<String, String> entry : lovMap.entrySet())
            {
                if(entry.getValue().equals(nativeValue))
                {
                    result = entry.getKey();
                    break;
                }
            }
        }

        return result;
    }
    
    public boolean isMandatory()
    {
        return mandatory;
    }
}
