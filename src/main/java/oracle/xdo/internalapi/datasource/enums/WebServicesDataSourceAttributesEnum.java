package oracle.xdo.internalapi.datasource.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An Enum of WebServices Data Source attributes.
 *
 *
 */
public enum WebServicesDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),

    /**
     * Server protocol. This value is case-sensistive.
     */
    SERVER_PROTOCOL("HTTP/http","HTTPS/https"),

    /** Name or IP address of the server where the web services are wrapped. */
    SERVER(true),
    
    /** port that is configured for the web services server. */
    PORT(true),
    
    /** Application server specific XML gateway (for example, xmlpserver) and additional path to web services target. */	
    URL_SUFFIX(true),
    
    /** Session timeout for a web service connection, specified in the form x:x:x (hours:minutes:seconds). */
    SESSION_TIMEOUT,
    
    /** Whether response XML should be separated to the type and value. */
    COMPLEX_TYPE,
    
    /** WS-Security header to be added in the request, e.g. WS-Security 2002, WS-Security 2004. */	
    WS_SECURITY("2002/2002", "2004/2004"),
    
    /** Authentication to be used, e.g. XML SOAP security, HTTP security. This value is case-sensistive. */
    AUTH_TYPE("XMLSOAP_SECURITY/OWSM_SECURITY", "HTTP_SECURITY/HTTP_SECURITY"),

    /** User name to login into the server. */	
    USERNAME,

    /** Password to login into the server. */
    PASSWORD,

    /**  Whether or not a HTTP Basic Authentication header should be sent for this request. */
    HTTP_BASIC_AUTH,

    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,

    /** Names of roles available to this data source. */
    ALLOWED_ROLES;
   
    /**
     * Null unless the constant was built from a value list: SERVER_PROTOCOL, WS_SECURITY or
     * AUTH_TYPE.
     */
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;

    private WebServicesDataSourceAttributesEnum()
    {
    }

    private WebServicesDataSourceAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    /**
     * A value list makes the constant mandatory. Each entry needs a slash, or keyValue[1] throws
     * during enum class initialization.
     */
    private WebServicesDataSourceAttributesEnum(String... lovStr)
    {
        this.mandatory = true;
        this.lovMap = new LinkedHashMap<String, String>();
        String[] keyValue = null;
        for (String value : lovStr) {
            keyValue =value.split("/");
            // Example: "XMLSOAP_SECURITY/OWSM_SECURITY" maps key XMLSOAP_SECURITY to native
            // OWSM_SECURITY. WS_SECURITY keys equal their native values, so both lookups return
            // the input for 2002 and 2004.
            this.lovMap.put(keyValue[0], keyValue[1]);
        }
    }

    /**
     * This method returns the possible values of the WebServices Attributes
     *
     * @return Vector of possible values.
     */
    public Vector<String> getLov()
    {
        Vector<String> result = null;
        if (this.lovMap != null){
            // Returns the keys in declaration order, as a new Vector on each call; null for
            // constants without a list.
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
            // Key lookup only: XMLSOAP_SECURITY gives OWSM_SECURITY, but OWSM_SECURITY gives null.
            result = this.lovMap.get(attributeValue);
        }

        return result;
    }

    /**
     * This method will return value for given native value of string.
     *
     * @param nativeValue which can be enum name or value (as give by user).
     * @return enum value
     */
    public String getValue(String nativeValue){
        String result = nativeValue;

        if (this.lovMap != null){
            // First key whose native value matches, e.g. OWSM_SECURITY gives XMLSOAP_SECURITY.
            // Unmatched input is returned as given.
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
