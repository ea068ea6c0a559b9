package oracle.xdo.internalapi.datasource.enums;

/**
 * An Enum of Data Source type.
 *
 *
 */
public enum DataSourceTypesEnum
{
    /**
     * Constant names are lower case, so name() and valueOf() work with these exact spellings.
     */
    jdbc ,
    jndi ,
    file ,
    ldap ,
    olap ,
    webservices ,
    http;
    
}
