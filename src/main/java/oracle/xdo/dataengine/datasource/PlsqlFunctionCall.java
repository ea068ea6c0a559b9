/*
 * Runs PL/SQL blocks through JDBC callable statements and returns a single out value. The public
 * runPlsql prepares the block and binds each BindAttribute by index, joining multi values into one
 * quoted list. It registers the attribute named XDO_OUT_PARAMETER as the out parameter, with a
 * JDBC type picked from outType, applies the query timeout, executes and reads that out value. The
 * prepared statement stays in mstatement while running, so cancel can interrupt it and close can
 * release it. Static helpers build block text for group filters and function calls and fetch one
 * string value over the data model's default connection.
 */
package oracle.xdo.dataengine.datasource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.BindAttribute;
import oracle.xdo.dataengine.ConnectionSettings;
import oracle.xdo.dataengine.DataModelProps;
import oracle.xdo.dataengine.Format;
import oracle.xdo.dataengine.common.XDOCancelException;
import oracle.xdo.dataengine.diagnostic.ExceptionHandler;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.SQLUtil;

public class PlsqlFunctionCall
{
    /**
     * Starts at -1 and is overwritten by the constructor with the data model's timeout.
     */
    protected int mQueryTimeout = -1;
    protected DataModelProps            mDataModelProps ;
    
    /**
     * Set only for the duration of the public runPlsql, so cancel and close can reach the running
     * statement.
     */
    protected CallableStatement mstatement = null;

    public PlsqlFunctionCall( DataModelProps props )
    {
        mQueryTimeout = props.getSQLQueryTimeout();
        mDataModelProps = props;
    }
    
    /**
     * Run PLSQL.
     * @param pls PLSQL block with bind variables in CallableStatement format.
     * @param conn DB Connection
     * @param parameters List of "XDO.BindAttribute" to configure bind variable.
     * @param outType output type of the call
     * @return Object
     * @throws XDOException
     */
    public Object runPlsql(String pls, Connection conn, List parameters,
                           int outType) 
        throws XDOException 
    {

        Object value = null;
        mstatement = null;
      try 
      {
        // A null connection skips everything and returns null.
        if (conn != null)
        {
            mstatement = conn.prepareCall(pls);
            // The private overload closes the statement in its own finally; the close here then
            // has no effect, per JDBC, and the field is cleared.
            value = runPlsql(mstatement, conn, parameters, outType);
        }
      }
      catch (SQLException e)
      {
          Logger.log(e);
          throw new XDOException(e);
      } 
      finally 
      {
          if( mstatement != null )
          {
              try { mstatement.close(); }        
              catch(Exception ex) { Logger.log( ex );}        
              
              mstatement = null;
          }
      }

        return value;
    }

