/*
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
package oracle.xdo.servlet.data;

import oracle.xdo.common.log.Logger;

/**
 * JDBC helpers of the data sources: loading a driver class so that it registers itself with
 * DriverManager, and finding the host named in a connect string.
 */
public class JDBCUtil
{
  private JDBCUtil()
  {
  }

  /**
   * Loads the driver class. A class that cannot be found is only logged: the connection attempt
   * that follows then reports that no driver accepts the URL.
   */
  public static void registerDriver(String driver)
  {
    if (driver == null || driver.trim().isEmpty())
      return;
    try
    {
      // Loads the class with initialization so its static initializer runs, which by JDBC
      // convention registers the driver. The class loader of JDBCUtil is used, not the thread's
      // context loader.
      Class.forName(driver.trim(), true, JDBCUtil.class.getClassLoader());
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      Logger.log("JDBC driver class not found: " + driver, Logger.WARN);
    }
  }

  /**
   * The host of a connect string: HOST=... of a connect descriptor, the host after "//" of a URL
   * (jdbc:vertica://host:5433/db), or the host after "@" (jdbc:oracle:thin:@host:1521:sid,
   * @//host:1521/service). Null when there is none.
   */
  public static String getHostNameFromConnString(String connStr)
  {
    if (connStr == null)
      return null;
    String s = connStr.trim();
    // Matched case-insensitively and cut at the next ")":
    // "(ADDRESS=(PROTOCOL=TCP)(HOST=db1)(PORT=1521))" gives "db1".
    int i = s.toUpperCase().indexOf("HOST=");
    if (i >= 0)
    {
      s = s.substring(i + "HOST=".length());
      return cut(s, ")").trim();
    }
    // "@//host:1521/service" has no "://", so it takes the '@' branch, and the leading "//" is
    // stripped to leave "host:1521/service".
    i = s.indexOf("://");
    if (i >= 0)
      s = s.substring(i + 3);
    else if ((i = s.indexOf('@')) >= 0)
      s = s.substring(i + 1).replaceFirst("^//", "");
    else
      return null;
    // A user part is dropped only when its '@' comes before the first '/': "scott@h:5433/db"
    // becomes "h:5433/db".
    i = s.indexOf('@');
    if (i >= 0 && i < cut(s, "/").length())
      s = s.substring(i + 1);
    // Bracketed IPv6 addresses: "[::1]:1521/x" gives "::1".
    if (s.startsWith("["))
      return cut(s.substring(1), "]");
    // "host:1521:sid" stops at the first ':' and gives "host"; a string with none of the stop
    // characters is returned whole.
    return cut(s, ":/?;,");
  }

  private static String cut(String s, String stops)
  {
    for (int i = 0; i < s.length(); i++)
      if (stops.indexOf(s.charAt(i)) >= 0)
        return s.substring(0, i);
    return s;
  }
}
