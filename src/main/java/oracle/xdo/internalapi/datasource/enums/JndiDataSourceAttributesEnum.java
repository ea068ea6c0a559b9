package oracle.xdo.internalapi.datasource.enums;

/**
 * An Enum of JNDI Data Source attributes.
 *
 *
 */
public enum JndiDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),
    
    /** JNDI name to use when the application server system connects to the data source. */
    JNDI_NAME(true),
    
    /** SQL statement that defines the stored procedure to be executed before a report data is fetched from the data source. */
    PRE_PROCESS_FUNCTION,
    
    /** SQL statement that defines the stored procedure to be executed after a report data is fetched from the data source. */
    POST_PROCESS_FUNCTION,
    
    /**  Flag indicating whether to use proxy authentication to connect to the data source. */
    USE_PROXY_AUTHENTICATION,
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,

    /** Names of roles available to access to this data source. */
    ALLOWED_ROLES;

    /**
     * Defaults to false; only DATASOURCE_NAME and JNDI_NAME pass true.
     */
    private boolean mandatory = false;

    private JndiDataSourceAttributesEnum()
    {
    }

    private JndiDataSourceAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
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
