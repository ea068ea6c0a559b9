/*
 * Wraps one JMS service for a named client: it sends serializable objects as ObjectMessages and
 * owns the consumers that receive from destinations. The constructor creates the shared JMSService
 * through ServiceFactory and asks for a system connection when the name is "system". Listeners are
 * registered first; start then starts each registered consumer and after them the shared service,
 * which consumers without a private service do not start themselves. Producers are created on the
 * first send to a destination name and type and cached until stop, which closes producers, stops
 * consumers and the service, and empties both lists. Status moves through the ServiceStatus
 * constants, and a failure is recorded with its exception and rethrown.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.JMSService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;

/**
 * This class implements JMS client.
 * 
 * 
 */
public class JMSClient implements JMSConstants, ServiceInterface
{
	private String mName;
	/**
	 * Shared service: its session creates every producer, and consumers without a private service
	 * read this field directly.
	 */
	JMSService mJMSService;
	/**
	 * Consumers in registration order; unRegisterMessageListener and stop remove entries, and
	 * JMSWrapperTester reads the list for statistics.
	 */
	Vector<JMSMessageConsumer> mConsumers;
	
	/**
	 * Pairs a cached JMS producer with the destination name and type it was created for, plus
	 * per-destination counts of successful and failed sends.
	 */
	class MyMessageProducer
	{
		String mDestName;
		int	mDestType;
		MessageProducer	mProducer;
		long mMsgsSent;
		long mMsgsFailed;
		
		MyMessageProducer(String destName, int destType, MessageProducer producer)
		{
			mDestName = destName;
			mDestType = destType;
			mProducer = producer;
			mMsgsSent = 0;
			mMsgsFailed = 0;
		}
	}
	
	Vector<MyMessageProducer> mProducers;

	/**
	 * Replaced with a new object at each lifecycle step, including the error states that carry the
	 * caught exception.
	 */
	ServiceStatus mStatus;
	/**
	 * mMsgsSending counts every sendMessage call, mMsgsSent the successful ones and mMsgsCantSend
	 * the failed ones; for example three sends with one failure leave 3, 2 and 1.
	 */
	long mMsgsSending;
	long mMsgsSent;
	long mMsgsCantSend;
	
