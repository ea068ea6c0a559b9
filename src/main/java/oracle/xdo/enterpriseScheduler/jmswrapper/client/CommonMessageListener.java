package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import javax.jms.Message;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;

/**
 * Default adapter: no checkpoint support, no checkpoint and empty callbacks, so a subclass
 * overrides only the steps it needs.
 */
public abstract class CommonMessageListener implements JMSMessageListener
{
  /**
   * Check if the message process supports check point.
   */
  public boolean supportCheckpoint()
  {
    return false;
  }

  /**
   * Create the check point for the message. No check point by default.
   */
  public CheckpointInfo createCheckpoint(Message msg)
  {
    return null;
  }
  
  /**
   * Called if the job is assigned to you
   * @param msg
   */
  public void onMessage(Message msg, CheckpointInfo cpInfo) throws Exception
  {
  }

  /**
   * Called at the end of job execution.
   * @param cpInfo
   */
  public void onFinish(CheckpointInfo cpInfo)
  {
  }

  /**
   * Job completely fail
   * @param cpInfo
   */
  public void onFail(CheckpointInfo cpInfo, Throwable error)
  {
  }
}
