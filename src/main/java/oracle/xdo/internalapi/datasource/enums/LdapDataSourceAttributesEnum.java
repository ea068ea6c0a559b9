package oracle.xdo.internalapi.datasource.enums;

/**
 * An Enum of LDAP Data Source attributes.
 *
 *
 */
public enum LdapDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),
    
    /** URL of the LDAP directory server. */
    LDAP_URL(true),
    
    /** Username to use when authenticating to the LDAP directory server. */
    USERNAME(true),
    
    /** Password to use when authenticating to the LDAP directory server. */
    PASSWORD,

    /** Name of the java class used to connect to the LDAP server. */
    CONTEXT_FACTORY_CLASS(true),
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,
    
    /** Names of roles available to access to this data source. */
    ALLOWED_ROLES;

    /**
     * Defaults to false; DATASOURCE_NAME, LDAP_URL, USERNAME and CONTEXT_FACTORY_CLASS pass true,
     * while PASSWORD keeps the default.
     */
    private boolean mandatory = false;

    private LdapDataSourceAttributesEnum()
    {
    }

    private LdapDataSourceAttributesEnum(boolean mandatory)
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