	/**
	 * Constructor of JMS.
	 * @param name
	 * @throws Exception
	 */
	public JMSClient(String name) throws Exception
	{
		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
			
			mMsgsSending = 0;
			mMsgsSent = 0;	
			mMsgsSending = 0;	
			mProducers = new Vector<MyMessageProducer>();
			mConsumers = new Vector<JMSMessageConsumer>();
			
			mName = name;
			
			ServiceOptions options = new ServiceOptions();
			// Only the exact name "system" selects the system connection; isSystemClient applies
			// the same test for consumers that build a private service.
			if("system".equals(name))
				options.setSystemConnection(true);			
			
			mJMSService = ServiceFactory.createService(options);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_INIT, ex);
			throw ex;
		}
		
		mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);
	}

	/**
	 * Get Client name.
	 * @return
	 */
	public String getName()
	{
		return mName;
	}
	
	/**
	 * Test whether it's a system client.
	 * @return
	 */
	public boolean isSystemClient()
	{
		return "system".equals(mName);
	}
	/**
	 * Register Message Listener
	 * 
	 * @param destName - Destination Name
	 * @param destType - Destination Type. It can be queue or topic. 
	 * @param messageListener - Message Listener.
	 * @param options - Message Listener Options.
	 * @throws Exception 
	 */	
	public synchronized void registerMessageListener(
			String destName, 
			int destType, 
			JMSMessageListener messageListener,
			MessageListenerOptions options) throws Exception
	{
		// The consumer is only constructed here; start starts it, so a listener added after start
		// receives nothing until start is called again.
		JMSMessageConsumer consumer = new JMSMessageConsumer(this, destName, destType, messageListener, options);
		mConsumers.add(consumer);
	}
	
	/**
	 * Unregister Message Listener.
	 * @param listenerName
	 */
	public synchronized void unRegisterMessageListener(String listenerName)
	{
		try
		{
			if(listenerName == null || listenerName.length() == 0)
				return;
			
			// Only the first consumer whose listener name matches is removed; a null or empty
			// name, or no match, leaves the list unchanged.
			JMSMessageConsumer consumer = null;
			int index = 0;
			for(; index < mConsumers.size(); index ++)
			{
				if(listenerName.equals(mConsumers.get(index).getName()))
				{
					consumer = mConsumers.get(index);
					break;
				}
			}
			
			if(consumer != null)
			{
				// Removed from the list before stopping, so a consumer whose stop throws is still
				// dropped; that exception is logged at level 5 and not rethrown.
				mConsumers.remove(index);
				consumer.stop();
			}
		} catch (Exception e)
		{
			String msgEx = "jmswrapper.JMSClient.unRegisterMessageListener caught: " + e;
			Logger.log(this, msgEx, 5);
		}
	}
	
	/**
	 * Send Message.
	 * @param destName - Destination Name.
	 * @param destType - Destination Type.
	 * @param object - Object Message.
	 * @param options - Send Message Options.
	 * @throws Exception
	 */
	public synchronized void sendMessage(
			String destName, 
			int destType, 
			Serializable object,
			SendMessageOptions options) throws Exception
	{
		mMsgsSending ++;

		MyMessageProducer producer = null;
		try
		{
			// A new producer may be created here from the shared session; if the lookup throws,
			// producer stays null and only the client-wide failure count rises.
			producer = getMessageProducer(destName, destType);
			if(options == null)
				options = new SendMessageOptions();

			Session session = mJMSService.getSession();
			ObjectMessage objMsg = session.createObjectMessage(object);
			// Each property is copied with getProperty, so the message carries string values under
			// the same keys.
			Properties messageProperties = options.getMessageProperties();
			if(messageProperties != null)
			{
				Enumeration keys = messageProperties.keys();
				while(keys.hasMoreElements())
				{
					String key = (String)(keys.nextElement());
					objMsg.setObjectProperty(key, messageProperties.getProperty(key));
				}
			}
			
			// Delivery mode, priority and time to live come from the options, or from
			// SendMessageOptions defaults when the caller passed null.
			producer.mProducer.send(
					objMsg,
					options.getDeliveryMode(),
					options.getPriority(),
					options.getTimeToLive());
			
			mMsgsSent ++;
			producer.mMsgsSent ++;
		} catch (Exception ex)
		{
			mMsgsCantSend ++;
			if(producer != null)
				producer.mMsgsFailed ++;
			throw ex;
		}
	}	
	
	/******************************************************************
	 ******          ServiceInterface Implementetion              *****
	 ******************************************************************/
	
	public ServiceStatus getServiceStatus()
	{
		return mStatus;
	}	
	
	/**
	 * Start JMS client processing.
	 */
	public synchronized void start()  throws Exception
	{
		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);
			
			// Consumers start before the shared service; a consumer with a private service starts
			// that service itself, while the others rely on the mJMSService.start call below.
			for(int index = 0; index < mConsumers.size(); index ++)
			{
				mConsumers.get(index).start();
			}	
			mJMSService.start();
			
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, ex);
			throw ex;
		}
	}
	
	/**
	 * Stop JMS client processing.
	 */
	public synchronized void stop()  throws Exception
	{
		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
		
			// Each close and stop runs even after an earlier one fails; only the first exception
			// is kept and rethrown once the shared service is stopped, which sets
			// STATUS_ERROR_STOP.
			Exception firstEx = null;
			int index = 0;
			for(; index < mProducers.size(); index ++)
			{
				MyMessageProducer producer = mProducers.get(index);
				
				try
				{
					producer.mProducer.close();
				} catch (Exception e)
				{
					if(firstEx == null) firstEx = e;
				}
			}
			// Cleared even when a close failed, so a later start has no producers or consumers
			// until listeners are registered again.
			mProducers.clear();
			
			for(index = 0; index < mConsumers.size(); index ++)
			{
				try
				{
					mConsumers.get(index).stop();
				} catch (Exception e)
				{
					if(firstEx == null) firstEx = e;
				}
			}	
			mConsumers.clear();
			
			try
			{
				mJMSService.stop();
			} catch (Exception e)
			{
				if(firstEx == null) firstEx = e;
			}
			
			if(firstEx != null)
			{
				throw firstEx;
			}
			
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, ex);
			throw ex;
		}
	}	

	/**
	 * Get Message Producer.
	 * @param destName
	 * @param destType
	 * @return
	 * @throws Exception
	 */
	private MyMessageProducer getMessageProducer(String destName, int destType) throws Exception
	{
		if(destName == null || destName.length() == 0)
			return null;
		
		MyMessageProducer producer = null;
		
		// A cache hit needs both name and destination type to match, so a queue and a topic with
		// the same name get separate producers.
		for(int index = 0; index < mProducers.size(); index ++)
		{
			producer = mProducers.get(index);
			if(destName.equals((producer.mDestName)) &&
					destType == producer.mDestType)
				return producer;
		}
		
		producer = null;
		
		// Create a new producer for the destination
		Destination dest = mJMSService.getDestination(destName, destType);
		Session session = mJMSService.getSession();
		MessageProducer newProducer = session.createProducer(dest);
		// A producer is cached only when the session returned one; otherwise null goes back to the
		// caller.
		if(newProducer  != null)
		{
			producer = new MyMessageProducer(destName, destType, newProducer);
			mProducers.add(producer);
		}
		
		return producer;
	}
}
