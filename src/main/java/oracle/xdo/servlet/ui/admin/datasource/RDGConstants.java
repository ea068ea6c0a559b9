package oracle.xdo.servlet.ui.admin.datasource;

/**
 * This Class defines constants used to create a relational data source
 */
public class RDGConstants
{
    
    //JDBC Database types data
    
    /** ORACLE driver
      */
    public static final String JDBC_ORACLE_DRIVER = "oracle.jdbc.OracleDriver";
    
    /** ORACLE JDBC URL type
      */
    public static final String JDBC_ORACLE_URL = "jdbc:oracle:thin:@[host]:[port]:[sid]";
    /** DB2 driver
      */
    public static final String JDBC_DB2_DRIVER = "com.oracle.bi.jdbc.db2.DB2Driver";
    
    /** DB2 JDBC URL type
      */
    public static final String JDBC_DB2_URL = "jdbc:oracle:DB2://[host]:[port];DatabaseName=[dbname]";
    
    /** MICROSOFT SQL Server driver
      */
    public static final String JDBC_SQLSERVER_DRIVER = "com.oracle.bi.jdbc.sqlserver.SQLServerDriver";
    
    /** MICROSOFT SQL Server JDBC URL type
      */
    public static final String JDBC_SQLSERVER_URL = "jdbc:oracle:SqlServer://[host]:[port];DatabaseName=[dbname]";
    
    
    /** NCR TERADATA driver
      */
    public static final String JDBC_NCRTERADATA_DRIVER = "com.teradata.jdbc.TeraDriver";
    
    /** NCR TERADATA JDBC URL type
      */
    public static final String JDBC_NCRTERADATA_URL = "jdbc:teradata://[host]";
    
    
    
    //Connection Test Query constants
    /** ORACLE Connection Test Query
      */
    public static final String ORACLE_TEST_QUERY = "select 1 from dual";
    /** DB2 Connection Test Query
      */
    public static final String DB2_TEST_QUERY = "select current date from sysibm.sysdummy1";
    /** SQL server Connection Test Query
      */
    public static final String SQLSERVER_TEST_QUERY = "select 1";
    /** NCR Connection Test Query
      */
    public static final String NCRTERADATA_TEST_QUERY = "select 1";
    
    
    
    //BEGIN - Oracle Metadata Constants
    /**
     * SQL to fetch catalog information for a particular user from Oracle database
     * Given Parameters: USERNAME
    */
    public static final String CATALOG_QUERY_ORACLE = "select table_name from all_catalog " +
    												"where TABLE_TYPE = 'CATALOG' AND owner = ':1'";
    
    
    
    /**
     * SQL to fetch the schemas that contain catalog information from Oracle database
     * 
    */
    public static final String CATALOG_SCHEMA_QUERY_ORACLE = "select u.username \n " +
                 "   from all_users u, all_catalog c \n " +
                 "   where u.username NOT IN ('SYS','SYSTEM','AUDSYS','SYSBACKUP') \n " +
                 "   and u.username NOT like '%$%'\n " +
                 "   and c.owner = u.username";
        
        
    
	/**
	 * SQL to fetch schemas for Oracle database
	 * 
	 */
	public static final String SCHEMA_QUERY_ORACLE =  
		"select u.username from all_users u where u.username NOT IN ('SYS','SYSTEM','AUDSYS','SYSBACKUP') and u.username NOT like '%$%'";
	
	
	
	/**
     * SQL to fetch all tables and views for a particular user from Oracle database
     * Given Parameters: USERNAME, SCHEMA, SCHEMA, SCHEMA
    */
    
    
    public static final String SCHEMA_TABLE_QUERY_ORACLE = "SELECT catalog_name \n"
	    		+ " ,owner \n"
	    		+ " ,table_name \n"
	    		+ " FROM (SELECT null as catalog_name \n"
	    		+ "       ,t.owner \n"
	    		+ "       ,t.table_name \n"
	    		+ "FROM all_tables t \n"
	    		+ "WHERE t.owner = upper(':1') \n"
	    		+ " UNION ALL \n"
	    		+ "SELECT null as catalog \n"
	    		+ "      ,v.owner \n"
	    		+ "      ,v.view_name as table_name \n"
	    		+ "FROM all_views v \n"
	    		+ "WHERE v.owner = ':2' \n"
	    		+ " UNION ALL \n"
	    		+ "SELECT null as catalog \n"
	    		+ "     ,s.owner \n"
	    		+ "     ,s.synonym_name as table_name \n"
	    		+ "FROM all_synonyms s , all_tables t \n"
	    		+ "WHERE s.owner = ':3' \n"
	    		+ "AND t.table_name = s.table_name \n"
	    		+ "AND t.owner = s.table_owner \n"
	    		+ " UNION ALL \n"
	    		+ "SELECT null as catalog \n" 
	    		+ "    ,s.owner \n"
	    		+ "    ,s.synonym_name  as table_name \n"
	    		+ "FROM all_synonyms s , all_views v \n"
	    		+ "WHERE s.owner = ':4' \n"
	    		+ "AND v.view_name = s.table_name \n"
	    		+ "AND v.owner = s.table_owner ) ";
	    		
	    		
	    	
