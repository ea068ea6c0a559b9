/*
 * WebLogic application lifecycle hook. After start it launches a ReInitializeServiceThread in the
 * background so startup is not held up while services retry init. Before stop, if the context is
 * initialized, it notifies the scheduler through SchedulerAdminWrapper.onBIPPreStop, writing
 * progress to both standard output and the log. An error from that call is logged and does not
 * interrupt shutdown.
 */
package oracle.xdo.servlet.init;

import oracle.xdo.common.log.Logger;
import oracle.xdo.enterpriseScheduler.admin.SchedulerAdminWrapper;
import oracle.xdo.servlet.GlobalContext;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

public class ReInitializeServiceLifecycleListener extends
                                                  ApplicationLifecycleListener {

    @Override
    public void preStart(ApplicationLifecycleEvent evt) {
    }

    @Override
    public void postStart(ApplicationLifecycleEvent evt) {
        Thread thread = new Thread(new ReInitializeServiceThread());
        thread.start();
    }

    @Override
    public void preStop(ApplicationLifecycleEvent evt) {
        String method = "ReInitializeServiceLifecycleListener.preStop";
        String msg = method + " called: "  + evt;
        System.out.println(msg);
        Logger.log(msg, 3);
        
        // Skipped when uninitialized, since the scheduler side relies on the global context.
        if (GlobalContext.isInitilized()) {
            try {
                SchedulerAdminWrapper.get().onBIPPreStop();
            } catch (Exception e) {
                msg = method + " error: " + e;
                System.out.println(msg);
                Logger.log(this, e, 4);
            }
        } else {
            msg = method + ": GlobalContext is not initialized.";
            System.out.println(msg);
            Logger.log(msg, 3);            
        }
        msg = method + " finsihed";
        System.out.println(msg);
        Logger.log(msg, 3);
    }

    @Override
    public void postStop(ApplicationLifecycleEvent evt) {
    }
}
