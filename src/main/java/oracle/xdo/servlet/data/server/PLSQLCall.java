/*
 * Runs a PL/SQL call against a configured data source and returns its OUT parameter values as a
 * data set. The command supplies a data source name, the call text and the input parameters, plus
 * a list of typed output slots that ends at a sentinel type. doFetch binds the inputs, registers
 * each output slot and executes the call. It then reads each slot back by type, turning CLOB text
 * into a String. The statement and connection are freed in every case. createKey makes a cache key
 * from the same parameters when caching is requested.
 */
package oracle.xdo.servlet.data.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sql.CLOB;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataSource;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.resources.DataSourceConfig;
import oracle.xdo.servlet.util.IOUtil;

public class PLSQLCall extends AbstractDataCall
{
  /**
   * These are the command parameter names for the data source reference, the call text and the
   * SQLParam input array.
   */
  public static final String DATASOURCE = "0";
  public static final String QUERY = "1";
  public static final String INPUTS = "2";

  public PLSQLCall()
  {
  }

  /**
   * If the command is cacheable, creates a key corresponding to the command
   * @param command Data source neutral command
   * @return a data set key if the command is cacheable. Or null if the command
   * is not cacheable.
   */
  public DataSetKey createKey(Command command) throws DataException
  {
    Boolean enableCache = null;
    if ((enableCache = (Boolean)command.getParameter("cache")) != null &&
        enableCache)
    {
      String dataSourceRef = (String)command.getParameter(DATASOURCE);
      String query = (String)command.getParameter(QUERY);
      SQLParam[] inputs = (SQLParam[])command.getParameter(INPUTS);

      // A cacheable command must name both a data source and a query; otherwise the key cannot
      // identify the call.
      if (dataSourceRef == null || query == null)
        throw new DataException("Invalid data set key");

      Vector v = new Vector(10);

      v.addElement(dataSourceRef);
      v.addElement(query);

      if (inputs != null)
      {
        // Inputs are added in their array order through String.valueOf, so a null element becomes
        // the text "null" and still takes a place in the key.
        for (int i = 0; i < inputs.length; i++)
          v.addElement(String.valueOf(inputs[i]));
      }

      return new MultiStringKey((String[])v.toArray(new String[0]));

    }

    return null;
  }

