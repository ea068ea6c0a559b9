/*
 * Describes a named data source connection: its name, a type string from the TYPE_DATASOURCE
 * constants, the connection object itself and a mode number.
 */
package oracle.xdo.dataengine;

/**
 * Represent DataEngineConnection Information..
 * 
 */
public interface ConnectionContext {

    /**
     * Type strings are compared exactly; ConnectionDataSource.isSqlType is true only for sqlQuery.
     */
    public static final String TYPE_DATASOURCE_JDBC = "sqlQuery";
    public static final String TYPE_DATASOURCE_FILE = "file";
    public static final String TYPE_DATASOURCE_EXCEL = "excel";
    public static final String TYPE_DATASOURCE_LDAP = "ldap";
    public static final String TYPE_DATASOURCE_OLAP = "olap";
    public static final String TYPE_DATASOURCE_SAW = "answer";
    public static final String TYPE_DATASOURCE_JBO = "viewObject";
    public static final String TYPE_DATASOURCE_DISCO = "disco";
    public static final String TYPE_DATASOURCE_QAS = "QasQuery";
    public static final String TYPE_DATASOURCE_ENDECA = "endeca";
    public static final String TYPE_DATASOURCE_CSV = "csv";
    public static final String TYPE_DATASOURCE_HTTP = "http";
    public static final String TYPE_DATASOURCE_WSDL = "wsdl";
    public static final String TYPE_DATASOURCE_UCM = "ucm";
    public static final String TYPE_DATASOURCE_DSS = "dss";
    
    /**
     * The modes count up from 0: primary is 0, switchover is 1 and backup is 2.
     */
    public static final int PRIMARY_DATASOURCE = 0;
    public static final int SWITCHOVER_DATASOURCE = PRIMARY_DATASOURCE+1;
    public static final int BACKUP_DATASOURCE = SWITCHOVER_DATASOURCE+1;

    public String getConnectionName();
    public void setConnectionValue(Object value);
    /**
     * The value is held as an Object; ConnectionSettings casts it to a JDBC Connection for
     * sqlQuery sources.
     */
    public Object getConnectionValue();
    public boolean isSqlType();
    public String getConnectionType();
    public int getConnectionMode();
}
