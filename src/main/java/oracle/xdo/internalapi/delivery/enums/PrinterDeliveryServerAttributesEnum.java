/*
 * Names the attributes of a printer delivery server, with fixed value lists for FILTER and for the
 * security and proxy type attributes. Each list entry is stored under the constant name, an
 * underscore and the key. The constructor and getNativeValue add that prefix, while getLov and
 * getValue strip it again before returning. isMandatory is true for SERVER_NAME, URI and every
 * list-built constant.
 */
package oracle.xdo.internalapi.delivery.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public enum PrinterDeliveryServerAttributesEnum
{
    SERVER_NAME(true),
    URI(true),
    FILTER("PDF_TO_POSTSCRIPT/PDF to PostScript", "PDF_TO_PCL/PDF to PCL", "NONE/None", "CUSTOM_FILTER/Custom Filter"),
    FILTER_COMMAND,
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
    
    private PrinterDeliveryServerAttributesEnum()
    {
    }
    
    private PrinterDeliveryServerAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }
    
    /**
     * The Enum superclass constructor has already set name(), so the prefix below is this
     * constant's own name.
     */
    private PrinterDeliveryServerAttributesEnum(String... lovStr)
    {
        String[] keyValue = null;
        
        mandatory = true;
        lovMap = new LinkedHashMap<>();
        for(String value : lovStr)
        {
            // value = key/value
            keyValue = value.split("/");
            // SECURITY_ENCRYPTION_TYPE with "SSL/ssl" stores key SECURITY_ENCRYPTION_TYPE_SSL with
            // value ssl.
            lovMap.put(name() + "_" + keyValue[0], keyValue[1]);
        }
    }

    public Vector<String> getLov()
    {
        Vector<String> result = null;
        
        if(lovMap != null)
        {
            Set<String> keys = lovMap.keySet();
            result = new Vector<>();
            int subStrIndex = -1;
            for(String key : keys)
            {
                // The prefix sits at index 0, so for SECURITY_ENCRYPTION_TYPE_SSL the cut falls at
                // 0 + 25 and leaves SSL.
                subStrIndex = key.indexOf(name() + "_") + (name() + "_").length();
                result.add(key.substring(subStrIndex));
            }
        }

        return result;
    }
    
    public String getNativeValue(String attributeValue)
    {
        String result = null;
        
        if(lovMap != null)
        {
            // A bare key such as SSL is prefixed before lookup; passing an already prefixed key
            // finds nothing and returns null.
            result = lovMap.get(name() + "_" + attributeValue);
        }
        
        return result;
    }

    /**
     * Scans in insertion order and returns the first key whose native value matches, with the
     * prefix stripped; otherwise the input comes back as given.
     */
    public String getValue(String nativeValue)
    {
        String result = nativeValue;
        
        if(lovMap != null)
        {
            int subStrIndex = -1;
            
            for(Map.Entry<String, String> entry : lovMap.entrySet())
            {
                if(entry.getValue().equals(nativeValue))
                {
                    subStrIndex = entry.getKey().indexOf(name() + "_") + (name() + "_").length();
                    result = entry.getKey().substring(subStrIndex);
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
