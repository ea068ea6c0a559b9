/*
 * Delivers messages by registering itself as the JMS MessageListener on its parent's consumer and
 * forwarding each one to processMessage; start does nothing unless the parent's mConsumer exists,
 * and stop clears the listener again.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import javax.jms.Message;
import javax.jms.MessageListener;

public class ListenerMessageDispatcher implements MessageDispatcher, MessageListener
{
	JMSMessageConsumer mParent;
	
	/**
	 * Constructor.
	 * @param parent
	 */
	public ListenerMessageDispatcher(JMSMessageConsumer parent)
	{
		mParent = parent;
	}
	
	@Override
	public void start() throws Exception
	{
		if(mParent != null)
		{
			if(mParent.mConsumer != null)
			{
				mParent.mConsumer.setMessageListener(this);
			}
		}
	}
	
	@Override
	public void stop() throws Exception
	{
		if(mParent != null)
		{
			if(mParent.mConsumer != null)
			{
				mParent.mConsumer.setMessageListener(null);
			}
		}
	}

	@Override
	public void onMessage(Message msg)
	{
		mParent.processMessage(msg);
	}
}
