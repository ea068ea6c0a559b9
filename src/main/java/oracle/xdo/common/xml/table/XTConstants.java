/*
 * Data types of XT table columns.
 */
package oracle.xdo.common.xml.table;

/**
 * Constants of the XT table (a data table written in binary form).
 */
public class XTConstants
{
  /** The data type of a table column. */
  public enum DTYPE
  {
    /**
     * The ordinal is written to the file, so the order of these constants is part of the format.
     */
    STRING,
    INT,
    DOUBLE,
    DATE
  }
}
