/*
 * Integer codes for column types.
 */
package oracle.xdo.servlet.resources.mbase;

public class Types {
  public static final int BOOLEAN = 2;
  public static final int DATE = 3;
  public static final int INTEGER = 4;
  public static final int TEXT = 5;
}
