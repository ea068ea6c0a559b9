/*
 * Describes a session's user name, home directory and shared directories, the latter as an array
 * or by index.
 */
package oracle.xdo.service.report.saw.wrapper;

public interface SawSessionEnvironment {
  
  public SawItemInfo getHomeDirectory();
  public SawItemInfo[] getSharedDirectories();
  public SawItemInfo getSharedDirectories(int index);
  
  public String getUserName();
}
