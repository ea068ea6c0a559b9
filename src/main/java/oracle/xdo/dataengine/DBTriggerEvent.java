/*
 * Runs a data trigger's code as a PL/SQL call on the given connection with the trigger's bind
 * variables, and reports success only when the call returns the integer 1. Each evaluate replaces
 * the stored call object, so cancel and close act on the most recent call. Null or empty trigger
 * code returns false without touching the connection.
 */
package oracle.xdo.dataengine;

import java.sql.Connection;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.PlsqlFunctionCall;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * This class evaluates the database trigger event
 */
public class DBTriggerEvent extends DataTrigger
{
  PlsqlFunctionCall plsql = null;

  protected DBTriggerEvent(String name)
  {
    super(name);
  }

  protected DBTriggerEvent(String name, int language)
  {
    super(name);
    m_eventType = language;
  }

  /**
    * Actual evaluation of data trigger.
    */
  public boolean evaluate(Connection connection, DataContext context)
    throws XDOException
  {
    int success=0;

    if( getTriggerCode() == null || ("").equals(getTriggerCode()) )
    {
      return success == 1;
    }

    Logger.log((String)getTriggerCode(), 1);
    try
    {
      plsql = new PlsqlFunctionCall(context.getDataModelProps());
      success = ((Integer)plsql.runPlsql((String)getTriggerCode(),
                         connection, getBindVariableList(), 50)).intValue();
    }
    catch(XDOException e)
    {
      Logger.log("SQLException encounter while executing data trigger....", 4);
      throw e;
    }
    return success == 1;
  }

  public void cancel()
  {
    if( plsql != null )
	   plsql.cancel();
  }

  public void close()
  {
    if( plsql != null )
      plsql.close();
  }
}
