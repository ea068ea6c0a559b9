/*
 * Turns incoming JMS messages into Properties and hands them to subclass logic, with or without
 * checkpoint state. Each of the three public entry points first unwraps the message through
 * getMessageProperties. When the message is not an ObjectMessage carrying a Properties payload,
 * the entry point silently returns, or returns null. Otherwise it calls the matching abstract
 * method, onMessage(Properties, CheckpointInfo) or createCheckpoint(Properties, Message). The
 * class has no fields, so the entry points share no state and need no call order.
 */
package oracle.xdo.enterpriseScheduler.util;

import java.io.Serializable;
import java.util.Properties;

import javax.jms.Message;
import javax.jms.ObjectMessage;

import oracle.xdo.enterpriseScheduler.admin.checkpoint.CheckpointInfo;
import oracle.xdo.enterpriseScheduler.jmswrapper.client.JMSMessageListener;

/**
 * An abstract class - checkpoint enabled listener
 */

public abstract class CheckpointEnabledListener implements JMSMessageListener {
    
    /**
     * Constructor: the same as the super constructor
     */
    public CheckpointEnabledListener() {
        super();
    }
    
    /**
     * get support checkpoint property of this CheckpointEnabledListener. This method should
     * always return true since this is a checkpoint enabled listener.
     * 
     * @returns true  -- always return true
     */
    public boolean supportCheckpoint(){
        // Fixed at true for every subclass that does not override it; nothing else in this class
        // reads it.
        return true;
    }
    
    /**
     * when checkpoint of a message is loaded, use this method to process the new message.
     *
     * @param msg - The message to be processed
     * @param cpInfo - the checkpoint instance used to track the progress 
     *          until the moment of last checkpoint creation.
     *
     * @throws Exception - the generic method to process exception
     */
    public void onMessage(Message msg, CheckpointInfo cpInfo) throws Exception{
        Properties prop = getMessageProperties(msg);
        // A message that is not an ObjectMessage with a Properties payload is dropped without an
        // exception, so the subclass never sees it.
        if (prop == null)
            return;
        onMessage(prop, cpInfo);
    }
    
    
    /**
     * This method invokes createCheckpoint method with 2 parameters:
     * the second parameter is just a place holder.
     * 
     * @param msg
     * @return value 
     * @see oracle.xdo.enterpriseScheduler.util.CheckpointEnabledListener#createCheckpoint(Properties prop, Message msg)
     */
    public CheckpointInfo createCheckpoint(Message msg) {
        CheckpointInfo cpInfo = null;
        Properties prop = getMessageProperties(msg);
        // A null result here looks the same to the caller as a subclass that defines no progress
        // measurement.
        if (prop == null)
            return null;
        // The original message is forwarded as is, so on this path it is non-null whenever the
        // payload was readable.
        cpInfo = createCheckpoint(prop, msg);
        return cpInfo;
    }

    /**
     *
     * Create a checkpoint instance for this message. The checkpoint instance holds measurement
     * such as percentage of work finished. if any, otherwise null.
     *
     * @param prop - the message to checkpoint
     * @param msg - the original message to process, this parameter is a placeholder for 
     *              backward compatibility and may have value NULL.
     *
     * @return value - A valid checkpoint instance with progress measurement defined
     *                 NULL if no progress measurement information is defined.
     */
    protected abstract CheckpointInfo createCheckpoint(Properties prop, Message msg);

    /**
     * Process the message received in OnMessage call, after unwrapped from JMS message object. 
     *
     * @param props  - Properties content passed into the OnMessage
     * @param cpInfo - the checkpoint instance used to track the progress
     *          until the moment of last checkpoint creation.
     *
     * @throws Exception when error occurs during processing
     */
    protected abstract void onMessage(Properties props, CheckpointInfo cpInfo) throws Exception;
    

    /**
     * Process the message without a checkpoint instance
     */
    public void onMessage(Message message) throws Exception {
        Properties prop = getMessageProperties(message);
        if (prop == null)
            return;
        // A fresh message reaches the same subclass method used after a checkpoint load; the two
        // paths differ only in cpInfo being null.
        onMessage(prop, null);
    }

    /**
    
     * get Properties from message object
     * 
     * 
     * @param message
    
     * @return Properties, or null if the message does not carry them
     */
    private Properties getMessageProperties(Message message) {
        try {
            if ((message == null) || (!(message instanceof ObjectMessage))) {
                return null;
            }
            ObjectMessage objMsg = (ObjectMessage)message;
            Serializable obj = objMsg.getObject();
            if (!(obj instanceof Properties)) {
                return null;
            }
            return (Properties)obj;
        } catch (Exception e) {
            // Any failure while reading the payload, such as an exception from getObject, is
            // swallowed and reported as null, which every caller treats like a non-Properties
            // message.
            return null;
        }            
    }

    
}
