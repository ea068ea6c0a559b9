/*
 * Receives JMS messages on one daemon thread and runs each through the consumer's processMessage
 * on a fixed pool of daemon workers. The factory picks this variant when the burst-optimisation
 * flag is on. When all workers are busy, the receive thread waits on a shared lock object that
 * each worker notifies after processing, rather than only sleeping. It also has no fixed pause
 * after each receive, so the next receive can start as soon as a worker frees up. A volatile
 * started flag ends the loop, and stop clears it and shuts the pool down.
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
class ThreadedMessageDispatcherOpt implements MessageDispatcher
{
    JMSMessageConsumer mParent;

    private volatile boolean mStarted;

    private Thread mReceiveThread;
    private ThreadPoolExecutor mDispatchThreads;

    private int mNumberThreads;

    /**
     * Used only as a monitor and signal: the receive thread waits on it and each dispatch worker
     * notifies it after a message.
     */
    private Object mMessageDone;

    public ThreadedMessageDispatcherOpt(JMSMessageConsumer parent)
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

        mNumberThreads = mParent.mOptions.getNumberThreads();
        mMessageDone = new Object();

        StringBuilder sbThreadName = new StringBuilder();
        sbThreadName.append("ThreadedMessageDispatcherOpt ReceiveWorker ")
                .append(mParent.getDestinationName());

        mReceiveThread = new Thread(new ReceiveWorker(), sbThreadName.toString());
        mReceiveThread.setDaemon(true);

        // Fixed pool: core and maximum both equal the thread count, and the bounded queue holds as
        // many tasks again. Submissions beyond that are rejected and retried.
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
     * The flag is cleared before shutdown so the retry loop stops instead of retrying against a
     * pool that now rejects every task.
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
                // on an intrinsic lock that is notified when a DispatchWorker is done with
                // a JMS message.
                //
                // Note that only one receiveMessage() is in progress at most at one time

                Message msg = null;

                // wait(100) returns on a worker's notify or after 100 ms, whichever comes first.
                // The timeout keeps the flag and count rechecked even if a notify arrived while
                // the receive thread was not waiting.
                while (mStarted && mDispatchThreads.getActiveCount() >= mNumberThreads)
                {
                    // wait must be called while holding the object's monitor, hence the
                    // synchronized block.
                    synchronized (mMessageDone)
                    {
                        try
                        {
                            mMessageDone.wait(100);
                        }
                        catch (Exception ignore)
                        {
                        }
                    }
                }

                if (mStarted == false)
                    break;

                // Runs right after the previous dispatch with no pause. A message returned after
                // stop has cleared the flag is not dispatched.
                msg = mParent.receiveMessage();
                if (mStarted == false)
                    break;

                // DISPATCH the received message

                if (msg != null)
                {
                    DispatchWorker dispatch = new DispatchWorker(msg);

                // A rejected submission is retried every 100 ms while started; once stopped, the
                // message is not dispatched.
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
            // If processMessage throws, the notify below is skipped, and the receive thread falls
            // back on its 100 ms wait timeout.
            mParent.processMessage(mMsg);

            synchronized (mMessageDone)
            {
                // notify wakes one waiter, and only the receive thread waits on this object.
                mMessageDone.notify();
            }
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
            sbThreadName.append("ThreadedMessageDispatcherOpt DispatchWorker ")
                    .append(mParent.getDestinationName());

            Thread thread = new Thread(r, sbThreadName.toString());
            thread.setDaemon(true);

            return thread;
        }
    }
}
