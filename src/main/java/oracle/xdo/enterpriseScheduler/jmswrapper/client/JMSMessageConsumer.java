/*
 * Receives messages from one destination for a single JMSMessageListener, hands each to that
 * listener and counts the outcomes. It uses either its owning client's JMSService or, when the
 * options ask for a private service, one it creates with the listener's acknowledge mode. start
 * creates the JMS consumer, with a selector when one is set, and then starts a dispatcher from
 * MessageDispatcherFactory; ListenerMessageDispatcher, for one, calls processMessage from the JMS
 * listener callback, and receiveMessage offers polling on the same consumer. stop tears down
 * dispatcher, consumer and then a private service. The counters are atomic, and processMessage and
 * receiveMessage are not synchronized.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceInterface;
import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.JMSService;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceFactory;
import oracle.xdo.enterpriseScheduler.jmswrapper.service.ServiceOptions;
import oracle.xdo.enterpriseScheduler.util.TrackProcessError;

/**
 * This class implements JMS message consumer to process messages.
 * 
 * 
 */
class JMSMessageConsumer implements JMSConstants, ServiceInterface
{
	private JMSClient mJMSClient; 
	private final String mDestName;
	private final int mDestType;
	private final JMSMessageListener mListener;
	/**
	 * Either the client's shared service or a private one; only a private one is started and
	 * stopped by this consumer.
	 */
	JMSService mJMSService;
	MessageConsumer mConsumer;
	MessageListenerOptions mOptions;
	/**
	 * Created on the first start and kept, so later starts reuse the same dispatcher.
	 */
	MessageDispatcher mDispatcher;
	
	ServiceStatus   mStatus;

	/**
	 * mMsgsReceived counts messages handed to processMessage, mMsgsProcessing those still inside
	 * it, mMsgsProcessed listener runs that returned and mMsgsProcessFailed those that threw.
	 */
	AtomicLong mMsgsReceived;
	AtomicLong mMsgsProcessing;
	AtomicLong mMsgsProcessed;
	AtomicLong mMsgsProcessFailed;
	/**
	 * Latest receive JMSException or non-Exception Throwable from the listener; a message
	 * processed without error resets it to null.
	 */
	Throwable mAbnormalError;
	
