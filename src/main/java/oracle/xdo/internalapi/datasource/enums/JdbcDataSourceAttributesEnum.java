package oracle.xdo.internalapi.datasource.enums;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An Enum of JDBC Data Source attributes.
 *
 *
 */
public enum JdbcDataSourceAttributesEnum
{

    /** Unique name of the data source. */

    DATASOURCE_NAME(true),

    /**
     * Type of the JDBC driver that the application server system is configured for.
     */
    JDBC_DRIVER_TYPE("ORACLE11G/ORACLE", "ORACLE10G/ORACLE10G", "ORACLEBI/ORACLE_BI", "SQLSERVER2008/SQLSERVER2008", "SQLSERVER2005/SQLSERVER2005", "IBMDB2V9/IBMDB2UDB", "NCRTERADATA12/NCRTERADATA", "NCRTERADATA13/NCRTERADATA13", "OTHER/OTHER"),

    /**
     * Driver class that the application server system is configured for when Other is selected from the list of JDBC driver types.
     * For example - in case of custom driver, the Driver Class needs to be provided.
     */
    JDBC_DRIVER_CLASS(true),

    /** JDBC URL used by the application server system when connecting to the data source. */
    JDBC_URL(true),

    /**
     * Whether to user system generated user information for the use of the Connection Pool.
     */
    USE_SYSTEM_USER,
    
    /** User name used by the application server system when connecting to the data source. */
    JDBC_USERNAME(true),
    
    /** Password used by the application server system to authenticate the user name when connecting to the data source. */
    JDBC_PASSWORD,
    
    /** SQL statement that defines the stored procedure to be executed before a report data is fetched from the data source. */
    PRE_PROCESS_FUNCTION,
    
    /** SQL statement that defines the stored procedure to be executed after a report data is fetched from the data source. */
    POST_PROCESS_FUNCTION,

    /** Whether to use proxy authentication that connects to the application server to the data source. */
    USE_PROXY_AUTHENTICATION,

    /** Whether to use backup data source parameters when unable to connect to the primary data source. */
    USE_BACKUP_DATASOURCE,
    
    /** Backup JDBC URL to use when the data source is unavailable. */
    BACKUP_DATASOURCE_URL,

    /** Backup login name to use when the data source is unavailable. */
    BACKUP_DATASOURCE_USERNAME,
    
    /** Backup password to use when the data source is unavailable. */
    BACKUP_DATASOURCE_PASSWORD,
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,
    
    /**
     * Names of users that can access the data source except guest user.
     */
    ALLOWED_USERS,
    
    /** Names of roles available to access to this data source. */
    ALLOWED_ROLES;

    /**
     * Null unless the constant was built from a value list, which only JDBC_DRIVER_TYPE is. The
     * methods below return null, or the input unchanged, for every other constant.
     */
    private LinkedHashMap<String, String> lovMap = null;
    private boolean mandatory = false;
    
    private JdbcDataSourceAttributesEnum()
    {
    }

    private JdbcDataSourceAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    /**
     * A value list makes the constant mandatory. Every entry must hold a "key/native" pair, or
     * keyValue[1] throws during enum class initialization.
     */
    private JdbcDataSourceAttributesEnum(String... lovStr)
    {
        this.mandatory = true;
        this.lovMap = new LinkedHashMap<String, String>();
        String[] keyValue = null;
        for (String value : lovStr) {

            keyValue = value.split("/");
            // Key is the user-facing name and value the native one, e.g. ORACLE11G maps to ORACLE
            // and ORACLEBI to ORACLE_BI. Every native value in the list is distinct, so getValue
            // maps each one back to a single key.
            this.lovMap.put(keyValue[0], keyValue[1]);
        }
    }

    /**
     * This method returns the possible values of the JdbcDriverType
     *
     * @return Vector of possible values.
     */
    public Vector<String> getLov()
    {
        Vector<String> result = null;
        if (this.lovMap != null){
            // Returns the keys in declaration order, from ORACLE11G to OTHER, as a new Vector on
            // each call.
            result = new Vector<String>(this.lovMap.keySet());
        }
        return result;
    }
    
    /**
     * This method will return native value for given string.
     *
     * For example, for JDBC_DRIVER_TYPE and input ORACLE11G it returns ORACLE.
     * 
     * @param attributeValue which can be enum name or value (as given by user).
     * @return native value
     */
    public String getNativeValue(String attributeValue){
        String result = null;

        if (this.lovMap != null){
            // Looks up keys only: ORACLE11G gives ORACLE, but the native ORACLE gives null,
            // because ORACLE is not a key.
            result = this.lovMap.get(attributeValue);
        }
        
        return result;
    }

    /**
     * This method will return value for given native value of string.
     *
     * For example, for JDBC_DRIVER_TYPE and input ORACLE it returns ORACLE11G;
     * if the input is not a native value then the same value is returned.
     * 
     * @param nativeValue which can be enum name or value (as give by user).
     * @return enum value 
     */
    public String getValue(String nativeValue){
        String result = nativeValue;

        if (this.lovMap != null){
            // Linear search over the native values: NCRTERADATA gives NCRTERADATA12, and an input
            // that is already a key, such as ORACLE11G, is returned unchanged.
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
