/*
 * Supplies the Danish descriptions for the same JMX monitoring beans: the server-wide monitor, the
 * per-report monitor and the per-user monitor, plus a report access label and an event type label.
 * The texts are held as a constant table of key and text pairs that ListResourceBundle reads
 * through the single getContents method. The bundle is chosen when a caller asks ResourceBundle
 * for a Danish locale. The key set mirrors the one used by the other localized bundles, so a key
 * added to the monitors needs an entry here as well. Without that entry, lookups fall back along
 * the parent chain.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for a Danish locale only through the _da suffix on
 * the base name Messages. Renaming the class or moving it out of the package breaks that
 * selection. The fallback then goes to the parent bundles, and Danish users would see texts in a
 * different language. The class keeps no fields of its own beyond the static table, so each
 * instance returns the same entries.
 */
public class Messages_da extends ListResourceBundle
{
    /**
     * ListResourceBundle uses this as its only source of entries. The first lookup or key
     * enumeration copies the pairs into a cached map, and later lookups no longer touch the array.
     * Every pair needs a String at index 0 and a non-null object at index 1. Otherwise the map
     * build throws a ClassCastException or NullPointerException. A repeated key would leave only
     * its last text visible. The order of pairs has no effect on lookups, so the grouping by
     * monitor class is only for readers.
     */
    protected Object[][] getContents()
    {
      // Hands back the static array itself, shared across instances and never copied. The user
      // Reset text documents codes 0 for all, 1 for logon and 2 for logout. AccessHistory and
      // ReportAccessHistory describe 0 for all, 1 for online request, 2 for scheduled request, 3
      // for data download, 4 for download and 5 for republish. The report Reset text combines 0
      // for all with the 10 to 15 access range and the 20 to 23 execution range. These numbers
      // appear nowhere else in this class, so they must be kept in line with the Czech bundle and
      // the others by hand.
      return m_messages;
    }
    
    //STRING_SEC[oracle.xdo.jmx.monitor.MessagesBundle]
    private static final Object[][] m_messages = {{"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Overvågning af serverbegivenhed i BI Publisher"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Mængden af ledig hukommelse i Java Virtual Machine"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Den maksimale mængde hukommelse, som Java Virtual Machine kan forsøge at bruge"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Returnerer listen over aktuelt kørende rapporter på serveren (parameter: 0 - alle, 1 - dataproces, 2 - gengivelse, 3 - levering)"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Den samlede mængde hukommelse, som Java Virtual Machine bruger"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Antallet af forsøg på download af rapportdata, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Antallet af forsøg på download af rapporter, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Antallet af forsøg på genpublicering af rapporter, siden serveren startede op"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Antallet af fuldførte onlineanmodninger om rapporter, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Antallet af onlineanmodninger om rapporter, der blev afsluttet med en fejl, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Antallet af annullerede onlineanmodninger om rapporter, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Antallet af planlagte fuldførte rapportanmodninger, siden serveren startede op"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Antallet af planlagte rapportanmodninger, der blev afsluttet med fejl, siden serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Antallet af planlagte annullerede rapportanmodninger, siden serveren startede op"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Angiver, om planlægger kører på serveren eller ej"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Angiver, om overvågning er aktiveret på serveren eller ej"},                
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Den dato og det klokkeslæt, hvor serveren startede op"},
                {"oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Antallet af rapportudførelser"},                
                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Overvågning af serverrapportbegivenhed i BI Publisher"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Returnerer den nyeste brugeradgangshistorik for denne rapport (parameter: 0 - alle, 1 - onlineanmodning, 2 - planlagt anmodning, 3 - datadownload, 4 - download, 5 - genpublicering)"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Antallet af gange, onlineanmodning om denne rapport blev fuldført"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Antallet af gange, onlineanmodning om denne rapport blev afsluttet med en fejl"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Antallet af gange, onlineanmodning om denne rapport blev annulleret"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Antallet af gange, planlagt anmodning om denne rapport blev fuldført"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Antallet af gange, planlagt anmodning om denne rapport blev afsluttet med fejl"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Antallet af gange, planlagt anmodning om denne rapport blev annulleret"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Antallet af gange, databehandling af denne rapport blev afbrudt af undtagelse"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Antallet af gange, gengivelse af denne rapport blev afbrudt af undtagelse"},                
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Antallet af gange, denne rapport er blevet downloadet"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Den tidsstatistik, der beskriver databehandlingen af denne rapport"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Den tidsstatistik, der beskriver leveringen af denne rapport"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Antal gange, denne rapport er blevet downloadet"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Returnerer den nyeste udførelseshistorik for denne rapport (parameter: 0 - alle, 1 - dataproces, 2 - gengivelse, 3 - levering)"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Angiver det maksimale antal historikker for rapportadgang og -udførelse, der gemmes for denne rapport"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Den tidsstatistik, der beskriver gengivelsen af denne rapport"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Denne rapports fulde navn (inklusive mappesti)"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Antal gange, denne rapport er blevet genpubliceret"},
                {"oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Nulstiller alle statistikker for denne rapport (parameter: 0 - alle, 10 - alle rapportadgangsbegivenheder, 11 - onlineanmodning, 12 - planlagt anmodning, 13 - datadownload, 14 - download, 15 - genpublicering, 20 - alle rapportudførelsesbegivenheder, 21 - databehandling, 22 - gengivelse, 23 - levering)"},
                
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Overvågning af serverbrugerbegivenhed i BI Publisher"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Angiver det maksimale antal historikker for rapportadgang, der gemmes for denne bruger"},                
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Antallet af gange, brugeren har fået adgang til rapporter"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Returnerer den nyeste rapportadgangshistorik for denne bruger (parameter: 0 - alle, 1 - onlineanmodning, 2 - planlagt anmodning, 3 - datadownload, 4 - download, 5 - genpublicering)"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Brugerens navn"},
                {"oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Nulstiller alle statistikker for denne bruger (parameter: 0 - alle, 1 - logon, 2 - logout)"},
                
                {"oracle.xdo.jmx.monitor.ReportAccess.Description", "Rapportadgang"},                                
                {"oracle.xdo.jmx.monitor.common.EventType", "Begivenhedens type"},
                //NLS_STRING_END
                
    };
    
}
