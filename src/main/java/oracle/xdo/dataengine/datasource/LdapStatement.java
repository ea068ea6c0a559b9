/*
 * Runs an LDAP query through an LdapDataSet for one data set definition. The first execute creates
 * and opens the data set, gives it the connection and copies every data source parameter into it
 * as a string. Each execute then applies bind variables under their value source name and any sort
 * columns. Mode 1 returns the row set to the caller still open, while other modes write to
 * m_outputStream and close the data set. Filter conditions are delegated to LinkUtil, and metadata
 * updates do nothing.
 */
package oracle.xdo.dataengine.datasource;

import java.util.Iterator;

import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.DataSource;
import oracle.xdo.dataengine.LinkUtil;
import oracle.xdo.dataengine.OrderBy;
import oracle.xdo.dataengine.datasource.plugin.DataAccessException;
import oracle.xdo.dataengine.datasource.plugin.LdapDataSet;
import oracle.xdo.dataengine.datasource.plugin.MetaData;
import oracle.xdo.dataengine.datasource.plugin.RowSet;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class LdapStatement extends DataSetStatement
{
  private LdapDataSet mLdapDataSet;
  
  public LdapStatement(DataSource ds)
  {
    super(ds);
  }

  public RowSet execute() throws DataAccessException
  {
    RowSet rs  = null;
    try
    {
      // Only the first call sets up the data set, and it is opened before the connection and
      // parameters are given to it.
      if (initDataSetIfNecessary())
      {
        mLdapDataSet.open();
        mLdapDataSet.setConnection( m_datasource.getConnection( ) );
        for (Iterator paramIter = m_datasource.getParameterNames();
                                            paramIter.hasNext();)
        {
          String key = (String)paramIter.next();
          mLdapDataSet.setParameter(key,
                                    (String)m_datasource.getParameter(key));
        }
      }

      //set Bind variables
      Iterator bindIter = m_datasource.getBindVariableList( );
      while( bindIter.hasNext( ) )
      {
        BindAttribute ba = ( BindAttribute )bindIter.next( );
        mLdapDataSet.setParameter( ( String )ba.getValueSource( ), ba.getValueAsString( ) );
      }

      if(m_datasource.isOrderByFlag())
      {
       int n = m_datasource.getDsOrderBy().size();
       for(int i=0;i<n;++i)
       {
        OrderBy col = (OrderBy)m_datasource.getDsOrderBy().get(i);
        mLdapDataSet.setSortOrder(col.getColumnName(), col.getSortType());
       }
      }

      if (m_mode == 1)
      {
        rs = mLdapDataSet.execute();
      }
      else
      {
        mLdapDataSet.execute(m_outputStream);
        mLdapDataSet.close();
      }
    }
    catch (Exception e)
    {
      // Every failure, a DataAccessException included, is logged and wrapped in a new
      // DataAccessException.
      Logger.log(e);
      throw new DataAccessException(e);
    }
    return rs;
  }

  public void getDSFilterCondition(DataSource ds)
  {
    LinkUtil.getLDAPFilterCondition(ds);
  }
  
  protected boolean initDataSetIfNecessary()
  {
    if (!m_iscalledFirstTime)
    {
      mLdapDataSet = new LdapDataSet();
      m_iscalledFirstTime = true;
      return m_iscalledFirstTime;
    }
    return  ! m_iscalledFirstTime;
  }    
  
  public void updateMetaData(DataSource ds, MetaData md) { }
}
