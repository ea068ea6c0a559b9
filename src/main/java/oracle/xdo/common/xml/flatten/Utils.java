/*
 * Quotes values for the CSV output of the flattening code.
 */
package oracle.xdo.common.xml.flatten;

/**
 * Helpers for writing flattened data as CSV.
 */
public class Utils
{
  /**
   * The value as one CSV field: quoted, with its quotes doubled, when it holds the delimiter, a
   * quote or a line break; as it is otherwise. Null is the empty field.
   */
  public static String cvsColumnValue(String value, char delimiter)
  {
    if (value == null)
      return "";
    if (value.indexOf(delimiter) < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0
        && value.indexOf('\r') < 0)
      return value;
    // Example: a,"b" with a comma delimiter becomes "a,""b""".
    return "\"" + value.replace("\"", "\"\"") + "\"";
  }
}
