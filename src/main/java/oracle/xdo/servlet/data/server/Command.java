/*
 * Input to a DataCall: parameters plus output descriptors, from which the call builds its cache
 * key and fetches.
 */
package oracle.xdo.servlet.data.server;

public interface Command
{

  public Object getParameter(String key);

  public void setParameter(String key, Object parameter);
  
  public void registerOutData(int position, int type, String key);

  public int getOutDataPosition(int index);

  public int getOutDataType(int index);
  
  public String getOutDataKey(int index);

  
}
