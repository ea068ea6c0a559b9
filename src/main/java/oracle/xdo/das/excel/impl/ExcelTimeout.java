package oracle.xdo.das.excel.impl;

import java.util.Properties;

import oracle.xdo.common.log.Logger;
import oracle.xdo.das.excel.exception.ExcelOperationTimeoutException;

/**class for timeout, checkTimeout() will throw a
 * {@link ExcelOperationTimeoutException}.
 */
public class ExcelTimeout {
  private int timeout;
  /**
   * Absolute deadline in epoch milliseconds, computed as the start time plus timeout.
   */
  private long endTime;
  public int getTimeout() {
    return timeout;
  }
  public ExcelTimeout(Properties props){
    timeout=getTimeout(props);
    endTime=System.currentTimeMillis()+timeout;
  }
  
  public ExcelTimeout(int timeout){
    this.timeout=timeout;
    endTime=System.currentTimeMillis()+timeout;
  }

  /**
   * Reads the value of key=timeout (in seconds) from the
   * properties passed to the excel utility.
   * Note: (*1000) is done.
   * @param props the configuration properties
   * @return the timeout in milliseconds, or -1 if absent or invalid
   */
  public static int getTimeout(Properties props) {
    String timeoutProp = props.getProperty("timeout");
    int timeout = -1;
    if (timeoutProp != null) {
      try {
        // The property is given in seconds and returned in milliseconds. For example, "30" becomes
        // 30000.
        timeout = Integer.parseInt(timeoutProp) * 1000;
      } catch (NumberFormatException e) {
        Logger.log( "non integer timeout passed to excel utility="
            + timeoutProp, 1);
      }
    }
    return timeout;
  }

  public void checkTimeout(){
    // -1 means no limit. This includes an absent or non-numeric "timeout" property.
    if (timeout==-1) {
      return;
     }
    if (System.currentTimeMillis() > endTime) {
       throw new ExcelOperationTimeoutException(timeout);
     }
   }
  
  public void reset(){
   // Starts a new window of the same length from now. Each filter or sort calls this so that it
   // gets the full timeout.
   endTime=System.currentTimeMillis()+timeout;
  }
}
