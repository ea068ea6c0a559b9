package oracle.xdo.internalapi.datasource.enums;

/**
 * An Enum of File Data Source attributes.
 *
 *
 */
public enum FileDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),
    
    /**
     * Path to the data files and directories. This value is case-sensistive.
     */
    FILE_PATH(true),
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,
    
    /** Names of roles available to this data source. */
    ALLOWED_ROLES;

    /**
     * Defaults to false; only DATASOURCE_NAME and FILE_PATH pass true, and the no-argument
     * constructor keeps the default.
     */
    private boolean mandatory = false;

    private FileDataSourceAttributesEnum()
    {
    }

    private FileDataSourceAttributesEnum(boolean mandatory)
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
