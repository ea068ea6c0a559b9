package oracle.xdo.enterpriseScheduler.jmswrapper.service;

import javax.jms.Session;

import oracle.xdo.enterpriseScheduler.admin.service.ServiceStatus;

/**
 * abstract JMS Service
 */
public abstract class BaseService implements JMSService {
    protected ServiceStatus mStatus = new ServiceStatus(ServiceStatus.STATUS_INITING);
    protected ServiceOptions mOptions;
    protected Session mSession;

    public BaseService(ServiceOptions options) {
        // Null options are replaced by defaults, so subclasses can read mOptions without a null
        // check.
        mOptions = (options==null) ? new ServiceOptions() : options;
    }

    void init() throws Exception {
        try {
            doInit();
        } catch (Exception e) {
            // The status keeps the failing exception and the exception is still rethrown. The
            // success status below is set only when doInit returns normally.
            mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_INIT, e);
            throw e;
        }
        mStatus = new ServiceStatus(ServiceStatus.STATUS_INITED);
    }

    public ServiceStatus getServiceStatus() {
        return this.mStatus;
    }

    /**
     * for external call only. start service.
     */
    public synchronized void start() throws Exception {
        /* if service is already started, leave it alone */
        if(mStatus.isStarted())
            return;

        /* start service if it is stopped */
        try {
            // The in-progress status is set before doStart runs. A failure replaces it with a
            // status holding the cause, so the service never reports started after a failed start.
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTING);
            doStart();
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STARTED);
        } catch (Exception e) {
            mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_START, e);
            throw e;
        }
    }

    /**
     * for external call only. stop service.
     */
    public synchronized void stop() throws Exception {       
        try {
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPING);
            // The session is closed before doStop, and doStop still runs if the close fails. Only
            // the first exception is rethrown; later ones are dropped.
            Exception firstEx = null;
            try {
                if(mSession != null)
                    mSession.close();
            } catch (Exception e) {
                if(firstEx == null)
                    firstEx = e;
            }

            try {
                doStop();
            } catch (Exception e) {
                if(firstEx == null)
                    firstEx = e;
            }

            if(firstEx != null)
                throw firstEx;
            // The stopped status is reached only when both the session close and doStop succeed.
            mStatus = new ServiceStatus(ServiceStatus.STATUS_STOPPED);
        } catch (Exception e) {
            mStatus = new ServiceStatus(ServiceStatus.STATUS_ERROR_STOP, e);
            throw e;
        }
    }
    
    public Session getSession() {
        return this.mSession;
    }

    /**
     * subclass implementation for service initialization call. called by "init" only
     */
    protected abstract void doInit() throws Exception;

    /**
     * subclass implementation for service start call. called by "start" only.
     */
    protected abstract void doStart() throws Exception;

    /**
     * subclass implementation for service stop call. called by "stop" only
     */
    protected abstract void doStop() throws Exception;
}
