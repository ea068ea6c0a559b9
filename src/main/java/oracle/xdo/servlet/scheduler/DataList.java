/*
 * An ArrayList that also carries a max data size, which stays -1 until it is set.
 */
package oracle.xdo.servlet.scheduler;

import java.util.ArrayList;

public class DataList extends ArrayList
{
  private int mMaxDataSize = -1;
  
  public int getMaxDataSize()
  {
    return this.mMaxDataSize;
  }
  
  public void setMaxDataSize(int pMaxDataSize)
  {
    this.mMaxDataSize = pMaxDataSize;
  }
}