	/**
	 * Constructor.
	 * @param jmsClient
	 * @param destName
	 * @param destType
	 * @param listener
	 * @param options
	 * @throws Exception
	 */
	public JMSMessageConsumer(
			JMSClient jmsClient, 
			String destName, 
			int destType, 
			JMSMessageListener listener,
			MessageListenerOptions options) throws Exception
	{
		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
			
			mMsgsReceived = new AtomicLong(0);
			mMsgsProcessing = new AtomicLong(0);
			mMsgsProcessed = new AtomicLong(0);
			mMsgsProcessFailed = new AtomicLong(0);
			mAbnormalError = null;
			
			mJMSClient = jmsClient;
			mDestName = destName;
			mDestType = destType;
			mListener = listener;
			// Null options fall back to defaults, so mOptions is non-null once construction
			// succeeds.
			mOptions = options != null ? options : new MessageListenerOptions();
			
			if(mOptions.isPrivateJMSService())
			{
				ServiceOptions serviceOptions = new ServiceOptions();
				// The private service inherits the client's system-connection choice.
				if(mJMSClient.isSystemClient())
					serviceOptions.setSystemConnection(true);
				
				serviceOptions.setAcknowledgeMode(mOptions.getAcknowledgeMode());
				mJMSService = ServiceFactory.createService(serviceOptions);				
			}
			else
			{
				// use client's jms service
				mJMSService = mJMSClient.mJMSService;	
			}
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_INIT, ex);
			throw ex;
		}
		
		mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);
	}
	
	
	/**
	 * The listener name doubles as the consumer name, which JMSClient.unRegisterMessageListener
	 * matches against.
	 */
	public String getName()
	{
		return mListener.getName();
	}
	
	public String getDestinationName()
	{
		return mDestName;
	}
	
	public int getDestinationType()
	{
		return mDestType;
	}
	
	public MessageListenerOptions getMessageListenerOptions()
	{
		return mOptions;
	}
	
	public JMSMessageListener getMessageListener()
	{
		return mListener;
	}


	/******************************************************************
	 ******          ServiceInterface Implementetion              *****
	 ******************************************************************/
	
	/**
	 * Get Service Status.
	 */
	public ServiceStatus getServiceStatus()
	{
		return mStatus;
	}
		
	/**
	 * Start JMS service.
	 */
	public synchronized void start()  throws Exception
	{
		// If it's already started, just return.
		if(mStatus.isStarted())
			return;

		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);
			
			Destination dest = mJMSService.getDestination(mDestName, mDestType); ;
			
			Session session = mJMSService.getSession();
			// An empty selector is treated like none, so the consumer takes every message on the
			// destination.
			if(mOptions.getMessageSelector() != null && mOptions.getMessageSelector().length() > 0)
			{
				mConsumer = session.createConsumer(dest, mOptions.getMessageSelector());
			}else
			{
				mConsumer = session.createConsumer(dest);
			}
			
			if(mDispatcher == null)
			{
				mDispatcher = MessageDispatcherFactory.createMessageDispatcher(this);
			}
			
			// A shared service is left alone here; JMSClient.start starts it after its consumers.
			if(mOptions.isPrivateJMSService())
				mJMSService.start();
			
			// The dispatcher starts last, after mConsumer exists, because it works against that
			// consumer.
			mDispatcher.start();
			
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
		} catch (Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, ex);
			throw ex;
		}
	}
	
	/**
	 * Stop JMS service.
	 */
	public synchronized void stop()  throws Exception
	{
		// If it's already stopped, return.
		if(mStatus.isStopped())
			return;
		
		try
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
			
			Exception firstEx = null;
			
			// Dispatcher first, then the consumer, then a private service; each step runs even if
			// an earlier one failed, and the first exception is rethrown with STATUS_ERROR_STOP.
			try
			{
				if(mDispatcher != null)
					mDispatcher.stop();
			} catch (Exception e)
			{
				if(firstEx == null)
					firstEx = e;
			}
			
			try
			{
				if(mConsumer != null)
					mConsumer.close();
			} catch (Exception e)
			{
				if(firstEx == null)
					firstEx = e;
			}
			
			if(mOptions.isPrivateJMSService())
			{
				try
				{
					if(mJMSService != null)
						mJMSService.stop();
				} catch (Exception e)
				{
					if(firstEx == null)
						firstEx = e;
				}
			}
			
			if(firstEx != null)
				throw firstEx;

			mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
		}catch(Exception ex)
		{
			mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, ex);
			throw ex;
		}
	}
	
	void handleException(Exception e)
	{
		mAbnormalError = e;
	}

	/**
	 * Receive Message.
	 * @return
	 */
	Message receiveMessage()
	{
		// Returns null on timeout, when the receive check refuses, or on a JMSException, which is
		// passed to handleException. onReceived runs only for a non-null message.
		Message msg = null;
		
		try
		{
			MessageListenerOptions.ReceiveCheck check = this.mOptions.getReceiveCheck();
			if(check != null) 
			{
				if(check.check())
				{
					msg = mConsumer.receive(this.mOptions.getMessageReceiveTimeout());
					if(msg != null)
						check.onReceived(msg);
				}
			}else
				msg = mConsumer.receive(this.mOptions.getMessageReceiveTimeout());
							
		} catch (JMSException jmse)
		{
			handleException(jmse);
		}
		
		return msg;
	}
	
	void processMessage(Message msg)
	{
		// Called at the start of every message, before any counter moves.
		TrackProcessError.resetStatus();
		
		mMsgsReceived.incrementAndGet();
		mMsgsProcessing.incrementAndGet();
		
		boolean done = false;
		Throwable error = null;
		// With checkpoint support, onMessage runs only when createCheckpoint returns info; a null
		// result skips the listener yet still counts as processed.
		boolean iscp = mListener.supportCheckpoint();
		CheckpointInfo cpInfo = null;
		
		try
		{
			if(iscp)
			{
				cpInfo = mListener.createCheckpoint(msg);
				if(cpInfo != null)
					mListener.onMessage(msg, cpInfo);
			}else
			{
				mListener.onMessage(msg);
			}
			
			mMsgsProcessed.incrementAndGet();
			mAbnormalError = null;
			done = true;
		} catch (Exception e)
		{
			error = e;
		} catch (Throwable throwable)
		{
			// Only listener throwables that are not Exceptions are kept here; a receive JMSException is
			// kept by handleException. The next successful message clears it.
			mAbnormalError = throwable;
			error = throwable;
		}finally
		{
			// onFinish or onFail runs only when checkpoint info was created; for example a
			// listener throwing an exception leaves received and failed each one higher, processed
			// unchanged and processing back where it was.
			if(iscp && cpInfo != null)
			{
				if(error == null)
					mListener.onFinish(cpInfo);
				else
					mListener.onFail(cpInfo, error);
			}
			
			if(!done)
				mMsgsProcessFailed.incrementAndGet();
			mMsgsProcessing.decrementAndGet();
		}
	}
}