    /**
     * Run PLSQL.
     * @param statement
     * @param conn DB Connection
     * @param parameters List of "XDO.BindAttribute" to configure bind variable.
     * @param outType output type of the call
     * @return Object
     * @throws XDOException
     */
    private Object runPlsql(CallableStatement statement, Connection conn, 
                            List parameters, int outType) 
        throws XDOException 
    {
        int outIndex = 0;
        Object value = null;
        try 
        {
            if (conn != null)
            {
                if (parameters != null) 
                {
                    Iterator bindAttr = parameters.iterator();
                    while (bindAttr.hasNext()) 
                    {
                        BindAttribute ba = (BindAttribute)bindAttr.next();
                        // The match is case-sensitive; if several attributes carry this name, the
                        // last one's index is read after execution.
                        if (ba.getName().equals("XDO_OUT_PARAMETER")) 
                        {
                            bindJDBC(statement, ba.getIndex(), outType);
                            outIndex = ba.getIndex();
                            // the out parameter is only registered, not bound
                            continue;
                        }    
                        Object bindValue = ba.getValue();

                        // A null value is bound as a SQL NULL string.
                        if (bindValue == null)
                            statement.setString(ba.getIndex(), null);
                        else 
                        {
                            // a multi value parameter is bound as a
                            // comma separated string.
                            if( bindValue instanceof Object[] )
                            {
                                // E.g. {"A","B"} is bound as the single string 'A','B'.
                                bindValue = convertMultiValueToString( ( Object[] )bindValue );
                            }
                            statement.setObject(ba.getIndex(), bindValue);
                        }
                        Logger.log(ba.getName() + ":" + ba.getIndex() + 
                                   ":" + bindValue + " :", 1);
                    }
                }
                // The timeout from mQueryTimeout is applied for every driver type except -9.
                if( ConnectionSettings.getDriverType( conn ) != -9 )
                {
                    // the timeout comes from DataModelProps
                    SQLUtil.setQueryTimeout(statement, mQueryTimeout, mDataModelProps );
                }
                statement.execute();
                // outType 50 is read with getInt to match its INTEGER registration; other types
                // are read with getObject.
                if (outType == 50)
                    value = statement.getInt(outIndex);
                else    
                    value = statement.getObject(outIndex);
            }
        }
        catch (SQLException e)
        {
            // throw the exception
            ExceptionHandler.setException( e );
            Logger.log( e );
            
            // An error whose message contains this break-received text is rethrown as
            // XDOCancelException instead of XDOException, after being recorded in
            // ExceptionHandler.
            if( e.getMessage().indexOf( "ORA-03111: break received on communication channel" ) > -1 )
            {
                throw new XDOCancelException();
            }
            throw new XDOException(e);
        } 
        finally 
        {
            // Close errors are ignored so they cannot replace the result or the original
            // exception.
            try 
            {
                if( statement != null ) {
                    statement.close();
                    statement = null;
                }
            }
            catch( Exception ex ) {}                          
        }

        return value;
    }

    /**
     * Register OUT param.
     * @param statement
     * @param index Bind variable index
     * @param outType output type of the call
     */
    private void bindJDBC(CallableStatement statement, int index, int outType) 
    {
        try 
        {
            // outType 3 maps to DATE, 1 to NUMERIC, 50 to INTEGER and anything else to VARCHAR; a
            // registration failure is only logged and execution goes on.
            if (outType == 3)
                statement.registerOutParameter(index, Types.DATE);
            else if (outType == 1)
                statement.registerOutParameter(index, Types.NUMERIC);
            else if (outType == 50)
                statement.registerOutParameter(index, Types.INTEGER);
            else
                statement.registerOutParameter(index, Types.VARCHAR);
        } 
        catch (SQLException e)
        {
            Logger.log(e);
        }
    }
    
    /**
     * Get value from remote PLSQL server.  
     * @param name Bind name
     * @param defaultPackage
     * @return String value
     */
    public static String getRemoteValue(String name, String defaultPackage,
                                        DataModelProps dataModelProps) throws XDOException 
    {
        CallableStatement stmt = null;
        String function;

        // if the name is full funtion call.
        if (name.indexOf('.') > 0)
            function =
                    " Declare l_value varchar2(32000);\n" +
                    "Begin l_value := " + name + ";\n" +
                    ":1" + " := l_value; end;";
        else
        //add the package to a function
        function =
                " Declare l_value varchar2(32000);\n" +
                "Begin l_value := " + defaultPackage + "." + name + ";\n" +
                ":1" + " := l_value; end;";
        try 
        {
            // Uses the data model's default connection, which must be a JDBC Connection for this
            // cast.
            stmt = ((Connection)dataModelProps.getDefaultConnection()).prepareCall(function);
            stmt.registerOutParameter(1, Types.VARCHAR);

            int timeout = dataModelProps.getSQLQueryTimeout();
            
            if( ConnectionSettings.getDriverType( ( Connection ) dataModelProps.getDefaultConnection() ) != -9 )
            {
                // setQueryTimeout returns the timeout actually applied, which is then logged.
                timeout = SQLUtil.setQueryTimeout(stmt, timeout, dataModelProps);
                Logger.log( "PLSQL / Query Timeout:"+timeout, 1 );
            }

            stmt.execute();
            String value = stmt.getString(1);
            stmt.close();
            return value;
        } 
        catch (SQLException e)
        {
            // SQL failures are logged at level 4 and yield null instead of an exception.
            Logger.log(e, 4);
            return null;
        } 
        finally 
        {
          try 
          {
            if( stmt != null )
                stmt.close();
          } catch(Exception ex) {}                          
          
          stmt = null;
        }
        
    }

