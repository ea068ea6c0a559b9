/*
 * Evaluates a data trigger by running one Groovy function: the script source comes from the
 * session's Groovy connection, the function is picked by name from the trigger code, the trigger's
 * bind variables fill its parameters by position, and the computed value is returned as a boolean.
 */
package oracle.xdo.dataengine;

import java.sql.Connection;
import java.util.Iterator;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.formula2.FPData;
import oracle.xdo.common.formula2.FPParsedGroovy;
import oracle.xdo.common.formula2.FPVariable;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.groovy.GroovyHelper;

public class GroovyTriggerEvent
  extends DataTrigger

{
  public GroovyTriggerEvent(String name)
  {
    super(name);

  }

  /**
   * The second argument is stored as the trigger's event type.
   */
  public GroovyTriggerEvent(String name, int language) {
    super(name);
    m_eventType = language;

  }

  /**
   * Call this method to evaluate if this method is true.
   * @param connection the datasource connection
   * @param pContext context for this data engine session
   */
  public boolean evaluate(Connection connection, DataContext pContext) throws
    XDOException {
    FPData result = null;

    FPContext context = pContext.getFPContext();
    /*
     * The Groovy connection holds the script source.
     */
    ConnectionContext cc = pContext.getConnectionList().get(
      "Groovy.Groovy");

    // The connection value is cast to String and parsed into every function the script defines,
    // and the trigger code then selects one of them.
    String source = (String) cc.getConnectionValue();
    context.setConnection(connection);
    FPParsedGroovy[] pgroovies = GroovyHelper.getGroovyFunctions(source);

    // The function name is the trigger code before its first "(", trimmed, so "checkRows( :p1 )"
    // selects checkRows; the code must contain "(" or substring fails before the try block.
    int index = ( (String) getTriggerCode()).indexOf("(");
    String funName = ( (String) getTriggerCode()).substring(0, index).trim();
    FPParsedGroovy pg = GroovyHelper.getFunction(pgroovies, funName);

    try {

      FPVariable[] params = pg.getParams();

      Iterator bindAttr = getBindVariableList().iterator();
      while (bindAttr.hasNext()) {
        BindAttribute ba = (BindAttribute) bindAttr.next();

        String value = BindAttribute.toString(ba.getValue());
        // Bind indexes are 1-based: a BindAttribute with index 2 fills params[1], and each value
        // is passed in as a string through FPData.createFromString.
        params[ ( ba).getIndex() - 1].setValue(FPData.createFromString(value));
        Logger.log( ( ba).getIndex() + ":" + value + " :", 1);

      }
      result = pg.computeValue(context);

    }
    catch (Exception e) {
      // Any failure while binding or computing, including a name that matched no function, is
      // logged and rethrown wrapped in XDOException.
      Logger.log("Exception encounter while executing Groovy trigger....",
                 4);
      throw new XDOException(e);
    }

    return result.getValueAsBoolean();
  }

  public void cancel() {
  }


  public void close() {
  }
}
