package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import javax.jms.Message;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;

/**
 * This is an Interface implemented by JMS message listener.
 * 
 * 
 */
public interface JMSMessageListener
{
	/**
	 * Get the JMS message listener name.
	 * @return
	 */
	public String getName();
	
	/**
	 * Processing the JMS message.<BR>
	 * It will be used when support_checkpoint is false.
	 * 
	 * @param msg
	 * @throws Exception 
	 */
	public void onMessage(Message msg) throws Exception;
	
	/**
	 * It's used to check whether support Checkpoint 
	 * and provide a way to use checkpoint feature without using <b>Checkpoint</b> directly.
	 * @return
	 */
	public boolean supportCheckpoint();
	
	/**
	 * Try to create Checkpoint information and check whether meet checkpoint condition.<BR> 
	 * If it meets checkpoint condition, it should write Checkpoint information to storage.
	 * @param msg
	 * @return
	 */
	public CheckpointInfo createCheckpoint(Message msg);
	
	/**
	 * Processing the JMS message with checkpoint.<BR>
	 * It will be used when support_checkpoint is true.
	 * 
	 * @param msg
	 * @param cpInfo - Checkpoint Info. It should not be null.
	 * @throws Exception 
	 */
	public void onMessage(Message msg, CheckpointInfo cpInfo) throws Exception;

	/**
	 * Finished processing.<BR>
	 * It will be used when support_checkpoint is true.
	 * @param cpInfo
	 */
	public void onFinish(CheckpointInfo cpInfo);

	/**
	 * Job processing failed.<BR>
	 * It will be used when support_checkpoint is true.
	 * @param cpInfo
	 * @param throwable
	 */
	public void onFail(CheckpointInfo cpInfo, Throwable throwable);
}
