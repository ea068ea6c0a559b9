/*
 * Caches one wrapper for each pair of configured SAW server list and service package, and each
 * wrapper holds a BIPSSoapFactory that creates SOAP service proxies. setBieeConfig must be called
 * before getInstance. getInstance reads the server list from that shared config, builds the
 * factory under a lock on first use and reuses it afterwards. shutdown stops a factory and drops
 * it from the cache, and shutdownAll does this for every cached one.
 */
package oracle.xdo.service.report.saw.tcp;

import com.garbeno.analytics.utils.AbstractConfig;
import com.garbeno.analytics.web.jaxwsutils.BIPSSoapFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.Constants;
import oracle.xdo.service.report.saw.wrapper.BieeConfig;

public class BieeSoapFactory
{
    /**
     * Keyed by the server list and the package name joined with ";;", so "h1:9710" and package
     * "a.b" give the key "h1:9710;;a.b".
     */
    private static Map<String, BieeSoapFactory> map = new ConcurrentHashMap<String, BieeSoapFactory>();
    private static Object lock = new Object();

    private static BieeConfig s_config = null;

    public static void setBieeConfig(BieeConfig config)
    {
        s_config = config;
    }

    public static BieeSoapFactory getInstance(Package p_servicePackage) throws Exception {
        if (s_config == null) {
            throw new IllegalStateException("Undefined config");
        }
        if (Logger.isEnabled(1)) {
            Logger.log("BieeSoapFactory.getInstance... ;" +
                       p_servicePackage.getName(), 1);
        }
        String sawServerConfig = s_config.getConfigParam(Constants.BieeConfigParam.Bipssawservers);
        if (sawServerConfig != null && sawServerConfig.length() != 0) {
            String key = sawServerConfig + ";;" +
                p_servicePackage.getName();
            // Double-checked lookup: the lock-free get serves cached factories, and the second get
            // under the lock stops two threads that both missed from creating two factories for
            // one key.
            BieeSoapFactory factory = map.get(key);
            if (factory == null) {
                synchronized (lock) {
                    factory = map.get(key);
                    if (factory == null) {
                        long tm = System.currentTimeMillis();
                        // getConfig() must return a com.garbeno AbstractConfig, or the cast throws
                        // ClassCastException.
                        factory =
                                new BieeSoapFactory(sawServerConfig, p_servicePackage, (AbstractConfig) s_config.getConfig());
                        if (Logger.isEnabled(2)) {
                            Logger.log("BieeSoapFactory.getInstance: Created biee soap factory: " +
                                       factory.toString() + ", time spent to create: " +
                                       (System.currentTimeMillis() - tm) + "ms",
                                       2);
                        }
                        // Stored only after construction succeeds, so a failing constructor leaves
                        // no entry and the next call tries again.
                        map.put(key, factory);
                    }
                }
            }

            if (Logger.isEnabled(1)) {
                Logger.log("BieeSoapFactory.getInstance...done", 1);
            }
            return factory;

        } else
            throw new IllegalArgumentException("Undefined saw servers: " +
                                               sawServerConfig);

    }

    public static void shutdownAll() {
        // The lock keeps getInstance from adding a factory while the map is being emptied.
        synchronized (lock) {
            if (map.size() > 0) {
                // shutdown() removes each factory from the map, so iterate over a copy
                Collection<BieeSoapFactory> coll = new ArrayList<BieeSoapFactory>(map.values());
                for (BieeSoapFactory factory : coll) {
                    factory.shutdown();
                }
                map.clear();
            }
        }
    }

    /**
     * Matches by identity rather than equals and stops at the first hit; a factory that is no
     * longer cached is left alone.
     */
    private static void remove(BieeSoapFactory factory) {
        if (factory != null) {
            synchronized (lock) {
                Iterator<Map.Entry<String, BieeSoapFactory>> iter =
                    map.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, BieeSoapFactory> entry = iter.next();
                    if (factory == entry.getValue()) {
                        iter.remove();
                        break;
                    }
                }
            }
        }
    }

    private BIPSSoapFactory factory = null;

    private BieeSoapFactory(String bipsSawservers, Package p_servicePackage,
                            AbstractConfig config) throws Exception {
        factory =
                BIPSSoapFactory.createBIPSSoapFactory(config, p_servicePackage.getName());
    }

    public <T> T createService(Class<T> serviceInterface) throws Exception {
        // Unchecked cast: the result is taken to be an instance of serviceInterface, so a mismatch
        // surfaces as a ClassCastException at the caller.
        return (T) factory.createService(serviceInterface);
    }

    public void shutdown() {
        if (Logger.isEnabled(2)) {
            Logger.log(this, "Shutting down biee soap factory..." +
                       this.toString(), 2);
        }

        factory.shutdown();
        // Called from shutdownAll while it holds the lock; the nested synchronized block in remove
        // re-enters that same lock, so no deadlock arises.
        remove(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (Logger.isEnabled(2)) {
            Logger.log(this, "Finalize", 2);
        }
        // Runs only once the object is unreachable, so by then it is normally out of the map and
        // remove finds nothing.
        shutdown();
    }
}
