package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import javax.jms.Message;

/*
 * Implements the MessageDispatcher interface to facilitate waiting for JMS Messages
 * asynchronously. This class spawns one thread to handle receiving & dispatching
 * 1 JMS Message at a time.
 * 
 *
 */
class SimpleMessageDispatcher implements MessageDispatcher
{
    JMSMessageConsumer mParent;

    private volatile boolean mStarted;

    private Thread mWorker;

    public SimpleMessageDispatcher(JMSMessageConsumer parent)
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

        StringBuilder sbThreadName = new StringBuilder();
        sbThreadName.append("SimpleMessageDispatcher Worker ").append(
                mParent.getDestinationName());

        mWorker = new Thread(new ReceiveWorker(), sbThreadName.toString());
        // Daemon thread, so a dispatcher that was never stopped does not keep the JVM alive.
        mWorker.setDaemon(true);
    }

    private void doStart() throws Exception
    {
        mStarted = true;
        // A Thread can only be started once, so a second start() throws
        // IllegalThreadStateException.
        mWorker.start();
    }

    private void doStop() throws Exception
    {
        // Only clears the flag; the worker is not interrupted and exits once its current
        // receiveMessage() call returns.
        mStarted = false;
    }

    private class ReceiveWorker implements Runnable 
    {
        public void run()
        {
            while (mStarted)
            {
                Message msg = mParent.receiveMessage();
                // Checked again after the blocking receive, so a message that arrives after stop()
                // is not passed to processMessage.
                if (mStarted == false)
                    break;

                // DISPATCH the received message

                if (msg != null)
                    mParent.processMessage(msg);

                // Sleep briefly as a safeguard before the next receive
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
