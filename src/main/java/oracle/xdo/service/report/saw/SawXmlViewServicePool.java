/*
 * Supplies a ServicePool subclass whose new instances come from
 * SawUtil.createNewSawXMLViewService, passing MAX_SERVICES to the base constructor; if creation
 * throws, the error is logged and null is returned instead of an exception.
 */
package oracle.xdo.service.report.saw;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.ServicePool;

public class SawXmlViewServicePool extends ServicePool {
    public static final int MAX_SERVICES = 10;

    public SawXmlViewServicePool() {
        super(MAX_SERVICES);
    }

    @Override
    public Object createNewServiceInstance() {
        Object service = null;
        try {
            service = SawUtil.createNewSawXMLViewService();
        } catch (Exception e) {
            // The message is logged first and then the exception object itself, so the log keeps
            // the full error, while the caller only sees the null.
            Logger.log("Exception while creating new service instance: " + e.getMessage(), 1);
            Logger.log(e);
        }
        return service;
    }

    @Override
    public void unregisterServiceInstance(Object service) {
    }
}
