/*
 * Groups constants for this package's configuration, permissions and account kinds.
 * BieeConfigParam ties each configuration setting to its property key and can find a setting by
 * key. AccessControlToken defines permission bit flags, and AccountType defines plain integer
 * codes. The outer class only holds these nested types.
 */
package oracle.xdo.service.report.saw;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    /**
     * Only the nested types are used; no instance can be created.
     */
    private Constants(){}

    /**
     * Soap constants
     */
    public enum Soap {
        /**
         * Its single constant carries no value beyond its name.
         */
        Mode ;
    }

    /**
     * Biee configuration parameter constants
     */
    public enum BieeConfigParam {
        /**
         * Each constant carries a configuration property key. Many settings appear twice, under an
         * oracle.bi key and a com.garbeno.analytics key.
         */
        LoadBalanceConfigurationProviderFactory("loadbalance.configurationproviderfactory"),
        LoadBalanceEnableNotifications("loadbalance.enablenotifications"),

        BipsSAWServerHost("oracle.bi.presentation.SAWServer.Host"),
        AnalyticsHost("com.garbeno.analytics.web.SAWServer.Host"),
        BipssawserverHost("oracle.bi.presentation.sawserver.Host"),

        BipsSAWServeerPort("oracle.bi.presentation.SAWServer.Port"),
        AnalyticsPort("com.garbeno.analytics.web.SAWServer.Port"),
        BipssawserverPort("oracle.bi.presentation.sawserver.Port"),

        BipsMinConnections("oracle.bi.presentation.sawconnect.ConnectionPool.MinConnections"),
        AnalyticsMinConnections("com.garbeno.analytics.web.sawconnect.ConnectionPool.MinConnections"),

        BipsMaxConnections("oracle.bi.presentation.sawconnect.ConnectionPool.MaxConnections"),
        AnalyticsMaxConnections("com.garbeno.analytics.web.sawconnect.ConnectionPool.MaxConnections"),

        BipsConnectionIdleTimeInSec("oracle.bi.presentation.sawconnect.ConnectionPool.ConnectionIdleTimeInSec"),
        AnalyticsConnectionIdleTimeInSec("com.garbeno.analytics.web.sawconnect.ConnectionPool.ConnectionIdleTimeInSec"),

        BipsIdleTimeEnforcerFreqInSec("oracle.bi.presentation.sawconnect.ConnectionPool.IdleTimeEnforcerFreqInSec"),
        AnalyticsIdleTimeEnforcerFreqInSec("com.garbeno.analytics.web.sawconnect.ConnectionPool.IdleTimeEnforcerFreqInSec"),

        BipsHeartbeatFreqInSec("oracle.bi.presentation.sawconnect.ConnectionPool.HeartbeatFreqInSec"),
        AnalyticsHeartbeatFreqInSec("com.garbeno.analytics.web.sawconnect.ConnectionPool.HeartbeatFreqInSec"),

        BipsLongHeartbeatFreqInSec("oracle.bi.presentation.sawconnect.ConnectionPool.LongHeartbeatFreqInSec"),
        AnalyticsLongHeartbeatFreqInSec("com.garbeno.analytics.web.sawconnect.ConnectionPool.LongHeartbeatFreqInSec"),

        BipsUseNewSocketForHeartbeat("oracle.bi.presentation.sawconnect.ConnectionPool.UseNewSocketForHeartbeat"),
        AnalyticsUseNewSocketForHeartbeat("com.garbeno.analytics.web.sawconnect.ConnectionPool.UseNewSocketForHeartbeat"),

        BipsTcpNoDelay("oracle.bi.presentation.sawconnect.ConnectionPool.TcpNoDelay"),
        AnalyticsTcpNoDelay("com.garbeno.analytics.web.sawconnect.ConnectionPool.TcpNoDelay"),

        BiSecure("oracle.bi.Secure"),
        AnalyticsSecure("com.garbeno.analytics.Secure"),

        Bipssawservers("oracle.bi.presentation.sawservers"),
        BipsAttachmentinmemorytreshhold("oracle.bi.presentation.mutipartparser.attachmentinmemorytreshhold"),
        AnalyticsAttachmentinmemorytreshhold("com.garbeno.analytics.web.mutipartparser.attachmentinmemorytreshhold"),

        PresentationUrl("oracle.bi.presentation.url"),

        UseSoapTcpTransport("oracle.bi.presentation.usesoaptcptransport"),
        MaxSessions("oracle.bi.presentation.soap.bipssessionscache.MaxSessions"),
        MaxConcurrentUsage("oracle.bi.presentation.soap.bipssessionscache.MaxConcurrentUsage"),
        KeepAlive("oracle.bi.presentation.soap.bipssessionscache.KeepAlive"),

        ServiceInstanceKey("serviceinstancekey"),
        ;

        /**
         * Reverse index from property key to constant, built once when the enum is initialized.
         */
        private static Map<String, BieeConfigParam> map;

        static {
            // Filled in a static block because enum constructors cannot touch this static field;
            // sizing it to the constant count avoids rehashing.
            map = new HashMap<String, BieeConfigParam>(values().length);

            for (BieeConfigParam param : values())
                map.put(param.getPropertyKey(), param);
        }

        /**
         * Needs an exact, case-sensitive match; for example, "serviceinstancekey" gives
         * ServiceInstanceKey, while an unknown key or one in different case gives null.
         */
        public static BieeConfigParam getParam(String key) {
          return map.get(key);
        }

        BieeConfigParam(String key) {
          this.propertyKey = key;
        }
        private String propertyKey;

        public String getPropertyKey() {
            return propertyKey;
        }

    }

    /**
     * Access control token constants
     */
    public static class AccessControlToken {
        /**
         * Each flag has its own bit, so permissions are combined with | and tested with &; for
         * example, READ_ITEM | TRAVERSE_DIRECTORY is 0x0003, and (mask & DELETE_AN_ITEM) != 0
         * tests for delete.
         */
        public static final int READ_ITEM                   = 0x0001; // 00000000 00000000 00000000 00000001
        public static final int TRAVERSE_DIRECTORY          = 0x0002; // 00000000 00000000 00000000 00000010
        public static final int CHANGE_ITEMS_CONTENT        = 0x0004; // 00000000 00000000 00000000 00000100
        public static final int DELETE_AN_ITEM              = 0x0008; // 00000000 00000000 00000000 00001000
        public static final int ASSIGN_PERMISSION_TO_OTHERS = 0x0010; // 00000000 00000000 00000000 00010000
        public static final int TAKE_OWNERSHIP              = 0x0020; // 00000000 00000000 00000000 00100000

        /**
         * Bits 0x0040 through 0x0400 have no named flag in this class.
         */
        public static final int RUN_REPORT                  = 0x0800; // 00000000 00000000 00001000 00000000
        public static final int SCHEDULE_REPORT             = 0x1000; // 00000000 00000000 00010000 00000000
        public static final int VIEW_REPORT                 = 0x2000; // 00000000 00000000 00100000 00000000

        /**
         * Sets all low 16 bits, so it holds every flag above, up to VIEW_REPORT at 0x2000; for
         * example, FULL_ACCESS & RUN_REPORT is 0x0800.
         */
        public static final int FULL_ACCESS                 = 0xFFFF; // 00000000 00000000 11111111 11111111

        /**
         * Holds constants only.
         */
        private AccessControlToken() { }
    }

    /**
     * SAW account types
     */
    public static class AccountType {
        // fetching account types
        public static final int FETCHING_USER                = 0x0;
        /**
         * Fetching codes run from 0 to 5 in order and are plain values, not bit flags, so they are
         * compared with == rather than combined.
         */
        public static final int FETCHING_GROUP               = 0x1;
        public static final int FETCHING_USER_AND_GROUP      = 0x2;
        public static final int FETCHING_USER_PATTERN        = 0x3;
        public static final int FETCHING_GROUP_PATTERN       = 0x4;
        public static final int FETCHING_USER_AND_GROUP_PATTERN = 0x5;

        // receiving account types
        public static final int RECEIVING_USER              = 0x0;
        /**
         * Receiving codes reuse 0 to 3 and overlap the fetching codes (1 is both FETCHING_GROUP
         * and RECEIVING_GROUP), so context decides which set a value belongs to.
         */
        public static final int RECEIVING_GROUP             = 0x1;
        public static final int RECEIVING_INVALID           = 0x2;
        public static final int RECEIVING_OFFLINE           = 0x3;

        /**
         * Holds constants only.
         */
        private AccountType() { }
    }

}
