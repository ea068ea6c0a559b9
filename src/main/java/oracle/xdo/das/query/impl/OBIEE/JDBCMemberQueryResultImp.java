/*
 * Reads every row of a member query into the member list, taking each member's text from the first
 * column. It closes the result set and the statement once all rows are read, and rethrows any
 * SQLException unchanged.
 */
package oracle.xdo.das.query.impl.OBIEE;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import oracle.xdo.das.query.impl.MemberQueryResultImp;

public class JDBCMemberQueryResultImp extends MemberQueryResultImp
{

  public JDBCMemberQueryResultImp(CallableStatement statement, ResultSet result) throws SQLException
  {
    super.init();
    
    fetchResult(statement, result);
  }

  private void fetchResult(CallableStatement cs, ResultSet rs) throws SQLException
  {
    String name;
    try
    {
      ResultSetMetaData metadata = rs.getMetaData();
      
      // Only the first column's SQL type is checked. VARCHAR and CHAR map to 0, SMALLINT and
      // INTEGER to 1, TIMESTAMP to 2, and any other type stays 0 and is read as a string.
      int type = metadata.getColumnType(1);
      int dataType = 0;
      if (type == Types.VARCHAR || type == Types.CHAR)
        dataType = 0;
      else if (type == Types.SMALLINT || type == Types.INTEGER)
        dataType = 1;
      else if (type == Types.TIMESTAMP)
        dataType = 2;
      super.setDataType(dataType);

      while (rs.next())
      {
        name = null;
        // Every member is added at generation 1, and a null timestamp becomes a null name.
        int gen = 1;
        if (dataType == 0)
          name = rs.getString(1);
        else if (dataType == 1)
          name = String.valueOf(rs.getInt(1));
        else if (dataType == 2)
        {
          java.sql.Timestamp ts = rs.getTimestamp(1);
          name = ts == null ? null : ts.toLocaleString();
        }
        super.addMember(name, gen, null, null);
      }
      
      if (rs != null)
        rs.close();
      cs.close();
    }
    catch (SQLException e)
    {
      throw e;
    }

  }

}
