/*
 * Supplies the Slovak texts for the JMX monitor's descriptions as a Java resource bundle. It is
 * selected by ResourceBundle for the "sk" locale of the base name oracle.xdo.jmx.monitor.Messages.
 * It holds one static table of key and text pairs, using the same dotted keys in the same order as
 * the Romanian bundle, so both locales describe the same set of monitor attributes and operations.
 * getContents is the single entry point: it gives the table to ListResourceBundle, which answers
 * all later lookups from it. Nothing here is mutated after class loading.
 */
package oracle.xdo.jmx.monitor;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents once, on the first lookup, and builds a private map from
 * the returned pairs. A key absent from this table is then searched for in the parent bundle, if
 * any, and otherwise getString throws a MissingResourceException. The "_sk" suffix in the class
 * name is how ResourceBundle.getBundle matches this class to a Slovak locale, so the name must
 * keep that form.
 */
public class Messages_sk extends ListResourceBundle {

  /**
   * Required override. The base class expects every inner array to hold exactly a String key at
   * index 0 and its value at index 1. A null in either slot makes it throw a NullPointerException
   * while building the map.
   */
  @Override
  protected Object[][] getContents() {
    // Hands back the static array directly, with no copy. Writing into the returned rows would
    // change the texts for every bundle created from this class afterwards. The field is fully
    // built during class initialization, so it is already populated by the time any instance calls
    // this method.
    return m_messages;
  }

  private static final Object[][] m_messages = {

      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.Description",
           "Monitorovanie udalostí na serveri BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentFreeMemory",
           "Množstvo voľnej pamäte vo virtuálnom počítači Java Virtual Machine"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentMaxMemory",
           "Maximálne množstvo pamäte, ktoré sa virtuálny počítač Java Virtual Machine môže pokúsiť použiť"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentReportExecutions",
           "Vráti zoznam aktuálne spustených zostáv na serveri (parameter: 0 - všetky, 1 - dátový proces, 2 - vykreslenie, 3 - doručenie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.CurrentTotalMemory",
           "Celkové množstvo pamäte vo virtuálnom počítači Java Virtual Machine "
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDataDownloadCount",
           "Počet pokusov o stiahnutie dát zostavy od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportDownloadCount",
           "Počet pokusov o stiahnutie zostavy od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRepublishCount",
           "Počet pokusov o opätovné publikovanie zostavy od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
           "Počet úspešne vykonaných požiadaviek na online zostavy od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestErrorCount",
           "Počet požiadaviek na online zostavy, ktoré sa od spustenia servera skončili s chybou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
           "Počet požiadaviek na online zostavy zrušených od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
           "Počet plánovaných požiadaviek na zostavy úspešne vykonaných od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
           "Počet plánovaných požiadaviek na zostavy, ktoré sa od spustenia servera skončili s chybou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
           "Počet plánovaných požiadaviek na zostavy zrušených od spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.SchedulerConfigured",
           "Indikujte, či je na serveri spustený plánovač"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.MonitoringEnabled",
           "Indikujte, či je na serveri aktivované monitorovanie"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ServerStartDate",
           "Dátum a čas spustenia servera"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ServerEventMonitorRuntimeMXBean.ReportExecutionCount",
           "Počet spustení zostáv"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Description",
           "Monitorovanie udalostí zostáv na serveri BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.AccessHistory",
           "Vráti históriu posledných prístupov používateľov tejto zostavy (parameter: 0 - všetky, 1 - online požiadavka, 2 - plánovaná požiadavka, 3 - stiahnutie dát, 4 - stiahnutie, 5 - opätovné publikovanie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestSuccessCount",
           "Počet úspešne vytvorených online požiadaviek na zostavu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestErrorCount",
           "Počet online požiadaviek na zostavu, ktoré sa skončili s chybou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportRequestCanceledCount",
           "Počet zrušených online požiadaviek na zostavu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestSuccessCount",
           "Počet úspešne vytvorených plánovaných požiadaviek na zostavu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestErrorCount",
           "Počet plánovaných požiadaviek na zostavu, ktoré sa skončili s chybou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ScheduledReportRequestCanceledCount",
           "Počet zrušených plánovaných požiadaviek na zostavu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessAbortCount",
           "Počet prípadov, kedy bolo spracovanie dát zostavy prerušené s výnimkou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingAbortCount",
           "Počet prípadov, kedy bolo vykreslenie zostavy prerušené s výnimkou"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataDownloadCount",
           "Počet stiahnutí zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DataProcessTime",
           "Časová štatistika, ktorá popisuje spracovanie dát zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DeliveryTime",
           "Časová štatistika, ktorá popisuje doručenie zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.DownloadCount",
           "Počet stiahnutí zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ExecutionHistory",
           "Vráti históriu posledných spustení zostavy (parameter: 0 - všetky, 1 - dátový proces, 2 - vykreslenie, 3 - doručenie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.HistorySize",
           "Určuje maximálny počet histórií prístupu a spustenia zostavy, ktoré je možné uložiť pre túto zostavu"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RenderingTime",
           "Časová štatistika, ktorá popisuje vykreslenie zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.ReportName",
           "Celý názov zostavy (vrátane cesty k priečinku)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.RepublishCount",
           "Počet opakovaných publikovaní zostavy"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportEventMonitorRuntimeMXBean.Reset",
           "Znovunastaví niektoré alebo všetky štatistiky o tejto zostave (parameter: 0 - všetky, 10 - všetky udalosti prístupu k zostave, 11 - online požiadavka, 12 - plánovaná požiadavka, 13 - stiahnutie dát, 14 - stiahnutie, 15 - opätovné publikovanie, 20 - všetky udalosti spustenia zostavy, 21 - dátový proces, 22 - vykreslenie, 23 - doručenie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Description",
           "Monitorovanie udalostí používateľov servera BI Publisher"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.HistorySize",
           "Určuje maximálny počet histórií prístupu k tejto zostave uložených pre tohto používateľa"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessCount",
           "Počet prístupov používateľa k zostavám"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.ReportAccessHistory",
           "Vráti históriu posledných prístupov používateľa k zostave (parameter: 0 - všetky, 1 - online požiadavka, 2 - plánovaná požiadavka, 3 - stiahnutie dát, 4 - stiahnutie, 5 - opätovné publikovanie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.UserName",
           "Meno používateľa"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.UserEventMonitorRuntimeMXBean.Reset",
           "Znovunastaví niektoré alebo všetky štatistiky o používateľovi (parameter: 0 - všetky, 1 - prihlásenie, 2 - odhlásenie)"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.ReportAccess.Description",
            "Prístup k zostave"
      }
      ,
      {
        "oracle.xdo.jmx.monitor.common.EventType",
            "Typ udalosti"
      }

  };

}
