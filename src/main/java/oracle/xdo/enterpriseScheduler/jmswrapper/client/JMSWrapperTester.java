/*
 * Runs an end-to-end load test: three JMSClients each register a ReportJobListener on the same
 * queue, the JMSWrapper starts them, and the first client sends 100 ReportJob objects. Each
 * listener sleeps 100 ms per job and counts it in the shared static s_FinishedJobs, and main polls
 * every 100 ms until that count reaches s_NumberJobs. It then prints each consumer's received,
 * processed and failed counts and stops the wrapper. Any exception ends the run with its message
 * and stack trace.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.xdo.enterpriseScheduler.jmswrapper.JMSConstants;
import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;
import oracle.xdo.enterpriseScheduler.util.TimeCounter;

/**
 * JMS Wrapper Tester
 * 
 * 
 */
public class JMSWrapperTester
{
	/**
	 * Shared by every ReportJob, so job indexes run 1, 2, 3 and so on across all clients.
	 */
	private static AtomicLong s_JobIndex = new AtomicLong(0L);
	
	static class ReportJob implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String mJobName;
		public long mJobIndex;
		public String mDataFile;
		public String mTemplateFormat;
		public String mTemplateFile;
		public int mOutputFormat;
		public String mOutputFile;
		
		public ReportJob()
		{
			String sWorldSalesPath = "\\\\fileserver.example\\public\\BIPREPO\\WorldSales\\";
            int FORMAT_PDF = 1;

			mJobName = "WorldSales Report";
			mJobIndex = s_JobIndex.incrementAndGet();
			mTemplateFormat = "xsl";
			mTemplateFile = sWorldSalesPath + "WorldSales.xsl";
			mDataFile = sWorldSalesPath + "WorldSales.xml";
			mOutputFile = sWorldSalesPath + "output\\WorldSales.pdf";
			mOutputFormat = FORMAT_PDF;
		}
		
		@Override
		public String toString()
		{
			// For example the first job prints as "WorldSales Report 1".
			return mJobName + " " + mJobIndex;
		}
	}
		
	static class ReportJobListener extends CommonMessageListener
	{
		@Override
		public String getName()
		{
			return "JMSWrapperTester.ReportJobListener";
		}
		
		@Override
		public void onMessage(Message msg) throws Exception
		{
			// Messages that are not ObjectMessages carrying a ReportJob are skipped without
			// counting, so done() waits only on real jobs.
			if(msg instanceof ObjectMessage)
			{
				ObjectMessage objMsg = (ObjectMessage)msg;
				Serializable obj = objMsg.getObject();
				
				if(obj instanceof ReportJob)
				{
					ReportJob job = (ReportJob)obj;
					Thread.sleep(s_JobProcessTimeMS);
					
					s_FinishedJobs.incrementAndGet();
					// Prints progress every tenth job across all listeners, since the counter is
					// static.
					if(s_FinishedJobs.get() % 10 == 0)
					{
						System.out.println("JMSClient finished to consume : " + s_FinishedJobs + 
								" jobs. ThreadID: " + Thread.currentThread().getId());
					}
				}
			}
		}
	}
	
	static final String s_TestQueue = "BIP.Delivery.Fax.Q";
	
	static final int s_NumberClients = 3;
	static final int s_NumberThreads = 5;
	static final long s_NumberJobs = 100;
	static final int s_JobProcessTimeMS = 100;
	
	/**
	 * Counted by every listener in every client, so it measures total jobs consumed.
	 */
	static AtomicLong s_FinishedJobs = new AtomicLong(0);
	static boolean done()
	{
		return s_FinishedJobs.get() >= s_NumberJobs;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		try
		{	
			TimeCounter time = new TimeCounter();
			System.out.println("JMSWrapperTester started ...");
			
			JMSContext.setMyClusterJMSConfigPath("D:/EclipseWS/xmlpserverJms11g_mydev/jms_cluster_config_test.properties");
			
			JMSContext jmsCtx = JMSContext.get();
			System.out.println("JMSContext checked. JMS Provider type: " + jmsCtx.getJMSProviderType());
			
			// Create & Register JMS Clients
			JMSClient[] jmsClients = new JMSClient[s_NumberClients];
			JMSClient jmsClient;
			
			// One options object asking for five threads is shared by all three consumers.
			MessageListenerOptions listenerOptions = new MessageListenerOptions();
			listenerOptions.setNumberThreads(s_NumberThreads);
			
			for(int index = 0; index < s_NumberClients; index ++)
			{
				// Clients are named "jmsclient_tester 0" to "jmsclient_tester 2", so none takes
				// the system connection.
				jmsClients[index] = jmsClient = new JMSClient("jmsclient_tester " + index);
				ReportJobListener jobListener = new ReportJobListener();
				jmsClient.registerMessageListener(s_TestQueue, JMSConstants.JMS_QUEUE, jobListener, listenerOptions);
				
				JMSWrapper.get().registerClient(jmsClient);
			}
			System.out.println(s_NumberClients + " JMSClients created. " 
					+ listenerOptions.getNumberThreads() + " Thread per Listener.");
			
			// Start JMS Wrapper.
			JMSWrapper.get().start();
			System.out.println("JMSWrapper started.");
			
			// Use the first client to send the jobs.
			jmsClient = jmsClients[0];
			SendMessageOptions msgOptions = new SendMessageOptions();
			msgOptions.setDeliveryMode(SendMessageOptions.DeliveryMode_Persistent);
			msgOptions.setTimeToLive(10000);
			
			// Send Message.
			for(int index = 0; index < s_NumberJobs; index ++)
			{
				ReportJob job = new ReportJob();
				// Null options mean SendMessageOptions defaults; the first send to the queue
				// creates and caches the producer.
				jmsClient.sendMessage(s_TestQueue, JMSConstants.JMS_QUEUE, job, null);
			}
			System.out.println("JMSClient finished to produce " + s_NumberJobs + " jobs.");
			
			// Test whether all messages are consumed.
			while(!done())
			{
				Thread.sleep(100);
			}
			System.out.println("JMSClient finished to process " + s_NumberJobs + " jobs.");
			
			// Summarise clients.
			for(int index = 0; index < s_NumberClients; index ++)
			{
				jmsClient = jmsClients[index];
				System.out.println("  JMSClient " + index + " statistics:");
				for(int index2 = 0; index2 < jmsClient.mConsumers.size(); index2 ++)
				{
					JMSMessageConsumer consumer = jmsClient.mConsumers.get(index2);
					System.out.println("    JMSMessageConsumer " + index2 + " received: " + consumer.mMsgsReceived.get()
							+ ", processed: " + consumer.mMsgsProcessed.get()
							+ ", failed: " + consumer.mMsgsProcessFailed.get());
				}
			}
			
			// Stop JMS wrapper.
			JMSWrapper.get().stop();
			System.out.println("JMSWrapper stopped.");
			
			System.out.println("JMSWrapperTester finished test. Time: " + time.getElapseSecondsFormated() + ", Status: OK");
		} catch (Exception e)
		{
			System.out.println("JMSWrapperTester caught exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
}
