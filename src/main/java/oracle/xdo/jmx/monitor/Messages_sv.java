/*
 * Supplies the Swedish descriptions shown for the server, report and user event-monitoring MXBeans
 * and their attributes and operations, as a `java.util` resource bundle. Lookup code asks
 * `ResourceBundle` for base name `oracle.xdo.jmx.monitor.Messages` with a Swedish locale, and the
 * platform picks this class by its `_sv` suffix. The platform then calls `getContents` once,
 * copies the pairs into its own key map, and answers `getString` calls from that map. Keys missing
 * here are searched for in the parent bundles of the locale chain instead.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * Keeps no state of its own: all lookup, caching and parent fallback come from
 * `ListResourceBundle`. The class must stay public with a no-argument constructor, here the
 * implicit one, because `ResourceBundle.getBundle` creates it reflectively. If the class is
 * renamed or moved out of this package, Swedish lookups silently fall back to the parent bundle
 * text.
 */
public class Messages_sv extends ListResourceBundle {
  /**
   * Returns the static table itself rather than a copy, so each caller sees the same array.
   * `ListResourceBundle` reads it on first lookup and builds a map from it. Any null key or value
   * in the table makes that first lookup throw `NullPointerException`, and a key that appears
   * twice keeps only one of its texts. Every value is a `String`, so `getString` works for each
   * key; a non-string value would make `getString` fail with `ClassCastException`.
   */
  protected Object[][] getContents() {
    return m_messages;
  }

  /**
   * Each row is a two-element pair of key and Swedish text. Keys follow the pattern package name,
   * MXBean simple name, then attribute or operation name. For example,
   * `ReportEventMonitorRuntimeMXBean.RenderingTime` under `oracle.xdo.jmx.monitor` describes one
   * attribute of the report monitor. Two keys, `ReportAccess.Description` and `common.EventType`,
   * break that pattern and name a composite type and a shared field instead. The same attribute
   * name can appear under several beans with different wording. `ReportRequestSuccessCount` is one
   * case: it counts server-wide requests under the server bean and requests for one report under
   * the report bean. The numeric codes inside some texts, such as 0 for all and 21 for data
   * processing in the report `Reset` text, are plain prose. Nothing here links them to the
   * operations' real arguments, so if those codes change, these strings must be edited by hand.
   * Rows can be reordered freely, because lookup goes by key, not by position.
   */
  private static final Object[][] m_messages = new Object[][] {
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
      "Händelseövervakare för BI Publisher-servern" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
      "Mängd ledigt minne i Java Virtual Machine" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
      "Maximal mängd ledigt minne som Java Virtual Machine kan försöka använda" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
      "Returnerar listan över rapporter som körs på servern (parameter: 0 - alla, 1 - databearbetning, 2 - återgivning, 3 - leverans)" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
      "Maximal mängd minne som Java Virtual Machine använder" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
      "Antal rapportdatanedladdningsförsök sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
      "Antal rapportnedladdningsförsök sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
      "Antal rapportåterpubliceringsförsök sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
      "Antal onlinerapportbegäranden som har slutförts sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
      "Antal onlinerapportbegäranden som har slutat med fel sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
      "Antal onlinerapportbegäranden som har avbrutits sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
      "Antal schemalagda rapportbegäranden som har slutförts sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
      "Antal schemalagda rapportbegäranden som har slutat med fel sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
      "Antal schemalagda rapportbegäranden som har avbrutits sedan servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
      "Anger om schemaläggaren körs på servern" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
      "Anger om övervakning är aktiverat på servern" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
      "Datum/tid när servern startades" },
    { "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
      "Antal rapportexekveringar" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
      "Rapporthändelseövervakare för BI Publisher-servern" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
      "Returnerar den senaste användaråtkomsthistoriken för den här rapporten (parameter: 0 - alla, 1 - onlinebegäran, 2 - schemalagd begäran, 3 - datanedladdning, 4 - nedladdning, 5 - återpublicering)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
      "Antal gånger som onlinebegäran för den här rapporten har slutförts" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
      "Antal gånger som onlinebegäran för den här rapporten har slutat med fel" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
      "Antal gånger som onlinebegäran för den här rapporten har avbrutits" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
      "Antal gånger som schemalagd begäran för den här rapporten har slutförts" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
      "Antal gånger som schemalagd begäran för den här rapporten har slutat med fel" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
      "Antal gånger som schemalagd begäran för den här rapporten har avbrutits" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
      "Antal gånger som databearbetning för den här rapporten har avbrutits med undantag" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
      "Antal gånger som återgivning av den här rapporten har avbrutits med undantag" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
      "Antal gånger som den här rapporten har laddats ned" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
      "Tidsstatistik som beskriver databearbetningen för den här rapporten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
      "Tidsstatistik som beskriver leveransen av den här rapporten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
      "Antal gånger som den här rapporten har laddats ned" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
      "Returnerar den senaste exekveringshistoriken för den här rapporten (parameter: 0 - alla, 1 - databearbetning, 2 - återgivning, 3 - leverans)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
      "Anger maximal rapportåtkomst- och exekveringshistorik som sparas för den här rapporten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
      "Tidsstatistik som beskriver återgivningen av den här rapporten" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
      "Det fullständiga namnet på rapporten (inklusive rapportmappsökväg)" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
      "Antal gånger som den här rapporten har återpublicerats" },
    { "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
      "Återställer viss eller all statistik om den här rapporten (parameter: 0 - allt, 10 - alla rapportåtkomsthändelser, 11 - onlinebegäran, 12 - schemalagd begäran, 13 - datanedladdning, 14 - nedladdning, 15 - återpublicering, 20 - alla rapportexekveringshändelser, 21 - databearbetning, 22 - återgivning, 23 - leverans)" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
      "Användarhändelseövervakare för BI Publisher-servern" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
      "Anger maximal rapportåtkomsthistorik som sparas för den här användaren" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
      "Antal gånger som användaren har fått åtkomst till rapporter" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
      "Returnerar den senaste rapportåtkomsthistoriken för den här användaren (parameter: 0 - allt, 1 - onlinebegäran, 2 - schemalagd begärd, 3 - datanedladdning, 4 - nedladdning, 5 - återpublicering)" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
      "Användarens namn" },
    { "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
      "Återställer viss eller all statistik om användaren (parameter: 0 - allt, 1 - inloggning, 2 - utloggning)" },
    { "oracle.xdo.jmx.monitor.ReportAccess.Description",
      "Rapportåtkomst" },
    { "oracle.xdo.jmx.monitor.common.EventType",
      "Typ av händelse" }
  };
}
