/*
 * Holds the Croatian descriptions for the JMX monitoring beans as a list-backed resource bundle. A
 * lookup with locale hr resolves to this class by its suffix. The bundle machinery pulls the pair
 * array through getContents and answers getString calls from the resulting table. If a parent
 * bundle for the base name exists, keys not defined here fall through to it. Keys follow the
 * pattern qualified bean interface name, a dot, then an attribute or operation name, with
 * ".Description" naming the bean as a whole.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ResourceBundle loads this class by reflection, using the base name
 * "oracle.xdo.jmx.monitor.Messages" with "_hr" appended. That relies on the exact class name, the
 * package, and the implicit public no-argument constructor. A typo in any of them is not caught at
 * compile time; the lookup silently falls back to a less specific bundle or throws
 * MissingResourceException. All key lookup and key enumeration are inherited from
 * ListResourceBundle.
 */
public class Messages_hr extends ListResourceBundle {

  /**
   * Hands back the static pair array directly, with no defensive copy. ListResourceBundle calls
   * this when the bundle is first queried and copies the pairs into its own table, so later edits
   * to the array do not reach a bundle that is already loaded. Each row must have a String in
   * position 0; any other type makes that first load fail at run time.
   */
  protected Object[][] getContents()
  {
    return m_messages;
  }
  
  private static final Object[][] m_messages = {

    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description", "Nadzor doga\u0111aja za BI Publisher poslu\u017Eitelj" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory", "Koli\u010Dina slobodne memorije u Java Virtual Machine" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory", "Maksimalna koli\u010Dina memorije koju Java Virtual Machine mo\u017Ee upotrijebiti" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions", "Vra\u0107a popis izvje\u0161\u0107a koja su trenuta\u010Dno pokrenuta na poslu\u017Eitelju (parametar: 0 - sve, 1 - obrada podataka, 2 - generiranje prikaza, 3 - isporuka)" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory", "Ukupna koli\u010Dina memorije koju upotrebljava Java Virtual Machine" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount", "Broj poku\u0161aja preuzimanja podataka izvje\u0161\u0107a od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount", "Broj poku\u0161aja preuzimanja izvje\u0161\u0107a od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount", "Broj poku\u0161aja ponovnog objavljivanja izvje\u0161\u0107a od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Broj mre\u017Enih zahtjeva za izvje\u0161\u0107e uspje\u0161no dovr\u0161enih od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Broj mre\u017Enih zahtjeva za izvje\u0161\u0107e koji su od pokretanja poslu\u017Eitelja zavr\u0161ili pogre\u0161kom" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Broj poni\u0161tenih mre\u017Enih zahtjeva za izvje\u0161\u0107e od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Broj uspje\u0161no dovr\u0161enih planiranih zahtjeva za izvje\u0161\u0107e do pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Broj planiranih zahtjeva za izvje\u0161\u0107e koji su od pokretanja poslu\u017Eitelja zavr\u0161ili pogre\u0161kom" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Broj poni\u0161tenih planiranih zahtjeva za izvje\u0161\u0107e od pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured", "Definira je li planer pokrenut za poslu\u017Eitelj ili ne" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled", "Definira je li nadzor omogu\u0107en za poslu\u017Eitelj ili ne" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate", "Datum i vrijeme pokretanja poslu\u017Eitelja" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount", "Broj izvr\u0161avanja izvje\u0161\u0107a" },

    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description", "Nadzor doga\u0111aja izvje\u0161\u0107ivanja za BI Publisher poslu\u017Eitelj" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory", "Vra\u0107a povijest najnovijih korisni\u010Dkih pristupa za to izvje\u0161\u0107e (parametar: 0 - sve, 1 - mre\u017Eni zahtjev, 2 - planirani zahtjev, 3 - preuzimanje podataka, 4, preuzimanje, 5 - ponovno objavljivanje)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount", "Koliko je puta mre\u017Eni zahtjev tog izvje\u0161\u0107a uspje\u0161no dovr\u0161en" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount", "Koliko je puta mre\u017Eni zahtjev tog izvje\u0161\u0107a zavr\u0161io pogre\u0161kom" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount", "Koliko je puta mre\u017Eni zahtjev tog izvje\u0161\u0107a poni\u0161ten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount", "Koliko je puta planirani zahtjev tog izvje\u0161\u0107a uspje\u0161no dovr\u0161en" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount", "Koliko je puta planirani zahtjev tog izvje\u0161\u0107a zavr\u0161io pogre\u0161kom" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount", "Koliko je puta planirani zahtjev tog izvje\u0161\u0107a poni\u0161ten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount", "Koliko je puta obrada podataka tog izvje\u0161\u0107a prekinuta uz iznimku" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount", "Koliko je puta generiranje prikaza tog izvje\u0161\u0107a prekinuto uz iznimku" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount", "Koliko je puta izvje\u0161\u0107e preuzeto" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime", "Vremenska statistika koja opisuje obradu podataka izvje\u0161\u0107a" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime", "Vremenska statistika koja opisuje isporuku izvje\u0161\u0107a" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount", "Koliko je puta izvje\u0161\u0107e preuzeto" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory", "Vra\u0107a povijest najnovijih izvr\u0161avanja izvje\u0161\u0107a (parametar: 0 - sve, 1 - obrada podataka, 2 - generiranje prikaza, 3 - isporuka)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize", "Definira maksimalan broj prethodnih pristupa i izvr\u0161avanja izvje\u0161\u0107a spremljenih za to izvje\u0161\u0107e" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime", "Vremenska statistika koja opisuje generiranje prikaza izvje\u0161\u0107a" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName", "Cijeli naziv izvje\u0161\u0107a (uklju\u010Duju\u0107i put do mape)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount", "Koliko je puta izvje\u0161\u0107e ponovno objavljeno" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset", "Na po\u010Detne postavke vra\u0107a cijelu statistiku izvje\u0161\u0107a ili neki njezin dio (parametar: 0 - sve, 10 - svi doga\u0111aji pristupa izvje\u0161\u0107u, 11 - mre\u017Eni zahtjev, 12 - planirani zahtjev, 13 - preuzimanje podataka, 14 - preuzimanje, 15 - ponovno objavljivanje, 20 - svi doga\u0111aji izvr\u0161avanja izvje\u0161\u0107a, 21 - obrada podataka, 22 - generiranje prikaza, 23 - isporuka)" },

    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description", "Nadzor korisni\u010Dkih doga\u0111aja za BI Publisher poslu\u017Eitelj" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize", "Definira maksimalan broj prethodnih pristupa izvje\u0161\u0107u spremljenih za tog korisnika" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount", "Koliko je puta korisnik pristupio izvje\u0161\u0107ima" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory", "Vra\u0107a povijest najnovijih pristupa izvje\u0161\u0107u za tog korisnika (parametar: 0 - sve, 1 - mre\u017Eni zahtjev, 2 - planirani zahtjev, 3 - preuzimanje podataka, 4, preuzimanje, 5 - ponovno objavljivanje)" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName", "Korisni\u010Dko ime" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset", "Na po\u010Detne postavke vra\u0107a svu statistiku korisnika ili bilo koji njezin dio (parametar: 0 - sve, 1 - prijava, 2 - odjava)" },

    { "oracle.xdo.jmx.monitor.ReportAccess.Description", "Pristup izvje\u0161\u0107u" },

    { "oracle.xdo.jmx.monitor.common.EventType", "Vrsta doga\u0111aja" }
  };
}
