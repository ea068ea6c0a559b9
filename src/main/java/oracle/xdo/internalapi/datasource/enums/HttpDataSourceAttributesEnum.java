package oracle.xdo.internalapi.datasource.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An Enum of HTTP Data Source attributes.
 *
 *
 */
public enum HttpDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),
    
    /**
     * Server protocol. This value is case-sensistive.
     */
    SERVER_PROTOCOL("HTTP/http","HTTPS/https"),

    /** Name or IP address of the server where the HTTP server is running. */
    SERVER(true),
    
    /** Port of the HTTP server. */
    PORT(true),
    
    /** Name of the realm to which the server belongs. */	
    REALM,
    
    /** User name to login into the server. */	
    USERNAME,
    
    /** Password to login into the server. */   
    PASSWORD,
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,
    
    /** Names of roles available to this data source. */
    ALLOWED_ROLES;

    /**
     * Null unless the constant was built from a value list; getLov, getNativeValue and getValue
     * all treat null as having no list.
     */
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;
    
    private HttpDataSourceAttributesEnum()
    {
    }

    private HttpDataSourceAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    /**
     * A constant declared with a value list is always mandatory. Each entry must contain a slash,
     * or keyValue[1] throws while the enum class is being initialized.
     */
    private HttpDataSourceAttributesEnum(String... lovStr)
    {
        this.mandatory = true;
        this.lovMap = new LinkedHashMap<String, String>();
        String[] keyValue = null;
        for (String value : lovStr) {
            keyValue =value.split("/");
            // Example: "HTTPS/https" maps key HTTPS to native value https. Keys stay in
            // declaration order, and a repeated key would overwrite its native value.
            this.lovMap.put(keyValue[0], keyValue[1]);
        }
    }

    /**
     * This method returns the possible values of this attribute
     *
     * @return Vector of possible values.
     */
    public Vector<String> getLov()
    {
        Vector<String> result = null;
        if (this.lovMap != null){
            // A new Vector of keys on each call, e.g. [HTTP, HTTPS]; null for constants without a
            // list.
            result = new Vector<String>(this.lovMap.keySet());
        }
        return result;
    }
    
    /**
     * This method will return native value for given string.
     * 
     * @param attributeValue which can be enum name or value (as given by user).
     * @return native value
     */
    public String getNativeValue(String attributeValue){
        String result = null;

        if (this.lovMap != null){
            // Exact, case-sensitive lookup by key: HTTPS gives https, while https gives null.
            result = this.lovMap.get(attributeValue);
        }
        
        return result;
    }

    /**
     * This method will return value for given native value of string.
     * If the input is not a native value then the same value is returned.
     * 
     * @param nativeValue which can be enum name or value (as give by user).
     * @return enum value 
     */
    public String getValue(String nativeValue){
        String result = nativeValue;

        if (this.lovMap != null){
            // Reverse lookup returning the first key whose native value matches, e.g. https gives
            // HTTPS. An unmatched or null input comes back unchanged.
            for (Map.Entry<String, String> entry : this.lovMap.entrySet()) {
                if(entry.getValue().equals(nativeValue)){
                    result = entry.getKey();
                    break;
                }
            }
        }
        
        return result;
    }
    
    /**
     * This method returns whether this enum attribute is mandatory or not
     *
     * @return boolean mandatory flag
     */
    public boolean isMandatory()
    {
        return mandatory;
    }
}
