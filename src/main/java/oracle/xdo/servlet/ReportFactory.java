/*
 * Declares the builders that turn values parsed from a report definition into objects registered
 * on a Report's context. There is one builder per kind of bound value, plus one for the renderer
 * settings and one for parameters. Callers reach the single concrete factory through getFactory,
 * which creates one ReportFactoryImpl on first use and hands the same instance to every thread.
 * isStringType and isStringArrayType map a type name to a code with DataTypes.getType, so a caller
 * can choose between the string and string-array builders.
 */
package oracle.xdo.servlet;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;

/**
 * Abstract factory interface for creating XDO report elements.
 *
 * @see ParameterDefinition
 */

public abstract class ReportFactory
{
  /**
   * Monitor for the one-time creation in getFactory. It is a private object, so no outside code
   * can synchronize on it and delay that creation.
   */
  private static Object s_reportFactoryLock = new Object();
  /**
   * Null until the first getFactory call. It is assigned only inside the locked block and is never
   * reset.
   */
  private static ReportFactory s_reportFactory;

  /**
   * Implementations read display settings such as title, columns, logo and link target from the
   * properties and apply them to the report's context.
   */
  public abstract void createReportRenderer(Report r, Properties rendererProperties)
  throws CreateException;

  /**
   * Each bound-value builder creates a value source and registers it on the report context under
   * key, which is how later code finds that data.
   */
  public abstract void createStringBoundValue(Report r, String key, String value)
    throws CreateException, DataException;

  public abstract void createStringArrayBoundValue(Report r, String key, String value)
    throws CreateException, DataException;

  public abstract void createXMLMergeBoundValue(Report r, String key, String value)
    throws CreateException, DataException;

  /**
   * As ReportFactoryImpl reads them, inputBinds and outputBinds hold String arrays whose elements
   * are read by position.
   */
  public abstract void createSQLQueryBoundValue(Report r,
                                                String key,
                                                boolean isCacheEnabled,
                                                int timeout,
                                                String datasourceName,
                                                String query,
                                                Vector inputBinds,
                                                Vector outputBinds)
    throws CreateException, DataException;

    public abstract void createPLSQLQueryBoundValue(Report r,
                                                String key,
                                                boolean isCacheEnabled,
                                                int timeout,
                                                String datasourceName,
                                                String plsqlIdentifier,
                                                Vector inputArgs,
                                                Vector outputArgs)
        throws CreateException, DataException;

  public abstract void createHTTPBoundValue(Report r,
                                            String key,
                                            boolean isCacheEnabled,
                                            int timeout,
                                            String url,
                                            String method,
                                            String[] security,
                                            Vector inputParams,
                                            Vector outputParams)
    throws CreateException, DataException;

  public abstract void createWebServiceBoundValue(Report r,
                                                  String key,
                                                  boolean isCacheEnabledl,
                                                  int timeout,
                                                  String wsdlURL,
                                                  String operation,
                                                  Vector inputArgs,
                                                  Vector outputArgs)
    throws CreateException, DataException;

  public abstract void createAdvancedQueryBoundValue(Report r,
                                                     String key,
                                                     boolean isCacheEnabledl,
                                                     int timeout,
                                                     String datasourceName,
                                                     String template,
                                                     Vector parameters,
                                                     Vector dependentQueries)
    throws CreateException, DataException;

  /**
   * rootElementName selects the kind of parameter. rootAttrs is positional and attrs holds
   * kind-specific settings keyed by attribute name.
   */
  public abstract void createReportParameter(Report r,
                                             String rootElementName,
                                             String[] rootAttrs,
                                             Hashtable attrs)
    throws CreateException, DataException;


  /**
   * Double-checked creation. The outer test skips the lock once the instance exists, and the inner
   * test ensures that only one of several threads that saw null actually constructs it.
   */
  public static ReportFactory getFactory()
  {
    if (s_reportFactory == null)
    {
      synchronized (s_reportFactoryLock)
      {
        if (s_reportFactory == null)
        {
          s_reportFactory = new ReportFactoryImpl();
        }
      }
    }

    return s_reportFactory;
  }

  public static boolean isStringType(String varType)
  {
    // DataTypes.getType turns the name into a numeric code. The method returns true only when that
    // code equals the one named below, and every other code gives false.
    int dfwType = DataTypes.getType(varType);

    // 30 is the string type code
    return 30 == dfwType ? true : false;
  }

  public static boolean isStringArrayType(String varType)
  {
    // Same approach as isStringType, compared against the string-array code instead.
    int dfwType = DataTypes.getType(varType);

    // 32 is the string array type code
    return 32 == dfwType ? true : false;
  }
}
