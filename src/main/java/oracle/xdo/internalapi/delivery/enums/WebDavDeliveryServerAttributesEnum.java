/*
 * Names the attributes of a WebDAV delivery server in the order WebDavDeliveryServerDto.toParam
 * writes them; toParam also sizes its array from values(). The three type attributes carry fixed
 * value lists mapping upper-case keys to native strings. getNativeValue and getValue translate
 * between the two forms.
 */
package oracle.xdo.internalapi.delivery.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public enum WebDavDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    HOST(true),
    PORT,
    SECURITY_USERNAME,
    SECURITY_PASSWORD,
    SECURITY_AUTHTYPE("BASIC/basic", "NONE/none", "DIGEST/digest"),
    SECURITY_ENCRYPTION_TYPE("SSL/ssl", "NONE/none"),
    PROXY_HOST,
    PROXY_PORT,
    PROXY_USERNAME,
    PROXY_PASSWORD,
    PROXY_AUTH_TYPE("BASIC/basic", "NONE/none", "DIGEST/digest");
    
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;
    
    private WebDavDeliveryServerAttributesEnum()
    {
    }
    
    private WebDavDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    /**
     * Every list-built constant becomes mandatory, so SECURITY_AUTHTYPE, SECURITY_ENCRYPTION_TYPE
     * and PROXY_AUTH_TYPE are mandatory while PORT is not.
     */
    private WebDavDeliveryServerAttributesEnum(String... lovStr)
    {
        String[] keyValue = null;
        
        mandatory = true;
        lovMap = new LinkedHashMap<>();
        for(String value : lovStr)
        {
            // value = key/value
            keyValue = value.split("/");
            // Each constant has its own map, so NONE appearing in several lists never collides.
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
    
    /**
     * getNativeValue("BASIC") on SECURITY_AUTHTYPE returns basic; on PORT, which has no list, it
     * returns null.
     */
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
     * Returns the first key whose native value matches in list order, or the input unchanged when
     * nothing matches or the constant has no list.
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