  public DataSet doFetch(Command command) throws DataException
  {
    long startTime = System.currentTimeMillis();

    String dataSourceRef = (String)command.getParameter(DATASOURCE);
    String query = (String)command.getParameter(QUERY);
    SQLParam[] inputs = (SQLParam[])command.getParameter(INPUTS);

    Connection conn = null;
    CallableStatement cs = null;
    DataSource ds = null;

    try
    {
      DataSourceConfig config =
        GlobalContext.getConfigProvider().getDataSourceConfig();
      ds = config.getDataSource(dataSourceRef);

      // A missing data source and a data source that returns no connection both end in the same
      // exception.
      if (ds != null)
        conn = ds.getConnection();
      if (conn == null)
        throw new DataException("Can not establish database connection(" +
                                dataSourceRef + ")");

      cs = conn.prepareCall(query);

      if (inputs != null && inputs.length > 0)
      {
        for (int i = 0; i < inputs.length; i++)
        {
          // Each non-null SQLParam binds itself onto the statement; null entries are skipped.
          if (inputs[i] != null)
            inputs[i].set(cs);
        }
      }

      // After the loop, index equals the number of output slots before the sentinel.
      int index = 0;

      // Register out parameters until the command reports no further outputs
      for (int type; true; index++)
      {
        type = command.getOutDataType(index);

        if (type == DataTypes.STRING)
          cs.registerOutParameter(command.getOutDataPosition(index),
                                  java.sql.Types.VARCHAR);
        else if (type == DataTypes.INTEGER)
          cs.registerOutParameter(command.getOutDataPosition(index),
                                  java.sql.Types.INTEGER);
        else if (type == DataTypes.FLOAT)
          cs.registerOutParameter(command.getOutDataPosition(index),
                                  java.sql.Types.FLOAT);
        else if (type == DataTypes.BOOLEAN)
          cs.registerOutParameter(command.getOutDataPosition(index),
                                  java.sql.Types.BOOLEAN);

        else if (type == DataTypes.CLOB)
          cs.registerOutParameter(command.getOutDataPosition(index),
                                  java.sql.Types.CLOB);

        // The Integer.MIN_VALUE sentinel ends the list. For example, with slots 0 and 1 defined
        // and slot 2 returning the sentinel, the loop breaks at index 2 without incrementing. A
        // slot of an unknown type registers nothing but is still counted.
        if (type == Integer.MIN_VALUE)
          break;
      }

      // The call is run with executeUpdate, and output values are read only after it returns.
      cs.executeUpdate();

      DefaultDataSet dataSet = null;

      // When the command defines no output slots, no data set is built and null is returned.
      if (index > 0)
      {
        dataSet = new DefaultDataSet(index);

        for (int i = 0; i < index; i++)
        {
          int type = command.getOutDataType(i);
          int pos = command.getOutDataPosition(i);


          switch (type)
          {
          case DataTypes.BOOLEAN:
            dataSet.set(pos, command.getOutDataKey(i),
                        new Boolean(cs.getBoolean(pos)));
            break;
          case DataTypes.FLOAT:
            dataSet.set(pos, command.getOutDataKey(i),
                        new Float(cs.getFloat(pos)));
            break;
          case DataTypes.INTEGER:
            dataSet.set(pos, command.getOutDataKey(i),
                        new Integer(cs.getInt(pos)));

            break;
          case DataTypes.STRING:
            dataSet.set(pos, command.getOutDataKey(i), cs.getString(pos));
            break;
          case DataTypes.CLOB:
              // The CLOB is copied into memory in chunks of up to 32000 characters. The buffer
              // starts at the CLOB's length so that appending rarely grows it.
              CLOB clob = (CLOB)cs.getClob(pos);
              if (clob != null)
              {


                  int charRead = -1;
                  char[] cbuf = new char[32000];
                  StringBuffer sb = new StringBuffer((int)clob.length()); //preset the size of the string builder starting size
                  Reader xmlResult = null;
                  try
                  {


                      // read value from Clob
                      xmlResult = clob.getCharacterStream();
                      while ( (charRead = xmlResult.read(cbuf)) != -1)
                          sb.append(cbuf, 0, charRead);

                  } catch (IOException e)
                      {
                          // A read error is logged, and whatever text was read before it is still
                          // stored below.
                          Logger.log(e, 4);
                      } finally
                          {
                              IOUtil.closeCloseableIO(xmlResult);
                          }

                  dataSet.set(pos, command.getOutDataKey(i), sb.toString());
              }
              else
                  Logger.log("Data template engine does not return data", 6);
            break;
          default:
            break;
          }
        }

        //fill in the time spent on the plsql execution

        long endTime = System.currentTimeMillis();
        long timeSpent = endTime - startTime;

        dataSet.setTimestampInMillis(endTime);
        dataSet.setTimeCostInMillis(timeSpent);
        Logger.log("Time cost of plsql query:" + timeSpent, 4);
      }

      return dataSet;
    }
    catch (SQLException sqle)
    {
      throw new DataException(sqle);
    }
    finally
    {
      if (cs != null)
      {
        try
        {
          cs.close();
        }
        catch (SQLException e)
        {}
      }

      // The connection is returned to the same data source that lent it. ds is non-null here
      // because conn is set only through it.
      if (conn != null)
        ds.releaseConnection(conn);
    }
  }
    /**
     * Writes a CLOB's length and then each of its lines to standard output. Any error is printed
     * rather than thrown, and the reader is closed in every case.
     */
    private void printClobOut(Clob p_clob)
    {
        BufferedReader lob = null;        
        try
        {
            lob = new BufferedReader(p_clob.getCharacterStream());
            System.out.println("Clob length: "+p_clob.length());            
            String line = null;
            while((line = lob.readLine()) != null)
            {
                System.out.println(line);                
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {            
            IOUtil.closeCloseableIO(lob);
        }
    }
}