    /**
     * to handle group filter function call
     * @param filterCode Group filter code
     * @return String
     */
    public static String constructGroupFilterCode( String filterCode )
    {
        // filterCode must be a boolean PL/SQL expression; the out parameter is set to 1 only when
        // it is true, so with outType 50 getInt reads 1 for true and 0 for false or null.
        StringBuffer sb = new StringBuffer();
        sb.append( "Declare \n" );
        sb.append( "l_flag Boolean; \n" );
        sb.append( "BEGIN \n" );
        sb.append( "l_flag := " + filterCode + " ;\n" );
        sb.append( "if (l_flag) then \n" );
        sb.append( ":" + "XDO_OUT_PARAMETER" );
        sb.append( " := 1; \n" );
        sb.append( " end if; \n" );
        sb.append( " end; \n" );

        return sb.toString();
    }

    /**
     * This method constructs code for plsql function call
     * @param pls plsql function call
     * @return String
     */

    public static String constructPLSQLFunctionCall( String pls )
    {
        // The call's result is copied through l_value into the XDO_OUT_PARAMETER placeholder that
        // runPlsql registers as the out parameter.
        StringBuffer sb = new StringBuffer();
        sb.append( " Declare l_value varchar2(32000);\n" );
        sb.append( "Begin l_value := " + pls + ";\n" );
        sb.append( ":" + "XDO_OUT_PARAMETER" );
        sb.append( " := l_value; end;" );

        return sb.toString();
    }

    
    /**
     * Joins the values into a comma separated list of quoted strings.
     * @param multiValues
     * @return String
     */
    private static String convertMultiValueToString(Object[] multiValues)
    throws XDOException 
    {
        // Each element is quoted and followed by a comma: timestamps in date-only form, doubles
        // and longs in canonical number form, anything else by toString; the final substring drops
        // the trailing comma.
        StringBuffer sb = new StringBuffer();
        for(int k =0;k<multiValues.length;k++)
        {
            if (multiValues[k] instanceof Timestamp) 
                sb.append("'" + Format.getDateOnlyFormat((Timestamp)multiValues[k]) + "',");
            else if (multiValues[k] instanceof Double) 
                sb.append("'" + Format.formatCanonicalNumber(((Double)multiValues[k]).doubleValue()) + "',");
            else if (multiValues[k] instanceof Long)
                sb.append("'" + Format.formatCanonicalNumber((Long)multiValues[k]) + "',");
            else
                sb.append("'" + multiValues[k]+ "',");
            
            //check the bind vlue size limit--> 32K
            if( sb.toString().getBytes().length > 32768 )
              throw ExceptionHandler.createException( 2, "XDO_PARAM_VALUE_SIZE_ERROR" );
        }    
        return sb.toString().substring(0,sb.toString().length()-1);
    }

    
    public int getMQueryTimeout( )
    {
        return mQueryTimeout;
    }

    /**
     * Takes effect on the next runPlsql call, which passes this value to SQLUtil.setQueryTimeout.
     */
    public void setMQueryTimeout( int mQueryTimeout )
    {
        this.mQueryTimeout = mQueryTimeout;
    }
    
    public void cancel()
    {
        // Works only while runPlsql holds a statement; a failed cancel is printed and not
        // rethrown.
        if( mstatement != null )
        {
            try {
                Logger.log("Calling trigger cancellation ..",3);
                mstatement.cancel();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void close()
    {
            // Releases a statement still held in mstatement; close errors are logged and the field
            // is cleared either way.
            if( mstatement != null )
            {
                try { mstatement.close(); }        
                catch(Exception ex) { Logger.log( ex );}        
                
                mstatement = null;
            }
        }
}
