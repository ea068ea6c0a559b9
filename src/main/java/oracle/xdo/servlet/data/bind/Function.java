/*
 * Base for string-valued functions written between the {$ and $} markers.
 */
package oracle.xdo.servlet.data.bind;

public abstract class Function {

  protected String m_expression;

  public static final String FUNCTION_PREFIX = "{$";
  public static final String FUNCTION_SUFFIX = "$}";

  public abstract String getValue();

}
