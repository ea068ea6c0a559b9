/*
 * Names the attributes of an FTP delivery server; only AUTHENTICATION_TYPE carries a list of
 * allowed values, mapping each key to the string after its slash. getLov, getNativeValue and
 * getValue translate between those keys and their native strings. isMandatory reports the flag set
 * by whichever constructor built the constant.
 */
package oracle.xdo.internalapi.delivery.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public enum FtpDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    HOST(true),
    PORT,
    SECURE_FTP,
    CREATE_PART_EXTENSION_FILES,
    AUTHENTICATION_TYPE("PASSWORD/2", "PRIVATE_KEY/1"),
    USERNAME,
    PASSWORD,
    PRIVATE_KEY_FILE,
    PRIVATE_KEY_PASSWORD;
    
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;
    
    private FtpDeliveryServerAttributesEnum()
    {
    }
    
    private FtpDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    /**
     * Passing key/value strings makes the constant mandatory, so AUTHENTICATION_TYPE counts as
     * mandatory alongside SERVER_NAME and HOST.
     */
    private FtpDeliveryServerAttributesEnum(String... lovStr)
    {
        String[] keyValue = null;
        
        mandatory = true;
        lovMap = new LinkedHashMap<>();
        for(String value : lovStr)
        {
            // value = key/value
            keyValue = value.split("/");
            // "PASSWORD/2" stores key PASSWORD with native value "2", so
            // getNativeValue("PASSWORD") then returns "2".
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
     * getValue("1") scans in order and returns PRIVATE_KEY. Any other string, or any call on a
     * constant without a list, is returned unchanged.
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
