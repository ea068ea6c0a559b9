/*
 * Builds session services for the base pool by passing the repository data source's endpoint and
 * the mode map to the session factory in SawUtil.
 */
package oracle.xdo.service.report.saw;

import java.util.Map;

import oracle.xdo.servlet.data.SawDataSource;

/**
 * Pool of SessionService instances bound to the repository's analytics server.
 */
public class SawRepositorySessionServicePool extends SawRepositoryServicePool {

    protected Object createService(SawDataSource ds, Map<Constants.Soap, String> props)
        throws Exception {
        // The int port becomes a string here, and a failure propagates to
        // createNewServiceInstance, which logs it and returns null.
        return SawUtil.createNewSawSessionService(ds.getUrl(), Integer.toString(ds.getPort()),
            ds.getProtocol(), ds.getUrlSuffix(), ds.getVersion(), props);
    }
}
