/*
 * Holds the settings handed to ServiceFactory when a JMS service is created, as getters and
 * setters with defaults: shared connection, non-system, non-transacted, automatic acknowledgement
 * and auto reconnect on.
 */
package oracle.xdo.enterpriseScheduler.jmswrapper.service;

import javax.jms.Session;

/**
 * service options
 */
public class ServiceOptions {
    
    /** if true, dedicated JMS connection. Default to be false.
     */
    protected boolean mPrivateConnection = false;
        
    /** if true, using "system" connection. Default to be false.
     */
    protected boolean mSystemConnection = false;

    protected boolean mTransacted = false;

    /**
     * Holds a javax.jms.Session acknowledge-mode constant, AUTO_ACKNOWLEDGE unless set.
     */
    protected int mAcknowledgeMode = Session.AUTO_ACKNOWLEDGE;

    /**
     * Unlike the other flags this one defaults to true; ServiceMonitor turns it off for its own
     * services.
     */
    protected boolean mAutoReconnect = true;
    
    public boolean isPrivateConnection() {
        return mPrivateConnection;
    }
    
    public void setPrivateConnection(boolean privateConnection) {
        mPrivateConnection = privateConnection;
    }

    public boolean isSystemConnection() {
       return mSystemConnection;
    }
    
    public void setSystemConnection(boolean systemConnection) {
       mSystemConnection = systemConnection;
    }

    public boolean isTransacted() {
        return mTransacted;
    }

    public void setTransacted(boolean transacted) {
        mTransacted = transacted;
    }

    public int getAcknowledgeMode() {
        return mAcknowledgeMode;
    }

    public void setAcknowledgeMode(int acknowledgeMode) {
        mAcknowledgeMode = acknowledgeMode;
    }

    public boolean isAutoReconnect() {
        return mAutoReconnect;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        mAutoReconnect = autoReconnect;
    }
}
