package oracle.xdo.dataengine;

/**
 * Represent DataEngineConnection Information..
 *
 */

public class ConnectionDataSource implements ConnectionContext
{
  public ConnectionDataSource()
  {
  }
  /**
   * Null until setConnectionValue is called.
   */
  private Object m_value = null; // Object could be a Connection
  private String m_connType;
  private String m_connName = null; //DataSource Name
  /**
   * Starts as primary.
   */
  private int m_mode = PRIMARY_DATASOURCE; //Connection Mode Setting [Primary, Switchover, Backup ]
  
  public ConnectionDataSource(String name, String type)
  {
    m_connName = name;
    m_connType = type;
  }

  @Override
  public String getConnectionName()
  {
    return m_connName;
  }

  @Override
  public Object getConnectionValue()
  {
    return m_value;
  }

  @Override
  public void setConnectionValue(Object value)
  {
    m_value = value;
  }

  @Override
  public boolean isSqlType()
  {
    // Needs a connection type, and only the two-argument constructor sets one. The match is
    // case-sensitive against "sqlQuery".
    return m_connType.equals(ConnectionContext.TYPE_DATASOURCE_JDBC);
  }

  @Override
  public String getConnectionType()
  {
    return m_connType;
  }

  /**
   * Primary, Switch Over and Backup..
   * @param mode
   */
  public void setConnectionMode(int mode)
  {
    // The mode is stored as given, with no check against the three mode constants.
    m_mode = mode;
  }
 /**
  * Default: Primary
  * @return int
  */ 
  @Override
  public int getConnectionMode()
  {
    return m_mode;
  }
}
