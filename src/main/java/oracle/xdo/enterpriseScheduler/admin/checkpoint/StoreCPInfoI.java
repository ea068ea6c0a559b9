/*
 * Declares the operations of a file-backed checkpoint store. Callers can set it up, look up
 * checkpoint records by name and by name and id, update or delete them, and update an instance id,
 * which returns an int. The interface also inherits the constants of JMSConstants and Constants.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

import java.util.Vector;

import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.servlet.scheduler.Constants;

public abstract interface StoreCPInfoI
  extends JMSConstants, Constants
{
  public abstract Vector<CheckpointInfo> file_fetchAllCPInfos(String name)
    throws Exception;
  
  /**
   * The flag passed in tells the implementation whether the store is to be created during setup.
   */
  public abstract void file_setup(boolean create)
    throws Exception;
  
  /**
   * The boolean result reports the outcome of the empty-store check.
   */
  public abstract boolean file_resetIfEmpty()
    throws Exception;
  
  public abstract void file_updateCPInfo(CheckpointInfo cpInfo)
    throws Exception;
  
  public abstract void file_deleteCPInfo(CheckpointInfo cpInfo)
    throws Exception;
  
  public abstract CheckpointInfo file_fetchCPInfo(String name, String id)
    throws Exception;
  
  public abstract boolean file_isUpdateInProgress()
    throws Exception;
  
  public abstract void file_done();
  
  public abstract int file_updateCPInfoInstanceID(CheckpointInfo cpInfo)
    throws Exception;
}
