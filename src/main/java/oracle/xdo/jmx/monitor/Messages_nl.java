/*
 * Supplies Dutch texts for the monitoring MXBeans, mapping each key to a translated description.
 * Each key is a fully qualified MXBean type name followed by an attribute or operation name, such
 * as ServerEventMonitorRuntimeMXBean.CurrentFreeMemory; the type names cover server, report and
 * user monitors, plus two shared entries. Java's ResourceBundle.getBundle loads this class by name
 * when the requested locale resolves to Dutch. The lookup then goes through getContents, which
 * hands the static array to ListResourceBundle. A key not found here is looked up in the parent
 * bundle; if no bundle has it, a MissingResourceException is thrown.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written; the superclass builds the
 * key lookup, handles getKeys and does the parent fallback. The class name must keep the base name
 * plus the "_nl" suffix exactly, because getBundle derives the class name to load from the base
 * name and the locale, and a renamed class would simply not be found for Dutch.
 */
public class Messages_nl extends ListResourceBundle {

    /**
     * getBundle creates class-based bundles by reflection, which needs this public constructor
     * with no arguments. Making it non-public or adding parameters would make loading fail for
     * this locale, and lookups would fall back to other bundles instead.
     */
    public Messages_nl() {
        // No state is set up here; all the data lives in the static array below.
        super();
    }

    /**
     * ListResourceBundle calls this the first time a key is looked up, not at construction. It
     * copies the key/value pairs into its own hash map and caches it per bundle instance, so later
     * lookups do not call this again. While that map is built, a null key or value throws a
     * NullPointerException. If a key appeared twice, the later pair would overwrite the earlier
     * one.
     */
    protected Object[][] getContents() {
        // This returns the shared static array itself, not a copy. Every instance reads the same
        // data, and a change to an element would reach any bundle that has not built its map yet.
        return m_messages;
    }

    /**
     * Each row has exactly two elements: a String key and a String value. getString casts the
     * value, so a non-String value would throw a ClassCastException for that key. Both shown
     * locale files list the same 46 keys in the same order, and the numeric parameter codes in the
     * operation texts match theirs. For example, Reset uses 0, 10 to 15 and 20 to 23. The letter ë
     * is written directly rather than as a Unicode escape, so this source must be compiled with an
     * encoding that reads that character correctly.
     */
    private static final Object[][] m_messages = { 
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "BI Publisher: controle serverevents " },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "De hoeveelheid vrij geheugen in Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "De maximale hoeveelheid geheugen die kan worden gebruikt door Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Retourneert de lijst met actieve rapporten op de server (parameter: 0 - alles, 1 - gegevensproces, 2 - weergave, 3 - bezorging)." },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "De totale hoeveelheid geheugen die wordt gebruikt in Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Het aantal downloadpogingen van rapportgegevens na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Het aantal downloadpogingen van rapporten na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Het aantal herpublicatiepogingen van rapporten na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Het aantal onlinerapportaanvragen dat is voltooid na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Het aantal onlinerapportaanvragen dat is geëindigd met een fout na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Het aantal onlinerapportaanvragen dat is geannuleerd na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Het aantal geplande rapportaanvragen dat is voltooid na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Het aantal geplande rapportaanvragen dat is geëindigd met een fout na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Het aantal geplande rapportaanvragen dat is geannuleerd na het opstarten van de server" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Hiermee wordt aangegeven of de scheduler actief is op de server." },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Hiermee wordt aangegeven of controle is geactiveerd op de server." },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "De datum/tijd waarop de server is opgestart" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Het aantal rapportuitvoeringen" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "BI Publisher: controle serverrapportevents" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Retourneert de meest recente gebruikerstoegangshistorie van dit rapport (parameter: 0 - alles, 1 - onlineaanvraag, 2 - geplande aanvraag, 3 - gegevensdownload, 4 - download, 5 - herpublicatie)." },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Het aantal keren dat de onlineaanvraag van dit rapport is voltooid" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Het aantal keren dat de onlineaanvraag van dit rapport is geëindigd met een fout" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Het aantal keren dat de onlineaanvraag van dit rapport is geannuleerd" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Het aantal keren dat de geplande aanvraag van dit rapport is voltooid" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Het aantal keren dat de geplande aanvraag van dit rapport is geëindigd met een fout" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Het aantal keren dat de geplande aanvraag van dit rapport is geannuleerd" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Het aantal keren dat de gegevensverwerking van dit rapport is afgebroken met een uitzondering" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Het aantal keren dat de weergave van dit rapport is afgebroken met een uitzondering" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Het aantal keren dat dit rapport is gedownload" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "De tijdstatistiek waarmee de gegevensverwerking van dit rapport wordt beschreven" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "De tijdstatistiek waarmee de bezorging van dit rapport wordt beschreven" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Het aantal keren dat dit rapport is gedownload" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Retourneert de meest recente uitvoeringshistorie van dit rapport (parameter: 0 - alles, 1 - gegevensproces, 2 - weergave, 3 - bezorging)." },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Hiermee wordt het maximum aantal histories van rapporttoegang en -uitvoering aangegeven dat wordt opgeslagen voor dit rapport." },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "De tijdstatistiek waarmee de weergave van dit rapport wordt beschreven" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "De volledige naam van dit rapport (inclusief mappad)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Het aantal keren dat dit rapport opnieuw is gepubliceerd" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Hiermee worden enkele of alle statistieken van dit rapport opnieuw ingesteld (parameter: 0 - alles, 10 - alle rapporttoegangsevents, 11 - onlineaanvraag, 12 - geplande aanvraag, 13 - gegevensdownload, 14 - download, 15 - herpublicatie, 20 - alle rapportuitvoeringsevents, 21 - gegevensproces, 22 - weergave, 23 - bezorging)." },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "BI Publisher: controle servergebruikersevents" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Hiermee wordt het maximum aantal histories van rapporttoegang aangegeven dat wordt opgeslagen voor deze gebruiker." },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Het aantal keren dat de gebruiker rapporten heeft geopend" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Retourneert de meest recente rapporttoegangshistorie van deze gebruiker (parameter: 0 - alles, 1 - onlineaanvraag, 2 - geplande aanvraag, 3 - gegevensdownload, 4 - download, 5 - herpublicatie)." },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "De naam van de gebruiker" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Hiermee worden enkele of alle statistieken over deze gebruiker opnieuw ingesteld (parameter: 0 - alles, 1 - inloggen, 2 - uitloggen)." },
        { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Rapporttoegang" },
        { "oracle.xdo.jmx.monitor.common.EventType", "Het type van het event" }
    };

}
