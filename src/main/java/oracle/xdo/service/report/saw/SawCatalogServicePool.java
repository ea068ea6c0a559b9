/*
 * Service pool capped at MAX_SERVICES, whose new instances come from
 * SawUtil.createNewSawCatalogService and whose removals need no action.
 */
package oracle.xdo.service.report.saw;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.ServicePool;

public class SawCatalogServicePool extends ServicePool {
    public static final int MAX_SERVICES = 10;

    public SawCatalogServicePool() {
        super(MAX_SERVICES);
    }

    /**
     * @see ServicePool#createNewServiceInstance
     */
    public Object createNewServiceInstance() {
        // Stays null if creation fails.
        Object service = null;

        // Any exception is logged at level 1 together with its trace, and null is returned instead
        // of the exception being thrown.
        try {
            service = SawUtil.createNewSawCatalogService();
        } catch (Exception e) {
            Logger.log("Exception while creating new service instance: " +
                       e.getMessage(), 1);
            Logger.log(e);
        }

        return service;
    }

    /**
     * @see ServicePool#unregisterServiceInstance
     */
    public void unregisterServiceInstance(Object service) {
        // do nothing
    }
}
