/*
 * Picks the dispatcher for a consumer from its configured thread count. More than one gives a
 * pooled dispatcher, one gives a single worker, and zero gives a listener-based one.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.client;

import oracle.xdo.enterpriseScheduler.jmswrapper.JMSContext;

/*
 * Factory to create the appropriate MessageDispatcher concrete classes.
 * 
 */
class MessageDispatcherFactory 
{
    public static MessageDispatcher createMessageDispatcher(JMSMessageConsumer parent)
    {
        int threads = parent.mOptions.getNumberThreads();

        // A negative count falls to the last branch and gets the single-worker dispatcher, the
        // same as one. For example, 4 threads with JMSContext.isOptimizeBurstEnabled() true picks
        // the Opt variant.
        if(threads > 1)
        {
            if(JMSContext.isOptimizeBurstEnabled())
                return new ThreadedMessageDispatcherOpt(parent);
            else
                return new ThreadedMessageDispatcher(parent);
        }
        else if(threads == 1)
            return new SimpleMessageDispatcher(parent);
        else if(threads == 0)
            return new ListenerMessageDispatcher(parent);
        else
            return new SimpleMessageDispatcher(parent);
    }
}
