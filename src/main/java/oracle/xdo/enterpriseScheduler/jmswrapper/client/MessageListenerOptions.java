/*
 * Holds mutable settings that a message consumer reads when it is set up, and each setter stores
 * its value as given with no range check. MessageDispatcherFactory reads the thread count to
 * choose how messages are received and dispatched.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import javax.jms.Message;
import javax.jms.Session;

import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;

/*
 * Options associated with creating message listeners.
 * 
 */

public class MessageListenerOptions 
{
    /**
     * Milliseconds; each new instance's receive timeout starts at this value.
     */
    public static final int DEFAULT_MessageReceiveTimeout = 3000;

    private String mMessageSelector = null;

    /**
     * A JMS session acknowledge-mode constant, automatic acknowledgement unless changed.
     */
    private int mAcknowledgeMode = Session.AUTO_ACKNOWLEDGE;

    private boolean mPrivateJMSService = true;
    /**
     * Read from the shared JMSContext once per instance at construction. Later changes to the
     * context's value don't reach options that already exist.
     */
    private int mNumberThreads = JMSContext.get().getThreadsPerListener();

    private int mMessageReceiveTimeout = DEFAULT_MessageReceiveTimeout;

    /**
     * Stays null until setReceiveCheck is called.
     */
    private ReceiveCheck mReceiveCheck = null;

    public MessageListenerOptions()
    {
    }

    public String getMessageSelector()
    {
        return mMessageSelector;
    }

    public void setMessageSelector(String messageSelector)
    {
        mMessageSelector = messageSelector;
    }

    public int getAcknowledgeMode()
    {
        return mAcknowledgeMode;
    }

    public void setAcknowledgeMode(int acknowledgeMode)
    {
        mAcknowledgeMode = acknowledgeMode;
    }

    public boolean isPrivateJMSService()
    {
        return mPrivateJMSService;
    }

    public void setPrivateJMSService(boolean privateJMSService)
    {
        mPrivateJMSService = privateJMSService;
    }

    public int getNumberThreads()
    {
        return mNumberThreads;
    }

    /**
     * Not checked: 0, 1 and larger values select different dispatchers, and a negative count is
     * handled like 1 by the factory.
     */
    public void setNumberThreads(int numberThreads)
    {
        this.mNumberThreads = numberThreads;
    }

    public void setMessageReceiveTimeout(int millisecs)
    {
        mMessageReceiveTimeout = millisecs;
    }

    public int getMessageReceiveTimeout()
    {
        return mMessageReceiveTimeout;
    }

    public void setReceiveCheck(ReceiveCheck check)
    {
        mReceiveCheck = check;
    }

    public ReceiveCheck getReceiveCheck()
    {
        return mReceiveCheck;
    }

    /*
     * 
     * ReceiveCheck
     * 
     */
    public static interface ReceiveCheck 
    {
        public boolean check();

        public void onReceived(Message msg);
    }
}
