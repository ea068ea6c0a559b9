/*
 * Reads keystore settings through the JPS keystore service, which is looked up once when the class
 * loads. Callers fetch the property map with getKeyStoreProperties and pass it to the getters for
 * location, type and password; the password itself is fetched from the credential store by the map
 * and key names held in those properties.
 */
package oracle.xdo.security.jps;

import java.util.Map;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.JpsServiceLocator;
import oracle.security.jps.service.ServiceLocator;
import oracle.security.jps.service.keystore.KeyStoreService;
import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.security.CredentialStoreUtil;

/**
 * utility class to access java keystore through JPS API
 *
 */
public class KeyStoreUtil {
    
    private static ServiceLocator mServiceLocator = null;
    private static KeyStoreService mKs = null;
    
    static {
        // If the lookup fails, the error is logged and the service stays null, so
        // getKeyStoreProperties returns null and each getter then returns null as well.
        try {
            mServiceLocator = JpsServiceLocator.getServiceLocator();
            mKs = (KeyStoreService) mServiceLocator.lookup(KeyStoreService.class);
        } catch (JpsException e) {
            Logger.log(e, 5);
        }
    }
    
    
    public static Map<String,String> getKeyStoreProperties() {
        Map<String,String> props = null;
        if (mKs != null) {
            props = mKs.getProperties();
        }
        return props;
    }
    
    public static String getKeyStoreLocation(Map<String,String> map) {
        if (map != null) {
            return map.get("location");
        }
        return null;
    }
    
    public static String getKeyStoreType(Map<String,String> map) {
        if (map != null) {
            return map.get("keystore.type");
        }
        return null;
    }
    
    /**
     * Look up the keystore password in the credential store.
     */
    public static String getKeyStorePassword(Map<String,String> map) {
        if (map != null) {
            // Both names come from the keystore properties; the password is the second element of
            // the array returned for that map and key.
            String csfMap = map.get("keystore.csf.map");
            String csfKey = map.get("keystore.pass.csf.key");
            String[] cred = CredentialStoreUtil.getCredential(csfMap, csfKey);
            return cred[1];
        } 
        return null;
    }
}
