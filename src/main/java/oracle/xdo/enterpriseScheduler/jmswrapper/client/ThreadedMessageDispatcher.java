/*
 * Receives JMS messages on one daemon thread and hands each one to a fixed pool of daemon workers
 * that call the consumer's processMessage. The receive thread calls receiveMessage only when fewer
 * workers are busy than the configured count, and otherwise polls every 100 ms. This keeps at most
 * one receive in flight and matches reception to processing capacity. A volatile started flag ends
 * the receive loop, and stop clears it and shuts the pool down. start can run only once, because a
 * Thread cannot be restarted.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;

/*
 * Implements the MessageDispatcher interface to facilitate waiting for JMS Messages
 * asynchronously. This class spawns one thread to perform serialized JMS receive operations,
 * this is complemented by a thread pool to dispatch and process the received JMS Messages.
 * 
 *
 */
class ThreadedMessageDispatcher implements MessageDispatcher
{
    JMSMessageConsumer mParent;

    /**
     * Volatile so the receive thread sees stop() without locking; every loop and retry rechecks
     * it.
     */
    private volatile boolean mStarted;

    private Thread mReceiveThread;
    private ThreadPoolExecutor mDispatchThreads;

    private int mNumberThreads;

    public ThreadedMessageDispatcher(JMSMessageConsumer parent)
    {
        doInit(parent);
    }

    public void start() throws Exception
    {
        doStart();
    }

    public void stop() throws Exception
    {
        doStop();
    }

    private void doInit(JMSMessageConsumer parent)
    {
        mParent = parent;
        mStarted = false;

        // Read once here, so later changes to the options don't resize the pool.
        mNumberThreads = mParent.mOptions.getNumberThreads();

        StringBuilder sbThreadName = new StringBuilder();
        sbThreadName.append("ThreadedMessageDispatcher ReceiveWorker ").append(
                mParent.getDestinationName());

        mReceiveThread = new Thread(new ReceiveWorker(), sbThreadName.toString());
        mReceiveThread.setDaemon(true);

        // Core and maximum size are both the thread count, so the pool stays fixed and the
        // 5-second keep-alive doesn't retire core threads. The queue holds at most that many
        // waiting tasks. With 4 threads, up to 4 tasks run and 4 wait, and a ninth submission
        // makes execute throw RejectedExecutionException.
        mDispatchThreads = new ThreadPoolExecutor(mNumberThreads, mNumberThreads,
                5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(
                        mNumberThreads), new DispatchWorkerFactory());
    }

    private void doStart() throws Exception
    {
        mStarted = true;
        mReceiveThread.start();
    }

    /**
     * The flag is cleared first so the dispatch retry loop exits instead of retrying against a
     * shut-down pool that rejects everything. shutdown lets running and queued work finish but
     * accepts no new tasks, and it returns without waiting for them.
     */
    private void doStop() throws Exception
    {
        mStarted = false;

        try
        {
            if (mDispatchThreads != null)
            {
                if (mDispatchThreads.isShutdown() == false)
                {
                    mDispatchThreads.shutdown();
                }
            }
        }
        catch (Exception ignore)
        {
        }
    }

    private class ReceiveWorker implements Runnable 
    {
        public void run()
        {
            while (mStarted)
            {
                // If we have available worker threads, perform a receive(), otherwise wait
                // until one is free.
                //
                // Note that only one receiveMessage() is in progress at most at one time

                Message msg = null;

                // With 4 threads and all 4 busy, this sleeps in 100 ms steps until one finishes
                // and the active count drops to 3.
                while (mStarted && mDispatchThreads.getActiveCount() >= mNumberThreads)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (Exception ignore_interrupted)
                    {
                    }
                }

                if (mStarted == false)
                    break;

                // A message returned after stop has cleared the flag is not dispatched.
                msg = mParent.receiveMessage();
                if (mStarted == false)
                    break;

                // DISPATCH the received message

                if (msg != null)
                {
                    DispatchWorker dispatch = new DispatchWorker(msg);

                // A rejected submission is retried every 100 ms while started; once stopped, the
                // loop ends and the message is not dispatched.
                RETRY_EXECUTION: while (mStarted == true)
                    {
                        try
                        {
                            mDispatchThreads.execute(dispatch);
                            break RETRY_EXECUTION;
                        }
                        catch (RejectedExecutionException ignore_rejected)
                        {
                            // If the work is rejected, re-try until accepted
                        }

                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (Exception ignore_interrupted)
                        {
                        }
                    }
                }

                // Sleep briefly as a safeguard before the next receive
                try
                {
                    // Each iteration, whether or not a message arrived, ends with this 100 ms
                    // pause, so there are at most about ten receives per second.
                    Thread.sleep(100);
                }
                catch (Exception ignore_interrupted)
                {
                }
            }
        }
    }

    private class DispatchWorker implements Runnable 
    {
        Message mMsg;

        public DispatchWorker(Message msg)
        {
            mMsg = msg;
        }

        public void run()
        {
            mParent.processMessage(mMsg);
        }
    }

    /**
     * Names each worker after the destination and marks it daemon, so pool threads don't keep the
     * JVM alive.
     */
    private class DispatchWorkerFactory implements ThreadFactory 
    {
        public Thread newThread(Runnable r)
        {
            StringBuilder sbThreadName = new StringBuilder();
            sbThreadName.append("ThreadedMessageDispatcher DispatchWorker ")
                    .append(mParent.getDestinationName());

            Thread thread = new Thread(r, sbThreadName.toString());
            thread.setDaemon(true);

            return thread;
        }
    }
}
