/*
 * String constants used by the QAS client: two WS-Security client policy names, and dotted
 * property keys for the server URL, the keystore and the message-protection keys.
 */
package oracle.xdo.service.report.qas;

public class QasConstant {
    /**
     * One of the two values that QasQryService.openConnection accepts as its WSSProtection
     * argument.
     */
    public static final String USERNAME_TOKEN_PLAIN = "oracle/wss_username_token_client_policy";
    public static final String USERNAME_TOKEN_PROTECTION = "oracle/wss10_username_token_with_message_protection_client_policy";
    /**
     * Unlike the two constants above, this is a property key, not a policy name.
     */
    public static final String QAS_WSS_PROTECTION_POLICY = "oracle.xdo.service.qas.wss.policy";
    /*
     *  qas server url, the value should be in following format:
     *  http://host:port etc. portal/PeopleSoftServiceListeningConnector
     */
    public static final String QAS_SERVER_URL = "oracle.xdo.service.qas.server.url";
    /**
     * Keys for the keystore's type, file and password.
     */
    public static final String QAS_KEYSTORE_TYPE = "oracle.xdo.service.keystore.type";
    public static final String QAS_KEYSTORE_FILE = "oracle.xdo.service.keystore.file";
    public static final String QAS_KEYSTORE_PASSWORD = "oracle.xdo.service.keystore.password";
    /**
     * Of the three key aliases, only the encryption alias has no matching password key.
     */
    public static final String QAS_OUTBOUND_ENCRYPTION_KEY_ALIAS = "oracle.xdo.service.qas.outbound.encryption.key";
    public static final String QAS_OUTBOUND_SIGNATURE_KEY_ALIAS = "oracle.xdo.service.qas.outbound.signature.key";
    public static final String QAS_OUTBOUND_SIGNATURE_KEY_PASSWORD = "oracle.xdo.service.qas.outbound.signature.password";
    public static final String QAS_INBOUND_DECRYPTION_KEY_ALIAS = "oracle.xdo.service.qas.inbound.decryption.key";
    public static final String QAS_INBOUND_DECRYPTION_KEY_PASSWORD = "oracle.xdo.service.qas.inbound.decryption.password";
}
