/*
 * Attaches connections to each data source of a DataContext and classifies JDBC drivers.
 * setConnectionsReference first resolves the default connection, then looks up each source in the
 * connection list by a key built from its type and reference; setConnections uses a plain table
 * keyed by reference. A JDBC connection with auto-commit on is added to v and switched to manual
 * commit.
 */
package oracle.xdo.dataengine;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.definition.DataSourceObject;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.rdg.RDGConnection;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Holds Connection Settings
 */
public class ConnectionSettings {

    public final static int ORACLE_DRIVER = 1;

    public final static int BI_DRIVER = 2;

    public final static int OTHER_DRIVER = -9;

    /**
     * When executing the Connections, the datasource reference is used to set the appropriate
     * connection value on each datasource.
     * 
     * @param cc
     * @param dc
     * @param v
     * @throws DataAccessException
     */
    protected static void setConnectionsReference(ConnectionContext[] cc, DataContext dc, List v  ) 
    throws DataAccessException
    {
      //Set the DefaultDataSource first.
      setDefaultConnection(dc,v);
      
      // When a branch logs and throws, the loop stops with DataAccessException, and the data
      // sources handled before it keep the connection they were given.
      for (Iterator it = dc.getDataSources().iterator(); it.hasNext();)
        {
          DataSource ds = (DataSource) it.next();
          // The key is the type's string, a dot and the reference. An olap source puts its name
          // directly before the reference with no separator, and a web service uses wsdl. plus the
          // reference instead.
          if(!DEUtil.isNull(ds.m_dataSourceRef))
           { String name = ds.getDataSourceType() != DataSourceObject.Type.olap ?(ds.getDataSourceType().toString()+'.'+ds.getDataSourceRef()):(ds.getDataSourceType().toString()+'.'+ds.getName().concat(ds.getDataSourceRef()));
             if (ds.getDataSourceType().equals(DataSourceObject.Type.webService)){
                 name = "wsdl."+ds.getDataSourceRef();
             }
           ConnectionContext conn = dc.getConnectionList().get(name);
     
           // Only sqlQuery connections have their auto-commit turned off. A sqlQuery source with
           // no matching entry gets no connection if its reference is xdo:cursor, and otherwise
           // ends in one of the errors below.
           if ( conn != null && ds.getDataSourceType() == DataSourceObject.Type.sqlQuery )
            {
                setAutoCommit((Connection) conn.getConnectionValue(), v);
                ds.setConnection(conn.getConnectionValue());
            }
          else if(ds.getDataSourceRef().equals("xdo:cursor"))
          { 
           //Don't Set any Connection because its a CURSOR
          }
          else if(ds.getDataSourceRef().equals("xdo:local") || ds.getDataSourceRef().equals("xdo:dropbox") ){
                   // Special Case - From File System, CSV, EXCEL
                  if(ds.getDataSourceType() == DataSourceObject.Type.file){
                      // Local and dropbox files get a key for each source. For a file source ds1
                      // whose file parameter is a.xml under xdo:local, the key ends in
                      // .xdo:local.a.xml-ds1; csv and excel sources use their CsvFile and
                      // ExcelFile parameters the same way.
                      conn = dc.getConnectionList().get(DataSourceObject.Type.file+"."+ds.getDataSourceRef()+"."+ds.getParameter("file") + "-" + ds.getName());
                  }
                  else if(ds.getDataSourceType() == DataSourceObject.Type.csv){
                      conn = dc.getConnectionList().get(DataSourceObject.Type.csv+"."+ds.getDataSourceRef()+"."+ds.getParameter("CsvFile") + "-" + ds.getName());
                  }
                  else if(ds.getDataSourceType() == DataSourceObject.Type.excel){
                      conn = dc.getConnectionList().get(DataSourceObject.Type.excel+"."+ds.getDataSourceRef()+"."+ds.getParameter("ExcelFile") + "-" + ds.getName());
                  }
                  else
                  {
                   Logger.log("Invalid data source type .. "+ds.getDataSourceType() + "."+ ds.getDataSourceRef(),4);
                   throw new DataAccessException("Error!! Connection not set..Invalid data source type ...");    
                  }
                 ds.setConnection(conn.getConnectionValue());
          }
          else if(conn != null){
                    ds.setConnection(conn.getConnectionValue());
              }
              else
              {
               Logger.log("No connection set for data source reference .. "+ds.getDataSourceRef(),4);
               throw new DataAccessException("Error!! Connection not set ...");    
              } 
       }
       else if(dc.getDataModelProps().getDefaultConnection() != null && ds.getDataSourceType() == DataSourceObject.Type.sqlQuery) //Set to default Connection
        {
          ds.setConnection(dc.getDataModelProps().getDefaultConnection());
        }
      else if(ds.getDataSourceType() == DataSourceObject.Type.http || ds.getDataSourceType() == DataSourceObject.Type.webService){
             ds.setConnection(null);
            }
        else{  
            Logger.log("No connection set for data set .."+ds.getName(),4);
            throw new DataAccessException("Error!! Connection not set ...");     
         }     
      }//end of for..
    }

