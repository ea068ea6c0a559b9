/*
 * Supplies German text for the JMX management descriptions of the BI Publisher server, report and
 * user event monitors, as a ListResourceBundle that the standard ResourceBundle lookup picks for
 * German locales through the _de class-name suffix. Each entry pairs a key with its translated
 * text. A key is the fully qualified monitor interface name, a dot, and an attribute or operation
 * name, or Description for the monitor itself. The table is static and not changed after class
 * loading, and ListResourceBundle asks getContents for it when the bundle is first queried.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Lookup of a key absent from this table falls through ResourceBundle's parent chain to a less
 * specific bundle. Lookup throws MissingResourceException when no bundle in the chain holds the
 * key. So a new monitor attribute shows German text only once a matching row is added here.
 * Without that row, a lookup for German gets whatever text the less specific bundle holds.
 */
public class Messages_de extends ListResourceBundle 
{
    /**
     * Called by ListResourceBundle while it builds its own lookup map, which happens once per
     * bundle instance on first use. Later lookups read that map, not this method.
     */
    protected Object[][] getContents() 
    { 
      // Hands back the shared static array itself rather than a copy, so every instance of this
      // bundle sees the same rows.
      return m_messages; 
    }

    private static final Object[][] m_messages = 
    {
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Ereignismonitor des BI Publisher-Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Gr\u00f6\u00DFe des freien Speicherplatzes in Java Virtual Machine"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Die maximale Speichergr\u00f6\u00DFe, deren Verwendung die Java Virtual Machine versuchen kann"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Gibt die Liste der derzeit auf dem Server ausgef\u00FChrten Berichte zur\u00FCck (Parameter: 0 - alle, 1 - Datenverarbeitung, 2 - Wiedergabe, 3 - \u00DCbertragung)"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Die maximale Gr\u00f6\u00DFe des Speichers, den die Java Virtual Machine verwendet"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LoggedOnUsers", "Die Liste der aktuell beim Server angemeldeten Benutzer"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonSuccessCount", "Die Anzahl der erfolgreichen Anmeldungen seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.LogonErrorCount", "Die Anzahl der nicht erfolgreichen Anmeldeversuche seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Die Anzahl der Versuche, Berichtsdaten herunterzuladen, seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Die Anzahl der Versuche, Berichte herunterzuladen, seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Die Anzahl der Versuche, Berichte neu zu ver\u00F6ffentlichen, seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Die Anzahl der erfolgreich abgeschlossenen Onlineberichtsanforderungen seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Die Anzahl der mit Fehler beendeten Onlineberichtsanforderungen seit Hochfahren des Servers"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Die Anzahl der abgebrochenen Onlineberichtsanforderungen seit Hochfahren des Servers"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Die Anzahl der erfolgreich abgeschlossenen geplanten Berichtsanforderungen seit Hochfahren des Servers"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Die Anzahl der mit Fehler beendeten geplanten Berichtsanforderungen seit Hochfahren des Servers"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Die Anzahl der abgebrochenen geplanten Berichtsanforderungen seit Hochfahren des Servers"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Gibt an, ob der Scheduler auf dem Server ausgef\u00FChrt wird oder nicht"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Gibt an, ob die \u00DCberwachung auf dem Server aktiviert ist oder nicht"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Datum und Uhrzeit, wann der Server hochgefahren wurde"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.UserSessionCount", "Die Anzahl der aktiven Benutzersessions"},
		{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Die Anzahl an Berichtsausf\u00FChrungen"},
		
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Berichtsereignismonitor des BI Publisher-Servers"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Gibt die j\u00FCngste Benutzerzugriffshistorie f\u00FCr diesen Bericht zur\u00FCck (Parameter: 0 - alle, 1 - Onlineanforderung, 2 - geplante Anforderung 3 - Datendownload, 4 - Download, 5 - Neuver\u00F6ffentlichung)"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Gibt an, wie oft Onlineanforderungen dieses Berichts erfolgreich abgeschlossen wurden"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Gibt an, wie oft Onlineanforderungen dieses Berichts mit Fehlern beendet wurden"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Gibt an, wie oft Onlineanforderungen dieses Berichts abgebrochen wurden"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Gibt an, wie oft geplante Anforderungen dieses Berichts erfolgreich abgeschlossen wurden"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Gibt an, wie oft geplante Anforderungen dieses Berichts mit Fehlern beendet wurden"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Gibt an, wie oft geplante Anforderungen dieses Berichts abgebrochen wurden"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Gibt an, wie oft die Datenverarbeitung dieses Berichts mit einer Exception abgebrochen wurde"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Gibt an, wie oft die Anzeige dieses Berichts mit einer Exception abgebrochen wurde"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Angabe, wie oft dieser Bericht heruntergeladen wurde"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Die Zeitstatistik, die die Datenverarbeitung dieses Berichts beschreibt"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Die Zeitstatistik, die die \u00DCbertragung dieses Berichts beschreibt"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Angabe, wie oft dieser Bericht heruntergeladen wurde"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Gibt die j\u00FCngste Ausf\u00FChrungshistorie dieses Berichts zur\u00FCck (Parameter: 0 - alle, 1 - Datenverarbeitung, 2 - Wiedergabe, 3 - \u00DCbertragung)"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Gibt die maximale Anzahl an f\u00FCr diesen Bericht gespeicherten Berichtszugriffs- und -ausf\u00FChrungshistorien an"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Die Zeitstatistik, die die Wiedergabe dieses Berichts beschreibt"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Der vollst\u00E4ndige Name dieses Berichts (einschlie\u00DFlich Ordnerpfad)"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Angabe, wie oft dieser Bericht neu ver\u00F6ffentlicht wurde"},
		{"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Setzt bestimmte oder alle Statistiken f\u00FCr diesen Bericht zur\u00FCck (Parameter: 0 - alle, 10 - alle Berichtszugriffsereignisse, 11 - Onlineanforderung, 12 - geplante Anforderung, 13 - Datendownload, 14 - Download, 15 - Neuver\u00F6ffentlichung, 20 - alle Berichtsausf\u00FChrungsereignisse, 21 - Datenverarbeitung, 22 - Wiedergabe, 23 - \u00DCbertragung)"},
		
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Benutzerereignismonitor des BI Publisher-Servers"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ActiveSessionCount", "Die Anzahl aktiver Sessions, die der Benutzer verwendet"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Gibt die maximale Anzahl der f\u00FCr diesen Benutzer gespeicherten Berichtszugriffshistorien an"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LastLogonDate", "Datum und Uhrzeit, an dem dieser Benutzer sich das letzte Mal erfolgreich angemeldet hat"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonSuccessCount", "Die Anzahl der erfolgreichen Anmeldungen dieses Benutzers"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.LogonErrorCount", "Die Anzahl der fehlerhaften Anmeldungen dieses Benutzers"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Angabe, wie oft der Benutzer auf Berichte zugegriffen hat"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Gibt die j\u00FCngste Berichtszugriffshistorie dieses Benutzers zur\u00FCck (Parameter: 0 - alle, 1 - Onlineanforderung, 2 - geplante Anforderung, 3 - Datendownload, 4 - Download, 5 - Neuver\u00F6ffentlichung)"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Name des Benutzers"},
		{"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Setzt bestimmte oder alle Statistiken f\u00FCr diesen Benutzer zur\u00FCck (Parameter: 0 - alle, 1 - Anmeldung, 2 - Abmeldung)"},
		
		{"oracle.xdo.jmx.monitor.ReportAccess.Description", "Berichtszugriff"},
		{"oracle.xdo.jmx.monitor.common.EventType", "Typ des Ereignisses"},
    };
}
