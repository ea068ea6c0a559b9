package oracle.xdo.servlet.data.server;

/**
 * Represents value-label format value set
 */
public interface ValueSet {

  /**
   * Returns the label column of the value set; getValues returns the value column.
   */
  public String[] getLabels();
  public String[] getValues();
}