	/**
	 * SQL to fetch columns of a particular table
     * Given Parameters: schema name, table name
	 * 
	 */
	public static final String TABLE_COLUMN_QUERY_ORACLE = "select null as catalog_name\n" +
			"    ,c.owner \n" +
			"    ,c.table_name\n" +
			"    ,c.column_name\n" +
			"    ,c.data_type \n" +
			"    from all_tab_columns c\n" +
			"    where c.owner = ':1'\n" +
			"    and c.table_name = ':2'";
	//END - Oracle Metadata Constants
	
	
	
	//BEGIN - DB2 Metadata Constants
	/**
	 * SQL to fetch schemas for DB2 database
	 * 
	 */
	public static final String SCHEMA_QUERY_DB2 =  
		"select schemaname as schema_name from syscat.schemata where schemaname not like 'SYS%'"+
		"and  schemaname not IN ('SQLJ', 'NULLID') order by schema_name";

	/**
     * SQL to fetch all tables and views from DB2 database
    */
	public static final String SCHEMA_TABLE_QUERY_DB2 = "select null as catalog,CREATOR, NAME from sysibm.systables ";

	
	/**
	 * SQL to fetch columns of a particular table
     * Given Parameters: schema name, table name
	 * 
	 */
	public static final String TABLE_COLUMN_QUERY_DB2 = "select null as catalog_name \n "+
													", s.tbcreator, s.tbname, s.name,s.coltype from SYSIBM.SYSCOLUMNS s where s.tbcreator = ':1'\n "+
													"and s.tbname = ':2'";
	
	
	
	/**
     * SQL to fetch catalog information from DB2 database
    */
    public static final String CATALOG_QUERY_DB2 ="select CURRENT_SERVER from sysibm.sysdummy1";
	//END - DB2 Metadata Constants
	
	
    
	//BEGIN - MS SQL Server Metadata Constants
    /**
     * SQL to fetch catalog information from SQL Server Database
     */
    public static final String CATALOG_QUERY_MSSQLSERVER = "SELECT name FROM master.sys.databases";

    
    
    /**
      * SQL to fetch schemas for MS SQL Server database
      * 
      */
    public static final String SCHEMA_QUERY_MSSQLSERVER = "SELECT s.name AS schema_name FROM sys.schemas s INNER JOIN sys.sysusers u ON u.uid = s.principal_id ORDER BY s.name";
    
    
    
    /**
     * SQL to fetch schemas for MS SQL Server database for particular catalog
     */
    public static final String SCHEMA_QUERY_CAT_MSSQLSERVER  = "use :1;SELECT s.name AS schema_name FROM sys.schemas s INNER JOIN sys.sysusers u ON u.uid = s.principal_id ORDER BY s.name";
    
    
    
    /**
     * SQL to fetch all tables and views for a particular catalog from SQL Server database
     */
    public static final String SCHEMA_TABLE_QUERY_MSSQLSERVER = "use :1;SELECT null as catalog_name, schema_name(schema_id) as schema_name, name as table_name from sys.all_objects where type in ('U', 'V') and is_ms_shipped = 0 ";
    
    
    
    /**
    * SQL to fetch columns of a particular table
    * Given Parameters: CATALOG, TABLENAME, SCHEMA
    * 
    */
    public static final String TABLE_COLUMN_QUERY_MSSQLSERVER = "use :1;SELECT null as catalog_name, t.type,t.name, c.name, type_name(c.system_type_id) FROM sys.columns c, sys.tables t, sys.schemas s WHERE c.object_id = t.object_id AND t.schema_id = s.schema_id AND t.name = ':2' AND s.name = ':3'";
   
    
    
    /**
     * SQL to fetch database name from SQL Server database
     */
    public static final String DBNAME_QUERY_MSSQLSERVER = "SELECT DB_NAME() AS DataBaseName";
    
    
    
    /**
     * SQL to fetch current server name from DB2 database
     */
    public static final String DBNAME_QUERY_DB2 = "select current server from sysibm.sysdummy1";
    
    
    
    /**
     * SQL to fetch database name from Oracle database
     */
    public static final String DBNAME_QUERY_ORACLE = "select * from global_name";
    
    
	//END - MS SQL Server Metadata Constants

}
