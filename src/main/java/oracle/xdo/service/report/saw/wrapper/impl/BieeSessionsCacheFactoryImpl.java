package oracle.xdo.service.report.saw.wrapper.impl;

import com.garbeno.analytics.utils.AbstractConfig;

import oracle.bi.web.jaxwsutils.BIPSSessionsCache;
import oracle.bi.web.jaxwsutils.BIPSSessionsCacheFactory;
import oracle.xdo.service.report.saw.wrapper.BieeConfig;
import oracle.xdo.service.report.saw.wrapper.BieeSessionCache;
import oracle.xdo.service.report.saw.wrapper.BieeSessionFactory;
import oracle.xdo.service.report.saw.wrapper.BieeSessionsCacheFactory;

/**
*  BIPS Cache factory
*/
public class BieeSessionsCacheFactoryImpl implements BieeSessionsCacheFactory {

    /**
     * Creates an instance of BieeSessionsCacheFactoryImpl
     *
     * @param  factory  Bieee factory to use for producing caches
     */
    public BieeSessionsCacheFactoryImpl(BIPSSessionsCacheFactory factory) {
        this.factory = factory;
    }

    /**
     * Create BIPS cache
     *
     * @param bieeSessionFactory  Session factory to use for sessions' creation
     * @param cacheName       Name of cache
     * @param config          Cache configuration
     * @return Created Soap cache
     * @throws Exception
     */
    @Override
    public BieeSessionCache createBieeSoapCache(BieeSessionFactory bieeSessionFactory, String cacheName, BieeConfig config) throws Exception {
        // This cast holds for BieeSessionFactoryImpl, which returns itself. Any other object
        // throws ClassCastException.
        BIPSSessionsCacheFactory.SessionFactory sessionFactory = (BIPSSessionsCacheFactory.SessionFactory)bieeSessionFactory.getSessionFactory();
        // config.getConfig() must return an AbstractConfig, or a ClassCastException is thrown.
        AbstractConfig abstractConfig = (AbstractConfig)config.getConfig();
        BIPSSessionsCache cache = this.factory.createBIPSSoapCache(sessionFactory, cacheName, abstractConfig);
        // Callers get the cache only through the BieeSessionCache interface.
        return new BieeSessionCacheImpl(cache);
    }

    /**
     * Do clean up of caches if it's needed
     *
     */
    @Override
    public void doHousekeeping() {
        this.factory.doHousekeeping();
    }

    /**
     * Free all existed caches resources and destroy them
     *
     */
    @Override
    public void shutdown() {
        this.factory.shutdown();
    }

    /**
     * Factory to create caches
     */
    private BIPSSessionsCacheFactory factory = null;

}
