/*
 * Holds the limits used by ScalableArrayList: a per-instance row limit for memory, plus static
 * values shared by all instances for the memory figure that sets that limit and for the most files
 * merged in one pass.
 */
package oracle.xdo.das.excel.impl.collection;

public class ScalableOperationProperties
{
  static int OS_FILE_LIMIT = 100;
  /**
   * Default only; ScalableArrayList replaces it on its first add.
   */
  private	 int maxRowsInMemory = 200;
  private static int maxMemory = 524288000;	
  
  public ScalableOperationProperties()
  {
  }

  public int getMaxRowsInMemory()
  {
      return maxRowsInMemory;
  }
  
  public void setMaxRowsInMemory(int maxRowsInMemory)
  {
      this.maxRowsInMemory = maxRowsInMemory;
  }
  
  public static int getMaxMemory()
  {
	    return maxMemory;
  }

  /**
   * Static, so a change affects every list that computes its limit afterwards.
   */
  public static void setMaxMemory(int maxMemory)
  {
	    ScalableOperationProperties.maxMemory = maxMemory;
  }
  
  public static int getOSFileLimit()
  {
      return ScalableOperationProperties.OS_FILE_LIMIT;
  }
  
  public static void setOS_FILE_LIMIT(int oS_FILE_LIMIT)
  {
      ScalableOperationProperties.OS_FILE_LIMIT = oS_FILE_LIMIT;
  }
}
