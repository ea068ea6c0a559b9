/*
 * Supplies Norwegian texts for the monitoring MXBeans, pairing the same keys used by the Dutch
 * bundle with translated descriptions. Each key combines a fully qualified MXBean type name with
 * an attribute or operation name, or is one of the shared entries for ReportAccess and the common
 * event type. ResourceBundle.getBundle picks this class when the locale resolves to the "no"
 * language code. Lookups read the static array through getContents. A key missing here is searched
 * in the parent bundle, and a MissingResourceException is thrown when no bundle holds it.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Only getContents is supplied; ListResourceBundle does the hashing, key enumeration and fallback
 * to the parent bundle. The "_no" suffix in the class name is what getBundle matches against the
 * locale, so renaming the class would stop it from being found for Norwegian.
 */
public class Messages_no extends ListResourceBundle {

    /**
     * Class-based bundles are created by reflection through a public no-argument constructor.
     * Without one, loading this locale fails and lookups fall back to other bundles.
     */
    public Messages_no() {
        // Nothing is set up per instance; the texts live in the static array below.
        super();
    }

    /**
     * This is called lazily on the first lookup. ListResourceBundle copies the pairs into a hash
     * map that it caches for this bundle, so the array is not read again afterwards. A null key or
     * value causes a NullPointerException when that map is built, and for a repeated key the last
     * pair wins.
     */
    protected Object[][] getContents() {
        // The static array is returned directly rather than copied, so all instances share the
        // same rows.
        return m_messages;
    }

    /**
     * Each row is a two-element pair: a String key and a String value. getString casts the value
     * to String, so any other value type fails with a ClassCastException when that key is
     * requested. Non-ASCII letters are written as Java Unicode escapes, which the compiler
     * resolves before parsing, so this file does not depend on the source encoding for those
     * letters. The parameter codes inside the operation texts match the Dutch bundle:
     * AccessHistory and ReportAccessHistory use 0 to 5, ExecutionHistory and
     * CurrentReportExecutions use 0 to 3, and the user Reset uses 0 to 2.
     */
    private static final Object[][] m_messages = { 
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Tjenerhendelsesoverv\u00e5kning for BI Publisher" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Mengden ledig minne i Java Virtual Machine" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Den maksimale mengden minne som Java Virtual Machine kan fors\u00f8ke \u00e5 bruke" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Returnerer listen over rapporter som kj\u00f8rer for \u00f8yeblikket p\u00e5 tjeneren (parameter: 0 – alle, 1 – dataprosess, 2 – gjengivelse, 3 – levering)" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Den totale mengden minne som Java Virtual Machine bruker" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Antall rapportdatanedlastingsfors\u00f8k siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Antall rapportnedlastingsfors\u00f8k siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Antall fors\u00f8k p\u00e5 \u00e5 publisere rapport p\u00e5 nytt siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Antall tilkoblede rapportforesp\u00f8rsler fullf\u00f8rt siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Antall tilkoblede rapportforesp\u00f8rsler som endte med feil siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Antall tilkoblede rapportforesp\u00f8rsler avbrutt siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Antall planlagte rapportforesp\u00f8rsler fullf\u00f8rt siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Antall planlagte rapportforesp\u00f8rsler som endte med feil siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Antall planlagte rapportforesp\u00f8rsler avbrutt siden tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Angir om planlegger kj\u00f8rer p\u00e5 tjeneren eller ikke" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Angir om overv\u00e5king er aktivert p\u00e5 tjeneren eller ikke" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Dato og klokkeslett da tjeneren startet opp" },
        { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Antall rapportkj\u00f8ringer" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Hendelsesoverv\u00e5kning for BI Publisher-tjenerrapport" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Returnerer den nyeste brukertilgangshistorikken for denne rapporten (parameter: 0 – alle, 1 – tilkoblet foresp\u00f8rsel, 2 – planlagt foresp\u00f8rsel, 3 – datanedlasting, 4 – nedlasting, 5 – ny publisering)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Antall ganger tilkoblet foresp\u00f8rsel om denne rapporten er fullf\u00f8rt" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Antall ganger tilkoblet foresp\u00f8rsel om denne rapporten endte med feil" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Antall ganger tilkoblet foresp\u00f8rsel om denne rapporten har blitt annullert" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Antall ganger planlagt foresp\u00f8rsel om denne rapporten er fullf\u00f8rt" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Antall ganger planlagt foresp\u00f8rsel om denne rapporten endte med feil" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Antall ganger planlagt foresp\u00f8rsel om denne rapporten har blitt annullert" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Antall ganger databehandling for denne rapporten har blitt avbrutt med unntak" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Antall ganger tidsgjengivelsen av denne rapporten har blitt avbrutt med unntak" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Antall ganger denne rapporten har blitt lastet ned" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Tidsstatistikken som beskriver databehandlingen for denne rapporten" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Tidsstatistikken som beskriver leveringen av denne rapporten" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Antall ganger denne rapporten har blitt lastet ned" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Returnerer den nyeste utf\u00f8relseshistorikken for denne rapporten (parameter: 0 – alle, 1 – dataprosess, 2 – gjengivelse, 3 – levering)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Viser det maksimale antallet historikker for rapporttilgang og kj\u00f8ring som er lagret for denne rapporten" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Tidsstatistikk som beskriver gjengivelsen av denne rapporten" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Det fullstendige navnet til denne rapporten (inkludert mappebanen)" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Antall ganger denne rapporten har blitt publisert p\u00e5 nytt" },
        { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Tilbakestiller noen av eller alle statistikker for denne rapporten (parameter: 0 – alle, 10 – alle rapporttilgangshendelser, 11 – tilkoblet foresp\u00f8rsel, 12 – planlagt foresp\u00f8rsel, 13 – datanedlasting, 14 – nedlasting, 15 – ny publisering, 20 – alle rapportutf\u00f8relseshendelser, 21 – dataprosess, 22 – gjengivelse, 23 – levering)" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Hendelsesoverv\u00e5kning for BI Publisher-tjenerbruker" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Oppgir maksimalt antall rapporttilgangshistorikker lagret for denne brukeren" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Antall ganger brukeren fikk tilgang til rapporter" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Returnerer den nyeste rapporttilgangshistorikken for denne brukeren (parameter: 0 – alle, 1 – tilkoblet foresp\u00f8rsel, 2 – planlagt foresp\u00f8rsel, 3 – datanedlasting, 4 – nedlasting, 5 – ny publisering)" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Brukerens navn" },
        { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Tilbakestiller noen av eller alle statistikkene for denne brukeren (parameter: 0 – alle, 1 – p\u00e5logging, 2 – avlogging)" },
        { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Tilgang til rapport" },
        { "oracle.xdo.jmx.monitor.common.EventType", "Typen hendelse" }
    };

}
