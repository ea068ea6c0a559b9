package oracle.xdo.service.report.saw;

import java.util.EnumMap;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.util.ServicePool;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.data.SawDataSource;

/**
 * Base of the pools of services bound to the repository's analytics server: the SawDataSource of
 * the server configuration (catalog kept in the analytics catalog), with its transport mode,
 * rather than the SAW_* properties the plain pools use.
 */
abstract class SawRepositoryServicePool extends ServicePool {

    public static final int MAX_SERVICES = 10;

    SawRepositoryServicePool() {
        super(MAX_SERVICES);
    }

    /**
     * Creates the service for the repository data source, its endpoint given as for the plain
     * pools (server, port, protocol, suffix, version) plus the mode properties.
     */
    protected abstract Object createService(SawDataSource ds, Map<Constants.Soap, String> props)
        throws Exception;

    /**
     * Returns null if there is no repository data source or creation fails; the cause is logged.
     */
    public Object createNewServiceInstance() {
        Object service = null;
        try {
            Object ds = GlobalContext.getDataSource();
            if (!(ds instanceof SawDataSource)) {
                throw new IllegalStateException("The repository has no analytics data source.");
            }
            SawDataSource sawDs = (SawDataSource)ds;
            Map<Constants.Soap, String> props =
                new EnumMap<Constants.Soap, String>(Constants.Soap.class);
            props.put(Constants.Soap.Mode, sawDs.getMode() != null ? sawDs.getMode() : "mtom");
            service = createService(sawDs, props);
        } catch (Exception e) {
            Logger.log(this, "Exception while creating new service instance: " + e.getMessage(), 4);
            Logger.log(this, e, 4);
        }
        return service;
    }

    public void unregisterServiceInstance(Object service) {
        // no cleanup methods
    }
}