  /**
   * A null connection, or one already in manual-commit mode, is left alone and not added; a
   * SQLException is only logged.
   */
  private static void setAutoCommit(Connection c,  List v) 
  {
    try {
          if( c!=null && c.getAutoCommit()){
              v.add(c);
              c.setAutoCommit(false);
            }
          }
         catch(SQLException e){
                               Logger.log(e,4);
                              }
  }


  /**
   * Does nothing when a default connection already exists or when no default data source is named.
   * Otherwise the default comes from the sqlQuery. entry for that name, if there is one.
   */
  private static void setDefaultConnection(DataContext dc, List v)  {
                        
          //Already set.. nothing to do..
          if( (Connection)dc.getDataModelProps().getDefaultConnection() !=null)
             return ;

          String name = dc.getDefaultDataSourceRef();
          if(!DEUtil.isNull(name))
          {
           ConnectionContext conn = dc.getConnectionList().get("sqlQuery."+name);
           if (conn != null) 
             {
              dc.getDataModelProps().setDefaultConnection(conn.getConnectionValue());
              setAutoCommit((Connection)dc.getDataModelProps().getDefaultConnection(), v);
             }   
          }
   }
  
    /**
     * A reference missing from the table gives a null connection rather than an error, and sources
     * without a reference get the default connection.
     */
    protected static void setConnections(Hashtable connections, DataContext dc,  List v ) 
    {
        Iterator it = dc.getDataSources( ).iterator();
        while(it.hasNext()) {
                DataSource ds = (DataSource)it.next();
                
                if(!DEUtil.isNull(ds.getDataSourceRef()))
                 {
                        setAutoCommit((Connection)connections.get(ds.m_dataSourceRef), v);
                        ds.setConnection(connections.get(ds.m_dataSourceRef));
                    }
                    else
                    ds.setConnection(dc.getDataModelProps().getDefaultConnection());      
            } 
    }
    /**
     * Null gives false. Otherwise a match on the class name, on the toString text, or an
     * RDGConnection instance counts as Oracle; for example, a toString that mentions
     * jdbc:oracle:thin.
     */
    public static boolean isOracleDriver(Object conn) {

        return conn != null ? (conn.getClass().toString().indexOf(
            "oracle.jdbc.driver") > -1)
            || (conn.getClass().toString().indexOf(
                    "oracle_jdbc_driver") > -1)
            || (conn.toString().indexOf("oracle.jdbc.driver") > -1)
            || (conn.toString().indexOf("jdbc:oracle:thin") > -1) || (conn  instanceof RDGConnection)  : false;   
           
    }
    
    /**
     * conn has to be a non-null JDBC Connection; the product name is lowercased first, so DB2 in
     * any letter case matches.
     */
    public static boolean isDB2Driver(Object conn) throws SQLException{
        return ((Connection)conn).getMetaData().getDatabaseProductName().toLowerCase().indexOf("db2") != -1 ? true:false;   
         
    }
  
    public static boolean isMySQLDriver(Object conn) throws SQLException{
        return ((Connection)conn).getMetaData().getDatabaseProductName().toLowerCase().indexOf("mysql") != -1 ? true:false;   
         
    }
    public static boolean isBIDriver(Object conn) {
       
        return conn != null ? 
            (conn.getClass().toString().indexOf("oracle.bi.jdbc."  ) > -1 ||  
             conn.getClass().toString().indexOf("oracle_bi_jdbc.") >-1)  
            : false;
    }
    
    /**
     * Oracle is tested before BI, so a connection that matches both is reported as ORACLE_DRIVER;
     * anything unmatched, null included, is OTHER_DRIVER.
     */
    public static int getDriverType(Object conn){
        if ( isOracleDriver(conn))
            return ORACLE_DRIVER;
        else if(isBIDriver(conn))
        	return BI_DRIVER;
            else
            return OTHER_DRIVER;    
    }

    
}
