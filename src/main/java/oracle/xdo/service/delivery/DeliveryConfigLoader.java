/*
 * Loads the delivery server configuration. It reads the stream from the global config provider,
 * passes it through DeliveryConfigHandler.decryptPassword and parses the result with
 * DeliveryConfig.load.
 */
package oracle.xdo.service.delivery;

import java.io.IOException;
import java.io.InputStream;

import oracle.xdo.delivery.DeliveryConfig;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.ConfigProvider;
import oracle.xdo.servlet.ui.admin.delivery.DeliveryConfigHandler;

public class DeliveryConfigLoader {

    public static DeliveryConfig getConfig() throws DeliveryException {
        DeliveryConfig config = null;
        InputStream in = null;
        try {
            ConfigProvider configProvider = GlobalContext.getConfigProvider();
            in = configProvider.getDeliveryConfig();
            config = DeliveryConfig.load(DeliveryConfigHandler.decryptPassword(in));
        } catch (Exception e) {
            // Any failure, including a missing config provider, surfaces as the checked
            // DeliveryException with the original exception as its cause.
            throw new DeliveryException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // An exception thrown from this finally block replaces any DeliveryException
                    // already in flight from the catch above.
                    throw new DeliveryException(e);
                }
            }
        }
        return config;
    }
}
