package oracle.xdo.servlet.definition;

/**
 * Constants and tag names
 *
 */
public final class Constants
{
  /**
   *  Select Parameter
   *
   */
  public static final class SelectParameter
  {
    /**
     *  Number of records to return
     *  default=100
     */
    public static final int DEFAULT_NUMBER_OF_RECORDS = 100;
  }
}
