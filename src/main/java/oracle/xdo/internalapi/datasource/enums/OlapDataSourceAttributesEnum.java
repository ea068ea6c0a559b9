package oracle.xdo.internalapi.datasource.enums;

import java.util.Vector;

/**
 * An Enum of OLAP Data Source attributes.
 *
 *
 */
public enum OlapDataSourceAttributesEnum
{

    /** Unique name of the data source. */
    DATASOURCE_NAME(true),
   
    /**
     * Type of the OLAP data source.
     * Values are: ESSBASE, MSMD2005, MSMD2008 or SAPBW.
     */
    OLAP_TYPE("ESSBASE","MSMD2005","MSMD2008","SAPBW"),
   
    /** URL to connect to the OLAP data source. */
    OLAP_URL(true),
    
    /** Username to use when authenticating to the data source (username and password only). */
    USERNAME(true),
    
    /** Password to use when authenticating to the data source (username and password only). */
    PASSWORD,
    
    /** Whether this data source is publicly available. */
    ALLOWED_GUEST_ACCESS,
    
    /**
     * Names of users that can access the data source except guest user.
     */
    ALLOWED_USERS,

    /** Names of roles available to access to this data source. */
    ALLOWED_ROLES;
   
    private boolean mandatory = false;
    /**
     * Unlike the mapped attribute enums, this list holds plain values with no native counterparts,
     * so there is no getNativeValue or getValue here. Null unless the constant has a list.
     */
    private Vector<String> lov = null;

    private OlapDataSourceAttributesEnum()
    {
    }

    private OlapDataSourceAttributesEnum(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    /**
     * A value list makes the constant mandatory; values are kept in the order given, so OLAP_TYPE
     * lists ESSBASE first.
     */
    private OlapDataSourceAttributesEnum(String... lovStr)
    {
        this.mandatory = true;
        this.lov = new Vector<String>();
        for (String value : lovStr) {
            this.lov.add(value);
        }
    }

    /**
     * This method returns the possible values of this attribute
     *
     * @return Vector of possible values.
     */
    public Vector<String> getLov()
    {
        // Returns the stored Vector itself, not a copy, so every caller shares it. Null for
        // constants without a list.
        return this.lov;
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
