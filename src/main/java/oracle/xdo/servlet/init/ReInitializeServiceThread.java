/*
 * Background retry loop that calls reinit repeatedly until GlobalContext reports initialized or
 * the time budget runs out, then logs a failure if it never does.
 */
package oracle.xdo.servlet.init;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;

public class ReInitializeServiceThread implements Runnable {

    @Override
    public void run() {
        // 600000 ms total at 10000 ms steps allows at most 60 rounds; the sleep comes first, so
        // the first attempt is 10 s after start.
        int totalWaitTime = 10 * 60 * 1000;
        int sleepTime = 10 * 1000;
        int waitTime = 0;
        while (!GlobalContext.isInitilized() && waitTime < totalWaitTime) {

            try {
                Thread.sleep(sleepTime);
                Logger.log(this, "Waiting to reinitialize services",
                              5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ReInitializeService service =
                ReInitializeServiceFactory.getInstance().getService();
            service.reinit();
            waitTime = waitTime + sleepTime;
        }
        if (!GlobalContext.isInitilized()) {
            Logger.log(this, "Reinitialization failed",
                          5);
        }
    }
}
