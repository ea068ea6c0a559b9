package oracle.xdo.service.scheduling;

/**
 * Implement this interface for custom post process logic run after job
 * execution.
 * <p>
 * For example: 
 *    * FTP output document to last location after job execution
 *    * Delete output document from filesystem
 *    * Clean job data from BIP tables and logs
 */
public interface XdoSchedulerPostProcess
{
  /**
   * Execute this process
   * @param jobId  job Id for current job
   */
  public void execute(long jobId);
}
