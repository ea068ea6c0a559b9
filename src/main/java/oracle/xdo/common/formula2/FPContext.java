/*
 * Contexts come from FPContextFactory. The connection is given through setConnection rather than
 * at creation, so a context can exist without one.
 */
package oracle.xdo.common.formula2;

import java.sql.Connection;
import java.util.Locale;
import java.util.TimeZone;

import oracle.xdo.XDOException;

/**
 * What a formula or Groovy function sees of its surroundings: locale, time zone and the
 * database connection used for PL/SQL calls.
 */
public interface FPContext
{
  public boolean doPLSQL(String sql) throws XDOException;

  public Locale getLocale();

  public TimeZone getTimeZone();

  public void setConnection(Connection connection);
}
