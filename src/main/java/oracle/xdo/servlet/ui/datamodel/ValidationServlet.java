/*
 * Prepares a data model query for validation by asking SQLUtil for its JDBC form and its bind
 * names, and returns both together as a two-element array.
 */
package oracle.xdo.servlet.ui.datamodel;

import java.util.List;
import java.util.Locale;

import oracle.xdo.dataengine.util.SQLUtil;

/**
 * Bind-variable handling for the validation of data model SQL queries.
 */
public class ValidationServlet
{
  private ValidationServlet()
  {
  }

  /**
   * Splits a query with ":NAME" bind variables into { the query with a JDBC "?" for each bind
   * variable, the bind variables in order of appearance as a comma-separated list of ":NAME" }.
   * A variable used twice appears twice, so the list lines up with the placeholders. Binds inside
   * quotes and comments are not counted. The split does not depend on the locale.
   */
  public static String[] handleBindVariable(String query, Locale locale)
  {
    // A null query gives two empty strings rather than null, so callers can use both elements
    // directly.
    if (query == null)
      return new String[] { "", "" };
    List<String> vars = SQLUtil.extractSQLBindVariables(query);
    StringBuilder binds = new StringBuilder();
    // Example: binds A, B, A give ":A,:B,:A". A query without binds gives an empty list string.
    for (String var : vars)
    {
      if (binds.length() > 0)
        binds.append(',');
      binds.append(':').append(var);
    }
    // Element 0 is the JDBC query and element 1 is the bind list.
    return new String[] { SQLUtil.getJavaBinding(query), binds.toString() };
  }
}
