package oracle.xdo.client.dataengine;

import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Operations for browsing and running view objects. The QueryKey returned by executeVOQuery
 * identifies the run for the status, stream and close calls.
 */
public interface VOService {
  /**
     * Get all VO instance names for a given application module
     */
  public  VOOutput getViewNames(String moduleKey, PropertyList propertyList)
  throws SQLException, NamingException, Exception;
    
  /**
     * Get all ViewCriteria names for a given VO instance
     */
  public VOOutput getViewCriteriaNames(String moduleKey, String attributeKey, PropertyList propertyList)
  throws SQLException, NamingException, Exception;

  /**
     * Get all bind parameters for a given VO instance.
     */
  public VOOutput getParameters(String moduleKey, String attributeKey, PropertyList propertyList)
  throws SQLException, NamingException, Exception;


  /**
     * Get a Attributes Tree for a given VO instance
     */
  public VOOutput getMetaData(String moduleKey, String attributeKey, PropertyList propertyList)
  throws SQLException, NamingException, Exception ;

  /**
     * Execute a VO
     */
   public QueryKey executeVOQuery(String moduleKey, String attributeKey,
                                    ParameterList parameterList,
                                    PropertyList propertyList)
   throws SQLException, NamingException, Exception ;
  
    /**
     * Reports the state of the run identified by the key that executeVOQuery returned.
     */
    public QueryStatus getQueryStatus(QueryKey udaKey)
    throws SQLException, NamingException, Exception;

  /**
     * Get a Data using a Key
     */
    public VOOutput streamVOResultXML(QueryKey queryKey)
    throws SQLException, NamingException, Exception ;
  
   /**
    * Releases what is held for the run identified by this key.
    */
   public void closeConnection(QueryKey key)
   throws SQLException, NamingException, Exception ;
  
  }
