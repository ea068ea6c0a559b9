/*
 * Maps a DataSourceTypesEnum value to the matching XDODataSourceService implementation, with one
 * getter per type. The factory itself is a single instance created on first use. Every getter
 * builds a new service object on each call, so callers share nothing beyond the type that the enum
 * fixes.
 */
package oracle.xdo.internalapi.datasource;

import oracle.xdo.internalapi.datasource.enums.DataSourceTypesEnum;

public class DataSourceServiceFactory {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DataSourceServiceFactory _instance = null;
    /**
     * Private, so getInstance is the only way to obtain the factory.
     */
    private DataSourceServiceFactory(){
    }
    
    public static DataSourceServiceFactory getInstance(){
        if (_instance == null){
            _instance = new DataSourceServiceFactory();
        }
        return _instance; 
    }
    
    public XDODataSourceService getDataSourceService(DataSourceTypesEnum configType){
        XDODataSourceService datasource = null;
        // A null configType fails here with NullPointerException, because switching on an enum
        // dereferences it.
        switch(configType){
            case jdbc:
                datasource = getJDBCDataSourceService();
                break;
            case jndi:
                datasource = getJNDIDataSourceConfigService();
                break;
            case file:
                datasource = getFileDataSourceConfigService();
                break;
            case ldap:
                datasource = getLDAPDataSourceConfigService();
                break;
            case olap:
                datasource = getOlapDataSourceConfigService();
                break;
            case webservices:
                datasource = getWebServicesDataSourceConfigService();
                break;
            case http:
                datasource = getHttpDataSourceConfigService();
                break;
            // Any enum constant without a case above ends up here with an unchecked exception
            // instead of a null service.
            default:
                throw new RuntimeException("getDataSourceService Service of type '"+configType.name()+"' not implemented");
        }
        return datasource;
    }

    /**
     * Each getter returns a new instance and nothing is cached. Callers can also reach the
     * concrete types directly, without the enum switch.
     */
    public  JdbcDataSourceService getJDBCDataSourceService() {
         return new JdbcDataSourceService();
    }
    
    public JndiDataSourceService getJNDIDataSourceConfigService(){
         return new JndiDataSourceService();
    }

    public FileDataSourceService getFileDataSourceConfigService(){
         return new FileDataSourceService();
    }

    public LdapDataSourceService getLDAPDataSourceConfigService(){
         return new LdapDataSourceService();
    }

    public OlapDataSourceService getOlapDataSourceConfigService(){
         return new OlapDataSourceService();
    }

    public WebServicesDataSourceService getWebServicesDataSourceConfigService(){
         return new WebServicesDataSourceService();
    }
    
    public HttpDataSourceService getHttpDataSourceConfigService(){
         return new HttpDataSourceService();
    }
}
