/*
 * Supplies formula evaluation with a locale, a time zone and an optional JDBC connection. Groovy
 * functions can use the connection to run PL/SQL. The locale and time zone are fixed at
 * construction. The connection is set afterwards and may be replaced at any time.
 */
package oracle.xdo.common.formula2.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.TimeZone;

import oracle.xdo.XDOException;
import oracle.xdo.common.formula2.FPContext;
import oracle.xdo.common.log.Logger;

/**
 * The formula context of the data engine: locale and time zone (JVM defaults when null) and
 * the connection that PL/SQL calls of Groovy functions run on.
 */
public class DefaultContext implements FPContext
{
  private final Locale m_locale;
  private final TimeZone m_timeZone;
  /**
   * Null until setConnection; doPLSQL refuses to run without it.
   */
  private Connection m_connection;

  public DefaultContext(Locale locale, TimeZone timeZone)
  {
    m_locale = locale != null ? locale : Locale.getDefault();
    m_timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
  }

  /**
   * Runs a PL/SQL block (or any statement) on the connection; true once it ran.
   */
  public boolean doPLSQL(String sql) throws XDOException
  {
    if (m_connection == null)
      throw new XDOException("No database connection for PL/SQL call: " + sql);
    // try-with-resources closes the statement; the connection itself stays open and stays with
    // whoever set it.
    try (CallableStatement cs = m_connection.prepareCall(sql))
    {
      cs.execute();
      return true;
    }
    catch (SQLException e)
    {
      // The statement text is logged with the error before the failure is rethrown as
      // XDOException.
      Logger.log("Failed to execute: " + sql, e, Logger.ERROR);
      throw new XDOException(e);
    }
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public TimeZone getTimeZone()
  {
    return m_timeZone;
  }

  public void setConnection(Connection connection)
  {
    m_connection = connection;
  }

  public Connection getConnection()
  {
    return m_connection;
  }
}
