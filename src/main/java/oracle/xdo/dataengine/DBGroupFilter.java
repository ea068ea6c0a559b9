/*
 * Evaluates a group filter by running a database callable statement and reading an integer result
 * back. On the first evaluate, the statement is prepared from m_groupFilter and then reused until
 * cleanup closes it, so changing the filter text with setGroupFilter after that first call has no
 * effect until cleanup runs. Values come from the DataHandler and are bound in list order for each
 * entry in m_filterParameters, except the entry named XDO_OUT_PARAMETER, which becomes the integer
 * out parameter that decides the result.
 */
package oracle.xdo.dataengine;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

public class DBGroupFilter implements GroupFilter
{
  private CallableStatement m_statement;

  String m_groupFilter;//database group filter

  List m_filterParameters = new ArrayList();//parameter list for the DB group filter

  /**
   * Performs the group filter evaluation.
   */
  public boolean evaluate(DataGroup dg, Object connection,
                          DataHandler parser)
    throws XDOException
  {
    int outIndex=0;
    BindAttribute ba;
    try
    {
      // The connection must be a java.sql.Connection, and it is only consulted while no statement
      // is cached.
      if (m_statement == null)
        m_statement = ((Connection)connection).prepareCall(m_groupFilter);

      Iterator bindAttr = m_filterParameters.iterator();
      while(bindAttr.hasNext())
      {
        ba=(BindAttribute)bindAttr.next();
        // The out parameter is recognised by name alone, and its index is remembered for reading
        // the result after execute.
        if( ba.getName().equals("XDO_OUT_PARAMETER") ) //Out Parameter
        {
          outIndex=ba.getIndex();
          //always bind as number
          m_statement.registerOutParameter(outIndex,Types.INTEGER);
          continue;
        }

        Object bindValue = parser.getBindValue(ba);
        // A null value is bound through setString, which gives the driver a type that a bare
        // setObject(null) would lack.
        if(bindValue == null) {//if null
          m_statement.setString(ba.getIndex(), null);
        }
        else
          m_statement.setObject(ba.getIndex(), bindValue);
      }
      m_statement.execute();
      int success=m_statement.getInt(outIndex);
      // Only an out value of 1 passes the filter: 0, 2 or a SQL NULL (read by getInt as 0) all
      // fail.
      if(success==1)
        return true;
      else
        return false;
    }
    catch(SQLException e)
    {
      Logger.log(e, 5);
      throw new XDOException("Error while run DB filter......");
    }
  }

  public String getGroupFilter()
  {
    return m_groupFilter;
  }

  public void setGroupFilter(String groupFilter)
  {
    m_groupFilter = groupFilter;
  }

  protected void addGroupFilterParameter(BindAttribute attribute)
  {
    m_filterParameters.add(attribute);
  }

  public Iterator getFilterParameterList()
  {
    return m_filterParameters.iterator();
  }

  public void cleanup()
  {
    // Setting the field to null forces the next evaluate to prepare the statement again.
    if( m_statement != null )
    {
      if( m_statement != null )
      {
        try {
          m_statement.close();
        } catch (Exception ex) {
          Logger.log( ex );
        }
        m_statement = null;
      }
    }
  }
}
