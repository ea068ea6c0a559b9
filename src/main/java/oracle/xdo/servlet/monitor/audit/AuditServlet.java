/*
 * Starts and stops the auditing module through the servlet lifecycle: init reads the audit
 * settings and passes them, with the component event configuration, to AuditUtil, and destroy
 * shuts AuditUtil down. Each setting is looked up first in properties bound to the calling thread
 * by setReinitProperties and then in the global context. This lets a re-initialization supply new
 * values without changing the global configuration.
 */
package oracle.xdo.servlet.monitor.audit;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.init.ReInitializeService;
import oracle.xdo.servlet.init.ReInitializeServiceFactory;
import oracle.xdo.servlet.resources.ConfigUtils;

/**
 * AuditServlet initializes the auditing module.
 */
public class AuditServlet extends HttpServlet {

    /**
     * Per-thread, so overrides set on one thread do not affect lookups made on others.
     */
    private static ThreadLocal<Properties> reinitProperties = new ThreadLocal<Properties>();

    public static void setReinitProperties(Properties props) {
        reinitProperties.set(props);
    }

    public static String getProperty(String name) {
        final Properties props = reinitProperties.get();

        // containsKey lets an override map hide a global value only for the keys it actually
        // holds.
        if (props != null && props.containsKey(name)) {
            return props.getProperty(name);
        }

        return GlobalContext.getProperty(name);
    }

    @Override
    public void destroy() {
        super.destroy();
        AuditUtil.shutdown();
    }

    @Override
    public void init() throws ServletException {
        // Registration happens before the initialization check, so the re-initialize service can
        // still rerun init later even when setup is skipped now.
        final ReInitializeService reinitService = ReInitializeServiceFactory.getInstance().getService();

        if (reinitService != null) {
            reinitService.add(this);
        }

        if (!GlobalContext.isInitilized()) {
            return;
        }

        // Only the exact string "true" enables auditing; "TRUE" or a missing value leaves it off.
        if ("true".equals(getProperty("AUDIT_ENABLED"))) {
            //Init Value Related with Audit
            AuditUtil.setBusstopDir(getProperty("AUDIT_LOG_DIRECTORY"));
            AuditUtil.setCustomEvents(getProperty("AUDIT_CUSTOM_EVENTS"));
            // A bad filter preset is logged, and setup continues with the remaining settings.
            try {
                AuditUtil.setFilterPreset(getProperty("AUDIT_FILTER_PRESET"));
            } catch (final Exception ex) {
                Logger.log(ex, 5);
            }
            AuditUtil.setSpecialUsers(getProperty("AUDIT_SPECIAL_USERS"));

            InputStream compEvents = null;

            try {
                compEvents = ConfigUtils.getAuditEventConfig();
            } catch (final Exception exc) {
                Logger.log("Missing component_events.xml ", exc, 4);
            }

            try {
                // Runs even when the event configuration could not be loaded, in which case
                // compEvents is null.
                AuditUtil.init(compEvents);
            } catch (final Exception exc) {
                Logger.log("Failed to initialize auditor.", exc, 4);
            }
        }
    }
}
